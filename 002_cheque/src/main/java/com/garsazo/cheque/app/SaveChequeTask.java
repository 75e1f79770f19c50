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

    private ChequeActionDispatcher context;
    
    SaveChequeTask(ChequeActionDispatcher dispatcher) {
        context = dispatcher;
    }

    public final void run() {
       // Numbers already used in this account, held as strings, and the number cached when the
       // cheque was loaded.
       ArrayList usedNumbers = (ArrayList) ((MainFrame)((ChequeFrame) context.parentWindow).owner).accountCheques.get(context.frame.cheque.getAccountId());
       String savedNumber = (String) ((MainFrame)((ChequeFrame)context.parentWindow).owner).listenerMap.get(context.frame.cheque.getAccountId());
       // Void cheques skip both number checks and are always saved.
       if (!context.frame.cheque.isVoid()) {
           if (context.frame.cheque.isNew()) {
               try {
                   Connection connection = ConnectionFactory.getConnection();
                   // The account is saved before the number is checked; the number field must hold
                   // digits only, or parseLong throws NumberFormatException.
                   context.frame.account.save(connection);
                   long number = Long.parseLong(context.frame.numberField.getText());
                   connection.close();
                   // A new cheque may not reuse a number already in the account; the save stops
                   // after the notice.
                   if (usedNumbers.contains(String.valueOf(number))) {
                       MessageDialog messageDialog = new MessageDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.number"), context.toolkitSource.getString("chequeFrame.number"), new String[]{context.toolkitSource.getString("chequeFrame.newNumberUsed")}, null, ImageLoader.loadIcon("images/info32.png"));
                       messageDialog.setVisible(true);
                       return;
                   }
               } catch (ChequeException e) {
               } catch (SQLException e) {

               }
           } else {
               // An existing cheque is only checked for duplicates when its formatted number
               // differs from the cached one, so resaving unchanged is allowed.
               if (!context.frame.numberFormat.format(context.frame.cheque.getNumber()).equals(savedNumber)) {
                   if (usedNumbers.contains(new StringBuilder().append(context.frame.cheque.getNumber()).toString())) {
                       MessageDialog messageDialog = new MessageDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.number"), context.toolkitSource.getString("chequeFrame.number"), new String[]{context.toolkitSource.getString("chequeFrame.numberUsed")}, null, ImageLoader.loadIcon("images/info32.png"));
                       messageDialog.setVisible(true);
                       return;
                   }
               }
           }
       }
       ((ChequeFrame) context.parentWindow).saveCheque();
       // The confirmation is shown only when the save succeeded.
       if (((ChequeFrame) context.parentWindow).isSaved()) {
           MessageSplash message = new MessageSplash(context.frame, context.toolkitSource.getString("chequeFrame.save"), 2000, ImageLoader.loadIcon("images/save32.png"));
           message.start();
       }
    }

}
