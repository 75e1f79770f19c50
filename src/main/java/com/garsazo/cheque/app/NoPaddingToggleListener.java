/*
 * Keeps the distributed checkbox, the two pad fields and the template in step. Checking the box
 * sets distributed, forces both pads to 0 in the fields and the template, and disables the fields.
 * Unchecking only re-enables the fields, leaving them at 0, and either way the preview is redrawn.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoPaddingToggleListener implements ActionListener
{
    private TemplateDialog2 owner;

    NoPaddingToggleListener(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (owner.distributedBox.isSelected())
        {
            owner.template.setDistributed(true);
            owner.pad1Field.setText("0");
            owner.pad2Field.setText("0");
            // Zero is written directly because the pad verifiers reject values of 0 or less; with
            // the fields disabled they cannot be edited.
            owner.template.setPad1(0);
            owner.template.setPad2(0);
            owner.pad1Field.setEnabled(false);
            owner.pad2Field.setEnabled(false);
        }
        else
        {
            owner.template.setDistributed(false);
            owner.pad1Field.setEnabled(true);
            owner.pad2Field.setEnabled(true);
        }
        owner.updatePreview();
    }
}
