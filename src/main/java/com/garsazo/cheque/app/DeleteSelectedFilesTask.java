package com.garsazo.cheque.app;

final class DeleteSelectedFilesTask implements Runnable {
    private CommandDispatcher frame;

    DeleteSelectedFilesTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {

        // With no selection, no dialog is shown and nothing is refreshed.
        if ((frame.frame.reportView.selectedFiles != null) && (frame.frame.reportView.selectedFiles.length > 0)) {
            // ask the user for confirmation
            OptionDialog dialog = new OptionDialog(frame.frame, frame.frame.strings, frame.frame.strings.get("reportFrame.deleteConfirm"),
                    frame.frame.strings.get("ccFrame.confirmation"));
            dialog.enableDelete();
            int returnValue = dialog.show();

            // Only 0, the delete choice, removes files. refreshAll still runs after any answer.
            if (returnValue == 0) { // 0 DELETE

                for (int i=0; i < frame.frame.reportView.selectedFiles.length; i++) {
                    // File.delete signals failure only by returning false, so a file that could
                    // not be removed reappears after the refresh.
                    frame.frame.reportView.selectedFiles[i].delete();
                }
            }
            frame.frame.showReportPage();
        }
    }

}
