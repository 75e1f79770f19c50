/*
 * Fills the editor from a template chosen in a dialog, writing each value into its field and then
 * copying that field's text into the cheque so both agree. The getters map across names:
 * description goes to payee, payee to particulars, memo to audit code and bank code to remarks.
 * Nothing changes unless the dialog is confirmed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeLoadAction
implements ActionListener {
  private ChequeEditor owner;

  ChequeLoadAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    IssueTemplateDialog dialog = new IssueTemplateDialog(owner,
        owner.messages, true);
    dialog.showDialog();
    if (dialog.isConfirmed()) {
      owner.payeeField.setText(dialog.getSelectedTemplate().getDescription());
      owner.cheque.setPayee(owner.payeeField.getText());
      owner.amountField.setText(dialog.getSelectedTemplate().getAmount());
      // The amount is parsed from the field text just set, so template amount text that
      // Double.parseDouble cannot read throws NumberFormatException.
      owner.cheque.setAmount(Double.parseDouble(
          owner.amountField.getText()));
      owner.particularsField.setText(dialog.getSelectedTemplate().getPayee());
      owner.cheque.setParticulars(owner.particularsField.getText());
      owner.auditCodeField.setText(dialog.getSelectedTemplate().getMemo());
      owner.cheque.setAuditCode(owner.auditCodeField.getText());
      owner.bearerBox.setSelected(dialog.getSelectedTemplate().isNonNegotiable());
      owner.cheque.setBearer(owner.bearerBox.isSelected());
      owner.remarksField.setText(dialog.getSelectedTemplate().getBankCode());
      owner.cheque.setRemarks(owner.remarksField.getText());
      // Refreshes the front preview once, after every field is set.
      owner.renderFront(false);
    }
  }
}
