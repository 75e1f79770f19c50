/*
 * Accepts only positive whole numbers in the given field and writes each accepted one straight to
 * the template's offset. Other input is replaced by the current offset, and focus stays in the
 * field with its text selected and a beep.
 */
package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

final class OffsetIntFieldVerifier extends InputVerifier
{
    private TemplateDialog2 owner;
    private final JTextField field;

    OffsetIntFieldVerifier(TemplateDialog2 owner, JTextField field)
    {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public final boolean verify(JComponent component)
    {
        JTextField field = (JTextField)component;
        String newValue = field.getText();
        // Empty text is accepted without changing the template, which keeps its previous offset.
        if (newValue.length() == 0)
            return true;
        try
        {
            int value = Integer.parseInt(field.getText());
            // With an offset of 3 stored, "-2" or "x1" brings back "3" and returns false; "7" sets
            // the offset to 7.
            if (value <= 0)
            {
                this.field.setText(owner.template.getOffset() +"");
                return false;
            }
            owner.template.setOffset(value);
        }
        catch (NumberFormatException nfe)
        {
            this.field.setText(owner.template.getOffset() +"");
            return false;
        }
        return true;
    }

    @Override
    public final boolean shouldYieldFocus(JComponent component)
    {
        // super.shouldYieldFocus runs verify; when it fails the full text is selected so typing
        // overwrites it.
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
