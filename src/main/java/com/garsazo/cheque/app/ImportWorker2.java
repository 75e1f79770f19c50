/*
 * Resets the reader's progress and failed flag, then hands the reader to a new CsvImporter as the
 * task's result.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ImportWorker2 extends BackgroundTask {

	private PayeeFileReader reader;

	ImportWorker2(PayeeFileReader reader) {
		this.reader = reader;
	}

	@Override
	public final Object compute() {
		reader.progress = 0;
		reader.failed = false;
		return new CsvImporter(reader);
	}
}
