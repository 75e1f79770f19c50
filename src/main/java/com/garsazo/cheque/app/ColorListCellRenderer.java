package com.garsazo.cheque.app;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A renderer for a Swing JList that colorizes the value of the cell to
 * match the text of the value. It is assumed in this implementation that
 * values of Red, Blue, or Black keywords will be set in the cell value.
 * 
 */
final class ColorListCellRenderer extends DefaultListCellRenderer {
	
	public final Component getListCellRendererComponent(JList list, 
			Object value, int index, 
			boolean isSelected, boolean cellHasFocus) {

		//	Super call does base logic
		Component c =
			super.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
		
		// Every list value must be a String for this cast.
		String color = (String)value;

		// Case is ignored; any other text keeps the background the base renderer chose, such as
		// the selection color.
		if(color.equalsIgnoreCase("RED")) {
			setBackground(java.awt.Color.RED);
		}
		else
		if(color.equalsIgnoreCase("BLUE")) {
			setBackground(java.awt.Color.BLUE);
		}
		else
		if(color.equalsIgnoreCase("BLACK")) {
			setBackground(java.awt.Color.BLACK);
		}
		
		return c;
	}
}
