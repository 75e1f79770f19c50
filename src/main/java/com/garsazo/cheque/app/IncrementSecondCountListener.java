/*
 * Raises the selected template element's left value by one, mirrors it into owner.leftField and
 * redraws the preview. owner.currentComponent chooses among thirteen named elements with their own
 * left getter and setter, or "component" for the template's custom component. The owner dialog
 * holds every piece of state used here, so template, leftField and currentComponent must be set
 * before the button is pressed. DecrementSecondCountListener is the same walk with -1.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncrementSecondCountListener implements ActionListener
{
    private TemplateDialog2 owner;

    IncrementSecondCountListener(TemplateDialog2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        // Case is ignored when matching, and only the first name that matches is acted on.
        if (owner.currentComponent.equalsIgnoreCase("crossed"))
        {
            // A left of 24 becomes 25 and the field then reads "25"; there is no upper bound here,
            // and Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
            owner.template.setCrossedLeft(owner.template.getCrossedLeft() + 1);
            owner.leftField.setText(owner.template.getCrossedLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("not_transferable"))
        {
            owner.template.setNotTransferableLeft(owner.template.getNotTransferableLeft() + 1);
            owner.leftField.setText(owner.template.getNotTransferableLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("non_negotiable"))
        {
            owner.template.setNonNegotiableLeft(owner.template.getNonNegotiableLeft() + 1);
            owner.leftField.setText(owner.template.getNonNegotiableLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("first_payee_only"))
        {
            owner.template.setFirstPayeeOnlyLeft(owner.template.getFirstPayeeOnlyLeft() + 1);
            owner.leftField.setText(owner.template.getFirstPayeeOnlyLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("payable_on_date_only"))
        {
            owner.template.setPayableOnDateOnlyLeft(owner.template.getPayableOnDateOnlyLeft() + 1);
            owner.leftField.setText(owner.template.getPayableOnDateOnlyLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("date"))
        {
            owner.template.setDateLeft(owner.template.getDateLeft() + 1);
            owner.leftField.setText(owner.template.getDateLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("issue"))
        {
            owner.template.setIssueLeft(owner.template.getIssueLeft() + 1);
            owner.leftField.setText(owner.template.getIssueLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("payee"))
        {
            owner.template.setPayeeLeft(owner.template.getPayeeLeft() + 1);
            owner.leftField.setText(owner.template.getPayeeLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("payee2"))
        {
            owner.template.setPayee2Left(owner.template.getPayee2Left() + 1);
            owner.leftField.setText(owner.template.getPayee2Left() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("bearer"))
        {
            owner.template.setBearerLeft(owner.template.getBearerLeft() + 1);
            owner.leftField.setText(owner.template.getBearerLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("text1"))
        {
            owner.template.setText1Left(owner.template.getText1Left() + 1);
            owner.leftField.setText(owner.template.getText1Left() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("text2"))
        {
            owner.template.setText2Left(owner.template.getText2Left() + 1);
            owner.leftField.setText(owner.template.getText2Left() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("amount"))
        {
            owner.template.setAmountLeft(owner.template.getAmountLeft() + 1);
            owner.leftField.setText(owner.template.getAmountLeft() +"");
        }
        else if (owner.currentComponent.equalsIgnoreCase("component"))
        {
            // The change is made on the custom component object itself, not through a setter on
            // the template.
            owner.template.getCustomComponent().setLeft(owner.template.getCustomComponent().getLeft() + 1);
            owner.leftField.setText(owner.template.getCustomComponent().getLeft() +"");
        }
        // Called after every click, so a name that matches no branch still causes a redraw, with
        // nothing changed.
        owner.updatePreview();
    }
}
