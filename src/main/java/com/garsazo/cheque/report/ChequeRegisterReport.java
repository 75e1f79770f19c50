/*
 * Builds the XML for a cheque register report on one account and also turns such XML back into
 * report objects. buildXml either returns the cached text from getRemarks or calls loadCheques.
 * loadCheques works out the date window, loads the account's cheques and splits them across one or
 * five threads. Each thread runs processCheques to read cheque files, filter them by showType and
 * add their amounts into columnTotals. buildXml then waits on choice until showHeader is true and
 * writes the settings, cheques, column totals and column widths. parseReports strips cheque lists
 * from saved text, and parseNode walks the JDOM tree to fill one report per cheque_register
 * element.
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
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public final class ChequeRegisterReport extends XslReport {
    /**
     * The defaults give a custom range with both dates at epoch zero, all cheques shown, columns
     * keyed by audit code, and every column except the voucher number visible.
     */
    public ChequeRegisterReport() {
        super("crr");
        startDate = new Timestamp(0L);
        endDate = new Timestamp(0L);
        account = null;
        showType = "all";
        auditBy = "AUDIT_CODE";
        cheques = new ArrayList();
        // Field initializers run before the constructor body, so this map replaces the one made at
        // the field declaration.
        columnTotals = new TreeMap();
        showPvNumber = false;
        showDate = true;
        showChequeNumber = true;
        showPayee = true;
        dateRange = "CUSTOM";
    }

    /**
     * Writes the report settings as sibling XML elements with no root element of its own, so
     * buildXml embeds them inside cheque_register. The title goes out as name and the subtitle as
     * password. parseNode reads both tags back into the same setters.
     */
    @Override
    public final String renderXml() {
        // The subunit value stays "0.00" unless the account is set and MainFrame.balanceFormats
        // has an entry for its id.
        String currency = "0.00";
        StringBuffer sb = new StringBuffer();
        sb.append("<name>" + ChequeUtils.escapeHtml(getTitle()) + "</name>");
        sb.append("<password>" + ChequeUtils.escapeHtml(getSubtitle()) + "</password>");
        sb.append("<start_date>" + startDate + "</start_date>");
        sb.append("<end_date>" + endDate + "</end_date>");
        sb.append("<show_type>" + showType + "</show_type>");
        sb.append("<by>" + auditBy + "</by>");
        // MainFrame.numberStyle must not be null, because it is lowercased below without a check.
        String inWords = MainFrame.numberStyle;

        try {
            Connection con = DatabaseManager.getConnection();
            try {
                // The account is reloaded through this connection before its XML is appended. If
                // the load fails, the error is printed and the rest of the settings are still
                // written.
                if (account != null) {
                    account.load(con);
                    sb.append(account.toXml());
                }
            } finally {
                con.close();
            }
            if (account != null && MainFrame.balanceFormats.containsKey(account.getId())) {
                currency = (String)MainFrame.balanceFormats.get(account.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }

        sb.append("<currency>" + inWords.toLowerCase() + "</currency>");
        sb.append("<subunit>" + currency + "</subunit>");
        sb.append("<show_pv_number>" + showPvNumber + "</show_pv_number>");
        sb.append("<show_date>" + showDate + "</show_date>");
        sb.append("<show_cheque_number>" + showChequeNumber + "</show_cheque_number>");
        sb.append("<show_payee>" + showPayee + "</show_payee>");
        sb.append("<date_range>" + dateRange + "</date_range>");
        return sb.toString();
    }

    /**
     * With loadCheques false and cached remarks present, the cached text is returned as it is, and
     * checkAudit has no effect. Otherwise the XML is rebuilt from the fields. If loadCheques is
     * also true, the cheques and totals are reloaded first.
     */
    @Override
    public final String buildXml(boolean checkAudit, boolean loadCheques) {
        if (!loadCheques && getRemarks().length() > 0) {
            return getRemarks();
        } else {
            if (loadCheques) {
                loadCheques();

                // The loop ends only once showHeader is true. loadCheques sets it true and
                // notifies choice after both its normal and its caught-exception paths, so the
                // wait cannot outlast a finished load. An interrupt just sends the loop back to
                // re-check the flag.
                while(!showHeader) {
                    synchronized(choice) {
                        try {
                            choice.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }

            StringBuffer ret = new StringBuffer();
            ret.append("<cheque_register>");
            ret.append(super.getDateXml());
            ret.append(renderXml());
            ChequeNumbering cn;
            // Each audited build saves a new ChequeNumbering under "crr". If that fails with an
            // SQLException, it is left out of the XML and the error is printed.
            if (checkAudit) {
                try {
                    Connection con = DatabaseManager.getConnection();
                    try {
                        cn = new ChequeNumbering();
                        cn.setExt("crr");
                        cn.load(con);
                        ret.append(cn.toXml());
                    } finally {
                        con.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }

            // The cheques list holds whatever the last loadCheques or parseNode put there. With
            // loadCheques false and no cached text, the previous contents are written.
            ret.append(Cheque.toXmlList(cheques));
            ret.append("<columns>");
            // columnTotals is a TreeMap, so the columns come out in ascending order of their key
            // text. Each key is one uppercased note or audit code.
            Set set = columnTotals.keySet();

            for(Iterator it = set.iterator(); it.hasNext(); ret.append("</column>")) {
                String name = (String)it.next();
                ret.append("<column>");
                ret.append("<col_name>" + ChequeUtils.escapeHtml(name) + "</col_name>");
                ret.append("<col_total>" + columnTotals.get(name) + "</col_total>");
            }

            ret.append("</columns>");
            ret.append("<generated>" + getCopies() + "</generated>");
            // each visible column gets a share of a total width of 280 according to its weight
            int i = 0;
            int col2Weight = 0;
            int col3Weight = 0;
            int col4Weight = 0;
            int totalColumns = 0;
            int col2Wt;
            if (showDate) {
                i = 20;
                totalColumns = 20;
            }

            if (showChequeNumber) {
                col2Weight = 19;
                totalColumns += 19;
            }

            if (showPayee) {
                col3Weight = 50;
                totalColumns += 50;
            }

            if (showPvNumber) {
                col4Weight = 19;
                totalColumns += 19;
            }

            // Each width is the column's weight divided by the sum of the visible weights, times
            // 280, then truncated. With the defaults (date, number, payee) the total is 89: the
            // date gets 20/89·280 = 62.9, so 62; the number gets 59; the payee gets 157; the
            // voucher gets 0. With no column visible the total is 0, 0.0/0.0 is NaN, and the int
            // cast gives 0 for every width.
            int col1Wt = (int)((double)i / (double)totalColumns * 280.0);
            col2Wt = (int)((double)col2Weight / (double)totalColumns * 280.0);
            int col3Wt = (int)((double)col3Weight / (double)totalColumns * 280.0);
            int col4Wt = (int)((double)col4Weight / (double)totalColumns * 280.0);
            ret.append("<width_date>" + col1Wt + "</width_date>");
            ret.append("<width_cheque_number>" + col2Wt + "</width_cheque_number>");
            ret.append("<width_payee>" + col3Wt + "</width_payee>");
            ret.append("<width_pv_number>" + col4Wt + "</width_pv_number>");
            ret.append("</cheque_register>");
            // The built text is cached as the remarks only when the last load did not fail. The
            // flag keeps its value from the previous loadCheques when this call did not load.
            if (!loadFailed) {
                setRemarks(ret.toString());
            }
            return ret.toString();
        }
    }

    /**
     * Synchronized, so two loads on one report cannot interleave their clearing and filling of
     * cheques and columnTotals.
     */
    private synchronized void loadCheques() {
        // A fresh concurrent set of file paths for this load. It is shared by all worker threads,
        // so each cheque file is counted at most once per load even if it appears in several
        // chunks.
        entries = Collections.newSetFromMap(new ConcurrentHashMap());
        loadFailed = false;

        try {
            cheques.clear();
            columnTotals.clear();
            Timestamp sDate = null;
            Timestamp eDate = null;

            Calendar cal1;
            Calendar cal2;
            // dateRange is compared without regard to case. Any value other than the five handled
            // here leaves sDate and eDate null.
            if (dateRange.equalsIgnoreCase("CURRENT")) {
                cal1 = Calendar.getInstance();
                cal1.set(Calendar.DAY_OF_MONTH, 1);
                cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                cal1.set(Calendar.MILLISECOND, 0);
                sDate = new Timestamp(cal1.getTimeInMillis());
                cal2 = Calendar.getInstance();
                // The last day comes from getActualMaximum for the current month, so the window
                // is, for example, the 1st at 00:00:00.000 to the 30th at 23:59:59.999 in a 30-day
                // month.
                cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
                cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                cal2.set(Calendar.MILLISECOND, 999);
                eDate = new Timestamp(cal2.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("PREVIOUS")) {
                cal1 = Calendar.getInstance();
                // Stepping back one month from a day the previous month lacks lands on that
                // month's last day. The day is then set to 1, so the start is always the first day
                // of the previous month.
                cal1.add(Calendar.MONTH, -1);
                cal1.set(Calendar.DAY_OF_MONTH, 1);
                cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                cal1.set(Calendar.MILLISECOND, 0);
                sDate = new Timestamp(cal1.getTimeInMillis());
                cal2 = Calendar.getInstance();
                cal2.add(Calendar.MONTH, -1);
                cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));
                cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                cal2.set(Calendar.MILLISECOND, 999);
                eDate = new Timestamp(cal2.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("TODAY")) {
                cal1 = Calendar.getInstance();
                cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                cal1.set(Calendar.MILLISECOND, 0);
                sDate = new Timestamp(cal1.getTimeInMillis());
                cal2 = Calendar.getInstance();
                cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                cal2.set(Calendar.MILLISECOND, 999);
                eDate = new Timestamp(cal2.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("YESTERDAY")) {
                cal1 = Calendar.getInstance();
                cal1.add(Calendar.DAY_OF_MONTH, -1);
                cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                cal1.set(Calendar.MILLISECOND, 0);
                sDate = new Timestamp(cal1.getTimeInMillis());
                cal2 = Calendar.getInstance();
                cal2.add(Calendar.DAY_OF_MONTH, -1);
                cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                cal2.set(Calendar.MILLISECOND, 999);
                eDate = new Timestamp(cal2.getTimeInMillis());
            } else if (dateRange.equalsIgnoreCase("CUSTOM")) {
                // CUSTOM copies the stored dates. setStartDate and setEndDate have already moved
                // positive values to the start and end of their days.
                sDate = new Timestamp(startDate.getTime());
                eDate = new Timestamp(endDate.getTime());
            }
	
            Connection con = DatabaseManager.getConnection();
            try {
            Account ac = new Account();
            // account must be set before a load, because its id is read here without a null check.
            ac.setId(account.getId());
            ac.load(con);
            ArrayList<Cheque> chq = Cheque.loadByDateRange(con, ac.getId(), sDate, eDate);
            // showHeader is cleared before the worker threads start, so any buildXml waiting on
            // choice stays blocked until the end of this method.
            showHeader = false;
            // decimals here holds the number of worker threads: 1 for fewer than 10 cheques,
            // otherwise 5.
            if (chq.size() < 10) {
                decimals = 1;
            } else {
                decimals = 5;
            }
	

            // split the cheques into one chunk per worker thread; the last chunk takes the remainder
            Thread[] t = new Thread[decimals];
            // Example: 23 cheques with 5 threads gives chunkSize 4. The chunks are [0,4), [4,8),
            // [8,12) and [12,16), and the last one, forced to end at the list size, is [16,23).
            // With one thread the single chunk covers the whole list.
            int chunkSize = chq.size() / decimals;
            workers = new ChequeTotals[decimals];

            int start;
            int end;
            for(int i = 0; i < decimals; ++i) {
                start = i * chunkSize;
                end = Math.min((i + 1) * chunkSize, chq.size());
                if (i == decimals - 1) {
                    end = chq.size();
                }

                List<Cheque> list = chq.subList(start, end);
                final int thisIdx = i;
                workers[i] = new ChequeTotals(this);
                t[i] = new Thread(new ChequeWorkerTask(this, thisIdx, list));
            }

            // All threads are started before any join, so the chunks are processed concurrently.
            for(start = 0; start < decimals; ++start) {
                t[start].start();
            }

            // An interrupted join is printed and the next thread is joined. Results are then
            // gathered from whatever each workers entry holds.
            for(end = 0; end < decimals; ++end) {
                try {
                    t[end].join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Results are appended in worker index order, so the cheques keep their chunk order,
            // not their finishing order.
            for(int i = 0; i < decimals; ++i) {
                cheques.addAll(workers[i].getCheques());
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

        // This is reached after success and after a caught SQLException or AppException. Waiters
        // are always released once the method completes through these paths.
        showHeader = true;
        synchronized(choice) {
            choice.notifyAll();
        }

        // A failed load is neither date-stamped nor kept as the built text.
        if (!loadFailed) {
            setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
        }
    }

    /**
     * Called by the worker tasks, possibly several at once, with one chunk each. It returns a new
     * ChequeTotals holding the cheques that passed the filter and adds their amounts into the
     * shared columnTotals.
     */
    ChequeTotals processCheques(List<Cheque> data) {
        ChequeTotals ct = new ChequeTotals(this);
        Iterator it = data.iterator();

        while(true) {
            while(true) {
                Cheque cq;
                File chq;
                do {
                    do {
                        if (!it.hasNext()) {
                            return ct;
                        }

                        cq = (Cheque)it.next();
                        chq = cq.getFile();
                    } while(!entries.add(chq.getAbsolutePath()));
                } while(!chq.exists());

                try {
                    String chqText = ChequeBook.readChequeText(chq);
                    if (chqText.length() > 0) {
                        // The first line of the text is dropped. If there is no newline, indexOf
                        // gives -1 and the whole text is kept.
                        chqText = chqText.substring(chqText.indexOf("\n") + 1);
                        int idx = chqText.indexOf("\n");

                        try {
                            // The XML starts after the second line. For "L1\nL2\n<x/>", the first
                            // cut leaves "L2\n<x/>", idx is 2, and substring plus trim give
                            // "<x/>". With no second newline, idx is -1, substring throws, and the
                            // cheque is skipped silently.
                            Cheque chq2 = Cheque.fromXml(chqText.substring(idx).trim());
                            // showType is matched without case: all, printed, not_printed, normal
                            // (not voided), void, outstanding or clear (by exact status text). An
                            // unknown showType admits no cheques.
                            if (chq2 != null && (showType.equalsIgnoreCase("all") || showType.equalsIgnoreCase("printed") && chq2.isPrinted() || showType.equalsIgnoreCase("not_printed") && !chq2.isPrinted() || showType.equalsIgnoreCase("normal") && !chq2.isVoided() || showType.equalsIgnoreCase("void") && chq2.isVoided() || showType.equalsIgnoreCase("outstanding") && chq2.getStatus().equals("OUTSTANDING") || showType.equalsIgnoreCase("clear") && chq2.getStatus().equals("CLEAR"))) {
                                if (showPvNumber) {
                                    String pvNo = PaymentVoucher.readPavNumber(chq);
                                    chq2.setChqPavNumber(pvNo);
                                }

                                // Notes are always normalized and used as the column key. Under
                                // the default AUDIT_CODE setting the trimmed, uppercased audit
                                // code is the key instead. For example, " ab " with 100 and "AB"
                                // with 50 total 150.0 under "AB".
                                String name = chq2.getNotes().trim().toUpperCase();
                                chq2.setNotes(name);
                                if (auditBy.equalsIgnoreCase("AUDIT_CODE")) {
                                    name = chq2.getAuditCode().trim().toUpperCase();
                                    chq2.setAuditCode(name);
                                }

                                // Several workers update this TreeMap at once, so both the read
                                // and the update happen under its lock. Without the lock, two
                                // threads could each read the old total and one addition would be
                                // lost.
                                synchronized(columnTotals) {
                                    if (columnTotals.containsKey(name)) {
                                        double prevAmt = (Double)columnTotals.get(name);
                                        columnTotals.put(name, prevAmt + chq2.getEffectiveAmount());
                                    } else {
                                        columnTotals.put(name, chq2.getEffectiveAmount());
                                    }
                                }

                                ct.addCheque(chq2);
                            }
                        } catch (StringIndexOutOfBoundsException e) {
                        }
                    }
                } catch (IOException e) {
                    // An unreadable file is printed and skipped, and the rest of the chunk is
                    // still processed.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns one report per cheque_register element in the text. Blank text, or text that fails
     * to parse, gives an empty list. It also replaces the static xmlOutputter that parseNode uses.
     */
    public static ArrayList parseReports(String data) {
        xmlOutputter = new XMLOutputter();
        ArrayList registers = new ArrayList();
        if (data.trim().length() > 0) {
            try {
                // Every cheque_list block is removed before parsing, matching non-greedily across
                // lines. Reports parsed here therefore keep the empty cheques list from their
                // constructor.
                Pattern p = Pattern.compile("<cheque_list>(.*?)</cheque_list>", Pattern.DOTALL);
                Matcher m = p.matcher(data);
                data = m.replaceAll("");
                StringReader sr = new StringReader(data);
                SAXBuilder sb = new SAXBuilder();
                // External general and parameter entities are turned off, so the parser does not
                // load outside resources named in the text.
                sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc = sb.build(sr);
                // The placeholder report passed here only receives values that appear outside any
                // cheque_register element, and it is never added to the list.
                parseNode(registers, new ChequeRegisterReport(), "", doc, 0, data);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            }
        }

        return registers;
    }

    /**
     * currentRegister is passed by value down the recursion. A report created at a cheque_register
     * element therefore reaches only that element's descendants. Text nodes are assigned by the
     * name of their nearest enclosing element, carried in parentName.
     */
    private static void parseNode(ArrayList registers, ChequeRegisterReport currentRegister, String parentName, Object node, int level, String data) {
        if (node instanceof Element) {
            Element element = (Element)node;
            if (element.getName().equals("cheque_register")) {
                currentRegister = new ChequeRegisterReport();
            }

            parentName = element.getName();
            // A cheque_list or account element is serialized and handed to its own parser. Its
            // children are not walked, and any cheque_register inside it is not collected.
            if (parentName.equals("cheque_list")) {
                currentRegister.cheques = Cheque.parseXmlList(xmlOutputter.outputString(element));
            } else if (parentName.equals("account")) {
                currentRegister.account = Account.fromXml(xmlOutputter.outputString(element));
            } else {
                List consume = element.getContent();
                Iterator it = consume.iterator();

                while(true) {
                    if (!it.hasNext()) {
                        // The report is added only after all of its children are processed, so it
                        // holds every setting in its subtree.
                        if (element.getName().equalsIgnoreCase("cheque_register")) {
                            registers.add(currentRegister);
                        }
                        break;
                    }

                    parseNode(registers, currentRegister, parentName, it.next(), level + 1, data);
                }
            }
        } else {
            if (node instanceof Document) {
                List consume = ((Document)node).getContent();

                for(Iterator it = consume.iterator(); it.hasNext(); ) {
                    parseNode(registers, currentRegister, parentName, it.next(), level + 1, data);
                }

                return;
            }

            // Any Text node is matched against the enclosing element's name. Text under an element
            // not listed here is ignored.
            if (node instanceof Text) {
                Text text = (Text)node;
                if (parentName.equals("name")) {
                    currentRegister.setTitle(text.getText());
                } else if (parentName.equals("password")) {
                    currentRegister.setSubtitle(text.getText());
                } else if (parentName.equals("date")) {
                    try {
                        // Timestamp.valueOf expects the yyyy-mm-dd hh:mm:ss[.f...] form that
                        // Timestamp.toString writes. Other text is printed and the previous date
                        // is kept.
                        currentRegister.setDate(Timestamp.valueOf(text.getText()));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (parentName.equals("start_date")) {
                    try {
                        // Parsed dates go through the setters, so a positive start moves to
                        // midnight and a positive end moves to 23:59:59.999.
                        currentRegister.setStartDate(Timestamp.valueOf(text.getText()));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (parentName.equals("end_date")) {
                    try {
                        currentRegister.setEndDate(Timestamp.valueOf(text.getText()));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (parentName.equals("show_type")) {
                    currentRegister.showType = text.getText();
                } else if (parentName.equals("date_range")) {
                    currentRegister.dateRange = text.getText();
                } else if (parentName.equals("show_pv_number")) {
                    // Boolean.parseBoolean returns true only for "true" in any case. Any other
                    // text turns the column off.
                    currentRegister.showPvNumber = Boolean.parseBoolean(text.getText());
                } else if (parentName.equals("show_date")) {
                    currentRegister.showDate = Boolean.parseBoolean(text.getText());
                } else if (parentName.equals("show_cheque_number")) {
                    currentRegister.showChequeNumber = Boolean.parseBoolean(text.getText());
                } else if (parentName.equals("show_payee")) {
                    currentRegister.showPayee = Boolean.parseBoolean(text.getText());
                } else if (parentName.equals("by")) {
                    currentRegister.auditBy = text.getText();
                } else if (parentName.equals("generated")) {
                    // Only "0" and "1" change the copies count. Any other value leaves it
                    // unchanged.
                    if (text.getText().equalsIgnoreCase("0")) {
                        currentRegister.setCopies(0);
                    } else if (text.getText().equalsIgnoreCase("1")) {
                        currentRegister.setCopies(1);
                    }
                }
            }

        }
    }

    public final Account getAccount() {
        return account;
    }

    public final void setAccount(Account account) {
        this.account = account;
    }

    public final Timestamp getStartDate() {
        return startDate;
    }

    /**
     * startDate must not be null. A positive time is moved to 00:00:00.000 of the same local day,
     * and zero or negative times are stored as given.
     */
    public final void setStartDate(Timestamp startDate) {
        if (startDate.getTime() > 0L) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startDate.getTime());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            this.startDate = new Timestamp(cal.getTimeInMillis());
        } else {
            this.startDate = startDate;
        }

    }

    public final Timestamp getEndDate() {
        return endDate;
    }

    /**
     * endDate must not be null. A positive time is moved to 23:59:59.999 of its local day, so a
     * CUSTOM range includes the whole end day.
     */
    public final void setEndDate(Timestamp endDate) {
        if (endDate.getTime() > 0L) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(endDate.getTime());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            this.endDate = new Timestamp(cal.getTimeInMillis());
        } else {
            this.endDate = endDate;
        }

    }

    public final String getShowType() {
        return showType;
    }

    public final void setShowType(String showType) {
        this.showType = showType;
    }

    public final String getDateRange() {
        return dateRange;
    }

    public final void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    public final boolean getShowPvNumber() {
        return showPvNumber;
    }

    public final void setShowPvNumber(boolean showPvNumber) {
        this.showPvNumber = showPvNumber;
    }

    public final String getAuditBy() {
        return auditBy;
    }

    public final void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public final boolean getShowDate() {
        return showDate;
    }

    public final void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public final boolean getShowChequeNumber() {
        return showChequeNumber;
    }

    public final void setShowChequeNumber(boolean showChequeNumber) {
        this.showChequeNumber = showChequeNumber;
    }

    public final boolean getShowPayee() {
        return showPayee;
    }

    public final void setShowPayee(boolean showPayee) {
        this.showPayee = showPayee;
    }
    private Timestamp startDate;
    private Timestamp endDate;
    private Account account;
    private String showType;
    private String auditBy;
    private ArrayList cheques;
    private boolean showPvNumber;
    private boolean showDate;
    private boolean showChequeNumber;
    private boolean showPayee;
    private String dateRange;
    /**
     * Set by loadCheques when the database load fails. While it is set, buildXml does not cache
     * its text and no generation date is stamped.
     */
    private boolean loadFailed;
    /**
     * One slot per worker thread. loadCheques reads the cheques from each slot after all threads
     * are joined.
     */
    ChequeTotals[] workers;
    /**
     * Maps each uppercased key to its summed effective amount. Workers update it only inside
     * synchronized blocks on the map itself.
     */
    private TreeMap columnTotals = new TreeMap();

    // The cheque register window's builder and listeners use these names for the settings above.

    public final int getRefreshMode() {
        // Returns the copies count, which buildXml writes as generated and parseNode reads back as
        // 0 or 1.
        return getCopies();
    }

    public final Timestamp getGeneratedAt() {
        return getDate();
    }

    public final String getSearchBy() {
        return getAuditBy();
    }

    public final String getTimeRange() {
        return getDateRange();
    }

    public final void setPeriod(String range) {
        setDateRange(range);
    }

    public final boolean isShowDate() {
        return getShowDate();
    }

    public final boolean isShowNumber() {
        return getShowChequeNumber();
    }

    public final boolean isShowPayee() {
        return getShowPayee();
    }

    public final boolean isShowVoucher() {
        return getShowPvNumber();
    }
}
