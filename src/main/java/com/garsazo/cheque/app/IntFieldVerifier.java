/*
 * Accepts only positive whole numbers in the given text field and stores each accepted value at
 * once as the template's int value. Rejected text is replaced by the template's current value, and
 * focus is held with the text selected and a beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class IntFieldVerifier extends InputVerifier
{
    private TemplateDialog2 owner;
    private final JTextField field;

    IntFieldVerifier(TemplateDialog2 owner, JTextField field)
    {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public final boolean verify(JComponent component)
    {
        JTextField field = (JTextField)component;
        String newValue = field.getText();
        // Empty text passes without touching the template, so clearing the field keeps the old
        // stored value.
        if (newValue.length() == 0)
            return true;
        try
        {
            int value = Integer.parseInt(field.getText());
            // Zero and negatives are rejected: with a stored value of 5, typing "0" or "abc" puts
            // "5" back and returns false.
            if (value <= 0)
            {
                this.field.setText(owner.template.getIntValue() +"");
                return false;
            }
            // Storing inside verify means the template changes as soon as the text is judged
            // valid; "12" sets 12.
            owner.template.setIntValue(value);
        }
        catch (NumberFormatException nfe)
        {
            this.field.setText(owner.template.getIntValue() +"");
            return false;
        }
        return true;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent component)
    {
        // The base class decides by calling verify; on failure the whole text is selected so the
        // next keystroke replaces it.
        boolean valid = super.shouldYieldFocus(component);
        if (! valid)
        {
            this.field.setSelectionStart(0);
            this.field.setSelectionEnd(this.field.getText().length());
            owner.getToolkit().beep();
        }
        return valid;
    }
}
