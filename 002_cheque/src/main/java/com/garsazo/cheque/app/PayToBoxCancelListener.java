/*
 * Closes the pay-to-box dialog from its Cancel button without calling save, so the stored
 * PAY_TO_BOX value stays as it was. PayToBoxDialog creates this listener in its constructor and
 * attaches it in createButtonPanel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PayToBoxCancelListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private PayToBoxDialog dialog;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   PayToBoxCancelListener(PayToBoxDialog dialog)
   {
      this.dialog = dialog;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////

   public final void actionPerformed(ActionEvent e)
   {
      dialog.dispose();
   }
}
