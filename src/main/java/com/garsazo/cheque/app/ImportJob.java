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

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.CsvTable;

/**
 * Loads the rows of a user import file up front so the worker can check headers and insert users
 * later. Excel files fill excelRows; other files fill headerRow and rawRows.
 */
public final class ImportJob
{
    final String[] fullHeaders =
    {
		"Name", "Login", "Password", "Amount Threshold", "Role", "Status"
    };
    final String[] headersNoThreshold =
    {
		"Name", "Login", "Password", "Role", "Status"
    };
    /**
     * Holds the header set the worker picks for a delimited file. It starts as the five-column
     * set.
     */
    String[] activeHeaders = headersNoThreshold;
    /**
     * The Excel path searches for a row holding these six names, in this order, at the start of
     * the row.
     */
    public static final String[] expectedHeaders =
	{
		"Name", "Login", "Password", "Amount Threshold", "Role", "Status"
	};
	
	
    private int rowCount;
    int importedCount = 0;
    boolean failed = false;
    boolean busy = false;
    boolean aborted = false;

    File sourceFile;
    ArrayList rawRows;
    ArrayList headerRow;
    ArrayList importedUsers = new ArrayList();
    
    StringBuffer log = new StringBuffer();
    File logFile;
    boolean excelFile = false;
    ArrayList excelRows = new ArrayList();

    /**
     * Any IOException while reading marks the job both failed and aborted, and leaves rowCount at
     * zero.
     */
    public ImportJob(File sourceFile)
    {
		this.sourceFile = sourceFile;

		// prepare output log file
		logFile = new File(AppSettings.getPath("log") + File.separator + "importUser.txt");
		try
		{
	    	//if its ms excel format
	    if (this.sourceFile.getName().endsWith(".xls"))
	    {
			excelFile = true; // excel file
			// Create the object for the file located on the hard disk
			try (FileInputStream input = new FileInputStream(this.sourceFile);
			// Create the POI Object
			HSSFWorkbook wb = new HSSFWorkbook(input))
			{
			// Get first sheet.
			HSSFSheet sheet = wb.getSheetAt(0);
			// read each row and keep the non-empty ones
			for (Iterator it = sheet.iterator(); it.hasNext();)
		    {
				Row row = (Row) it.next();
				ArrayList rowVal = new ArrayList();
				String temp = "";
				// getLastCellNum is one past the last cell index, or -1 for a row with no cells.
				// CREATE_NULL_AS_BLANK turns gaps into empty strings, so each value stays at its
				// column's position.
				for (int r = 0; r < row.getLastCellNum(); r++)
			    {
				Cell cell = row.getCell(r, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
				// Forcing string type makes numeric cells, such as an amount, readable through
				// getStringCellValue.
				cell.setCellType(CellType.STRING);
				rowVal.add(cell.getStringCellValue().trim());
				temp = temp + cell.getStringCellValue().trim();
		
			    }
		
				// A row is kept only if some cell is non-blank after trimming; for example, ["", "
				// ", ""] is dropped. Indexes in excelRows therefore need not match sheet row
				// numbers.
				if (temp.trim().length() > 0)
				{
				    excelRows.add(rowVal);
				}
		
		    }
		
			}
			// For Excel files this count includes the header row and any rows above it.
			rowCount = excelRows.size();
			return;
	    }
	    else if (this.sourceFile.getName().endsWith(".xlsx"))
	    {
			excelFile = true; // excel file
			// Create the object for the file located on the hard disk
			try (FileInputStream input = new FileInputStream(this.sourceFile);
			// Create the POI Object
			XSSFWorkbook wb = new XSSFWorkbook(input))
			{
			// Get first sheet.
			XSSFSheet sheet = wb.getSheetAt(0);
			// read each row and keep the non-empty ones
			for (Iterator it = sheet.iterator(); it.hasNext();)
		    {
				Row row = (Row) it.next();
				ArrayList rowVal = new ArrayList();
				String temp = "";
				for (int r = 0; r < row.getLastCellNum(); r++)
			    {
					Cell cell = row.getCell(r, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
					cell.setCellType(CellType.STRING);
					rowVal.add(cell.getStringCellValue().trim());
					temp = temp + cell.getStringCellValue().trim();
			
			    }
			
				if (temp.trim().length() > 0)
				{
				    excelRows.add(rowVal);
				}
			
		    }
			}
			rowCount = excelRows.size();
			return;
	    }

	    // parse file
	    CsvTable csv = new CsvTable(sourceFile);
	    // The first line of a delimited file is taken as its header row.
	    csv.setHasHeader(true);
	    csv.load();
	    headerRow = csv.getHeaders();
	    rawRows = csv.getRows();
	    rowCount = csv.getRowCount();
		}
		catch(IOException ex)
		{
	    	ex.printStackTrace();
	    	failed = true;
	    	aborted = true;
		}
    }

    public final int getRowCount()
    {
    	return rowCount;
    }
    public final int getImportedCount()
    {
    	return importedCount;
    }
    public final boolean isFailed()
    {
    	return failed;
    }
    /**
     * True once the import run has ended: the worker sets failed on every completed run, success
     * included, and aborted tells the outcome.
     */
    public final boolean isFinished()
    {
    	return failed;
    }
    public final boolean isAborted()
    {
    	return aborted;
    }
    public final ArrayList getImportedUsers()
    {
    	return importedUsers;
    }
    public final File getLogFile()
    {
    	return logFile;
    }
}
