/*
 * Any action on the control this listener is attached to sets the owner frame model's show type to
 * the fixed string "not_printed".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NotPrintedOptionListener implements ActionListener
{
   private ChequeRegisterLoader owner;

   NotPrintedOptionListener(ChequeRegisterLoader owner) 
   {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) 
   {
      owner.frame.model.setShowType("not_printed");
   }
}
