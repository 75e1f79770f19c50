package com.garsazo.cheque.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.app.ProgramSession;
import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.SchemaMigrator;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Messages;

/**
 * A book, a payee and cheques written and read back through the program's own DAOs, joined as its
 * dialogs join them (AccountDialog.save, PayeeEditDialog, ChequeEditor.saveCheque, the main
 * window's cheque list), on a workspace made from the clean install/data and migrated as at start.
 */
public class ChequeDataTest {

    @BeforeClass
    public static void cleanWorkspace() throws Exception {
        CleanWorkspace.create();
        new SchemaMigrator().migrate();
    }

    /** A book, a payee and a cheque saved, then read back after the database is reopened. */
    @Test
    public void bookPayeeAndChequeAreReadBackWithAmountAndPayee() throws Exception {
        Connection con = DatabaseManager.getConnection();
        Account book = ProgramSession.newBook("Main", 5001);
        Customer payee = new Customer();
        payee.setPayee("Acme Supplies");
        payee.setAddress1("1 Harbour Road");
        payee.setId(SequenceGenerator.loadRecordId(con, "CUSTOMER"));
        payee.save(con);
        Cheque cheque = saveCheque(con, book, "Acme Supplies", 1234.5);
        con.close();
        restart();

        con = DatabaseManager.getConnection();
        Account read = findBook(con, book.getId());
        assertEquals("Main", read.getChequeBookName());
        assertEquals(5002, read.getCurrNumber());
        ArrayList payees = Customer.searchByName(con, "acme supplies");
        assertEquals(1, payees.size());
        assertEquals("1 Harbour Road", ((Customer) payees.get(0)).getAddress1());
        assertTrue(Customer.searchByName(con, "Acme").isEmpty()); // the whole name, any case
        ArrayList cheques = Cheque.loadCheques(con, book.getId());
        con.close();
        assertEquals(1, cheques.size());
        Cheque row = (Cheque) cheques.get(0);
        assertEquals(cheque.getChequeId(), row.getChequeId());
        assertEquals(5001, row.getChequeNumber());
        // the main window's list reads payee and amount from the cheque's file
        String text = ChequeBook.readChequeText(row.getFile());
        ChequeRecord listed = ChequeRecord.parseCheque(new Messages(), row, text, "0", "");
        assertEquals("Acme Supplies", listed.getPayee());
        assertEquals(1234.5, listed.getAmount(), 0.001);
        // the cheque window reads the XML after the two summary lines
        String body = text.substring(text.indexOf("\n") + 1);
        Cheque opened = (Cheque) Cheque.parseXmlList(body.substring(body.indexOf("\n")).trim()).get(0);
        assertEquals("Acme Supplies", opened.getPayee());
        assertEquals(1234.5, opened.getAmount(), 0.001);
    }

    /** Record ids come from UUIDGENERATOR and go on rising after a restart, so no id is handed out twice. */
    @Test
    public void recordIdsKeepRisingAfterARestart() throws Exception {
        Connection con = DatabaseManager.getConnection();
        long before = SequenceGenerator.loadRecordId(con, "NOTE");
        con.close();
        restart();
        con = DatabaseManager.getConnection();
        long after = SequenceGenerator.loadRecordId(con, "NOTE");
        con.close();
        assertEquals(before + 1, after);
    }

    /** CHEQUE's id is the caller's: a second row with an id already used is refused. */
    @Test
    public void aChequeRowWithAnIdAlreadyUsedIsRefused() throws Exception {
        Connection con = DatabaseManager.getConnection();
        Account book = ProgramSession.newBook("Dup", 7001);
        Cheque first = saveCheque(con, book, "First", 10);
        Cheque again = new Cheque();
        again.setActId(book.getId());
        again.setChequeNumber(7002);
        again.setFileName("again.chq");
        again.setChequeDate(new Timestamp(System.currentTimeMillis()));
        again.setChequeId(first.getChequeId());
        try {
            again.save(con);
            fail("a repeated cheque id was stored");
        } catch (AppException expected) {
            // refused by the primary key
        }
        assertEquals(1, Cheque.loadCheques(con, book.getId()).size());
        con.close();
    }

    /**
     * A voided cheque keeps its row, its file name marked "|VOID": it reads back voided under its own
     * file name, and the lists that leave voided cheques out skip it.
     */
    @Test
    public void aVoidedChequeReadsBackVoidedAndIsLeftOutOfTheUnvoidedList() throws Exception {
        Connection con = DatabaseManager.getConnection();
        Account book = ProgramSession.newBook("Void", 8001);
        Cheque kept = saveCheque(con, book, "Kept", 20);
        Cheque voided = saveCheque(con, book, "Spoilt", 30);
        voided.setVoided(true);
        voided.delete(con); // what ChequeEditor calls to rewrite an existing cheque's row
        ArrayList all = Cheque.loadCheques(con, book.getId());
        ArrayList open = Cheque.loadChequesByAccount(con, book.getId());
        con.close();
        assertEquals(2, all.size());
        Cheque read = (Cheque) all.get(1);
        assertTrue(read.isVoided());
        assertEquals(voided.getFileName(), read.getFileName());
        assertEquals(1, open.size());
        assertEquals(kept.getChequeId(), ((Cheque) open.get(0)).getChequeId());
    }

    /** Number search: both bounds are included, and a bound of 0 leaves that end open. */
    @Test
    public void aNumberRangeIncludesBothBoundsAndZeroLeavesAnEndOpen() throws Exception {
        Connection con = DatabaseManager.getConnection();
        Account book = ProgramSession.newBook("Range", 9001);
        for (int i = 0; i < 4; i++) {
            saveCheque(con, book, "P" + i, 1 + i);
        }
        assertEquals(2, Cheque.searchCheques(con, book.getId(), 9002, 9003, false).size());
        assertEquals(3, Cheque.searchCheques(con, book.getId(), 9002, 0, false).size());
        assertEquals(2, Cheque.searchCheques(con, book.getId(), 0, 9002, false).size());
        con.close();
    }

    /**
     * The reports' date search (Cheque.loadByDateRange), with the bounds the reports pass (from 00:00 to
     * 23:59:59.999): both days are included, a null bound leaves that end open, and the cheques come
     * by date whatever their numbers.
     */
    @Test
    public void aDateRangeIncludesBothDatesAndListsByDate() throws Exception {
        Connection con = DatabaseManager.getConnection();
        Account book = ProgramSession.newBook("Dates", 6001);
        Cheque march = saveCheque(con, book, "March", 3);
        Cheque january = saveCheque(con, book, "January", 1);
        Cheque february = saveCheque(con, book, "February", 2);
        redate(con, march, "2026-03-01 00:00:00");
        redate(con, january, "2026-01-01 00:00:00");
        redate(con, february, "2026-02-01 00:00:00");
        String both = numbers(Cheque.loadByDateRange(con, book.getId(), Timestamp.valueOf("2026-01-01 00:00:00"),
                Timestamp.valueOf("2026-02-01 23:59:59.999")));
        String from = numbers(Cheque.loadByDateRange(con, book.getId(), Timestamp.valueOf("2026-02-01 00:00:00"), null));
        String all = numbers(Cheque.loadByDateRange(con, book.getId(), null, null));
        con.close();
        assertEquals("6002 6003 ", both);
        assertEquals("6003 6001 ", from);
        assertEquals("6002 6003 6001 ", all);
    }

    private static void redate(Connection con, Cheque c, String date) throws Exception {
        c.setChequeDate(Timestamp.valueOf(date));
        c.update(con);
    }

    private static String numbers(ArrayList cheques) {
        StringBuilder sb = new StringBuilder();
        for (Object o : cheques) {
            sb.append(((Cheque) o).getChequeNumber()).append(' ');
        }
        return sb.toString();
    }

    /** A new cheque as ChequeEditor.saveCheque stores it: the book's counter, the row, then the file. */
    private static Cheque saveCheque(Connection con, Account book, String payee, double amount)
            throws Exception {
        book.load(con);
        Cheque c = new Cheque();
        c.setActId(book.getId());
        c.setChequeNumber(book.getCurrNumber());
        c.setChequeDate(new Timestamp(System.currentTimeMillis()));
        c.setPayee(payee);
        c.setAmount(amount);
        File file = new File(DbPatch.resolvePath("Folder") + File.separator + book.getFolder(),
                Math.round(Math.random() * 99999999) + ".chq");
        c.setFileName(file.getName());
        book.setCurrNumber(book.getCurrNumber() + 1);
        book.save(con);
        c.setChequeId(SequenceGenerator.loadRecordId(con, "CHEQUE"));
        c.save(con);
        ChequeBook.writeFile(file, c.getChequeNumber() + ":_:_:" + c.getChequeDate() + "\n" + c.getPayee() + ":_:_:"
                + c.getEffectiveAmount() + "\n" + c.toXml());
        con.commit();
        return c;
    }

    private static Account findBook(Connection con, long id) throws Exception {
        for (Object o : Account.loadAll(con)) {
            if (((Account) o).getId() == id) {
                return (Account) o;
            }
        }
        throw new AssertionError("book " + id + " not listed");
    }

    /** Closes the database as the program does on quit; the next connection opens it from its files. */
    private static void restart() throws Exception {
        try (Connection con = DatabaseManager.getConnection(); Statement st = con.createStatement()) {
            st.execute("SHUTDOWN");
        }
    }
}
