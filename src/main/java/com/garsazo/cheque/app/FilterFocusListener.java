package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

// Focus listener for cheque book filter text field - placeholder text
final class FilterFocusListener implements FocusListener {

    private MainFrame frame; // Reference to the main application frame
	private final JTextField field; // Text field used to filter cheque books

	FilterFocusListener(MainFrame frame, JTextField chequebookFilter) {
		this.frame = frame;
		field = chequebookFilter;
	}

	public final void focusGained(FocusEvent e) {
        // The placeholder is the translated hint text, so typing exactly that text also gets
        // cleared on focus.
        if (field.getText().equals(frame.strings.getString("ccFrame.chequebookfilter"))) { // Check if filter contains default placeholder text
            field.setText(""); // Clear placeholder text when field gains focus
        }
    }

	/**
	 * Nothing restores the placeholder when focus leaves, even if the field is empty.
	 */
	public final void focusLost(FocusEvent e) {
    }
}
