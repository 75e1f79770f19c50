/*
 * Runs when Enter is pressed while the particulars list or a component inside it has focus, as
 * bound in ParticularsPanel.createListPane.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EnterKeyAction extends AbstractAction
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private ParticularsPanel panel;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   EnterKeyAction(ParticularsPanel panel)
   {
      super();
      this.panel = panel;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////
   public final void actionPerformed(ActionEvent event)
   {
      // Enter acts only in picker mode, by clicking the parent dialog's OK button; otherwise the
      // key is ignored.
      if (panel.parent.pickerMode)
         panel.parent.okButton.doClick();
   }
}
