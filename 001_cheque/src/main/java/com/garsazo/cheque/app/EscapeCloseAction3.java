/*
 * Action bound to Escape in the dialog's root pane. It clears saved and disposes the dialog, so
 * Escape works like Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeCloseAction3 extends AbstractAction {
  private PrinterSettingsDialog owner;

  EscapeCloseAction3(final PrinterSettingsDialog owner) {
    super();
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent e) {
    this.owner.saved = false;
    this.owner.dispose();
  }
}
