/*
 * Handles the OK button of WorkingModeDialog by writing the chosen mode and its details into the
 * dialog's fields. For server mode it may collect an admin password, question and answer through
 * AdminPasswordDialog, then confirms and closes the dialog. For client mode it runs a query
 * against an HSQLDB server at the typed host; only a query that yields a result set confirms and
 * closes the dialog, otherwise a message dialog asks the user to check the server and the dialog
 * stays open for another try.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.prefs.Preferences;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.IconLoader;

final class WorkingModeOkListener implements ActionListener {
    private WorkingModeDialog dialog;

    private final JRadioButton jrb_server;
    private final JRadioButton jrb_client;
    private final JTextField jtf_host;

    WorkingModeOkListener(WorkingModeDialog dialog,
            JRadioButton jrb_server, JRadioButton jrb_client,
            JTextField jtf_host) {
        this.dialog = dialog;
        this.jrb_server = jrb_server;
        this.jrb_client = jrb_client;
        this.jtf_host = jtf_host;
    }

    public final void actionPerformed(ActionEvent evt) {
        // With neither radio selected, neither branch runs and the dialog stays open unchanged.
        if (jrb_server.isSelected()) {
            dialog.mode = "SERVER";

            Preferences userPref = Preferences.userRoot();
            String configAutomation = userPref.get("EvsCpnPreserve", "");

            // The admin dialog is skipped only when the user preference EvsCpnPreserve holds
            // "true" in any letter case; a missing key reads as "" and the dialog is shown.
            if (!configAutomation.equalsIgnoreCase("true")) {
                AdminPasswordDialog adminDlg = new AdminPasswordDialog(dialog.owner);

                adminDlg.showDialog();

                // If the admin dialog is not confirmed, password, question and answer stay empty,
                // but server mode is still confirmed below.
                if (adminDlg.isConfirmed()) {
                    dialog.password = new String(adminDlg.getPassword().getPassword());
                    dialog.question = adminDlg.getQuestion();
                    dialog.answer = adminDlg.getAnswer();
                }
            }

            // Disposing ends the modal wait in showDialog; confirmed is set in the same event,
            // before the caller can read it.
            dialog.dispose();
            dialog.confirmed = true;
        } else if (jrb_client.isSelected()) {
            // The wait cursor covers the connection attempt, which runs on the event thread and
            // blocks it until the attempt ends.
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            dialog.mode = "CLIENT";

            boolean ok = false;

            // Check that the server database answers a query.
            try {
                // Loads the HSQLDB driver class by name so DriverManager can find a driver for the
                // hsqldb URL.
                Class.forName("org.hsqldb.jdbcDriver");
                try (Connection conn = DriverManager.getConnection("jdbc:hsqldb:hsql://" + jtf_host.getText().trim() + "/chequedb", "sa", "");
                        PreparedStatement ps = conn.prepareStatement("SELECT cfg_name FROM config")) {

                boolean result = ps.execute();

                // execute returns true when the query produced a result set, so a successful
                // SELECT counts as reachable even if the config table is empty.
                if (result) {
                    ok = true;
                }

                ps.close();
                }
            } catch (Exception e) {
                // Any failure, whether a missing driver, an unknown host, a refused connection or
                // a missing config table, counts as not connected.
                ok = false;
            }

            // The cursor is reset before the message dialog appears, so it shows normally during
            // the message.
            dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // On failure the mode is already "CLIENT" while confirmed is false and the dialog
            // stays open for another host.
            if (!ok) {
                dialog.confirmed = false;
                String message[] = new String[1];
                message[0] = "Please ensure the server is started and the Host / IP Address is correct.";

                (new MessageDialog(dialog.owner, dialog.bundle,
                        "Server cannot be connected",
                        "Server cannot be connected", message, null,
                        IconLoader.loadIcon("images/"
                        + "info32.png"))).setVisible(true);
            } else {
                dialog.confirmed = true;

                // hostName is stored only after the check succeeds, so a failed attempt does not
                // change it.
                dialog.hostName = jtf_host.getText().trim();

                dialog.dispose();
            }
        }
    }
}
