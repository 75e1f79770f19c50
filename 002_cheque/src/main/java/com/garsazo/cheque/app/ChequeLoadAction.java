package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChequeLoadAction
implements ActionListener {
  private ChequeFrame owner;

  ChequeLoadAction(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    IssueTemplateDialog dialog = new IssueTemplateDialog(owner,
        owner.bundle, true);
    dialog.display();
    // Each template value goes into its field and is then read back from the field into the
    // cheque, keeping both equal.
    if (dialog.isSelected()) {
      owner.payeeField.setText(dialog.getTemplate().getPayee());
      owner.cheque.setPayee(owner.payeeField.getText());
      owner.amountField.setText(dialog.getTemplate().getAmount());
      // The template amount must parse as a plain double; otherwise the exception stops here and
      // the later fields stay unfilled.
      owner.cheque.setAmount(Double.parseDouble(
          owner.amountField.getText()));
      owner.notesField.setText(dialog.getTemplate().getNotes());
      owner.cheque.setAddress(owner.notesField.getText());
      owner.auditCodeField.setText(dialog.getTemplate().getAuditCode());
      owner.cheque.setAuditCode(owner.auditCodeField.getText());
      owner.bearerBox.setSelected(dialog.getTemplate().isBearer());
      owner.cheque.setBearer(owner.bearerBox.isSelected());
      owner.remarksField.setText(dialog.getTemplate().getRemarks());
      owner.cheque.setRemarks(owner.remarksField.getText());
      // Saves once, with (true, false), after every field is set.
      owner.saveAsync(true, false);
    }
  }
}
