/*
 * Saves the whole-number suffix typed in the account dialog's owner each time that text changes,
 * then asks AccountDialog to refresh its cheque options. Insert, remove and attribute changes all
 * run the same save, so each edit opens a connection from ConnectionManager and writes one
 * AppSettings entry through saveOrUpdate.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

/**
 * The listener to look out for change in number suffix.
 * When this change is detected, numbers of cheques are updated.
 */
final class NumberSuffixListener implements DocumentListener {

    // Variable declaration
    private AccountDialog owner;

    // Constructor
    NumberSuffixListener(AccountDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void insertUpdate(DocumentEvent e) {
        updateWholeNumSuffix();
    }

    @Override
    public final void removeUpdate(DocumentEvent e) {
        updateWholeNumSuffix();
    }

    @Override
    public final void changedUpdate(DocumentEvent e) {
        updateWholeNumSuffix();
    }

    /**
     * Updates the number suffix
     */
    private void updateWholeNumSuffix() {
        try (Connection conn = ConnectionManager.getConnection()) {
            AppSettings appSettings = new AppSettings();
            // Every change is written under this one fixed key, with the field text as it stands,
            // untrimmed.
            appSettings.setKey("WHOLE_NUM_SUFFIX_-1");
            appSettings.setValue(owner.owner.suffixField.getText());
            appSettings.saveOrUpdate(conn);
            conn.close();
            owner.refreshChequeOptions();
        } catch (SQLException sqle) {
            // Database and input failures are only printed, and the refresh after the try still
            // runs, so the options are redrawn even when the save did not succeed.
            sqle.printStackTrace();
        } catch (InputException ie) {
            ie.printStackTrace();
        }
        owner.refreshChequeOptions();
    }
}
