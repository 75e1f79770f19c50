package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

/**
 * Import Records.
 * 
 * 
 */
final class ChequeImportTaskFactory extends BackgroundTask
{
	/** importer */
	private ChequeImporter importer;

	/**
	 * Constructor.
	 * 
	 * @param importer importer
	 */
	ChequeImportTaskFactory(ChequeImporter importer)
	{
		super();
		this.importer 	= importer;
	}

	/** 
	 * Perform the task. Resets the importer's error state.
	 */
	@Override
	public final Object compute()
	{
		// Only errorCount and failed are reset. errored, skipCount and finished keep their earlier
		// values.
		importer.errorCount = 0;
		importer.failed = false;
		
		// Returns a new worker rather than running the import here; the reset above happens before
		// the worker is created.
		return new ImportRecordsWorker(importer);
	}
}
