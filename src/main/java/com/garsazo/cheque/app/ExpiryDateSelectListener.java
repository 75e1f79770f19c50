/*
 * When the expiry option is selected, marks the template as having an expiry and enables the date
 * picking button. It sets no date; that is left to the calendar listener.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpiryDateSelectListener implements ActionListener {

  private IssueTemplateDialog2 dialog;

  ExpiryDateSelectListener(IssueTemplateDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    if (dialog.validTillRadio.isSelected()) {
      dialog.template.setHasExpiry(true);
      dialog.pickDateButton.setEnabled(true);
    }
  }
}
