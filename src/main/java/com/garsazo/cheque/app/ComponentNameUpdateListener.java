/*
 * Copies the trimmed component-name text into the template's current component on every insert,
 * remove or attribute change of the field's document.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ComponentNameUpdateListener
implements DocumentListener {
    private TemplateDialog2 panel;

    ComponentNameUpdateListener(TemplateDialog2 dialog) {
        this.panel = dialog;
    }

    @Override
    public final void insertUpdate(DocumentEvent de) {
        this.updateComponentName();
    }

    @Override
    public final void removeUpdate(DocumentEvent de) {
        this.updateComponentName();
    }

    @Override
    public final void changedUpdate(DocumentEvent de) {
        this.updateComponentName();
    }

    /**
     * This update stores the name without calling TemplateDialog2.refresh; a field holding only
     * spaces stores an empty name.
     */
    private void updateComponentName() {
        this.panel.template.getComponent().setName(this.panel.componentNameField.getText().trim());
    }
}
