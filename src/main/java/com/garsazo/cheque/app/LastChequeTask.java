/*
 * Moves the editor to the cheque that Cheque.findNextCheque returns for the current account and
 * cheque number, once any unsaved edits are saved, discarded or the move is cancelled. On success
 * the found number goes into the main frame's listenerMap under the account id, where
 * SaveChequeTask reads it as the number last loaded, and the cheque file is loaded. A null result
 * shows a splash, and database or cheque errors appear in an error dialog.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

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

    private CommandDispatcher2 context;

    LastChequeTask(CommandDispatcher2 dispatcher) {
        context = dispatcher;
    }

    public final void run() {
        try {
            // A mismatch between lastSavedText and the cheque's current XML means unsaved edits; the
            // user saves, discards or cancels first.
            if (!context.editor.lastSavedText.equals(context.editor.cheque.toXml())) {
                TripleChoiceDialog dialog = new TripleChoiceDialog(new JFrame(), context.resources.getString("chequeFrame.modifiedMesg"), context.resources.getString("chequeFrame.cheque"), context.resources.getString("button.save"), ImageLoader.loadIcon("images/ok16.png"), context.resources.getString("button.dontSave"),
                                                                   ImageLoader.loadIcon("images/exclamation16.png"), context.resources.getString("button.cancel"), ImageLoader.loadIcon("images/cancel16.png"));
                int choice = dialog.showDialog();
                // Case 0 saves and falls through to case 1's break, so either choice continues;
                // cancel or any other value returns with nothing changed.
                switch (choice) {
                    case 0:
                        context.editor.saveCheque();
                    case 1:
                        break;
                    default:
                        return;
                }
            }
            // Closing in finally releases the connection whether the lookup returns or throws.
            Connection connection = ConnectionFactory.getConnection();
            Cheque found;
            try {
                found = Cheque.findNextCheque(connection, context.editor.account.getId(), context.editor.cheque.getNumber());
            } finally {
                connection.close();
            }
            if (found != null) {
                ((MainFrame)((ChequeEditor)context.parentFrame).parentFrame).listenerMap.put(context.editor.cheque.getAccountId(), String.valueOf(found.getNumber()));
                context.editor.loadCheque(found.getFile());
                context.editor.revalidate();
                context.editor.repaint();
            } else {
                // With nothing returned the current cheque stays loaded and the lastCheque splash
                // is shown.
                MessageSplash message = new MessageSplash(context.editor, context.resources.getString("chequeFrame.lastCheque"));
                message.start();
            }
        } catch (ChequeException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), context.resources.getString("chequeFrame.cheque"), JOptionPane.ERROR_MESSAGE);
            return;
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), context.resources.getString("chequeFrame.cheque"), JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

}
