/*
 * Gives the list type-ahead key handling in place of its default: each released key selects the
 * next item whose name starts with that character, ignoring case. The search runs forward from the
 * current selection and wraps round to the top.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.ListModel;

import com.garsazo.cheque.report.StoredItem;

final class TypeAheadKeyListener extends KeyAdapter
{
   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private final JList list;
   private ParticularsPanel panel;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   public TypeAheadKeyListener(ParticularsPanel panel, JList list)
   {
      super();
      this.panel = panel;
      this.list = list;
   }

   @Override
   public final void keyReleased(KeyEvent e)
   {
      String key = String.valueOf(e.getKeyChar()).toLowerCase();
      ListModel model = list.getModel();

      int selection = panel.selectedIndex;
      // When the last row is selected the search restarts at row 0; with 5 rows and row 4
      // selected, the first loop checks rows 0 to 4.
      if (panel.selectedIndex == model.getSize() - 1)
         selection = -1;

      for (int i = selection + 1; i < model.getSize(); i++)
      {
         String string = ((StoredItem) model.getElementAt(i)).getName();

         if (string != null && string.toLowerCase().startsWith(key))
         {
            list.clearSelection();
            list.setSelectedIndex(i);
            panel.selectedIndex = i;
            return;
         }
      }
      // Wrap-around pass over the rows above the selection. With row 2 selected in 5 rows, rows 3
      // and 4 are tried first, then 0 and 1, so repeated presses of one key cycle through its
      // matches.
      for (int i = 0; i < selection; i++)
      {
         String string = ((StoredItem) model.getElementAt(i)).getName();

         if (string != null && string.toLowerCase().startsWith(key))
         {
            list.clearSelection();
            list.setSelectedIndex(i);
            panel.selectedIndex = i;
            return;
         }
      }
   }

}
