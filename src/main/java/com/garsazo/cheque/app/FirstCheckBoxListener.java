/*
 * Mirrors a check box into the owner frame model's show-date flag. It reads the box's current
 * state rather than the event, so select and deselect events each store the matching value.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

final class FirstCheckBoxListener implements ItemListener 
{
   private ChequeRegisterLoader owner;
   private final JCheckBox checkBox;

   FirstCheckBoxListener(ChequeRegisterLoader owner, JCheckBox checkBox) 
   {
      this.owner = owner;
      this.checkBox = checkBox;
   }

   public final void itemStateChanged(ItemEvent event) 
   {
      if (checkBox.isSelected())
         owner.frame.model.setShowDate(true);
      else
         owner.frame.model.setShowDate(false); 
   }
}
