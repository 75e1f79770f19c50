/*
 * Runs as a dispatcher task. It checks the user's rights, reads the payee selection from the main
 * frame's customer view and asks for confirmation. It then deletes each selected payee on one
 * shared connection with a single commit, and finally clears the selection and reloads the list.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.dao.CustomerDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Deletes the payees selected in the main window's payee list, after the user confirms; only admins
 * may when login is enabled.
 */
final class DeletePayeeTask implements Runnable {
    private CommandDispatcher dispatcher;

    DeletePayeeTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // The admin check applies only when a session store exists and login is enabled; with no
        // session store, or with login off, anyone may delete.
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            NewUserTask.showNoRight(dispatcher);
            return;
        }
        PayeeListDialog list = dispatcher.frame.customerView;
        // With no selection, no dialog is shown and nothing is deleted.
        if (list == null || list.selectedPayees == null || list.selectedPayees.length == 0) {
            return;
        }
        OptionDialog dialog = new OptionDialog(dispatcher.frame, dispatcher.frame.strings, dispatcher.frame.strings.get("ccFrame.deleteConfirm"),
                dispatcher.frame.strings.get("ccFrame.confirmation"));
        dialog.enableDelete();
        // Only 0, the delete choice, removes payees.
        if (dialog.show() != 0) {
            return;
        }
        Connection connection = null;
        try {
            connection = DatabaseManager.getConnection();
            CustomerDao dao = new CustomerDao();
            for (int i = 0; i < list.selectedPayees.length; i++) {
                dao.delete(connection, list.selectedPayees[i]);
            }
            connection.commit();
            // The connection is closed and set to null here so that the finally block does not
            // close it again; a failure in the loop skips the commit.
            connection.close();
            connection = null;
        } catch (AppException ex) {
            ex.printStackTrace();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // This runs even after an error, which is only printed, so the list is reloaded from the
        // database in both cases.
        list.selectionModel.clearSelection();
        list.reloadPayees();
    }
}
