package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.IssueTemplate;

/**
 * Action listener that builds a template from the form fields and opens the template dialog.
 *
 */
final class PrintChequeListener implements ActionListener {
    /** Parent cheque frame that provides access to the form fields. */
    private ChequeEditor frame;

    /**
     * Creates the listener that opens the template dialog.
     *
     * @param ownerRef owning cheque frame
     */
    PrintChequeListener(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Copies the current form values into a template and opens the template dialog for it.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The template dialog is only created here and handed to the second dialog as its owner.
        // It is not shown directly.
        IssueTemplateDialog pcd = new IssueTemplateDialog(frame, frame.messages);
        IssueTemplate pct = new IssueTemplate();
        // Copies the form's text fields and bearer flag as strings and a boolean, so later form
        // edits do not reach this template.
        pct.setPayee(frame.payeeField.getText());
        pct.setAmount(frame.amountField.getText());
        pct.setNotes(frame.particularsField.getText());
        pct.setAuditCode(frame.auditCodeField.getText());
        pct.setRemarks(frame.remarksField.getText());
        pct.setBearer(frame.bearerBox.isSelected());
        IssueTemplateDialog2 cd2 = new IssueTemplateDialog2(pcd, frame, frame.messages, pct);
        cd2.buildUi();
    }
}
