/*
 * Copies the trimmed text of the component name field into the custom component's name on every
 * document change (insert, remove or attribute change). It does not redraw the preview.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class ReferenceDocumentListener implements DocumentListener
{
    private TemplateDialog frame;

    ReferenceDocumentListener(TemplateDialog frame)
    {
        this.frame = frame;
    }

    public final void insertUpdate(DocumentEvent e)
    {
        applyFieldText();
    }

    public final void removeUpdate(DocumentEvent e)
    {
        applyFieldText();
    }

    public final void changedUpdate(DocumentEvent e)
    {
        applyFieldText();
    }

    private void applyFieldText()
    {
        String  str;

        str = frame.componentNameField.getText().trim();
        frame.template.getCustomComponent().setComponentName(str);
    }
}
