/*
 * Keeps the template's first text in step with firstTextField. Each document change stores the
 * field's trimmed text and then calls TemplateDialog2.refresh.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FirstTextUpdateListener
implements DocumentListener {
    private TemplateDialog2 panel;

    FirstTextUpdateListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void insertUpdate(DocumentEvent de) {
        this.updateFirstText();
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        this.updateFirstText();
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        this.updateFirstText();
    }

    /**
     * Because of the trim, typing " Pay " stores "Pay", and a field of only spaces stores an empty
     * string.
     */
    private void updateFirstText() {
        this.panel.template.setFirstText(this.panel.firstTextField.getText().trim());
        TemplateDialog2.refresh(this.panel);
    }
}
