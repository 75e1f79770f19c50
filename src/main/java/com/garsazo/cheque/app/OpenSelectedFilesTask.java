/*
 * Opens one ReportViewer per file selected in the report view, passing each file's extension from
 * ChequeUtils. A null or empty selection opens nothing.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;

final class OpenSelectedFilesTask implements Runnable {
    private CommandDispatcher dispatcher;

    OpenSelectedFilesTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {

        if ((dispatcher.frame.reportView.selectedFiles != null) && (dispatcher.frame.reportView.selectedFiles.length > 0)) {

            for (int i=0; i < dispatcher.frame.reportView.selectedFiles.length; i++) {
                // The viewer is not kept: creating it is the whole step, done once for each
                // selected file.
                new ReportViewer(dispatcher.frame, dispatcher.frame.strings, dispatcher.frame.reportView.selectedFiles[i], 
                        ChequeUtils.getFileExtension(dispatcher.frame.reportView.selectedFiles[i])); 
            }
        }
    }

}
