/*
 * Keeps the dialog's numbering object in step with the pattern field. Each insert, removal or
 * attribute change copies the field's whole current text into setPattern, so it tracks every
 * keystroke, including an emptied field.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class NumberingPatternDocumentListener implements DocumentListener {

    private NumberingPatternDialog dialog;

    NumberingPatternDocumentListener(NumberingPatternDialog dialog) {
        this.dialog = dialog;
    }

    public final void insertUpdate(DocumentEvent documentEvent) {
        dialog.numbering.setPattern(dialog.patternField.getText());
    }

    public final void removeUpdate(DocumentEvent documentEvent) {
        dialog.numbering.setPattern(dialog.patternField.getText());
    }

    public final void changedUpdate(DocumentEvent documentEvent) {
        dialog.numbering.setPattern(dialog.patternField.getText());
    }

}
