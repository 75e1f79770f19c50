package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

/**
 * Clears the counters and flags, then runs the whole import in the ImportWorker2 constructor.
 */
final class ImportRunner extends BackgroundTask
{
    private ImportJob importer;

    ImportRunner(ImportJob importer)
    {
		this.importer = importer;
    }

    @Override
    public final Object getResult()
    {
		importer.importedCount = 0;
		importer.failed = false;
		importer.busy = false;
		return new ImportWorker2(importer);
    }
}
