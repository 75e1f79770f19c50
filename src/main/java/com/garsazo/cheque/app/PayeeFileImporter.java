/*
 * Reads a payee file into memory as a list of rows, each row a list of cell strings, and holds the
 * shared state of one import run. The constructor does all the reading: .xls and .xlsx files go
 * through the first sheet with Apache POI, and other files go through Commons CSV. The row count
 * is then fixed from what was read. Progress, done, failed, results and the log file are package
 * fields; ImportTask3 resets progress and done, and the progress timer polls them through the
 * getters.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import com.garsazo.cheque.report.DbPatch;

public final class PayeeFileImporter {
	/**
	 * Number of rows kept by the constructor; it stays 0 if a workbook cannot be read.
	 */
	private int rowCount;

	int progress;

	ArrayList rows = new ArrayList();

	/**
	 * Four accepted header layouts of seven to eleven columns, built in the constructor.
	 */
	HeaderSpec[] columnTemplates = new HeaderSpec[4];

	boolean removePayee;

	boolean done;

	boolean failed;

	ArrayList results;

	StringBuffer logBuffer;

	/**
	 * Always importPayee.txt under the resolved log folder, so every run points to the same path.
	 */
	File logFile;

	File sourceFile;


	public PayeeFileImporter(File sourceFile, boolean removePayee) {
		this.columnTemplates[0] = new HeaderSpec(this, "customer1",
				new String[] { "Category", "Payee", "Contact Person", "Phone",
						"Fax", "Email", "Address1", "Address2", "Address3" }
		);

		this.columnTemplates[1] = new HeaderSpec(this, "customer2",
				new String[] { "Category", "Payee", "Contact Person", "Phone",
						"Fax", "Email", "Address" }
		);

		this.columnTemplates[2] = new HeaderSpec(this, "customer3",
				new String[] { "Category", "Payee", "Contact Person", "Phone",
						"Fax", "Email", "Address", "Remarks" }
		);

		this.columnTemplates[3] = new HeaderSpec(this, "customer4",
				new String[] { "Category", "Payee ID", "Payee", "Vat Number",
						"Contact Person", "Phone", "Mobile", "Fax", "Email",
						"Address", "Remarks" }
		);

		this.progress = 0;
		this.done = false;
		this.failed = false;
		this.results = new ArrayList();
		this.logBuffer = new StringBuffer();

		this.sourceFile = sourceFile;
		this.removePayee = removePayee;
		this.logFile = new File(DbPatch.resolvePath("log") + File.separator + "importPayee.txt");
		try {
			
			// The suffix match ignores case, so "list.XLS" is read as a workbook. "list.xlsx" does
			// not end with ".xls", so the two checks never overlap.
			if(this.sourceFile.getName().toLowerCase().endsWith(".xls")) {
				
				try (FileInputStream excelFile = new FileInputStream(this.sourceFile);
						HSSFWorkbook workbook = new HSSFWorkbook(excelFile)) {
				HSSFSheet sheet = workbook.getSheetAt(0);
				Iterator<Row> rows = sheet.iterator();
		
				while (rows.hasNext()) {  
					
					Row currentRow = rows.next();
					ArrayList record = new ArrayList();
					String data ="";
			       
			        // getLastCellNum is one past the last cell index, so a row with values in A
			        // and C gives 3, and B is filled in as a blank cell.
			        for(int i=0; i<currentRow.getLastCellNum(); i++){
			        	Cell currentCell = currentRow.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
			        	// Forcing the string type lets numeric cells, such as phone numbers, be
			        	// read with getStringCellValue instead of throwing.
			        	currentCell.setCellType(CellType.STRING);
			        	record.add(currentCell.getStringCellValue());
			        	data += currentCell.getStringCellValue().trim();
			        }
			        // Rows whose cells all trim to empty, such as "", " " and "", are skipped, so
			        // blank spacer rows are not counted.
			        if(data.trim().length()>0)
			        	this.rows.add(record);
			        
			    }
		
				}
				this.rowCount = this.rows.size();
				return;
			}
			
			if(this.sourceFile.getName().toLowerCase().endsWith(".xlsx")) {
				
				try (FileInputStream excelFile = new FileInputStream(this.sourceFile);
						XSSFWorkbook workbook = new XSSFWorkbook(excelFile)) {
				XSSFSheet sheet = workbook.getSheetAt(0);
				Iterator<Row> rows = sheet.iterator();
		
				while (rows.hasNext()) {  
					
					Row currentRow = rows.next();
					ArrayList record = new ArrayList();
					String data ="";
			       
			        for(int i=0; i<currentRow.getLastCellNum(); i++){
			        	Cell currentCell = currentRow.getCell(i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
			        	currentCell.setCellType(CellType.STRING);
			        	record.add(currentCell.getStringCellValue());
			        	data += currentCell.getStringCellValue().trim();
			        }
			        if(data.trim().length()>0)
			        	this.rows.add(record);
			        
			    }
		
				}
				this.rowCount = this.rows.size();
				return;
				
			}
				
			
			// Reached for any other suffix, including .csv. Records are kept without the blank
			// check that the workbook branches apply. A missing or unreadable file is caught right
			// here and only printed, so done and failed stay false.
			try (FileReader reader = new FileReader(sourceFile)) {
				Iterable<CSVRecord> csvRows = CSVFormat.DEFAULT.parse(reader);
				for (CSVRecord csvRow : csvRows) {
					
					ArrayList data = new ArrayList();
					for(String value:csvRow) {
						data.add(value);
					}
					this.rows.add(data);
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			this.rowCount = this.rows.size();
			return;
		
		} catch (IOException e) {
			e.printStackTrace();
			this.done = true;
			this.failed = true;
		}
	}


	public final int getRowCount() {
		return this.rowCount;
	}


	public final int getProgress() {
		return this.progress;
	}


	public final boolean isDone() {
		return this.done;
	}


	public final boolean hasFailed() {
		return this.failed;
	}


	public final ArrayList getResults() {
		return results;
	}


	public final File getLogFile() {
		return logFile;
	}

}
