/*
 * Builds an unused random .pyr path, then creates a ReportFrame2 on that file with the
 * dispatcher's frame and strings and calls its openOptionsDialog.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import java.io.File;

final class CreatePyrReportTask implements Runnable {
    private CommandDispatcher dispatcher;

    CreatePyrReportTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        File file = null;
        do {
            // Names run from 0 to 99999999, so 0.25 gives 24999999.75, which rounds to
            // 25000000.pyr. The loop draws again while a file exists there.
            String path = DbPatch.resolvePath("Report") + File.separator +
                    Math.round(Math.random() * 99999999) + ".pyr";
            file = new File(path);
        }
        while (file.exists());
        
        ReportFrame2 reportFrame = new ReportFrame2(dispatcher.frame, dispatcher.frame.strings, file);
        reportFrame.openOptionsDialog();
    }

}
