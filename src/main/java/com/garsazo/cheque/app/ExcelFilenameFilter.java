/*
 * Accepts file names ending in .xls or .xlsx in any letter case, e.g. "Notes.XLSX" passes and
 * "notes.csv" does not; the directory argument is ignored.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter for accepting only xls or xlsx file
 * 
 *
 */
final class ExcelFilenameFilter implements FilenameFilter {
	ExcelFilenameFilter(BrowseFileListener listener) {
		
	}
	
	@Override
	public final boolean accept(File dir, String name) {
		if (name.toLowerCase().endsWith(".xls") || name.toLowerCase().endsWith(".xlsx")) {
			return true;
		} else {
			return false;
		}
	}
}
