/*
 * Builds a payee report. It filters cheques by account, cheque or printed date, status type and
 * amount, then totals them either for one payee or grouped by every payee. The result is written
 * as XML (settings, totals, cheques and column widths) for an XSL layout. buildXml drives the
 * flow: on refresh it calls loadCheques, which works out the date bounds, queries each account's
 * cheques and splits them across ChequeLoader threads, and readCheques reads each cheque's file
 * and applies the filters. The built XML is cached through setRemarks and returned again until a
 * refresh. parseReport goes the other way, turning saved report XML back into PayeeReport objects
 * through parseNode, with a static account map and a static flag shared by every parse.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Extends XslReport, from which this code uses showHeader, choice, entries, xmlOutputter and the
 * remarks text that holds the cached XML.
 */
public final class PayeeReport extends XslReport {
    /**
     * Both dates default to the epoch; setStartDate and setEndDate keep values at or before it
     * unchanged, and the CUSTOM range copies them as they are.
     */
    private Timestamp startDate = new Timestamp(0);
    private Timestamp endDate = new Timestamp(0);
    /**
     * Null makes loadCheques read every account; parseNode also leaves it null when the saved id
     * is empty, not a number or not in accountsById.
     */
    private Account account = null;
    /**
     * Null selects grouped mode, where kept cheques go into payees by payee string; otherwise only
     * cheques whose payee equals this ignoring case are kept, in cheques and the result totals.
     */
    private String payee = null;
    /**
     * A bound of -1 switches that side off in amountInRange; both bounds are inclusive.
     */
    private double startAmount = 0.00;
    private double endAmount = 1000000000.00;
    /**
     * Compared ignoring case against all, printed, not_printed, normal, void, outstanding and
     * clear; any other value lets no cheque through in readCheques.
     */
    private String showType = "all";
    /**
     * Maps each payee string, compared case-sensitively, to its running ChequeTotals; loadCheques
     * replaces it with a new map and buildXml writes it sorted by key.
     */
    private ConcurrentHashMap payees = new ConcurrentHashMap();
    /**
     * Single-payee results merged from the worker slots after each account's threads are joined.
     */
    private ArrayList cheques = new ArrayList();
    /**
     * The three result fields are summed across all accounts in loadCheques, or read back from
     * saved XML by parseNode.
     */
    private long resultNumber = 0;
    private long resultVoid = 0;
    private double resultTotal = 0.00;
    /**
     * Each true column flag adds a fixed weight to the width calculation in buildXml and is echoed
     * by renderXml.
     */
    private boolean showDate = true;
    private boolean showChequeNumber = true;
    private boolean showAccount = true;
    private boolean showAmount = true;
    private boolean showParticulars = true;
    private boolean showAuditCode = true;
    private boolean showStatus = true;
    private boolean showBack = true;
    private boolean showRemarks = false;
    private boolean showPvNumber = false;
    private boolean showPrintedDate = false;
    /**
     * DATE_BY_CHEQUE lets the database query take the date range; DATE_BY_PRINT moves the range to
     * printedFrom and printedTo and filters on each cheque's printed date in readCheques.
     */
    private String dateSearch = "DATE_BY_CHEQUE";
    /**
     * Written by loadCheques only in DATE_BY_PRINT mode, before any worker thread starts reading
     * them.
     */
    private Timestamp printedFrom = new Timestamp(0);
    private Timestamp printedTo = new Timestamp(0);

    /**
     * One of CURRENT, PREVIOUS, TODAY, YESTERDAY or CUSTOM, compared ignoring case; with any other
     * value loadCheques passes null bounds to the query.
     */
    private String dateRange = "CUSTOM";

    /**
     * Static map from account id to Account, shared by every parse; parseReport refills it each
     * time and keeps the previous map if that load throws.
     */
    private static HashMap accountsById = new HashMap();

    /**
     * Static flag set once a password element is met during a parse; from then on name text no
     * longer sets the title.
     */
    private static boolean inPassword = false;

    /**
     * One ChequeTotals slot per worker thread of the account being loaded; the array is replaced
     * for each account and read back after the joins.
     */
    ChequeTotals[] workers;
    // Number of worker threads of the last load: 1 for fewer than 10 cheques, else 5.
    int threadCount = 5;

    /**
     * Default constructor.
     */
    public PayeeReport() {
        // Passes the ext "pyr" to XslReport; buildXml loads the numbering record for the same ext.
        super("pyr");
    }

    /**
     * Renders the report data in XML format.
     * @return String XML data
     */
    @Override
    public final String renderXml() {
        // Writes the settings as bare elements with no root, which buildXml wraps in payee_report.
        // Title goes in name and subtitle in password, both escaped, while showType, dateRange and
        // dateSearch are written as they are.
        StringBuffer sb = new StringBuffer();

        sb.append("<name>" + ChequeUtils.escapeHtml(getTitle()) + "</name>");
        sb.append("<password>" + ChequeUtils.escapeHtml(getSubtitle()) + "</password>");
        // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form that Timestamp.valueOf
        // in parseNode reads back.
        sb.append("<start_date>" + startDate + "</start_date>");
        sb.append("<end_date>" + endDate + "</end_date>");
        sb.append("<show_type>" + showType + "</show_type>");

        if (this.account != null) {
            sb.append("<account_id>" + account.getId() + "</account_id>");
        }
        if (this.payee != null) {
            sb.append("<payee>" + ChequeUtils.escapeHtml(payee) + "</payee>");
        }

        sb.append("<start_amount>" + startAmount + "</start_amount>");
        sb.append("<end_amount>" + endAmount + "</end_amount>");

        // Subunit stays "0.00" when the SUBUNIT patch has an empty version or when the database
        // step throws.
        String subunit = "0.00";
        String currency = MainFrame.numberStyle;

        try (Connection con = DatabaseManager.getConnection()) {
            DbPatch patch = new DbPatch();
            patch.setPatchName("SUBUNIT");
            // insertPatch runs first, and the version the patch then reports becomes the subunit
            // text.
            patch.insertPatch(con);

            if (patch.getPatchVersion().length() == 0) {
                subunit = "0.00";
            } else {
                subunit = patch.getPatchVersion();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }

        // Currency comes from MainFrame.numberStyle, lowercased, and not from the database.
        sb.append("<currency>" + currency.toLowerCase() + "</currency>");
        sb.append("<subunit>" + subunit + "</subunit>");

        sb.append("<show_date>" + showDate + "</show_date>");
        sb.append("<show_cheque_number>" + showChequeNumber + "</show_cheque_number>");
        sb.append("<show_account>" + showAccount + "</show_account>");
        sb.append("<show_amount>" + showAmount + "</show_amount>");
        sb.append("<show_particulars>" + showParticulars + "</show_particulars>");
        sb.append("<show_audit_code>" + showAuditCode + "</show_audit_code>");
        sb.append("<show_status>" + showStatus + "</show_status>");
        sb.append("<show_back>" + showBack + "</show_back>");
        sb.append("<show_remarks>" + showRemarks + "</show_remarks>");
        sb.append("<show_pv_number>" + showPvNumber + "</show_pv_number>");
        sb.append("<show_printed_date>" + showPrintedDate + "</show_printed_date>");
        sb.append("<date_range>" + dateRange + "</date_range>");
        sb.append("<date_search>" + dateSearch + "</date_search>");

        return sb.toString();
    }

    /**
     * Builds the full payee_report XML and caches it with setRemarks. Without refresh, any
     * non-empty cached text is returned as is, so the output matches the state at the last build;
     * with refresh the cheques are reloaded first.
     */
    @Override
    public final String buildXml(boolean forPrint, boolean refresh) {
        if (!refresh && getRemarks().length() > 0) {
            // return the previously built XML
            return getRemarks();
        }

        // loadCheques sets showHeader to true and notifies choice before it returns, so this loop
        // only waits if showHeader is false again by then, as while another load of this report is
        // running.
        if (refresh) {
            loadCheques();

            while (!showHeader) {
                synchronized (choice) {
                    try {
                        // An interrupt is swallowed and the loop tests showHeader again.
                        choice.wait();
                    } catch (InterruptedException e) {
                        // waiting for showHeader to set to true
                    }
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append("<payee_report>");
        sb.append(super.getDateXml());
        sb.append(renderXml());

        // The account list goes into every build through its own connection; a failure only prints
        // and leaves the list out.
        try (Connection con = DatabaseManager.getConnection()) {
            ArrayList accounts = new ArrayList();
            accounts = Account.loadAll(con);
            sb.append(Account.listToXml(accounts));
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }

        if (forPrint) {
            // Numbering is embedded only for print builds; an SQLException here is dropped
            // silently and the rest of the XML is still built.
            try (Connection con = DatabaseManager.getConnection()) {
                ChequeNumbering numbering = new ChequeNumbering();
                // Each build for printing loads the numbering record under "pyr" and embeds it
                // in the output.
                numbering.setExt("pyr");
                numbering.load(con);
                sb.append(numbering.toXml());
            } catch (SQLException e) {

            } catch (AppException e) {
                e.printStackTrace();
            }
        }

        // Grouped mode writes one payee element per key in TreeSet natural String order, which is
        // case-sensitive, so "Zed" sorts before "adam". Each element carries that payee's count,
        // void count, total and cheques.
        if (payee == null) {
            sb.append("<version>2</version>");
            sb.append("<payee_list>");

            ChequeTotals ct;
            TreeSet nSet = new TreeSet(payees.keySet());

            for (Object k : nSet) {
                String key = (String)k;
                ct = (ChequeTotals)payees.get(key);
                sb.append("<payee>");
                sb.append("<name>" + ChequeUtils.escapeHtml(key) + "</name>");
                sb.append("<result_number>" + ct.getCount() + "</result_number>");
                sb.append("<result_void>" + ct.getCancelledCount() + "</result_void>");
                sb.append("<result_total>" + ct.getTotalAmount() + "</result_total>");
                sb.append(Cheque.toXmlList(ct.getCheques()));
                sb.append("</payee>");
            }
            sb.append("</payee_list>");
        } else {
            // Single-payee mode writes the merged cheque list and the totals summed in
            // loadCheques.
            sb.append(Cheque.toXmlList(cheques));
            sb.append("<result_number>" + resultNumber + "</result_number>");
            sb.append("<result_void>" + resultVoid + "</result_void>");
            sb.append("<result_total>" + resultTotal + "</result_total>");
        }

        // getCopies is written as generated; parseNode maps it back through setCopies only for 0
        // or 1.
        sb.append("<generated>" + getCopies() + "</generated>");

        // calculate column width
        int totalWidth = 280;
        // Each shown column gets a fixed weight, and its width is its share of the 280 total,
        // truncated. With the default flags the weights sum to 231, so date gets (int)(20/231*280)
        // = 24 and account (int)(50/231*280) = 60. Truncation can leave the widths summing below
        // 280, and hidden columns keep weight 0 and width 0.
        int tDate = 0;
        int tAccount = 0;
        int tCheque = 0;
        int tAmount = 0;
        int tPars = 0;
        int tAudit = 0;
        int tStat = 0;
        int tBack = 0;
        int tRemarks = 0;
        int tPvNumber = 0;
        int tPrintedDate = 0;

        int total = 0;

        if (showDate) {
            tDate = 20;
            total += tDate;
        }

        if (showAccount) {
            tAccount = 50;
            total += tAccount;
        }

        if (showChequeNumber) {
            tCheque = 19;
            total += tCheque;
        }

        if (showAmount) {
            tAmount = 28;
            total += tAmount;
        }

        if (showParticulars) {
            tPars = 40;
            total += tPars;
        }

        if (showAuditCode) {
            tAudit = 25;
            total += tAudit;
        }

        if (showStatus) {
            tStat = 19;
            total += tStat;
        }

        if (showBack) {
            tBack = 30;
            total += tBack;
        }

        if (showRemarks) {
            tRemarks = 30;
            total += tRemarks;
        }

        if (showPvNumber) {
            tPvNumber = 19;
            total += tPvNumber;
        }

        if (showPrintedDate) {
            tPrintedDate = 24;
            total += tPrintedDate;
        }

        double tWidth = 0;

        // When every flag is false, total is 0 and each ratio is 0/0, which is NaN. The test
        // against 0 then fails, but casting NaN to int gives 0, so every width still comes out 0.
        int widthDate = (tWidth = (double)tDate / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthAccount = (tWidth = (double)tAccount / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthCheque = (tWidth = (double)tCheque / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthAmount = (tWidth = (double)tAmount / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthPars = (tWidth = (double)tPars / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthAudit = (tWidth = (double)tAudit / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthStat = (tWidth = (double)tStat / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthBack = (tWidth = (double)tBack / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthRemarks = (tWidth = (double)tRemarks / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthPvNumber = (tWidth = (double)tPvNumber / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);
        int widthPrintedDate = (tWidth = (double)tPrintedDate / (double)total) == 0 ? 0 : (int)(tWidth * totalWidth);

        sb.append("<width_date>" + widthDate + "</width_date>");
        sb.append("<width_account>" + widthAccount + "</width_account>");
        sb.append("<width_cheque_number>" + widthCheque + "</width_cheque_number>");
        sb.append("<width_amount>" + widthAmount + "</width_amount>");
        sb.append("<width_particulars>" + widthPars + "</width_particulars>");
        sb.append("<width_audit_code>" + widthAudit + "</width_audit_code>");
        sb.append("<width_status>" + widthStat + "</width_status>");
        sb.append("<width_back>" + widthBack + "</width_back>");
        sb.append("<width_remarks>" + widthRemarks + "</width_remarks>");
        sb.append("<width_pv_number>" + widthPvNumber + "</width_pv_number>");
        sb.append("<width_printed_date>" + widthPrintedDate + "</width_printed_date>");

        sb.append("</payee_report>");

        // Stores the result so a later call without refresh returns it directly.
        setRemarks(sb.toString());

        return sb.toString();
    }

    /**
     * Loads the cheques from the database.
     */
    private synchronized void loadCheques() {
        // Synchronized, so two loads of one report cannot interleave their resets and merges.
        // entries becomes a new concurrent set of file paths, which readCheques uses to skip any
        // cheque file already read during this load, across threads and accounts.
        entries = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

        Connection con = null;
        try {
            // Totals and lists are reset once before the account loop, so the merges below add up
            // over all accounts.
            resultNumber = 0;
            resultTotal = 0.00;
            resultVoid = 0;

            cheques.clear(); // remove old list;
            payees = new ConcurrentHashMap();

            // get date range
            Timestamp fromDate = null;
            Timestamp toDate = null;

            // CURRENT runs from day 1 of this month at 00:00:00.000 to its last day at
            // 23:59:59.999; in a 30-day month that ends on day 30.
            if (dateRange.equalsIgnoreCase("CURRENT")) {
                Calendar c = Calendar.getInstance();

                // Day 1 is set before the six-argument set, which rewrites year, month and day
                // with their current values and zeroes the hours, minutes and seconds.
                c.set(c.DATE, 1);
                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 0, 0, 0);
                c.set(c.MILLISECOND, 0);

                fromDate = new Timestamp(c.getTimeInMillis());

                c = Calendar.getInstance();
                c.set(c.DATE, c.getActualMaximum(c.DATE));
                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 23, 59, 59);
                c.set(c.MILLISECOND, 999);

                toDate = new Timestamp(c.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("PREVIOUS")) {
                // Both bounds step back one month first. add on MONTH keeps the day inside the
                // earlier month, and getActualMaximum then gives that month's own length, so the
                // end lands on its last day, such as day 28 or 29.
                Calendar c = Calendar.getInstance();

                c.add(c.MONTH, -1);
                c.set(c.DATE, 1);
                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 0, 0, 0);
                c.set(c.MILLISECOND, 0);

                fromDate = new Timestamp(c.getTimeInMillis());

                c = Calendar.getInstance();
                c.add(c.MONTH, -1);
                c.set(c.DATE, c.getActualMaximum(c.DATE));
                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 23, 59, 59);
                c.set(c.MILLISECOND, 999);

                toDate = new Timestamp(c.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("TODAY")) {
                // TODAY covers the current local day from 00:00:00.000 to 23:59:59.999.
                Calendar c = Calendar.getInstance();
                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 0, 0, 0);
                c.set(c.MILLISECOND, 0);

                fromDate = new Timestamp(c.getTimeInMillis());

                c = Calendar.getInstance();
                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 23, 59, 59);
                c.set(c.MILLISECOND, 999);

                toDate = new Timestamp(c.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("YESTERDAY")) {
                Calendar c = Calendar.getInstance();
                // add on DATE rolls back across month and year boundaries, so YESTERDAY of a
                // month's first day is the previous month's last day.
                c.add(c.DATE, -1);

                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 0, 0, 0);
                c.set(c.MILLISECOND, 0);

                fromDate = new Timestamp(c.getTimeInMillis());

                c = Calendar.getInstance();
                c.add(c.DATE, -1);

                c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 23, 59, 59);
                c.set(c.MILLISECOND, 999);

                toDate = new Timestamp(c.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("CUSTOM")) {
                // CUSTOM copies the stored bounds, which setStartDate and setEndDate have already
                // moved to the start and end of their days.
                fromDate = new Timestamp(startDate.getTime());
                toDate = new Timestamp(endDate.getTime());
            }

            // In print-date mode the range is kept in printedFrom and printedTo and the query gets
            // null bounds, so the date test happens per cheque in readCheques instead.
            if (dateSearch.equals("DATE_BY_PRINT")) {
                printedFrom = fromDate;
                printedTo = toDate;
                fromDate = null;
                toDate = null;
            }

            con = DatabaseManager.getConnection();

            ArrayList accounts = new ArrayList();

            if (account == null) {
                // A null account means every account from Account.loadAll is read in turn.
                accounts = Account.loadAll(con);
            } else {
                accounts.add(account);
            }

            Thread[] threads;

            for (Account a : (ArrayList<Account>) accounts) {
                // This local list shadows the field, which is why the merge below names
                // this.cheques.
                ArrayList cheques = Cheque.loadByDateRange(con, a.getId(), fromDate, toDate);

                // showHeader stays false while this account's workers run; buildXml waits on it.
                showHeader = false;

                // For example, 23 cheques give 5 threads with partSize 4 and slices [0,4), [4,8),
                // [8,12), [12,16) and [16,23). Seven cheques give one thread with the whole list,
                // and no cheques give one thread with an empty slice.
                if (cheques.size() < 10) {
                    threadCount = 1;
                } else {
                    threadCount = 5;
                }

                threads = new Thread[threadCount];

                int numCheques = cheques.size();
                int partSize = numCheques / threadCount;

                workers = new ChequeTotals[threadCount];

                for (int i = 0; i < threadCount; i++) {
                    int start = i * partSize;
                    int end = Math.min((i + 1) * partSize, cheques.size());

                    // The last slice always runs to the end, so the remainder of the integer
                    // division is not lost.
                    if (i == threadCount - 1) {
                        end = cheques.size();
                    }

                    List part = cheques.subList(start, end);
                    final int workerIndex = i;
                    // Each slot is created before its thread, and each ChequeLoader gets this
                    // report, its slot index and its slice.
                    workers[workerIndex] = new ChequeTotals(this);

                    threads[i] = new Thread(new ChequeLoader(this, workerIndex, part));
                }

                // All threads start before any join, so the slices are processed in parallel; an
                // interrupt during a join only prints and moves on to the next thread.
                for (int i = 0; i < threadCount; i++) {
                    threads[i].start();
                }

                for (int i = 0; i < threadCount; i++) {
                    try {
                        threads[i].join();
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }

                for (int i = 0; i < threadCount; i++) {
                    // The merge runs only after all joins, so each slot's cheques and counts are
                    // complete when they are added to the report's totals.
                    this.cheques.addAll(workers[i].getCheques());
                    resultVoid += workers[i].getCancelledCount();
                    resultNumber += workers[i].getCount();
                    resultTotal += workers[i].getTotalAmount();
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached after the finally block, also when an AppException was caught, so a waiter in
        // buildXml is released.
        showHeader = true;
        synchronized (choice) {
            choice.notifyAll();
        }

        // The report date becomes the time this load finished.
        setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
    }

    /**
     * Reads the given cheques from their files and collects those matching the report filters.
     */
    ChequeTotals readCheques(List cheques) {
        // Processes one slice and returns totals for the cheques kept in single-payee mode. In
        // grouped mode kept cheques go into the shared payees map instead, and the returned totals
        // stay empty.
        Cheque c;
        ChequeTotals t = new ChequeTotals(this);

        for (Iterator i = cheques.iterator(); i.hasNext(); ) {
            c = (Cheque)i.next();

            File f = c.getFile();
            // entries.add is false for a path already taken in this load, so a file listed twice
            // is read once; files that do not exist are skipped without counting.
            if (entries.add(f.getAbsolutePath())) {
                if (f.exists()) {
                    try {
                        String content = ChequeBook.readChequeText(f);
                        if (content.length() > 0) {
                            // The cheque XML starts on the third line. For example,
                            // "A\nB\n<cheque>..." first loses "A\n", then substring from the next
                            // newline and trim leave "<cheque>...". With no first newline, indexOf
                            // gives -1 and nothing is cut. With no second newline, substring(-1)
                            // throws and the catch below skips the cheque.
                            content = content.substring(content.indexOf("\n") + 1);
                            int n = content.indexOf("\n");
                            try {
                                content = content.substring(n).trim();
                                // c now refers to the cheque parsed from the file, so the filters
                                // and totals use the file's data, while f still names that file.
                                c = Cheque.fromXml(content);
                                if (c != null) {
                                    boolean inRange = true;

                                    // Outside print-date mode inRange stays true, because the
                                    // query already applied the date range.
                                    if (dateSearch.equals("DATE_BY_PRINT")) {
                                        // Cheques printed before this fixed cutoff are left out;
                                        // the rest must fall between printedFrom and printedTo
                                        // according to ChequeUtils.isWithinRange.
                                        if (c.getPrintedOn().before(new Timestamp(432000000L))) {
                                            inRange = false;
                                        } else {
                                            // check if within range
                                            if (ChequeUtils.isWithinRange(c.getPrintedOn(), printedFrom, printedTo)) {
                                                inRange = true;
                                            } else {
                                                inRange = false;
                                            }
                                        }
                                    }

                                    if (!inRange) {
                                        // pass
                                    } else {
                                        if (payee == null) {
                                            // check for show type
                                            if ((showType.equalsIgnoreCase("all") ||
                                                (showType.equalsIgnoreCase("printed") && c.isPrinted()) ||
                                                (showType.equalsIgnoreCase("not_printed") && !c.isPrinted()) ||
                                                (showType.equalsIgnoreCase("normal") && !c.isVoided()) ||
                                                (showType.equalsIgnoreCase("void") && c.isVoided()) ||
                                                (showType.equalsIgnoreCase("outstanding") && c.getStatus().equals("OUTSTANDING")) ||
                                                (showType.equalsIgnoreCase("clear") && c.getStatus().equals("CLEAR")))
                                                && amountInRange(c.getEffectiveAmount())) {
                                                    // check if to show PV number
                                                    if (showPvNumber) {
                                                        // The PV number is read from the same cheque file,
                                                        // and only for cheques that passed every filter.
                                                        c.setChqPavNumber(PaymentVoucher.readPavNumber(f));
                                                    }

                                                    // The lock makes the lookup, add and put one step
                                                    // across worker threads; the concurrent map alone
                                                    // would let two workers each create totals for a new
                                                    // payee and lose one of them.
                                                    synchronized (payees) {
                                                        ChequeTotals payeeTotals = new ChequeTotals(this);
                                                        if (payees.containsKey(c.getPayee())) {
                                                            payeeTotals = (ChequeTotals)payees.get(c.getPayee());
                                                        }
                                                        payeeTotals.addCheque(c);
                                                        payees.put(c.getPayee(), payeeTotals);
                                                    }
                                            }
                                        } else {
                                            // check for payee
                                            if (!c.getPayee().equalsIgnoreCase(payee)) {
                                                // skip item
                                            } else {
                                                // check for type
                                                if ((showType.equalsIgnoreCase("all") ||
                                                    (showType.equalsIgnoreCase("printed") && c.isPrinted()) ||
                                                    (showType.equalsIgnoreCase("not_printed") && !c.isPrinted()) ||
                                                    (showType.equalsIgnoreCase("normal") && !c.isVoided()) ||
                                                    (showType.equalsIgnoreCase("void") && c.isVoided()) ||
                                                    (showType.equalsIgnoreCase("outstanding") && c.getStatus().equals("OUTSTANDING")) ||
                                                    (showType.equalsIgnoreCase("clear") && c.getStatus().equals("CLEAR"))) && amountInRange(c.getEffectiveAmount())) {
                                                        // check if to show PV number
                                                        if (showPvNumber) {
                                                            c.setChqPavNumber(PaymentVoucher.readPavNumber(f));
                                                        }

                                                        // Single-payee mode puts kept cheques in this call's
                                                        // own totals, which loadCheques merges after the
                                                        // join.
                                                        t.addCheque(c);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (StringIndexOutOfBoundsException e) {
                                // do nothing
                            }
                        }
                    } catch (IOException e) {
                        // do nothing
                    }
                }
            }
        }

        return t;
    }

    /**
     * Both bounds are inclusive, and -1 turns a side off. For example, start 100 with end -1
     * passes 150 and rejects 50, and both at -1 pass any amount.
     */
    private boolean amountInRange(double amount) {
        if ((startAmount != -1 && endAmount != -1)) {
            if (amount >= startAmount && amount <= endAmount) {
                return true;
            } else {
                return false;
            }
        } else if (startAmount != -1) {
            if (amount >= startAmount) {
                return true;
            } else {
                return false;
            }
        } else if (endAmount != -1) {
            if (amount <= endAmount) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Parses the XML data into PayeeReport objects.
     * @param xml String XML data to parse
     * @return ArrayList PayeeReport objects
     */
    /** The report tasks' name (ReportExporter, ReportPrintJob, ReportPreviewer, ReportSaveJob). */
    public static ArrayList parseReports(String xml) {
        // Delegates straight to parseReport.
        return parseReport(xml);
    }

    public static ArrayList parseReport(String xml) {
        // Creates the shared xmlOutputter used for cheque_list elements in parseNode, then reloads
        // accountsById so account_id text can be resolved to Account objects.
        xmlOutputter = new XMLOutputter();

        try {
            Connection con = DatabaseManager.getConnection();
            accountsById = Account.mapById(con);
            con.close();
        } catch (AppException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        ArrayList alReports = new ArrayList();

        // The static flag is cleared so a password met in an earlier parse does not block this
        // document's title.
        inPassword = false; // reinit

        // Blank input returns an empty list without any parsing.
        if (xml.trim().length() > 0) {
            try {
                // Non-greedy DOTALL patterns cut every payee_list and cheque_list block before
                // parsing, so per-payee results are not read back and the name elements inside
                // them never reach the title logic.
                Pattern p = Pattern.compile("<payee_list>(.*?)</payee_list>", Pattern.DOTALL);
                Matcher m = p.matcher(xml);
                xml = m.replaceAll("");

                p = Pattern.compile("<cheque_list>(.*?)</cheque_list>", Pattern.DOTALL);
                m = p.matcher(xml);
                xml = m.replaceAll("");

                StringReader sr = new StringReader(xml);
                SAXBuilder builder = new SAXBuilder();
                // do not resolve external entities or DTDs
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

                // An IOException or JDOMException from build is printed and leaves the returned
                // list empty.
                Document doc = builder.build(sr);

                // Starts at the document root with a placeholder report; each payee_report element
                // replaces it for its own subtree.
                parseNode(alReports, new PayeeReport(), "", doc, 0, xml);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            }
        }

        return alReports;
    }

    /**
     * Walks the JDOM tree recursively, passing along the current report cr and the parent element
     * name pn. Text nodes are assigned to fields by pn, and each payee_report element adds its
     * report to rl once all its children are done.
     */
    private static void parseNode(ArrayList rl, PayeeReport cr, String pn, Object node, int level, String orig) {
        if (node instanceof Element) {
            Element el = (Element)node;

            if (el.getName().equals("payee_report")) {
                // A fresh report for each payee_report; the new reference only reaches this
                // element's subtree, since the recursive calls receive it as a parameter.
                cr = new PayeeReport();
            }
            String en = el.getName();

            // Once set, the flag stays on for the rest of the parse, so only a name element met
            // before the password element sets the title.
            if (en.equalsIgnoreCase("password")) {
                inPassword = true;
            }

            if (!en.equals("cheque_list")) {
                List children = el.getContent();

                for (Iterator i = children.iterator(); i.hasNext(); ) {
                    Object child = i.next();

                    // name text is handled here and not passed down, so name never arrives as pn
                    // in the Text branch.
                    if (en.equalsIgnoreCase("name")) {
                        if (child instanceof Text) {
                            Text t = (Text)child;

                            if (!inPassword) {
                                cr.setTitle(t.getText());
                            }
                        }
                    } else {
                        parseNode(rl, cr, en, child, level + 1, orig);
                    }
                }
            } else {
                // The cheque_list element is serialized back to a string and handed to
                // Cheque.parseXmlList.
                cr.cheques = Cheque.parseXmlList(xmlOutputter.outputString(el));
            }

            // The report is added after its children, so it already holds every field read from
            // its subtree.
            if (el.getName().equalsIgnoreCase("payee_report")) {
                rl.add(cr);
            }
        } else if (node instanceof Document) {
            Document doc = (Document)node;
            List children = doc.getContent();

            for (Iterator i = children.iterator(); i.hasNext(); ) {
                Object child = i.next();

                parseNode(rl, cr, pn, child, level + 1, orig);
            }
        } else if (node instanceof Text) {
            Text t = (Text)node;

            // Text is dispatched by its immediate parent's name; whitespace between elements has a
            // container as parent and matches no case.
            if (pn.equals("password")) {
                cr.setSubtitle(t.getText());
            } else if (pn.equals("payee")) {
                cr.payee = t.getText();
            } else if (pn.equals("account_id")) {
                // Reset first, so empty, non-numeric or unknown ids leave the report reading all
                // accounts.
                cr.account = null;

                try {
                    if (t.getText().length() > 0) {
                        long accountId = Long.parseLong(t.getText());

                        if (accountsById.get(accountId) == null) {
                            // do nothing
                        } else {
                            cr.account = (Account)accountsById.get(accountId);
                        }
                    }
                } catch (NumberFormatException e) {
                    // set to null
                }
            } else if (pn.equals("date")) {
                try {
                    // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form; other text throws
                    // IllegalArgumentException, which is printed, and the field keeps its earlier
                    // value.
                    cr.setDate(Timestamp.valueOf(t.getText()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (pn.equals("start_date")) {
                try {
                    // setStartDate and setEndDate normalize the parsed value to the start or end
                    // of its day.
                    cr.setStartDate(Timestamp.valueOf(t.getText()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (pn.equals("end_date")) {
                try {
                    cr.setEndDate(Timestamp.valueOf(t.getText()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (pn.equals("show_type")) {
                cr.showType = t.getText();
            } else if (pn.equals("date_range")) {
                cr.dateRange = t.getText();
            } else if (pn.equals("date_search")) {
                cr.dateSearch = t.getText();
            } else if (pn.equals("start_amount")) {
                try {
                    // Text that is not a number falls back to 0.00, not to the -1 that turns the
                    // bound off.
                    cr.startAmount = Double.parseDouble(t.getText());
                } catch (NumberFormatException e) {
                    cr.startAmount = 0.00;
                }
            } else if (pn.equals("end_amount")) {
                try {
                    cr.endAmount = Double.parseDouble(t.getText());
                } catch (NumberFormatException e) {
                    cr.endAmount = 0.00;
                }
            } else if (pn.equals("result_number")) {
                try {
                    cr.resultNumber = Long.parseLong(t.getText());
                } catch (NumberFormatException e) {
                    cr.resultNumber = 0;
                }
            } else if (pn.equals("result_void")) {
                try {
                    cr.resultVoid = Long.parseLong(t.getText());
                } catch (NumberFormatException e) {
                    cr.resultNumber = 0;
                }
            } else if (pn.equals("result_total")) {
                try {
                    cr.resultTotal = Double.parseDouble(t.getText());
                } catch (NumberFormatException e) {
                    cr.resultTotal = 0.00;
                }
            } else if (pn.equals("show_date")) {
                // Boolean.parseBoolean is true only for "true" in any case, so any other text
                // hides the column.
                cr.showDate = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_cheque_number")) {
                cr.showChequeNumber = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_account")) {
                cr.showAccount = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_amount")) {
                cr.showAmount = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_particulars")) {
                cr.showParticulars = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_audit_code")) {
                cr.showAuditCode = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_status")) {
                cr.showStatus = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_back")) {
                cr.showBack = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_remarks")) {
                cr.showRemarks = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_pv_number")) {
                cr.showPvNumber = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("show_printed_date")) {
                cr.showPrintedDate = Boolean.parseBoolean(t.getText());
            } else if (pn.equals("generated")) {
                // Only "0" and "1" change the copies value; other text leaves it as it was.
                if (t.getText().equalsIgnoreCase("0")) {
                    cr.setCopies(0);
                } else if (t.getText().equalsIgnoreCase("1")) {
                    cr.setCopies(1);
                }
            }
        }
    }

    public final String getPayee() {
        return payee;
    }

    public final void setPayee(String payee) {
        this.payee = payee;
    }

    public final Timestamp getStartDate() {
        return startDate;
    }

    public final void setStartDate(Timestamp startDate) {
        // A positive time moves to 00:00:00.000 of the same local day, so 14:30 becomes that day's
        // midnight; zero or negative values are kept as given, and a null argument throws
        // NullPointerException.
        if (startDate.getTime() > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(startDate.getTime());

            c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 0, 0, 0);
            c.set(c.MILLISECOND, 0);
            this.startDate = new Timestamp(c.getTimeInMillis());
        } else {
            this.startDate = startDate;
        }
    }

    public final Timestamp getEndDate() {
        return endDate;
    }

    public final void setEndDate(Timestamp endDate) {
        // A positive time moves to 23:59:59.999 of its local day, so the whole end day falls
        // inside the range.
        if (endDate.getTime() > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(endDate.getTime());

            c.set(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DATE), 23, 59, 59);
            c.set(c.MILLISECOND, 999);
            this.endDate = new Timestamp(c.getTimeInMillis());
        } else {
            this.endDate = endDate;
        }
    }

    public final double getEndAmount() {
        return endAmount;
    }

    public final void setEndAmount(double endAmount) {
        // A value of -1 turns the upper amount bound off in amountInRange.
        this.endAmount = endAmount;
    }

    public final double getStartAmount() {
        return startAmount;
    }

    public final void setStartAmount(double startAmount) {
        // A value of -1 turns the lower amount bound off in amountInRange.
        this.startAmount = startAmount;
    }

    public final String getShowType() {
        return showType;
    }

    public final void setShowType(String showType) {
        // Values outside the seven known types make readCheques keep no cheques.
        this.showType = showType;
    }

    public final boolean isShowAmount() {
        return showAmount;
    }

    public final void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    public final boolean isShowAuditCode() {
        return showAuditCode;
    }

    public final void setShowAuditCode(boolean showAuditCode) {
        this.showAuditCode = showAuditCode;
    }

    public final boolean isShowChequeNumber() {
        return showChequeNumber;
    }

    public final void setShowChequeNumber(boolean showChequeNumber) {
        this.showChequeNumber = showChequeNumber;
    }

    public final boolean isShowDate() {
        return showDate;
    }

    public final void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public final boolean isShowParticulars() {
        return showParticulars;
    }

    public final void setShowParticulars(boolean showParticulars) {
        this.showParticulars = showParticulars;
    }

    public final boolean isShowAccount() {
        return showAccount;
    }

    public final void setShowAccount(boolean showAccount) {
        this.showAccount = showAccount;
    }

    public final String getDateRange() {
        return dateRange;
    }

    public final void setDateRange(String dateRange) {
        // Read by loadCheques at the next refresh to compute the date bounds.
        this.dateRange = dateRange;
    }

    public final boolean isShowStatus() {
        return showStatus;
    }

    public final void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public final Account getAccount() {
        return account;
    }

    public final void setAccount(Account account) {
        // Null makes the next load read every account.
        this.account = account;
    }

    public final boolean isShowBack() {
        return showBack;
    }

    public final void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public final boolean isShowRemarks() {
        return showRemarks;
    }

    public final void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }

    public final boolean isShowPvNumber() {
        return showPvNumber;
    }

    public final void setShowPvNumber(boolean showPvNumber) {
        this.showPvNumber = showPvNumber;
    }

    public final boolean isShowPrintedDate() {
        return showPrintedDate;
    }

    public final void setShowPrintedDate(boolean showPrintedDate) {
        this.showPrintedDate = showPrintedDate;
    }

    /**
     * @return the dateSearch
     */
    public final String getDateSearch() {
        return dateSearch;
    }

    /**
     * @param dateSearch the dateSearch to set
     */
    public final void setDateSearch(String dateSearch) {
        // Compared exactly against DATE_BY_PRINT in loadCheques and readCheques, so any other text
        // acts as a search by cheque date.
        this.dateSearch = dateSearch;
    }

    // The payee report window's builder and listeners use these names for the settings above.

    public final double getAmountFrom() {
        // Alias that reads the lower amount bound.
        return getStartAmount();
    }

    public final double getAmountTo() {
        return getEndAmount();
    }

    public final void setAmount(double amount) {
        // Sets only the lower bound; endAmount is left unchanged.
        setStartAmount(amount);
    }

    public final void setPayeeName(String payee) {
        setPayee(payee);
    }

    public final String getFilePath() {
        // Returns the inherited getPassword value.
        return getPassword();
    }

    public final void setReportName(String name) {
        // Forwards to the inherited setName.
        setName(name);
    }

    public final String getDateSearchMode() {
        return getDateSearch();
    }

    public final String getTimeRange() {
        return getDateRange();
    }

    public final boolean isShowNumber() {
        return isShowChequeNumber();
    }

    public final boolean isShowNotes() {
        return isShowParticulars();
    }

    public final boolean isShowBackside() {
        return isShowBack();
    }

    public final boolean isShowVoucherNumber() {
        return isShowPvNumber();
    }

    // The column check boxes after date, account, number, amount, notes and audit code.

    public final void setFirstOption(boolean show) {
        // Each option setter writes one show flag; widths and the XML change at the next buildXml
        // with refresh or an empty cache.
        setShowStatus(show);
    }

    public final void setSecondOption(boolean show) {
        setShowBack(show);
    }

    public final void setThirdOption(boolean show) {
        setShowRemarks(show);
    }

    public final void setFourthOption(boolean show) {
        setShowPvNumber(show);
    }

    public final void setFifthOption(boolean show) {
        // Sets the printed-date column flag, weight 24 in the width calculation.
        setShowPrintedDate(show);
    }
}
