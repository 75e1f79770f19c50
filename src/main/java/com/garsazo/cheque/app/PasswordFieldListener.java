/*
 * Fires when Enter is pressed in the password field and clicks the dialog's OK button, so Enter
 * follows the same checkPassword path as a mouse click. okButton is created when display builds
 * the button panel, before the dialog becomes visible.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordFieldListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private PasswordDialog3 dialog;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   PasswordFieldListener(PasswordDialog3 dialog)
   {
      this.dialog = dialog;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////

   public final void actionPerformed(ActionEvent e)
   {
      dialog.okButton.doClick();
   }
}
