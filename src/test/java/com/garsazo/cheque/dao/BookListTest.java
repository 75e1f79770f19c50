package com.garsazo.cheque.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garsazo.cheque.app.ProgramSession;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.SchemaMigrator;
import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * The rules of the cheque-book list kept by the program's AccountDao (ACCOUNT and its
 * account_order), on a clean workspace migrated as at start, with books made as AccountDialog
 * makes them.
 */
public class BookListTest {

    @BeforeClass
    public static void cleanWorkspace() throws Exception {
        CleanWorkspace.create();
        new SchemaMigrator().migrate();
    }

    /**
     * A new book goes to the top of the list; a deleted book (DeleteSelectedListener: status DELETED,
     * saved) leaves it and the books below move up, so the places stay 1..n.
     */
    @Test
    public void aNewBookGoesFirstAndADeletedOneLeavesNoGap() throws Exception {
        Account a = ProgramSession.newBook("A", 1001);
        Account b = ProgramSession.newBook("B", 2001);
        Account c = ProgramSession.newBook("C", 3001);
        Connection con = DatabaseManager.getConnection();
        assertTrue(ids(Account.loadAll(con)).startsWith(ids(c, b, a)));
        b.load(con);
        b.setStatus("DELETED");
        b.save(con);
        ArrayList left = Account.loadAll(con);
        con.close();
        assertTrue(ids(left).startsWith(ids(c, a)));
        assertFalse(ids(left).contains(ids(b)));
        for (int i = 0; i < left.size(); i++) {
            assertEquals(i + 1, ((Account) left.get(i)).getOrder());
        }
    }

    /** Moving a book down (ShiftRowsListener) swaps it with the book in the next place. */
    @Test
    public void movingABookDownSwapsItWithTheNextOne() throws Exception {
        Account second = ProgramSession.newBook("X", 4001);
        Account top = ProgramSession.newBook("Y", 5001);
        Connection con = DatabaseManager.getConnection();
        top.load(con);
        assertEquals(1, top.getOrder());
        Account.updateCurrNumber(con, top.getOrder(), top.getOrder() + 1);
        ArrayList after = Account.loadAll(con);
        con.close();
        assertEquals(ids(second, top), ids((Account) after.get(0), (Account) after.get(1)));
    }

    /** A name no open book has gives null; loading an id with no row leaves the book as it was. */
    @Test
    public void aMissingBookIsNotFound() throws Exception {
        Connection con = DatabaseManager.getConnection();
        assertNull(new AccountDao().findByChequeBookName(con, "No such book"));
        Account unknown = new Account();
        unknown.setId(999999);
        unknown.load(con);
        con.close();
        assertEquals("", unknown.getChequeBookName());
        assertEquals(0, unknown.getOrder());
    }

    private static String ids(Account... books) {
        StringBuilder sb = new StringBuilder();
        for (Account b : books) {
            sb.append(b.getId()).append(' ');
        }
        return sb.toString();
    }

    private static String ids(ArrayList books) {
        return ids((Account[]) books.toArray(new Account[0]));
    }
}
