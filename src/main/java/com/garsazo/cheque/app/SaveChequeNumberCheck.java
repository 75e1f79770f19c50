/*
 * Guards a cheque save against reusing a number already taken in the account, then saves through
 * the parent ChequeEditor and shows a save notice when that succeeded. It reads two per-account
 * entries kept on the MainFrame that owns the editor: accountCheques, a list of used numbers held
 * as decimal strings, and listenerMap, the number last recorded for the account. A voided cheque
 * skips both number checks and goes straight to the save.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.MessageSplash;

/**
   Task of saving the cheque after checking that its
   number is not already used in the account.
 */
final class SaveChequeNumberCheck implements Runnable {
   SaveChequeNumberCheck(CommandDispatcher2 base) {
      chequeApp = base;
   }

   @Override
   public final void run() {
      // Numbers already used in the account and the
      // number last shown for it
      ArrayList chequeNumberSequence = (ArrayList) ((MainFrame) ((ChequeEditor) chequeApp.parentFrame).parentFrame).accountCheques
            .get(chequeApp.editor.cheque.getActId());
      // Holds the number put under this account id, which the previous and next cheque tasks store
      // in plain decimal form, or null when none was put.
      String lastManualNumberWritten = (String) ((MainFrame) ((ChequeEditor) chequeApp.parentFrame).parentFrame).listenerMap
            .get(chequeApp.editor.cheque.getActId());
      // Voided cheques skip the number check
      if (!chequeApp.editor.cheque.isVoided()) {
         // A new cheque is checked by the number typed in the field; parseLong turns text such as
         // 0042 into 42, so it is looked up as "42" and matches that entry in the list.
         if (chequeApp.editor.cheque.isNew()) {
            try (Connection con = DatabaseManager.getConnection()) {
               chequeApp.editor.account.reload(con);
               long chequeNumber = Long
                     .parseLong(chequeApp.editor.chequeNumberField.getText());
               if (chequeNumberSequence.contains(String.valueOf(chequeNumber))) {
                  String[] msgBuffer = new String[1];
                  msgBuffer[0] = chequeApp.resources.getString("chequeFrame.newNumberUsed");
                  ChequeRecord.showDialog(chequeApp.editor,
                        chequeApp.resources.getString("chequeFrame.number"),
                        chequeApp.resources.getString("chequeFrame.number"), msgBuffer);
                  return;
               }
            } catch (SQLException se) {
               // A database or application failure ends the task here, with no save and no
               // message.
               return;
            } catch (AppException ae) {
               return;
            }
         } else if (!(chequeApp.editor.numberFormat.format(chequeApp.editor.cheque.getChequeNumber()))
               .equals(lastManualNumberWritten)) {
            // An existing cheque is rechecked only when its number, formatted with the editor's
            // numberFormat, differs from the number remembered for the account; the list lookup
            // then uses the unformatted decimal form of the number.
            if (chequeNumberSequence.contains(String
                  .valueOf(chequeApp.editor.cheque.getChequeNumber()))) {
               String[] msgBuffer = new String[1];
               msgBuffer[0] = chequeApp.resources.getString("chequeFrame.numberUsed");
               ChequeRecord.showDialog(chequeApp.editor,
                     chequeApp.resources.getString("chequeFrame.number"),
                     chequeApp.resources.getString("chequeFrame.number"), msgBuffer);
               return;
            }
         }
      }
      ((ChequeEditor) chequeApp.parentFrame).saveCheque();
      // saveCheque can leave the cheque unsaved, so the notice appears only when isSaved reports
      // success.
      if (((ChequeEditor) chequeApp.parentFrame).isSaved()) {
         {
            new MessageSplash(
                  chequeApp.editor,
                  chequeApp.resources.getString("chequeFrame.save"),
                  2000,
                  IconLoader.loadIcon("images/save32.png"))
            .start();
         }
      }
   }

   private CommandDispatcher2 chequeApp;
}
