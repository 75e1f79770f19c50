package com.garsazo.cheque.app;

/**
 * EDIT_USER from the user toolbar: the user form for the first selected user, as a double click
 * in the list opens it; a saved edit replaces the user in the list.
 */
final class EditUserTask implements Runnable {
    private CommandDispatcher context;

    EditUserTask(CommandDispatcher context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (MainLauncher.sessionStore == null || !MainLauncher.sessionStore.hasAccess()) {
            NewUserTask.showNoRight(context);
            return;
        }
        UserListDialog list = context.frame.userSearch;
        // With no selection nothing opens.
        if (list == null || list.selectedUsers == null || list.selectedUsers.length == 0) {
            return;
        }
        UserEditDialog dialog = new UserEditDialog(list, context.frame, context.frame.strings,
                list.selectedUsers[0]);
        dialog.showForm();
        if (dialog.isSaved()) {
            list.users.set(list.selectedIndex, dialog.getUser());
            list.refresh();
        }
    }
}
