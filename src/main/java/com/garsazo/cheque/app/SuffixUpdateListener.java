/*
 * Persists the amount field of the owner's parent form whenever the watched document changes. Each
 * insert, remove or attribute change opens a connection, saves a DbPatch named WHOLE_NUM_SUFFIX_-1
 * whose version holds that text, and closes the connection.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class SuffixUpdateListener implements DocumentListener {

    private AccountDialog owner;

    SuffixUpdateListener(AccountDialog owner) {
        this.owner = owner;
    }

    public final void insertUpdate(DocumentEvent e) {
        this.updateSuffix();
    }

    public final void removeUpdate(DocumentEvent e) {
        this.updateSuffix();
    }

    public final void changedUpdate(DocumentEvent e) {
        this.updateSuffix();
    }

    private void updateSuffix() {
        // A failure is printed and dropped, so typing continues and the next change tries to save
        // again.
        try (Connection conn = DatabaseManager.getConnection()) {
            DbPatch patch = new DbPatch();
            patch.setPatchName("WHOLE_NUM_SUFFIX_-1");
            patch.setPatchVersion(owner.parentForm.amountField.getText());
            patch.save(conn);
        }
        catch (SQLException e) {
        	e.printStackTrace();
        }
        catch (AppException e) {
        	e.printStackTrace();
        }
    }
}
