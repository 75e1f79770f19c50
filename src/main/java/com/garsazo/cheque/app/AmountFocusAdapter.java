/*
 * Handles focus on the amount field: gaining focus defers a select-all check to the event thread,
 * and losing focus reformats the text and refreshes the front preview when it differs from the
 * entry snapshot.
 */
package com.garsazo.cheque.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;

import javax.swing.SwingUtilities;

final class AmountFocusAdapter
extends FocusAdapter {
  ChequeEditor frame;
  private final String pattern;

  AmountFocusAdapter(ChequeEditor frame, String pattern) {
    this.frame = frame;
    this.pattern = pattern;
  }

  public final void focusGained(FocusEvent event) {
    SwingUtilities.invokeLater(new AmountSelectAllTask(this));
  }

  public final void focusLost(FocusEvent event) {
    DecimalFormat format = new DecimalFormat(pattern);
    // The text is rebuilt from the stored amount, so input never accepted into the cheque is
    // discarded before the comparison.
    frame.amountField.setText(format.format(frame.cheque.getAmount()));
    if (!frame.backsideSnapshot.equals(frame.amountField.getText())) {
      frame.renderFront(true);
    }      
  }
}
