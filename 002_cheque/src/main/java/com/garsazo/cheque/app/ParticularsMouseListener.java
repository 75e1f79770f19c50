/*
 * Turns a double-click on the particulars list into a button press: the parent's OK button in
 * picker mode, the edit button otherwise.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ParticularsMouseListener extends MouseAdapter
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private ParticularsPanel panel;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   ParticularsMouseListener(ParticularsPanel panel)
   {
      super();
      this.panel = panel;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////
   public final void mouseClicked(MouseEvent e)
   {
      // The size check skips the blank placeholder row shown when there are no particulars, and
      // single clicks are left to normal selection handling.
      if (panel.particulars.size() > 0 && e.getClickCount() == 2)
      {
         // Both buttons act on selectedItems, so nothing happens when it is empty.
         if (panel.parent.selectedItems.length > 0)
         {
            if (panel.parent.pickerMode)
               panel.parent.okButton.doClick();
            else
               panel.editButton.doClick();
         }
      }
   }
}
