/*
 * Handles the refresh button of the lock-conflict dialog by discarding this editor and reloading
 * the main window.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RetryListener implements ActionListener {

  private MonthlyStatementFrame frame;

  RetryListener(MonthlyStatementFrame monthlyStatementFrame) {
    frame = monthlyStatementFrame;
  }

  @Override
    public final void actionPerformed(ActionEvent actionEvent) {
    // Requires the owning window to be a MainFrame; any other owner makes the cast fail.
    frame.dispose();
    ((MainFrame)frame.frame).refresh();
    frame.saved = false;
  }
}
