package com.garsazo.cheque.io;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.UndoSupport;

/**
 * A <code>TextCellEditor</code> class extends default cell editor,
 * to work with a text.
 *
 */

public final class TextCellEditor extends DefaultCellEditor {

	private JTextField textField;

	// -------------------------------------------------------------------------

	public TextCellEditor() {
		super(new JTextField());
		this.textField = (JTextField) getComponent();
	}

	// -------------------------------------------------------------------------

	/**
	 * Returns the text field used to edit the cell.
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param row
	 * @param column
	 */
	public final Component getTableCellEditorComponent(JTable table, Object value,
	boolean isSelected, int row, int column) {
    	// The cast requires cell values to be String or null. Any other type throws
    	// ClassCastException.
    	textField.setText((String) value);

    	// A new helper is installed on the same text field each time editing starts.
    	new UndoSupport().installUndoRedo(textField);

        return textField;
    }

	// -------------------------------------------------------------------------

	public final Object getCellEditorValue() {
        // The edited value is always returned as a String, whatever type the cell held before.
        return textField.getText();
    }

}
