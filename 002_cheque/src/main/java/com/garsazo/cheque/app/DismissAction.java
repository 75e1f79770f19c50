/*
 * Closes the pay-to-box dialog without saving; PayToBoxDialog binds it to the Escape key in its
 * constructor.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DismissAction extends AbstractAction
{
   private PayToBoxDialog dialog;

   DismissAction(PayToBoxDialog dialog)
   {
      super();
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent event)
   {
      dialog.dispose();
   }
}
