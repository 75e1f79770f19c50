/*
 * Closes the contact dialog; ContactDialog uses it for both the OK button and the Enter key.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener
{
  private ContactDialog dialog;
  
  CloseActionListener(ContactDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    this.dialog.dispose();
  }
}
