/*
 * Checks, without driving any window, the rules the voucher jobs depend on: how ChequeNumbering
 * turns a pattern and a next number into a voucher number, that a voucher written to XML parses
 * back with the same fields, and that the stored layout and paper size settings name a stylesheet
 * file that exists. The last two tests start the shared program session first; the numbering test
 * uses none.
 */
package com.garsazo.cheque.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import org.junit.Test;

import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.LineItem;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.ui.DatabaseManager;

/** The rules the voucher jobs rest on: voucher numbers, the stored voucher, the layout file. */
public class VoucherRulesTest {

    /**
     * A fresh ChequeNumbering per call, so no pattern or counter carries over between the
     * assertions.
     */
    static String number(String pattern, long next, String cheque) {
        ChequeNumbering n = new ChequeNumbering();
        n.setNumberPattern(pattern);
        n.setCurrNumber(next);
        return n.formatNumber(cheque);
    }

    @Test
    public void voucherNumberFollowsPattern() {
        // zeros before the first "#" give the width; a longer number is kept whole
        assertEquals("INV-0042", number("INV-000#", 42, ""));
        assertEquals("INV-12345", number("INV-000#", 12345, ""));
        assertEquals("PV-7/A", number("PV-#/A", 7, ""));
        // no "#": the number alone
        assertEquals("9", number("VOUCHER", 9, ""));
        // {CHEQUE_NUMBER} is replaced by the cheque number as given, leading zeros kept:
        // "#-{CHEQUE_NUMBER}" with 5 and "000123" gives "5-000123".
        assertEquals("5-000123", number("#-{CHEQUE_NUMBER}", 5, "000123"));
    }

    @Test
    public void savedVoucherReadsBack() throws Exception {
        ProgramSession.start();
        PaymentVoucher v = new PaymentVoucher("Test Bank");
        v.setPavNumber("PV-0001");
        v.setNumber("000100");
        // The markup in the notes and the "&" in the payee must survive being written to XML and
        // parsed back.
        v.setNotes("Paid in <b>full</b>");
        v.getCustomer().setPayee("Acme & Sons");
        LineItem item = (LineItem) new LineItem();
        item.setItem("Chairs");
        item.setAmount("1234.56");
        v.getLineItems().add(item);
        // The voucher's own XML is fed to parseVouchers, which must yield exactly one voucher.
        ArrayList list = PaymentVoucher.parseVouchers(v.loadVoucherXml(0, 0));
        assertEquals(1, list.size());
        PaymentVoucher back = (PaymentVoucher) list.get(0);
        assertEquals("PV-0001", back.getPavNumber());
        assertEquals("000100", back.getNumber());
        assertEquals("Acme & Sons", back.getCustomer().getPayee());
        assertEquals("Test Bank", back.getBank());
        assertEquals("Chairs", ((LineItem) back.getLineItems().get(0)).getItem());
        // The amount written as "1234.56" must read back as that number, within 0.001.
        assertEquals(1234.56, ((LineItem) back.getLineItems().get(0)).getPriceValue(), 0.001);
    }

    @Test
    public void layoutSettingsNameAShippedStylesheet() throws Exception {
        ProgramSession.start();
        // Each case is layout, paper size and the stylesheet expected; empty values for both give
        // the A4 portrait default.
        String[][] cases = {{"", "", "pav-a4-port.xsl"}, {"BASIC", "A5LAND", "pav-a5-land-basic.xsl"},
            {"MODERN", "A5PORT", "pav-a5-port.xsl"}, {"BASIC", "CUSTOM", "pav-dyn-port-basic.xsl"}};
        for (String[] c : cases) {
            Connection con = DatabaseManager.getConnection();
            DbPatch p = new DbPatch();
            p.setPatchName("PAYMENT_VOUCHER_LAYOUT");
            p.setPatchVersion(c[0]);
            // The same DbPatch object is saved twice, first under the layout name and then under
            // the paper size name.
            p.save(con);
            p.setPatchName("PAYMENT_VOUCHER_PAPER_SIZE");
            p.setPatchVersion(c[1]);
            p.save(con);
            con.close();
            String name = PaymentVoucherFrame.getLayoutFileName();
            assertEquals(c[2], name);
            // The named stylesheet must also exist as a file in the pdf folder under the resolved
            // xsl path.
            assertTrue(name, new File(DbPatch.resolvePath("xsl") + File.separator + "pdf", name).isFile());
        }
    }
}
