/*
 * Reads the first sheet of an .xls (HSSF) or .xlsx (XSSF) file into rows, each a list of cell
 * strings, and then holds the shared state of one import. ImportRunner appends to log, raises
 * importedCount and sets failed and finished. ImportProgressListener polls these through the
 * getters.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import com.garsazo.cheque.report.AppPaths;

/**
 * Entity to read excel file into rows of cell values
 * 
 *
 */
public final class SpreadsheetReader {
	File logFile;
	private int recordCount;
	int importedCount = 0;
	boolean failed;
	boolean finished = false;
	boolean removeExisting;
	File sourceFile;
	StringBuffer log = new StringBuffer();
	ArrayList rows = new ArrayList();
	
	public SpreadsheetReader(File file, boolean removeExisting) {
		this.failed = false;
		this.sourceFile = file;
		this.removeExisting = removeExisting;
		// The same log path is used for every import, and ImportRunner appends to it.
		this.logFile = new File(AppPaths.getPath("log") + File.separator + "importBackNote.txt");

		try {
			// The extension test is case-sensitive, so a name ending ".XLS" matches neither branch
			// and leaves rows empty and recordCount 0.
			if (this.sourceFile.getName().endsWith(".xls")) {
				try (FileInputStream fis = new FileInputStream(this.sourceFile);
						HSSFWorkbook workbook = new HSSFWorkbook(fis)) {
				HSSFSheet sheet = workbook.getSheetAt(0);
				Iterator rowIterator = sheet.iterator();
					
				while(rowIterator.hasNext()) {
					Row row = (Row) rowIterator.next();
					ArrayList rowValues = new ArrayList();

					String fullLine = "";
				
					// getLastCellNum is one past the last cell index; missing cells come back
					// blank and numeric cells are converted to text, so each row list has no gaps.
					for (int i = 0; i < row.getLastCellNum(); i++) {
						Cell c = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
						c.setCellType(CellType.STRING);
						rowValues.add(c.getStringCellValue());
						fullLine += c.getStringCellValue().trim();
					}
				
					// Rows whose trimmed cells join to nothing are dropped, e.g. ["  ", ""] is
					// skipped while ["", "a"] is kept.
					if (fullLine.trim().length() > 0) {
						this.rows.add(rowValues);
					}
				}
				
				}
				this.recordCount = this.rows.size();
			} else if (this.sourceFile.getName().endsWith(".xlsx")) {
				try (FileInputStream fis = new FileInputStream(this.sourceFile);
						XSSFWorkbook workbook = new XSSFWorkbook(fis)) {
				XSSFSheet sheet = workbook.getSheetAt(0);
				Iterator rowIterator = sheet.iterator();
				
				while(rowIterator.hasNext()) {
					Row row = (Row) rowIterator.next();
					ArrayList rowValues = new ArrayList();
					
					String fullLine = "";
					
					// Same per-row handling as the .xls branch.
					for (int i = 0; i < row.getLastCellNum(); i++) {
						Cell c = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
						c.setCellType(CellType.STRING);
						rowValues.add(c.getStringCellValue());
						fullLine += c.getStringCellValue().trim();
					}
					
					if (fullLine.trim().length() > 0) {
						this.rows.add(rowValues);
					}
				}
				
				}
				this.recordCount = this.rows.size();
			}
		} catch (IOException ioe) {
			// A read failure marks the reader failed and finished with no rows; ImportWorker later
			// clears finished, but failed stays true, so the failure dialog is still shown.
			ioe.printStackTrace();
			this.finished = true;
			this.failed = true;
		}
	}
	
	public final int getRecordCount() {
		return this.recordCount;
	}
	
	public final int getImportedCount() {
		return this.importedCount;
	}
	
	public final boolean isFinished() {
		return this.finished;
	}
	
	public final boolean isFailed() {
		return this.failed;
	}
	
	public final File getLogFile() {
		return this.logFile;
	}
}
