/*
 * Handles the Cancel button: it disposes the dialog and clears saved, so the caller of
 * showSettings sees that nothing was saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener8 implements ActionListener {
  private PrinterSettingsDialog owner;

  CancelListener8(final PrinterSettingsDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent e) {
    this.owner.dispose();
    this.owner.saved = false;
  }
}
