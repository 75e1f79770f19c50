/*
 * When its radio button becomes selected, sets the options dialog's asteriskSymbol to "***". Item
 * events for deselection leave the value unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

final class RadioTripleStarMarkerListener implements ItemListener{
	
	private OptionsDialog2 owner;
	private final JRadioButton radio;
	
	RadioTripleStarMarkerListener(OptionsDialog2 dialog, JRadioButton btn){
		radio = btn;
		owner = dialog;
	}
	
	public final void itemStateChanged(ItemEvent e){
		if(radio.isSelected()){ 
			owner.asteriskSymbol = "***";
		}
	}
	
}
