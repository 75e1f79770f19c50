/*
 * Closes the monthly statement window by dispatching a WINDOW_CLOSING event for its frame, so the
 * window's own closing handling runs instead of a plain dispose.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

final class MonthlyStatementEscapeAction extends AbstractAction {

  private MonthlyStatementFrame frame;

  MonthlyStatementEscapeAction(MonthlyStatementFrame monthlyStatementFrame) {
    frame = monthlyStatementFrame;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    frame.dispatchEvent(new WindowEvent(frame.frame,
        WindowEvent.WINDOW_CLOSING));
  }
}
