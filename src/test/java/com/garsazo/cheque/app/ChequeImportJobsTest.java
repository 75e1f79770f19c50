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

/** Job 18: import cheques from CSV and Excel into the open book, and the rule for a bad row. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChequeImportJobsTest {

    static final String HEADERS = "Date (YYYY/MM/DD),Payee,Amount,A/C Payee Only (Y/N),Bearer (Y/N),Non Negotiable (Y/N),"
            + "Payable On-Date Only (Y/N),First Payee Only (Y/N),Not Transferable (Y/N),Place of Issue,Particulars,Audit Code";

    @BeforeClass
    public static void startProgram() throws Exception {
        ProgramSession.start();
        ChequeJobsTest.openBookWithLayout("Imp", 300);
    }

    /** Runs the import dialog on a file; returns the import log's text. */
    static String importFile(File file) throws Exception {
        File log = new File(ProgramSession.workspace.toFile(), "log/importCheque.txt");
        int before = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).length() : 0;
        command("IMPORT_CHEQUE");
        ImportDialog2 d = waitFor(ImportDialog2.class, 5000);
        assertNotNull(d);
        onEdt(() -> d.fileField.setText(file.getPath()));
        click(d, "Start");
        Thread.sleep(5000);
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Dialog && w != d) {
                click(w, "OK");
            }
        }
        Thread.sleep(1000);
        onEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(500);
        if (d.isShowing()) {
            click(d, "Cancel");
        }
        Thread.sleep(1500);
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring(before);
    }

    static String amountOf(String payee) {
        MainFrame f = MainFrame.getInstance();
        int r = row(payee);
        assertTrue(payee + " listed", r >= 0);
        return String.valueOf(f.chequeTable.getValueAt(r, 2));
    }

    @Test
    public void job18a_csvRowsBecomeChequesOfTheOpenBook() throws Exception {
        File csv = new File(ProgramSession.home.toFile(), "cheques.csv");
        Files.write(csv.toPath(), (HEADERS + "\n2026/12/01,Csv Alpha,\"1,250.00\",Y,N,N,N,N,N,,Rent,\n").getBytes(StandardCharsets.UTF_8));
        String log = importFile(csv);
        assertTrue(log, log.contains("1 cheques imported"));
        assertEquals("1250.0", amountOf("Csv Alpha"));
    }

    @Test
    public void job18b_excelSheetRowsBecomeCheques() throws Exception {
        File xls = new File(ProgramSession.home.toFile(), "cheques.xls");
        String[] h = (HEADERS + ",Self Defined").split(",");
        String[][] rows = {{"2026/12/03", "Xls Gamma", "88.25", "N", "Y", "N", "N", "N", "N", "", "Fees", "", ""}};
        try (HSSFWorkbook wb = new HSSFWorkbook(); OutputStream out = new FileOutputStream(xls)) {
            HSSFSheet s = wb.createSheet("Cheques");
            HSSFRow r = s.createRow(0);
            for (int i = 0; i < h.length; i++) {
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
    public void job18c_aBadAmountImportsAsZeroAndABlankRowIsSkipped() throws Exception {
        File csv = new File(ProgramSession.home.toFile(), "bad.csv");
        Files.write(csv.toPath(), (HEADERS + "\n2026/12/02,Csv Beta,abc,N,N,N,N,N,N,,Bad amount,\n,,,,,,,,,,,\n")
                .getBytes(StandardCharsets.UTF_8));
        String log = importFile(csv);
        assertTrue(log, log.contains("***1 cheques imported. Import Finished***"));
        assertEquals("0.0", amountOf("Csv Beta"));
    }

    @Test
    public void job18d_aWrongHeaderStopsTheImport() throws Exception {
        File csv = new File(ProgramSession.home.toFile(), "wrong.csv");
        Files.write(csv.toPath(), (HEADERS.replace("Payee", "Name") + "\n2026/12/02,Csv Omega,5,N,N,N,N,N,N,,,\n")
                .getBytes(StandardCharsets.UTF_8));
        String log = importFile(csv);
        assertTrue(log, log.contains("Mismatch column headers : \"Payee\" against \"Name\""));
        assertEquals(-1, row("Csv Omega"));
    }
}
