/*
 * Handles the Cancel button of PasswordDialog3 by clearing confirmed before disposing. Once the
 * modal dialog returns to its caller, isConfirmed reports false and the password counts as not
 * entered.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordDialog3CancelListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private PasswordDialog3 dialog;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   PasswordDialog3CancelListener(PasswordDialog3 dialog)
   {
      this.dialog = dialog;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////

   public final void actionPerformed(ActionEvent e)
   {
      dialog.confirmed = false;
      dialog.dispose();
   }
}
