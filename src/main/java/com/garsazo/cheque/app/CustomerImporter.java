/*
 * Loads every row of a customer import file when the object is built, so a background task can
 * process the rows later. A name ending in .xls is read with HSSF and one ending in .xlsx with
 * XSSF, first sheet only, with each cell turned into trimmed text; any other name is parsed as a
 * CSV table with a header row. Status fields are package-visible so ImportTask2 can reset them,
 * and ImportResultListener polls them through the getters.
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

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.CsvTable;

public final class CustomerImporter {
  final String[] headers =
      new String[]{"Category", "Payee", "Contact Person", "Phone", "Fax", "Email", "Address1",
          "Address2", "Address3"};

  final String[] headersCopy =
      new String[]{"Category", "Payee", "Contact Person", "Phone", "Fax", "Email", "Address1",
          "Address2", "Address3"};

  /**
   * Address1 to Address3 become a single Address column here; fullHeaders adds Remarks after it.
   */
  public static final String[] shortHeaders =
      new String[]{"Category", "Payee", "Contact Person", "Phone", "Fax", "Email", "Address"};

  public static final String[] fullHeaders =
      new String[]{"Category", "Payee", "Contact Person", "Phone", "Fax", "Email", "Address",
          "Remarks"};

  private int rowCount;

  /**
   * ImportTask2 resets this to 0 before a run, and ImportResultListener copies it into the
   * progress bar on every poll.
   */
  int processedCount = 0;

  boolean replaceExisting;

  /**
   * ImportResultListener treats true as the end of the job: it then stops its timer and shows the
   * result dialog, and aborted picks the failure or success message.
   */
  boolean hasError = false;

  boolean busy = false;

  boolean aborted = false;

  File sourceFile;

  ArrayList parsedRows;

  ArrayList csvHeaders;

  ArrayList importedCustomers = new ArrayList();

  StringBuffer log = new StringBuffer();

  File logFile;

  boolean isSpreadsheet = false;

  ArrayList spreadsheetRows = new ArrayList();

  public CustomerImporter(File file, boolean replaceExisting) {
    sourceFile = file;
    // The path is fixed, so every import writes to the same importCustomer.txt in the log folder.
    logFile = new File(AppSettings.getPath("log") + File.separator + "importCustomer.txt");
    this.replaceExisting = replaceExisting;
    try {
      // The suffix test is case-sensitive, so a name such as DATA.XLS goes to the CSV branch.
      if (sourceFile.getName().endsWith(".xls")) {
        this.isSpreadsheet = true;
        FileInputStream fis = new FileInputStream(sourceFile);
        HSSFWorkbook wb = null;
        try {
          wb = new HSSFWorkbook(fis);
          HSSFSheet sheet = wb.getSheetAt(0);
          Iterator rows = sheet.iterator();
          while (rows.hasNext()) {
            Row row;
            ArrayList cellValues = new ArrayList();
            row = (Row) rows.next();
            String rowBlankRef = "";
            for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
              Cell cell;
              // CREATE_NULL_AS_BLANK keeps columns aligned: a row with cells only at indexes 0 and
              // 2 yields three values, and the middle one is empty.
              cell = row.getCell(cellIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
              // Forcing STRING type lets numeric cells, such as phone numbers, be read with
              // getStringCellValue rather than failing on a type mismatch.
              cell.setCellType(CellType.STRING);
              cellValues.add(cell.getStringCellValue().trim());
              rowBlankRef += cell.getStringCellValue().trim();
            }
            // A row whose cells all trim to empty text is dropped, and so is a row with no cells,
            // because the loop never runs. The first row is kept like any other.
            if (rowBlankRef.trim().length() > 0)
              this.spreadsheetRows.add(cellValues);
          }
        } finally {
          if (wb != null)
            wb.close();
          fis.close();
        }
        this.rowCount = this.spreadsheetRows.size();
      } else {
        if (sourceFile.getName().endsWith(".xlsx")) {
          this.isSpreadsheet = true;
          FileInputStream fis = new FileInputStream(sourceFile);
          XSSFWorkbook wb = null;
          try {
            wb = new XSSFWorkbook(fis);
            XSSFSheet sheet = wb.getSheetAt(0);
            Iterator rows = sheet.iterator();
            while (rows.hasNext()) {
              Row row;
              ArrayList cellValues = new ArrayList();
              row = (Row) rows.next();
              String rowBlankRef = "";
              for (int cellIndex = 0; cellIndex < row.getLastCellNum(); cellIndex++) {
                Cell cell;
                cell = row.getCell(cellIndex, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                cell.setCellType(CellType.STRING);
                cellValues.add(cell.getStringCellValue().trim());
                rowBlankRef += cell.getStringCellValue().trim();
              }
              if (rowBlankRef.trim().length() > 0)
                this.spreadsheetRows.add(cellValues);
            }
          } finally {
            if (wb != null)
              wb.close();
            fis.close();
          }
          this.rowCount = this.spreadsheetRows.size();
        } else {
          CsvTable csvTable = new CsvTable(sourceFile);
          csvTable.setHasHeader(true);
          csvTable.load();
          this.csvHeaders = csvTable.getHeaders();
          this.parsedRows = csvTable.getRows();

          this.rowCount = csvTable.getRowCount();
        }
      }
    } catch (IOException ex) {
      // The IOException is not rethrown: it is printed and recorded in both flags, and rowCount
      // stays 0 if it was not yet set.
      ex.printStackTrace();
      hasError = true;
      aborted = true;
    }
  }

  public final int getRowCount() {
    return rowCount;
  }

  public final int getProcessedCount() {
    return processedCount;
  }

  public final boolean isFailed() {
    return hasError;
  }

  public final boolean wasAborted() {
    return aborted;
  }

  public final ArrayList getImportedCustomers() {
    return importedCustomers;
  }

  public final File getLogFile() {
    return logFile;
  }

}
