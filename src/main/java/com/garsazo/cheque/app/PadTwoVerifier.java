/*
 * Checks the owner's pad2 field for a positive whole number, asking owner.storePad("pad2") to keep
 * an accepted value and writing owner.previousPad("pad2") back when the text is rejected. What
 * ends up stored for "pad2" is left to those owner methods.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class PadTwoVerifier extends InputVerifier
{
    private TemplateDialog2 owner;

    PadTwoVerifier(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean verify(JComponent component)
    {
        JTextField field = (JTextField)component;
        String newValue = field.getText();
        // An empty field is accepted and nothing is stored.
        if (newValue.length() == 0)
            return true;
        try
        {
            int value = Integer.parseInt(field.getText());
            if (value <= 0)
            {
                owner.pad2Field.setText(owner.previousPad("pad2") +"");
                return false;
            }
            // Only the key "pad2" is handed over; the parsed number itself is not passed to
            // storePad.
            owner.storePad("pad2");
        }
        catch (NumberFormatException nfe)
        {
            // Input that fails to parse as an int, such as "2a", gets the same handling as 0 or a
            // negative: the previous pad comes back and false is returned.
            owner.pad2Field.setText(owner.previousPad("pad2") +"");
            return false;
        }
        return true;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent component)
    {
        // When verify fails, all of pad2Field's text is selected and a beep sounds while focus
        // stays in place.
        boolean valid = super.shouldYieldFocus(component);
        if (! valid)
        {
            owner.pad2Field.setSelectionStart(0);
            owner.pad2Field.setSelectionEnd(owner.pad2Field.getText().length());
            owner.getToolkit().beep();
        }
        return valid;
    }
}
