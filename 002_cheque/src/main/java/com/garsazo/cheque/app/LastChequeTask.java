package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.report.Cheque;

/**
 * Load the last cheque in the same account
 * 
 * 
 */
final class LastChequeTask implements Runnable {

    private ChequeActionDispatcher context;

    LastChequeTask(ChequeActionDispatcher dispatcher) {
        context = dispatcher;
    }

    public final void run() {
        try {
            // A mismatch between chequeKey and the cheque's current XML means unsaved edits; the
            // user saves, discards or cancels first.
            if (!context.frame.chequeKey.equalsIgnoreCase(context.frame.cheque.toXml())) {
                TripleChoiceDialog dialog = new TripleChoiceDialog(new JFrame(), context.toolkitSource.getString("chequeFrame.modifiedMesg"), context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("button.save"), ImageLoader.loadIcon("images/ok16.png"), context.toolkitSource.getString("button.dontSave"),
                                                                   ImageLoader.loadIcon("images/exclamation16.png"), context.toolkitSource.getString("button.cancel"), ImageLoader.loadIcon("images/cancel16.png"));
                int choice = dialog.showDialog();
                switch (choice) {
                    // Case 0 saves and falls through to case 1, so both continue loading; cancel
                    // returns with nothing changed.
                    case 0:
                        context.frame.saveCheque();
                    case 1:
                        break;
                    default:
                        return;
                }
            }
            Connection connection = ConnectionFactory.getConnection();
            Cheque found = Cheque.findByNumber(connection, context.frame.account.getId(), context.frame.cheque.getNumber());
            // The connection is closed before the result is used; the found cheque is then read
            // only through its own data and file.
            connection.close();
            if (found != null) {
                ((MainFrame)((ChequeFrame)context.parentWindow).owner).listenerMap.put(context.frame.cheque.getAccountId(), String.valueOf(found.getNumber()));
                context.frame.loadCheque(found.getFile());
                context.frame.revalidate();
                context.frame.repaint();
            } else {
                MessageSplash message = new MessageSplash(context.frame, context.toolkitSource.getString("chequeFrame.lastCheque"));
                message.start();
            }
        } catch (ChequeException e) {
            return;
        } catch (SQLException e) {
            return;
        }
    }

}
