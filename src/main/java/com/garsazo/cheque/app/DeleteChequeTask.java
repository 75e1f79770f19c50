package com.garsazo.cheque.app;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.ChequeDao;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

/**
 * Deletes the selected cheques, files and rows, after the rights and confirmation checks, then
 * credits a tracked balance with the amounts of the cheques that were not void.
 */
final class DeleteChequeTask implements Runnable {
    private CommandDispatcher dispatcher;
    
    DeleteChequeTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final void run() {
        File[] files = this.dispatcher.frame.selectedFiles;
        // With no selection nothing is asked or deleted.
        if ((files == null) || (files.length == 0))
            return;
        // With login enabled only admins may delete; with login disabled anyone may.
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] message = new String[] { this.dispatcher.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog messageDialog = new MessageDialog(this.dispatcher.frame,
                    this.dispatcher.frame.strings,
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    message, null, IconLoader.loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
            return;
        }
        OptionDialog dialog = new OptionDialog(this.dispatcher.frame, this.dispatcher.frame.strings,
                this.dispatcher.frame.strings.getString("ccFrame.deleteConfirm"),
                this.dispatcher.frame.strings.getString("ccFrame.confirmation"));
        dialog.enableDelete();
        // Only 0, the delete choice, removes the cheques.
        if (dialog.show() != 0)
            return;
        double credit = 0.0;
        for (int i = 0; i < files.length; i++) {
            try {
                // The amount is read before deletion so it can be credited back afterwards. The
                // file holds two summary lines, then the cheque XML.
                String text = ChequeBook.readChequeText(files[i]);
                if (text.length() > 0) {
                    String body = text.substring(text.indexOf("\n") + 1);
                    Cheque cheque = Cheque.fromXml(body.substring(body.indexOf("\n")).trim());
                    if (cheque != null && !cheque.isVoided())
                        credit += cheque.getEffectiveAmount();
                    // The cheque's row goes with its file.
                    if (cheque != null) {
                        // The cheque passed to delete carries only the number and account id.
                        com.garsazo.cheque.model.Cheque toDelete = new com.garsazo.cheque.model.Cheque();
                        toDelete.setNumber(cheque.getChequeNumber());
                        toDelete.setActId(this.dispatcher.frame.currentAccount.getId());
                        Connection connection = DatabaseManager.getConnection();
                        try {
                            ChequeDao dao = new ChequeDao();
                            dao.delete(connection, toDelete);
                        } finally {
                            connection.close();
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (InputException ex) {
                ex.printStackTrace();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            // File.delete signals failure only by returning false; such a file stays on disk.
            files[i].delete();
        }
        // Give the deleted amounts back to a tracked balance, e.g. 500.00 and 120.00 give 620.00.
        if (this.dispatcher.frame.currentAccount.isBalanceTrack() && credit != 0.0) {
            try {
                Connection connection = DatabaseManager.getConnection();
                try {
                    this.dispatcher.frame.currentAccount.load(connection);
                    this.dispatcher.frame.currentAccount.setBalance(this.dispatcher.frame.currentAccount.getBalance() + credit);
                    this.dispatcher.frame.currentAccount.save(connection);
                } finally {
                    connection.close();
                }
            } catch (AppException ex) {
                ex.printStackTrace();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        this.dispatcher.frame.reload(false);
    }
}
