/*
 * Each time the selection changes, copies the JList selection into the parent dialog's
 * selectedItems array and the panel's selectedIndex. The button, mouse and key handlers then act
 * on the current rows.
 */
package com.garsazo.cheque.app;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.Particulars;

final class ParticularsSelectionListener implements ListSelectionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Fields
   // //////////////////////////////////////////////////////////////
   private ParticularsPanel particularsPanel;

   // //////////////////////////////////////////////////////////////
   // Constructors
   // //////////////////////////////////////////////////////////////
   ParticularsSelectionListener(ParticularsPanel particularsPanel)
   {
      this.particularsPanel = particularsPanel;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////
   public final void valueChanged(ListSelectionEvent event)
   {
      // With no particulars the only row is the blank string placeholder, which the Particulars
      // cast below would reject, so the update is skipped.
      if (particularsPanel.particulars.size() > 0)
      {
         List items = particularsPanel.particularsList.getSelectedValuesList();
         Object[] anItem = items.toArray();
         particularsPanel.parent.selectedItems = new Particulars[anItem.length];
         for (int i = 0; i < anItem.length; i++)
         {
            particularsPanel.parent.selectedItems[i] = (Particulars) anItem[i];
         }

         // getSelectedIndex gives the lowest selected row, or -1 when the selection is empty.
         particularsPanel.selectedIndex = particularsPanel.particularsList.getSelectedIndex();
      }
   }
};
