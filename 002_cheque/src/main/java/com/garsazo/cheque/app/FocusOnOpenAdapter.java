/*
 * Moves keyboard focus to the given button when the window it listens to is first opened, since
 * windowOpened fires once per window.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class FocusOnOpenAdapter extends WindowAdapter {

  private final JButton focusButton;

  FocusOnOpenAdapter(ContactDialog contactDialog, JButton focusButton) {
    this.focusButton = focusButton;
  }

  @Override
  public final void windowOpened(WindowEvent e) {
    focusButton.requestFocus();
  }
}
