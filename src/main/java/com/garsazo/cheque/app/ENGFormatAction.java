/*
 * Sets the cheque language to "ENG" when the English button is selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ENGFormatAction
implements ActionListener {
  private ChequeEditor owner;

  ENGFormatAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (this.owner.englishButton.isSelected()) {
      this.owner.cheque.setLanguage("ENG");
    }
    // Runs even when the button is unselected, so the preview redraws with the unchanged language.
    this.owner.renderFront(false);
  }
}
