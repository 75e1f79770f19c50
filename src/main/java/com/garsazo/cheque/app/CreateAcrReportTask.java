/*
 * Builds an unused random .acr path, then creates a ReportFrame4 on that file with the
 * dispatcher's frame and strings and calls its showFilterDialog.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import java.io.File;

final class CreateAcrReportTask implements Runnable {
    private CommandDispatcher dispatcher;

    CreateAcrReportTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        File file = null;
        do {
            // The name is Math.random() times 99999999, rounded, so 0.5 gives 50000000.acr. A path
            // that already exists is drawn again, and this loop creates no file.
            String path = DbPatch.resolvePath("Report") + File.separator +
                    Math.round(Math.random() * 99999999) + ".acr";
            file = new File(path);
        }
        while (file.exists());
        
        ReportFrame4 reportFrame = new ReportFrame4(dispatcher.frame, dispatcher.frame.strings, file);        
        reportFrame.showFilterDialog();
    }

}
