/*
 * Copies the first field combo's selected index into fieldIndex1. performSearch uses that value as
 * an index into searchKeys, and 0 leaves the row unused.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class FirstFieldSelectListener
	implements ItemListener
{

	private AdvancedSearchFrame frame;

	private final JComboBox comboBox;

	FirstFieldSelectListener(AdvancedSearchFrame frame, JComboBox comboBox)
	{
		this.frame = frame;
		this.comboBox = comboBox;
	}

	public final void itemStateChanged(ItemEvent e)
	{
		frame.fieldIndex1 = comboBox.getSelectedIndex();
	}
}
