/*
 * Validates the left field before it gives up focus. An empty text or an integer of 0 or more is
 * accepted, and a non-empty value is stored through setComponentValue("left"). Anything else is
 * overwritten with the dialog's current left value and keeps the focus. shouldYieldFocus then
 * highlights the restored text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class LeftFieldVerifier extends InputVerifier
{
    private TemplateDialog frame;

    LeftFieldVerifier(TemplateDialog f)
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
        // Empty text passes without storing anything, leaving the earlier left value in place.
        if (text.length() != 0)
        {
            try
            {
                // "7" is stored, "-2" is rejected by the sign test, and "7.5" or "x" is rejected
                // by the parse failure below.
                float f = Integer.parseInt(field.getText());

                if (f < 0.0f)
                {
                    isCorrect = false;
                    frame.leftField.setText(frame.getComponentValue("left") + "");
                }
                else
                    frame.setComponentValue("left");
            }
            catch (NumberFormatException e)
            {
                isCorrect = false;
                frame.leftField.setText(frame.getComponentValue("left") + "");
            }
        }

        return isCorrect;
    }

    public final boolean shouldYieldFocus(JComponent comp1, JComponent comp2)
    {
        boolean isAcceptable;

        // The base class runs verify, so the field already shows the restored value when it is
        // selected.
        isAcceptable = super.shouldYieldFocus(comp1, comp2);
        if (!isAcceptable)
        {
            frame.leftField.setSelectionStart(0);
            frame.leftField.setSelectionEnd(frame.leftField.getText().length());
            frame.getToolkit().beep();
        }

        return isAcceptable;
    }
}
