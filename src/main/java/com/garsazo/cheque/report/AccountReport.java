/*
 * Builds the report of one account's cheques as XML, and rebuilds report settings from such XML.
 * Callers configure the filters and column flags through the setters, then call buildXml with
 * regen true. That call runs loadCheques, which works out the date bounds and reads the account's
 * cheques from the database. It then splits them among worker threads whose ChequeTotals it merges
 * into the cheque list and totals; filterCheques is the per-slice filter. buildXml adds
 * renderXml's settings, the numbering, the cheques, the totals and the column widths, and caches
 * the result through setRemarks. parseReports walks the parsed XML through parseNode to recreate
 * reports. The entries set, the loadFailed flag and the showHeader/choice wait-notify handshake
 * are state shared across these calls.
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
import java.util.Iterator;
import java.util.List;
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
 * Report listing the cheques of an account.
 */
public final class AccountReport extends XslReport {

    /**
     * Inclusive cheque-date bounds, used only when dateRange is CUSTOM; the setters snap them to
     * the start and end of their day.
     */
    private Timestamp startDate;
    private Timestamp endDate;
    /**
     * Must be set before a regenerating buildXml, since loadCheques reads its id to select the
     * cheques.
     */
    private Account account;
    /**
     * Amount bounds applied to each cheque's effective amount; a value of -1 turns that bound off
     * in filterCheques.
     */
    private double startAmount;
    private double endAmount;
    /**
     * Status filter matched case-insensitively in filterCheques; a value outside the known set
     * matches no cheque.
     */
    private String showType;
    /**
     * Raw list refilled on each load from the workers' results, or replaced by parseNode when a
     * cheque_list element is parsed.
     */
    private ArrayList cheques;
    /**
     * Totals summed from the workers after each load: cheque count, cancelled count and total
     * amount.
     */
    private long resultNumber;
    private long resultVoid;
    private double resultTotal;
    // True when the last load hit a database error.
    private boolean loadFailed;
    /**
     * Column flags: each one both emits a show_ element in renderXml and, when true, adds its
     * weight to the width split in buildXml.
     */
    private boolean showDate;
    private boolean showChequeNumber;
    private boolean showPayee;
    private boolean showAmount;
    private boolean showParticulars;
    private boolean showAuditCode;
    private boolean showStatus;
    private boolean showBack;
    private boolean showRemarks;
    private boolean showPvNumber;
    private boolean showPrintedDate;
    /**
     * When DATE_BY_PRINT, the chosen range bounds the printed-on time instead of the cheque date.
     */
    private String dateSearch; // DATE_BY_CHEQUE or DATE_BY_PRINT

    // Search options
    private String searchBy = "";
    /**
     * searchBy picks the field (particulars or audit_code) and searchStr the text it must contain;
     * a blank value in either disables the search.
     */
    private String searchStr = "";

    // Print date bounds and preset range
    private Timestamp printedFrom;
    /**
     * Overwritten by loadCheques on each DATE_BY_PRINT load and then read by every worker's
     * filterCheques call.
     */
    private Timestamp printedTo;
    /**
     * Preset range resolved in loadCheques; any value other than the five listed leaves both
     * cheque-date bounds null.
     */
    private String dateRange; // CURRENT, PREVIOUS, TODAY, YESTERDAY, CUSTOM
    
    
    /**
     * One totals holder per worker thread, indexed by the thread's slice number and read back
     * after all threads join.
     */
    ChequeTotals[] workers;

    /**
     * Defaults show every core column, select every status, and allow amounts from 0 to one
     * billion; both dates start at the epoch.
     */
    public AccountReport() {

        super("acr");

        // Timestamp(0) is kept as is, because the setters only snap values greater than zero.
        startDate = new Timestamp(0);
        endDate = new Timestamp(0);
        account = null;
        startAmount = 0;
        endAmount = 1000000000;
        showType = "all"; // all, printed, not_printed, normal, void, outstanding or clear
        cheques = new ArrayList();
        resultNumber = 0;
        resultVoid = 0;
        resultTotal = 0;
        showDate = true;
        showChequeNumber = true;
        showPayee = true;
        showAmount = true;
        showParticulars = true;
        showAuditCode = true;
        showStatus = true;
        showBack = true;
        showRemarks = false;
        showPvNumber = false;
        showPrintedDate = false;

        this.dateRange = "CUSTOM";
        this.dateSearch = "DATE_BY_CHEQUE";
        this.printedFrom = new Timestamp(0);
        this.printedTo = new Timestamp(0);

    }

    /**
     * Returns the XML representation of this object.
     * 
     * @return the XML representation of this object.
     */
    @Override
    public final String renderXml() {

        StringBuffer result;

        result = new StringBuffer();
        // Title and subtitle go out under name and password tags; parseNode maps these same tags
        // back to setTitle and setSubtitle.
        result.append("<name>" + ChequeUtils.escapeHtml(getTitle()) + "</name>");
        result.append("<password>" + ChequeUtils.escapeHtml(getSubtitle()) + "</password>");
        // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form that Timestamp.valueOf
        // parses in parseNode, so the dates round-trip.
        result.append("<start_date>" + startDate + "</start_date>");
        result.append("<end_date>" + endDate + "</end_date>");
        result.append("<show_type>" + showType + "</show_type>");
        result.append("<start_amount>" + startAmount + "</start_amount>");
        result.append("<end_amount>" + endAmount + "</end_amount>");

        String balFormatKey;
        String labelCurrency;
        balFormatKey = "0.00";
        labelCurrency = MainFrame.numberStyle;

        try {
            Connection con;
            con = DatabaseManager.getConnection();
            try {
                if (account != null) {
                    // The account is reloaded from the database before it is serialised, so the
                    // XML shows its stored values; the finally block closes the connection even if
                    // load throws.
                    account.load(con);
                    result.append(account.toXml());
                }
            } finally {
                con.close();
            }
            // Look up the subunit format for the account's id
            if (account != null) {
                // The subunit format is looked up per account id and stays "0.00" when the id has
                // no entry or no account is set.
                if (MainFrame.balanceFormats.containsKey(account.getId())) {
                    balFormatKey = (String) MainFrame.balanceFormats.get(account.getId());
                }
            }
        } catch (SQLException e) {
            // Database and application errors are only printed, and rendering carries on with the
            // default format, so a string is always returned.
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }
        // The currency label comes from the application-wide number style and is lowercased for
        // the stylesheet.
        result.append("<currency>" + labelCurrency.toLowerCase() + "</currency>");
        result.append("<subunit>" + balFormatKey + "</subunit>");
        result.append("<search_by>" + searchBy + "</search_by>");
        result.append("<search_str>" + ChequeUtils.escapeHtml(searchStr) + "</search_str>");
        result.append("<show_date>" + showDate + "</show_date>");
        result.append("<show_cheque_number>" + showChequeNumber + "</show_cheque_number>");
        result.append("<show_payee>" + showPayee + "</show_payee>");
        result.append("<show_amount>" + showAmount + "</show_amount>");
        result.append("<show_particulars>" + showParticulars + "</show_particulars>");
        result.append("<show_audit_code>" + showAuditCode + "</show_audit_code>");
        result.append("<show_status>" + showStatus + "</show_status>");
        result.append("<show_back>" + showBack + "</show_back>");
        result.append("<show_remarks>" + showRemarks + "</show_remarks>");
        result.append("<show_pv_number>" + showPvNumber + "</show_pv_number>");
        result.append("<show_printed_date>" + showPrintedDate + "</show_printed_date>");
        result.append("<date_range>" + dateRange + "</date_range>");
        result.append("<date_search>" + dateSearch + "</date_search>");
        return result.toString();
    }

    /**
     * Returns the XML representation of this object.
     * 
     * @return the XML representation of this object.
     */
    @Override
    public final String buildXml(boolean addNumbering, boolean regen) {

        int totalProp, propDate, propChqNo, propPayee, propAmount, propParticulars, propAuditCode, propStatus, propCheckBack, propRemarks, propPvNumber, propPrintedDate, sumWidthCell;
        double totalWidth;
        StringBuffer result;

        // Remarks will contain previously generated XML string
        if (!regen && getRemarks().length() > 0) {
            return getRemarks();
        }

        // A regenerating call reloads synchronously; the wait loop then blocks on choice until
        // showHeader is true, which loadCheques sets before it returns, whether or not the load
        // succeeded.
        if (regen) {
            loadCheques();
            while (!showHeader) {
                synchronized (choice) {
                    try {
                        choice.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        result = new StringBuffer("<account_report>");
        result.append(super.getDateXml());
        result.append(renderXml());
        // Numbering is stored under the report extension "acr" and loaded on its own connection,
        // which the finally block closes.
        if (addNumbering) {
            try {
                ChequeNumbering numbering;
                Connection con;
                con = DatabaseManager.getConnection();
                try {
                    numbering = new ChequeNumbering();
                    numbering.setExt("acr");
                    numbering.load(con);
                    result.append(numbering.toXml());
                } finally {
                    con.close();
                }
            } catch (SQLException e) {
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
        // The cheque list and the three totals come from the latest loadCheques, or from parseNode
        // when the report was rebuilt from XML.
        result.append(Cheque.toXmlList(cheques));
        result.append("<result_number>" + resultNumber + "</result_number>");
        result.append("<result_void>" + resultVoid + "</result_void>");
        result.append("<result_total>" + resultTotal + "</result_total>");
        // The copies value is written as the generated flag; parseNode only recognises "0" and "1"
        // when reading it back.
        result.append("<generated>" + getCopies() + "</generated>");

        // Inserting width properties
        propDate = propChqNo = propPayee = propAmount = propParticulars = propAuditCode = propStatus = propCheckBack = propRemarks = propPvNumber = propPrintedDate = totalProp = 0;

        // Each shown column adds a fixed weight; with the default flags the total is
        // 20+19+50+28+40+25+19+30 = 231.
        if (showDate) {
            propDate = 20;
            totalProp += 20;
        }
        if (showChequeNumber) {
            propChqNo = 19;
            totalProp += 19;
        }
        if (showPayee) {
            propPayee = 50;
            totalProp += 50;
        }
        if (showAmount) {
            propAmount = 28;
            totalProp += 28;
        }
        if (showParticulars) {
            propParticulars = 40;
            totalProp += 40;
        }
        if (showAuditCode) {
            propAuditCode = 25;
            totalProp += 25;
        }
        if (showStatus) {
            propStatus = 19;
            totalProp += 19;
        }
        if (showBack) {
            propCheckBack = 30;
            totalProp += 30;
        }
        if (showRemarks) {
            propRemarks = 30;
            totalProp += 30;
        }
        if (showPvNumber) {
            propPvNumber = 19;
            totalProp += 19;
        }
        if (showPrintedDate) {
            propPrintedDate = 24;
            totalProp += 24;
        }

        // Each width is weight / total weight * 280, truncated; with the defaults the date gets
        // (int)(20/231*280) = 24 and the payee (int)(50/231*280) = 60, so the truncated widths can
        // add up to less than 280.
        totalWidth = 280;
        // A hidden column has weight 0 and gets width 0; if every column is hidden, 0/0.0 is NaN
        // and the int cast turns it into 0.
        sumWidthCell = (int) (propDate / (double) totalProp * totalWidth);
        result.append("<width_date>" + sumWidthCell + "</width_date>");

        sumWidthCell = (int) (propChqNo / (double) totalProp * totalWidth);
        result.append("<width_cheque_number>" + sumWidthCell + "</width_cheque_number>");

        sumWidthCell = (int) (propPayee / (double) totalProp * totalWidth);
        result.append("<width_payee>" + sumWidthCell + "</width_payee>");

        sumWidthCell = (int) (propAmount / (double) totalProp * totalWidth);
        result.append("<width_amount>" + sumWidthCell + "</width_amount>");

        sumWidthCell = (int) (propParticulars / (double) totalProp * totalWidth);
        result.append("<width_particulars>" + sumWidthCell + "</width_particulars>");

        sumWidthCell = (int) (propAuditCode / (double) totalProp * totalWidth);
        result.append("<width_audit_code>" + sumWidthCell + "</width_audit_code>");

        sumWidthCell = (int) (propStatus / (double) totalProp * totalWidth);
        result.append("<width_status>" + sumWidthCell + "</width_status>");

        sumWidthCell = (int) (propCheckBack / (double) totalProp * totalWidth);
        result.append("<width_back>" + sumWidthCell + "</width_back>");

        sumWidthCell = (int) (propRemarks / (double) totalProp * totalWidth);
        result.append("<width_remarks>" + sumWidthCell + "</width_remarks>");

        sumWidthCell = (int) (propPvNumber / (double) totalProp * totalWidth);
        result.append("<width_pv_number>" + sumWidthCell + "</width_pv_number>");

        sumWidthCell = (int) (propPrintedDate / (double) totalProp * totalWidth);
        result.append("<width_printed_date>" + sumWidthCell + "</width_printed_date>");

        result.append("</account_report>");

        // Stores the full report XML, so the next call with regen false returns it unchanged,
        // unless the last load failed.
        if (!loadFailed)
            setRemarks(result.toString());

        return result.toString();
    }

    /**
     * Loads the cheques grouped by the specified order and begins calculation
     * of total amounts.
     */
    private synchronized void loadCheques() {

        // Reset the set of already processed cheque files
        entries = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        // The concurrent set lets every worker thread record file paths at once, and the reset
        // lets a new load process each file again.
        loadFailed = false;

        try {
            Connection con;
            ArrayList chequeSubList;
            Timestamp toDate, fromDate;

            // Counters and list are cleared first, so a reload replaces the previous results
            // instead of adding to them.
            resultNumber = 0;
            resultTotal = 0;
            resultVoid = 0;
            cheques.clear();

            // Get dates
            toDate = null;
            fromDate = null;
            // The whole current month: day 1 at 00:00:00.000 to the month's last day at
            // 23:59:59.999; in a 30-day month that is day 1 to day 30.
            if (dateRange.equalsIgnoreCase("CURRENT")) {
                Calendar cal;

                cal = Calendar.getInstance();
                // The day is moved to the 1st before the time is zeroed, so the result is midnight
                // at the start of the month.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
                cal.set(Calendar.MILLISECOND, 0);
                fromDate = new Timestamp(cal.getTimeInMillis());

                cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
                cal.set(Calendar.MILLISECOND, 999);
                toDate = new Timestamp(cal.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("PREVIOUS")) {
                Calendar cal;

                cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -1);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
                cal.set(Calendar.MILLISECOND, 0);
                fromDate = new Timestamp(cal.getTimeInMillis());

                cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -1);
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
                cal.set(Calendar.MILLISECOND, 999);
                toDate = new Timestamp(cal.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("TODAY")) {
                Calendar cal;

                cal = Calendar.getInstance();
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
                cal.set(Calendar.MILLISECOND, 0);
                fromDate = new Timestamp(cal.getTimeInMillis());

                cal = Calendar.getInstance();
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
                cal.set(Calendar.MILLISECOND, 999);
                toDate = new Timestamp(cal.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("YESTERDAY")) {
                Calendar cal;

                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
                cal.set(Calendar.MILLISECOND, 0);
                fromDate = new Timestamp(cal.getTimeInMillis());

                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
                cal.set(Calendar.MILLISECOND, 999);
                toDate = new Timestamp(cal.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("CUSTOM")) {
                fromDate = new Timestamp(startDate.getTime());
                toDate = new Timestamp(endDate.getTime());
            }

            // Moving the bounds to the print fields and nulling the cheque-date ones means the
            // database load is not given the cheque-date range; filterCheques applies the range to
            // printed-on times instead.
            if (dateSearch.equals("DATE_BY_PRINT")) {
                // Filter by print date instead: move fromDate and toDate
                // to printedFrom and printedTo
                // then clear fromDate and toDate
                this.printedFrom = fromDate;
                this.printedTo = toDate;
                fromDate = null;
                toDate = null;
            }
            // Begin loading specified account
            con = DatabaseManager.getConnection();
            try {

            // A fresh Account is built from the configured id and loaded, and its id selects the
            // cheques for the date range.
            Account acctParam = new Account();
            acctParam.setId(account.getId());
            acctParam.load(con);
            chequeSubList = Cheque.loadByDateRange(con, acctParam.getId(), fromDate, toDate);

            // Split the work among worker threads
            showHeader = false;

            // Fewer than 10 cheques use a single thread; 10 or more always use five.
            int noResults = chequeSubList.size();
            if (noResults < 10) {
                decimals = 1;
            } else {
                decimals = 5;
            }

            Thread[] workerThreads;
            workerThreads = new Thread[decimals];
            // Integer division gives each thread an equal slice; for 23 cheques that is 4, so the
            // slices are 0-4, 4-8, 8-12, 12-16 and 16-23.
            int workPerThread = noResults/ decimals;
            workers = new ChequeTotals[decimals];
            for (int i = 0; i < decimals; i++) {
                // allocate work
                int from = i * workPerThread;
                int to = Math.min((i+1) * workPerThread, noResults);
                // The last thread takes the whole remainder, so cheques past the last full slice
                // are not dropped.
                if (i == decimals-1) { // if last thread allocate all the remaining
                    to = noResults;
                }
                // subList is a view on chequeSubList, so every slice shares the loaded list and
                // none copies it.
                final List subList = chequeSubList.subList(from, to);

                
                final int threadIndex = i;
                // Each worker gets its own totals holder and slice index before any thread starts,
                // so all slots exist when threads begin.
                workers[i] = new ChequeTotals(this);
                Runnable worker = new ChequeWorker(this, threadIndex, subList);
                workerThreads[i] = new Thread(worker);
            }

            // start all threads
            for (int i = 0; i < decimals; i++) {
                // Every thread is started before any join, so the slices are filtered in parallel.
                workerThreads[i].start();
            }

            // join them up
            for (int i = 0; i < decimals; i++) {
                try {
                    // An interrupted join is printed and the merge still goes ahead.
                    workerThreads[i].join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            
            
            // Workers are merged in index order; cheques are appended slice by slice and the
            // counts and amounts are summed.
            for (int i = 0; i < decimals; i++) {
                cheques.addAll(workers[i].getCheques());
                resultVoid += workers[i].getCancelledCount();
                resultNumber += workers[i].getCount();
                resultTotal += workers[i].getTotalAmount();
            }
            } finally {
                con.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            loadFailed = true;
        } catch (AppException e) {
            e.printStackTrace();
            loadFailed = true;
        }
        // Set and notified after both success and failure, so any caller waiting on choice always
        // wakes up.
        showHeader = true;
        synchronized (choice) {
            choice.notifyAll();
        }
        // The report date is stamped after every load; a failed load keeps the previous date.
        if (!loadFailed)
            setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
    }

    /**
     * Filters one slice, reading each cheque's file and keeping the file's version of the cheque
     * when it passes every test, then returns the kept cheques in a new ChequeTotals.
     */
    ChequeTotals filterCheques(List chequeSubList) {

        File chequeFile;
        String content, body;
        Cheque cheque;
        double chequeAmount;
        int eoiIdx;

        ChequeTotals ct = new ChequeTotals(this);
        
        for (Iterator itc = chequeSubList.iterator(); itc.hasNext();) {

            cheque = (Cheque) itc.next();
            chequeFile = cheque.getFile();
            
            // Process each existing cheque file only once
            if (entries.add(chequeFile.getAbsolutePath()) && chequeFile.exists()) {
                try {
                    content = ChequeBook.readChequeText(chequeFile);

                    // An empty file is skipped. If the content has no newline, indexOf gives -1,
                    // so body is the whole content.
                    if (content.length() > 0) {
                        body = content.substring(content.indexOf("\n") + 1);
                        // With no second newline eoiIdx is -1 and the substring below throws
                        // StringIndexOutOfBoundsException, which is caught and only skips that
                        // cheque.
                        eoiIdx = body.indexOf("\n");

                        try {
                            // Skip the first two lines of the cheque file
                            cheque = Cheque.fromXml(body.substring(eoiIdx).trim());

                            // A null parse is dropped. Otherwise showType must match: all, printed
                            // or not_printed by printed flag, normal or void by voided flag,
                            // outstanding or clear by exact uppercase status.
                            if (cheque != null) {
                                // Check if current cheque is within specified
                                // cheque
                                // status
                                if (showType.equalsIgnoreCase("all") || (showType.equalsIgnoreCase("printed") && cheque.isPrinted())
                                        || (showType.equalsIgnoreCase("not_printed") && !cheque.isPrinted())
                                        || (showType.equalsIgnoreCase("normal") && !cheque.isVoided())
                                        || (showType.equalsIgnoreCase("void") && cheque.isVoided())
                                        || (showType.equalsIgnoreCase("outstanding") && cheque.getStatus().equals("OUTSTANDING"))
                                        || (showType.equalsIgnoreCase("clear") && cheque.getStatus().equals("CLEAR"))) {

                                    // The amount test uses the effective amount, not any other
                                    // amount field on the cheque.
                                    chequeAmount = cheque.getEffectiveAmount();

                                    // Skip if amounts are not within range
                                    if (!(startAmount != -1 && endAmount != -1 && chequeAmount >= startAmount && chequeAmount <= endAmount)) {
                                        // The bounds are checked one at a time here, so -1 turns
                                        // off just that side; with start -1 and end 500, an amount
                                        // of 700 is skipped and 300 is kept.
                                        if (startAmount != -1 && !(chequeAmount >= startAmount)) { // only if start amount is not equal to -1
                                            continue;
                                        }
                                        if (endAmount != -1 && !(chequeAmount <= endAmount)) { // only if end amount is not equal to -1
                                            continue;
                                        }
                                    }

                                    boolean skip = false;

                                    // Under DATE_BY_PRINT skip starts true and is cleared only
                                    // when the printed-on time falls within printedFrom to
                                    // printedTo, so cheques with a printed-on time before the
                                    // fixed threshold are always dropped.
                                    if (dateSearch.equals("DATE_BY_PRINT")) {
                                        skip = true;

                                        if (cheque.getPrintedOn().before(new Timestamp(432000000L))) {
                                            skip = true;
                                        } else {
                                            if (ChequeUtils.isWithinRange(cheque.getPrintedOn(), this.printedFrom, this.printedTo)) {
                                                skip = false;
                                            }
                                        }
                                    }

                                    if (skip) {
                                        continue;
                                    }

                                    // Add to accounting report if no search
                                    // item specified
                                    // or if the search string matches the
                                    // 'search by' item
                                    boolean addToReport = false;
                                    // A blank searchBy or searchStr keeps every cheque; otherwise
                                    // the trimmed search text must appear, case-insensitively, in
                                    // the notes or the audit code. Any other searchBy value keeps
                                    // nothing.
                                    if (searchBy.trim().length() <= 0) {
                                        addToReport = true;
                                    } else if (searchStr.trim().length() <= 0) {
                                        addToReport = true;
                                    } else if (searchBy.equals("particulars")) {
                                        if (cheque.getNotes().toLowerCase().contains(searchStr.trim().toLowerCase()))
                                            addToReport = true;
                                    } else if (searchBy.equals("audit_code")) {
                                        if (cheque.getAuditCode().toLowerCase().contains(searchStr.trim().toLowerCase()))
                                            addToReport = true;
                                    }

                                    if (addToReport) {

                                        // The voucher number is read from the cheque file only
                                        // when its column is shown.
                                        if (this.showPvNumber) {
                                            String pvNumber = PaymentVoucher.readPavNumber(chequeFile);
                                            cheque.setChqPavNumber(pvNumber);
                                        }
                                        // Add current cheque object to report
                                        ct.addCheque(cheque);
                                    }
                                }
                            }
                        } catch (StringIndexOutOfBoundsException e) {
                        }
                    }
                } catch (IOException ignore) {
                } 
            }
        }
        // Cheques with unreadable files are left out silently, since IOException is ignored.
        return ct;
    }

    /**
     * Parses account report XML and returns the reports found in it.
     * 
     * @param xml
     *            the XML representation of the account reports.
     * @return the account reports parsed from the XML.
     */
    public static ArrayList parseReports(String xml) {

        SAXBuilder builder;
        Document doc;
        ArrayList reports;
        Pattern pattern;
        Matcher matcher;
        StringReader reader;

        // parseNode uses this shared outputter to re-serialise elements, so it must be assigned
        // before parseNode runs.
        xmlOutputter = new XMLOutputter();
        reports = new ArrayList();
        if (xml.trim().length() > 0) {
            try {
                // Non-greedy and DOTALL, so each cheque_list block is removed even across lines;
                // the parsed reports therefore keep their empty cheque lists and get only settings
                // and totals back.
                pattern = Pattern.compile("<cheque_list>(.*?)</cheque_list>", Pattern.DOTALL);
                matcher = pattern.matcher(xml);
                xml = matcher.replaceAll("");
                reader = new StringReader(xml);
                builder = new SAXBuilder();
                // Reject DOCTYPE declarations to block external entities
                builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                // If the XML fails to parse, build throws before parseNode runs, so the method
                // returns an empty list; blank input also gives an empty list.
                doc = builder.build(reader);
                // The placeholder report is never added; only account_report elements create and
                // add reports.
                parseNode(reports, new AccountReport(), "", doc, 0, xml);

            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            }
        }
        return reports;
    }

    /**
     * Parses a node and determines its children.
     * 
     * @param reports
     *            the collection of Account Report objects.
     * @param report
     *            the account report being filled.
     * @param parentName
     *            the name of the enclosing element.
     * @param node
     *            the object of interest.
     * @param level
     *            the current level of traversal.
     * @param xml
     *            the original XML String.
     */
    private static void parseNode(ArrayList reports, AccountReport report, String parentName, Object node, int level, String xml) {

        Element elm;
        Document doc;
        List content;
        int i;
        String eleName;
        Text txt;
        AccountReport tmp;
        ArrayList chequeList;
        Account account;

        // Text nodes write into the report of their nearest account_report ancestor, which is
        // passed down the recursion as report.
        tmp = report;
        if (node instanceof Element) {
            elm = (Element) node;
            // Each account_report element starts a new report, so several reports in one document
            // stay separate.
            if (elm.getName().equals("account_report")) {
                tmp = new AccountReport();
            }
            eleName = elm.getName();

            // cheque_list and account subtrees are handed whole to their own parsers, and their
            // children are not walked here.
            if (eleName.equals("cheque_list")) {
                chequeList = Cheque.parseXmlList(xmlOutputter.outputString(elm));
                tmp.cheques = chequeList;
            } else if (eleName.equals("account")) {
                account = Account.fromXml(xmlOutputter.outputString(elm));
                tmp.account = account;
            } else {
                // The element's own name becomes parentName for its children, so each text node is
                // dispatched by the tag that directly encloses it.
                content = elm.getContent();
                for (i = 0; i < content.size(); i++) {
                    node = content.get(i);
                    AccountReport.parseNode(reports, tmp, eleName, node, level + 1, xml);
                }
            }

            // Add the report once all of its children have been parsed
            if (elm.getName().equalsIgnoreCase("account_report")) {
                reports.add(tmp);
            }
        } else if (node instanceof Document) {
            doc = (Document) node;
            content = doc.getContent();
            for (i = 0; i < content.size(); i++) {
                node = content.get(i);
                AccountReport.parseNode(reports, tmp, parentName, node, level + 1, xml);
            }
        } else if (node instanceof Text) {
            txt = (Text) node;
            if (parentName.equals("name")) {
                tmp.setTitle(txt.getText());
            } else if (parentName.equals("password")) {
                tmp.setSubtitle(txt.getText());
            } else if (parentName.equals("date")) {
                // A malformed date is printed and the field keeps its earlier value; valid dates
                // pass through the setters and are snapped to day start or end.
                try {
                    tmp.setDate(Timestamp.valueOf(txt.getText()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (parentName.equals("start_date")) {
                try {
                    tmp.setStartDate(Timestamp.valueOf(txt.getText()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (parentName.equals("end_date")) {
                try {
                    tmp.setEndDate(Timestamp.valueOf(txt.getText()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if (parentName.equals("show_type")) {
                tmp.showType = txt.getText();
            } else if (parentName.equals("date_range")) {
                tmp.dateRange = txt.getText();
            } else if (parentName.equals("date_search")) {
                tmp.dateSearch = txt.getText();
            } else if (parentName.equals("start_amount")) {
                // An unparsable amount becomes 0 rather than the constructor default.
                try {
                    tmp.startAmount = Double.parseDouble(txt.getText());
                } catch (NumberFormatException e) {
                    tmp.startAmount = 0;
                }
            } else if (parentName.equals("end_amount")) {
                try {
                    tmp.endAmount = Double.parseDouble(txt.getText());
                } catch (NumberFormatException e) {
                    tmp.endAmount = 0;
                }
            } else if (parentName.equals("search_by")) {
                tmp.searchBy = txt.getText();
            } else if (parentName.equals("search_str")) {
                tmp.searchStr = txt.getText();
            } else if (parentName.equals("result_number")) {
                try {
                    tmp.resultNumber = Long.parseLong(txt.getText());
                } catch (NumberFormatException e) {
                    tmp.resultNumber = 0;
                }
            } else if (parentName.equals("result_void")) {
                try {
                    tmp.resultVoid = Long.parseLong(txt.getText());
                } catch (NumberFormatException e) {
                    tmp.resultVoid = 0;
                }
            } else if (parentName.equals("result_total")) {
                try {
                    tmp.resultTotal = Double.parseDouble(txt.getText());
                } catch (NumberFormatException e) {
                    tmp.resultTotal = 0;
                }
            } else if (parentName.equals("show_date")) {
                // Boolean.parseBoolean gives true only for "true" in any case; any other text
                // hides the column.
                tmp.showDate = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_cheque_number")) {
                tmp.showChequeNumber = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_payee")) {
                tmp.showPayee = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_amount")) {
                tmp.showAmount = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_particulars")) {
                tmp.showParticulars = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_audit_code")) {
                tmp.showAuditCode = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_status")) {
                tmp.showStatus = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_back")) {
                tmp.showBack = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_remarks")) {
                tmp.showRemarks = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_pv_number")) {
                tmp.showPvNumber = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("show_printed_date")) {
                tmp.showPrintedDate = Boolean.parseBoolean(txt.getText());
            } else if (parentName.equals("generated")) {
                // Only "0" and "1" change the copies; any other value leaves it unchanged.
                if (txt.getText().equalsIgnoreCase("0")) {
                    report.setCopies(0);
                } else if (txt.getText().equalsIgnoreCase("1")) {
                    report.setCopies(1);
                }
            }
        }
    }

    /**
     * @return the account
     */
    public final Account getAccount() {
        return account;
    }

    /**
     * @param account
     *            the account to set
     */
    public final void setAccount(Account account) {
        this.account = account;
    }

    /**
     * @return the startDate
     */
    public final Timestamp getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public final void setStartDate(Timestamp startDate) {
        Calendar cal;

        // A positive time is snapped to local midnight, so 14:30 on a day becomes 00:00:00.000 of
        // that day; zero or negative values are stored unchanged.
        if (startDate.getTime() > 0) {
            cal = Calendar.getInstance();
            cal.setTimeInMillis(startDate.getTime());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            this.startDate = new Timestamp(cal.getTimeInMillis());
        } else {
            this.startDate = startDate;
        }
    }

    /**
     * @return the endDate
     */
    public final Timestamp getEndDate() {
        return endDate;
    }

    /**
     * @param endDate
     *            the endDate to set
     */
    public final void setEndDate(Timestamp endDate) {
        Calendar cal;

        // A positive time is pushed to 23:59:59.999 of its local day, so the whole end day counts;
        // zero or negative values are stored unchanged.
        if (endDate.getTime() > 0) {
            cal = Calendar.getInstance();
            cal.setTimeInMillis(endDate.getTime());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            this.endDate = new Timestamp(cal.getTimeInMillis());
        } else {
            this.endDate = endDate;
        }
    }

    /**
     * @return the endAmount
     */
    public final double getEndAmount() {
        return endAmount;
    }

    /**
     * @param endAmount
     *            the endAmount to set
     */
    public final void setEndAmount(double endAmount) {
        this.endAmount = endAmount;
    }

    /**
     * @return the startAmount
     */
    public final double getStartAmount() {
        return startAmount;
    }

    /**
     * @param startAmount
     *            the startAmount to set
     */
    public final void setStartAmount(double startAmount) {
        this.startAmount = startAmount;
    }

    /**
     * @return the showType
     */
    public final String getShowType() {
        return showType;
    }

    /**
     * @param showType
     *            the showType to set
     */
    public final void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * @return the showAmount
     */
    public final boolean isShowAmount() {
        return showAmount;
    }

    /**
     * @param showAmount
     *            the showAmount to set
     */
    public final void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    /**
     * @return the showAuditCode
     */
    public final boolean isShowAuditCode() {
        return showAuditCode;
    }

    /**
     * @param showAuditCode
     *            the showAuditCode to set
     */
    public final void setShowAuditCode(boolean showAuditCode) {
        this.showAuditCode = showAuditCode;
    }

    /**
     * @return the showChequeNumber
     */
    public final boolean isShowChequeNumber() {
        return showChequeNumber;
    }

    /**
     * @param showChequeNumber
     *            the showChequeNumber to set
     */
    public final void setShowChequeNumber(boolean showChequeNumber) {
        this.showChequeNumber = showChequeNumber;
    }

    /**
     * @return the showDate
     */
    public final boolean isShowDate() {
        return showDate;
    }

    /**
     * @param showDate
     *            the showDate to set
     */
    public final void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /**
     * @return the showParticulars
     */
    public final boolean isShowParticulars() {
        return showParticulars;
    }

    /**
     * @param showParticulars
     *            the showParticulars to set
     */
    public final void setShowParticulars(boolean showParticulars) {
        this.showParticulars = showParticulars;
    }

    /**
     * @return the showPayee
     */
    public final boolean isShowPayee() {
        return showPayee;
    }

    /**
     * @param showPayee
     *            the showPayee to set
     */
    public final void setShowPayee(boolean showPayee) {
        this.showPayee = showPayee;
    }

    /**
     * @return the dateRange
     */
    public final String getDateRange() {
        return dateRange;
    }

    /**
     * @param dateRange
     *            the dateRange to set
     */
    public final void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * @return the showStatus
     */
    public final boolean isShowStatus() {
        return showStatus;
    }

    /**
     * @param showStatus
     *            the showStatus to set
     */
    public final void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * @return the showBack
     */
    public final boolean isShowBack() {
        return showBack;
    }

    /**
     * @param showBack
     *            the showBack to set
     */
    public final void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    /**
     * @return the searchBy
     */
    public final String getSearchBy() {
        return searchBy;
    }

    /**
     * @param searchBy
     *            the searchBy to set
     */
    public final void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    /**
     * @return the searchStr
     */
    public final String getSearchStr() {
        return searchStr;
    }

    /**
     * @param searchStr
     *            the searchStr to set
     */
    public final void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    /**
     * @return the showRemarks
     */
    public final boolean isShowRemarks() {
        return showRemarks;
    }

    /**
     * @param showRemarks
     *            the showRemarks to set
     */
    public final void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }

    /**
     * @return the showPvNumber
     */
    public final boolean isShowPvNumber() {
        return showPvNumber;
    }

    /**
     * @param showPvNumber
     *            the showPvNumber to set
     */
    public final void setShowPvNumber(boolean showPvNumber) {
        this.showPvNumber = showPvNumber;
    }

    /**
     * @return the showPrintedDate
     */
    public final boolean isShowPrintedDate() {
        return showPrintedDate;
    }

    /**
     * @param showPrintedDate
     *            the showPrintedDate to set
     */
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
     * @param dateSearch
     *            the dateSearch to set
     */
    public final void setDateSearch(String dateSearch) {
        this.dateSearch = dateSearch;
    }

    // The account report window's builder and listeners use these names for the settings above.

    public final double getAmountFrom() {
        return getStartAmount();
    }

    public final double getAmountTo() {
        return getEndAmount();
    }

    /**
     * A value of -1 here turns off the lower amount bound in filterCheques.
     */
    public final void setMinAmount(double amount) {
        setStartAmount(amount);
    }

    public final void setMaxAmount(double amount) {
        setEndAmount(amount);
    }

    public final Timestamp getDateFrom() {
        return getStartDate();
    }

    public final Timestamp getFromDate() {
        return getStartDate();
    }

    /**
     * These aliases go through setStartDate and setEndDate, so their dates are snapped to day
     * boundaries too.
     */
    public final void setDateFrom(Timestamp date) {
        setStartDate(date);
    }

    public final void setFromDate(Timestamp date) {
        setStartDate(date);
    }

    public final Timestamp getDateTo() {
        return getEndDate();
    }

    public final Timestamp getToDate() {
        return getEndDate();
    }

    public final void setDateTo(Timestamp date) {
        setEndDate(date);
    }

    public final void setToDate(Timestamp date) {
        setEndDate(date);
    }

    public final String getTimeRange() {
        return getDateRange();
    }

    /**
     * The value must be one of the preset names loadCheques compares case-insensitively, or both
     * cheque-date bounds stay null.
     */
    public final void setRangeType(String range) {
        setDateRange(range);
    }

    public final String getDateSearchType() {
        return getDateSearch();
    }

    public final void setDateType(String type) {
        setDateSearch(type);
    }

    public final String getSearchField() {
        return getSearchBy();
    }

    /**
     * Sets the search field that filterCheques matches, the same value as setSearchBy.
     */
    public final void setSortField(String field) {
        setSearchBy(field);
    }

    public final String getSearchText() {
        return getSearchStr();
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

    // The column check boxes after date, number and payee, in the order the window shows them.

    public final void setFirstOptionSelected(boolean show) {
        // Each of these setters changes one column flag, which affects both the show_ element in
        // renderXml and the width split in buildXml.
        setShowAmount(show);
    }

    public final void setSecondOptionSelected(boolean show) {
        setShowParticulars(show);
    }

    public final void setThirdOptionSelected(boolean show) {
        setShowAuditCode(show);
    }

    public final void setFourthOptionSelected(boolean show) {
        setShowStatus(show);
    }

    public final void setFifthOptionSelected(boolean show) {
        setShowBack(show);
    }

    public final void setSixthOptionSelected(boolean show) {
        setShowRemarks(show);
    }

    public final void setSeventhOptionSelected(boolean show) {
        setShowPvNumber(show);
    }

    public final void setEighthOptionSelected(boolean show) {
        setShowPrintedDate(show);
    }
}
