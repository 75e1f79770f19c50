/*
 * Handles the edit button by opening ParticularsEditDialog on a clone of the first selected
 * particular. The panel is reloaded from the database only when that dialog reports it was saved.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.Particulars;

final class EditParticularsListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Fields
   // //////////////////////////////////////////////////////////////
   private ParticularsPanel panel;

   // //////////////////////////////////////////////////////////////
   // Constructors
   // //////////////////////////////////////////////////////////////
   EditParticularsListener(ParticularsPanel panel)
   {
      this.panel = panel;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////
   public final void actionPerformed(ActionEvent event)
   {
      if (panel.parent.selectedItems[0] != null)
      {
         // The dialog edits a clone, so the object held in selectedItems is not the one handed to
         // it; the list shows saved changes only after reload.
         Particulars anItem = (Particulars) panel.parent.selectedItems[0].clone();
         ParticularsEditDialog dlg = new ParticularsEditDialog(panel.parent, panel.frame, panel.parent.messages, anItem);
         dlg.initialize();
         if (dlg.isSaved())
         {
            panel.reload();
         }
      }
   }
};
