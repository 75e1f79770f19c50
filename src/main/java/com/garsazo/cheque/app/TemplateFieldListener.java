/*
 * Keeps the form's template name in step with one text field. Every insert, removal or attribute
 * change in the field's document copies the field's full text into the template.
 */
package com.garsazo.cheque.app;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TemplateFieldListener implements DocumentListener {
    private TemplateDialog2 form;
    private final JTextField field;

    TemplateFieldListener(final TemplateDialog2 form, final JTextField field) {
        this.form = form;
        this.field = field;
    }

    @Override
    public final void insertUpdate(final DocumentEvent documentEvent) {
        this.syncField();
    }

    @Override
    public final void removeUpdate(final DocumentEvent documentEvent) {
        this.syncField();
    }

    @Override
    public final void changedUpdate(final DocumentEvent documentEvent) {
        this.syncField();
    }

    private void syncField() {
        // The whole text is written each time, so after every edit the template name equals the
        // field.
        this.form.template.setName(this.field.getText());
    }
}
