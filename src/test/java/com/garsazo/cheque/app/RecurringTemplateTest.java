/*
 * Tests recurring templates in two ways: through the template list and edit dialogs, and by
 * storing templates directly with IssueTemplateDao and then calling IssueTemplate.issueAllDue. One
 * program start and one cheque book, "RT", made in @BeforeClass, serve every test. All templates,
 * cheques and log rows stay in one shared database, so the tests compare cheque counts before and
 * after a run rather than expecting absolute numbers. The helpers open a new connection on each
 * call and close it again.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.dao.IssueTemplateDao;
import com.garsazo.cheque.dao.IssueTemplateLogDao;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Recurring cheque templates: made in the template dialog with a schedule and its log, and
 * the due-date rule the start runs (IssueTemplate.issueAllDue, from ScheduleAlertThread).
 */
public class RecurringTemplateTest {

    /**
     * Book that every template issues into; newBook gives it numbers 500 to 600 and a cheque
     * folder.
     */
    private static Account book;

    @BeforeClass
    public static void startProgram() throws Exception {
        ProgramSession.start();
        book = ProgramSession.newBook("RT", 500);
    }

    /**
     * Returns local midnight daysFromToday days away: midnight(0) is the start of today and counts
     * as due, midnight(1) is tomorrow's start. Calendar.add rolls over month and year ends.
     */
    static Timestamp midnight(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new Timestamp(c.getTimeInMillis());
    }

    /** A monthly template of the book, stored with the given next date, as the dialog stores one. */
    static IssueTemplate stored(String name, String amount, Timestamp next) throws Exception {
        IssueTemplate t = new IssueTemplate();
        t.setName(name);
        t.setDescription("Acme Supplies Ltd");
        t.setPayee("Monthly rent");
        t.setAmount(amount);
        t.setActive(true);
        t.setChequeBookId(book.getId());
        t.setFrequency("MONTH");
        t.setInterval(1);
        // The day index is zero-based, so a run on the 15th stores 14 and the template's month day
        // is today.
        t.setDayIndex(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        t.setPrinted(true);
        t.setEnabled(true);
        t.setNextDate(next);
        Connection con = DatabaseManager.getConnection();
        t.setId(SequenceGenerator.loadRecordId(con, "ISSUE_TEMPLATE"));
        new IssueTemplateDao().insert(con, t);
        // The explicit commit makes the new row visible to the separate connections that the other
        // helpers open afterwards.
        con.commit();
        con.close();
        return t;
    }

    /**
     * Scans every stored template for the id and returns null when none matches; the finally
     * closes the connection on every path.
     */
    static IssueTemplate reload(long id) throws Exception {
        Connection con = DatabaseManager.getConnection();
        try {
            for (Object o : IssueTemplate.loadAll(con)) {
                if (((IssueTemplate) o).getId() == id) {
                    return (IssueTemplate) o;
                }
            }
            return null;
        } finally {
            con.close();
        }
    }

    /**
     * Log rows of one template; failures are logged as well, so the size counts issue attempts,
     * not only issued cheques.
     */
    static ArrayList logs(long id) throws Exception {
        Connection con = DatabaseManager.getConnection();
        try {
            return new IssueTemplateLogDao().findByIssueId(con, id);
        } finally {
            con.close();
        }
    }

    /**
     * Counts the cheque numbers of the test book only; the tests compare this count before and
     * after issueAllDue.
     */
    static int chequeCount() throws Exception {
        Connection con = DatabaseManager.getConnection();
        try {
            return Cheque.loadChequeNumbers(con, book.getId()).size();
        } finally {
            con.close();
        }
    }

    @Test
    public void newTemplateWithScheduleAndLog() throws Exception {
        ProgramSession.command("ISSUE_TEMPLATE_LIST");
        IssueTemplateDialog list = ProgramSession.waitFor(IssueTemplateDialog.class, 5000);
        PayeeJobsTest.press(list, "New");
        IssueTemplateDialog2 d = ProgramSession.waitFor(IssueTemplateDialog2.class, 5000);
        // Fields are typed in dialog order; the checks below show that field 1 ends up as the
        // description and field 3 as the payee.
        PayeeJobsTest.type(PayeeJobsTest.fields(d).get(0), "Rent");
        PayeeJobsTest.type(PayeeJobsTest.fields(d).get(1), "Acme Supplies Ltd");
        PayeeJobsTest.type(PayeeJobsTest.fields(d).get(2), "500");
        PayeeJobsTest.type(PayeeJobsTest.fields(d).get(3), "Monthly rent");
        JTabbedPane tabs = PayeeJobsTest.first(d, JTabbedPane.class);
        // The schedule controls sit on the second tab, which is selected before its buttons are
        // pressed.
        ProgramSession.onEdt(() -> tabs.setSelectedIndex(1));
        PayeeJobsTest.press(d, "Auto create");
        JComboBox books = PayeeJobsTest.first(d, JComboBox.class);
        ProgramSession.onEdt(() -> {
            // Picks the book whose label starts with "RT"; if several match, the last one stays
            // selected.
            for (int i = 0; i < books.getItemCount(); i++) {
                if (books.getItemAt(i).toString().startsWith("RT")) {
                    books.setSelectedIndex(i);
                }
            }
        });
        PayeeJobsTest.press(d, "By month");
        PayeeJobsTest.press(d, "Save");
        // The dialog having closed is taken as the sign that Save accepted the input.
        assertFalse(d.isShowing());

        IssueTemplate saved = null;
        Connection con = DatabaseManager.getConnection();
        for (Object o : IssueTemplate.loadAll(con)) {
            // If several templates are named "Rent", the last one loaded is the one checked.
            if (((IssueTemplate) o).getName().equals("Rent")) {
                saved = (IssueTemplate) o;
            }
        }
        con.close();
        assertNotNull(saved);
        assertEquals(book.getId(), saved.getChequeBookId());
        assertEquals("Acme Supplies Ltd", saved.getDescription());
        assertEquals("Monthly rent", saved.getPayee());
        assertTrue(saved.isActive());
        // the dialog always schedules from tomorrow on
        assertTrue(saved.getNextDate().after(midnight(0)));

        // the schedule log opens from the template's schedule tab
        javax.swing.JList shown = PayeeJobsTest.first(list, javax.swing.JList.class);
        // Opens the first entry of the list; this part only checks that the log dialog opens from
        // the schedule tab.
        ProgramSession.onEdt(() -> shown.setSelectedIndex(0));
        PayeeJobsTest.press(list, "Edit issue template");
        IssueTemplateDialog2 edit = ProgramSession.waitFor(IssueTemplateDialog2.class, 5000);
        JTabbedPane editTabs = PayeeJobsTest.first(edit, JTabbedPane.class);
        ProgramSession.onEdt(() -> editTabs.setSelectedIndex(1));
        PayeeJobsTest.press(edit, "View log");
        ScheduleLogDialog log = ProgramSession.waitFor(ScheduleLogDialog.class, 5000);
        assertNotNull(log);
        ProgramSession.onEdt(log::dispose);
        PayeeJobsTest.press(edit, "Cancel");
        // Cancel and Close leave no dialog open for the following tests.
        PayeeJobsTest.press(list, "Close");
    }

    /** Opens the saved template in Edit from Management > Issue template and saves it unchanged. */
    static void editAndSave(IssueTemplate t) throws Exception {
        ProgramSession.command("ISSUE_TEMPLATE_LIST");
        IssueTemplateDialog list = ProgramSession.waitFor(IssueTemplateDialog.class, 5000);
        javax.swing.JList shown = PayeeJobsTest.first(list, javax.swing.JList.class);
        ProgramSession.onEdt(() -> {
            // Selects the list entry by id, not by name, since names can repeat between tests.
            for (int i = 0; i < shown.getModel().getSize(); i++) {
                if (((IssueTemplate) shown.getModel().getElementAt(i)).getId() == t.getId()) {
                    shown.setSelectedIndex(i);
                }
            }
        });
        PayeeJobsTest.press(list, "Edit issue template");
        IssueTemplateDialog2 edit = ProgramSession.waitFor(IssueTemplateDialog2.class, 5000);
        PayeeJobsTest.press(edit, "Save");
        assertFalse(edit.isShowing());
        PayeeJobsTest.press(list, "Close");
    }

    /** Edit keeps a saved schedule: the custom dates (the due one still issued) and the month day. */
    @Test
    public void editKeepsSchedule() throws Exception {
        IssueTemplate custom = stored("Custom dates", "90", midnight(0));
        // The custom frequency is two millisecond times joined by ":_:_:": today's midnight and
        // the midnight 28 days on. It is set after stored() and written with update.
        custom.setFrequency(midnight(0).getTime() + ":_:_:" + midnight(28).getTime());
        IssueTemplate monthly = stored("On the 25th", "60", midnight(1));
        // Index 24 is the 25th of the month; its next date is tomorrow, so this template is not
        // due in this test.
        monthly.setDayIndex(24);
        Connection con = DatabaseManager.getConnection();
        new IssueTemplateDao().update(con, custom);
        new IssueTemplateDao().update(con, monthly);
        con.commit();
        con.close();
        // Both templates go through the edit dialog unchanged; the checks below confirm the dates,
        // next date and day index survived.
        editAndSave(custom);
        editAndSave(monthly);
        assertEquals(2, reload(custom.getId()).getScheduledDates().size());
        assertEquals(midnight(0), reload(custom.getId()).getNextDate());
        assertEquals(24, reload(monthly.getId()).getDayIndex());
        // Exactly one new cheque is expected: the custom template's date for today.
        int before = chequeCount();
        IssueTemplate.issueAllDue();
        assertEquals(before + 1, chequeCount());
        assertEquals(1, logs(custom.getId()).size());
    }

    @Test
    public void templateDueTodayIsIssuedAtStartAndLogged() throws Exception {
        IssueTemplate t = stored("Due today", "250", midnight(0));
        int before = chequeCount();
        IssueTemplate.issueAllDue();
        // wasChequeCreated and successLog are static state that issueAllDue leaves behind after
        // its run.
        assertTrue(IssueTemplate.wasChequeCreated());
        assertEquals(before + 1, chequeCount());
        assertTrue(IssueTemplate.successLog.toString().contains("Due today"));
        // the cheque file in the book's folder carries the template's payee and amount
        boolean written = false;
        java.io.File folder = new java.io.File(com.garsazo.cheque.report.DbPatch.resolvePath("Folder"), book.getFolder());
        // Scans the book's .chq files for the description and amount joined by ":_:_:", for
        // example "Acme Supplies Ltd:_:_:250".
        for (java.io.File f : folder.listFiles((dir, n) -> n.endsWith(".chq"))) {
            written |= com.garsazo.cheque.ui.ChequeBook.readChequeText(f).contains("Acme Supplies Ltd:_:_:250");
        }
        assertTrue(written);
        ArrayList log = logs(t.getId());
        assertEquals(1, log.size());
        // the next date moves on by the template's month
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(reload(t.getId()).getNextDate().getTime());
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(midnight(0).getTime());
        // The expected date is today's midnight plus one month; Calendar clamps the day, so Jan 31
        // becomes the last day of February. Only the month field is compared.
        expected.add(Calendar.MONTH, 1);
        assertEquals(expected.get(Calendar.MONTH), next.get(Calendar.MONTH));
        // a second start the same day issues nothing more
        IssueTemplate.issueAllDue();
        assertEquals(before + 1, chequeCount());
        assertEquals(1, logs(t.getId()).size());
    }

    @Test
    public void templateDueTomorrowWaits() throws Exception {
        // A template due tomorrow gets no cheque and no log row, and its next date stays
        // unchanged.
        IssueTemplate t = stored("Due tomorrow", "75", midnight(1));
        int before = chequeCount();
        IssueTemplate.issueAllDue();
        assertEquals(before, chequeCount());
        assertEquals(0, logs(t.getId()).size());
        assertEquals(midnight(1), reload(t.getId()).getNextDate());
    }

    @Test
    public void badAmountIsLoggedAsFailureAndNotIssued() throws Exception {
        // "12x" is not a number, so the run logs one failure and issues no cheque. The next date
        // stays today, which keeps the template due.
        IssueTemplate t = stored("Bad amount", "12x", midnight(0));
        int before = chequeCount();
        IssueTemplate.issueAllDue();
        assertEquals(before, chequeCount());
        assertEquals(1, logs(t.getId()).size());
        assertEquals(midnight(0), reload(t.getId()).getNextDate());
    }
}
