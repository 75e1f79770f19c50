/*
 * Raises the bottom offset of whichever cheque element the dialog has selected by one unit each
 * time the action fires. owner.currentComponent picks the element, owner.template holds the stored
 * offsets, and owner.bottomField shows the new value. The preview is redrawn after the change. The
 * listener reads and writes the dialog's fields directly, so currentComponent must be set before
 * the action fires.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Template2IncrementCountListener implements ActionListener
{
    private TemplateDialog2 owner;

    Template2IncrementCountListener(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // The element name is matched case-insensitively against a fixed set of keys, so "Date"
        // and "date" pick the same branch. A null currentComponent throws NullPointerException
        // here. A name that matches no key changes nothing, but the preview is still refreshed
        // below.
        if (owner.currentComponent.equalsIgnoreCase("crossed"))
        {
            // Worked example: with crossedBottom at 12, the getter returns 12, the setter stores
            // 13 and the field then shows "13". Every branch follows this read, add one, write
            // pattern, with no upper bound.
            owner.template.setCrossedBottom(owner.template.getCrossedBottom() + 1);
            // The field text is read back from the template after the store, not computed
            // separately.
            owner.bottomField.setText(owner.template.getCrossedBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("not_transferable"))
        {
            owner.template.setNotTransferableBottom(owner.template.getNotTransferableBottom() + 1);
            owner.bottomField.setText(owner.template.getNotTransferableBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("non_negotiable"))
        {
            owner.template.setNonNegotiableBottom(owner.template.getNonNegotiableBottom() + 1);
            owner.bottomField.setText(owner.template.getNonNegotiableBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("first_payee_only"))
        {
            owner.template.setFirstPayeeOnlyBottom(owner.template.getFirstPayeeOnlyBottom() + 1);
            owner.bottomField.setText(owner.template.getFirstPayeeOnlyBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("payable_on_date_only"))
        {
            owner.template.setPayableOnDateOnlyBottom(owner.template.getPayableOnDateOnlyBottom() + 1);
            owner.bottomField.setText(owner.template.getPayableOnDateOnlyBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("date"))
        {
            owner.template.setDateBottom(owner.template.getDateBottom() + 1);
            owner.bottomField.setText(owner.template.getDateBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("issue"))
        {
            owner.template.setIssueBottom(owner.template.getIssueBottom() + 1);
            owner.bottomField.setText(owner.template.getIssueBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("payee"))
        {
            owner.template.setPayeeBottom(owner.template.getPayeeBottom() + 1);
            owner.bottomField.setText(owner.template.getPayeeBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("payee2"))
        {
            owner.template.setPayee2Bottom(owner.template.getPayee2Bottom() + 1);
            owner.bottomField.setText(owner.template.getPayee2Bottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("bearer"))
        {
            owner.template.setBearerBottom(owner.template.getBearerBottom() + 1);
            owner.bottomField.setText(owner.template.getBearerBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("text1"))
        {
            owner.template.setText1Bottom(owner.template.getText1Bottom() + 1);
            owner.bottomField.setText(owner.template.getText1Bottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("text2"))
        {
            owner.template.setText2Bottom(owner.template.getText2Bottom() + 1);
            owner.bottomField.setText(owner.template.getText2Bottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("amount"))
        {
            owner.template.setAmountBottom(owner.template.getAmountBottom() + 1);
            owner.bottomField.setText(owner.template.getAmountBottom() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("component"))
        {
            // The "component" key moves the template's custom component rather than a named field,
            // through that component's own getBottom and setBottom.
            owner.template.getCustomComponent().setBottom(owner.template.getCustomComponent().getBottom() + 1);
            owner.bottomField.setText(owner.template.getCustomComponent().getBottom() +"");
        }
        // Runs on every action, including when no branch matched, so the preview reflects the
        // template after each click.
        owner.updatePreview();
    }
}
