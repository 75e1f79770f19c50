/*
 * Checks the trial and shows reminders. checkLicense stores the remaining value from the settings
 * store, and showTrialNotice reads that stored value, so it must be called after checkLicense.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

public final class TrialGate {
    private int remaining = 0;

    /**
     * Debug mode passes without touching the database. Otherwise, a result of -1 or any SQL or
     * runtime error makes the check fail.
     */
    public final boolean checkLicense(int i) {
        try {
            if (MainLauncher.debugMode) {
                return true;
            }

            Connection connection = com.garsazo.cheque.ui.ConnectionManager.getConnection();
            this.remaining = com.garsazo.cheque.model.AppSettings.nextDistributeId(connection, i);
            if (!connection.getAutoCommit()) {
                // Commits only when auto-commit is off, so any change made by nextDistributeId is
                // kept before the connection is closed.
                connection.commit();
            }

            connection.close();
            return this.remaining != -1 ? true : false;
        } catch (SQLException ex) {
            return false;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public final void showTrialNotice(com.garsazo.cheque.ui.Messages strings) {
        // Days left is 26 - remaining - 1, the same formula the dialogs use; for example,
        // remaining 15 gives 10 and shows a reminder, while 25 gives 0 and shows the end notice.
        TrialEndDialog trialEndDlg;
        // -1 shows the expired notice; reminders appear with 5 or 10 left
        if (this.remaining == -1 || 26 - this.remaining - 1 == 0) {
            trialEndDlg = new TrialEndDialog(null, strings, -1);
            trialEndDlg.setVisible(true);
        } else if (26 - this.remaining - 1 == 5 || 26 - this.remaining - 1 == 10) {
            trialEndDlg = new TrialEndDialog(null, strings, 26 - this.remaining - 1);
            trialEndDlg.setVisible(true);
        }

    }
}
