/*
 * Runs one export of the deposit dialog's loaded rows and is queued on the event thread by
 * ExportActionListener. The format in the command, tested as PDF, then HTML, then XLS, picks a
 * file dialog. If the user confirms, PDF and HTML go to Deposit's exporters, while XLS is built
 * here with Apache POI from the account's name and number and a per-account number format read
 * from settings. A wait cursor covers the work. After a written export the user may open the file,
 * and a write failure shows a message naming the path.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.FillPatternType;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Deposit;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class ExportTask implements Runnable
{

    /**
     * The listener is kept to reach its DepositViewDialog, whose frame, translator, deposits,
     * yearFilter and accountId supply the inputs.
     */
    ExportTask(ExportActionListener parent, String command)
    {
        exportListener = parent;
        this.command = command;
    }

    @Override
    public final void run()
    {
        ExportDialog2 dialog = null;
        // Set only when a file was written, and it gates the follow-up dialogs.
        boolean export = false;
        try
        {
            // Set before the file dialog opens, so the wait cursor already shows on the deposit
            // dialog while the user picks a path.
            exportListener.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Substring tests run in a fixed order. A command containing both PDF and XLS takes
            // the PDF branch, and a command with none of the three exports nothing.
            if (command.indexOf("PDF") >= 0)
            {
                dialog = new ExportDialog2(exportListener.dialog.frame, exportListener.dialog.translator, "PDF");
                dialog.display();
                // A cancelled file dialog leaves export false, so run resets the cursor and
                // returns without any message.
                if (dialog.isConfirmed())
                {
                    Deposit.exportPdf(dialog.getFilePath(), exportListener.dialog.deposits, exportListener.dialog.yearFilter, exportListener.dialog.accountId);
                    export = true;
                }
            } else
            if (command.indexOf("HTML") >= 0)
            {
                dialog = new ExportDialog2(exportListener.dialog.frame, exportListener.dialog.translator, "HTML");
                dialog.display();
                if (dialog.isConfirmed())
                {
                    Deposit.exportHtml(dialog.getFilePath(), exportListener.dialog.deposits, exportListener.dialog.yearFilter, exportListener.dialog.accountId);
                    export = true;
                }
            } else
            if (command.indexOf("XLS") >= 0)
            {
                dialog = new ExportDialog2(exportListener.dialog.frame, exportListener.dialog.translator, "XLS");
                dialog.display();
                if (dialog.isConfirmed())
                {
                    String filePath = dialog.getFilePath();
                    ArrayList deposits = exportListener.dialog.deposits;
                    String yearFilter = exportListener.dialog.yearFilter;
                    long accountId = exportListener.dialog.accountId;
                    String xlsFilePath = filePath;
                    Account account;
                    java.sql.Connection conn = null;
                    // The Account is given only the id and passed through save with the open
                    // connection before its name and number are read for the header rows.
                    account = new Account();
                    // Fallback format that stays in place if the connection or the settings lookup
                    // throws InputException.
                    String valueFormat = "0.00";
                    try
                    {
                        conn = ConnectionManager.getConnection();
                        account.setId(accountId);
                        account.save(conn);
                        AppSettings setting;
                        setting = new AppSettings();
                        // The setting key is per account; for example, account 42 reads
                        // SUBUNIT_42.
                        setting.setKey("SUBUNIT_" + account.getId());
                        setting.load(conn);
                        // An empty stored value falls back to "0.00". Otherwise the stored text
                        // becomes the tail of the amount format below.
                        if (setting.getValue().length() == 0)
                            valueFormat = "0.00";
                        else
                            valueFormat = setting.getValue();
                    }
                    catch (InputException ex) { }
                    finally
                    {
                        if (conn != null)
                            try { conn.close(); } catch (SQLException e) { }
                    }
                    // Workbook in the .xls (HSSF) format, with a single sheet created under the
                    // default name.
                    HSSFWorkbook wb = new HSSFWorkbook();
                    HSSFSheet sheet = wb.createSheet();
                    // Three shared styles: bold for the title and header values, solid 25% grey
                    // for the column headings, and wrapped text for remarks.
                    HSSFFont font;
                    font = wb.createFont();
                    font.setBold(true);
                    HSSFCellStyle cellStyle;
                    cellStyle = wb.createCellStyle();
                    cellStyle.setFont(font);
                    HSSFCellStyle greyStyle;
                    greyStyle = wb.createCellStyle();
                    greyStyle.setFillForegroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());
                    greyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                    HSSFCellStyle remarksStyle;
                    remarksStyle = wb.createCellStyle();
                    remarksStyle.setWrapText(true);
                    // rowCount tracks the next free row. Each header row bumps it once, so after
                    // rows 0 to 5 it is 6 and the first deposit lands on row 6.
                    int rowCount = 0;
                    rowCount++;
                    HSSFRow row;
                    Cell cell;
                    cell = (row = sheet.createRow(0)).createCell(0);
                    cell.setCellValue("Deposit History");
                    cell.setCellStyle(cellStyle);
                    rowCount++;
                    cell = (row = sheet.createRow(1)).createCell(0);
                    cell.setCellValue("Account Name");
                    Cell cell1;
                    cell1 = row.createCell(1);
                    cell1.setCellValue(account.getName());
                    cell1.setCellStyle(cellStyle);
                    rowCount++;
                    cell = (row = sheet.createRow(2)).createCell(0);
                    cell.setCellValue("Account Number");
                    cell = row.createCell(1);
                    cell.setCellValue(account.getAccountNumber());
                    cell.setCellStyle(cellStyle);
                    rowCount++;
                    cell = (row = sheet.createRow(3)).createCell(0);
                    cell.setCellValue("Year");
                    cell = row.createCell(1);
                    cell.setCellValue(yearFilter);
                    cell.setCellStyle(cellStyle);
                    rowCount++;
                    // Row 4 stays empty as a spacer between the account block and the column
                    // headings.
                    sheet.createRow(4);
                    rowCount++;
                    cell = (row = sheet.createRow(5)).createCell(0);
                    cell.setCellValue("Date");
                    cell.setCellStyle(greyStyle);
                    cell1 = row.createCell(1);
                    cell1.setCellValue("Remarks");
                    cell1.setCellStyle(greyStyle);
                    Cell cell2;
                    cell2 = row.createCell(2);
                    cell2.setCellValue("Amount");
                    cell2.setCellStyle(greyStyle);
                    // Deposit dates in column 0 get this yyyy/mm/dd display pattern.
                    CreationHelper createHelper = wb.getCreationHelper();
                    CellStyle dateCellStyle;
                    dateCellStyle = wb.createCellStyle();
                    dateCellStyle.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd"));
                    HSSFCellStyle subunitStyle;
                    subunitStyle = wb.createCellStyle();
                    // The stored setting completes the pattern. The default "0.00" gives
                    // "#,###,##0.00", so 1234.5 shows as 1,234.50.
                    subunitStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("#,###,##" + valueFormat));
                    Deposit dep;
                    // The update clause styles each amount cell after the loop body has filled it,
                    // so the Amount heading keeps its grey style. An empty list writes no data
                    // rows.
                    for (Iterator i = deposits.iterator(); i.hasNext(); cell2.setCellStyle(subunitStyle))
                    {
                        row = sheet.createRow(rowCount++);
                        dep = (Deposit)i.next();
                        cell = row.createCell(0);
                        cell.setCellValue(dep.getDate());
                        cell.setCellStyle(dateCellStyle);
                        cell1 = row.createCell(1);
                        cell1.setCellValue(dep.getDescription());
                        cell1.setCellStyle(remarksStyle);
                        cell2 = row.createCell(2);
                        cell2.setCellValue(dep.getAmount());
                    }

                    // Columns are sized after all rows exist, so the widths cover the data and not
                    // just the headings.
                    sheet.autoSizeColumn(0);
                    sheet.autoSizeColumn(1);
                    sheet.autoSizeColumn(2);
                    // File errors here go to the outer handler, which reports the path that
                    // cannot be written.
                    try (FileOutputStream fileOut = new FileOutputStream(xlsFilePath))
                    {
                        wb.write(fileOut);
                    }
                    // Reached only after the stream has been written and closed. A write failure
                    // skips this line and jumps to the IOException handler.
                    wb.close();
                    export = true;
                }
            }
            // Restored on the normal path before any follow-up dialog, including the cancelled
            // case that returns next.
            exportListener.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (!export)
                return;
            // Where the platform supports Desktop, a two-button dialog is shown, and choice 1
            // opens the exported path with the desktop's default application.
            if (Desktop.isDesktopSupported())
            {
                ConfirmDialog confirmDialog;
                if ((confirmDialog = new ConfirmDialog(exportListener.dialog.frame, exportListener.dialog.translator.getText("accountFrame.depositHistoryExport"), exportListener.dialog.translator.getText("accountFrame.depositHistoryExport"), exportListener.dialog.translator.getText("button.ok"), exportListener.dialog.translator.getText("button.openFile"), IconLoader.load("images/ok24.png"), IconLoader.load("images/openFile24.png"), IconLoader.load("images/info32.png"))).showAndGetChoice() == 1)
                {
                    try
                    {
                        // A failure to open the file is only printed; the file itself has already
                        // been written.
                        Desktop.getDesktop().open(new File(dialog.getFilePath()));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            } else
            {
                // Without Desktop support, the user gets an information message built from the
                // depositHistoryExport text.
                MessageDialog messageDialog;
                messageDialog = new MessageDialog(exportListener.dialog.frame, exportListener.dialog.translator, exportListener.dialog.translator.getText("accountFrame.depositHistory"), exportListener.dialog.translator.getText("accountFrame.depositHistory"), (new String[] {
                    exportListener.dialog.translator.getText("accountFrame.depositHistoryExport")
                }), null, IconLoader.load("images/info32.png"));
                messageDialog.setVisible(true);
            }
        }
        catch (IOException e)
        {
            // The message wraps the chosen path between two translated fragments: fileCannotWrite1
            // + path + " " + fileCannotWrite2.
            String messageText[];
            (messageText = new String[1])[0] = exportListener.dialog.translator.getText("documentFrame.fileCannotWrite1") + dialog.getFilePath() + " " + exportListener.dialog.translator.getText("documentFrame.fileCannotWrite2");
            MessageDialog messageDialog;
            messageDialog = new MessageDialog(exportListener.dialog.frame, exportListener.dialog.translator, exportListener.dialog.translator.getText("accountFrame.depositHistory"), exportListener.dialog.translator.getText("accountFrame.depositHistory"), messageText, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
            // The handler resets the wait cursor itself, because the reset on the normal path was
            // skipped.
            exportListener.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private ExportActionListener exportListener;
    private final String command;
}
