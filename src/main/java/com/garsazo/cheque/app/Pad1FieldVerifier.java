/*
 * Checks the pad1 field when focus is about to leave it. Empty text or a non-negative integer is
 * accepted, and a non-empty value is stored through setComponentValue("pad1"). Other text is
 * replaced with the dialog's current pad1 value and focus stays on the field. shouldYieldFocus
 * then selects that restored text and beeps.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class Pad1FieldVerifier extends InputVerifier
{
    private TemplateDialog frame;

    Pad1FieldVerifier(TemplateDialog f)
    {
        frame = f;
    }

    public final boolean verify(JComponent comp)
    {
        boolean       isCorrect = true;
        JTextField    field;
        String        str;

        field = (JTextField)comp;
        str = field.getText();
        // An empty field is accepted and stores nothing, so the earlier pad1 value remains.
        if (str.length() != 0)
        {
            try
            {
                // "4" is stored; "-1" parses but is rejected; "four" throws and is rejected in the
                // catch.
                float f = Integer.parseInt(field.getText());

                if (f < 0.0f)
                {
                    isCorrect = false;
                    frame.pad1Field.setText(frame.getComponentValue("pad1") + "");
                }
                else
                    frame.setComponentValue("pad1");
            }
            catch (NumberFormatException e)
            {
                isCorrect = false;
                frame.pad1Field.setText(frame.getComponentValue("pad1") + "");
            }
        }

        return isCorrect;
    }

    public final boolean shouldYieldFocus(JComponent comp1, JComponent comp2)
    {
        boolean isAcceptable;

        // verify runs inside the base call, so the selection below spans the already restored
        // text.
        isAcceptable = super.shouldYieldFocus(comp1, comp2);
        if (!isAcceptable)
        {
            frame.pad1Field.setSelectionStart(0);
            frame.pad1Field.setSelectionEnd(frame.pad1Field.getText().length());
            frame.getToolkit().beep();
        }

        return isAcceptable;
    }
}
