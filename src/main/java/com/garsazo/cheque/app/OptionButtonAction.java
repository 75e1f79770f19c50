/*
 * Key-binding action for OptionDialog: sets the pane's value to its button, exactly as a click
 * does, so show maps it to 0, 1 or 2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

final class OptionButtonAction extends AbstractAction {
  
  private OptionDialog optionDialog;
  private final JButton button;

  OptionButtonAction(OptionDialog optionDialog, JButton button) {
    this.optionDialog = optionDialog;
    this.button = button;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    optionDialog.optionPane.setValue(button);
  }
}
