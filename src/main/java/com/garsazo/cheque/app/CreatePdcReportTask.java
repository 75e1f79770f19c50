/*
 * Builds an unused random .pdc path, then creates a PostDatedChequeReportFrame on that file with
 * the dispatcher's frame and strings and calls its scheduleInitialization.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import java.io.File;

final class CreatePdcReportTask implements Runnable {
    private CommandDispatcher dispatcher;

    CreatePdcReportTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        File file = null;
        do {
            // Names run from 0 to 99999999, so 0.25 gives 24999999.75, which rounds to
            // 25000000.pdc. The loop draws again while a file exists there.
            String path = DbPatch.resolvePath("Report") + File.separator +
                    Math.round(Math.random() * 99999999) + ".pdc";
            file = new File(path);
        }
        while (file.exists());
        
        PostDatedChequeReportFrame reportFrame = new PostDatedChequeReportFrame(dispatcher.frame, dispatcher.frame.strings, file);
        reportFrame.scheduleInitialization();
    }

}
