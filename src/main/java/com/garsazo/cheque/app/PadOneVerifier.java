/*
 * Accepts only positive whole numbers in the owner's pad1 field. It hands storing to
 * owner.storePad("pad1") and on bad input restores owner.previousPad("pad1"), so the value kept
 * for "pad1" depends entirely on those two owner methods.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class PadOneVerifier extends InputVerifier
{
    private TemplateDialog2 owner;

    PadOneVerifier(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean verify(JComponent component)
    {
        JTextField field = (JTextField)component;
        String newValue = field.getText();
        // Empty text passes and stores nothing.
        if (newValue.length() == 0)
            return true;
        try
        {
            int value = Integer.parseInt(field.getText());
            if (value <= 0)
            {
                owner.pad1Field.setText(owner.previousPad("pad1") +"");
                return false;
            }
            // The parsed value is not passed on; only the key "pad1" reaches storePad.
            owner.storePad("pad1");
        }
        catch (NumberFormatException nfe)
        {
            // Text that is not an integer, such as "1.5", is treated like a value of 0 or less:
            // the previous pad is put back and the check fails.
            owner.pad1Field.setText(owner.previousPad("pad1") +"");
            return false;
        }
        return true;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent component)
    {
        // If verify fails, the whole of pad1Field is selected and a beep sounds while focus stays.
        boolean valid = super.shouldYieldFocus(component);
        if (! valid)
        {
            owner.pad1Field.setSelectionStart(0);
            owner.pad1Field.setSelectionEnd(owner.pad1Field.getText().length());
            owner.getToolkit().beep();
        }
        return valid;
    }
}
