package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import com.garsazo.cheque.ui.CsvTable;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.ParamMap;
import com.garsazo.cheque.report.ChequeNumbering;

/**
 * Reads cheque rows from an Excel or text file for import.
 * 
 */
public final class ChequeImporter
{
	/** No of imported rows, excluding all blank rows */
	private int rowCount;

	/** Track import errors */
	int errorCount;

	/** True if reading and importing cheque failed */
	boolean failed;

	/** True if reading and importing cheque has errors */
	boolean errored;

	/** importing completed */
	boolean finished = false;

	/** No of records skipped */
	int skipCount = 0;

	/** Source cheque file */
	File sourceFile;

	/** Data rows (one list of cells per row); ImportRecordsWorker reads them from here */
	ArrayList<ArrayList<String>> headerRows;

	/** Header row (the column names); ImportRecordsWorker checks them against the layouts */
	ArrayList<String> dataRows;

	/** Prepare a list of records to be imported */
	ArrayList records;

	/** import log */
	StringBuffer log;

	/** Import settings */
	Account settings;

	/** Import fields */
	ArrayList allowedFields;

	/** import cheque log */
	File logFile;

	/** Cheque records to store */
	ArrayList pending = null;

	/** the cheque report */
	ChequeNumbering chequeBatch = null;

	/** the cheque records */
	ParamMap chequeRecord = null;

	/** Stop importing records */
	boolean aborted = false;
	
	/** isExcel workbook */
	boolean isExcel = false;
	
	/** Excel content */
	ArrayList<ArrayList<String>> rows = new ArrayList();

	/**
	 * Set to true if we want to ignore any mandatory fields in the input,
	 * otherwise will have an error thrown right away.
	 */
	boolean lenient = true;
	
	/** Basic headers */
	final static String[] basicHeaders =
	{
		"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code"
	};

	/** Basic headers with additional self defined field */
	final static String[] selfDefinedHeaders =
	{
		"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code", "Self Defined"
	};

	/** Simple headers with cheque back field */
	final static String[] chequeBackHeaders =
	{
		"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back"
	};

	/** Simple headers with remark field */
	final static String[] remarkHeaders =
	{
		"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back", "Remark"
	};

	/** Full headers with PV details fields */
	final static String[] pvFullHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
		"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount",
		"Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"
	};

	/** Full headers with PV details fields and cheque back */
	final static String[] pvChequeBackHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount",
		"Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"
	};
	
	/** Full headers with PV details and PV number */
	final static String[] pvNumberHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item",
		"Item Amount", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"
	};
	
	/** Full headers with PV details & Notes fields */
	final static String[] notesYnHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item",
		"Item Amount", "Notes (Y/N)", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)",
		"Keyed By (Y/N)"
	};
	
	/** Full headers with remark, PV details & Notes fields */
	final static String[] allRemarkNotesHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"Remark", "PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3",
		"Item", "Item Amount", "Notes (Y/N)", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)",
		"Keyed By (Y/N)"
	};
	
	/** Simple headers with self defined field */
	final static String[] simpleHeaders =
	{
		"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code", "Self Defined"
	};
	
	/** Simple headers with self defined field and cheque back */
	final static String[] chequeBackSimpleHeaders =
	{
		"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back"
	};
	
	/** Simple headers with self defined field, cheque back and remark */
	final static String[] remarkSimpleHeaders =
	{
		"Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)", "Bearer (Y/N)",
		"Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)", "Not Transferable (Y/N)",
		"Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back", "Remark"
	};
	
	/** Simple headers with cheque number */
	final static String[] fullSimpleHeaders =
	{
		"Cheque Number", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"Remark"
	};
	
	/** PV details */
	final static String[] pvDateHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined",
		"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount",
		"Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"
	};
	
	/** PV details and cheque back */
	final static String[] pvDateChequeBackHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item", "Item Amount",
		"Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"
	};
	
	/** PV details and PV number */
	final static String[] pvNumberNotesHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item",
		"Item Amount", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"
	};
	
	/** PV details, PV number and Notes (Y/N) */
	final static String[] notesYnNumberHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3", "Item",
		"Item Amount", "Notes (Y/N)", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)",
		"Keyed By (Y/N)"
	};

	/** Full headers with remark, PV details and notes fields */
	final static String[] fullRemarkHeaders =
	{
		"Record Id", "Date (YYYY/MM/DD)", "Payee", "Amount", "A/C Payee Only (Y/N)",
		"Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)", "First Payee Only (Y/N)",
		"Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code", "Self Defined", "Cheque Back",
		"Remark", "PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1", "Address Line 2", "Address Line 3",
		"Item", "Item Amount", "Notes (Y/N)", "Notes", "Checked By (Y/N)", "Received By (Y/N)", "Approved By (Y/N)",
		"Keyed By (Y/N)"
	};
	
	/** Full headers with PV details and cheque number */
	final static String[] chequeNumberFullHeaders =
	{
		"Record Id", "Cheque Number", "Date (YYYY/MM/DD)", "Payee", "Amount",
		"A/C Payee Only (Y/N)", "Bearer (Y/N)", "Non Negotiable (Y/N)", "Payable On-Date Only (Y/N)",
		"First Payee Only (Y/N)", "Not Transferable (Y/N)", "Place of Issue", "Particulars", "Audit Code",
		"Self Defined", "Cheque Back", "Remark", "PV Number", "PV Date (YYYY/MM/DD)", "Bank", "Address Line 1",
		"Address Line 2", "Address Line 3", "Item", "Item Amount", "Notes (Y/N)", "Notes", "Checked By (Y/N)",
		"Received By (Y/N)", "Approved By (Y/N)", "Keyed By (Y/N)"
	};
	
	
	/** 
	 * Constructor.
	 * 
	 * @param sourceFile
	 * @param settings
	 * @param allowedFields
	 * @param lenient
	 */
	public ChequeImporter(File sourceFile, Account settings, ArrayList allowedFields, boolean lenient)
	{
		// All file reading happens in this constructor. Callers must check isFailed() before using
		// the rows.
		this.lenient		= lenient;
		errorCount 			= 0;
		failed 				= false;
		errored 			= false;
		
		records = new ArrayList();
		log = new StringBuffer();
		this.sourceFile 	= sourceFile;
		this.settings 		= settings;
		this.allowedFields 	= allowedFields;
		// Every import uses the same fixed log file name in the log directory.
		logFile = new File(AppPaths.getPath("log")+File.separator+"importCheque"+".txt");	 
		
		try
		{
			// only the first sheet is read.
			if (this.sourceFile.getName().toLowerCase().endsWith(".xls"))
			{
				// Set before the file is opened, so it stays true even if opening throws.
				isExcel   = true;
				try (InputStream in  = new FileInputStream(this.sourceFile);
					HSSFWorkbook wb = new HSSFWorkbook(in))
				{

				// Only the first sheet is read; any other sheets are ignored.
				HSSFSheet sheet = wb.getSheetAt(0);
				
				// The sheet iterator yields only rows that exist in the file; rows never written
				// are skipped, not returned empty.
				for (Iterator rit=sheet.iterator(); rit.hasNext(); )
				{
					Row row = (Row) rit.next();
					ArrayList cells = new ArrayList();
					String content = "";
					
					// getLastCellNum() is one past the last cell index and -1 for a row with no
					// cells, so such a row gives empty content and is dropped.
					for (int i=0; i<row.getLastCellNum(); i++)
					{
						// Blank-filling keeps column positions. For example, with only columns A
						// and C filled, cells becomes ["x", "", "z"].
						Cell c = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
						
						if (c.getCellType() == CellType.NUMERIC && HSSFDateUtil.isCellDateFormatted(c))
						{
							Date dt = c.getDateCellValue();
							// A date-formatted numeric cell becomes text via
							// StringUtils.formatDate with the "Y/M/D" pattern.
							Timestamp ts = new Timestamp(dt.getTime());
							String dateText = StringUtils.formatDate(ts, "Y/M/D"); 
							cells.add(dateText);
							content += dateText;
						}
						else
						{
							// Forcing the type to STRING turns a number into its text form, e.g.
							// 100 becomes "100".
							c.setCellType(CellType.STRING);
							// The stored value is untrimmed; trimming applies only to the
							// blank-row test.
							cells.add(c.getStringCellValue());
							content += c.getStringCellValue().trim();
						}
					}
					
					// A row is kept only if some cell has non-whitespace text, so all-space rows
					// are dropped and not counted.
					if (content.trim().length()>0) // not blank row
					{
						rows.add(cells);
					}
				}
				
				}
				// For Excel, rowCount includes any header row, since no header is split off.
				// headerRows and dataRows stay null on this path.
				rowCount = rows.size();
			}
			else
			if (this.sourceFile.getName().toLowerCase().endsWith(".xlsx"))
			{
				// This branch repeats the .xls branch, so a change to one must be made to the
				// other. ".xlsx" never ends with ".xls", so the branch order is safe.
				isExcel   = true;
				try (InputStream in  = new FileInputStream(this.sourceFile);
					XSSFWorkbook wb = new XSSFWorkbook(in))
				{

				XSSFSheet sheet = wb.getSheetAt(0);
				
				for (Iterator rit=sheet.iterator(); rit.hasNext(); )
				{
					Row row = (Row) rit.next();
					ArrayList cells = new ArrayList();
					String content = "";
					
					for (int i=0; i<row.getLastCellNum(); i++)
					{
						Cell c = row.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
						
						// HSSFDateUtil takes any Cell, so it works on XSSF cells as well.
						if (c.getCellType() == CellType.NUMERIC && HSSFDateUtil.isCellDateFormatted(c))
						{
							Date dt = c.getDateCellValue();
							Timestamp ts = new Timestamp(dt.getTime());
							String dateText = StringUtils.formatDate(ts, "Y/M/D"); 
							cells.add(dateText);
							content += dateText;
						}
						else
						{
							c.setCellType(CellType.STRING);
							cells.add(c.getStringCellValue());
							content += c.getStringCellValue().trim();
						}
					}
					
					if (content.trim().length()>0) // not blank row
					{
						rows.add(cells);
					}
				}
				
				}
				rowCount = rows.size();
			}
			else
			{
				// Any other name is read here as text. On this path rows stays empty.
				CsvTable csvTable = new CsvTable(sourceFile);
				// With the header enabled, the reader splits header rows from data rows.
				csvTable.setUseHeader(true);
				csvTable.read();
				dataRows = csvTable.getHeaders();
				headerRows = csvTable.getRows();
			
				rowCount = csvTable.getRowCount();
			}
		}
		catch (IOException ioe)
		{ 
			// Only IOException is caught here; any other exception escapes the constructor. On
			// failure rowCount stays 0.
			ioe.printStackTrace();
			failed = true;
			errored = true;
		}
	}

	/**
	 * Get no of cheque imported.
	 * 
	 * @return no of rows imported.
	 */
	public final int getRowCount()
	{
		return rowCount;
	}

	/**
	 * Get number of errors.
	 * 
	 * @return number of errors.
	 */
	public final int getErrorCount()
	{
		// doTask in ImportTaskFactory resets this count to 0.
		return errorCount;
	}

	/**
	 * Has failed import
	 * 
	 * @return has failed status.
	 */
	public final boolean isFailed()
	{
		return failed;
	}

	/**
	 * Has errors
	 * 
	 * @return has error status.
	 */
	public final boolean hasErrors()
	{
		// Not reset by ImportTaskFactory, so it keeps the value from earlier runs.
		return errored;
	}

	/**
	 * Get cheque records.
	 * 
	 * @return a List of records if any.
	 */
	public final ArrayList getRecords()
	{
		// Returns the list itself, not a copy; the constructor only creates it empty.
		return records;
	}
	
	/**
	 * Get cheque log file.
	 * 
	 * @return logFile log file.
	 */
	public final File getLogFile()
	{
		// Only the path is returned; the file may not exist yet.
		return logFile;
	}
	
	/**
	 * Check if import is completed.
	 * 
	 * @return true or false.
	 */
	public final boolean isFinished()
	{
		// Starts false; nothing in this class sets it.
		return finished;
	}
	
	/**
	 * Get skip count.
	 * 
	 * @return number of skipped records.
	 */
	public final int getSkipCount()
	{
		return skipCount;
	}
}
