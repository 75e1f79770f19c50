/*
 * Builds an unused random .mns path, then creates a ReportFrame on that file with the dispatcher's
 * frame and strings and calls its showLater.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import java.io.File;

final class CreateMnsReportTask implements Runnable {
    private CommandDispatcher dispatcher;

    CreateMnsReportTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        File file = null;
        do {
            // The name is Math.random() times 99999999, rounded, so 0.5 gives 50000000.mns. A path
            // that already exists is drawn again, and no file is created here.
            String path = DbPatch.resolvePath("Report") + File.separator +
                    Math.round(Math.random() * 99999999) + ".mns";
            file = new File(path);
        }
        while (file.exists());
        
        ReportFrame reportFrame = new ReportFrame(dispatcher.frame, dispatcher.frame.strings, file);
        reportFrame.showLater();
    }

}
