package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Reacts depending on the user entry on the keyboard
 * 
 */
final class SearchFieldListener implements DocumentListener
{
	/**
	 * The panel to use
	 */
	private AccountDialog panel;
	
	/**
	 * The search field
	 */
	private final JTextField searchField;
	
	/**
	 * Constructor
	 * 
	 * @param panel 
	 * @param searchField 
	 */
	SearchFieldListener(AccountDialog panel, JTextField searchField)
	{
		this.panel = panel;
		this.searchField = searchField;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void insertUpdate(DocumentEvent ev)
	{
		// Insert, remove and attribute-change events all re-apply the filter the same way.
		this.updateFilter();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void removeUpdate(DocumentEvent ev)
	{
		this.updateFilter();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public final void changedUpdate(DocumentEvent ev)
	{
		this.updateFilter();
	}

	/**
	 * It changes the filter in the table depending on the text in the field
	 */
	private void updateFilter()
	{
		// The whole current text of the field is passed every time, not only the change, so the
		// filter always matches what is shown.
		this.panel.account.setFilter(this.searchField.getText());
	}
}
