/*
 * Handles a press in the template dialog by lowering the selected cheque element's top value by
 * one and showing the new value. The dialog's componentType string picks which getter and setter
 * pair is used. The top value is read, lowered by one and written back, then read again into
 * bottomField, so the field shows what the template now holds. The preview is redrawn afterwards,
 * whichever type was selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecrementCountListener implements ActionListener
{
    /**
     * Dialog whose template, componentType, bottomField and refreshPreview are used on every
     * press; this listener keeps no state of its own.
     */
    private TemplateDialog frame;

    DecrementCountListener(TemplateDialog f)
    {
        frame = f;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // Types are compared ignoring case, so "Crossed" or "CROSSED" also take this branch. The
        // branches are tried in order and at most one runs. Example: a crossed top of 12 becomes
        // 11 and bottomField shows "11"; a top of 0 becomes -1, since no bound is checked here.
        if (frame.componentType.equalsIgnoreCase("crossed"))
        {
            frame.template.setCrossedTop(frame.template.getCrossedTop() - 1);
            // Appending "" turns the int into its decimal text for the field.
            frame.bottomField.setText(frame.template.getCrossedTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("non_negotiable"))
        {
            frame.template.setNonNegotiableTop(frame.template.getNonNegotiableTop() - 1);
            frame.bottomField.setText(frame.template.getNonNegotiableTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("not_transferable"))
        {
            frame.template.setNotTransferableTop(frame.template.getNotTransferableTop() - 1);
            frame.bottomField.setText(frame.template.getNotTransferableTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("first_payee_only"))
        {
            frame.template.setFirstPayeeOnlyTop(frame.template.getFirstPayeeOnlyTop() - 1);
            frame.bottomField.setText(frame.template.getFirstPayeeOnlyTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("payable_on_date_only"))
        {
            frame.template.setPayableOnDateOnlyTop(frame.template.getPayableOnDateOnlyTop() - 1);
            frame.bottomField.setText(frame.template.getPayableOnDateOnlyTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("date"))
        {
            frame.template.setDateTop(frame.template.getDateTop() - 1);
            frame.bottomField.setText(frame.template.getDateTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("issue"))
        {
            frame.template.setIssueTop(frame.template.getIssueTop() - 1);
            frame.bottomField.setText(frame.template.getIssueTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("pv"))
        {
            frame.template.setPvTop(frame.template.getPvTop() - 1);
            frame.bottomField.setText(frame.template.getPvTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("payee"))
        {
            frame.template.setPayeeTop(frame.template.getPayeeTop() - 1);
            frame.bottomField.setText(frame.template.getPayeeTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("payee2"))
        {
            frame.template.setPayee2Top(frame.template.getPayee2Top() - 1);
            frame.bottomField.setText(frame.template.getPayee2Top() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("bearer"))
        {
            frame.template.setBearerTop(frame.template.getBearerTop() - 1);
            frame.bottomField.setText(frame.template.getBearerTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("text1"))
        {
            frame.template.setText1Top(frame.template.getText1Top() - 1);
            frame.bottomField.setText(frame.template.getText1Top() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("text2"))
        {
            frame.template.setText2Top(frame.template.getText2Top() - 1);
            frame.bottomField.setText(frame.template.getText2Top() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("text3"))
        {
            frame.template.setText3Top(frame.template.getText3Top() - 1);
            frame.bottomField.setText(frame.template.getText3Top() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("amount"))
        {
            frame.template.setAmountTop(frame.template.getAmountTop() - 1);
            frame.bottomField.setText(frame.template.getAmountTop() + "");
        }
        else if (frame.componentType.equalsIgnoreCase("component"))
        {
            // The custom element keeps its coordinates on the object returned by
            // getCustomComponent, not on the template itself, so both the write and the read go
            // through that object.
            frame.template.getCustomComponent().setTop(frame.template.getCustomComponent().getTop() - 1);
            frame.bottomField.setText(frame.template.getCustomComponent().getTop() + "");
        }

        // Runs even when no branch matched, so an unknown type redraws the preview with nothing
        // changed.
        frame.refreshPreview();
    }
}
