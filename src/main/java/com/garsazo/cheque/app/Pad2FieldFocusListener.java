/*
 * Redraws the preview on focus loss only if the pad2 field's text changed from the value stored in
 * the dialog's shared previousValue when focus arrived.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class Pad2FieldFocusListener implements FocusListener
{
    private TemplateDialog frame;

    Pad2FieldFocusListener(TemplateDialog f)
    {
        frame = f;
    }

    public final void focusGained(FocusEvent e)
    {
        frame.previousValue = frame.pad2Field.getText();
    }

    public final void focusLost(FocusEvent e)
    {
        if (!frame.previousValue.equals(frame.pad2Field.getText()))
            frame.refreshPreview();
    }
}
