/*
 * Redraws the preview when the width field's text on focus loss no longer matches the dialog's
 * shared previousValue stored on focus gain.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class WidthFieldFocusListener implements FocusListener
{
    private TemplateDialog frame;

    WidthFieldFocusListener(TemplateDialog frame)
    {
        this.frame = frame;
    }

    public final void focusGained(FocusEvent e)
    {
        frame.previousValue = frame.widthField.getText();
    }

    public final void focusLost(FocusEvent e)
    {
        if (!frame.previousValue.equals(frame.widthField.getText()))
            frame.refreshPreview();
    }
}
