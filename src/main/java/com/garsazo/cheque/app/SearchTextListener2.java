package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens for document changes on the search text field and applies
 * the trimmed text as the search filter. Handles all three
 * document event types (insert, remove, change).
 */
final class SearchTextListener2
	implements DocumentListener
{
	/** Host instance. */
	private ChequeStatusReportRunnable host;

	/**
	 * Create new document listener watching the search field.
	 * @param host host instance
	 */
	SearchTextListener2(ChequeStatusReportRunnable host)
	{
		this.host = host;
	}

	/**
	 * When the text field is updated - register search.
	 * @param e event
	 */
	public final void insertUpdate(DocumentEvent e)
	{
		// Trimming keeps leading and trailing spaces out of the search, so "abc " and "abc" filter
		// the same.
		host.frame.filter.setSearchText(host.frame.searchField.getText().trim());
	}

	/**
	 * When the text field is updated - register search.
	 * @param e event
	 */
	public final void removeUpdate(DocumentEvent e)
	{
		// Deletions refilter too, so the filter follows the field as characters are removed.
		host.frame.filter.setSearchText(host.frame.searchField.getText().trim());
	}

	/**
	 * When the text field is updated - register search.
	 * @param e event
	 */
	public final void changedUpdate(DocumentEvent e)
	{
		// Attribute changes leave the text as it is, so this reapplies the same trimmed value.
		host.frame.filter.setSearchText(host.frame.searchField.getText().trim());
	}
}
