/*
 * Opens a modal audit code picker when the load button is pressed. Only if the user accepts a
 * choice does it write the first chosen code's text into the audit code field.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class AuditCodeLoadListener implements ActionListener {

  private IssueTemplateDialog2 dialog;
  private final JTextField auditCodeField;

  AuditCodeLoadListener(IssueTemplateDialog2 dialog,
                        final JTextField auditCodeField) {
    this.dialog = dialog;
    this.auditCodeField = auditCodeField;
  }

  public final void actionPerformed(ActionEvent e) {
    IssueTemplateDialog d = dialog.parent;

    /** @note show the audit code list dialog */
    AuditCodeDialog ad = new AuditCodeDialog(dialog.owner,
                                             dialog.bundle, true);
    ad.showAuditCodes();
    // Setting the field's text fires its document listener, which copies the code into the
    // template in turn.
    if (ad.isAccepted()) {
      auditCodeField.setText(ad.
                                      getFirstCode().getCode());
    }
  }
}
