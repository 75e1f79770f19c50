/*
 * Mirrors fourthTextField into the template's fourth text whenever the field's document changes,
 * then redraws the dialog.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FourthTextUpdateListener
implements DocumentListener {
    private TemplateDialog2 panel;

    FourthTextUpdateListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    /**
     * All three document callbacks share one update, so insertions, deletions and attribute
     * changes behave alike.
     */
    @Override
    public final void insertUpdate(DocumentEvent de) {
        this.updateFourthText();
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        this.updateFourthText();
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        this.updateFourthText();
    }

    private void updateFourthText() {
        // Text is trimmed first, so " A " is stored as "A".
        this.panel.template.setFourthText(this.panel.fourthTextField.getText().trim());
        TemplateDialog2.refresh(this.panel);
    }
}
