/*
 * Keeps the template's second text in step with secondTextField. Every document event stores the
 * trimmed field text and then redraws the dialog through TemplateDialog2.refresh.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SecondTextUpdateListener
implements DocumentListener {
    private TemplateDialog2 panel;

    SecondTextUpdateListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    /**
     * Each callback forwards to one method, so typing, deleting and attribute changes are handled
     * the same way.
     */
    @Override
    public final void insertUpdate(DocumentEvent de) {
        this.updateSecondText();
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        this.updateSecondText();
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        this.updateSecondText();
    }

    private void updateSecondText() {
        // Trimming turns "  B" into "B" before storing.
        this.panel.template.setSecondText(this.panel.secondTextField.getText().trim());
        TemplateDialog2.refresh(this.panel);
    }
}
