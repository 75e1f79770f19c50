/*
 * Handles the welcome dialog's Using button by saving showWizard as SHOW_WIZARD and then disposing
 * the dialog, without opening anything else.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class UsingButtonListener implements ActionListener {
    private WelcomeDialog dialog;

    UsingButtonListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        Connection connection = null;
        try {
            connection = ConnectionManager.getConnection();
            AppSettings settings;
            settings = new AppSettings();
            settings.setKey("SHOW_WIZARD");
            settings.setValue(String.valueOf(this.dialog.showWizard));
            settings.saveOrUpdate(connection);
        } catch (InputException e) {
        } finally {
            // The connection is closed in finally whether or not saving succeeded, and a failure
            // to close is ignored.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                }
            }
        }

        // Disposal follows the save attempt even when an InputException was raised.
        this.dialog.dispose();
    }
}
