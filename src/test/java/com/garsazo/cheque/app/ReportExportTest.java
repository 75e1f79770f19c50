/*
 * Checks report export end to end. setUp starts the program and has ReportJobsTest.twoBooks store
 * two books with cheques; it then opens the report list and makes an output folder under the
 * session home. Each test builds a report with ReportJobsTest.newReport and exports it through the
 * window's Export menu or the Quick export command. It waits for the confirmation dialog, answers
 * it, and reads the file back. PDF text is read with the pdftotext tool and PDF metadata with
 * PDFBox; Excel cells are read with POI, and HTML as plain text. The expected names, totals and
 * cheque numbers are those of the twoBooks data.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.BeforeClass;
import org.junit.Test;

/** Export to PDF, Excel, HTML from a report window's Export menu, and quick export and its settings. */
public class ReportExportTest {

    /**
     * Output folder shared by all tests of the class; quick export tests make their own subfolders
     * inside it.
     */
    static File out;

    @BeforeClass
    public static void setUp() throws Exception {
        ProgramSession.start();
        ReportJobsTest.twoBooks();
        ProgramSession.command("REPORT");
        // Gives the report list opened by REPORT time to show before any test creates a report.
        Thread.sleep(1000);
        out = Files.createTempDirectory(ProgramSession.home, "exports").toFile();
    }

    static ReportFrame4 accountReport(String name) throws Exception {
        // The callback sets the name, book A and the Nov 1 to Dec 31 range on the new account
        // report; the frame is then looked up, with a short wait.
        ReportJobsTest.newReport("NEW_ACCOUNT_REPORT", ReportFrame4.class, acr -> {
            acr.nameField.setText(name);
            acr.settings.setAccount(ReportJobsTest.bookA);
            acr.settings.setStartDate(ReportJobsTest.NOV1);
            acr.settings.setEndDate(ReportJobsTest.DEC31);
        });
        return ProgramSession.waitFor(ReportFrame4.class, 1000);
    }

    /** Picks the window's Export menu entry, types the path in the export dialog and confirms. */
    static File export(ReportFrame5 frame, String command, String fileName) throws Exception {
        // The entry is found by its action command, not by its caption.
        JMenuItem item = menuItem(frame.getJMenuBar(), command);
        assertTrue(command + " menu entry", item != null);
        // The click is queued, so a modal export dialog opening from it cannot block the test
        // thread.
        SwingUtilities.invokeLater(item::doClick);
        javax.swing.JDialog dialog = null;
        // Polls 50 times, 200 ms apart (about 10 s), for a showing JDialog that has a text field;
        // a later match in the same pass replaces an earlier one.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing() && find((Container) w, JTextField.class) != null) {
                    dialog = (javax.swing.JDialog) w;
                }
            }
        }
        assertTrue("export dialog", dialog != null);
        final javax.swing.JDialog d = dialog;
        File target = new File(out, fileName);
        // The full target path goes into the dialog's first text field, found depth-first.
        ProgramSession.onEdt(() -> find(d, JTextField.class).setText(target.getAbsolutePath()));
        ProgramSession.click(dialog, "Export");
        assertTrue("exported message", ok(20000));
        return target;
    }

    /** Waits for the "exported" message and answers OK. */
    static boolean ok(long millis) throws Exception {
        // Clicks "OK" in the first showing JDialog that has such a button. The pause after the
        // queued click lets it run. Returns false once millis pass without such a dialog.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing() && ProgramSession.click(w, "OK")) {
                    Thread.sleep(300);
                    return true;
                }
            }
            Thread.sleep(200);
        }
        return false;
    }

    static JMenuItem menuItem(MenuElement e, String command) {
        for (MenuElement c : e.getSubElements()) {
            // JMenu is excluded because a JMenu is itself a JMenuItem; its children are still
            // searched by the recursion below.
            if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand()) && !(c instanceof javax.swing.JMenu)) {
                return (JMenuItem) c;
            }
            JMenuItem found = menuItem(c, command);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first component of the type in component order, or null
     * when there is none.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                return type.cast(k);
            }
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String pdfText(File pdf) throws Exception {
        // pdftotext with "-" writes the text to standard output, and -layout keeps the column
        // layout. Standard error is merged into the output, so any error text reaches the
        // assertion message.
        Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getAbsolutePath(), "-").redirectErrorStream(true).start();
        // All output is read before waitFor, so the process cannot stall on a full pipe.
        String text = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        return text;
    }

    @Test
    public void pdf() throws Exception {
        ReportFrame4 acr = accountReport("Pdf test");
        File pdf = export(acr, "PDF", "acr.pdf");
        String text = pdfText(pdf);
        // The extracted text is the assertion message, so a failure shows what the PDF contained.
        assertTrue(text, text.contains("Alice") && text.contains("Bob") && text.contains("600.00"));
        assertTrue(text, !text.contains("Carol"));
    }

    /** The exported PDF's metadata carries the report's name as its title and the report kind as its description. */
    @Test
    public void pdfTitle() throws Exception {
        ReportFrame4 acr = accountReport("Title test");
        File pdf = export(acr, "PDF", "acr-title.pdf");
        try (org.apache.pdfbox.pdmodel.PDDocument d = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            // Parses the XMP metadata stream of the document catalog with JempBox; the Dublin Core
            // title and description are then compared.
            org.apache.jempbox.xmp.XMPMetadata xmp = org.apache.jempbox.xmp.XMPMetadata.load(
                    d.getDocumentCatalog().getMetadata().createInputStream());
            assertEquals("Title test", xmp.getDublinCoreSchema().getTitle());
            assertEquals(acr.bundle.getString("reportFrame.accountReport"), xmp.getDublinCoreSchema().getDescription());
        }
    }

    @Test
    public void excel() throws Exception {
        ReportJobsTest.newReport("NEW_PAYEE_REPORT", ReportFrame2.class, f -> {
            f.nameField.setText("Xls test");
            f.report.setStartDate(ReportJobsTest.NOV1);
            f.report.setEndDate(ReportJobsTest.DEC31);
        });
        ReportFrame2 pyr = ProgramSession.waitFor(ReportFrame2.class, 1000);
        File xls = export(pyr, "XLS", "pyr.xls");
        StringBuilder cells = new StringBuilder();
        // Joins every cell of the first sheet with "|" and every row with a newline. POI prints
        // numeric cells like 450.0, so contains("450") matches either form.
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
            for (Row r : wb.getSheetAt(0)) {
                for (Cell c : r) {
                    cells.append(c.toString()).append('|');
                }
                cells.append('\n');
            }
        }
        String s = cells.toString();
        assertTrue(s, s.contains("Alice") && s.contains("Dave") && s.contains("450"));
    }

    @Test
    public void html() throws Exception {
        ReportJobsTest.newReport("NEW_CHEQUE_STATUS_REPORT", ReportFrame6.class, f -> {
            f.nameField.setText("Html test");
            f.model.setAccount(ReportJobsTest.bookA);
            f.model.setStartDate(ReportJobsTest.NOV1);
            f.model.setEndDate(ReportJobsTest.DEC31);
            f.model.setStatusFilter("all");
            // this report starts with no columns: tick the ones to show
            for (javax.swing.AbstractButton b : ProgramSession.buttons(f.getContentPane())) {
                // Only unticked boxes are clicked, because doClick on a ticked box would untick
                // it.
                if (b instanceof javax.swing.JCheckBox && Arrays.asList("Date", "Number", "Payee", "Amount").contains(b.getText()) && !b.isSelected()) {
                    b.doClick();
                }
            }
        });
        ReportFrame6 csr = ProgramSession.waitFor(ReportFrame6.class, 1000);
        File html = export(csr, "HTML", "csr.html");
        String s = new String(Files.readAllBytes(html.toPath()), "UTF-8");
        // Besides names and amounts, the page must show "1002", a cheque number from the book A
        // data.
        assertTrue(s, s.contains("400.00") && s.contains("200.00") && s.contains("Alice") && s.contains("Bob") && s.contains("1002"));
    }

    /** Settings from Settings > Quick export (folder picked with Browse, HTML, overwrite), then Quick export of the report selected in the list. */
    @Test
    public void quickExport() throws Exception {
        accountReport("Quick test");
        File folder = new File(out, "quick");
        folder.mkdirs();
        ProgramSession.command("QUICK_EXPORT_SETTINGS");
        QuickExportDialog settings = ProgramSession.waitFor(QuickExportDialog.class, 10000);
        assertTrue("settings dialog", settings != null);
        ProgramSession.click(settings, "Browse");
        JFileChooser chooser = null;
        for (int i = 0; i < 50 && chooser == null; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                // The chooser is looked for in any showing window other than the settings dialog
                // itself.
                if (w.isShowing() && w != settings && find(w, JFileChooser.class) != null) {
                    chooser = find(w, JFileChooser.class);
                }
            }
        }
        assertTrue("folder chooser", chooser != null);
        final JFileChooser fc = chooser;
        ProgramSession.onEdt(() -> {
            fc.setSelectedFile(folder);
            // approveSelection takes the folder set just before, as a user's Open would.
            fc.approveSelection();
        });
        Thread.sleep(500);
        ProgramSession.click(settings, "HTML");
        ProgramSession.click(settings, "Overwrite");
        Thread.sleep(300);
        ProgramSession.click(settings, "Save");
        Thread.sleep(1000);
        // Save writes the settings to static MainFrame fields; the overwrite flag is kept as the
        // string "true".
        assertEquals(folder.getAbsolutePath(), MainFrame.quickExportFolder);
        assertEquals("HTML", MainFrame.quickExportType);
        assertEquals("true", MainFrame.quickExportOverwrite);

        ReportListDialog list = MainFrame.getInstance().reportView;
        ProgramSession.onEdt(() -> {
            for (int r = 0; r < list.table.getRowCount(); r++) {
                // Selects the row whose second column holds the report name; with several matches,
                // the last one stays selected.
                if (String.valueOf(list.table.getValueAt(r, 1)).contains("Quick test")) {
                    list.table.setRowSelectionInterval(r, r);
                }
            }
        });
        ProgramSession.command("QUICK_EXPORT");
        assertTrue("exported message", ok(20000));
        File[] files = folder.listFiles();
        // The folder was made for this test, so the export must be its only file. Its name is the
        // report name without the space, "Quicktest-", ending in ".html".
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().startsWith("Quicktest-") && files[0].getName().endsWith(".html"));
        String s = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(s, s.contains("Alice") && s.contains("600.00"));
    }
    /** Quick export to PDF of the report of this name, selected in the list; answers the message and returns its text. */
    static java.util.List<String> quickPdf(String name, File folder) throws Exception {
        folder.mkdirs();
        // Sets the quick export fields directly, with no settings dialog. Open report windows are
        // closed before the report is selected in the list.
        MainFrame.quickExportFolder = folder.getAbsolutePath();
        MainFrame.quickExportType = "PDF";
        MainFrame.quickExportOverwrite = "true";
        ReportJobsTest.closeReports();
        ReportJobsTest.select(name);
        ProgramSession.command("QUICK_EXPORT");
        ProgramSession.waitFor(javax.swing.JDialog.class, 20000);
        Thread.sleep(500);
        // The message texts are read while the dialog is still open; ok answers it afterwards.
        java.util.List<String> texts = ChequeJobsTest.dialogTexts();
        assertTrue("message", ok(5000));
        return texts;
    }

    static String pdfDescription(File pdf) throws Exception {
        try (org.apache.pdfbox.pdmodel.PDDocument d = org.apache.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return org.apache.jempbox.xmp.XMPMetadata.load(d.getDocumentCatalog().getMetadata().createInputStream())
                    .getDublinCoreSchema().getDescription();
        }
    }

    /** Quick export to PDF carries the report's own heading: a cheque register's, a post-dated cheque report's. */
    @Test
    public void quickExportPdfHeadings() throws Exception {
        ReportJobsTest.newReport("NEW_CHEQUE_REGISTER", ReportDialog.class, crr -> {
            crr.nameField.setText("Quick crr");
            crr.report.setAccount(ReportJobsTest.bookB);
            crr.report.setStartDate(ReportJobsTest.NOV1);
            crr.report.setEndDate(ReportJobsTest.DEC31);
        });
        File folder = new File(out, "quick-crr");
        quickPdf("Quick crr", folder);
        // Each quickPdf call gets a new folder, so listFiles()[0] is the one file just exported.
        assertEquals(MainFrame.getInstance().strings.getString2("reportFrame.chequeRegisterReport"), pdfDescription(folder.listFiles()[0]));

        ReportJobsTest.newReport("NEW_PDC_REPORT", PostDatedChequeReportFrame.class, pdc -> {
            pdc.nameField.setText("Quick pdc");
            pdc.settings.setDateRange("WITHIN3");
        });
        folder = new File(out, "quick-pdc");
        quickPdf("Quick pdc", folder);
        assertEquals(MainFrame.getInstance().strings.getString2("reportFrame.postDatedChequeReport"), pdfDescription(folder.listFiles()[0]));
    }

    /** A PDF stylesheet with an FO error: the quick export tells that the file cannot be written, not that it was exported. */
    @Test
    public void quickExportPdfStylesheetError() throws Exception {
        accountReport("Quick broken");
        File xsl = new File(com.garsazo.cheque.report.DbPatch.resolvePath("xsl"), "pdf" + File.separator + "acr.xsl");
        byte[] good = Files.readAllBytes(xsl.toPath());
        // Inserts an unknown fo:bogus element right after the opening fo:flow tag of the account
        // report's PDF stylesheet.
        Files.write(xsl.toPath(), new String(good, "UTF-8").replaceFirst("(<fo:flow[^>]*>)", "$1<fo:bogus/>").getBytes("UTF-8"));
        try {
            String texts = String.join("\n", quickPdf("Quick broken", new File(out, "quick-broken")));
            // The expected message is trimmed before the search, so leading or trailing spaces in
            // the resource string do not matter.
            assertTrue(texts, texts.contains(MainFrame.getInstance().strings.getString2("reportFrame.fileCannotWrite1").trim()));
        } finally {
            // The original bytes are written back even when the assertion fails, so later tests
            // get the working stylesheet.
            Files.write(xsl.toPath(), good);
        }
    }
}
