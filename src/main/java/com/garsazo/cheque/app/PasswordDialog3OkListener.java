/*
 * Handles the OK button of PasswordDialog3 by calling checkPassword. On a match that method closes
 * the dialog with confirmed set to true; otherwise it shows an error message and leaves the dialog
 * open for another try.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordDialog3OkListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private PasswordDialog3 dialog;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   PasswordDialog3OkListener(PasswordDialog3 dialog)
   {
      this.dialog = dialog;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////

   public final void actionPerformed(ActionEvent e)
   {
      dialog.checkPassword();
   }
}
