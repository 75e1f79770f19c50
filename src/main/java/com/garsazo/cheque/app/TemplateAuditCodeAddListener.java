package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.report.AuditCode;

/**
 * <b>Purpose:</b> shows a dialog with which audit codes can be edited.<br>
 * 
 */
final class TemplateAuditCodeAddListener implements ActionListener {

	/**
	 * parent dialog.
	 */
	private ItemEditor dialog;

	/**
	 * source field.
	 */
	private final JTextField field;

	/**
	 * creates loader.
	 * 
	 * @param parent
	 *            parent dialog
	 * @param source
	 *            source field
	 */
	TemplateAuditCodeAddListener(final ItemEditor parent, final JTextField source) {
		super();
		this.dialog = parent;
		this.field = source;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(final ActionEvent event) {

		// The new record is prefilled with the field's current text. The field is not updated
		// from what is saved in the edit dialog.
		AuditCode code = new AuditCode();
		code.setName(this.field.getText());

		AuditCodeDialog d = new AuditCodeDialog(null,
				this.dialog.ownerFrame, this.dialog.messages, code);
		d.showDialog();
	}

}
