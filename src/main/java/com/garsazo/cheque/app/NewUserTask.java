package com.garsazo.cheque.app;

import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.IconLoader;

/**
 * NEW_USER from the user toolbar: the user form for a new user; a saved user shows in the list.
 * Only a session with the ADMIN role may manage users.
 */
final class NewUserTask implements Runnable {
    private CommandDispatcher context;

    NewUserTask(CommandDispatcher context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (MainLauncher.sessionStore == null || !MainLauncher.sessionStore.hasAccess()) {
            showNoRight(context);
            return;
        }
        UserEditDialog dialog = new UserEditDialog(context.frame.userSearch, context.frame,
                context.frame.strings, new User());
        dialog.showForm();
        if (dialog.isSaved()) {
            context.frame.showUsers("");
        }
    }

    /** The refusal the user tasks show to a session without the right. */
    static void showNoRight(CommandDispatcher context) {
        MessageDialog dialog = new MessageDialog(context.frame, context.frame.strings,
                context.frame.strings.getText("ccFrame.functionAccess"),
                context.frame.strings.getText("ccFrame.functionAccess"),
                new String[] { context.frame.strings.getText("ccFrame.noRight") }, null,
                IconLoader.loadIcon("images/info32.png"));
        dialog.setVisible(true);
    }
}
