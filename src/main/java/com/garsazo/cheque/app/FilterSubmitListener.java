package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

// Submit listener for cheque book filter
final class FilterSubmitListener implements ActionListener {

    private MainFrame frame; // Reference to the main application frame
	private final JTextField field; // Text field used to filter cheque books

	FilterSubmitListener(MainFrame frame, JTextField chequebookFilter) {
		this.frame = frame;
		field = chequebookFilter;
	}

	public final void actionPerformed(ActionEvent e) {
        // An action while the hint text is shown does nothing, so the placeholder never becomes a
        // search term.
        if (!field.getText().equals(frame.strings.getString("ccFrame.chequebookfilter"))) { // Check if filter contains default placeholder text
            // Trimming means surrounding spaces don't matter. An empty field gives "", the same
            // value the clear listener sets.
            MainFrame.payeeFilter2 = field.getText().trim(); // Set the cheque search text to the filter field content
            frame.loadFolders(false); // Filter cheque book display based on search text
        }
    }
}
