/*
 * Any action on the control this listener is attached to sets the owner frame model's show type to
 * the fixed string "printed".
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintedOptionListener implements ActionListener
{
   private ChequeRegisterLoader owner;

   PrintedOptionListener(ChequeRegisterLoader owner) 
   {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) 
   {
      owner.frame.model.setShowType("printed");
   }
}
