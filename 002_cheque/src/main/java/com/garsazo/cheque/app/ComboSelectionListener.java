/*
 * Records the template chosen in a combo box on the owning account dialog, stores that template's
 * id on the dialog's account, then asks the dialog to refresh its checks; any failure is printed
 * and swallowed.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ComboSelectionListener implements ItemListener {
   private AccountDialog owner;
   private final JComboBox comboBox;
	
   ComboSelectionListener(final AccountDialog owner, final JComboBox comboBox) {
      this.owner = owner;
      this.comboBox = comboBox;
   }
	
   public final void itemStateChanged(final ItemEvent itemevent) {
			
      try {
         // 1 is ItemEvent.SELECTED, so the deselect event for the previous item is skipped and
         // each change runs once.
         if (itemevent.getStateChange() != 1)
	   return;
					
         final com.garsazo.cheque.report.Template template = (com.garsazo.cheque.report.Template)comboBox.getSelectedItem();
         owner.template = template;
	 owner.account.setTemplateId(template.getId());
         owner.refreshChecks();						      
      } catch (final Exception ex) {
         ex.printStackTrace();
      }
   }// End of method itemStateChanged
	
}// End of class ComboSelectionListener
