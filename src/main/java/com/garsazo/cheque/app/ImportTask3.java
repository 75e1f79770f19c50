/*
 * A task that resets the importer's progress and done flags, then builds a PayeeImporter around
 * the importer and returns that object as its result.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

final class ImportTask3 extends BackgroundTask {
	private PayeeFileImporter importer;


	ImportTask3(PayeeFileImporter importer) {
		this.importer = importer;
	}


	@Override
	public final Object compute() {
		this.importer.progress = 0;
		this.importer.done = false;
		return new PayeeImporter(this.importer);
	}
}
