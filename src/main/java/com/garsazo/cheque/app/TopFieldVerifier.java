/*
 * Validates bottomField as the element's "top" value before it loses focus. Empty text or a
 * non-negative integer is accepted, and a non-empty value is stored through
 * setComponentValue("top"). Other text is replaced with the dialog's current top value and focus
 * is refused. shouldYieldFocus then selects the restored text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class TopFieldVerifier extends InputVerifier
{
    private TemplateDialog frame;

    TopFieldVerifier(TemplateDialog frame)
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
        // Empty text passes and stores nothing, so the earlier top value stays.
        if (str.length() != 0)
        {
            try
            {
                // "15" is stored; "-1" is rejected by the sign test; "1e2" fails integer parsing
                // and is rejected below.
                float f = Integer.parseInt(field.getText());

                if (f < 0)
                {
                    isCorrect = false;
                    frame.bottomField.setText(frame.getComponentValue("top") + "");
                }
                else
                    frame.setComponentValue("top");
            }
            catch (NumberFormatException e)
            {
                isCorrect = false;
                frame.bottomField.setText(frame.getComponentValue("top") + "");
            }
        }

        return isCorrect;
    }

    public final boolean shouldYieldFocus(JComponent source, JComponent target)
    {
        boolean isAcceptable;

        // The base class calls verify, so bottomField already shows the restored value when
        // selected.
        isAcceptable = super.shouldYieldFocus(source, target);
        if (!isAcceptable)
        {
            frame.bottomField.setSelectionStart(0);
            frame.bottomField.setSelectionEnd(frame.bottomField.getText().length());
            frame.getToolkit().beep();
        }

        return isAcceptable;
    }
}
