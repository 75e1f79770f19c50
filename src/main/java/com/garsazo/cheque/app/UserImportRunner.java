package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.BackgroundTask;

/**
 * Clears the counters and flags, then runs the whole import in the UserImportWorker constructor.
 */
final class UserImportRunner extends BackgroundTask
{
    private ImportJob importer;

    UserImportRunner(ImportJob importer)
    {
		this.importer = importer;
    }

    @Override
    public final Object compute()
    {
		importer.importedCount = 0;
		importer.failed = false;
		importer.busy = false;
		return new UserImportWorker(importer);
    }
}
