/*
 * Checks the height field when it is about to lose focus. An empty text or a non-negative integer
 * is accepted, and a non-empty accepted value is passed to the dialog through
 * setComponentValue("height"). Any other text is replaced with the dialog's current height from
 * getComponentValue and focus is refused. shouldYieldFocus then selects the restored text and
 * beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class HeightFieldVerifier extends InputVerifier
{
    private TemplateDialog frame;

    HeightFieldVerifier(TemplateDialog f)
    {
        frame = f;
    }

    public final boolean verify(JComponent comp)
    {
        boolean       isCorrect = true;
        JTextField    field;
        String        text;

        field = (JTextField)comp;
        text = field.getText();
        // Empty text is accepted without storing anything, so the earlier height stays in effect.
        if (text.length() != 0)
        {
            try
            {
                // Text such as "12.5" or "abc" fails integer parsing and goes to the catch; "-3"
                // parses but fails the sign test.
                float height = Integer.parseInt(field.getText());

                if (height < 0.0f)
                {
                    isCorrect = false;
                    frame.heightField.setText(frame.getComponentValue("height") + "");
                }
                else
                    frame.setComponentValue("height");
            }
            catch (NumberFormatException e)
            {
                isCorrect = false;
                frame.heightField.setText(frame.getComponentValue("height") + "");
            }
        }

        return isCorrect;
    }

    public final boolean shouldYieldFocus(JComponent source, JComponent target)
    {
        boolean isAcceptable;

        // The base class calls verify, so a rejected value has already been reset by the time the
        // selection below covers it.
        isAcceptable = super.shouldYieldFocus(source, target);
        if (!isAcceptable)
        {
            frame.heightField.setSelectionStart(0);
            frame.heightField.setSelectionEnd(frame.heightField.getText().length());
            frame.getToolkit().beep();
        }

        return isAcceptable;
    }
}
