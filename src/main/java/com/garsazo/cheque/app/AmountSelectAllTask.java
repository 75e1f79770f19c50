/*
 * Runs after focus settles on the amount field, selecting all text when it parses to zero and
 * recording the text as the snapshot AmountFocusAdapter compares on focus loss.
 */
package com.garsazo.cheque.app;

final class AmountSelectAllTask
implements Runnable {
  private AmountFocusAdapter owner;

  AmountSelectAllTask(AmountFocusAdapter owner) {
    this.owner = owner;
  }
  
  public final void run() {
    if (Double.parseDouble(
           this.owner.frame.amountField.getText()) == 0.00) {
      this.owner.frame.amountField.selectAll();
    }
    this.owner.frame.backsideSnapshot = this.owner.frame.amountField.getText();
  }
}
