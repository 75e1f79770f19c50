/*
 * Gates password recovery behind the stored SID5 and SID6 values. If either is empty or cannot be
 * read, the user is told no password is set and the task stops. Otherwise a PasswordPromptDialog
 * built from both values, with recovery disabled, must be accepted first. Only then does a
 * PasswordRecoveryDialog2 open, and accepting it starts a MessageSplash with the recovery update
 * message.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.ui.ChequeRecord;
import java.sql.Connection;
import java.sql.SQLException;

final class PasswordRecoveryTask implements Runnable {
    private CommandDispatcher dispatcher;

    PasswordRecoveryTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // Starts true; a lookup that throws counts as not stored, so the prompt never opens with
        // the SID strings left empty.
        boolean patchExists = true;
        String sid5 = "";
        String sid6 = "";
        try (Connection con = DatabaseManager.getConnection()) {
            DbPatch patch;
            patch = new DbPatch();
            patch.setPatchName("SID5");
            // The same DbPatch is renamed and reused, and after insertPatch, getPatchVersion gives
            // the value for the current name.
            patch.insertPatch(con);
            if (patch.getPatchVersion().length() == 0) {
                patchExists = false;
            }
            else {
                sid5 = patch.getPatchVersion();
            }
            // SID6 is still looked up when SID5 was empty, but a single empty value is enough to
            // stop.
            patch.setPatchName("SID6");
            patch.insertPatch(con);
            if (patch.getPatchVersion().length() == 0) {
                patchExists = false;
            }
            else {
                sid6 = patch.getPatchVersion();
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
        PasswordPromptDialog dialog = new PasswordPromptDialog(dispatcher.frame, dispatcher.frame.strings, sid5, sid6);
        dialog.disableRecovery(true);
        dialog.showDialog();
        // A prompt that is not accepted ends the task before the recovery dialog is built.
        if (!dialog.isAccepted()) {
            return;
        }

        // open the password recovery dialog
        PasswordRecoveryDialog2 recoverDialog = new PasswordRecoveryDialog2(dispatcher.frame, dispatcher.frame.strings);
        recoverDialog.showDialog();
        // The splash starts only when the recovery dialog reports acceptance. Otherwise the task
        // just ends.
        if (recoverDialog.isAccepted()) {
            MessageSplash wait = new MessageSplash(dispatcher.frame, dispatcher.frame.strings.get("recoveryFrame.recoverUpdate"));
            wait.start();
        }
    }
    
}
