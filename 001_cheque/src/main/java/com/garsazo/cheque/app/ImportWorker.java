/*
 * Runs one import as a BackgroundTask. getResult clears the importer's progress flags and then
 * builds an ImportTask, whose constructor performs the whole import.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ImportWorker extends BackgroundTask {
    private SpreadsheetImporter importer;

    ImportWorker(SpreadsheetImporter importer) {
        super();
        this.importer = importer;
    }

    @Override
	public final Object getResult() {
        // processedCount, finished and stopRequested are reset here; failed keeps its current
        // value.
        importer.processedCount = 0;
        importer.finished = false;
        importer.stopRequested = false;
        return new ImportTask(importer);
    }
}
