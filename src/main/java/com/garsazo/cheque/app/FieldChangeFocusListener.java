/*
 * Redraws the dialog preview only when this text field's text changed while it had focus. Gaining
 * focus stores the text in the dialog's previousValue, and losing focus compares it with the
 * current text.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

final class FieldChangeFocusListener implements FocusListener
{
    private TemplateDialog frame;
    private final JTextField field;

    FieldChangeFocusListener(TemplateDialog f, JTextField fd)
    {
        frame = f;
        field = fd;
    }

    public final void focusGained(FocusEvent e)
    {
        frame.previousValue = field.getText();
    }

    public final void focusLost(FocusEvent e)
    {
        // previousValue is one field on the dialog written by every such listener, so it holds the
        // text of whichever field gained focus last.
        if (!frame.previousValue.equals(field.getText()))
            frame.refreshPreview();
    }
}
