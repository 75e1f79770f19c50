/*
 * Mirrors thirdTextField into the template's third text as the user edits, then refreshes the
 * dialog so the new text is drawn.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ThirdTextUpdateListener
implements DocumentListener {
    private TemplateDialog2 panel;

    ThirdTextUpdateListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    /**
     * Insert, remove and change events all run the same update.
     */
    @Override
    public final void insertUpdate(DocumentEvent de) {
        this.updateThirdText();
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        this.updateThirdText();
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        this.updateThirdText();
    }

    private void updateThirdText() {
        // The trimmed value is stored, so "  C  " becomes "C".
        this.panel.template.setThirdText(this.panel.thirdTextField.getText().trim());
        TemplateDialog2.refresh(this.panel);
    }
}
