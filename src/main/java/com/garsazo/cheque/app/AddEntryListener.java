/*
 * Handles the add-account action. It opens an AccountDialog on a new Account and reads getSaved as
 * soon as buildAndShow returns. Only when that reports a save does it add the returned account to
 * the owning panel's bookList, commit and close a DatabaseManager connection, and reload the
 * panel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.DatabaseManager;

final class AddEntryListener implements ActionListener {

    private ChequeBookPanel owner;

    AddEntryListener(ChequeBookPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ae) {
        Account account = new Account();
        AccountDialog dialog = new AccountDialog(owner.owner, owner.frame, owner.owner.messages,account);
        dialog.buildAndShow();

        // the save operation was successful
        if (dialog.getSaved()) {
            try {
                Connection conn = DatabaseManager.getConnection();
                try {
                    // The finally block closes the connection whether add or commit throws; a
                    // SQLException is dropped and the reload below still runs.
                    owner.bookList.add(dialog.getAccount());
                    conn.commit();
                } finally {
                    conn.close();
                }
            } catch (SQLException e) {
                // ignore
            }

            // reload the accounts list
            owner.reload();
        }
    }
}
