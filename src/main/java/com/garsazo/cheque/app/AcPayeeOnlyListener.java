package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * <b>Purpose:</b> Synchronizes the A/C payee only flag of the template with the
 * check box.<br>
 * 
 */
final class AcPayeeOnlyListener implements ItemListener {

	/**
	 * source dialog.
	 */
	private ItemEditor dialog;

	/**
	 * check box.
	 */
	private final JCheckBox checkBox;

	/**
	 * main constructor.
	 * 
	 * @param owner
	 *            parent dialog
	 * @param source
	 *            source check box
	 */
	AcPayeeOnlyListener(final ItemEditor owner, final JCheckBox source) {
		super();
		this.dialog = owner;
		this.checkBox = source;
	}

	/**
	 * synchronizes.
	 * 
	 * @param evt
	 *            invocation event
	 */
	public final void itemStateChanged(final ItemEvent evt) {
		// Copies the box state on every change. When buildUi selects the box for a flagged
		// template, this just rewrites true.
		this.dialog.template.setActive(this.checkBox.isSelected());
	}
}
