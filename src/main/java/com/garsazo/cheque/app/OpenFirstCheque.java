package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;

import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.MessageSplash;

/**
   The task of moving to the previous cheque of the account,
   offering to save pending changes first.
*/
final class OpenFirstCheque implements Runnable {

   /**
    * Keeps the dispatcher whose editor, resources and parent frame are read on each run.
    */
   OpenFirstCheque(CommandDispatcher2 base) {
      chequeApp = base;
   }

   /**
      Shows the previous cheque, or a notice when the
      current one is already the first.
   */
   @Override
   public final void run() {
      try {
         if (!chequeApp.editor.lastSavedText.equals(chequeApp.editor.cheque.toXml())) {
            JFrame owner = new JFrame();
            OptionDialog optionDialog = new OptionDialog(
                  owner,
                  chequeApp.resources.getString("chequeFrame.modifiedMesg"),
                  chequeApp.resources.getString("chequeFrame.cheque"),
                  chequeApp.resources.getString("button.save"),
                  IconLoader.loadIcon("images/ok16.png"),
                  chequeApp.resources.getString("button.dontSave"),
                  IconLoader.loadIcon("images/exclamation16.png"),
                  chequeApp.resources.getString("button.cancel"),
                  IconLoader.loadIcon("images/cancel16.png"));
            // Response 0 saves, then moves. Response 1 moves on and drops the edits. Any other
            // response keeps the current cheque.
            int responseCode = optionDialog.show();
            owner.dispose();
            if (responseCode == 0)
               chequeApp.editor.saveCheque();
            else if (responseCode != 1) // anything but "don't save"
               return;
         }
         Cheque tempCq;
         try (Connection c = DatabaseManager.getConnection()) {
            // The search is relative to the current cheque number within the editor's account.
            tempCq = Cheque.findPreviousCheque(c, chequeApp.editor.account.getId(),
                  chequeApp.editor.cheque.getChequeNumber());
         }
         // A cheque found for the account stores its number in the main frame's map, keyed by
         // account id, as plain String.valueOf text. SaveChequeNumberCheck compares that text with
         // the formatted cheque number.
         if (tempCq != null) {
            // Remember the shown cheque number for the account
            ((MainFrame) ((ChequeEditor) chequeApp.parentFrame).parentFrame).listenerMap
                  .put(chequeApp.editor.cheque.getActId(), String.valueOf(tempCq.getChequeNumber()));
            // Fill up the related fields
            chequeApp.editor.loadCheque(tempCq.getFile());
            // Draw window
            chequeApp.editor.revalidate();
            // Revalidate before repaint, so the layout changed by loadCheque is in place when drawn.
            chequeApp.editor.repaint();
         } else {
            // Display notice for no more
            {
               new MessageSplash(
                     chequeApp.editor,
                     chequeApp.resources.getString("chequeFrame.firstCheque")).start();
            }
         }
      } catch (SQLException e) {
         new MessageSplash(chequeApp.editor, String.valueOf(e.getMessage())).start();
      } catch (AppException e) {
         new MessageSplash(chequeApp.editor, String.valueOf(e.getMessage())).start();
      }
   }

   private CommandDispatcher2 chequeApp;
} // OpenFirstCheque
