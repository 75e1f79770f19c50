package com.garsazo.cheque.app;

/**
 * IMPORT_USER from the user toolbar: the user import dialog, then the list again with the
 * imported users.
 */
final class ImportUserTask implements Runnable {
    private CommandDispatcher context;

    ImportUserTask(CommandDispatcher context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (MainLauncher.sessionStore == null || !MainLauncher.sessionStore.hasAccess()) {
            NewUserTask.showNoRight(context);
            return;
        }
        ImportUserDialog dialog = new ImportUserDialog(context.frame, context.frame.strings);
        dialog.initUi();
        context.frame.showUsers("");
    }
}
