/*
 * Edits table cells in a single reused JTextField: it loads the cell's string, installs undo and
 * redo on the field, and returns the field's text as the edited value.
 */
package com.garsazo.cheque.ui;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * TextCellEditor
 */
public final class TextCellEditor extends DefaultCellEditor {
    private JTextField textField;

    /**
     * TextCellEditor constructor
     */
    public TextCellEditor() {
        super(new JTextField());
        textField = (JTextField) getComponent();
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a String or null; any other type throws ClassCastException.
        String s = (String) value;
        textField.setText(s);
        UndoSupport undoSupport = new UndoSupport();
        UndoSupport.installUndoRedo(textField);
        return textField;
    }

    @Override
    public final Object getCellEditorValue() {
        return textField.getText();
    }
}
