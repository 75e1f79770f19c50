/*
 * Runs the search with the form's current values each time the Search button fires, by calling the
 * frame's performSearch.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchButtonListener
	implements ActionListener
{

	private AdvancedSearchFrame frame;

	SearchButtonListener(AdvancedSearchFrame frame)
	{
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		frame.performSearch();
	}
}
