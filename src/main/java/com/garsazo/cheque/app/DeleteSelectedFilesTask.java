/*
 * Asks for confirmation, deletes the files selected in the report view and then shows the report
 * page again. A null or empty selection does nothing at all.
 */
package com.garsazo.cheque.app;

final class DeleteSelectedFilesTask implements Runnable {
    private CommandDispatcher dispatcher;

    DeleteSelectedFilesTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {

        if ((dispatcher.frame.reportView.selectedFiles != null) && (dispatcher.frame.reportView.selectedFiles.length > 0)) {
            // ask the user for confirmation
            OptionDialog dialog = new OptionDialog(dispatcher.frame, dispatcher.frame.strings, dispatcher.frame.strings.get("reportFrame.deleteConfirm"),
                    dispatcher.frame.strings.get("ccFrame.confirmation"));
            dialog.enableDelete();
            int returnValue = dialog.show();

            // Only the return value 0 deletes. Any other answer skips the deletion, but the report
            // page below is still shown again.
            if (returnValue == 0) { // 0 DELETE

                for (int i=0; i < dispatcher.frame.reportView.selectedFiles.length; i++) {
                    dispatcher.frame.reportView.selectedFiles[i].delete();
                }
            }
            dispatcher.frame.showReportPage();
        }
    }

}
