package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;

final class OpenSelectedFilesTask implements Runnable {
    private CommandDispatcher frame;

    OpenSelectedFilesTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {

        // A null or empty selection opens nothing.
        if ((frame.frame.reportView.selectedFiles != null) && (frame.frame.reportView.selectedFiles.length > 0)) {

            for (int i=0; i < frame.frame.reportView.selectedFiles.length; i++) {
                // Opens one ReportViewer per selected file, passing each file's extension
                // alongside it.
                new ReportViewer(frame.frame, frame.frame.strings, frame.frame.reportView.selectedFiles[i], 
                        ChequeUtils.getFileExtension(frame.frame.reportView.selectedFiles[i])); 
            }
        }
    }

}
