/*
 * Connects the Save button of the pay-to-box dialog to PayToBoxDialog.save. That method writes the
 * ticked choices and closes the dialog only when the commit succeeds; on failure the dialog stays
 * open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayToBoxSaveListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private PayToBoxDialog dialog;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   PayToBoxSaveListener(PayToBoxDialog dialog)
   {
      this.dialog = dialog;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////

   public final void actionPerformed(ActionEvent e)
   {
      dialog.save();
   }
}
