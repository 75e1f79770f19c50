/*
 * Reads the first sheet of an .xls or .xlsx workbook, or a CSV file with a header row, all inside
 * the constructor, and exposes the row count plus status values for polling. The extension check
 * is case-sensitive, so a name ending in .XLS goes to the CSV reader. Progress, the failed and
 * error flags and the imported payee list are package-visible fields that the worker and import
 * code update while the dialog's timer reads them through the getters. An IOException while
 * reading sets both flags and leaves the row count at zero.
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
import com.garsazo.cheque.ui.CsvTable;

public final class PayeeFileReader {

	/**
	 * Spreadsheet rows, each a list of cell strings; the CSV branch fills rows and headers instead
	 * and leaves this list empty.
	 */
	ArrayList records;
	File sourceFile;

	boolean isSpreadsheet = false;
	ArrayList headers;
	static final String[] HEADERS_SPLIT_ADDRESS = new String[] { "Category", "Payee", "Contact Person", "Phone",
			"Fax", "Email", "Address1", "Address2", "Address3" };
	static final String[] HEADERS_SPLIT_ADDRESS_ALT = new String[] { "Category", "Payee", "Contact Person", "Phone",
			"Fax", "Email", "Address1", "Address2", "Address3" };
	public static final String[] HEADERS_BASIC = new String[] { "Category", "Payee", "Contact Person", "Phone",
			"Fax", "Email", "Address" };
	public static final String[] HEADERS_WITH_REMARKS = new String[] { "Category", "Payee", "Contact Person",
			"Phone", "Fax", "Email", "Address", "Remarks" };
	public static final String[] HEADERS_EXTENDED = new String[] { "Category", "Payee ID", "Payee",
			"Vat Number", "Contact Person", "Phone", "Mobile", "Fax", "Email", "Address", "Remarks" };
	ArrayList rows;
	private int rowCount;
	int progress;
	boolean removePayee;

	boolean failed;
	boolean hasError;
	ArrayList importedPayees;

	StringBuffer log;
	File logFile;
	public PayeeFileReader(File sourceFile, boolean removePayee) {
		progress = 0;
		failed = false;
		hasError = false;
		importedPayees = new ArrayList();
		log = new StringBuffer();

		records = new ArrayList();
		this.sourceFile = sourceFile;
		this.removePayee = removePayee;

		// The log path is fixed, so every reader points at the same importPayee.txt in the log
		// folder.
		logFile = new File(AppPaths.getFolder("log") + File.separator + "importPayee.txt");

		try {
			if (this.sourceFile.getName().endsWith(".xls")) {
				isSpreadsheet = true;
				try (FileInputStream fInputStream = new FileInputStream(this.sourceFile);
						HSSFWorkbook workbook = new HSSFWorkbook(fInputStream)) {
				HSSFSheet worksheet = workbook.getSheetAt(0);
				Iterator rowIterator = worksheet.iterator();

				while (rowIterator.hasNext()) {
					Row row = (Row) rowIterator.next();
					ArrayList cellValues = new ArrayList();
					String rowText = "";
					// getLastCellNum is one past the last cell index and -1 for a row with no
					// cells, so the loop covers each column up to the last used one and runs zero
					// times for an empty row. Missing cells come back blank, and forcing the
					// string type lets numeric cells, such as a phone number, be read as text.
					for (int i = 0; i < row.getLastCellNum(); i++) {
						Cell cell = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
						cell.setCellType(CellType.STRING);
						cellValues.add(cell.getStringCellValue());
						rowText += cell.getStringCellValue().trim();
					}
					// skip rows whose cells are all blank
					if (rowText.trim().length() > 0) {
						records.add(cellValues);
					}
				}
				}
				// The count includes the sheet's first row, because spreadsheet rows are not split
				// into headers here; a title row and three payees separated by two blank rows give
				// a count of 4.
				rowCount = records.size();
			} else if (this.sourceFile.getName().endsWith(".xlsx")) {
				isSpreadsheet = true;
				try (FileInputStream fInputStream = new FileInputStream(this.sourceFile);
						XSSFWorkbook workbook = new XSSFWorkbook(fInputStream)) {
				XSSFSheet worksheet = workbook.getSheetAt(0);
				Iterator rowIterator = worksheet.iterator();

				while (rowIterator.hasNext()) {
					Row row = (Row) rowIterator.next();
					ArrayList cellValues = new ArrayList();
					String rowText = "";
					for (int i = 0; i < row.getLastCellNum(); i++) {
						Cell cell = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
						cell.setCellType(CellType.STRING);
						cellValues.add(cell.getStringCellValue());
						rowText += cell.getStringCellValue().trim();
					}
					// Same blank-row rule as the .xls branch: a row of "", "  " and "" trims to an
					// empty string and is dropped.
					if (rowText.trim().length() > 0) {
						records.add(cellValues);
					}
				}
				}
				rowCount = records.size();
			} else {
				CsvTable fileReader = new CsvTable(sourceFile);
				fileReader.setHeaderRow(true);
				fileReader.read();
				rows = fileReader.getRows();
				headers = fileReader.getHeaders();
				rowCount = fileReader.getRowCount();
			}
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
			hasError = true;
		}
	}


	public final int getRowCount() {
		return rowCount;
	}
	public final int getProgress() {
		return progress;
	}
	public final boolean isFailed() {
		return failed;
	}
	public final boolean hasError() {
		return hasError;
	}
	public final ArrayList getImportedPayees() {
		return importedPayees;
	}

	public final File getLogFile() {
		return logFile;
	}
}
