/*
 * Drives the running program's cheque import, both through its import dialog and through a watched
 * folder, and checks the results in the open book's list, the import log and the database. The
 * class setup starts the shared program session and opens a book named Imp, with 300 passed as its
 * starting value. Tests run in name order and all add cheques to that one book. importFile is the
 * common path for the dialog tests. It opens the dialog, starts the import, dismisses any message
 * dialogs, closes the dialog and returns only the log text that this run appended.
 */
package com.garsazo.cheque.app;

import static com.garsazo.cheque.app.ChequeJobsTest.row;
import static com.garsazo.cheque.app.ProgramSession.click;
import static com.garsazo.cheque.app.ProgramSession.command;
import static com.garsazo.cheque.app.ProgramSession.onEdt;
import static com.garsazo.cheque.app.ProgramSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.garsazo.cheque.report.DbPatch;

/** Import cheques from CSV and Excel into the open book, and the rule for a bad row. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChequeImportJobsTest {

    /**
     * The twelve column titles of a plain cheque file, in the order the importer checks them. The
     * Excel tests append a thirteenth title, Self Defined. Test d renames one title to trigger the
     * mismatch message.
     */
    static final String HEADERS = "Date (YYYY/MM/DD),Payee,Amount,A/C Payee Only (Y/N),Bearer (Y/N),Non Negotiable (Y/N),"
            + "Payable On-Date Only (Y/N),First Payee Only (Y/N),Not Transferable (Y/N),Place of Issue,Particulars,Audit Code";

    @BeforeClass
    public static void startProgram() throws Exception {
        // The session has to be running before the book is opened, because openBookWithLayout
        // sends its open command to the main window.
        ProgramSession.start();
        ChequeJobsTest.openBookWithLayout("Imp", 300);
    }

    /** Runs the import dialog on a file; returns the import log's text. */
    static String importFile(File file) throws Exception {
        File log = new File(ProgramSession.workspace.toFile(), "log/importCheque.txt");
        // Records the log's length before the run, or 0 when no log exists yet, so that the
        // substring at the end holds only this run's lines.
        int before = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).length() : 0;
        command("IMPORT_CHEQUE");
        // waitFor waits up to 5000 ms and yields null if the dialog never shows, which the next
        // assertion catches.
        ImportDialog2 d = waitFor(ImportDialog2.class, 5000);
        assertNotNull(d);
        // The path is set on the event thread because the field is a Swing component.
        onEdt(() -> d.fileField.setText(file.getPath()));
        click(d, "Start");
        // The wait is fixed, so the import must finish within five seconds for the log to hold its
        // summary line.
        Thread.sleep(5000);
        for (Window w : Window.getWindows()) {
            // Any other showing dialog, such as a message raised by the import, is dismissed with
            // OK. The import dialog itself is skipped.
            if (w.isShowing() && w instanceof Dialog && w != d) {
                click(w, "OK");
            }
        }
        Thread.sleep(1000);
        // The dialog is closed as the title bar would close it. If it is still showing afterwards,
        // Cancel is pressed.
        onEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(500);
        if (d.isShowing()) {
            click(d, "Cancel");
        }
        Thread.sleep(1500);
        // The log is read again. If the run wrote no log at all, readAllBytes throws and the test
        // fails.
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring(before);
    }

    static String amountOf(String payee) {
        MainFrame f = MainFrame.getInstance();
        int r = row(payee);
        assertTrue(payee + " listed", r >= 0);
        // Column 2 holds the amount, turned into text with String.valueOf, so a stored 1250 reads
        // as "1250.0".
        return String.valueOf(f.chequeTable.getValueAt(r, 2));
    }

    @Test
    public void a_csvRowsBecomeChequesOfTheOpenBook() throws Exception {
        File csv = new File(ProgramSession.home.toFile(), "cheques.csv");
        // The amount is quoted because it holds a thousands comma. The trailing comma leaves Audit
        // Code empty, giving twelve fields.
        Files.write(csv.toPath(), (HEADERS + "\n2026/12/01,Csv Alpha,\"1,250.00\",Y,N,N,N,N,N,,Rent,\n").getBytes(StandardCharsets.UTF_8));
        String log = importFile(csv);
        assertTrue(log, log.contains("1 cheques imported"));
        // "1,250.00" is read as 1250 and shown as a double, "1250.0".
        assertEquals("1250.0", amountOf("Csv Alpha"));
    }

    @Test
    public void b_excelSheetRowsBecomeCheques() throws Exception {
        File xls = new File(ProgramSession.home.toFile(), "cheques.xls");
        // Thirteen titles, matched one for one by the thirteen values in the row below.
        String[] h = (HEADERS + ",Self Defined").split(",");
        String[][] rows = {{"2026/12/03", "Xls Gamma", "88.25", "N", "Y", "N", "N", "N", "N", "", "Fees", "", ""}};
        try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream out = new FileOutputStream(xls)) {
            HSSFSheet s = wb.createSheet("Cheques");
            HSSFRow r = s.createRow(0);
            for (int i = 0; i < h.length; i++) {
                // Every cell, including the amount "88.25", is written as a text cell.
                r.createCell(i).setCellValue(h[i]);
            }
            r = s.createRow(1);
            for (int i = 0; i < h.length; i++) {
                r.createCell(i).setCellValue(rows[0][i]);
            }
            wb.write(out);
        }
        String log = importFile(xls);
        assertTrue(log, log.contains("1 cheques imported"));
        assertEquals("88.25", amountOf("Xls Gamma"));
    }

    @Test
    public void b2_aWorkbookNamedInCapitalsIsReadAsASheet() throws Exception {
        // The upper-case extension .XLS must still be recognised as a workbook.
        File xls = new File(ProgramSession.home.toFile(), "CAPS.XLS");
        String[] h = (HEADERS + ",Self Defined").split(",");
        String[] v = {"2026/12/04", "Xls Caps", "12.50", "N", "N", "N", "N", "N", "N", "", "", "", ""};
        try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream out = new FileOutputStream(xls)) {
            HSSFSheet s = wb.createSheet("Cheques");
            for (int r = 0; r < 2; r++) {
                HSSFRow row = s.createRow(r);
                for (int i = 0; i < h.length; i++) {
                    // Row 0 takes the titles and row 1 takes the values.
                    row.createCell(i).setCellValue(r == 0 ? h[i] : v[i]);
                }
            }
            wb.write(out);
        }
        String log = importFile(xls);
        assertTrue(log, log.contains("1 cheques imported"));
        // The value "12.50" is shown as 12.5.
        assertEquals("12.5", amountOf("Xls Caps"));
    }

    @Test
    public void c_aBadAmountImportsAsZeroAndABlankRowIsSkipped() throws Exception {
        File csv = new File(ProgramSession.home.toFile(), "bad.csv");
        // The first data row has the amount "abc". The second row is twelve empty fields.
        Files.write(csv.toPath(), (HEADERS + "\n2026/12/02,Csv Beta,abc,N,N,N,N,N,N,,Bad amount,\n,,,,,,,,,,,\n")
                .getBytes(StandardCharsets.UTF_8));
        String log = importFile(csv);
        // The whole summary line is matched. The bad-amount row counts as imported and the blank
        // row is not counted.
        assertTrue(log, log.contains("***1 cheques imported. Import Finished***"));
        assertEquals("0.0", amountOf("Csv Beta"));
    }

    @Test
    public void d_aWrongHeaderStopsTheImport() throws Exception {
        File csv = new File(ProgramSession.home.toFile(), "wrong.csv");
        // replace changes every "Payee", so the A/C Payee Only and First Payee Only titles become
        // "Name" too. The message names the first mismatch, at column 2.
        Files.write(csv.toPath(), (HEADERS.replace("Payee", "Name") + "\n2026/12/02,Csv Omega,5,N,N,N,N,N,N,,,\n")
                .getBytes(StandardCharsets.UTF_8));
        String log = importFile(csv);
        assertTrue(log, log.contains("Mismatch column headers : \"Payee\" against \"Name\""));
        // A row index of -1 means the stopped import added no cheque.
        assertEquals(-1, row("Csv Omega"));
    }

    /**
     * Rows in a payment-voucher layout (one record per Record Id, one item per row) dropped as a
     * cheque book file in the folder the program watches: each record becomes a cheque and its
     * numbered voucher, on a workspace where no voucher was built before.
     */
    @Test
    public void e_voucherLayoutRecordsBecomeChequesWithVouchers() throws Exception {
        // The 26 titles of the voucher layout: the cheque columns, then voucher columns and one
        // item per row.
        String[] h = ("Record Id,Date (YYYY/MM/DD),Payee,Amount,A/C Payee Only (Y/N),Bearer (Y/N),Non Negotiable (Y/N),"
                + "Payable On-Date Only (Y/N),First Payee Only (Y/N),Not Transferable (Y/N),Place of Issue,Particulars,"
                + "Audit Code,Self Defined,PV Date (YYYY/MM/DD),Bank,Address Line 1,Address Line 2,Address Line 3,Item,"
                + "Item Amount,Notes,Checked By (Y/N),Received By (Y/N),Approved By (Y/N),Keyed By (Y/N)").split(",");
        // The first two rows share Record Id 7. The second carries only the item Lamps 100, so
        // record 7 becomes one cheque of 300 with items 200 and 100. Record 8 is a cheque of 45
        // with one item.
        String[] rows = {"7,2026/12/05,Pv Delta,300,N,N,N,N,N,N,,,,,2026/12/05,Test Bank,1 Quay Street,,,Desks,200,,N,N,N,N",
                "7,,,,,,,,,,,,,,,,,,,Lamps,100,,,,,", "8,2026/12/06,Pv Echo,45,N,N,N,N,N,N,,,,,2026/12/06,Test Bank,,,,Paper,45,,N,N,N,N"};
        // Builds {"chequeBookName":"Imp","cheques":[...]}, where each object maps title to value.
        // Values go in unescaped, which works because none contains a quote.
        StringBuilder json = new StringBuilder("{\"chequeBookName\":\"Imp\",\"cheques\":[");
        for (int r = 0; r < rows.length; r++) {
            // The limit -1 keeps trailing empty strings, so the Lamps row, which ends in five
            // commas, still yields 26 values. Without it, v[i] would run out of range.
            String[] v = rows[r].split(",", -1);
            json.append(r > 0 ? ",{" : "{");
            for (int i = 0; i < h.length; i++) {
                json.append(i > 0 ? "," : "").append('"').append(h[i]).append("\":\"").append(v[i]).append('"');
            }
            json.append('}');
        }
        // A fresh directory under home holds only this test's file.
        File watched = Files.createTempDirectory(ProgramSession.home, "watch").toFile();
        FolderWatcher watcher = new FolderWatcher(watched.getPath());
        watcher.start();
        File tmp = new File(watched, "pv.tmp");
        // The file is written under a .tmp name and then renamed, so it appears as pv.json only
        // once complete.
        Files.write(tmp.toPath(), json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        assertTrue(tmp.renameTo(new File(watched, "pv.json")));
        // Polls every 300 ms for up to 20 s until the file has moved to processed/, which the test
        // takes as the end of the import.
        long end = System.currentTimeMillis() + 20000;
        while (!new File(watched, "processed/pv.json").exists() && System.currentTimeMillis() < end) {
            Thread.sleep(300);
        }
        // The watcher is stopped before the assertion, so a timeout does not leave it running.
        watcher.stop();
        assertTrue("the file is imported", new File(watched, "processed/pv.json").exists());
        Thread.sleep(1000);
        assertEquals("300.0", amountOf("Pv Delta"));
        assertEquals("45.0", amountOf("Pv Echo"));
        String xml = "";
        // Joins every .pav file in the book's folder Imp-300. If that folder does not exist,
        // listFiles returns null and the loop throws.
        for (File pav : new File(DbPatch.resolvePath("Folder"), "Imp-300").listFiles((dir, n) -> n.endsWith(".pav"))) {
            xml += new String(Files.readAllBytes(pav.toPath()), StandardCharsets.UTF_8);
        }
        // Both items of record 7, its address line and record 8's item must appear across the
        // vouchers.
        assertTrue(xml, xml.contains("Desks") && xml.contains("Lamps") && xml.contains("1 Quay Street") && xml.contains("Paper"));
        // each voucher takes the next voucher number
        assertTrue(xml, xml.contains("<pav_number>10000</pav_number>") && xml.contains("<pav_number>10001</pav_number>"));
    }

    /**
     * The same voucher layout imported from a file through the import dialog: each voucher it
     * writes moves the stored voucher number on by one.
     */
    @Test
    public void f_eachVoucherImportedFromAFileMovesTheStoredVoucherNumberOn() throws Exception {
        File csv = new File(ProgramSession.home.toFile(), "vouchers.csv");
        // The same 26 voucher titles. Records 1 and 2 each carry one item.
        String head = "Record Id,Date (YYYY/MM/DD),Payee,Amount,A/C Payee Only (Y/N),Bearer (Y/N),Non Negotiable (Y/N),"
                + "Payable On-Date Only (Y/N),First Payee Only (Y/N),Not Transferable (Y/N),Place of Issue,Particulars,"
                + "Audit Code,Self Defined,PV Date (YYYY/MM/DD),Bank,Address Line 1,Address Line 2,Address Line 3,Item,"
                + "Item Amount,Notes,Checked By (Y/N),Received By (Y/N),Approved By (Y/N),Keyed By (Y/N)";
        Files.write(csv.toPath(), (head + "\n1,2026/12/07,Pv Foxtrot,60,N,N,N,N,N,N,,,,,2026/12/07,Test Bank,,,,Chairs,60,,N,N,N,N"
                + "\n2,2026/12/08,Pv Golf,15,N,N,N,N,N,N,,,,,2026/12/08,Test Bank,,,,Ink,15,,N,N,N,N\n")
                .getBytes(StandardCharsets.UTF_8));
        long before = storedVoucherNumber();
        String log = importFile(csv);
        assertTrue(log, log.contains("2 cheques imported"));
        // Two records give two vouchers, so the stored number moves from n to n+2.
        assertEquals(before + 2, storedVoucherNumber());
    }

    /**
     * Reads the current number of the DOCUMENTATION row for extension pav. The test fails if that
     * row is missing.
     */
    static long storedVoucherNumber() throws Exception {
        try (java.sql.Connection con = com.garsazo.cheque.ui.DatabaseManager.getConnection();
                java.sql.PreparedStatement ps = con.prepareStatement("SELECT DOC_CURR_NUMBER FROM DOCUMENTATION WHERE DOC_EXT = ?")) {
            ps.setString(1, "pav");
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                assertTrue("a voucher numbering row", rs.next());
                return rs.getLong(1);
            }
        }
    }
}
