/*
 * Stores the newly selected combo box entry as the template's date separator and redraws the
 * preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class Template2ItemSelectionListener2 implements ItemListener
{
    private TemplateDialog2 owner;
    private final JComboBox box;

    Template2ItemSelectionListener2(TemplateDialog2 owner, JComboBox box)
    {
        this.owner = owner;
        this.box = box;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // Item listeners also fire for the entry being deselected. Only the SELECTED event is
        // handled, so each change stores exactly one value.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            String fontName = (String)box.getSelectedItem();
            owner.template.setDateSeparator(fontName);
            owner.updatePreview();
        }
    }
}
