/*
 * Cancel button handler for PasswordDialog2: it disposes the dialog and leaves confirmed false, so
 * the caller sees that no change was accepted.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordCancelListener2 implements ActionListener
  {
    private PasswordDialog2 dialog;
    
    PasswordCancelListener2(PasswordDialog2 dialog)
      {
        super();
        this.dialog = dialog;
      }
    
    public final void actionPerformed(ActionEvent evt)
      {
        this.dialog.dispose();
        this.dialog.confirmed = false;
      }
  }
