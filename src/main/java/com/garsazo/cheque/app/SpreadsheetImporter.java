/*
 * Reads the first sheet of an .xls or .xlsx file into memory when constructed, then serves as the
 * state shared by the background import and the dialog's progress timer. Every cell is read as
 * trimmed text, and any row whose cells are all blank is dropped. ImportTask consumes rows,
 * increments processedCount and sets finished, failed and the log, while the getters serve the
 * progress timer. A file that cannot be read leaves the importer marked finished and failed before
 * any import starts.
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

/**
 * This class handles the process of importing notes from a spreadsheet into the local
 * database.
 */
public final class SpreadsheetImporter {
    /**
     * Number of kept rows. It stays 0 for an unreadable file or for a name ending in neither .xls
     * nor .xlsx.
     */
    private int rowCount;
    /**
     * Count of rows saved so far, used as the progress bar value.
     */
    int processedCount = 0;
    boolean clearExisting;
    boolean finished = false;
    boolean stopRequested = false;
    boolean failed = false;
    File sourceFile;
    /**
     * Log text is collected here and written to logFile once all rows are saved or the import
     * fails.
     */
    StringBuffer log = new StringBuffer();
    File logFile;

    /**
     * List containing rows in spreadsheet.
     */
    ArrayList rows = new ArrayList();

    public SpreadsheetImporter(File sourceFile, boolean clearExisting) {
        this.sourceFile = sourceFile;
        this.clearExisting = clearExisting;

        // The name is fixed inside the log folder, so every import writes to the same file.
        logFile = new File(
                AppSettings.getPath("log") + File.separator
                        + "importBackNote.txt");
        try {
            // The suffix test is case-sensitive: a file named NOTES.XLS matches neither branch and
            // yields no rows, with no error.
            if (this.sourceFile.getName().endsWith(".xls")) {
                try (FileInputStream fis = new FileInputStream(sourceFile);
                        HSSFWorkbook wb = new HSSFWorkbook(fis)) {
                HSSFSheet sheet = wb.getSheetAt(0);
                for (Iterator rowIt = sheet.iterator(); rowIt.hasNext(); ) {
                    Row row = (Row) rowIt.next();
                    ArrayList cellsList = new ArrayList();
                    String text = "";
                    // getLastCellNum is one past the last cell index, and missing cells come back
                    // blank. A row with values only in columns A and C therefore gives three
                    // entries, the middle one empty.
                    for (int i = 0; i < row.getLastCellNum(); i++) {
                        Cell cell =
                                row.getCell(
                                        i,
                                        Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                        // Forcing string type lets numeric and date cells be read as text; without
                        // it, getStringCellValue throws on them.
                        cell.setCellType(CellType.STRING);
                        cellsList.add(cell.getStringCellValue().trim());
                        text = text + (cell.getStringCellValue().trim());
                    }
                    // Example: cells " " and "" join to an empty string, so the row is skipped.
                    // Cells "" and "x" keep the row, even though the import reads only the first
                    // cell.
                    if (text.trim().length() > 0) {
                        rows.add(cellsList);
                    }
                }
                }
                rowCount = rows.size();
            } else if (this.sourceFile.getName().endsWith(".xlsx")) {
                try (FileInputStream fis = new FileInputStream(sourceFile);
                        XSSFWorkbook wb = new XSSFWorkbook(fis)) {
                XSSFSheet sheet = wb.getSheetAt(0);
                for (Iterator rowIt = sheet.iterator(); rowIt.hasNext(); ) {
                    Row row = (Row) rowIt.next();
                    ArrayList cellsList = new ArrayList();
                    String text = "";
                    for (int i = 0; i < row.getLastCellNum(); i++) {
                        Cell cell =
                                row.getCell(
                                        i, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                        cell.setCellType(CellType.STRING);
                        cellsList.add(cell.getStringCellValue().trim());
                        text = text + (cell.getStringCellValue().trim());
                    }
                    if (text.trim().length() > 0) {
                        rows.add(cellsList);
                    }
                }
                }
                rowCount = rows.size();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // The importer is marked finished and failed here, although ImportWorker.getResult
            // later clears finished but not failed.
            finished = true;
            this.failed = true;
        }

    }

    public final int getRowCount() {
        return rowCount;
    }

    public final int getProcessedCount() {
        return processedCount;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean hasFailed() {
        return failed;
    }

    public final File getLogFile() {
        return logFile;
    }
}
