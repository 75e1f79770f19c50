/*
 * Sets the options dialog's starPayeeBeforeAfter to "AFTER" when the combo box's entry at index 1
 * is selected. Any other index, including -1 when nothing is selected, gives "BEFORE_AFTER".
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ComboSideListenerS implements ItemListener{

	private OptionsDialog2 owner;
	private final JComboBox combo;
	
	ComboSideListenerS(OptionsDialog2 dialog,JComboBox c ){
		owner = dialog; 
		combo = c; 
	}

	public final void itemStateChanged(ItemEvent e){
		if(combo.getSelectedIndex() == 1){ 
			owner.starPayeeBeforeAfter = "AFTER";
		}else{
			owner.starPayeeBeforeAfter= "BEFORE_AFTER";
		} 
	}
	
}
