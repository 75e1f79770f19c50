/*
 * Drives the running cheque program through its Swing windows to print cheques, then checks the
 * result by reading back the PDFs that the default print queue writes into the session's PDF
 * folder. The class start opens a book with a layout and writes four cheques, which the print
 * tests later look up by payee; some tests add cheques of their own. Every print follows the same
 * path: open or fill a window, press a print command, confirm the system Print dialog, then poll
 * the PDF folder for a file written since the press that holds an expected text. The main frame's
 * launch mode is static state shared by all tests, so tests that change it put "AUTO" back in a
 * finally block. The after-hook closes leftover windows so each test starts from the main frame.
 */
package com.garsazo.cheque.app;

import static com.garsazo.cheque.app.ChequeBookJobsTest.find;
import static com.garsazo.cheque.app.ChequeBookJobsTest.leave;
import static com.garsazo.cheque.app.ChequeJobsTest.dialogTexts;
import static com.garsazo.cheque.app.ChequeJobsTest.press;
import static com.garsazo.cheque.app.ChequeJobsTest.row;
import static com.garsazo.cheque.app.ProgramSession.buttons;
import static com.garsazo.cheque.app.ProgramSession.click;
import static com.garsazo.cheque.app.ProgramSession.closeDialogs;
import static com.garsazo.cheque.app.ProgramSession.command;
import static com.garsazo.cheque.app.ProgramSession.onEdt;
import static com.garsazo.cheque.app.ProgramSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Print one cheque, its back side and duplex, batch print, batch create one per payee.
 * Prints go to the CUPS-PDF queue (the default printer); each job's PDF is read back with pdftotext.
 */
public class ChequePrintJobsTest {

    /**
     * The folder the PDF queue writes into, taken from the session so that pdfWith scans the same
     * place.
     */
    static final File PDF_DIR = ProgramSession.PDF_DIR;
    /** A new cheque's date (today) as the default layout prints it. */
    static final String DATE = new SimpleDateFormat("yyyy MMM dd", Locale.ENGLISH).format(new Date()).toUpperCase();

    /**
     * The book opened at class start; the voucher test switches the main window back to it
     * afterwards so that later tests act on it again.
     */
    static com.garsazo.cheque.report.Account book;

    @BeforeClass
    public static void startProgram() throws Exception {
        // The session must be running before any command or window lookup. The four cheques
        // written here are the ones the single-print, feed and back-side tests open by payee
        // through row.
        ProgramSession.start();
        book = ChequeJobsTest.openBookWithLayout("Prt", 200);
        ChequeJobsTest.writeCheques(new String[][] {{"Olive Green", "1234.56"}, {"Rupert Brown", "75"},
            {"Olivia Marsh", "2468.35"}, {"Owen Marsh", "2468.35"}});
    }

    /** Closes the windows a test left open; an edited cheque window's Modified close question is answered Don't save. */
    @After
    public void closeWindows() throws Exception {
        // Three rounds are used so that a close which raises a Modified question can be answered
        // in the next round. Each round ends with a 700 ms wait for the queued events to run.
        for (int i = 0; i < 3; i++) {
            boolean asked = false;
            for (Window w : Window.getWindows()) {
                // Only showing dialogs are searched for a Don't save button; any other window
                // yields an empty list, so the inner loop is skipped.
                for (AbstractButton b : w.isShowing() && w instanceof Dialog ? buttons(w) : List.<AbstractButton>of()) {
                    if ("Don't save".equals(b.getText())) {
                        // The click is queued on the event dispatch thread, so Swing is touched
                        // only there and this thread is never held by whatever the click opens.
                        SwingUtilities.invokeLater(b::doClick);
                        asked = true;
                    }
                }
            }
            // When a question was answered in this round, no window is closed, so the answered
            // dialog can finish first. Otherwise each showing window except the main frame gets
            // WINDOW_CLOSING, the same as its close box, so the window runs its own close
            // handling.
            for (Window w : asked ? new Window[0] : Window.getWindows()) {
                if (w.isShowing() && w != MainFrame.getInstance()) {
                    SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
                }
            }
            Thread.sleep(700);
        }
    }

    /** Presses Print in the system print dialog (the queue shown is the default, "PDF"). */
    static boolean confirmPrintDialog(long millis) throws Exception {
        // Polls every 200 ms until the deadline for a showing dialog titled Print that has a Print
        // button. It returns true as soon as that click is queued and false if none appeared in
        // time, which the empty-amount test uses to show that no dialog opened.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof Dialog && "Print".equals(((Dialog) w).getTitle())) {
                    for (AbstractButton b : buttons(w)) {
                        if ("Print".equals(b.getText())) {
                            SwingUtilities.invokeLater(b::doClick);
                            return true;
                        }
                    }
                }
            }
            Thread.sleep(200);
        }
        return false;
    }

    /** The text of the first PDF written since the given time that holds the given text. */
    static String pdfWith(String text, long since) throws Exception {
        // Polls the folder every 500 ms for up to 30 seconds. A missing folder reads as empty
        // instead of failing, and null comes back if nothing matched in time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            File[] files = PDF_DIR.listFiles();
            for (File f : files == null ? new File[0] : files) {
                // A file counts if it was modified no more than one second before the given time,
                // which leaves a margin for coarse file clocks. Among the files that count, the
                // first one listed that contains the text wins, so callers pass text unique to
                // their cheque.
                if (f.getName().endsWith(".pdf") && f.lastModified() >= since - 1000) {
                    String t = pdfText(f);
                    if (t.contains(text)) {
                        return t;
                    }
                }
            }
            Thread.sleep(500);
        }
        return null;
    }

    /**
     * Runs pdftotext with -layout, so the page's columns are kept in the text, and "-" as the
     * output, so the text arrives on standard output. The output is read in full before waitFor,
     * so the process can't stall on a full pipe; the exit code is not checked.
     */
    static String pdfText(File f) throws Exception {
        Process p = new ProcessBuilder("pdftotext", "-layout", f.getPath(), "-").start();
        String t = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return t;
    }

    /**
     * Selects the payee's row in the main table, opens it with VIEW_CHEQUE and waits up to 10 s
     * for the editor. The pauses give the selection and the editor's fields time to settle, and
     * the payee check catches a wrong row having been opened.
     */
    static ChequeEditor openCheque(String payee) throws Exception {
        MainFrame f = MainFrame.getInstance();
        int r = row(payee);
        onEdt(() -> f.chequeTable.setRowSelectionInterval(r, r));
        Thread.sleep(300);
        command("VIEW_CHEQUE");
        ChequeEditor ed = waitFor(ChequeEditor.class, 10000);
        assertNotNull(ed);
        Thread.sleep(500);
        assertEquals(payee, ed.payeeField.getText());
        return ed;
    }

    /** Prints the cheque from its window and returns the text of its PDF. */
    static String printCheque(String payee) throws Exception {
        ChequeEditor ed = openCheque(payee);
        // The time is taken before the press, so pdfWith only accepts PDFs written by this print.
        long since = System.currentTimeMillis();
        press(ed, "PRINT");
        assertTrue("the print dialog opens", confirmPrintDialog(10000));
        String pdf = pdfWith(payee, since);
        assertNotNull("a PDF with the payee", pdf);
        // Every printed front must carry today's date in the DATE form, which a new cheque gets by
        // default.
        assertTrue(pdf, pdf.contains(DATE));
        return pdf;
    }

    @Test
    public void printOneChequeShowsPayeeAndAmountInFiguresAndWords() throws Exception {
        // This test depends on the feed being at its default; the tests that change the feed
        // restore AUTO in their finally blocks.
        assertEquals("the default paper feed", "AUTO", MainFrame.launchMode);
        String pdf = printCheque("Olive Green");
        // 1234.56 is printed in figures as 1,234.56 between asterisks. The amount in words is
        // checked as two separate pieces instead of one phrase.
        assertTrue(pdf, pdf.contains("*** 1,234.56 ***"));
        assertTrue(pdf, pdf.contains("One Thousand Two Hundred Thirty"));
        assertTrue(pdf, pdf.contains("Four and Fifty Six Cents Only"));
    }

    @Test
    public void upAndSmartAutoFeedsPrintTheWholeCheque() throws Exception {
        try {
            // Each pair names a feed and a payee. Both payees have 2468.35, so both passes check
            // the same figures and words, while the different names keep each pass's PDF apart.
            for (String[] feed : new String[][] {{"UP", "Olivia Marsh"}, {"SMART_AUTO", "Owen Marsh"}}) {
                MainFrame.launchMode = feed[0];
                String pdf = printCheque(feed[1]);
                assertTrue(pdf, pdf.contains("*** 2,468.35 ***"));
                assertTrue(pdf, pdf.contains("Two Thousand Four Hundred Sixty"));
                assertTrue(pdf, pdf.contains("Eight and Thirty Five Cents Only"));
                // The editor is closed between passes, so that waitFor in the second pass cannot
                // return the first pass's editor.
                closeWindows();
            }
        } finally {
            // launchMode is a static field shared by every test, so it is always put back to AUTO.
            MainFrame.launchMode = "AUTO";
        }
    }

    @Test
    public void anEmptyAmountIsRefusedWhenTheOptionsDisallowIt() throws Exception {
        emptyAmountOption(2); // Settings > Options: empty amount "disallow"
        try {
            command("NEW_CHEQUE");
            ChequeEditor ed = waitFor(ChequeEditor.class, 10000);
            onEdt(() -> {
                ed.payeeField.setText("Nobody Paid");
                ed.amountField.setText("");
                leave(ed.amountField);
            });
            // With the amount blank and the option set to disallow, Print must raise the alert
            // instead of the print dialog. The 1.5 s wait lets the alert show before its text is
            // read.
            press(ed, "PRINT");
            Thread.sleep(1500);
            assertTrue(dialogTexts().toString(), dialogTexts().toString().contains("Alert empty amount disallow"));
            // False here means no Print dialog appeared within 1.5 s. The cheque must also still
            // be unprinted.
            assertFalse("no print dialog", confirmPrintDialog(1500));
            assertFalse(ed.cheque.isPrinted());
        } finally {
            // The alert is closed first, then the option goes back to 0 (allow) so that later
            // prints are not refused.
            closeDialogs();
            emptyAmountOption(0);
        }
    }

    /** Sets the options' empty-amount action (0 allow, 1 alert, 2 disallow) and saves the options. */
    static void emptyAmountOption(int index) throws Exception {
        command("OPTION");
        OptionsDialog o = waitFor(OptionsDialog.class, 5000);
        assertNotNull(o);
        onEdt(() -> {
            // The combo box for this setting is found by the class of its item listener instead of
            // by position, and only that box gets the index.
            for (javax.swing.JComboBox<?> c : find(o, javax.swing.JComboBox.class)) {
                for (java.awt.event.ItemListener l : c.getItemListeners()) {
                    if (l instanceof FifthActionComboListener) {
                        c.setSelectedIndex(index);
                    }
                }
            }
        });
        // Save stores the options; the one-second pause lets the save finish before the next
        // command.
        click(o, "Save");
        Thread.sleep(1000);
    }

    @Test
    public void backSideTabPrintsTheBackText() throws Exception {
        ChequeEditor ed = openCheque("Rupert Brown");
        onEdt(() -> {
            // Tab index 1 holds the back text. The PDF is then found by that text instead of by
            // the payee.
            ed.tabs.setSelectedIndex(1);
            ed.backsideArea.setText("Paid for invoice 4711");
        });
        long since = System.currentTimeMillis();
        press(ed, "PRINT");
        assertTrue("the print dialog opens", confirmPrintDialog(10000));
        assertNotNull("a PDF with the back text", pdfWith("invoice 4711", since));
    }

    /** The back renderer reads its settings through the client/server connection, which a single-user start has not. */
    @Test
    public void backRendererDrawsTheBackTextWithoutItsSettings() throws Exception {
        // Builds a cheque and a 180 by 80 template directly and renders them with the renderer
        // alone, without opening any program window.
        com.garsazo.cheque.model.Cheque c = new com.garsazo.cheque.model.Cheque();
        c.setChequeBack("Paid for invoice 4711");
        com.garsazo.cheque.model.Template t = new com.garsazo.cheque.model.Template();
        t.setWidth(180);
        t.setHeight(80);
        com.garsazo.cheque.model.ChequeRenderer r = new com.garsazo.cheque.model.ChequeRenderer(c, t, false);
        r.render();
        // Counts pixels whose lowest byte, the blue channel of the RGB value, is below 128. More
        // than 50 such dark pixels counts as the text having been drawn.
        int dark = 0;
        for (int x = 0; x < r.getImage().getWidth(); x++) {
            for (int y = 0; y < r.getImage().getHeight(); y++) {
                dark += (r.getImage().getRGB(x, y) & 0xFF) < 128 ? 1 : 0;
            }
        }
        assertTrue("the back text is drawn", dark > 50);
    }

    @Test
    public void batchPrintPrintsEachChequeInTheRange() throws Exception {
        // Two new cheques form the range. Their first-column values, read from the main table,
        // become the batch frame's from and to fields.
        ChequeJobsTest.writeCheques(new String[][] {{"Quinn Hall", "42"}, {"Sara Bell", "75"}});
        MainFrame f = MainFrame.getInstance();
        String from = String.valueOf(f.chequeTable.getValueAt(row("Quinn Hall"), 0));
        String to = String.valueOf(f.chequeTable.getValueAt(row("Sara Bell"), 0));
        command("BATCH_PRINT");
        BatchPrintFrame bp = waitFor(BatchPrintFrame.class, 5000);
        assertNotNull(bp);
        // The batch frame's first two text fields are taken as the range's from and to.
        List<JTextField> range = find(bp, JTextField.class);
        onEdt(() -> {
            range.get(0).setText(from);
            range.get(1).setText(to);
        });
        long since = System.currentTimeMillis();
        click(bp, "Print");
        assertTrue("the print dialog opens", confirmPrintDialog(10000));
        // Both searches start from the same time. The second may return at once if its PDF was
        // already written while the first was waiting.
        String first = pdfWith("Quinn Hall", since);
        String second = pdfWith("Sara Bell", since);
        assertNotNull(first);
        assertNotNull(second);
        // 42 prints with two decimals as 42.00. 75 has no cents, so its words end in Seventy Five
        // Only.
        assertTrue(first, first.contains("*** 42.00 ***"));
        assertTrue(second, second.contains("Seventy Five Only"));
    }

    @Test
    public void batchCreateWritesOneChequePerPayee() throws Exception {
        // Adds two payees by hand in the group dialog, sets one amount for both, answers any
        // question Yes, and then checks both new rows in the main table.
        command("CHEQUE_FOR_GROUP");
        ChequeDialog cd = waitFor(ChequeDialog.class, 5000);
        assertNotNull(cd);
        click(cd, "Manual");
        AddPayeeDialog ap = waitFor(AddPayeeDialog.class, 5000);
        JTextArea names = find(ap, JTextArea.class).get(0);
        onEdt(() -> names.setText("Acme Supplies\nBolt Traders"));
        click(ap, "Add");
        Thread.sleep(1000);
        JTextField amount = null;
        // The amount field is the text field showing 0.00; if several fields show it, the last one
        // found is used.
        for (JTextField t : find(cd, JTextField.class)) {
            if ("0.00".equals(t.getText())) {
                amount = t;
            }
        }
        final JTextField am = amount;
        onEdt(() -> {
            am.setText("50");
            leave(am);
        });
        // Every button labelled Add in the group dialog is clicked, each through the event queue.
        for (AbstractButton b : buttons(cd)) {
            if ("Add".equals(b.getText())) {
                SwingUtilities.invokeLater(b::doClick);
            }
        }
        Thread.sleep(1500);
        // Any other showing dialog, such as a confirmation, is answered Yes.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Dialog && w != cd) {
                click(w, "Yes");
            }
        }
        Thread.sleep(3000);
        closeDialogs();
        Thread.sleep(1000);
        MainFrame f = MainFrame.getInstance();
        int a = row("Acme Supplies");
        int b = row("Bolt Traders");
        assertTrue(a >= 0 && b >= 0);
        // The third column holds the amount as a number, so 50 shows as 50.0.
        assertEquals("50.0", String.valueOf(f.chequeTable.getValueAt(a, 2)));
        assertEquals("50.0", String.valueOf(f.chequeTable.getValueAt(b, 2)));
    }

    @Test
    public void duplexPrintsFrontAndBack() throws Exception {
        // A new payee keeps this print's PDF apart from earlier ones.
        ChequeJobsTest.writeCheques(new String[][] {{"Uma Duplex", "20"}});
        ChequeEditor ed = openCheque("Uma Duplex");
        onEdt(() -> ed.backsideArea.setText("Duplex back 0815"));
        long since = System.currentTimeMillis();
        press(ed, "PRINT_DUPLEX");
        assertTrue("the print dialog opens", confirmPrintDialog(10000));
        // Front and back are searched separately, so they may be found in one PDF or in two.
        assertNotNull("a PDF with the back text", pdfWith("Duplex back 0815", since));
        assertNotNull("a PDF with the front", pdfWith("Uma Duplex", since));
    }

    /** A layout with a payment voucher box (A4 upright) prints as UP under every feed: the front whole with Smart auto, the back's foot with Auto. */
    @Test
    public void voucherLayoutPrintsUprightUnderEveryFeed() throws Exception {
        // A second book with its own template: an A4-sized 210 by 297 sheet with a payment voucher
        // box. The template takes the next TEMPLATE id and is saved before the book refers to it.
        com.garsazo.cheque.report.Account pv = ProgramSession.newBook("Pvs", 600);
        try (java.sql.Connection con = com.garsazo.cheque.ui.DatabaseManager.getConnection()) {
            com.garsazo.cheque.report.ChequeTemplate t = new com.garsazo.cheque.report.ChequeTemplate();
            t.setId(SequenceGenerator.loadRecordId(con, "TEMPLATE"));
            t.setName("Voucher sheet");
            t.setStatus("OK");
            t.setWidth(210);
            t.setHeight(297);
            t.setPvTop(100);
            t.setPvLeft(10);
            t.setPvWidth(190);
            t.setPvHeight(150);
            t.saveAsTemplate(con);
            pv.setTemplateId(t.getId());
            pv.save(con);
        }
        try {
            // ACCOUNT_BOX with a book id switches the main window to that book, so the cheques
            // written next belong to it.
            command("ACCOUNT_BOX~" + pv.getId());
            Thread.sleep(1500);
            ChequeJobsTest.writeCheques(new String[][] {{"Victor Sheet", "3579.10"}, {"Vera Sheet", "5"}});
            // Smart auto must print the whole front, figures and words alike; 3579.10 ends in Ten
            // Cents Only.
            MainFrame.launchMode = "SMART_AUTO";
            String pdf = printCheque("Victor Sheet");
            assertTrue(pdf, pdf.contains("*** 3,579.10 ***") && pdf.contains("Ten Cents Only"));
            closeWindows();
            MainFrame.launchMode = "AUTO";
            ChequeEditor ed = openCheque("Vera Sheet");
            onEdt(() -> {
                ed.tabs.setSelectedIndex(1);
                ed.backsideArea.setText("Sheet foot 2718");
                // With the Auto feed and a page offset of 250, the back text must still land on
                // the printed sheet to be found in the PDF.
                ed.cheque.setPageOffset(250);
            });
            long since = System.currentTimeMillis();
            press(ed, "PRINT");
            assertTrue("the print dialog opens", confirmPrintDialog(10000));
            assertNotNull("the back text 250 mm down the sheet", pdfWith("Sheet foot 2718", since));
        } finally {
            MainFrame.launchMode = "AUTO";
            closeWindows();
            // Switching back to the class's book restores what the other tests in this class
            // expect.
            command("ACCOUNT_BOX~" + book.getId());
            Thread.sleep(1500);
        }
    }
}
