/*
 * Builds and reads back the XML for a cheque status report on one account. buildReport either
 * returns the cached XML or, when asked to regenerate, works out a date window from dateRange and
 * fetches cheques for it with Cheque.loadByDateRange. It splits them across one or five
 * ReportWorker2 threads, then merges the lists and totals of every StatusWorker into this object's
 * fields. Those fields are written out with the report parameters and scaled column widths.
 * parseReport goes the other way: parseNode walks a parsed document and fills new report objects
 * from the text of its elements.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Fields not declared here, such as done, lock, threadCount and outputter, are inherited from
 * Report; buildReport and parseReport both depend on them.
 */
public final class ChequeStatusReport extends Report {

    /**
     * Both bounds start at epoch zero; the setters normalise only positive times, so zero or
     * negative values are stored exactly as given.
     */
    private java.sql.Timestamp startDate = new java.sql.Timestamp(0);
    private java.sql.Timestamp endDate = new java.sql.Timestamp(0);

    /**
     * A value of -1 leaves that end of the cheque-number filter in loadCheques open; with both at
     * -1 every number passes.
     */
    private long startChequeNumber = -1;
    private long endChequeNumber = -1;

    /**
     * Only the id of this account is used when generating; buildReport reloads a fresh Account
     * from the database, so it must be non-null before a regeneration.
     */
    private Account account = null;

    /**
     * Compared case-insensitively in loadCheques against "all", "outstanding" and "clear"; any
     * other value lets no cheque through.
     */
    private String showType = "all";

    /**
     * Result fields, filled either by merging the workers in buildReport or by parseNode;
     * buildReport zeroes and clears them before each regeneration.
     */
    private ArrayList outstandingCheques = new ArrayList();
    private long outstandingChequeNumber = 0;
    private double outstandingChequeAmount = 0.0;
    private ArrayList clearCheques = new ArrayList();
    private long clearChequeNumber = 0;
    private double clearChequeAmount = 0.0;

    /**
     * Column toggles; each one that is true adds a fixed weight to the width calculation in
     * buildReport, and showPvNumber also makes loadCheques read a voucher number for each accepted
     * cheque.
     */
    private boolean showDate = false;
    private boolean showChequeNumber = false;
    private boolean showPayee = false;
    private boolean showAmount = false;
    private boolean showParticulars = false;
    private boolean showAuditCode = false;
    private boolean showStatus = false;
    private boolean showBack = false;
    private boolean showRemarks = false;
    private boolean showPvNumber = false;

    /**
     * One of CURRENT, PREVIOUS, TODAY, YESTERDAY or CUSTOM, matched ignoring case; any other value
     * leaves both load bounds null.
     */
    private java.lang.String dateRange = "CUSTOM";

    /**
     * One StatusWorker per thread, at the same index as that thread's ReportWorker2; after the
     * joins they are read back in index order.
     */
    StatusWorker[] workers;

    /** Creates a new instance of ChequeStatusReport */
    public ChequeStatusReport() {
        // The same "csr" code is used later to load the ReportHeader.
        super("csr");
    }

    /**
     * Returns a run of sibling elements with no root of their own; buildReport wraps them. Only
     * name and password pass through escapeXml. Timestamps are written in Timestamp.toString form,
     * which is the form Timestamp.valueOf accepts in parseNode.
     */
    public final String buildParamsXml() {
        StringBuffer xml = new StringBuffer();
        xml.append("<name>"+ StringUtils.escapeXml(getName()) +"</name>");
        xml.append("<password>"+ StringUtils.escapeXml(getPassword()) +"</password>");

        xml.append("<start_date>"+ startDate +"</start_date>");
        xml.append("<end_date>"+ endDate +"</end_date>");
        xml.append("<start_cheque_number>"+ startChequeNumber +"</start_cheque_number>");
        xml.append("<end_cheque_number>"+ endChequeNumber +"</end_cheque_number>");
        xml.append("<show_type>"+ showType +"</show_type>");

        // Defaults used if no account is set, no format is registered for it, or the database step
        // fails.
        String subunit = "0.00";
        String currency = MainFrame.rendererTheme;

        try{
            // The account is loaded again before it is serialised, so its XML reflects what the
            // database holds rather than whatever the in-memory object carried.
            Connection con = ConnectionFactory.getConnection();
            if(account != null){
                account.load(con);
                xml.append(account.toXml());
            }
            con.close();

            // A format registered in MainFrame.balanceFormats for this account id replaces the
            // "0.00" default.
            if(account != null && MainFrame.balanceFormats.containsKey(account.getId()))
                subunit = (String) MainFrame.balanceFormats.get(account.getId());
        }catch(SQLException ex){ex.printStackTrace();
        }catch(ChequeException ex2){ex2.printStackTrace();}

        xml.append("<currency>"+ currency.toLowerCase() +"</currency>");
        xml.append("<subunit>"+ subunit +"</subunit>");

        xml.append("<show_date>"+ showDate +"</show_date>");
        xml.append("<show_cheque_number>"+ showChequeNumber +"</show_cheque_number>");
        xml.append("<show_payee>"+ showPayee +"</show_payee>");
        xml.append("<show_amount>"+ showAmount +"</show_amount>");
        xml.append("<show_particulars>"+ showParticulars +"</show_particulars>");
        xml.append("<show_audit_code>"+ showAuditCode +"</show_audit_code>");
        xml.append("<show_status>"+ showStatus +"</show_status>");
        xml.append("<show_back>"+ showBack +"</show_back>");
        xml.append("<show_remarks>"+ showRemarks +"</show_remarks>");
        xml.append("<show_pv_number>"+ showPvNumber +"</show_pv_number>");

        xml.append("<date_range>"+ dateRange +"</date_range>");
        return xml.toString();
    }

    /**
     * Three paths: with generatedFlag false and non-empty cached XML, the cache is returned as is;
     * with generatedFlag true, cheques are reloaded and the totals rebuilt; with generatedFlag
     * false and no cache, XML is built from the fields already held, such as those filled by
     * parseNode.
     */
    @Override
    public final String buildReport(boolean includeHeader, boolean generatedFlag){
        if(generatedFlag == false && getCachedXml().length() > 0)
            return getCachedXml();

        if(generatedFlag){
            boolean loadFailed = false;
            try{
                // Resetting before loading stops a second generation from adding onto the lists
                // and totals of the first.
                this.outstandingChequeNumber = 0;
                this.outstandingChequeAmount = 0.0;
                outstandingCheques.clear();

                this.clearChequeNumber = 0;
                this.clearChequeAmount = 0.0;
                clearCheques.clear();

                java.sql.Timestamp loadStartDate = null;
                java.sql.Timestamp loadEndDate = null;
                java.util.Calendar c = null;

                // CURRENT spans the first day of this month at 00:00:00.000 to the last day at
                // 23:59:59.999; in a 30-day month getActualMaximum gives 30.
                if(dateRange.equalsIgnoreCase("CURRENT")){
                    c = Calendar.getInstance();
                    c.set(Calendar.DATE, 1);
                    // This overload of set resets hours, minutes and seconds but leaves
                    // milliseconds alone, so MILLISECOND is cleared on the next line.
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 0, 0, 0);
                    c.set(c.MILLISECOND, 0);
                    loadStartDate = new java.sql.Timestamp(c.getTimeInMillis());

                    c = Calendar.getInstance();
                    c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 23, 59, 59);
                    c.set(c.MILLISECOND, 999);
                    loadEndDate = new java.sql.Timestamp(c.getTimeInMillis());
                }else if(dateRange.equalsIgnoreCase("PREVIOUS")){
                    // The month is stepped back before the day is set, so in March the window
                    // covers all of February, ending on the 28th or 29th as getActualMaximum
                    // reports.
                    c = Calendar.getInstance();
                    c.add(Calendar.MONTH, -1);
                    c.set(Calendar.DATE, 1);
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 0, 0, 0);
                    c.set(c.MILLISECOND, 0);
                    loadStartDate = new java.sql.Timestamp(c.getTimeInMillis());

                    c = Calendar.getInstance();
                    c.add(Calendar.MONTH, -1);
                    c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 23, 59, 59);
                    c.set(c.MILLISECOND, 999);
                    loadEndDate = new java.sql.Timestamp(c.getTimeInMillis());
                }else if(dateRange.equalsIgnoreCase("TODAY")){
                    c = Calendar.getInstance();
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 0, 0, 0);
                    c.set(c.MILLISECOND, 0);
                    loadStartDate = new java.sql.Timestamp(c.getTimeInMillis());

                    c = Calendar.getInstance();
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 23, 59, 59);
                    c.set(c.MILLISECOND, 999);
                    loadEndDate = new java.sql.Timestamp(c.getTimeInMillis());
                }else if(dateRange.equalsIgnoreCase("YESTERDAY")){
                    // add(DATE, -1) rolls across month and year ends, so on the first of January
                    // this gives the last day of the previous December.
                    c = Calendar.getInstance();
                    c.add(Calendar.DATE, -1);
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 0, 0, 0);
                    c.set(c.MILLISECOND, 0);
                    loadStartDate = new java.sql.Timestamp(c.getTimeInMillis());

                    c = Calendar.getInstance();
                    c.add(Calendar.DATE, -1);
                    c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), 23, 59, 59);
                    c.set(c.MILLISECOND, 999);
                    loadEndDate = new java.sql.Timestamp(c.getTimeInMillis());
                } else if (dateRange.equalsIgnoreCase("CUSTOM")) {
                    // Copies are taken so that later setter calls on this report cannot move the
                    // window while a load is running.
                    loadStartDate = new java.sql.Timestamp(this.startDate.getTime());
                    loadEndDate = new java.sql.Timestamp(this.endDate.getTime());
                }

                Connection con = ConnectionFactory.getConnection();
                // A throwaway Account keyed by the configured id is loaded; this.account itself is
                // not reloaded here.
                Account cheqAcct = new Account();
                cheqAcct.setId(this.account.getId());
                cheqAcct.load(con);

                ArrayList cheques = Cheque.loadByDateRange(con, cheqAcct.getId(), loadStartDate, loadEndDate);
                done = false;

                //define the number of threads to use
                if(cheques.size() < 10){
                    threadCount = 1;
                }else{
                    threadCount = 5;
                }

                Thread[] threads = new Thread[threadCount];

                // Integer division gives the slice size, and the last slice takes the remainder.
                // For example, 23 cheques over 5 threads gives a size of 4, so the slices are
                // [0,4), [4,8), [8,12), [12,16) and [16,23).
                int size = cheques.size() / threadCount;
                workers = new StatusWorker[threadCount];
                for(int i=0; i < threadCount; i++){
                    int start = i * size;
                    int end = Math.min((i + 1) * size, cheques.size());
                    if(i == threadCount -1)
                        end = cheques.size();

                    // Each slice is a view onto cheques, so that list must not be changed while
                    // the threads run.
                    List subList = (List) cheques.subList(start, end);
                    int index = i;
                    workers[index] = new StatusWorker(this);

                    threads[i] = new Thread(new ReportWorker2(this, index, subList));
                }


                //start the workers
                for(int i=0; i < threadCount; i++){
                    threads[i].start();
                }

                //wait for the threads to all finish
                for(int i=0; i < threadCount; i++){
                    try{
                        threads[i].join();
                    }catch(InterruptedException ex){
                        ex.printStackTrace();
                    }
                }

                //add the collected datasets to a single set
                for(int i=0; i < threadCount; i++){
                    outstandingCheques.addAll(workers[i].getOutstandingCheques());
                    outstandingChequeNumber = outstandingChequeNumber + workers[i].getOutstandingCount();
                    outstandingChequeAmount = outstandingChequeAmount + workers[i].getOutstandingTotal();

                    clearCheques.addAll(workers[i].getClearCheques());
                    clearChequeNumber = clearChequeNumber + workers[i].getClearCount();
                    clearChequeAmount = clearChequeAmount + workers[i].getClearTotal();
                }
                con.close();
            }catch(SQLException ex){
                ex.printStackTrace();
                loadFailed = true;
            }catch(ChequeException ex2){
                ex2.printStackTrace();
                loadFailed = true;
            }
            // Waiters on lock are released whether the load succeeded or failed.
            done = true;
            synchronized (lock){
                lock.notifyAll();
            }
            // On a database failure nothing is saved and the report date is left unchanged;
            // callers get an empty string.
            if(loadFailed)
                return "";
            setReportDate(new java.sql.Timestamp(Calendar.getInstance().getTimeInMillis()));
            while(done == false){
                synchronized(lock){
                    try{
                        lock.wait();
                    }catch(InterruptedException ie){}
                }
            }
        }

        // The XML order is the root element, the superclass header, the parameters, the optional
        // report header, the two cheque lists with their totals, the generated flag and the column
        // widths.
        StringBuffer xml = new StringBuffer();
        xml.append("<cheque_status_report>");
        xml.append(super.headerXml());
        xml.append(buildParamsXml());
        if(includeHeader){
            // A failure to load the header is swallowed, and the report is still built without it.
            try{
                Connection con = ConnectionFactory.getConnection();
                ReportHeader rh = new ReportHeader();
                rh.setCode("csr");
                rh.load(con);
                xml.append(rh.toXml());
                con.close();
            }catch(SQLException ex){
            }catch(ChequeException ex2){ex2.printStackTrace();}
        }

        xml.append(Cheque.toXmlWrapped(outstandingCheques, "outstanding_cheque"));
        xml.append("<outstanding_cheque_number>"+ outstandingChequeNumber +"</outstanding_cheque_number>");
        xml.append("<outstanding_cheque_amount>"+ outstandingChequeAmount +"</outstanding_cheque_amount>");

        xml.append(Cheque.toXmlWrapped(clearCheques, "clear_cheque"));
        xml.append("<clear_cheque_number>"+ clearChequeNumber +"</clear_cheque_number>");
        xml.append("<clear_cheque_amount>"+ clearChequeAmount +"</clear_cheque_amount>");

        xml.append("<generated>"+ getGeneratedAt() +"</generated>");

        //get the column widths
        int numCol = 0;
        int colWDate = 0;
        int colWChequeNumber = 0;
        int colWPayee = 0;
        int colWAmount = 0;
        int colWParticulars = 0;
        int colWAudit = 0;
        int colWStatus = 0;
        int colBack = 0;
        int colRemarks = 0;
        int colPvNumber = 0;

        if(showDate){
            numCol += 20;
            colWDate = 20;
        }
        if(showChequeNumber){
            numCol += 19;
            colWChequeNumber = 19;
        }
        if(showPayee){
            numCol += 50;
            colWPayee = 50;
        }
        if(showAmount){
            numCol += 28;
            colWAmount = 28;
        }
        if(showParticulars){
            numCol += 40;
            colWParticulars = 40;
        }
        if(showAuditCode){
            numCol += 25;
            colWAudit = 25;
        }
        if(showStatus){
            numCol += 19;
            colWStatus = 19;
        }
        if(showBack){
            numCol += 30;
            colBack = 30;
        }
        if(showRemarks){
            numCol += 30;
            colRemarks = 30;
        }
        if(showPvNumber){
            numCol += 19;
            colPvNumber = 19;
        }

        //scale the column widths to a total of 280
        int jwDate = (int)((double)colWDate / (double)numCol * 280.0);
        int jwChequeNumber = (int)((double)colWChequeNumber / (double)numCol * 280.0);
        int jwPayee = (int)((double)colWPayee / (double)numCol * 280.0);
        int jwAmount = (int)((double)colWAmount / (double)numCol * 280.0);
        int jwParticulars = (int)((double)colWParticulars / (double)numCol * 280.0);
        int jwAudit = (int)((double)colWAudit / (double)numCol * 280.0);
        int jwStatus = (int)((double)colWStatus / (double)numCol * 280.0);
        int jwBack = (int)((double)colBack / (double)numCol * 280.0);
        int jwRemarks = (int)((double)colRemarks / (double)numCol * 280.0);
        int jwPvNumber = (int)((double)colPvNumber / (double)numCol * 280.0);

        xml.append("<width_date>"+ jwDate +"</width_date>");
        xml.append("<width_cheque_number>"+ jwChequeNumber +"</width_cheque_number>");
        xml.append("<width_payee>"+ jwPayee +"</width_payee>");
        xml.append("<width_amount>"+ jwAmount +"</width_amount>");
        xml.append("<width_particulars>"+ jwParticulars +"</width_particulars>");
        xml.append("<width_audit_code>"+ jwAudit +"</width_audit_code>");
        xml.append("<width_status>"+ jwStatus +"</width_status>");
        xml.append("<width_back>"+ jwBack +"</width_back>");
        xml.append("<width_remarks>"+ jwRemarks +"</width_remarks>");
        xml.append("<width_pv_number>"+ jwPvNumber +"</width_pv_number>");
        xml.append("</cheque_status_report>");
        
        // The XML is saved on every path that reaches this point, including a rebuild from fields
        // that are already held.
        saveReport(xml.toString());
        return xml.toString();
    }

    /**
     * Skips null cheques, void cheques and cheques whose file is missing, then replaces each
     * cheque with the one parsed from its file. The first line of the file is dropped, and the cut
     * at the next newline drops the second line too. If there is no second newline, the index is
     * -1, substring throws, and the cheque is silently skipped, as it is on an IOException.
     */
    private StatusWorker loadCheques(List cheques){
        StatusWorker worker = new StatusWorker(this);

        java.util.Iterator it = cheques.iterator();
        while(it.hasNext()){
            Cheque cheq = (Cheque) it.next();
            if(cheq != null && !cheq.isVoid()){
                File f = cheq.getFile();
                if(f.exists()){
                    try{
                        String s = FileManager.readContent(f);

                        if(s.length() > 0){
                            //skip the header lines
                            s = s.substring(s.indexOf("\n") + 1);
                            int c = s.indexOf("\n");

                            try{
                                s = s.substring(c).trim();
                                cheq = Cheque.fromXml(s);
                                boolean go = false;
                                // Trace: start 100 and end -1 take the second branch and accept
                                // any number of at least 100; start 100 and end 200 accept 100 to
                                // 200 inclusive.
                                if(startChequeNumber != -1 && endChequeNumber != -1){
                                    if(cheq.getNumber() >= startChequeNumber && cheq.getNumber() <= endChequeNumber)
                                        go = true;
                                }else if(startChequeNumber != -1){
                                    if(cheq.getNumber() >= startChequeNumber)
                                        go = true;
                                }else if(endChequeNumber != -1){
                                    if(cheq.getNumber() <= endChequeNumber)
                                        go = true;
                                }else{
                                    go = true;
                                }

                                if(go){
                                    if(this.showType.equalsIgnoreCase("all")){
                                        //add the cheque pv number
                                        if (showPvNumber) {
                                            String pavNumber = PaymentVoucher.readPavNumber(f);
                                            cheq.setChqPavNumber(pavNumber);
                                        }
                                        worker.addCheque(cheq);
                                    }else if(this.showType.equalsIgnoreCase("outstanding")){
                                        // Status is compared case-sensitively against
                                        // "OUTSTANDING" and "CLEAR", unlike the case-insensitive
                                        // showType test.
                                        if(cheq.getStatus().equals("OUTSTANDING")){
                                            //add the cheque pv number
                                            if (showPvNumber) {
                                                String pavNumber = PaymentVoucher.readPavNumber(f);
                                                cheq.setChqPavNumber(pavNumber);
                                            }
                                            worker.addCheque(cheq);
                                        }
                                    }else if(this.showType.equalsIgnoreCase("clear")){
                                        if(cheq.getStatus().equals("CLEAR")){
                                            //add the cheque pv number
                                            if (showPvNumber) {
                                                String pavNumber = PaymentVoucher.readPavNumber(f);
                                                cheq.setChqPavNumber(pavNumber);
                                            }
                                            worker.addCheque(cheq);
                                        }
                                    }
                                }
                            }catch(java.lang.StringIndexOutOfBoundsException ex){
                            }
                        }
                    }catch(IOException ex){
                    }
                }
            }
        }
        // The worker returned here is a new one, separate from the workers array filled in
        // buildReport.
        return worker;
    }

    /**
     * Blank input returns an empty list. A parse error is printed, and the list is returned as it
     * stands at that point. The static outputter is replaced on every call, and parseNode uses it
     * to serialise subtrees.
     */
    public static ArrayList parseReport(String xml) {
        outputter = new XMLOutputter();

        ArrayList reports = new ArrayList();
        if(xml.trim().length() > 0){
            try {
                //remove the cheque entries before parsing
                Pattern p = Pattern.compile("<outstanding_cheque>(.*?)</outstanding_cheque>", Pattern.DOTALL);
                Matcher m = p.matcher(xml);
                xml = m.replaceAll("");

                p = Pattern.compile("<clear_cheque>(.*?)</clear_cheque>", Pattern.DOTALL);
                m = p.matcher(xml);
                xml = m.replaceAll("");

                StringReader reader = new StringReader(xml);
                SAXBuilder builder = new SAXBuilder();
                //do not resolve external entities
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document document = builder.build(reader);
                // This placeholder is used only for nodes outside a cheque_status_report element;
                // each such element starts its own report.
                ChequeStatusReport report = new ChequeStatusReport();
                parseNode(reports, report, "", document, 0, xml);
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JDOMException jde) {
                jde.printStackTrace();
            }
        }
        return reports;
    }

    /**
     * Walks the tree depth-first. Because report is reassigned locally, each cheque_status_report
     * element hands its own new object to its descendants. Other elements pass their name down as
     * parentNode, so that the text nodes below them know which field to set. Element names with no
     * matching branch are recursed into, and their text is ignored.
     */
    private static void parseNode(ArrayList reports, ChequeStatusReport report, String parentNode, Object node, int level, String xml){
        if(node instanceof Element){
            Element element = (Element) node;

            if(element.getName().equals("cheque_status_report"))
                report = new ChequeStatusReport();

            String name = element.getName();
            // These three elements are handed whole to the parsers of the other classes, and none
            // of their children is visited.
            if(name.equals("outstanding_cheque")){
                ArrayList cheques = Cheque.parseXml(outputter.outputString(element));
                report.outstandingCheques = cheques;
            }else if(name.equals("clear_cheque")){
                ArrayList cheques = Cheque.parseXml(outputter.outputString(element));
                report.clearCheques = cheques;
            }else if(name.equals("account")){
                report.account = Account.parse(outputter.outputString(element));
            }else{
                Iterator it = element.getContent().iterator();
                while(it.hasNext()){
                    ChequeStatusReport.parseNode(reports, report, name, it.next(), level + 1, xml);
                }
            }

            // The report is added after its children have been processed, so it is complete by the
            // time it enters the list.
            if(element.getName().equalsIgnoreCase("cheque_status_report"))
                reports.add(report);

        }else if(node instanceof Document){
            Document document = (Document) node;
            Iterator it = document.getContent().iterator();
            while (it.hasNext()) {
                ChequeStatusReport.parseNode(reports, report, parentNode, it.next(), level + 1, xml);
            }
        }else if(node instanceof Text) {
            // Whitespace-only text is also dispatched, so a date field holding only whitespace
            // makes valueOf throw, which is printed and skipped.
            Text text = (Text) node;
            if(parentNode.equals("name")){
                report.setName(text.getText());
            }else if(parentNode.equals("password")){
                report.setPassword(text.getText());
            }else if(parentNode.equals("date")){
                try{
                    report.setReportDate(java.sql.Timestamp.valueOf(text.getText()));
                }catch(IllegalArgumentException ex){
                    ex.printStackTrace();
                }
            }else if(parentNode.equals("start_date")){
                try{
                    report.setStartDate(java.sql.Timestamp.valueOf(text.getText()));
                }catch(IllegalArgumentException ex){
                    ex.printStackTrace();
                }
            }else if(parentNode.equals("end_date")){
                try{
                    report.setEndDate(java.sql.Timestamp.valueOf(text.getText()));
                }catch(IllegalArgumentException ex){
                    ex.printStackTrace();
                }

            }else if(parentNode.equals("show_type")){
                report.showType = text.getText();
            }else if(parentNode.equals("date_range")){
                report.dateRange = text.getText();
            }else if(parentNode.equals("start_cheque_number")){
                try{
                    report.startChequeNumber = Long.parseLong(text.getText());
                }catch(NumberFormatException ex){
                    // A number that cannot be parsed falls back to -1, which leaves that bound
                    // open.
                    report.startChequeNumber = -1;
                }
            }else if(parentNode.equals("end_cheque_number")){
                try{
                    report.endChequeNumber = Long.parseLong(text.getText());
                }catch(NumberFormatException ex){
                    report.endChequeNumber = -1;
                }
            }else if(parentNode.equals("outstanding_cheque_number")){
                try{
                    report.outstandingChequeNumber = Long.parseLong(text.getText());
                }catch(NumberFormatException ex){
                    report.outstandingChequeNumber = 0;
                }
            }else if(parentNode.equals("outstanding_cheque_amount")){
                try{
                    report.outstandingChequeAmount = Double.parseDouble(text.getText());
                }catch(NumberFormatException ex){
                    report.outstandingChequeAmount = 0.0;
                }
            }else if(parentNode.equals("clear_cheque_number")){
                try{
                    report.clearChequeNumber = Long.parseLong(text.getText());
                }catch(NumberFormatException ex){
                    report.clearChequeNumber = 0;
                }
            }else if(parentNode.equals("clear_cheque_amount")){
                try{
                    report.clearChequeAmount = Double.parseDouble(text.getText());
                }catch(NumberFormatException ex){
                    report.clearChequeAmount = 0.0;
                }
            }else if(parentNode.equals("show_date")){
                // parseBoolean yields true only for "true" in any case; any other text clears the
                // flag.
                report.showDate = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_cheque_number")){
                report.showChequeNumber = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_payee")){
                report.showPayee = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_amount")){
                report.showAmount = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_particulars")){
                report.showParticulars = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_audit_code")){
                report.showAuditCode = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_status")){
                report.showStatus = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_back")){
                report.showBack = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_remarks")){
                report.showRemarks = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("show_pv_number")){
                report.showPvNumber = Boolean.parseBoolean(text.getText());
            }else if(parentNode.equals("generated")){
                String gen = text.getText();
                // Only "0" and "1" change the flag; any other text leaves it as it was.
                if(gen.equalsIgnoreCase("0")){
                    report.setGeneratedFlag(0);
                }else if(gen.equalsIgnoreCase("1")){
                    report.setGeneratedFlag(1);
                }
            }
        }
    }

    /**
     * Returns the stored Timestamp itself; the caller can mutate it.
     */
    public final java.sql.Timestamp getStartDate() {
        return this.startDate;
    }

    /**
     * A positive time is moved to 00:00:00.000 on its local day, so 14:30 on any day becomes the
     * start of that day. A zero or negative time is kept as the same object. d must not be null,
     * since getTime is called on it.
     */
    public final void setStartDate(java.sql.Timestamp d) {
        if(d.getTime() > 0){
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(d.getTime());

            cal.set(cal.get(cal.YEAR),cal.get(cal.MONTH),cal.get(cal.DATE), 0, 0, 0);
            cal.set(cal.MILLISECOND, 0);

            this.startDate = new java.sql.Timestamp(cal.getTimeInMillis());
        }else{
            this.startDate = d;
        }
    }

    public final java.sql.Timestamp getEndDate() {
        return this.endDate;
    }

    /**
     * A positive time is moved to 23:59:59.999 on its local day, so the window includes the whole
     * end date; other values are stored unchanged.
     */
    public final void setEndDate(java.sql.Timestamp d) {
        if(d.getTime() > 0){
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(d.getTime());

            cal.set(cal.get(cal.YEAR),cal.get(cal.MONTH),cal.get(cal.DATE), 23, 59, 59);
            cal.set(cal.MILLISECOND, 999);

            this.endDate = new java.sql.Timestamp(cal.getTimeInMillis());
        }else{
            this.endDate = d;
        }
    }

    public final Account getAccount(){
        return this.account;
    }

    /**
     * buildReport reads only the id of this account, and calls getId on it without a null check,
     * so it must be set before a regeneration.
     */
    public final void setAccount(Account account){
        this.account = account;
    }

    public final String getShowType(){
        return this.showType;
    }

    /**
     * Takes "all", "outstanding" or "clear", in any case; loadCheques accepts no cheque for any
     * other value.
     */
    public final void setShowType(String showType){
        this.showType = showType;
    }

    public final boolean getShowDate(){
        return this.showDate;
    }

    public final void setShowDate(boolean showDate){
        this.showDate = showDate;
    }

    public final boolean getShowChequeNumber(){
        return this.showChequeNumber;
    }

    public final void setShowChequeNumber(boolean showChequeNumber){
        this.showChequeNumber = showChequeNumber;
    }

    public final boolean getShowPayee(){
        return this.showPayee;
    }

    public final void setShowPayee(boolean showPayee){
        this.showPayee = showPayee;
    }

    public final boolean getShowAmount(){
        return this.showAmount;
    }

    public final void setShowAmount(boolean showAmount){
        this.showAmount = showAmount;
    }

    public final boolean getShowParticulars(){
        return this.showParticulars;
    }

    public final void setShowParticulars(boolean showParticulars){
        this.showParticulars = showParticulars;
    }

    public final boolean getShowAuditCode(){
        return this.showAuditCode;
    }

    public final void setShowAuditCode(boolean showAuditCode){
        this.showAuditCode = showAuditCode;
    }

    public final boolean getShowStatus() {
        return this.showStatus;
    }

    public final void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public final boolean getShowBack() {
        return this.showBack;
    }

    public final void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public final java.lang.String getDateRange(){
        return this.dateRange;
    }

    /**
     * Only CUSTOM uses startDate and endDate; the other named ranges are worked out from the
     * current clock each time the report is generated.
     */
    public final void setDateRange(java.lang.String dateRange){
        this.dateRange = dateRange;
    }

    public final long getStartChequeNumber(){
        return this.startChequeNumber;
    }

    /**
     * Pass -1 to remove the lower bound of the cheque-number filter.
     */
    public final void setStartChequeNumber(long startChequeNumber){
        this.startChequeNumber = startChequeNumber;
    }

    public final long getEndChequeNumber(){
        return this.endChequeNumber;
    }

    /**
     * Pass -1 to remove the upper bound of the cheque-number filter.
     */
    public final void setEndChequeNumber(long endChequeNumber){
        this.endChequeNumber = endChequeNumber;
    }

    public final boolean getShowRemarks() {
        return this.showRemarks;
    }

    public final void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }

    public final boolean getShowPvNumber() {
        return this.showPvNumber;
    }

    /**
     * When true, loadCheques reads each accepted cheque's file a second time, through
     * PaymentVoucher.readPavNumber.
     */
    public final void setShowPvNumber(boolean showPvNumber) {
        this.showPvNumber = showPvNumber;
    }
}
