/*
 * Exports the deposit list dialog's deposits to a user-chosen file and then offers to open the
 * result. The format is picked by searching the command text for "PDF", "HTML" or "XLS". The PDF
 * and HTML exports are handed to Deposit, while the spreadsheet is built here with Apache POI. The
 * task reads the deposits, year filter, account id, bundle and parent frame through
 * listener.frame. A wait cursor is shown from the start of the export until it finishes or fails.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Deposit;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;

final class CustomerExportTask implements Runnable {

    @Override
	public final void run() {
        // Declared outside the try so the IOException handler can put the chosen path in its
        // message.
        FileChooserDialog chooser = null;
        // A value of 1 means a file was confirmed and its export call was reached; this value
        // alone gates the open-file prompt below.
        int okExport = 0;

        try {
            listener.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The checks are substring matches made in order, so "EXPORT_CUSTOMER_XLS" fails the
            // PDF and HTML tests and reaches the third branch. A command that matches none of them
            // exports nothing and only resets the cursor.
            if (command.indexOf("PDF") >= 0) {
                chooser = new FileChooserDialog(listener.frame.parentFrame, listener.frame.bundle, "PDF");
                chooser.buildAndShow();
                if (chooser.isConfirmed()) {
                    okExport = 1;
                    Deposit.exportPdf(chooser.getPath(), listener.frame.deposits, listener.frame.yearFilter, listener.frame.accountId);
                }
            } else if (command.indexOf("HTML") >= 0) {
                chooser = new FileChooserDialog(listener.frame.parentFrame, listener.frame.bundle, "HTML");
                chooser.buildAndShow();
                if (chooser.isConfirmed()) {
                    okExport = 1;
                    Deposit.exportHtml(chooser.getPath(), listener.frame.deposits, listener.frame.yearFilter, listener.frame.accountId);
                }
            } else if (command.indexOf("XLS") >= 0) {
                chooser = new FileChooserDialog(listener.frame.parentFrame, listener.frame.bundle, "XLS");
                chooser.buildAndShow();
                if (chooser.isConfirmed()) {
                    exportXls(chooser.getPath(), listener.frame.deposits, listener.frame.yearFilter, listener.frame.accountId);
                    okExport = 1;
                }
            }

            // This resets the cursor on the normal path; the IOException handler resets it on the
            // failure path.
            listener.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            if (okExport == 1) {
                // Where the platform supports Desktop, a two-button prompt lets the user open the
                // file; otherwise a plain message reports the export.
                if (Desktop.isDesktopSupported()) {
                    final OptionDialog confirmDialog = new OptionDialog(listener.frame.parentFrame,
                        listener.frame.bundle.getString2("accountFrame.depositHistoryExport"),
                        listener.frame.bundle.getString2("accountFrame.depositHistoryExport"),
                        listener.frame.bundle.getString2("button.ok"),
                        listener.frame.bundle.getString2("button.openFile"),
                        IconLoader.loadIcon("images/ok16.png"),
                        IconLoader.loadIcon("images/openFile16.png"));
                    final int result = confirmDialog.show();
                    // A result of 1 opens the exported file with the system's default application
                    // for its type.
                    if (result == 1) {
                        try {
                            final Desktop desktop = Desktop.getDesktop();
                            final File file = new File(chooser.getPath());
                            // A failure to open the file is only printed here and never reaches
                            // the outer handler, so no write-error message appears for it.
                            desktop.open(file);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    final String[] message = { listener.frame.bundle.getString2("accountFrame.depositHistoryExport") };
                    ChequeRecord.showDialog(listener.frame.parentFrame, listener.frame.bundle.getString2("accountFrame.depositHistory"),
                        listener.frame.bundle.getString2("accountFrame.depositHistory"), message);
                }
            }
        } catch (IOException ioe) {
            final String[] message = { listener.frame.bundle.getString2("documentFrame.fileCannotWrite1")
                + chooser.getPath() + " " + listener.frame.bundle.getString2("documentFrame.fileCannotWrite2") };
            ChequeRecord.showDialog(listener.frame.parentFrame, listener.frame.bundle.getString2("accountFrame.depositHistory"),
                listener.frame.bundle.getString2("accountFrame.depositHistory"), message);
            listener.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Every element of deposits is cast to Deposit. The year is written as plain text in the
     * header.
     */
    private void exportXls(final String fileName, final ArrayList deposits, final String year, final long accountId) throws IOException {
        final Account account = new Account();
        // This default decimal suffix is kept when the account lookup fails.
        String subunit = "0.00";
        // The try-with-resources block closes the connection even when the load or patch step
        // throws.
        try (final Connection connection = DatabaseManager.getConnection()) {

            account.setId(accountId);
            account.load(connection);
            final DbPatch patch = new DbPatch();
            // The patch name is keyed by account id, so account 7 uses "SUBUNIT_7". An empty
            // version string falls back to "0.00".
            patch.setPatchName("SUBUNIT_" + account.getId());
            patch.insertPatch(connection);
            if (patch.getPatchVersion().length() == 0) {
                subunit = "0.00";
            } else {
                subunit = patch.getPatchVersion();
            }

        } catch (SQLException sqle) {

        } catch (AppException e) {

        }

        final HSSFWorkbook workBook = new HSSFWorkbook();
        final HSSFSheet sheet = workBook.createSheet();
        // The row counter is advanced once for each of the six fixed rows (indices 0 to 5), so the
        // first deposit goes into row index 6.
        int row = 0;
        int col = 0;
        // Each style is created once and reused by every cell it formats, because the .xls format
        // limits how many styles a workbook can hold.
        final HSSFCellStyle boldStyle = workBook.createCellStyle();
        final HSSFFont boldFont = workBook.createFont();
        boldFont.setBold(true);
        boldStyle.setFont(boldFont);
        final HSSFCellStyle headerStyle = workBook.createCellStyle();
        headerStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
        headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        Row workRow = null;
        Cell cell = null;

        final HSSFCellStyle wrapText = workBook.createCellStyle();
        wrapText.setWrapText(true);

        row++;
        // Rows 0 to 3 each hold a label in column 0 and, from row 1 on, a bold value in column 1.
        workRow = sheet.createRow(0);
        cell = workRow.createCell(0);
        cell.setCellValue("Deposit History");
        cell.setCellStyle(boldStyle);

        row++;
        workRow = sheet.createRow(1);
        cell = workRow.createCell(0);
        cell.setCellValue("Account Name");
        cell = workRow.createCell(1);
        cell.setCellValue(account.getName());
        cell.setCellStyle(boldStyle);

        row++;
        workRow = sheet.createRow(2);
        cell = workRow.createCell(0);
        cell.setCellValue("Account Number");
        cell = workRow.createCell(1);
        cell.setCellValue(account.getAccountNumber());
        cell.setCellStyle(boldStyle);

        row++;
        workRow = sheet.createRow(3);
        cell = workRow.createCell(0);
        cell.setCellValue("Year");
        cell = workRow.createCell(1);
        cell.setCellValue(year);
        cell.setCellStyle(boldStyle);

        row++;
        // Row 4 is left empty as a gap before the column headers.
        workRow = sheet.createRow(4);

        row++;
        // Row 5 holds the three headers on a grey fill, matching the Date, Remarks and Amount
        // columns filled below.
        workRow = sheet.createRow(5);
        col = 0;
        cell = workRow.createCell(col);
        cell.setCellValue("Date");
        cell.setCellStyle(headerStyle);
        cell = workRow.createCell(col + 1);
        cell.setCellValue("Remarks");
        cell.setCellStyle(headerStyle);
        cell = workRow.createCell(col + 2);
        cell.setCellValue("Amount");
        cell.setCellStyle(headerStyle);

        final CreationHelper createHelper = workBook.getCreationHelper();
        final HSSFCellStyle dateCellStyle = workBook.createCellStyle();
        dateCellStyle.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd"));
        // the account's subunit setting supplies the decimal part of the amount format
        final HSSFCellStyle amountCellStyle = workBook.createCellStyle();
        // With the default subunit the pattern becomes "#,###,##0.00", so an amount of 1234.5
        // displays as 1,234.50.
        amountCellStyle.setDataFormat(workBook.getCreationHelper().createDataFormat().getFormat("#,###,##" + subunit));

        Deposit deposit = null;
        final Iterator iterator = deposits.iterator();
        while (iterator.hasNext()) {
            // The row is created at the current index before the counter moves on. With no
            // deposits, the sheet ends at the header row.
            workRow = sheet.createRow(row);
            row++;
            col = 0;
            deposit = (Deposit) iterator.next();
            cell = workRow.createCell(col);
            cell.setCellValue(deposit.getDate());
            cell.setCellStyle(dateCellStyle);
            cell = workRow.createCell(col + 1);
            cell.setCellValue(deposit.getDescription());
            // Wrapping lets long remarks span several lines instead of spilling into the Amount
            // column.
            cell.setCellStyle(wrapText);
            cell = workRow.createCell(col + 2);
            cell.setCellValue(deposit.getAmount());
            cell.setCellStyle(amountCellStyle);
        }

        // Columns are sized only after all data is written, since autoSizeColumn measures the
        // cells that exist at that moment.
        sheet.autoSizeColumn(0);
        sheet.autoSizeColumn(1);
        sheet.autoSizeColumn(2);

        // Write errors are printed here and passed on to run().
        try (final FileOutputStream outputStream = new FileOutputStream(fileName)) {
            workBook.write(outputStream);

        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            throw fnfe;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            // The workbook is closed whether or not the write succeeded.
            workBook.close();
        }
    }

    /**
     * The listener gives access to the owning dialog, and the command text selects the export
     * format.
     */
    CustomerExportTask(final ExportCommandListener listener, final String command) {
        this.listener = listener;
        this.command = command;
    }

    private ExportCommandListener listener;
    private final String command;
}
