/*
 * Item listener that copies its combo box's selected index into the owner's fieldIndex3 on every
 * item event; the value is -1 when nothing is selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class IComboBoxListener implements ItemListener 
{
    private AdvancedSearchFrame owner;
    
    private final JComboBox comboBox;
    
    IComboBoxListener(AdvancedSearchFrame parent, JComboBox box)
    {
        owner = parent;
        comboBox = box;
    }
    
	public final void itemStateChanged(ItemEvent e)
	{
	    owner.fieldIndex3 = comboBox.getSelectedIndex();
	}
}
