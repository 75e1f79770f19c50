/*
 * Accepts file names ending in .csv, .xls or .xlsx, ignoring case, so "Ledger.XLSX" passes; the
 * directory and the constructor argument are not used.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FilenameFilter;

final class SpreadsheetFilenameFilter implements FilenameFilter {
	SpreadsheetFilenameFilter(BrowseActionListener browseActionListener) {}
	@Override
	public final boolean accept(final File dir, final String name) {
		if (name.toLowerCase().endsWith(".csv") || name.toLowerCase().endsWith(".xls") || name.toLowerCase().endsWith(".xlsx")) {
	       return true;
	    }
	    return false;
	}
}
