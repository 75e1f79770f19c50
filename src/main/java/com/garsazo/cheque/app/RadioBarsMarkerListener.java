package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

final class RadioBarsMarkerListener implements ItemListener{
	
	private OptionsDialog2 owner;
	private final JRadioButton radio;
	
	RadioBarsMarkerListener(OptionsDialog2 dialog, JRadioButton rdobt){
		owner = dialog; 
		radio = rdobt;
	}

	/**
	 * Acts only on selection. The marker becomes three horizontal bar characters instead of
	 * asterisks.
	 */
	public final void itemStateChanged(ItemEvent e){
		if(radio.isSelected()){ 
			owner.asteriskSymbol = "\u2015"+ "\u2015" + "\u2015";
		}
	}
	
}
