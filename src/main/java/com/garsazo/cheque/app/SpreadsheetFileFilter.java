/*
 * Accepts names ending in .csv, .xls or .xlsx in any letter case, for use as the name filter of
 * the native macOS file dialog.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FilenameFilter;

final class SpreadsheetFileFilter implements FilenameFilter {

	SpreadsheetFileFilter(BrowseFileListener2 listener) {

	}

	@Override
	public final boolean accept(File directory, String filename) {
		if (filename.toLowerCase().endsWith(".csv") || filename.toLowerCase().endsWith(".xls")
				|| filename.toLowerCase().endsWith(".xlsx")) {
			return true;
		} else {
			return false;
		}
	}
}
