/*
 * Saves the editor's cheque after checking that its number is not already used in the account,
 * then shows a save splash when the editor reports success. Used numbers come from the main
 * frame's accountCheques list for the account. The number last loaded comes from its listenerMap,
 * which the first and last navigation tasks fill. Void cheques skip the number checks entirely.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.MessageSplash;

/**
 * Save the current Cheque
 * 
 * 
 */
final class SaveChequeTask implements Runnable {

    private CommandDispatcher2 context;
    
    SaveChequeTask(CommandDispatcher2 dispatcher) {
        context = dispatcher;
    }

    public final void run() {
       ArrayList usedNumbers = (ArrayList) ((MainFrame)((ChequeEditor) context.parentFrame).parentFrame).accountCheques.get(context.editor.cheque.getAccountId());
       String savedNumber = (String) ((MainFrame)((ChequeEditor)context.parentFrame).parentFrame).listenerMap.get(context.editor.cheque.getAccountId());
       if (!context.editor.cheque.isVoid()) {
           if (context.editor.cheque.isNew()) {
               Connection connection = null;
               try {
                   connection = ConnectionFactory.getConnection();
                   // The account is saved on this connection before the number check, so that
                   // write happens even when the check below stops the cheque save.
                   context.editor.account.save(connection);
                   // The typed number is parsed and turned back into a string before the lookup,
                   // so "000123" is checked as "123".
                   long number = Long.parseLong(context.editor.chequeNumberField.getText());
                   if (usedNumbers.contains(String.valueOf(number))) {
                       MessageDialog messageDialog = new MessageDialog(context.editor, context.resources, context.resources.getString("chequeFrame.number"), context.resources.getString("chequeFrame.number"), new String[]{context.resources.getString("chequeFrame.newNumberUsed")}, null, ImageLoader.loadIcon("images/info32.png"));
                       messageDialog.setVisible(true);
                       return;
                   }
               } catch (ChequeException e) {
                   return;
               } finally {
                   if (connection != null) {
                       try {
                           connection.close();
                       } catch (SQLException e) {
                       }
                   }
               }
           } else {
               // An existing cheque is checked only when its formatted number differs from the one
               // recorded at load, so keeping its own number, which is already in the list, is not
               // a clash.
               if (!context.editor.numberFormat.format(context.editor.cheque.getNumber()).equals(savedNumber)) {
                   if (usedNumbers.contains(String.valueOf(context.editor.cheque.getNumber()))) {
                       MessageDialog messageDialog = new MessageDialog(context.editor, context.resources, context.resources.getString("chequeFrame.number"), context.resources.getString("chequeFrame.number"), new String[]{context.resources.getString("chequeFrame.numberUsed")}, null, ImageLoader.loadIcon("images/info32.png"));
                       messageDialog.setVisible(true);
                       return;
                   }
               }
           }
       }
       ((ChequeEditor) context.parentFrame).saveCheque();
       if (((ChequeEditor) context.parentFrame).isSaved()) {
           MessageSplash message = new MessageSplash(context.editor, context.resources.getString("chequeFrame.save"), 2000, ImageLoader.loadIcon("images/save32.png"));
           message.start();
       }
    }

}
