package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ImportStartTask extends BackgroundTask {
	private ImportPanel importer;
	
	/**
	 * Construct a new <code>ImportStartTask</code> instance.
	 * 
	 * @param importer The <code>ImportPanel</code>.
	 */
	ImportStartTask(ImportPanel importer) {
		this.importer = importer;
	}
	
	/**
	 * Start the importer.
	 * 
	 * @see BackgroundTask#compute()
	 */
	@Override
	public final Object compute() {
		// Initialize import properties.
		importer.errorCount = 0;
		// Flags are cleared on every start, so a new run does not inherit the previous run's
		// failure or cancel state.
		importer.importFailed = false;
		importer.cancelled = false;
		// Return the importer.
		return new ChequeFileImporter(importer);
	}
}
