/*
 * Checks two numbering rules of Account without a database: the DecimalFormat pattern built from
 * the leading-zero count, and when a book is used up.
 */
package com.garsazo.cheque.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormat;

import org.junit.Test;

/** The cheque-numbering rules of a book: leading zeros and the end of the book. */
public class AccountTest {

    @Test
    public void leadingZerosPadTheChequeNumberToTheirCount() {
        Account book = new Account();
        book.setLeadingZero(6);
        assertEquals("000042", new DecimalFormat(book.getLeadingZeroPattern()).format(42));
        // A negative count gives a pattern with no padding.
        book.setLeadingZero(-1);
        assertEquals("42", new DecimalFormat(book.getLeadingZeroPattern()).format(42));
    }

    @Test
    public void theEndNumberIsReachedOnlyOnceTheNextNumberPassesIt() {
        Account book = new Account();
        book.setInitNumber(100);
        book.setEndNumber(102);
        book.setCurrNumber(102);
        assertFalse(book.isEndReached());
        // With end 102, current 102 is still writable; only 103 passes the end.
        book.setCurrNumber(103);
        assertTrue(book.isEndReached());
        // An end number of -1 means the book never ends.
        book.setEndNumber(-1);
        assertFalse(book.isEndReached());
    }
}
