/*
 * Maps the localized date format label picked in the template editor's combo box to the template's
 * internal format code, then redraws the preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class Template2DateFormatListener implements ItemListener
{
    private TemplateDialog2 owner;
    private final JComboBox box;

    Template2DateFormatListener(TemplateDialog2 owner, JComboBox box)
    {
        this.owner = owner;
        this.box = box;
    }

    @Override
    public final void itemStateChanged(ItemEvent event)
    {
        // A combo box fires a DESELECTED event for the old item and a SELECTED event for the new
        // one. Acting only on SELECTED handles each change once.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            String dateFormat = (String)box.getSelectedItem();
            // Each label is looked up again through the localizer on every event, and the first
            // match wins. For example, choosing the entry shown for "dateFrame.dmy1" stores
            // "DMY1". The code is the key's suffix in upper case.
            if (dateFormat.equals(owner.localizer.getString("dateFrame.ymd")))
            {
                owner.template.setDateFormat("YMD");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.mdy")))
            {
                owner.template.setDateFormat("MDY");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.dmy")))
            {
                owner.template.setDateFormat("DMY");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.ymd1")))
            {
                owner.template.setDateFormat("YMD1");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.mdy1")))
            {
                owner.template.setDateFormat("MDY1");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.dmy1")))
            {
                owner.template.setDateFormat("DMY1");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.ymd2")))
            {
                owner.template.setDateFormat("YMD2");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.mdy2")))
            {
                owner.template.setDateFormat("MDY2");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.dmy2")))
            {
                owner.template.setDateFormat("DMY2");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.ymd3")))
            {
                owner.template.setDateFormat("YMD3");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.mdy3")))
            {
                owner.template.setDateFormat("MDY3");
            }
            else if (dateFormat.equals(owner.localizer.getString("dateFrame.dmy3")))
            {
                owner.template.setDateFormat("DMY3");
            }
            // The preview is redrawn even when the chosen text matches no label. In that case the
            // template keeps its previous format.
            owner.updatePreview();
        }
    }
}
