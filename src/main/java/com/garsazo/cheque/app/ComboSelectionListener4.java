/*
 * Pushes the combo box's current selection, cast to Account, into the owner frame model on every
 * item event. A selection change fires both a deselect and a select event, and both store the same
 * item.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class ComboSelectionListener4 implements ItemListener 
{
   private ChequeRegisterLoader owner;
   private final JComboBox comboBox;

   ComboSelectionListener4(ChequeRegisterLoader owner, JComboBox comboBox) 
   {
      this.owner = owner;
      this.comboBox = comboBox;
   }

   public final void itemStateChanged(ItemEvent event) 
   {
      owner.frame.model.setAccount((Account)comboBox.getSelectedItem()); 
   }
}
