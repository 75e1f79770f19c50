package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class FourthCheckBoxListener implements ItemListener 
{
   private ChequeRegisterLoader owner;
   private final JCheckBox checkBox;

   FourthCheckBoxListener(ChequeRegisterLoader owner, JCheckBox checkBox) 
   {
      this.owner = owner;
      this.checkBox = checkBox;
   }

   /**
    * Copies the check box state into the show-voucher-number flag. This runs on both select and deselect.
    */
   public final void itemStateChanged(ItemEvent event) 
   {
      if (checkBox.isSelected())
         owner.frame.model.setShowPvNumber(true);
      else
         owner.frame.model.setShowPvNumber(false); 
   }
}
