/*
 * End-to-end tests that drive the running program's Report screen the way a user does. One-time
 * setup starts the session and imports two cheque books. It marks Bob's cheque cleared, writes
 * vouchers for the smaller cheques and then opens the Report screen. Most tests go through
 * newReport, which closes leftover windows, sends a New command, fills the frame on the event
 * thread, clicks Save and returns the saved XML for the tag and count helpers to check. Some tests
 * rename a database table to force a load failure and rename it back in a finally block. All tests
 * share one session and the static books, so each first closes the report windows an earlier test
 * left open.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Report jobs from the Report screen, as a user runs them: each New report command
 * opens its window, the test fills it and clicks Save, and the saved report's totals are checked
 * against the cheques of two books.
 */
public class ReportJobsTest {

    /**
     * Set once by twoBooks and shared by every test. monthlyStatementOverMonths later adds a
     * voided Eve cheque to this book.
     */
    static Account bookA;
    static Account bookB;

    @BeforeClass
    public static void setUp() throws Exception {
        // The books are built before the REPORT command runs, and the pause gives the screen time
        // to appear before the first test.
        ProgramSession.start();
        twoBooks();
        ProgramSession.command("REPORT");
        Thread.sleep(1500);
    }

    /** Two books: A holds 100 (Alice, 5 Nov), 200 (Bob, 20 Nov, cleared), 300 (Alice, 1 Dec), 400 (Carol, in 20 days); B holds 50 and 75. */
    static void twoBooks() throws Exception {
        // Book A's cheques are numbered from 1000, so its four rows become 1000 to 1003.
        // monthlyStatement and the PV1000 voucher lookups depend on this.
        bookA = ProgramSession.newBook("BookA", 1000);
        bookB = ProgramSession.newBook("BookB", 5000);
        // Now plus 20 × 86,400,000 ms, formatted like the importer's date column, so Carol's
        // cheque lies 20 days in the future whenever the tests run.
        String later = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(System.currentTimeMillis() + 20L * 86400000L));
        importRows(bookA, new String[][] {{"2025/11/05", "Alice", "100"}, {"2025/11/20", "Bob", "200"},
            {"2025/12/01", "Alice", "300"}, {later, "Carol", "400"}});
        importRows(bookB, new String[][] {{"2025/11/10", "Alice", "50"}, {"2025/12/03", "Dave", "75"}});
        // listFiles takes a snapshot, so the .pav files written inside this loop are not visited.
        // Even if they were, the extension check would skip them.
        for (File f : new File(DbPatch.resolvePath("Folder"), bookA.getFolder()).listFiles()) {
            if (!f.getName().endsWith(".chq")) {
                continue;
            }
            String text = ChequeBook.readChequeText(f);
            // The limit of 3 keeps the two header lines apart and leaves the whole cheque XML,
            // with any line breaks inside it, in the third part.
            String[] lines = text.split("\n", 3);
            Cheque c = Cheque.fromXml(lines[2].trim());
            if ("Bob".equals(c.getPayee())) {
                // Only Bob's cheque is rewritten. Its two header lines are copied back unchanged
                // and only the XML changes, to status CLEAR.
                c.setStatus("CLEAR");
                ChequeBook.writeFile(f, lines[0] + "\n" + lines[1] + "\n" + c.toXml());
            }
            // Amounts 100, 200 and 300 get vouchers; Carol's 400 does not. paymentVoucherReport
            // counts exactly these three voucher lines.
            if (c.getAmount() <= 300) {
                voucher(f, c);
            }
        }
        // invokeAndWait blocks until the main window has reloaded the changed files on the event
        // thread.
        SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().refresh());
        Thread.sleep(1000);
    }

    /**
     * Builds the raw table the importer takes: a header row naming the three columns, then one row
     * per cheque. A failed import fails the test, with the importer's message as the failure text.
     */
    static void importRows(Account a, String[][] data) {
        ArrayList rows = new ArrayList();
        rows.add(new ArrayList(Arrays.asList("Date (YYYY/MM/DD)", "Payee", "Amount")));
        for (String[] r : data) {
            rows.add(new ArrayList(Arrays.asList(r)));
        }
        DatabaseManager r = new ChequeImporter2().importCheques(rows, a, false, false, "test", null);
        assertTrue(r.getErrorMessage(), r.isSuccess());
    }

    /** Writes the cheque's payment voucher beside it (NAME.pav), as the voucher import does. */
    static void voucher(File chq, Cheque c) throws Exception {
        // Saves a numbering whose extension is "pav", then builds the voucher from the cheque:
        // cheque 1000 gets voucher number PV1000, its date, amount and payee, plus one line item
        // "Goods for <payee>". The item text is what paymentVoucherReport finds in the HTML
        // export.
        java.sql.Connection con = DatabaseManager.getConnection();
        ChequeNumbering numbering = new ChequeNumbering();
        numbering.setExt("pav");
        numbering.save(con);
        PaymentVoucher pv = new PaymentVoucher();
        Customer customer = pv.getCustomer();
        customer.setPayee(c.getPayee());
        pv.setCustomer(customer);
        pv.setPavNumber("PV" + c.getChequeNumber());
        pv.setNumber(String.valueOf(c.getChequeNumber()));
        pv.setDate(c.getChequeDate());
        pv.setAmount(c.getAmount());
        com.garsazo.cheque.report.LineItem item = new com.garsazo.cheque.report.LineItem();
        item.setDescription("Goods for " + c.getPayee());
        pv.addLineItem(item);
        // Same base name as the cheque file with .pav in place of .chq, in the same folder;
        // mailVoucher derives the pair the other way round.
        File pav = new File(chq.getParent(), chq.getName().replace(".chq", ".pav"));
        ChequeBook.writeFile(pav, pv.buildXml(Label.load(con, "pav"), numbering, DbPatch.loadSettings(con)));
        con.close();
    }

    /**
     * NOV1 to NOV30 covers book A's 5 Nov and 20 Nov cheques (100 + 200 = 300) but not the 300 of
     * 1 Dec. Ending at 23:59:59 keeps a cheque dated on the last day inside the range.
     */
    static final Timestamp NOV1 = Timestamp.valueOf("2025-11-01 00:00:00");
    static final Timestamp NOV30 = Timestamp.valueOf("2025-11-30 23:59:59");
    static final Timestamp DEC31 = Timestamp.valueOf("2025-12-31 23:59:59");

    /** Sends the New command, waits for the report window, lets the test fill it, clicks Save. */
    static <T extends ReportFrame5> String newReport(String command, Class<T> type, java.util.function.Consumer<T> fill) throws Exception {
        // Closing leftovers first stops waitFor from returning a window of the same type that an
        // earlier test left open.
        closeReports();
        ProgramSession.command(command);
        T frame = ProgramSession.waitFor(type, 10000);
        assertTrue(command + " opens its window", frame != null);
        Thread.sleep(800);
        // The fill lambda changes Swing components and report models, so it runs on the event
        // thread. The lambda passed in must not block.
        ProgramSession.onEdt(() -> fill.accept(frame));
        save(frame);
        // The saved text, or "" when Save wrote no file; tag then returns null and the assertions
        // fail.
        return read(frame.reportFile);
    }

    /** Closes the report windows a previous test left open. */
    static void closeReports() throws Exception {
        // Dialogs go first, then every report and voucher window is disposed on the event thread.
        // The main frame's map of open report windows is emptied as well, since disposing a window
        // alone does not remove its entry there.
        ProgramSession.closeDialogs();
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof ReportFrame5 || w instanceof PaymentVoucherFrame) {
                ProgramSession.onEdt(w::dispose);
            }
        }
        MainFrame.openReportWindows.clear();
    }


    static void save(ReportFrame5 frame) throws Exception {
        // Every button with action command SAVE is clicked asynchronously, so the loop below polls
        // instead of waiting for the click to finish.
        for (AbstractButton b : ProgramSession.buttons(frame.getContentPane())) {
            if ("SAVE".equals(b.getActionCommand())) {
                SwingUtilities.invokeLater(b::doClick);
            }
        }
        // Polls every 300 ms for up to 20 s. It stops early either when any dialog shows, such as
        // a refusal or error, or when the file exists, no longer contains the marker line it
        // checks for, and the time label has left its "--" placeholder.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(300);
            if (ProgramSession.waitFor(java.awt.Dialog.class, 1) != null) {
                break;
            }
            if (frame.reportFile.exists() && !read(frame.reportFile).contains(":_:_:0\n") && !frame.timeLabel.getText().equals("--")) {
                break;
            }
        }
        // A last pause before the caller reads the file.
        Thread.sleep(500);
    }

    static String read(File f) throws Exception {
        // A missing file reads as "" instead of throwing, so a report that was never saved fails
        // at its assertions.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    static String tag(String xml, String name) {
        // Returns the text of the first matching element, and only if that text holds no '<'. For
        // example, tag("<a><b>1</b></a>", "b") gives "1" but tag(..., "a") gives null. The name
        // goes into the pattern unquoted.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static int count(String xml, String text) {
        // The limit of -1 keeps trailing empty pieces, so occurrences equal pieces minus one:
        // "<cheque>x<cheque>" splits into 3 pieces, giving 2. Pattern.quote makes the text match
        // literally.
        return xml.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /** The account report, with the end date before the start date first: refused with a message, nothing saved. */
    @Test
    public void accountReport() throws Exception {
        // Uses neither newReport nor closeReports, because the first Save must be refused and the
        // same window is reused for the second.
        ProgramSession.command("NEW_ACCOUNT_REPORT");
        ReportFrame4 acr = ProgramSession.waitFor(ReportFrame4.class, 10000);
        Thread.sleep(800);
        ProgramSession.onEdt(() -> {
            acr.nameField.setText("Acr test");
            acr.settings.setAccount(bookA);
            // Start 30 Nov and end 1 Nov are set inverted on purpose.
            acr.settings.setStartDate(NOV30);
            acr.settings.setEndDate(NOV1);
        });
        // save returns as soon as the refusal dialog shows, without waiting out its 20 s limit.
        save(acr);
        java.awt.Dialog refused = ProgramSession.waitFor(java.awt.Dialog.class, 3000);
        assertTrue("end before start is refused", refused != null && !acr.reportFile.exists());
        // The refusal dialog must go before the dates are fixed, otherwise the next save would
        // stop at once on the still-open dialog.
        ProgramSession.closeDialogs();
        ProgramSession.onEdt(() -> {
            acr.settings.setStartDate(NOV1);
            acr.settings.setEndDate(NOV30);
        });
        save(acr);
        String xml = read(acr.reportFile);
        // Book A in November holds 100 (5 Nov) and 200 (20 Nov), so 2 cheques totalling 300.0.
        // Bob's cleared status does not drop him from this count.
        assertEquals("2", tag(xml, "result_number"));
        assertEquals("300.0", tag(xml, "result_total"));
    }

    @Test
    public void payeeReport() throws Exception {
        // No account is set, which is what lets cheques from both books appear in one report.
        String xml = newReport("NEW_PAYEE_REPORT", ReportFrame2.class, pyr -> {
            pyr.nameField.setText("Pyr test");
            pyr.report.setStartDate(NOV1);
            pyr.report.setEndDate(DEC31);
        });
        // both books: Alice 100 + 300 (A) + 50 (B), Bob 200, Dave 75; Carol's cheque lies outside
        assertTrue(xml, xml.contains("<name>Alice</name><result_number>3</result_number><result_void>0</result_void><result_total>450.0</result_total>"));
        assertTrue(xml.contains("<name>Bob</name><result_number>1</result_number><result_void>0</result_void><result_total>200.0</result_total>"));
        assertTrue(xml.contains("<name>Dave</name><result_number>1</result_number><result_void>0</result_void><result_total>75.0</result_total>"));
        assertTrue(!xml.contains("<name>Carol</name>"));
    }

    @Test
    public void chequeStatusReport() throws Exception {
        String xml = newReport("NEW_CHEQUE_STATUS_REPORT", ReportFrame6.class, csr -> {
            csr.nameField.setText("Csr test");
            // Book A, 1 Nov to 31 Dec, every status.
            csr.model.setAccount(bookA);
            csr.model.setStartDate(NOV1);
            csr.model.setEndDate(DEC31);
            csr.model.setStatusFilter("all");
        });
        // Outstanding are 100 (Alice, 5 Nov) and 300 (Alice, 1 Dec), 2 cheques totalling 400.0.
        // Bob's 200 is the only cleared one.
        assertEquals("2", tag(xml, "outstanding_cheque_number"));
        assertEquals("400.0", tag(xml, "outstanding_cheque_amount"));
        assertEquals("1", tag(xml, "clear_cheque_number"));
        assertEquals("200.0", tag(xml, "clear_cheque_amount"));
    }

    /** The cheque status report with the window's date pickers: From 15 Nov, To 3 Dec are kept in that order. */
    @Test
    public void chequeStatusReportPickers() throws Exception {
        // Like newReport, but Save is clicked only after the date choosers have been used.
        closeReports();
        ProgramSession.command("NEW_CHEQUE_STATUS_REPORT");
        ReportFrame6 csr = ProgramSession.waitFor(ReportFrame6.class, 10000);
        Thread.sleep(800);
        ProgramSession.onEdt(() -> {
            csr.nameField.setText("Picked");
            csr.model.setAccount(bookA);
            // Cheque numbers start at 1002, so only 1002 and later count.
            csr.model.setStartChequeNumber(1002);
            csr.model.setStartDate(NOV1);
            csr.model.setEndDate(DEC31);
        });
        java.util.List<AbstractButton> pickers = new ArrayList<>();
        // Collects the choosers by their tooltip, in the order buttons lists them. Index 0 is
        // treated as From and index 1 as To.
        for (AbstractButton b : ProgramSession.buttons(csr.getContentPane())) {
            if ("Pick date".equals(b.getToolTipText())) {
                pickers.add(b);
            }
        }
        // each chooser opens on the month of its own date
        pickDay(pickers.get(0), "15");
        pickDay(pickers.get(1), "3");
        save(csr);
        String xml = read(csr.reportFile);
        // The chosen From day starts at midnight, and the To day is stretched to its last
        // millisecond, 23:59:59.999.
        assertEquals("2025-11-15 00:00:00.0", tag(xml, "start_date"));
        assertEquals("2025-12-03 23:59:59.999", tag(xml, "end_date"));
        // From 15 Nov and from cheque 1002 on, the only outstanding cheque is Alice's 300 of 1
        // Dec. The 100 of 5 Nov is too early and Bob's 200 is cleared.
        assertEquals("300.0", tag(xml, "outstanding_cheque_amount"));
        assertEquals("1002", tag(xml, "start_cheque_number"));
    }

    static void pickDay(AbstractButton picker, String day) throws Exception {
        // The click is queued rather than awaited, because the chooser dialog may block the event
        // thread while it is open.
        SwingUtilities.invokeLater(picker::doClick);
        com.garsazo.cheque.ui.DateChooserDialog dc = ProgramSession.waitFor(com.garsazo.cheque.ui.DateChooserDialog.class, 5000);
        // Clicks each button whose caption equals the day; the pause afterwards lets the dialog
        // close and the field update.
        for (AbstractButton b : ProgramSession.buttons(dc)) {
            if (day.equals(b.getText())) {
                SwingUtilities.invokeLater(b::doClick);
            }
        }
        Thread.sleep(800);
    }

    /** A new report left on its default (empty custom) range covers every cheque of the book. */
    @Test
    public void defaultRange() throws Exception {
        // Only the name and account are set, so the report keeps its default open range.
        String xml = newReport("NEW_CHEQUE_STATUS_REPORT", ReportFrame6.class, csr -> {
            csr.nameField.setText("Csr all");
            csr.model.setAccount(bookB);
        });
        // Both of book B's cheques are outstanding: 50 + 75 = 125.0.
        assertEquals("2", tag(xml, "outstanding_cheque_number"));
        assertEquals("125.0", tag(xml, "outstanding_cheque_amount"));
        // no From/To line for the open date range, no cheque No. line for the open number range
        ReportExportTest.out = ProgramSession.home.toFile();
        String html = read(ReportExportTest.export(ProgramSession.waitFor(ReportFrame6.class, 1000), "HTML", "csr.html"));
        // 1970 is the year of a zero timestamp, so its absence shows that no open date was printed
        // as time zero.
        assertTrue(html, !html.contains("1970") && !html.contains("From:") && !html.contains("cheque No.:"));
    }

    @Test
    public void chequeRegister() throws Exception {
        String xml = newReport("NEW_CHEQUE_REGISTER", ReportDialog.class, crr -> {
            crr.nameField.setText("Crr test");
            crr.report.setAccount(bookB);
            crr.report.setStartDate(NOV1);
            crr.report.setEndDate(DEC31);
        });
        // Book B's two cheques between 1 Nov and 31 Dec, with their amounts summed to 50 + 75 =
        // 125.0.
        assertEquals(2, count(xml, "<cheque>"));
        assertEquals("125.0", tag(xml, "col_total"));
    }

    @Test
    public void monthlyStatement() throws Exception {
        // An array, because the lambda cannot assign to local variables. Both values are read on
        // the event thread inside the fill step.
        String[] shown = new String[2];
        String xml = newReport("NEW_MONTHLY_STATEMENT", ReportFrame.class, mns -> {
            shown[0] = (String) mns.statementYearCombo.getSelectedItem();
            mns.nameField.setText("Mns test");
            mns.reportData2.setAccount(bookA);
            mns.reportData2.setYear(2025);
            mns.reportData2.setMonth(11);
            // Custom is clicked after the model already holds 2025, so the combo is read again to
            // see whether it follows the model.
            mns.customRadio.doClick();
            shown[1] = (String) mns.statementYearCombo.getSelectedItem();
        });
        // the year list opens on this year, and Custom shows the statement's year again
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), shown[0]);
        assertEquals("2025", shown[1]);
        // November's withdrawals in book A are 100 + 200 = 300, and the balance falls from zero to
        // -300.0. The 1 Dec cheque 1002 is outside the month.
        assertEquals("300.0", tag(xml, "total_withdraws"));
        assertEquals("-300.0", tag(xml, "balance"));
        assertTrue(xml.contains("CHEQUE 1000 (Payee: Alice)") && xml.contains("CHEQUE 1001 (Payee: Bob)") && !xml.contains("CHEQUE 1002"));
    }

    /** A monthly statement whose file cannot be written says so. */
    @Test
    public void aStatementThatCannotBeWrittenSaysSo() throws Exception {
        // Save is pressed by hand, because the save helper would keep polling for a file that can
        // never appear.
        closeReports();
        ProgramSession.command("NEW_MONTHLY_STATEMENT");
        ReportFrame mns = ProgramSession.waitFor(ReportFrame.class, 10000);
        Thread.sleep(800);
        ProgramSession.onEdt(() -> {
            mns.nameField.setText("Mns unwritten");
            mns.reportData2.setAccount(bookA);
        });
        // a folder in the file's place: writing the file fails
        assertTrue(mns.reportFile.mkdirs());
        try {
            press(mns, "SAVE");
            assertTrue("the failure is shown", ProgramSession.waitFor(java.awt.Dialog.class, 5000) != null);
        } finally {
            ProgramSession.closeDialogs();
            // Runs even when the assertion fails. delete removes the folder, which is empty, so
            // the path is free again.
            mns.reportFile.delete();
        }
    }

    /** Each new report whose lists cannot be loaded says so when its window opens. */
    @Test
    public void aReportThatCannotLoadSaysSo() throws Exception {
        // The loop stops at the first command that shows no message; each command gets a fresh
        // table rename inside loadFailureShown.
        for (String command : new String[] {"NEW_CHEQUE_REGISTER", "NEW_PDC_REPORT", "NEW_MONTHLY_STATEMENT", "NEW_ACCOUNT_REPORT",
                "NEW_PAYEE_REPORT", "NEW_PAYMENT_VOUCHER_REPORT", "NEW_CHEQUE_STATUS_REPORT"}) {
            assertTrue(command + ": the failure is shown", loadFailureShown(command));
        }
    }

    /** A register refresh whose book cannot be loaded is neither kept as the built text nor date-stamped. */
    @Test
    public void aRegisterRefreshThatCannotLoadIsNotKept() throws Exception {
        // The report object is built directly, with no window, so only the model's own state is
        // checked.
        com.garsazo.cheque.report.ChequeRegisterReport crr = new com.garsazo.cheque.report.ChequeRegisterReport();
        crr.setAccount(bookB);
        crr.setStartDate(NOV1);
        crr.setEndDate(DEC31);
        try (java.sql.Connection con = DatabaseManager.getConnection(); java.sql.Statement st = con.createStatement()) {
            // Renaming the table makes any query on it fail for the duration of the build.
            st.execute("ALTER TABLE ACCOUNT RENAME TO ACCOUNT_AWAY");
        }
        try {
            crr.buildXml(false, true);
        } finally {
            // The name is restored in finally so that later tests see the table even if the build
            // throws.
            try (java.sql.Connection con = DatabaseManager.getConnection(); java.sql.Statement st = con.createStatement()) {
                st.execute("ALTER TABLE ACCOUNT_AWAY RENAME TO ACCOUNT");
            }
        }
        // After the failed build the remarks are still empty and the date is still zero, so
        // nothing from the failed attempt is kept.
        assertEquals("", crr.getRemarks());
        assertEquals(0L, crr.getDate().getTime());
        // With the table back, the same object builds book B's two cheques, so the failure left
        // nothing behind that blocks a rebuild.
        assertEquals(2, count(crr.buildXml(false, true), "<cheque>"));
    }

    /** Opens a new report with the documentation table gone for the run: is a message shown? */
    static boolean loadFailureShown(String command) throws Exception {
        // Closing first leaves no old dialog that could satisfy the wait below.
        closeReports();
        try (java.sql.Connection con = DatabaseManager.getConnection(); java.sql.Statement st = con.createStatement()) {
            st.execute("ALTER TABLE DOCUMENTATION RENAME TO DOCUMENTATION_AWAY");
        }
        try {
            ProgramSession.command(command);
            // Any dialog within 5 s counts as the message. The finally block then closes it,
            // restores the table name and closes the window the command may have opened.
            return ProgramSession.waitFor(java.awt.Dialog.class, 5000) != null;
        } finally {
            ProgramSession.closeDialogs();
            try (java.sql.Connection con = DatabaseManager.getConnection(); java.sql.Statement st = con.createStatement()) {
                st.execute("ALTER TABLE DOCUMENTATION_AWAY RENAME TO DOCUMENTATION");
            }
            closeReports();
        }
    }

    /** The monthly statement from October to December, statuses shown, with a void cheque (Eve, 20 Dec, after Alice's 300 of 1 Dec) in book A. */
    @Test
    public void monthlyStatementOverMonths() throws Exception {
        importRows(bookA, new String[][] {{"2025/12/20", "Eve", "60"}});
        for (File f : new File(DbPatch.resolvePath("Folder"), bookA.getFolder()).listFiles()) {
            // Only .chq files are read. Their second header line starts with the payee and a
            // colon, which is how Eve's file is recognised.
            String[] lines = f.getName().endsWith(".chq") ? ChequeBook.readChequeText(f).split("\n", 3) : null;
            if (lines != null && lines[1].startsWith("Eve:")) {
                Cheque c = Cheque.fromXml(lines[2].trim());
                // The voided cheque is written twice: to its file, with a header line rebuilt from
                // its effective amount, and to the database through update.
                c.setVoided(true);
                c.setFileName(f.getName());
                ChequeBook.writeFile(f, lines[0] + "\n" + "Eve:_:_:" + c.getEffectiveAmount() + "\n" + c.toXml());
                java.sql.Connection con = DatabaseManager.getConnection();
                c.update(con);
                con.close();
            }
        }
        String xml = newReport("NEW_MONTHLY_STATEMENT", ReportFrame.class, mns -> {
            mns.nameField.setText("Mns range");
            mns.reportData2.setAccount(bookA);
            // Statement over October to December 2025, with a status column.
            mns.reportData2.setRangeFlag(true);
            mns.reportData2.setRangeYear1(2025);
            mns.reportData2.setRangeMonth1(10);
            mns.reportData2.setRangeYear2(2025);
            mns.reportData2.setRangeMonth2(12);
            mns.reportData2.setShowStatus(true);
        });
        assertTrue(xml, !xml.contains("1970-"));
        // The statement is expected to bring its balance forward on 1 Nov.
        assertTrue(xml.contains("<date>2025-11-01 00:00:00.0</date><details>BALANCE B/F </details>"));
        // Cuts out Eve's statement line, from her payee text to the end of that line element, so
        // the checks below cannot match another line.
        String eve = xml.substring(xml.indexOf("(Payee: Eve)"));
        eve = eve.substring(0, eve.indexOf("</statement_line>"));
        // 100 + 200 + 300 = 600 was withdrawn before her line. Her voided 60 leaves the balance at
        // -600.0 instead of -660.0.
        assertTrue(eve, eve.contains("<status>VOID</status>") && eve.contains("<balance>-600.0</balance>"));
    }

    @Test
    public void postDatedCheques() throws Exception {
        // No account is set.
        String xml = newReport("NEW_PDC_REPORT", PostDatedChequeReportFrame.class, pdc -> {
            pdc.nameField.setText("Pdc test");
            pdc.settings.setDateRange("WITHIN3");
        });
        // only Carol's cheque, 20 days ahead, is post-dated
        assertEquals(1, count(xml, "<cheque>"));
        assertTrue(xml.contains("<payee>Carol</payee>") && xml.contains("<result_total>400.0</result_total>"));
        // closing right after Save asks nothing
        PostDatedChequeReportFrame pdc = ProgramSession.waitFor(PostDatedChequeReportFrame.class, 1000);
        // Dispatching WINDOW_CLOSING on the event thread acts like the window's close button.
        SwingUtilities.invokeLater(() -> pdc.dispatchEvent(new java.awt.event.WindowEvent(pdc, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        // Looks for a "Don't save" prompt for 3 s and clicks it if one shows.
        boolean asked = answer("Don't save", 3000);
        // No prompt showed and the window is gone, so a report just saved counts as unmodified.
        assertTrue("no Modified prompt", !asked && !pdc.isDisplayable());
    }

    @Test
    public void paymentVoucherReport() throws Exception {
        // Book A, 1 Nov to 31 Dec, the range that holds all three vouchers written in setup.
        String xml = newReport("NEW_PAYMENT_VOUCHER_REPORT", ReportFrame3.class, pvr -> {
            pvr.nameField.setText("Pvr test");
            pvr.report.setAccount(bookA);
            pvr.report.setStartDate(NOV1);
            pvr.report.setEndDate(DEC31);
        });
        // the vouchers of cheques 1000-1002 (1002 dated 1 Dec is in range too)
        assertEquals(3, count(xml, "<report_line>"));
        assertTrue(xml.contains("<pav_number>PV1000</pav_number>") && xml.contains("<pav_number>PV1002</pav_number>"));
        // the Items column lists each voucher's item
        ReportExportTest.out = ProgramSession.home.toFile();
        // The HTML export is read to check the Items column, which the XML checks above do not
        // cover.
        File html = ReportExportTest.export(ProgramSession.waitFor(ReportFrame3.class, 1000), "HTML", "pvr.html");
        String s = read(html);
        assertTrue(s, s.contains("Goods for Alice") && s.contains("Goods for Bob"));
    }

    /** Clicks a button with this caption in whichever dialog shows it first. */
    static boolean answer(String caption, long millis) throws Exception {
        // Polls every 200 ms until the deadline. The first showing button with this caption in any
        // showing dialog is clicked asynchronously, followed by a 400 ms pause. Returns false if
        // no such button appears in time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof java.awt.Dialog && w.isShowing()) {
                    for (AbstractButton b : ProgramSession.buttons(w)) {
                        if (caption.equals(b.getText()) && b.isShowing()) {
                            SwingUtilities.invokeLater(b::doClick);
                            Thread.sleep(400);
                            return true;
                        }
                    }
                }
            }
            Thread.sleep(200);
        }
        return false;
    }

    /**
     * Depth-first search of the component tree. A JPasswordField is itself a Container, so the
     * password test comes first and its own children are not searched. Only fields that are
     * showing are collected.
     */
    static java.util.List<javax.swing.JPasswordField> passwordFields(java.awt.Container c) {
        java.util.List<javax.swing.JPasswordField> out = new ArrayList<>();
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof javax.swing.JPasswordField && k.isShowing()) {
                out.add((javax.swing.JPasswordField) k);
            } else if (k instanceof java.awt.Container) {
                out.addAll(passwordFields((java.awt.Container) k));
            }
        }
        return out;
    }

    /**
     * Returns the first showing JDialog that holds at least one showing password field, polling
     * every 200 ms, or null after the deadline.
     */
    static javax.swing.JDialog dialogWithPassword(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing() && !passwordFields((java.awt.Container) w).isEmpty()) {
                    return (javax.swing.JDialog) w;
                }
            }
            Thread.sleep(200);
        }
        return null;
    }

    /**
     * Clicks only the first button with this action command, asynchronously. With no such button
     * the test fails at once.
     */
    static void press(ReportFrame5 frame, String command) {
        for (AbstractButton b : ProgramSession.buttons(frame.getContentPane())) {
            if (command.equals(b.getActionCommand())) {
                SwingUtilities.invokeLater(b::doClick);
                return;
            }
        }
        throw new AssertionError("no " + command + " button");
    }

    /** Selects the report of this name in the main window's report list. */
    static void select(String name) throws Exception {
        // Runs on the event thread. The selection is cleared first and then set to each row whose
        // second column equals the name, so with several matches the last one stays selected and
        // with none nothing does.
        ReportListDialog list = MainFrame.getInstance().reportView;
        ProgramSession.onEdt(() -> {
            list.table.clearSelection();
            for (int r = 0; r < list.table.getRowCount(); r++) {
                if (String.valueOf(list.table.getValueAt(r, 1)).equals(name)) {
                    list.table.setRowSelectionInterval(r, r);
                }
            }
        });
    }

    /** Saved reports are listed, opened from the list and deleted from it. */
    @Test
    public void savedReports() throws Exception {
        newReport("NEW_CHEQUE_STATUS_REPORT", ReportFrame6.class, f -> {
            f.nameField.setText("Listed");
            f.model.setAccount(bookB);
            f.model.setStartDate(NOV1);
            f.model.setEndDate(DEC31);
        });
        // The window that newReport left open after saving.
        ReportFrame6 first = ProgramSession.waitFor(ReportFrame6.class, 1000);
        File file = first.reportFile;
        ProgramSession.onEdt(first::dispose);
        select("Listed");
        ProgramSession.command("VIEW_REPORT");
        ReportFrame6 opened = ProgramSession.waitFor(ReportFrame6.class, 10000);
        // The window opened from the list must show the same file that was just saved.
        assertTrue("opened from the list", opened != null && opened.reportFile.equals(file));
        Thread.sleep(1500);
        assertEquals("Listed", opened.nameField.getText());
        ProgramSession.onEdt(opened::dispose);
        // The entry is removed by absolute path, so the file no longer counts as open when it is
        // deleted.
        MainFrame.openReportWindows.remove(file.getAbsolutePath());
        select("Listed");
        ProgramSession.command("DELETE_REPORT");
        Thread.sleep(1000);
        // DELETE_REPORT asks for confirmation; the test clicks Delete and then waits for the file
        // to go.
        assertTrue("delete asks first", answer("Delete", 5000));
        Thread.sleep(800);
        Thread.sleep(2000);
        assertTrue("file deleted", !file.exists());

        // columns of the list: hide Type, then show it again
        assertEquals(",0,1,2,", MainFrame.reportColumnsVisible);
        chooseColumn("Type");
        assertEquals(",1,2,", MainFrame.reportColumnsVisible);
        assertEquals(2, MainFrame.getInstance().reportView.table.getColumnCount());
        chooseColumn("Type");
        assertEquals(3, MainFrame.getInstance().reportView.table.getColumnCount());
    }

    /** Settings of the report list's columns: toggles one box and saves. */
    static void chooseColumn(String caption) throws Exception {
        // Each call opens the column dialog again and flips one box, so calling it twice with the
        // same caption restores the column.
        ProgramSession.command("REPORT_COLUMN");
        ColumnSelectionDialog d = ProgramSession.waitFor(ColumnSelectionDialog.class, 5000);
        assertTrue("column dialog", d != null);
        for (AbstractButton b : ProgramSession.buttons(d)) {
            if (caption.equals(b.getText())) {
                ProgramSession.onEdt(b::doClick);
            }
        }
        ProgramSession.click(d, "Save");
        Thread.sleep(1000);
    }

    /** Print sends the report to the default queue (CUPS-PDF writes it to ~/PDF); Preview hands a PDF to the chosen viewer. */
    @Test
    public void printAndPreview() throws Exception {
        // Account report for book B, whose two cheques (Alice 50, Dave 75) should appear in the
        // printout.
        newReport("NEW_ACCOUNT_REPORT", ReportFrame4.class, f -> {
            f.nameField.setText("Printed");
            f.settings.setAccount(bookB);
            f.settings.setStartDate(NOV1);
            f.settings.setEndDate(DEC31);
        });
        ReportFrame4 acr = ProgramSession.waitFor(ReportFrame4.class, 1000);
        // The printer's output folder under HOME, with /root used when HOME is unset.
        File pdfDir = new File(System.getenv("HOME") == null ? "/root" : System.getenv("HOME"), "PDF");
        // Names present before printing are remembered, so only a new file counts as this job's
        // output.
        java.util.Set<String> before = new java.util.HashSet<>(Arrays.asList(pdfDir.exists() ? pdfDir.list() : new String[0]));
        press(acr, "PRINT");
        Thread.sleep(1500);
        assertTrue("print dialog", answer("Print", 10000));
        Thread.sleep(1500);
        File printed = null;
        // Up to 100 tries 300 ms apart, about 30 s in all, for a new non-empty PDF with the job's
        // name prefix.
        for (int i = 0; i < 100 && printed == null; i++) {
            Thread.sleep(300);
            for (File f : pdfDir.exists() ? pdfDir.listFiles() : new File[0]) {
                if (!before.contains(f.getName()) && f.getName().startsWith("ChequeSystem_Printing") && f.getName().endsWith(".pdf") && f.length() > 0) {
                    printed = f;
                }
            }
        }
        assertTrue("a print job reached the queue", printed != null);
        Thread.sleep(1000);
        String text = ReportExportTest.pdfText(printed);
        // 125.00 is book B's total, 50 + 75.
        assertTrue(text, text.contains("Alice") && text.contains("Dave") && text.contains("125.00"));

        File viewerLog = new File(ProgramSession.home.toFile(), "viewer.log");
        File viewer = new File(ProgramSession.home.toFile(), "viewer.sh");
        Files.write(viewer.toPath(), ("#!/bin/sh\necho \"$@\" >> " + viewerLog + "\n").getBytes("UTF-8"));
        viewer.setExecutable(true);
        MainFrame.pdfViewerPath = viewer.getAbsolutePath();
        press(acr, "PREVIEW");
        // Up to 50 waits of 200 ms each, 10 s in all, for the viewer to run.
        for (int i = 0; i < 50 && !viewerLog.exists(); i++) {
            Thread.sleep(200);
        }
        // Quotes are stripped, so the logged argument must be the path of an existing PDF.
        String asked = read(viewerLog).trim().replace("\"", "");
        assertTrue(asked, asked.endsWith(".pdf") && new File(asked).exists());
        assertTrue(ReportExportTest.pdfText(new File(asked)).contains("Dave"));
    }

    /** Mail in a payment voucher window writes a .eml draft with the voucher PDF and hands it to the desktop. */
    @Test
    public void mailVoucher() throws Exception {
        File chq = null;
        // Finds the voucher file that holds PV1000 and derives its cheque's file name from it.
        for (File f : new File(DbPatch.resolvePath("Folder"), bookA.getFolder()).listFiles()) {
            if (f.getName().endsWith(".pav") && ChequeBook.readChequeText(f).contains("PV1000")) {
                chq = new File(f.getParent(), f.getName().replace(".pav", ".chq"));
            }
        }
        final File pav = new File(chq.getParent(), chq.getName().replace(".chq", ".pav"));
        // Drafts are accepted from one second before this point, so a file time rounded down still
        // counts.
        long start = System.currentTimeMillis() - 1000;
        MainFrame mf = MainFrame.getInstance();
        ProgramSession.onEdt(() -> {
            // The voucher window is built on the event thread, and its layout is queued after it.
            PaymentVoucherFrame pv = new PaymentVoucherFrame(mf, mf.strings, pav, "1000", 100.0, "One hundred", "Alice", "0.00", "",
                "Test Bank", bookA, Timestamp.valueOf("2025-11-05 00:00:00"));
            SwingUtilities.invokeLater(new PaymentVoucherLayout(pv));
        });
        PaymentVoucherFrame pv = ProgramSession.waitFor(PaymentVoucherFrame.class, 10000);
        assertTrue("voucher window", pv != null);
        Thread.sleep(1000);
        boolean pressed = false;
        for (AbstractButton b : ProgramSession.buttons(pv.getContentPane())) {
            if ("MAIL".equals(b.getActionCommand())) {
                SwingUtilities.invokeLater(b::doClick);
                pressed = true;
            }
        }
        assertTrue("mail button", pressed);
        File draft = null;
        // Up to 75 waits of 200 ms each, 15 s in all, for a non-empty draft_*.eml in the temp
        // folder written since the start of this test.
        for (int i = 0; i < 75 && draft == null; i++) {
            Thread.sleep(200);
            for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
                if (f.getName().startsWith("draft_") && f.getName().endsWith(".eml") && f.lastModified() >= start && f.length() > 0) {
                    draft = f;
                }
            }
        }
        assertTrue("a draft was written", draft != null);
        Thread.sleep(1000);
        String eml = read(draft);
        // X-Unsent: 1 marks the message as an unsent draft, and the attachment must be named after
        // voucher PV1000.
        assertTrue(eml, eml.contains("X-Unsent: 1") && eml.contains("filename=PV1000.pdf"));
        ProgramSession.closeDialogs();
        ProgramSession.onEdt(pv::dispose);
    }

    /** A password set from the window is asked for when the report is opened again; Regenerate reruns it. */
    @Test
    public void passwordAndRegenerate() throws Exception {
        newReport("NEW_PAYEE_REPORT", ReportFrame2.class, f -> {
            f.nameField.setText("Secret");
            f.report.setStartDate(NOV1);
            f.report.setEndDate(DEC31);
        });
        ReportFrame2 pyr = ProgramSession.waitFor(ReportFrame2.class, 1000);
        File file = pyr.reportFile;
        // PASSWORD first asks whether to save, and the test answers Yes.
        press(pyr, "PASSWORD");
        Thread.sleep(1000);
        assertTrue("asks to save with a password", answer("Yes", 5000));
        javax.swing.JDialog pw = dialogWithPassword(5000);
        assertTrue("password dialog", pw != null);
        ProgramSession.onEdt(() -> {
            java.util.List<javax.swing.JPasswordField> fields = passwordFields(pw);
            // The same password goes into the last two password fields of the dialog.
            for (javax.swing.JPasswordField f : fields.subList(fields.size() - 2, fields.size())) {
                f.setText("secret1");
            }
        });
        ProgramSession.click(pw, "Save");
        Thread.sleep(1000);
        assertTrue("password updated", answer("OK", 5000));
        Thread.sleep(2500);
        // After saving, the file no longer holds an empty password element.
        assertTrue(read(file), !read(file).contains("<password></password>"));
        ProgramSession.onEdt(pyr::dispose);

        select("Secret");
        ProgramSession.command("VIEW_REPORT");
        // Reopening a protected report must show a password dialog before any window opens.
        javax.swing.JDialog ask = dialogWithPassword(10000);
        assertTrue("password asked on open", ask != null);
        ProgramSession.onEdt(() -> passwordFields(ask).get(0).setText("secret1"));
        ProgramSession.click(ask, "OK");
        ReportFrame2 opened = ProgramSession.waitFor(ReportFrame2.class, 10000);
        assertTrue("opened with the password", opened != null && opened.reportFile.equals(file));
        // The report's first date element is saved, so the regenerated file can be compared
        // against it.
        String before = tag(read(file), "date");
        Thread.sleep(1000);
        press(opened, "REGENERATE");
        Thread.sleep(4000);
        String xml = read(file);
        // The dates are compared as text, which orders correctly when they are written year first,
        // like the timestamps in the other tags.
        assertTrue(xml, tag(xml, "date").compareTo(before) > 0);
        // After Regenerate, Alice's total over both books is still 100 + 300 + 50 = 450.0.
        assertTrue(xml.contains("<result_total>450.0</result_total>"));
    }
}
