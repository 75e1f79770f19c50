/*
 * Handles the delete button. After a confirmation dialog, it deletes each selected particular
 * through ParticularsDao on one shared connection and commits once. It then closes the connection,
 * drops the entry at the panel's selectedIndex from the in-memory list and reloads the view.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.dao.ParticularsDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.Particulars;

final class DeleteParticularsListener implements ActionListener
{

   // //////////////////////////////////////////////////////////////
   // Instance Fields
   // //////////////////////////////////////////////////////////////
   private ParticularsPanel panel;

   // //////////////////////////////////////////////////////////////
   // Constructors
   // //////////////////////////////////////////////////////////////
   DeleteParticularsListener(ParticularsPanel panel)
   {
      this.panel = panel;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////
   public final void actionPerformed(ActionEvent event)
   {
      // When selectedItems is null the button does nothing and no dialog appears.
      if (panel.parent.selectedItems != null)
      {
         ConfirmDialog dlg = new ConfirmDialog(panel.frame, panel.parent.messages, panel.parent.messages
               .getString("particularsFrame.deleteParticularsConfirmation"), panel.parent.messages
               .getString("particularsFrame.confirmation"));
         int status = dlg.showDialog();
         // Only status 0 goes on to delete; any other value returned by the dialog leaves
         // everything as it was.
         if (status == 0)
         {
            Connection con = null;
            try
            {
               con = ConnectionFactory.getConnection();
               for (int i = 0; i < panel.parent.selectedItems.length; i++)
               {
                  Particulars anItem = (Particulars) panel.parent.selectedItems[i];
                  ParticularsDao dao = new ParticularsDao();
                  dao.delete(con, anItem);
               }

               // One commit covers all the deletes in the loop, so an exception thrown earlier
               // skips the commit for the whole selection.
               con.commit();
            }
            catch (SQLException e)
            {
            }
            catch (ChequeException e)
            {
            }
            finally
            {
               // The connection is closed on every path, including after a failed delete.
               if (con != null)
               {
                  try
                  {
                     con.close();
                  }
                  catch (SQLException e)
                  {
                  }
               }
            }

            // Only the single entry at selectedIndex is removed here; reload then rebuilds the
            // list from the database.
            panel.particulars.remove(panel.selectedIndex);
            panel.reload();
         }
      }
   }
};
