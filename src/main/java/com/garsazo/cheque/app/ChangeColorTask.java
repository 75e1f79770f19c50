package com.garsazo.cheque.app;


import com.garsazo.cheque.ui.TextUtils;

/**
 * Sets the color of every selected cheque file to the text after "CHANGE_COLOR-" in the
 * command.
 */
final class ChangeColorTask implements Runnable {
    private CommandDispatcher dispatcher;
    private final String command;
    
    ChangeColorTask(CommandDispatcher dispatcher, String command) {
        this.dispatcher = dispatcher;
        this.command = command;
    }
    
    @Override
    public final void run() {
        // For example "CHANGE_COLOR-" + "X" gives "X".
        String color = TextUtils.replace(this.command, "CHANGE_COLOR-", "");
        // Each selected cheque file is rewritten with the new highlight colour by the progress dialog's
        // worker, which then refreshes the cheque table.
        if (this.dispatcher.frame.selectedFiles != null && this.dispatcher.frame.selectedFiles.length > 0) {
            ImportProgressDialog dialog = new ImportProgressDialog(this.dispatcher.frame, this.dispatcher.frame.selectedFiles, color);
            dialog.startProcessing();
        }
    }
}
