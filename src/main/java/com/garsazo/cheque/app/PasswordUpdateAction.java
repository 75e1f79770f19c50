/*
 * Lets the logged-in user change their password. It shows a dialog seeded with the current session
 * password and, when confirmed, stores the trimmed new password in the session and writes it
 * through a database connection. If the write fails, the session password goes back to its old
 * value.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class PasswordUpdateAction
implements Runnable {
    private CommandDispatcher holder;

    PasswordUpdateAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        UserPasswordDialog changePasswordDialog = new UserPasswordDialog(this.holder.frame, this.holder.frame.strings, MainLauncher.sessionStore.getPassword());
        changePasswordDialog.buildLayout();
        if (changePasswordDialog.isConfirmed()) {
            // The old value is saved before the session changes, so restoreAfterFailure can roll
            // it back.
            String oldPassword = MainLauncher.sessionStore.getPassword();
            try (Connection connection = ConnectionManager.getConnection()) {
                // The session is updated before updatePassword is called with the connection.
                MainLauncher.sessionStore.setPassword(new String(changePasswordDialog.newPasswordField.getPassword()).trim());
                MainLauncher.sessionStore.updatePassword(connection);
                // Commits only when auto-commit is off; with auto-commit on, the update is already
                // committed.
                if (!connection.getAutoCommit()) {
                    connection.commit();
                }
                connection.close();
                // The confirmation message appears only after the update, commit and close all
                // succeed. A SQL or input failure shows an error message instead.
                String[] message = new String[]{this.holder.frame.strings.getText("documentFrame.pwdUpdated")};
                MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("ccFrame.setPassword"), this.holder.frame.strings.getText("ccFrame.setPassword"), message, null, IconLoader.load("images/info32.png"));
                messageDialog.setVisible(true);
            }
            catch (SQLException e) {
                e.printStackTrace();
                this.restoreAfterFailure(oldPassword, e);
            }
            catch (InputException e) {
                e.printStackTrace();
                this.restoreAfterFailure(oldPassword, e);
            }
        }
    }

    /**
     * Puts the saved password back on the session and shows the exception's message in an error
     * dialog.
     */
    private void restoreAfterFailure(String oldPassword, Exception e) {
        MainLauncher.sessionStore.setPassword(oldPassword);
        JOptionPane.showMessageDialog(this.holder.frame, e.getMessage(), this.holder.frame.strings.getText("ccFrame.setPassword"), JOptionPane.ERROR_MESSAGE);
    }
}
