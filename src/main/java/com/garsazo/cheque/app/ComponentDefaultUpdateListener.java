/*
 * Copies the component-default text field into the template's current component as the user types,
 * and redraws the dialog after every change.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ComponentDefaultUpdateListener
implements DocumentListener {
    private TemplateDialog2 panel;

    ComponentDefaultUpdateListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    /**
     * Insert, remove and attribute-change events all lead to the same update, so every kind of
     * edit is captured.
     */
    @Override
    public final void insertUpdate(DocumentEvent de) {
        this.updateComponentDefault();
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        this.updateComponentDefault();
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        this.updateComponentDefault();
    }

    private void updateComponentDefault() {
        // Surrounding spaces are trimmed before storing, so "  5 " is saved as "5".
        this.panel.template.getComponent().setDefaultValue(this.panel.componentDefaultField.getText().trim());
        TemplateDialog2.refresh(this.panel);
    }
}
