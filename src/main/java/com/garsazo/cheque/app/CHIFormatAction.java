/*
 * Sets the cheque language to "CHI" when the traditional Chinese button is selected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CHIFormatAction
implements ActionListener {
  private ChequeEditor owner;

  CHIFormatAction(ChequeEditor owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    if (this.owner.traditionalChineseButton.isSelected()) {
      this.owner.cheque.setLanguage("CHI");
    }
    // Runs even when the button is unselected, so the preview redraws with the unchanged language.
    this.owner.renderFront(false);
  }
}
