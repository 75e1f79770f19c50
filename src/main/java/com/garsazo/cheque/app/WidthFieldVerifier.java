/*
 * Checks the width field as focus is about to leave it. Empty text or a non-negative integer is
 * accepted, and a non-empty value is passed on through setComponentValue("width"). Anything else
 * is replaced with the dialog's current width and keeps the focus. shouldYieldFocus then selects
 * the replaced text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class WidthFieldVerifier extends InputVerifier
{
    private TemplateDialog frame;

    WidthFieldVerifier(TemplateDialog frame)
    {
        this.frame = frame;
    }

    public final boolean verify(JComponent comp)
    {
        boolean       isCorrect = true;
        JTextField    field;
        String        str;

        field = (JTextField)comp;
        str = field.getText();
        // Empty text is accepted without storing, so the earlier width is kept.
        if (str.length() != 0)
        {
            try
            {
                // "0" and "120" are accepted here, unlike the positive-only width check; "-8" and
                // "wide" are rejected.
                float f = Integer.parseInt(field.getText());

                if (f < 0.0f)
                {
                    isCorrect = false;
                    frame.widthField.setText(frame.getComponentValue("width") + "");
                }
                else
                    frame.setComponentValue("width");
            }
            catch (NumberFormatException e)
            {
                isCorrect = false;
                frame.widthField.setText(frame.getComponentValue("width") + "");
            }
        }

        return isCorrect;
    }

    public final boolean shouldYieldFocus(JComponent source, JComponent target)
    {
        boolean isAcceptable;

        // verify runs within the base call, so the selection covers the already replaced text.
        isAcceptable = super.shouldYieldFocus(source, target);
        if (!isAcceptable)
        {
            frame.widthField.setSelectionStart(0);
            frame.widthField.setSelectionEnd(frame.widthField.getText().length());
            frame.getToolkit().beep();
        }

        return isAcceptable;
    }
}
