package com.garsazo.cheque.app;

import java.sql.Connection;

import com.garsazo.cheque.dao.UserDao;
import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.ui.ConnectionManager;

/**
 * DELETE_USER from the user toolbar: after a confirmation, removes the selected users and logs
 * each removal in the access log.
 */
final class DeleteUserTask implements Runnable {
    private CommandDispatcher context;

    DeleteUserTask(CommandDispatcher context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (MainLauncher.sessionStore == null || !MainLauncher.sessionStore.hasAccess()) {
            NewUserTask.showNoRight(context);
            return;
        }
        UserListDialog list = context.frame.userSearch;
        // With no selection, no dialog is shown and nothing is deleted.
        if (list == null || list.selectedUsers == null || list.selectedUsers.length == 0) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(context.frame, context.frame.strings,
                context.frame.strings.getText("ccFrame.deleteConfirm"),
                context.frame.strings.getText("ccFrame.delete"));
        // Only 0, the yes choice, removes users.
        if (dialog.showAndGetChoice() != 0) {
            return;
        }
        try (Connection conn = ConnectionManager.getConnection()) {
            UserDao dao = new UserDao();
            for (int i = 0; i < list.selectedUsers.length; i++) {
                dao.delete(conn, list.selectedUsers[i]);
                new AuditLogEntry(conn, "DELETE", "USER", list.selectedUsers[i].getLogin());
            }
            if (!conn.getAutoCommit()) {
                conn.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.frame.showUsers("");
    }
}
