/*
 * Loads an import file into memory and holds the state of one import run. A name ending in .xls or
 * .xlsx is read from its first sheet into rows, cell by cell, with dated cells turned into Y/M/D
 * text and blank rows dropped; any other file is read as a CSV table with a header row into
 * headerRow and chequeRows. The constructor does all the reading, so the counters and flags are
 * settled when it returns; ImportStartTask later resets errorCount, importFailed and cancelled
 * before building a ChequeFileImporter. The two static helpers let other code set readFailed and
 * stopped, and the getters expose the results.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.ui.CsvTable;
import com.garsazo.cheque.ui.TextUtils;

public final class ImportPanel {

	/**
	 * Set true only by the two workbook branches; it stays false for CSV input, so it tells
	 * whether the data is in rows or in chequeRows.
	 */
	boolean isSpreadsheet = false;
	/**
	 * Each inner list is one spreadsheet row that had some text, in column order; the lists can
	 * differ in length, because each stops at that row's own last cell.
	 */
	ArrayList<ArrayList<String>> rows = new ArrayList<>();

	ChequeNumbering monitor = null;

	/**
	 * The default true is always replaced by the constructor argument.
	 */
	boolean dedupe = true;
	
	/**
	 * The instance layouts build on this 12-column base by appending columns: headersSelfDefined
	 * has 13, headersChequeBack 14, headersRemark 15 (Remark comes before Self Defined), and
	 * chequeHeaders 16 with Cheque Number first. headersBaseSelf, headersWithChequeBack and
	 * headersWithRemark hold the same names in the same order as the 13, 14 and 15-column arrays.
	 */
	final String[] headersBase = new String[] {"Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code"};
	
	final String[] headersSelfDefined = new String[] {"Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Self Defined"};

	final String[] headersChequeBack = new String[] {"Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back"};
	final String[] headersRemark = new String[] {"Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Remark", "Self Defined", "Cheque Back"};
	
	final String[] chequeHeaders = new String[] {"Cheque Number", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Remark", "Self Defined", "Cheque Back"};
	
	/**
	 * The static record layouts are shared by all instances; final fixes only the reference, so
	 * the elements can still be changed. This one and recordHeadersPvDate have 27 columns,
	 * PvNumber and NotesFlag add PV Number and Notes (Y/N) for 29, Full and RemarkPv add Remark
	 * for 30, and WithChequeNumber adds Cheque Number after Record Id for 31.
	 */
	final static String[] recordHeadersShort = new String[] {"Record Id", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back", "PV Date (YYYY/MM/DD)",
			"Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", "Notes", "Checked By (Y/N)",
			"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"};
	
	final static String[] recordHeadersPvNumber = new String[] {"Record Id", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back", "PV Number", 
			"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", 
			"Notes (Y/N)", "Notes", "Checked By (Y/N)",
			"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"};
	
	final static String[] recordHeadersFull = new String[] {"Record Id", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Remark", "Self Defined", "Cheque Back", "PV Number", 
			"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", 
			"Notes (Y/N)", "Notes", "Checked By (Y/N)",
			"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"};
	
	final String[] headersBaseSelf = new String[] {"Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Self Defined"};

	final String[] headersWithChequeBack = new String[] {"Date (YYYY/MM/DD)",
		"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
		"First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code", "Self Defined","Cheque Back"};

	final String[] headersWithRemark = new String[] {"Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code","Remark","Self Defined","Cheque Back"};

	
	final static String[] recordHeadersPvDate = new String[] {"Record Id", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back", "PV Date (YYYY/MM/DD)",
			"Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", "Notes", "Checked By (Y/N)",
			"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"};
	
	final static String[] recordHeadersNotesFlag = new String[] {"Record Id", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back", "PV Number", 
			"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", 
			"Notes (Y/N)", "Notes", "Checked By (Y/N)",
			"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"};
	
	final static String[] recordHeadersRemarkPv = new String[] {"Record Id", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Remark", "Self Defined", "Cheque Back", "PV Number", 
			"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", 
			"Notes (Y/N)", "Notes", "Checked By (Y/N)",
			"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"};
	
	final static String[] recordHeadersWithChequeNumber = new String[] {"Record Id", "Cheque Number", "Date (YYYY/MM/DD)",
			"Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
			"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
			"First Payee Only (Y/N)", "Not Transferable (Y/N)",
			"Place of Issue", "Particulars", "Audit Code", "Remark", "Self Defined", "Cheque Back", "PV Number", 
			"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount", 
			"Notes (Y/N)", "Notes", "Checked By (Y/N)",
			"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"};
	
	/**
	 * Get the number of rows of data in the file.
	 * 
	 * @return The number of rows.
	 */
	public final int getRowCount() {
		// For a workbook this is the count of non-blank rows kept; for CSV it is what the table
		// reports. It stays 0 if reading throws before the count is assigned.
		return rowCount;
	}
	
	/**
	 * Get the number of errors found.
	 * 
	 * @return The number of errors.
	 */
	public final int getErrorCount() {
		return errorCount;
	}
	
	/**
	 * Check if the import failed.
	 * 
	 * @return True if failed.
	 */
	public final boolean isImportFailed() {
		// Set by the IOException handler in the constructor, together with readFailed.
		return importFailed;
	}
	
	/**
	 * Check if the read failed.
	 * 
	 * @return True if failed.
	 */
	public final boolean isReadFailed() {
		return readFailed;
	}
	
	/**
	 * Get errors found.
	 * 
	 * @return List of errors.
	 */
	public final ArrayList getErrors() {
		// Returns the list itself, so anything a caller adds to it is seen here as well.
		return errors;
	}
	
	/**
	 * Get the log file.
	 * 
	 * @return Log file.
	 */
	public final File getLogFile() {
		// Only the path is built here; nothing in this class opens or writes the file.
		return logFile;
	}
	
	/**
	 * Check if the import was stopped.
	 * 
	 * @return True if stopped.
	 */
	public final boolean isStopped() {
		return stopped;
	}
	
	/**
	 * Get the number of warnings.
	 * 
	 * @return The number of warnings.
	 */
	public final int getWarningCount() {
		// Starts at 0 and no code in this class changes it.
		return warningCount;
	}

	/**
	 * Construct a new <code>ImportPanel</code> instance.
	 * 
	 * @param file The file to read in.
	 * @param session The account.
	 * @param records The records.
	 * @param dedupe The de-duplicate flag.
	 */
	public ImportPanel(File file, Account session, ArrayList records,
		boolean dedupe) {
		
		this.dedupe = dedupe;
		
		// These fields are set before the try block, so the getters return defined values even
		// when reading the file fails.
		this.errorCount = 0;
		this.importFailed = false;
		this.cancelled = false;
		this.readFailed = false;
		this.errors = new ArrayList();
		this.messages = new StringBuffer();
		this.file = file;
		this.session = session;
		this.records = records;
		// Built by joining the configured log path and a fixed name: a log path of "logs" gives
		// "logs/importCheque.txt" where the separator is a slash.
		this.logFile = new File(AppSettings.getPath("log") +
			File.separator + "importCheque.txt");
		try {
			// The name is lower-cased before the check, so a name such as BOOK.XLS is also
			// taken as a workbook.
			if (this.file.getName().toLowerCase(Locale.ROOT).endsWith(".xls")) {
				isSpreadsheet = true;
				// The stream is opened outside the inner try, so if the workbook cannot be parsed,
				// the finally block still closes it while wb is null.
				FileInputStream inp = new FileInputStream(this.file);
				HSSFWorkbook wb = null;
				try {
		        // Only the first sheet is read; any further sheets are ignored.
		        wb = new HSSFWorkbook(inp);
		        HSSFSheet sheet = wb.getSheetAt(0);
		        // Iterate through each rows from first sheet
		        Iterator rowIterator = sheet.iterator();
		        while(rowIterator.hasNext()) {
		            Row row = (Row) rowIterator.next();
		            ArrayList data = new ArrayList();
		            String testLine = "";

		            // getLastCellNum is one past the last cell index, and -1 for a row with no
		            // cells, in which case the loop does not run. CREATE_NULL_AS_BLANK returns a
		            // blank cell for gaps, so every value stays at its column position.
		            for (int i = 0; i < row.getLastCellNum(); i++) {
		                //Get the Cell at index i of the row
		            	Cell cell = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
		            	
		                // A numeric cell with a date format becomes Y/M/D text; continue skips the
		                // string step below, which would otherwise add the cell a second time.
		                if (cell.getCellType() == CellType.NUMERIC && HSSFDateUtil.isCellDateFormatted(cell)) {

		                    Date date = cell.getDateCellValue();
		                    String dateStr = TextUtils.formatTimestamp(new Timestamp(date.getTime()), "Y/M/D");
		                    data.add(dateStr);
		                    testLine += dateStr;
		                    continue;
		                }
		                else {
		                	// Turning the cell into a string lets getStringCellValue return
		                	// numbers as text instead of throwing for a numeric cell.
		                	cell.setCellType(CellType.STRING);
		                }
		                
		                data.add(cell.getStringCellValue().trim());
		                testLine += cell.getStringCellValue().trim();
		            }
		            
		            // testLine joins the trimmed text of every cell, so a row of three blank cells
		            // gives "" and is dropped, while a row with one filled cell is kept whole,
		            // blanks included.
		            if (testLine.trim().length() > 0) {
		            	rows.add(data);
		            }
		        }
		        
				} finally {
					if (wb != null) {
						wb.close();
					}
					inp.close();
				}
		        // The return skips the CSV path, so headerRow and chequeRows stay null for
		        // workbook input.
		        this.rowCount = rows.size();
		        return;
				
			} else if (this.file.getName().toLowerCase(Locale.ROOT).endsWith(".xlsx")) {
				isSpreadsheet = true;
				FileInputStream inp = new FileInputStream(this.file);
				XSSFWorkbook wb = null;
				try {
		        wb = new XSSFWorkbook(inp);
		        XSSFSheet sheet = wb.getSheetAt(0);
		        Iterator rowIterator = sheet.iterator();
		        while(rowIterator.hasNext()) {
		            Row row = (Row) rowIterator.next();
		            ArrayList data = new ArrayList();
		            String testLine = "";

		            for (int i = 0; i < row.getLastCellNum(); i++) {
		                //Get the Cell at index i of the row
		            	Cell cell = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
		            	
		                if (cell.getCellType() == CellType.NUMERIC && HSSFDateUtil.isCellDateFormatted(cell)) {

		                    Date date = cell.getDateCellValue();
		                    String dateStr = TextUtils.formatTimestamp(new Timestamp(date.getTime()), "Y/M/D");
		                    data.add(dateStr);
		                    testLine += dateStr;
		                }
		                else {
		                	cell.setCellType(CellType.STRING);
		                	data.add(cell.getStringCellValue().trim());
		                	testLine += cell.getStringCellValue().trim();
		                }
		            }
		            
		            if (testLine.trim().length() > 0) {
		            	rows.add(data);
		            }
		        }
		        
				} finally {
					if (wb != null) {
						wb.close();
					}
					inp.close();
				}
		        this.rowCount = rows.size();
		        return;
			}
			
			// Any name without a workbook extension, including one with no extension, is read as
			// CSV.
			CsvTable table = new CsvTable(file);
			// This file does have column headers.
			table.setHasHeader(true);
			// Load the data.
			table.load();
			// Get the cheque column headers.
			this.headerRow = table.getHeaders();
			// Save the data on which we will be working.
			this.chequeRows = table.getRows();
			// Get the number of rows read in.
			this.rowCount = table.getRowCount();
			
		}
		catch (IOException e) {
			// After a failure part-way through a workbook, rows may hold the rows already read
			// while rowCount stays 0.
			e.printStackTrace();
			this.importFailed = true;
			this.readFailed = true;
			return;
		}

	}

	boolean importFailed;
	/**
	 * Cleared here and by ImportStartTask; nothing in this class reads it.
	 */
	boolean cancelled;
	boolean readFailed;

	File file;
	ArrayList<ArrayList<String>> chequeRows;
	ArrayList<String> headerRow;

	/**
	 * The only private field; the others are package-visible so that classes such as
	 * ImportStartTask can reset them directly.
	 */
	private int rowCount;
	int errorCount;

	Account session;
	ArrayList records;
	ArrayList errors;
	StringBuffer messages;
	File logFile;
	/**
	 * Field initializers run before the constructor body, whatever their place in the source, so
	 * stopped and warningCount are already false and 0 when the constructor runs.
	 */
	boolean stopped = false;
	int warningCount = 0;

	/**
	 * Marks the file as unreadable for the import (a header mismatch), so the importer skips the
	 * rows and the progress listener reports the failure with the log.
	 */
	static void stopImport(ImportPanel panel, boolean failed) {
		// The flag is set to the argument, so passing false also clears a read failure set by the
		// constructor; importFailed is left as it was.
		panel.readFailed = failed;
	}

	/**
	 * Marks the import as stopped at the book's end number, so the progress listener shows how
	 * many cheques (warningCount) were imported before the stop.
	 */
	static void showLimitWarning(ImportPanel panel, boolean reached) {
		// Only the flag changes; warningCount is left as it is, for the listener to read.
		panel.stopped = reached;
	}
}
