/*
 * Copies the database's .script and .properties files from the resolved "db" folder into its
 * backup subfolder. Any existing backup pair is first copied to ".old" names, so two generations
 * are kept. Copy errors are printed and end the run.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.report.DbPatch;

import java.io.File;
import java.io.IOException;

final class BackupTask implements Runnable {

	private String baseName;

	public BackupTask(String baseName) {
		this.baseName = baseName;
	}

	public final void run() {
		File backupHome = new File(DbPatch.resolvePath("db") + File.separator
				+ "backup");
		backupHome.mkdir();

		File currentScript = new File(DbPatch.resolvePath("db") + File.separator + baseName
				+ ".script");
		File currentProp = new File(DbPatch.resolvePath("db") + File.separator + baseName
				+ ".properties");

		File previousScript = new File(backupHome, baseName + ".script");
		File previousProp = new File(backupHome, baseName + ".properties");

		File previousScriptHolding = new File(backupHome, baseName + ".script.old");
		File previousPropHolding = new File(backupHome, baseName + ".properties.old");

		// One try covers all four copies, so a failed copy skips every later one.
		try {
			// Keep the previous backup as .old before overwriting it
			if (previousScript.exists() && previousProp.exists()) {
				ChequeBook.copyFile(previousScript, previousScriptHolding);
				ChequeBook.copyFile(previousProp, previousPropHolding);
			}

			// Both files must exist, so the backup never gets a script without its matching
			// properties.
			if (currentScript.exists() && currentProp.exists()) {
				ChequeBook.copyFile(currentScript, previousScript);
				ChequeBook.copyFile(currentProp, previousProp);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

}
