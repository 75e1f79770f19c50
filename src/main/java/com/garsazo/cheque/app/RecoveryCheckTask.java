/*
 * Gates password recovery behind the stored SID1 and SID2 values. If either is empty or cannot be
 * read, the user is told no password is set and the task stops. Otherwise a MainPasswordDialog
 * built from both values, with its forgot link disabled, must be confirmed first. Only then is a
 * PasswordRecoveryDialog laid out, and confirming it starts a MessageSplash with the recovery
 * update message.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.MessageSplash;
import java.sql.Connection;
import java.sql.SQLException;

final class RecoveryCheckTask implements Runnable {
    private CommandDispatcher dispatcher;

    RecoveryCheckTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // Starts true; a lookup that throws counts as not stored, so the prompt never opens with
        // the SID strings left empty.
        boolean patchExists = true;
        String sid1 = "";
        String sid2 = "";
        try (Connection con = DatabaseManager.getConnection()) {
            DbPatch patch;
            patch = new DbPatch();
            patch.setPatchName("SID1");
            // The same DbPatch is renamed and reused, and after insertPatch, getPatchVersion gives
            // the value for the current name.
            patch.insertPatch(con);
            if (patch.getPatchVersion().length() == 0) {
                patchExists = false;
            }
            else {
                sid1 = patch.getPatchVersion();
            }
            // SID2 is still looked up when SID1 was empty, but a single empty value is enough to
            // stop.
            patch.setPatchName("SID2");
            patch.insertPatch(con);
            if (patch.getPatchVersion().length() == 0) {
                patchExists = false;
            }
            else {
                sid2 = patch.getPatchVersion();
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
            patchExists = false;
        }
        catch (AppException ex) {
            ex.printStackTrace();
            patchExists = false;
        }

        if (!patchExists) {
            // This message is shown both for an empty value and for a database error, since each
            // sets patchExists to false.
            String[] msgs = new String[] {dispatcher.frame.strings.get("recoveryFrame.passwordNotSet")};
            ChequeRecord.showDialog(dispatcher.frame, dispatcher.frame.strings.get("recoveryFrame.recover"), dispatcher.frame.strings.get("recoveryFrame.recover"),
                    msgs);
            return;
        }

        // open the dialog
        MainPasswordDialog dialog = new MainPasswordDialog(dispatcher.frame, dispatcher.frame.strings, sid1, sid2);
        dialog.disableForgotLink(true);
        dialog.showDialog();
        // A dialog that is not confirmed ends the task before the recovery dialog is built.
        if (!dialog.isConfirmed()) {
            return;
        }

        // open the password recovery dialog
        PasswordRecoveryDialog recoverDialog = new PasswordRecoveryDialog(dispatcher.frame, dispatcher.frame.strings);
        recoverDialog.buildLayout();
        // isConfirmed is read as soon as buildLayout returns, and the splash starts only when it
        // is true.
        if (recoverDialog.isConfirmed()) {
            MessageSplash wait = new MessageSplash(dispatcher.frame, dispatcher.frame.strings.get("recoveryFrame.recoverUpdate"));
            wait.start();
        }
    }
    
}
