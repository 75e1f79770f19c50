/*
 * Clears a placeholder from the search field on focus: if its text equals the localized
 * "ccFrame.chequebookfilter" string, the text is removed and its colour set to black.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

final class SearchFieldFocusListener implements FocusListener {
    @Override
    public final void focusGained(FocusEvent focusEvent) {
        if (this.searchField.getText().equals(this.frame.strings.getText("ccFrame.chequebookfilter"))) {
            this.searchField.setText("");
            this.searchField.setForeground(Color.BLACK);
        }
    }

    /**
     * Focus loss does nothing, so the placeholder is not put back.
     */
    @Override
    public final void focusLost(FocusEvent focusEvent) {
    }

    private final JTextField searchField;

    private MainFrame frame;

    SearchFieldFocusListener(MainFrame frame, JTextField searchField) {
        this.frame = frame;
        this.searchField = searchField;
    }
}
