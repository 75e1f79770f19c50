/*
 * The tests pin exact strings from ChequeUtils' static amount-to-words methods, passing an account
 * id and a label position. The id 9001 is never cached here, while the numeric-cents test stores
 * an Account under 9002 in the static MainFrame.cachedDatabaseFlags map. The remaining tests run
 * both table clipboard listeners through one copy and paste, dispatch a throwing event through
 * ContextMenuEventQueue, and give ImageUtils a PNG whose pixel data is broken.
 */
package com.garsazo.cheque.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InvocationEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JTable;

import org.junit.Test;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.io.TableClipboard;
import com.garsazo.cheque.report.Account;

/** The amount-in-words rules the cheque, print and import jobs rest on, and the table clipboard, event queue and image reading the screens share. */
public class ChequeUtilsTest {

    @Test
    public void englishWordsNameEachGroupAndTheCents() {
        // 1234.56 splits into 1 thousand and 234 for the words and 56 for the cents; AFTER puts
        // the Cents label behind the cent words.
        assertEquals("One Thousand Two Hundred Thirty Four and Fifty Six Cents Only",
                ChequeUtils.toWordsEnglish(1234.56, 9001L, "AFTER"));
        assertEquals("Seventy Five Only", ChequeUtils.toWordsEnglish(75, 9001L, "AFTER"));
        assertEquals("Five Cents Only", ChequeUtils.toWordsEnglish(0.05, 9001L, "AFTER"));
        assertEquals("One Million Only", ChequeUtils.toWordsEnglish(1000000, 9001L, "AFTER"));
        // 999,999,999.99 is the largest amount tested, and a double cannot hold it exactly, yet
        // the cents must still read Ninety Nine.
        assertEquals("Nine Hundred Ninety Nine Million Nine Hundred Ninety Nine Thousand Nine Hundred Ninety Nine"
                + " and Ninety Nine Cents Only", ChequeUtils.toWordsEnglish(999999999.99, 9001L, "AFTER"));
    }

    @Test
    public void currencyLabelBeforePutsCentsAheadOfTheirWords() {
        assertEquals("One Thousand Two Hundred Thirty Four and Cents Fifty Six Only",
                ChequeUtils.toWordsEnglish(1234.56, 9001L, "BEFORE"));
    }

    @Test
    public void aBookShowingNumericCentsWritesThemAsAFraction() {
        Account book = new Account();
        book.setId(9002L);
        book.setNumeric(true);
        // The map is static, so the 9002 entry stays for every test that runs after this one in
        // the same JVM.
        MainFrame.cachedDatabaseFlags.put(9002L, book);
        assertEquals("One Thousand Two Hundred Thirty Four and 56/100 Cents Only",
                ChequeUtils.toWordsEnglish(1234.56, 9002L, "AFTER"));
    }

    @Test
    public void indianAndCommaStylesGroupTheirOwnWay() {
        // 12,345,678 splits as 1 crore, 23 lakh, 45 thousand and 678, and the .5 gives Fifty
        // Cents.
        assertEquals("One Crore Twenty Three Lakhs Forty Five Thousand Six Hundred Seventy Eight and Fifty Cents Only",
                ChequeUtils.toWordsIndian(12345678.5, 9001L, "AFTER"));
        assertEquals("One Thousand, Two Hundred and Thirty-Four and Fifty-Six Cents Only",
                ChequeUtils.toWordsEnglishCommas(1234.56, 9001L, "AFTER"));
    }

    @Test
    public void spanishWordsSayCientoForTheWholeFirstHundred() {
        assertEquals("Ciento noventa y nueve", ChequeUtils.toWordsSpanish(199));
    }

    @Test
    public void indonesianWordsJoinOnlyASingleThousand() {
        // Only exactly one thousand becomes the joined word Seribu; twenty-one thousand keeps Satu
        // Ribu.
        assertEquals("Dua Puluh Satu Ribu", ChequeUtils.toWordsIndonesian(21000, 9001L, "AFTER"));
        assertEquals("Seribu", ChequeUtils.toWordsIndonesian(1000, 9001L, "AFTER"));
    }

    @Test
    public void frenchCentsWithoutACentsLabelPrintNoNull() {
        assertEquals("Mille deux cent trente-quatre et cinquante-six ",
                ChequeUtils.toWordsFrench(1234.56, 9001L, "AFTER"));
    }

    @Test
    public void tableCopyAndPasteActionsWorkOnTheEventsTable() {
        for (ActionListener clipboard : new ActionListener[] {new TableClipboard(), new TableClipboardHandler()}) {
            JTable table = new JTable(new Object[][] {{"Rent", "12.5"}, {"", ""}}, new Object[] {"Item", "Amount"});
            // JTable selects whole rows by default, so selecting cell 0,0 selects the first row
            // and Copy takes both its cells; pasting at row 1, column 0 must fill both columns.
            table.changeSelection(0, 0, false, false);
            clipboard.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "Copy"));
            table.changeSelection(1, 0, false, false);
            clipboard.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "Paste"));
            assertEquals("Rent", table.getValueAt(1, 0));
            assertEquals("12.5", table.getValueAt(1, 1));
        }
    }

    @Test
    public void theEventQueueLetsAListenersFailureThrough() {
        IllegalStateException failure = new IllegalStateException("listener failed");
        try {
            // An InvocationEvent built with this two-argument constructor does not catch its
            // runnable's exception, so the queue must pass that exception on unwrapped, as
            // assertSame checks.
            new ContextMenuEventQueue().dispatchEvent(new InvocationEvent(this, () -> { throw failure; }));
            fail("the listener's failure was swallowed");
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
    }

    @Test
    public void aDamagedImageGivesThePlaceholder() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = png.toByteArray();
        // the pixel data after the IDAT tag is overwritten, so it no longer decodes
        int data = new String(bytes, "ISO-8859-1").indexOf("IDAT") + 4;
        // ISO-8859-1 maps each byte to one char, so the index in the string equals the byte
        // offset, and the +4 steps past the four tag letters.
        Arrays.fill(bytes, data, data + 8, (byte) 0xFF);
        File damaged = File.createTempFile("damaged", ".png");
        damaged.deleteOnExit();
        Files.write(damaged.toPath(), bytes);
        // Only a non-null result is required: the reader must return an image, not null or an
        // exception, for data it cannot decode.
        assertNotNull(ImageUtils.readImageFile(damaged));
    }
}
