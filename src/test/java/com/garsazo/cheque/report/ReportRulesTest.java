package com.garsazo.cheque.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;

import org.junit.Test;

import com.garsazo.cheque.ui.ChequeUtils;

/** The rules the reports rest on: the date range a report covers, and the status totals. */
public class ReportRulesTest {

    static Cheque cheque(double amount, String status, boolean voided) {
        Cheque c = new Cheque();
        c.setAmount(amount);
        c.setStatus(status);
        c.setVoided(voided);
        return c;
    }

    /** A report's range runs from midnight of its first day to the last millisecond of its last day, both ends counted. */
    @Test
    public void dateRangeCoversWholeDays() {
        AccountReport r = new AccountReport();
        r.setStartDate(Timestamp.valueOf("2025-11-01 15:30:00"));
        r.setEndDate(Timestamp.valueOf("2025-11-30 08:00:00"));
        assertEquals(Timestamp.valueOf("2025-11-01 00:00:00"), r.getStartDate());
        assertEquals(Timestamp.valueOf("2025-11-30 23:59:59.999"), r.getEndDate());
        assertTrue(ChequeUtils.isWithinRange(Timestamp.valueOf("2025-11-01 00:00:00"), r.getStartDate(), r.getEndDate()));
        assertTrue(ChequeUtils.isWithinRange(Timestamp.valueOf("2025-11-30 23:59:59.5"), r.getStartDate(), r.getEndDate()));
        assertFalse(ChequeUtils.isWithinRange(Timestamp.valueOf("2025-12-01 00:00:00"), r.getStartDate(), r.getEndDate()));
        assertFalse(ChequeUtils.isWithinRange(Timestamp.valueOf("2025-10-31 23:59:59.999"), r.getStartDate(), r.getEndDate()));
    }

    /** Outstanding and cleared cheques are summed apart; a void cheque is counted as void and adds nothing. */
    @Test
    public void statusTotals() {
        ChequeTotals t = new ChequeTotals(new ChequeStatusReport());
        t.addCheque(cheque(100, "OUTSTANDING", false));
        t.addCheque(cheque(300, "OUTSTANDING", false));
        t.addCheque(cheque(200, "CLEAR", false));
        t.addCheque(cheque(999, "OUTSTANDING", true));
        assertEquals(3, t.getCount());
        assertEquals(1, t.getCancelledCount());
        assertEquals(600.0, t.getTotalAmount(), 0.001);
        assertEquals(2, t.getOutstandingCount());
        assertEquals(400.0, t.getOutstandingAmount(), 0.001);
        assertEquals(1, t.getClearedCount());
        assertEquals(200.0, t.getClearedAmount(), 0.001);
    }

    /** A saved payment voucher report read back keeps its report lines. */
    @Test
    public void parsedVoucherReportKeepsItsLines() {
        String line = "<report_line><cheque_number>1000</cheque_number><pav_number>PV1000</pav_number></report_line>";
        PaymentVoucherReport r = (PaymentVoucherReport) PaymentVoucherReport.parse("<payment_voucher_report><name>Pvr</name>"
            + "<report_lines>" + line + "</report_lines><generated>0</generated></payment_voucher_report>").get(0);
        assertEquals("Pvr", r.getTitle());
        assertTrue(r.buildXml(false, false).contains("<report_lines>" + line + "</report_lines>"));
    }
}
