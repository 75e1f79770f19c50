/*
 * Background task whose compute resets the reader's progress counter and finished flag, then runs
 * the full import by constructing ImportRunner, which it returns as the result.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

/**
 * Background worker to import excel file
 * 
 *
 */
final class ImportWorker extends BackgroundTask {
	private SpreadsheetReader reader;
	
	ImportWorker(SpreadsheetReader reader) {
		this.reader = reader;
	}
	
	@Override
	public final Object compute() {
		this.reader.importedCount = 0;
		this.reader.finished = false;
		return new ImportRunner(this.reader);
	}
}
