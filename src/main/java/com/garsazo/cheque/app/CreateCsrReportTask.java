/*
 * Builds an unused random .csr path, then creates a ReportFrame6 on that file with the
 * dispatcher's frame and strings and calls its showLater.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import java.io.File;

final class CreateCsrReportTask implements Runnable {
    private CommandDispatcher dispatcher;

    CreateCsrReportTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        File file = null;
        do {
            // The name is Math.random() times 99999999, rounded, so 0.5 gives 50000000.csr. A path
            // that already exists is drawn again, and no file is created here.
            String path = DbPatch.resolvePath("Report") + File.separator +
                    Math.round(Math.random() * 99999999) + ".csr";
            file = new File(path);
        }
        while (file.exists());

        ReportFrame6 reportFrame = new ReportFrame6(dispatcher.frame, dispatcher.frame.strings, file);
        reportFrame.showLater();
    }

}
