package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import com.garsazo.cheque.model.Payee;

/**
 * <b>Purpose:</b> Shows dialog with which to edit particulars.<br>
 * 
 */
final class AddParticularsListener implements ActionListener {

	/**
	 * parent dialog.
	 */
	private ItemEditor dialog;

	/**
	 * source field.
	 */
	private final JTextField field;

	/**
	 * creates listener.
	 * 
	 * @param parent
	 *            parent dialog
	 * @param source
	 *            source field
	 */
	AddParticularsListener(final ItemEditor parent, final JTextField source) {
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

		ItemContext context = this.dialog.chequeFrame;

		ParticularsChooser particularsDialog = new ParticularsChooser(
				this.dialog.ownerFrame, this.dialog.messages, true);

		// The new particular starts with the field's current text as its name. The list dialog is
		// built only to parent the edit dialog, and nothing from the edit is written back to the
		// field.
		Payee particulars = new Payee();
		particulars.setName(this.field.getText());

		ParticularEditDialog d = new ParticularEditDialog(particularsDialog,
				this.dialog.ownerFrame, this.dialog.messages, particulars);
		d.showEditor();

	}
}
