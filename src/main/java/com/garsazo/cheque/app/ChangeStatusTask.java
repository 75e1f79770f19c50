package com.garsazo.cheque.app;


import com.garsazo.cheque.ui.TextUtils;

/**
 * Sets the status of every selected cheque file to the text after "CHANGE_STATUS-" in the
 * command.
 */
final class ChangeStatusTask implements Runnable {
    private CommandDispatcher dispatcher;
    private final String command;
    
    ChangeStatusTask(CommandDispatcher dispatcher, String command) {
        this.dispatcher = dispatcher;
        this.command = command;
    }
    
    @Override
    public final void run() {
        // For example "CHANGE_STATUS-" + "X" gives "X".
        String status = TextUtils.replace(this.command, "CHANGE_STATUS-", "");
        // Each selected cheque file is rewritten with the new status by the progress dialog's
        // worker, which then refreshes the cheque table.
        if (this.dispatcher.frame.selectedFiles != null && this.dispatcher.frame.selectedFiles.length > 0) {
            UpdateProgressDialog dialog = new UpdateProgressDialog(this.dispatcher.frame, this.dispatcher.frame.selectedFiles, status);
            dialog.startProcessing();
        }
    }
}
