package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ImportTask2 extends BackgroundTask {
	
	private CustomerImporter importer;
	
	ImportTask2 (CustomerImporter importer) {
		this.importer = importer;
	}
	
	/**
	 * Resets the progress flags, then runs the whole import inside the CustomerImportRunner constructor.
	 * This returns only once the import is done.
	 */
	@Override
	public final Object compute () {
		this.importer.processedCount = 0;
		this.importer.hasError = false;
		this.importer.busy = false;

		return new CustomerImportRunner (this.importer);
	}
}
