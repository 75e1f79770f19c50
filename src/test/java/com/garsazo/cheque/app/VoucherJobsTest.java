/*
 * Sets up a fake desktop, starts the program, makes a cheque book and a payee, saves a new cheque
 * through the cheque window and opens its payment voucher with one item row; each test then drives
 * that voucher window. The static fields are shared by all tests, which run in JUnit's default
 * order rather than source order. So a test that changes the voucher puts it back: the paste tests
 * clear the second row, nextAndPrevious returns with Previous, and editSaveAndReopen swaps in the
 * reopened window. Files handed to the desktop are read back from the fake program's log by byte
 * offset (mark, then openedSince).
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * The payment voucher of a saved cheque, opened from the cheque window as a user does,
 * then saved, printed on the CUPS-PDF queue, exported, previewed, printed as an address label and
 * mailed as a draft. The desktop's "open" (java.awt.Desktop, which asks GIO for the default
 * program) goes to a fake program that logs the file it was given.
 */
public class VoucherJobsTest {

    /**
     * The voucher's words for 1234.56; exportPdf and preview also look for them in the PDF text.
     */
    static final String WORDS = "One Thousand Two Hundred Thirty Four and Fifty Six Cents Only";
    /**
     * Log the fake program appends to, one line per file it is given; mark and openedSince read it
     * by byte length.
     */
    static Path opened;
    /**
     * Cheque window of the cheque saved in setUp; answer skips it when looking for dialogs.
     */
    static ChequeEditor editor;
    /**
     * Cheque book made in setUp; nextAndPrevious imports a second cheque into it.
     */
    static Account book;
    /**
     * The open voucher window, reassigned when editSaveAndReopen reopens it.
     */
    static PaymentVoucherFrame voucher;

    /** A library interface to the C library's setenv, so GIO reads the fake desktop settings. */
    public interface CLib extends com.sun.jna.Library {
        /**
         * overwrite 1 replaces any value already set; the change is made in the native process
         * environment, where GIO looks the variables up.
         */
        int setenv(String name, String value, int overwrite);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // Runs before the program starts, so the XDG variables are already set when anything asks
        // for a default program.
        fakeDesktop();
        ProgramSession.start();
        Connection con = DatabaseManager.getConnection();
        // Start number 100 gives cheque numbers 100 to 200, account number "123-100" and folder
        // "Vouchers-100".
        book = book(con, "Vouchers", 100);
        payee(con, "Acme Supplies", "12 Harbour Road", "555-0101");
        con.close();
        editor = newCheque(book, "Acme Supplies", "1234.56");
        voucher = openVoucher(editor);
        // A single item whose amount equals the cheque's, so the voucher total stays 1234.56,
        // which several tests check.
        ProgramSession.onEdt(() -> voucher.lineItemModel.setValueAt("Office chairs", 0, 0));
        ProgramSession.onEdt(() -> voucher.lineItemModel.setValueAt("1234.56", 0, 1));
    }

    /** A fake default program for PDF and .eml files: it appends its argument to a log. */
    static void fakeDesktop() throws Exception {
        // Everything lives under a fresh temporary directory: the script, its log and the XDG data
        // and config trees.
        Path dir = Files.createTempDirectory("fake-desktop");
        opened = dir.resolve("opened.log");
        Path prog = dir.resolve("open.sh");
        // The script appends its first argument to the log, so each file the desktop opens adds
        // one line.
        Files.write(prog, ("#!/bin/sh\necho \"$1\" >> " + opened + "\n").getBytes(StandardCharsets.UTF_8));
        prog.toFile().setExecutable(true);
        Files.createDirectories(dir.resolve("data/applications"));
        Files.createDirectories(dir.resolve("config"));
        // A desktop entry that runs the script on the file (%f) and declares PDF and
        // message/rfc822 (.eml) as types it handles.
        Files.write(dir.resolve("data/applications/fake-open.desktop"), ("[Desktop Entry]\nType=Application\nName=Fake\nExec="
                + prog + " %f\nMimeType=application/pdf;message/rfc822;\n").getBytes(StandardCharsets.UTF_8));
        // mimeapps.list makes that entry the default for both types, so a desktop "open" of a PDF
        // or .eml reaches the script.
        Files.write(dir.resolve("config/mimeapps.list"),
                "[Default Applications]\napplication/pdf=fake-open.desktop\nmessage/rfc822=fake-open.desktop\n".getBytes(StandardCharsets.UTF_8));
        // Loads the C library through JNA to reach setenv.
        CLib c = com.sun.jna.Native.load("c", CLib.class);
        // GIO looks for applications/ under XDG_DATA_HOME and for mimeapps.list under
        // XDG_CONFIG_HOME.
        c.setenv("XDG_DATA_HOME", dir.resolve("data").toString(), 1);
        c.setenv("XDG_CONFIG_HOME", dir.resolve("config").toString(), 1);
        // With no PDF viewer path the preview goes to the desktop (see preview).
        MainFrame.pdfViewerPath = "";
    }

    static Account book(Connection con, String name, long init) throws Exception {
        Account a = new Account();
        // The id comes from the "ACCOUNT" sequence; the book covers numbers init to init + 100 and
        // starts at init.
        a.setId(SequenceGenerator.loadRecordId(con, "ACCOUNT"));
        a.setChequeBookName(name);
        a.setName(name + " Ltd");
        a.setNumber("123-" + init);
        a.setBank("Test Bank");
        a.setInitNumber(init);
        a.setEndNumber(init + 100);
        a.setCurrentNumber(init);
        a.setStatus("OK");
        a.setTemplateId(0);
        String folder = name + "-" + init;
        // The cheque folder is created under the "Folder" path before the row is inserted.
        new File(DbPatch.resolvePath("Folder"), folder).mkdirs();
        a.setFolder(folder);
        new AccountDao().insert(con, a);
        // Cached by id in MainFrame.cachedDatabaseFlags as well as stored in the database.
        MainFrame.cachedDatabaseFlags.put(a.getId(), a);
        return a;
    }

    static void payee(Connection con, String name, String address, String phone) throws Exception {
        Customer c = new Customer();
        // The id comes from the "CUSTOMER" sequence; only payee, first address line and phone are
        // set.
        c.setId(SequenceGenerator.loadRecordId(con, "CUSTOMER"));
        c.setPayee(name);
        c.setAddress1(address);
        c.setPhone(phone);
        c.save(con);
    }

    /** A new cheque in the cheque window (NEW_CHEQUE), typed in and saved with its Save button. */
    static ChequeEditor newCheque(Account book, String payee, String amount) throws Exception {
        MainFrame f = MainFrame.getInstance();
        // Done on the EDT: the book becomes current in the FOLDER view, so NEW_CHEQUE acts on this
        // book.
        ProgramSession.onEdt(() -> {
            f.currentAccount = book;
            f.hasAccounts = true;
            f.currentView = "FOLDER";
            f.refresh();
        });
        ProgramSession.command("NEW_CHEQUE");
        ChequeEditor e = ProgramSession.waitFor(ChequeEditor.class, 10000);
        assertNotNull("cheque window", e);
        // Gives the cheque window time to finish opening before its fields are typed in.
        Thread.sleep(1500);
        ProgramSession.onEdt(() -> {
            e.payeeField.setText(payee);
            e.amountField.setText(amount);
            // setText alone does not run an InputVerifier (Swing runs it on focus change), so it
            // is called as leaving the field would.
            e.amountField.getInputVerifier().verify(e.amountField);
        });
        clickExact(e, "Save");
        // Waits up to 10 s for the cheque file, then 500 ms more for the save to finish before
        // checking isSaved.
        long end = System.currentTimeMillis() + 10000;
        while (!e.chequeFile.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        Thread.sleep(500);
        assertTrue("cheque saved", e.isSaved() && e.chequeFile.exists());
        return e;
    }

    /** The cheque window's "Payment voucher" button. */
    static PaymentVoucherFrame openVoucher(ChequeEditor e) throws Exception {
        clickExact(e, "Payment voucher");
        PaymentVoucherFrame v = ProgramSession.waitFor(PaymentVoucherFrame.class, 10000);
        assertNotNull("voucher window", v);
        Thread.sleep(1000);
        return v;
    }

    /**
     * Clicks the first showing button whose text matches exactly, or fails with an AssertionError.
     */
    static void clickExact(Container c, String text) {
        for (AbstractButton b : ProgramSession.buttons(c)) {
            if (text.equals(b.getText()) && b.isShowing()) {
                // Queued with invokeLater so a modal dialog the click opens cannot block the test
                // thread.
                SwingUtilities.invokeLater(b::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Waits for a visible window whose class name contains the text. */
    static Window waitWindow(String className, long millis) throws Exception {
        // Polls every 200 ms; the name is matched as a substring of the window's class name, and
        // the first showing match wins.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getName().contains(className)) {
                    return w;
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no window " + className);
    }

    /** Waits for the dialog showing a button with this caption and clicks it. */
    static void answer(String caption) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                // Only windows other than the voucher, the cheque window and the main frame count,
                // so a same-named button on those is never pressed.
                if (w.isShowing() && w != voucher && w != editor && !(w instanceof MainFrame)) {
                    for (AbstractButton b : ProgramSession.buttons(w)) {
                        if (caption.equals(b.getText()) && b.isShowing()) {
                            SwingUtilities.invokeLater(b::doClick);
                            return;
                        }
                    }
                }
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no dialog with " + caption);
    }

    /** Clicks Print in the print dialog and returns the new PDF of the job that holds the text. */
    static File printedPdf(String job, String holds) throws Exception {
        File out = ProgramSession.PDF_DIR;
        // Names already in the PDF folder are recorded so PDFs from earlier jobs are not taken for
        // this one.
        Set<String> before = new HashSet<>(Arrays.asList(out.isDirectory() ? out.list() : new String[0]));
        clickExact(waitWindow("ServiceDialog", 10000), "Print");
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            for (File f : out.isDirectory() ? out.listFiles() : new File[0]) {
                // A new, non-empty file whose name starts with the job name; the 1 s sleep lets
                // the printer finish writing before its text is read.
                if (!before.contains(f.getName()) && f.getName().startsWith(job) && f.length() > 0) {
                    Thread.sleep(1000);
                    if (text(f).contains(holds)) {
                        return f;
                    }
                    // A new PDF without the text is remembered, so it is not read again on the
                    // next pass.
                    before.add(f.getName());
                }
            }
            Thread.sleep(500);
        }
        throw new AssertionError("nothing printed");
    }

    /** The lines the fake desktop program was given since the mark. */
    static String openedSince(long mark) throws Exception {
        // mark is the log's byte length before the action; this waits up to 10 s for the log to
        // grow, then 300 ms for the line to be complete, and returns only what was appended.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (Files.exists(opened) && Files.size(opened) > mark) {
                Thread.sleep(300);
                return new String(Files.readAllBytes(opened), StandardCharsets.UTF_8).substring((int) mark).trim();
            }
            Thread.sleep(200);
        }
        throw new AssertionError("the desktop opened nothing");
    }

    static long mark() throws Exception {
        // 0 when the fake program has not run yet and no log exists.
        return Files.exists(opened) ? Files.size(opened) : 0;
    }

    static String text(File pdf) throws Exception {
        // PDFBox loads the file and the text of every page is returned.
        try (PDDocument d = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(d);
        }
    }

    /**
     * Checks the voucher built from the cheque, saves it to its .pav file, closes it and opens it
     * again from the cheque window.
     */
    @Test
    public void editSaveAndReopen() throws Exception {
        assertTrue(voucher.amountInWordsLabel.getText().contains(WORDS));
        assertTrue(voucher.recipientLabel.getText().contains("Acme Supplies"));
        assertEquals("1234.56", voucher.totalField.getText());
        clickExact(voucher, "Save");
        // The voucher file sits beside the cheque file with the same name, .chq replaced by .pav.
        File pav = new File(editor.chequeFile.getParent(), editor.chequeFile.getName().replace(".chq", ".pav"));
        long end = System.currentTimeMillis() + 5000;
        while (!pav.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        String xml = new String(Files.readAllBytes(pav.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("Office chairs") && xml.contains("<pav_number>" + voucher.voucherNumberField.getText()));
        // closed, it opens again from the cheque window
        PaymentVoucherFrame old = voucher;
        // Sends WINDOW_CLOSING as the window's close button would.
        ProgramSession.onEdt(() -> old.dispatchEvent(new WindowEvent(old, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(500);
        assertTrue(!old.isShowing());
        // A new window instance, whose total comes back from the saved voucher.
        voucher = openVoucher(editor);
        assertTrue(voucher != old);
        assertEquals("1234.56", voucher.totalField.getText());
    }

    @Test
    public void printOnPdfQueue() throws Exception {
        // Print opens the print dialog; printedPdf presses Print there, and the empty text accepts
        // the first new PDF of the "ChequeSystem_Printing" job.
        clickExact(voucher, "Print");
        File pdf = printedPdf("ChequeSystem_Printing", "");
        try (PDDocument d = PDDocument.load(pdf)) {
            assertEquals(1, d.getNumberOfPages());
            // the voucher is printed as its rendered page image
            assertTrue(d.getPage(0).getResources().getXObjectNames().iterator().hasNext());
        }
    }

    @Test
    public void exportPdf() throws Exception {
        // Written into the session's home directory, so the path the desktop is given can be
        // compared exactly.
        File target = new File(ProgramSession.home.toFile(), "voucher.pdf");
        clickExact(voucher, "Export");
        FileChooserDialog d = ProgramSession.waitFor(FileChooserDialog.class, 5000);
        // The file name field is found among the siblings of the dialog's first button.
        for (java.awt.Component c : ProgramSession.buttons(d).get(0).getParent().getComponents()) {
            if (c instanceof JTextField) {
                ProgramSession.onEdt(() -> ((JTextField) c).setText(target.getPath()));
            }
        }
        long mark = mark();
        clickExact(d, "Export");
        // After the export a dialog offers "Open file"; taking it sends the target to the desktop,
        // which logs its path.
        answer("Open file");
        assertEquals(target.getPath(), openedSince(mark));
        String text = text(target);
        // The PDF shows the amount with a thousands separator, 1,234.56, while the total field
        // shows 1234.56.
        assertTrue(text, text.contains("Acme Supplies") && text.contains("1,234.56") && text.contains(WORDS)
                && text.contains("Office chairs") && text.contains("Test Bank"));
    }

    @Test
    public void preview() throws Exception {
        // the preview goes to the PDF viewer set in the settings (PDF_VIEWER), else to the desktop
        MainFrame.pdfViewerPath = opened.resolveSibling("open.sh").toString();
        // With the script set as PDF viewer, the preview's file name lands in the same log as
        // desktop opens.
        long mark = mark();
        clickExact(voucher, "Preview");
        File pdf = new File(openedSince(mark));
        // Reset so the other tests go through the desktop again.
        MainFrame.pdfViewerPath = "";
        assertTrue(pdf.getPath(), pdf.isFile() && pdf.getName().endsWith(".pdf"));
        String text = text(pdf);
        assertTrue(text, text.contains("Acme Supplies") && text.contains(WORDS));
    }

    @Test
    public void envelopeLabel() throws Exception {
        // Print address opens the address dialog; its Print leads to the same print dialog as the
        // voucher's Print.
        clickExact(voucher, "Print address");
        AddressPrintDialog d = ProgramSession.waitFor(AddressPrintDialog.class, 5000);
        assertNotNull(d);
        clickExact(d, "Print");
        // The "Acme Supplies" text skips any other new PDF of the "Address_Printing" job.
        String text = text(printedPdf("Address_Printing", "Acme Supplies"));
        assertTrue(text, text.contains("Acme Supplies") && text.contains("12 Harbour Road"));
    }

    @Test
    public void mailDraft() throws Exception {
        long mark = mark();
        // Mail writes an .eml draft and hands it to the desktop, which the fake message/rfc822
        // entry logs.
        clickExact(voucher, "Mail");
        File eml = new File(openedSince(mark));
        assertTrue(eml.getName().endsWith(".eml"));
        // ISO-8859-1 maps every byte to one character, so the raw mail text can be searched
        // whatever bytes it holds.
        String mail = new String(Files.readAllBytes(eml.toPath()), StandardCharsets.ISO_8859_1);
        // an unsent draft with the voucher's PDF, named by its number, attached
        assertTrue(mail.contains("X-Unsent: 1"));
        assertTrue(mail.contains("filename=" + voucher.voucherNumberField.getText() + ".pdf"));
        assertTrue(mail.contains("JVBERi0"));
    }

    @Test
    public void nextAndPrevious() throws Exception {
        // Raw lists as importCheques takes them: a header row, then one cheque with date, payee
        // and amount.
        java.util.ArrayList rows = new java.util.ArrayList();
        rows.add(new java.util.ArrayList(Arrays.asList("Date (YYYY/MM/DD)", "Payee", "Amount")));
        rows.add(new java.util.ArrayList(Arrays.asList("2026/12/20", "Bolt Hardware", "75.5")));
        com.garsazo.cheque.ui.DatabaseManager r = new ChequeImporter2().importCheques(rows, book, false, false, "test", null);
        assertTrue(r.isSuccess());
        // imported with no voucher columns, the cheque has no voucher yet
        File chq = ((com.garsazo.cheque.report.Cheque) r.getCheques().get(0)).getFile();
        File pav = new File(chq.getParent(), chq.getName().replace(".chq", ".pav"));
        // The import writes only the .chq file; the voucher file does not exist yet.
        assertTrue(chq.isFile() && !pav.exists());
        // The current voucher is saved before moving, and its cheque number kept so Previous can
        // be checked.
        clickExact(voucher, "Save");
        Thread.sleep(1000);
        String first = voucher.chequeNumberLabel.getText();
        // the toolbar's Next and Previous buttons send NEXT and PREV to the window's handler
        for (AbstractButton b : ProgramSession.buttons(voucher)) {
            if ("Next".equals(b.getText()) || "Previous".equals(b.getText())) {
                assertEquals(b.getText().equals("Next") ? "NEXT" : "PREV", b.getActionCommand());
            }
        }
        // Next moves the window to the imported cheque: 75.5 shows as "Seventy Five" and the
        // recipient is Bolt Hardware.
        clickExact(voucher, "Next");
        Thread.sleep(1500);
        assertTrue(voucher.recipientLabel.getText(), voucher.recipientLabel.getText().contains("Bolt Hardware"));
        assertTrue(voucher.amountInWordsLabel.getText().contains("Seventy Five"));
        // it gets a voucher number, which Save writes
        String number = voucher.voucherNumberField.getText();
        assertTrue("voucher number", number.length() > 0);
        clickExact(voucher, "Save");
        // This Save raises a dialog with a Yes button, and Yes lets it write the .pav file checked
        // below.
        answer("Yes");
        Thread.sleep(1000);
        assertTrue(new String(Files.readAllBytes(pav.toPath()), StandardCharsets.UTF_8).contains("<pav_number>" + number + "</pav_number>"));
        // Previous returns to the first cheque, and its total 1234.56 is loaded again.
        clickExact(voucher, "Previous");
        Thread.sleep(1500);
        assertEquals(first, voucher.chequeNumberLabel.getText());
        assertEquals("1234.56", voucher.totalField.getText());
    }

    /** Presses a mouse button on a cell of the voucher's item table, as a user clicks it. */
    static void pressCell(int row, int col, int button) throws Exception {
        javax.swing.JTable t = voucher.lineItemTable;
        ProgramSession.onEdt(() -> {
            // Presses 5 px inside the cell, so the event falls within the requested row and
            // column.
            java.awt.Rectangle r = t.getCellRect(row, col, true);
            int mask = button == java.awt.event.MouseEvent.BUTTON3 ? java.awt.event.InputEvent.BUTTON3_DOWN_MASK : java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
            // Only the button-3 press is flagged as a popup trigger, as on platforms that open the
            // context menu on press.
            boolean popup = button == java.awt.event.MouseEvent.BUTTON3;
            long now = System.currentTimeMillis();
            t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_PRESSED, now, mask, r.x + 5, r.y + 5, 1, popup, button));
            t.dispatchEvent(new java.awt.event.MouseEvent(t, java.awt.event.MouseEvent.MOUSE_RELEASED, now, 0, r.x + 5, r.y + 5, 1, false, button));
        });
    }

    /** Clicks the item table's context-menu entry with the command. */
    static void popupItem(String command) throws Exception {
        // Fails unless the right-click has shown the context menu; the item is picked by action
        // command, not by its label.
        assertTrue("context menu shown", voucher.contextMenu != null && voucher.contextMenu.isShowing());
        for (java.awt.Component c : voucher.contextMenu.getComponents()) {
            if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand())) {
                SwingUtilities.invokeLater(() -> {
                    // The menu is hidden before the item's doClick on the EDT; the 300 ms sleep
                    // lets the command run.
                    voucher.contextMenu.setVisible(false);
                    ((AbstractButton) c).doClick();
                });
                Thread.sleep(300);
                return;
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    @Test
    public void copyAndPasteItemRows() throws Exception {
        // select the first item, copy it from the context menu, paste it on the next row
        pressCell(0, 0, java.awt.event.MouseEvent.BUTTON1);
        pressCell(0, 0, java.awt.event.MouseEvent.BUTTON3);
        popupItem("COPY_TABLE");
        pressCell(1, 0, java.awt.event.MouseEvent.BUTTON1);
        pressCell(1, 0, java.awt.event.MouseEvent.BUTTON3);
        popupItem("PASTE_TABLE");
        Thread.sleep(500);
        try {
            assertEquals("Office chairs", voucher.lineItemModel.getValueAt(1, 0));
            assertEquals("1234.56", voucher.lineItemModel.getValueAt(1, 1));
            // Two rows of 1234.56 each: 1234.56 + 1234.56 = 2469.12.
            assertEquals("2469.12", voucher.totalField.getText());
        } finally {
            ProgramSession.onEdt(() -> {
                voucher.lineItemModel.setValueAt("", 1, 0);
                voucher.lineItemModel.setValueAt("", 1, 1);
            });
        }
        // With row two empty the total drops back to 1234.56.
        assertEquals("1234.56", voucher.totalField.getText());
    }

    @Test
    public void pasteItemRowWithEmptyDescription() throws Exception {
        // a row copied from a spreadsheet with no description: the amount stays in the amount column
        ProgramSession.onEdt(() -> {
            // Tab-separated text like a spreadsheet row copy: an empty first cell, then 99.50.
            java.awt.datatransfer.StringSelection s = new java.awt.datatransfer.StringSelection("\t99.50");
            java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
        });
        pressCell(1, 0, java.awt.event.MouseEvent.BUTTON1);
        pressCell(1, 0, java.awt.event.MouseEvent.BUTTON3);
        popupItem("PASTE_TABLE");
        Thread.sleep(500);
        try {
            assertEquals("", voucher.lineItemModel.getValueAt(1, 0));
            assertEquals("99.50", voucher.lineItemModel.getValueAt(1, 1));
        } finally {
            ProgramSession.onEdt(() -> {
                voucher.lineItemModel.setValueAt("", 1, 0);
                voucher.lineItemModel.setValueAt("", 1, 1);
            });
        }
    }

    @Test
    public void copyAndPasteText() throws Exception {
        // the window's Copy and Paste commands act on the text field the user is in
        ProgramSession.onEdt(() -> {
            // The voucher is brought to front and the notes area given focus; the 1 s sleep lets
            // focus arrive, since COPY and PASTE act on the focused text field.
            voucher.toFront();
            voucher.notesArea.setText("Paid in full");
            voucher.notesArea.requestFocusInWindow();
        });
        Thread.sleep(1000);
        ProgramSession.onEdt(() -> {
            // Selects "Paid" (characters 0 to 3), copies, moves the caret to the end and pastes,
            // so the text becomes "Paid in full" followed by "Paid".
            voucher.notesArea.select(0, 4);
            new ClipboardActionListener(voucher).actionPerformed(new java.awt.event.ActionEvent(voucher, java.awt.event.ActionEvent.ACTION_PERFORMED, "COPY"));
            voucher.notesArea.setCaretPosition(voucher.notesArea.getText().length());
            new ClipboardActionListener(voucher).actionPerformed(new java.awt.event.ActionEvent(voucher, java.awt.event.ActionEvent.ACTION_PERFORMED, "PASTE"));
        });
        assertEquals("Paid in fullPaid", voucher.notesArea.getText());
    }
}
