/*
 * Asks an update server for the latest version and compares it with the running version. It then
 * either reports that the program is current, offers a reinstall, or offers an update. When the
 * user confirms an update, it starts a separate updater JVM, waits for that process to mark a user
 * preference, and then closes the frame, shuts down the database connection and exits. Every path
 * resets the wait cursor, and any exception ends in the update failure message.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.prefs.Preferences;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.SerialFormatter;
import com.garsazo.cheque.ui.TextUtils;

final class CheckForUpdateAction
implements Runnable {
    private CommandDispatcher holder;

    CheckForUpdateAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        try {
            // This default updater name is replaced only when the server reply carries the "P2-"
            // prefix.
            String updaterJar = "upgrade.jar";
            String productCode = "CPN";
            // The wait cursor stays on until an exit path resets it to the default.
            this.holder.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("cmd", "CHECK");
            params.put("product", "CPN");
            params.put("ver", SerialFormatter.implementationVersion);
            params.put("reinstall", "support");
            // The request sends the running version and the product code. The reply text decides
            // every branch that follows.
            String serverVersion = SequenceGenerator.fetchUrl("www.vendor.example/upgrade/get.php", params, true);
            // The prefix test ignores case. For example, "p2-4.1.0" selects the other updater jar
            // and leaves "4.1.0" as the version.
            if (serverVersion.toUpperCase().startsWith("P2-")) {
                updaterJar = "upgrade-2.0.0.jar";
                serverVersion = serverVersion.substring(3);
            }
            // A reply of "REINSTALL" in any case shows the reinstall dialog and stops without
            // comparing versions.
            if (serverVersion.equalsIgnoreCase("REINSTALL")) {
                ReinstallDialog reinstallDialog = new ReinstallDialog(this.holder.frame, this.holder.frame.strings);
                reinstallDialog.setVisible(true);
                this.holder.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            // Versions are compared part by part, each dotted part as an integer
            int localVersionNumber = 0;
            String localVersion = SerialFormatter.implementationVersion;
            // For a "CONSOLE" build the local version stays 0, so any server version counts as
            // newer. Otherwise only the text before the first "-" is used, e.g. "3.2.1-b7" becomes
            // 3.2.1.
            if (!SerialFormatter.implementationVersion.equalsIgnoreCase("CONSOLE")) {
                // This needs a "-" in the version. Without one, indexOf returns -1, substring
                // throws, and the catch shows the failure message.
                localVersion = SerialFormatter.implementationVersion.substring(0, SerialFormatter.implementationVersion.indexOf("-"));
                localVersionNumber = Integer.parseInt(TextUtils.replace(localVersion, ".", ""));
            }
            // A reply that is not numeric once the dots are removed throws here. The catch below
            // then shows the update failure message.
            int serverVersionNumber = Integer.parseInt(TextUtils.replace(serverVersion, ".", ""));
            // No update is offered while AppSettings.isDbPatched() is true, whatever the versions.
            // A non-console build uses compareVersions, so "3.10" on the server against a local
            // "3.9.2" counts as newer.
            if (!AppSettings.isDbPatched() && (SerialFormatter.implementationVersion.equalsIgnoreCase("CONSOLE") ? serverVersionNumber > localVersionNumber : CheckForUpdateAction.compareVersions(serverVersion, localVersion) > 0)) {
                // The cursor is reset before the modal dialog, so declining the update leaves a
                // normal cursor even though that path has no later reset.
                this.holder.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                ProgramUpdateDialog updateDialog = new ProgramUpdateDialog(this.holder.frame, this.holder.frame.strings, localVersion, serverVersion);
                updateDialog.display();
                if (updateDialog.isUpdateConfirmed()) {
                    Preferences preferences = Preferences.userRoot();
                    // Starts the updater through a relative runtime path. It passes the product
                    // code, config name, preference key and the first four characters of the
                    // implementation title; a title shorter than four characters throws into the
                    // catch.
                    ProcessBuilder processBuilder = new ProcessBuilder("..\\runtime\\bin\\javaw.exe", "-jar", ".\\" + updaterJar, productCode, "cpn.cfg", "U1886448327326558646", SerialFormatter.implementationTitle.substring(0, 4));
                    processBuilder.start();
                    // The pause gives the started process time to write the preference before it
                    // is read.
                    Thread.sleep(800L);
                    // The updater marks this preference once it has started
                    if (preferences.get("U1886448327326558646", "").equalsIgnoreCase("init")) {
                        // Resets the preference so that a later check will not read the old mark
                        // as a fresh start.
                        preferences.put("U1886448327326558646", "false");
                        Thread.sleep(800L);
                        this.holder.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        this.holder.frame.dispose();
                        try {
                            Connection connection = ConnectionManager.getConnection();
                            // Sends a Shutdown statement to the database before exiting; an
                            // SQLException is ignored so the exit still happens.
                            PreparedStatement preparedStatement = connection.prepareStatement("Shutdown");
                            preparedStatement.executeUpdate();
                            preparedStatement.close();
                            connection.close();
                        }
                        catch (SQLException sqlException) {}
                        System.exit(0);
                        return;
                    }
                    // Reached when the preference was not marked in time: the frame stays open and
                    // a failure message explains that the updater could not start.
                    String[] message = new String[]{this.holder.frame.strings.getText("ccFrame.updateCannotInit")};
                    MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("updateFrame.update"), this.holder.frame.strings.getText("ccFrame.updateFail"), message, null, IconLoader.load("images/info32.png"));
                    messageDialog.setVisible(true);
                    this.holder.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
            } else {
                // Covers both a server version that is not newer and a patched database, and
                // reports that the program is current.
                String[] message = new String[]{this.holder.frame.strings.getText("updateFrame.isLatest")};
                MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("updateFrame.update"), this.holder.frame.strings.getText("updateFrame.update"), message, null, IconLoader.load("images/info32.png"));
                messageDialog.setVisible(true);
                this.holder.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
        catch (Exception exception) {
            // Any failure, including network or parse errors, ends with the update failure
            // message.
            exception.printStackTrace();
            String[] message = new String[]{this.holder.frame.strings.getText("ccFrame.updateFail")};
            MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("updateFrame.update"), this.holder.frame.strings.getText("updateFrame.update"), message, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
            this.holder.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Compares dotted versions part by part and returns a negative, zero or positive value, as
     * Integer.compare does. Missing or empty parts count as 0, so "3.2" equals "3.2.0" and "3..1"
     * equals "3.0.1". A part that is not numeric throws NumberFormatException.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // The loop runs to the longer length, so extra trailing parts still decide the result:
        // "3.2.1" is greater than "3.2".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
