package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Every edit to the owner's parentForm.codeField stores the field's current text as the patch
 * version of a DbPatch with a fixed name. Each change opens its own connection.
 */
final class FilterDocumentListener implements DocumentListener {

    private AccountDialog owner;


    FilterDocumentListener(AccountDialog owner) {
        this.owner = owner;
    }

    public final void insertUpdate(DocumentEvent event) {
        applyFilter();
    }

    public final void removeUpdate(DocumentEvent event) {
        applyFilter();
    }

    /**
     * Plain text fields do not fire attribute changes, so insert and remove events are what
     * trigger this in practice.
     */
    public final void changedUpdate(DocumentEvent event) {
        applyFilter();
    }

    private void applyFilter() {
        try {
            Connection connection = DatabaseManager.getConnection();
            try {
                DbPatch patch = new DbPatch();
                patch.setPatchName("CENT_-1");
                patch.setPatchVersion(owner.parentForm.codeField.getText());
                patch.save(connection);
            } finally {
                connection.close();
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        catch (AppException e) {
            e.printStackTrace();
        }
    }
}
