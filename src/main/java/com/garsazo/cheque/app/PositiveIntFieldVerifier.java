/*
 * Accepts only a whole number above zero in the checked field and stores it directly as the
 * template's width. Zero, negatives and non-numbers are rejected and the constructor's field is
 * reset to the template's current width. Empty text passes unchanged. When focus is refused, that
 * field's text is selected and a beep sounds.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class PositiveIntFieldVerifier extends InputVerifier
{
    private TemplateDialog frame;
    /**
     * The field that gets reset and selected; verify reads its text from the component it is
     * handed.
     */
    private final JTextField field;

    PositiveIntFieldVerifier(TemplateDialog f, JTextField fd)
    {
        frame = f;
        field = fd;
    }

    public final boolean verify(JComponent comp)
    {
        boolean       isCorrect = true;
        JTextField    f;
        String        str;

        f = (JTextField)comp;
        str = f.getText();
        if (str.length() != 0)
        {
            try
            {
                int i = Integer.parseInt(f.getText());

                // Example: "250" sets width 250; "0" and "-4" are rejected because the test is <=
                // 0; "2.5" throws and is rejected below.
                if (i <= 0)
                {
                    isCorrect = false;
                    field.setText(frame.template.getWidth() + "");
                }
                else
                    frame.template.setWidth(i);
            }
            catch (NumberFormatException e)
            {
                isCorrect = false;
                field.setText(frame.template.getWidth() + "");
            }
        }

        return isCorrect;
    }

    public final boolean shouldYieldFocus(JComponent comp1, JComponent comp2)
    {
        boolean isAcceptable;

        // verify is run by the base class, so the reset has happened before the selection.
        isAcceptable = super.shouldYieldFocus(comp1, comp2);
        if (!isAcceptable)
        {
            field.setSelectionStart(0);
            field.setSelectionEnd(field.getText().length());
            frame.getToolkit().beep();
        }

        return isAcceptable;
    }
}
