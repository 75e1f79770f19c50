/*
 * Handles the add button of the particulars panel. It opens an edit dialog on a new empty
 * StoredItem and, if the user saves, appends the dialog's result to the panel's list, then calls
 * reload to rebuild the list view.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.StoredItem;

final class AddParticularsListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Fields
   // //////////////////////////////////////////////////////////////
   private ParticularsPanel panel;

   // //////////////////////////////////////////////////////////////
   // Constructors
   // //////////////////////////////////////////////////////////////
   AddParticularsListener(ParticularsPanel panel)
   {
      this.panel = panel;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////
   public final void actionPerformed(ActionEvent event)
   {
      StoredItem anItem = new StoredItem();

      ParticularsEditDialog dlg = new ParticularsEditDialog(panel.parent, panel.frame, panel.parent.messages, anItem);
      dlg.initialize();
      if (dlg.isSaved())
      {
         try
         {
            Connection con = ConnectionFactory.openConnection();
            // The new item goes into the panel's in-memory list. Reload below then replaces that
            // list with one read from the database when loading succeeds.
            panel.particulars.add(dlg.getParticular());

            con.commit();
            con.close();
         }
         catch (SQLException e)
         {
            e.printStackTrace();
            // A failure here is reported in a dialog but does not stop the reload that follows.
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
         }

         panel.reload();
      }
   }
};
