/*
 * Keeps the report title equal to the trimmed text of the frame's name field, updating it on
 * insert, remove and attribute-change events alike.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NameFieldListener2 implements DocumentListener
{
	private AccountReportBuilder dialog;

	public final void insertUpdate(final DocumentEvent e)
	{
		// Reads the whole field rather than the event, so any edit leaves the title matching the
		// field.
		this.dialog.frame.report.setTitle(this.dialog.frame.nameField.getText().trim());
	}

	public final void removeUpdate(final DocumentEvent e)
	{
		this.dialog.frame.report.setTitle(this.dialog.frame.nameField.getText().trim());
	}

	public final void changedUpdate(final DocumentEvent e)
	{
		this.dialog.frame.report.setTitle(this.dialog.frame.nameField.getText().trim());
	}

	NameFieldListener2(final AccountReportBuilder dialog)
	{
		super();
		this.dialog = dialog;
	}
}
