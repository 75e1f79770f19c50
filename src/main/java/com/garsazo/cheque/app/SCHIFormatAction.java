/*
 * Sets the cheque language to "SCHI" when the simplified Chinese button is selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SCHIFormatAction
implements ActionListener {
  private ChequeEditor owner;

  SCHIFormatAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (this.owner.simplifiedChineseButton.isSelected()) {
      this.owner.cheque.setLanguage("SCHI");
    }
    // Runs even when the button is unselected, so the preview redraws with the unchanged language.
    this.owner.renderFront(false);
  }
}
