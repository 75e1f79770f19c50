/*
 * Passes the trimmed text of the frame's search field to the report's search string after every
 * edit of that field; all three document callbacks share one helper.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SearchFieldListener2 implements DocumentListener
{
	private AccountReportBuilder dialog;

	public final void insertUpdate(final DocumentEvent e)
	{
		this.applyDescriptionFilter();
	}

	public final void removeUpdate(final DocumentEvent e)
	{
		this.applyDescriptionFilter();
	}

	public final void changedUpdate(final DocumentEvent e)
	{
		this.applyDescriptionFilter();
	}

	private void applyDescriptionFilter()
	{
		// An entry of only spaces trims to an empty string before it is passed on.
		this.dialog.frame.report.setSearchStr(this.dialog.frame.searchField.getText()
				.trim());
	}

	SearchFieldListener2(final AccountReportBuilder dialog)
	{
		super();
		this.dialog = dialog;
	}
}
