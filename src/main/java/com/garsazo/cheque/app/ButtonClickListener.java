/*
 * Forwards any action event to one button by calling doClick on it, so that button's own listeners
 * handle the event.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonClickListener implements ActionListener {
  private final JButton button;
  
  ButtonClickListener(PayeeListDialog mainWindow, JButton button) {
    this.button = button;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    button.doClick();
  }
}
