/*
 * Builds an XML report of one account's cheques and can also read such reports back. A forced
 * generate() turns the date-range keyword into start and end timestamps and loads the account's
 * cheques for that window. It splits them among worker threads that each fill a ChequeBatch, then
 * sums their cheques, counts and totals into this report's fields. The result is wrapped with the
 * header, the settings from toXml(), an optional footer and computed column widths, then cached.
 * collectCheques applies the show-type, amount and search filters to cheques read back from their
 * files, while parseReports and parseNode rebuild AccountReport objects from the same element
 * names that toXml() writes.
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
import java.sql.Timestamp;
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

public final class AccountReport extends Report {

	/**
	 * Bounds of the CUSTOM date range. When set through setStartDate and setEndDate they are
	 * snapped to the start and end of their day; Timestamp(0) is the unset default.
	 */
	private Timestamp startDate;
	private Timestamp endDate;
	private Account account;
	/**
	 * Inclusive amount bounds used by collectCheques; a value of -1 removes the bound on that
	 * side.
	 */
	private double startAmount;
	private double endAmount;
	/**
	 * Selects cheques by state in collectCheques: all, printed, not_printed, normal, void,
	 * outstanding or clear, compared ignoring case; any other value matches no cheque.
	 */
	private String showType;
	
	/**
	 * Results of the last forced generate: the merged cheques, the worker counts of cheques and
	 * void cheques, and the summed total. Reports built by parseReports get the counts and total
	 * from XML but keep an empty cheque list.
	 */
	private ArrayList cheques;
	private long resultCount;
	private long voidCount;
	private double resultTotal;
	
	/**
	 * Column flags: each is written to the XML and also decides whether its column gets a share of
	 * the 280 width units in generate.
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
	
	/**
	 * Keyword that picks the window in generate: CURRENT, PREVIOUS, TODAY, YESTERDAY or CUSTOM,
	 * ignoring case.
	 */
	private String dateRange;
	
	/**
	 * Optional text filter, applied only when both values are non-blank; searchBy must be exactly
	 * particulars or audit_code for any cheque to match.
	 */
	private String searchBy = "";
	private String searchStr = "";
	
	/**
	 * One ChequeBatch per worker thread, indexed like the threads; rebuilt on each forced generate
	 * and read only after every thread is joined.
	 */
	ChequeBatch[] workers;

    /**
     * Passes report type acr to the base class, the same type generate uses to load the footer.
     * Defaults accept amounts from 0 to one billion and all cheques, use the CUSTOM window with
     * both bounds at Timestamp(0), and show every column except remarks and PV number.
     */
    public AccountReport() {
        super("acr");
        startDate = new Timestamp(0);
        endDate = new Timestamp(0);
        account = null;
        startAmount = 0.0;
        endAmount = 1000000000.00;
        showType = "all";
        cheques = new ArrayList();
        resultCount = 0;
        voidCount = 0;
        resultTotal = 0.0;
        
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
        
        dateRange = "CUSTOM";
    }
    
    /**
     * Writes the report settings as a run of XML elements with no root, for generate to wrap. It
     * opens its own connection to reload the account, so each call reads the database whenever an
     * account is set. Dates are written with Timestamp.toString, the form that Timestamp.valueOf
     * reads back in parseNode.
     */
    public final String toXml() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<name>" + StringUtils.escape(getName()) + "</name>");
        buffer.append("<password>" + StringUtils.escape(getPassword()) + "</password>");
        buffer.append("<start_date>" + startDate + "</start_date>");
        buffer.append("<end_date>" + endDate +"</end_date>");
        buffer.append("<show_type>" + showType + "</show_type>");
        buffer.append("<start_amount>" + startAmount + "</start_amount>");
        buffer.append("<end_amount>" + endAmount + "</end_amount>");
        
        // subunit stays 0.00 unless MainFrame.balanceFormats holds an entry keyed by the account
        // id; the currency value comes from MainFrame.rendererTheme and is lowercased.
        String subunit = "0.00";
        String currency = MainFrame.rendererTheme;
        
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();
			
			if (account != null) {
				account.load(connection);
				buffer.append(account.toXml());
			}
			
			// Closing here and nulling the reference makes the finally block's closeConnection
			// skip a second close; if load throws first, the finally block closes the connection
			// instead.
			connection.close();
			connection = null;
                        
                        if (account != null && MainFrame.balanceFormats.containsKey(account.getId())) {
                            subunit = (String) MainFrame.balanceFormats.get(account.getId());
                        }
		}
		catch (SQLException e) {
			// A database or load failure only prints the trace. The XML is still built, without
			// the account element and with the default subunit.
			e.printStackTrace();
		}
		catch (ChequeException e) {
			e.printStackTrace();
		}
		finally {
			closeConnection(connection);
		}
		
		buffer.append("<currency>" + currency.toLowerCase() + "</currency>");
		buffer.append("<subunit>" + subunit + "</subunit>");
		
		// search fields
		buffer.append("<search_by>" + searchBy + "</search_by>");
		// searchStr is escaped but searchBy is written as it stands; the XML parser hands the
		// unescaped search text back to parseNode.
		buffer.append("<search_str>" + StringUtils.escape(searchStr) + "</search_str>");
                buffer.append("<show_date>" + showDate + "</show_date>");
                buffer.append("<show_cheque_number>" + showChequeNumber + "</show_cheque_number>");
                buffer.append("<show_payee>" + showPayee + "</show_payee>");
                buffer.append("<show_amount>" + showAmount + "</show_amount>");
                buffer.append("<show_particulars>" + showParticulars + "</show_particulars>");
                buffer.append("<show_audit_code>" + showAuditCode + "</show_audit_code>");
                buffer.append("<show_status>" + showStatus + "</show_status>");
                buffer.append("<show_back>" + showBack + "</show_back>");
                buffer.append("<show_remarks>" + showRemarks + "</show_remarks>");
                buffer.append("<show_pv_number>" + showPvNumber + "</show_pv_number>");
        buffer.append("<date_range>" + dateRange + "</date_range>");
		
        return buffer.toString();
    }
    
    /**
     * Returns the cached XML unless force is set or the cache is empty. With force it first
     * reloads cheques and totals from the database. Without force and with an empty cache it
     * builds XML from the fields as they stand, such as those filled by parseReports. A failed
     * forced load returns an empty string.
     */
    @Override
    public final String generate(boolean printFooter, boolean force) {
    	if (!force && getCachedXml().length() > 0) {
    		return getCachedXml();
    	}
    	
    	// Resetting before the reload keeps a forced run from adding to the previous run's counts,
    	// total and cheques.
    	if (force) {
                AccountReport report = this;
        	report.resultCount = 0;
                report.resultTotal = 0;
                report.voidCount = 0;
                report.cheques.clear();

                Connection connection = null;
                Timestamp start = null;
                Timestamp end = null;
                boolean loadFailed = false;
                
                // CURRENT spans the first day of this month at 00:00:00.000 to the last day at
                // 23:59:59.999; getActualMaximum gives 28, 29, 30 or 31 to suit the month.
                if (report.dateRange.equalsIgnoreCase("CURRENT")) {
                    Calendar currentTime = Calendar.getInstance();
                    currentTime.set(Calendar.DAY_OF_MONTH, 1);
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    // set(year, month, day, h, m, s) leaves milliseconds as they were, so they are
                    // cleared separately to land exactly on the day boundary.
                    currentTime.set(Calendar.MILLISECOND, 0);
                    start = new Timestamp(currentTime.getTimeInMillis());

                    currentTime = Calendar.getInstance();
                    currentTime.set(Calendar.DAY_OF_MONTH, currentTime.getActualMaximum(Calendar.DAY_OF_MONTH));
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    currentTime.set(Calendar.MILLISECOND, 999);
                    end = new Timestamp(currentTime.getTimeInMillis());
                }
                else if (report.dateRange.equalsIgnoreCase("PREVIOUS")) {
                    Calendar currentTime = Calendar.getInstance();
                    currentTime.add(Calendar.MONTH, -1);
                    currentTime.set(Calendar.DAY_OF_MONTH, 1);
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    currentTime.set(Calendar.MILLISECOND, 0);
                    start = new Timestamp(currentTime.getTimeInMillis());

                    currentTime = Calendar.getInstance();
                    currentTime.add(Calendar.MONTH, -1);
                    currentTime.set(Calendar.DAY_OF_MONTH, currentTime.getActualMaximum(Calendar.DAY_OF_MONTH));
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    currentTime.set(Calendar.MILLISECOND, 999);
                    end = new Timestamp(currentTime.getTimeInMillis());
                }
                else if (report.dateRange.equalsIgnoreCase("TODAY")) {
                    Calendar currentTime = Calendar.getInstance();
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    currentTime.set(Calendar.MILLISECOND, 0);
                    start = new Timestamp(currentTime.getTimeInMillis());

                    currentTime = Calendar.getInstance();
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    currentTime.set(Calendar.MILLISECOND, 999);
                    end = new Timestamp(currentTime.getTimeInMillis());
                }
                else if (report.dateRange.equalsIgnoreCase("YESTERDAY")) {
                    Calendar currentTime = Calendar.getInstance();
                    currentTime.add(Calendar.DAY_OF_MONTH, -1);
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    currentTime.set(Calendar.MILLISECOND, 0);
                    start = new Timestamp(currentTime.getTimeInMillis());

                    currentTime = Calendar.getInstance();
                    currentTime.add(Calendar.DAY_OF_MONTH, -1);
                    currentTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    currentTime.set(Calendar.MILLISECOND, 999);
                    end = new Timestamp(currentTime.getTimeInMillis());
                }
                else if (report.dateRange.equalsIgnoreCase("CUSTOM")) {
                    start = new Timestamp(report.startDate.getTime());
                    end = new Timestamp(report.endDate.getTime());
                }

                try {
                    connection = ConnectionFactory.getConnection();

                    // A fresh Account is loaded by id rather than reusing the stored object.
                    // report.account must be set: a null account throws a NullPointerException
                    // here, which neither catch block handles.
                    Account account = new Account();
                    account.setId(report.account.getId());
                    account.load(connection);

                    ArrayList chequeList = Cheque.loadByDateRange(connection, account.getId(), start, end);
                    // done is cleared before any worker starts. It becomes true again, and waiters
                    // on lock are woken, only after the threads are joined and merged or after a
                    // load failure.
                    report.done = false;
   
                    // Fewer than 10 cheques run on one thread; 10 or more are split across five.
                    if (chequeList.size() < 10) {
                        report.threadCount = 1;
                    }
                    else {
                        report.threadCount = 5;
                    }

                    Thread[] t = new Thread[report.threadCount];
                    // Each slice holds count / threadCount cheques, and the last slice also takes
                    // the remainder. With 23 cheques, size is 4 and the slices are [0,4), [4,8),
                    // [8,12), [12,16) and [16,23). With no cheques there is one thread with an
                    // empty slice.
                    int size = chequeList.size() / report.threadCount;
                    report.workers = new ChequeBatch[report.threadCount];

                    for (int i = 0; i < report.threadCount; i++) {
                        int low = i * size;
                        int high = Math.min((i + 1) * size, chequeList.size());
                        
                        if (i == report.threadCount - 1) {
                            high = chequeList.size();
                        }
                        
                        // subList is a view backed by chequeList, so chequeList must not be
                        // structurally changed while the workers run.
                        List subList = chequeList.subList(low, high);
                        // Every batch and thread is created before any thread starts; each worker
                        // gets the report and its own index along with its slice.
                        report.workers[i] = new ChequeBatch(report);
                        t[i] = new Thread(new ChequeWorker(report, i, subList));
                    }

                    for (int i = 0; i < report.threadCount; i++) {
                        t[i].start();
                    }

                    // All threads are joined before any batch is read, so the merge below reads
                    // finished batches; an interrupted join only prints the trace and moves on to
                    // the next thread.
                    for (int i = 0; i < report.threadCount; i++) {
                        try {
                            t[i].join();
                        }
                        catch(InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Merged in worker index order, so batch 0's cheques come first; counts and
                    // total are plain sums over the batches.
                    for (int i = 0; i < report.threadCount; i++) {
                        report.cheques.addAll(report.workers[i].getCheques());
                        report.voidCount += report.workers[i].getVoidCount();
                        report.resultCount += report.workers[i].getCount();
                        report.resultTotal += report.workers[i].getTotal();
                    }

                }
                catch (SQLException e) {
                    // Either failure marks the load as failed. done is still set and lock notified
                    // below, so nothing waiting on lock is left blocked.
                    e.printStackTrace();
                    loadFailed = true;
                }
                catch (ChequeException e) {
                    e.printStackTrace();
                    loadFailed = true;
                }
                finally {
                    closeConnection(connection);
                }

                report.done = true;

                synchronized (report.lock) {
                    report.lock.notifyAll();
                }

                // A failed load is neither stamped nor cached.
                if (loadFailed)
                    return "";

                // The generation time is stamped only after a successful forced load.
                report.setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));

                // Waits on lock until done is true; done was already set true on this thread
                // above.
                while (!this.done) {
                    synchronized (this.lock) {
                        try {
                            this.lock.wait();
                        }
                        catch(InterruptedException e) {}
                    }
                }
    	}
    	
    	// The XML is built as header, settings, optional footer, cheques, result figures and
    	// column widths inside one account_report root, the same layout that parseReports reads.
    	StringBuffer buffer = new StringBuffer();
    	
        buffer.append("<account_report>");
        buffer.append(super.getHeaderXml());
        buffer.append(toXml());
        
        // The footer is a ReportHeader of type acr, loaded on each call. A SQLException is dropped
        // without a trace and the footer is left out.
        if (printFooter) {
            Connection connection = null;
            try {
            	connection = ConnectionFactory.getConnection();
            	ReportHeader footer = new ReportHeader();
                footer.setType("acr");
                footer.load(connection);
                buffer.append(footer.toXml());
            }
            catch (SQLException e) {
            }
            catch (ChequeException e) {
                e.printStackTrace();
            }
            finally {
                closeConnection(connection);
            }
        }
        
        buffer.append(Cheque.toXmlList(cheques));
        buffer.append("<result_number>" + resultCount + "</result_number>");
        buffer.append("<result_void>" + voidCount + "</result_void>");
        buffer.append("<result_total>" + resultTotal + "</result_total>");
        buffer.append("<generated>" + getGeneratedDate() + "</generated>");
        
        // Each shown column has a fixed weight: date 20, cheque number 19, payee 50, amount 28,
        // particulars 40, audit code 25, status 19, back 30, remarks 30, PV number 19. Hidden
        // columns weigh 0.
        int widthTotal = 0;
        int dateWidth = 0;
        int chequeNoWidth = 0;
        int payeeWidth = 0;
        int amountWidth = 0;
		int particularsWidth = 0;
		int auditCodeWidth = 0;
		int statusWidth = 0;
		int backWidth = 0;
                int remarksWidth = 0;
                int pvNumberWidth = 0;
		
		// The date weight assigns rather than adds because date is the first column and widthTotal
		// is still 0.
		if (showDate) {
			dateWidth = 20;
			widthTotal = 20;
		}
	
		if (showChequeNumber) {
			chequeNoWidth = 19;
			widthTotal += 19;
		}
		
		if (showPayee) {
			payeeWidth = 50;
			widthTotal += 50;
		}
		
		if (showAmount) {
			amountWidth = 28;
			widthTotal += 28;
		}
		
		if (showParticulars) {
			particularsWidth = 40;
			widthTotal += 40;
		}
	
		if (showAuditCode) {
			auditCodeWidth = 25;
			widthTotal += 25;
		}
	
		if (showStatus) {
			statusWidth = 19;
			widthTotal += 19;
		}
		
		if (showBack) {
			backWidth = 30;
			widthTotal += 30;
		}
                
                if (showRemarks) {
			remarksWidth = 30;
			widthTotal += 30;
		}
                
                if (showPvNumber) {
			pvNumberWidth = 19;
			widthTotal += 19;
		}
		
		// Each weight is scaled to its share of 280 and truncated. With the eight default columns
		// the total is 231, so date gets 20/231*280 = 24.2, giving 24, and payee 60.6, giving 60.
		// Truncation can leave the widths summing to a little under 280. If every column is
		// hidden, 0/0 is NaN and the int cast gives 0 for every width.
		dateWidth = (int)(((double)dateWidth / widthTotal) * 280);
		chequeNoWidth = (int)(((double)chequeNoWidth / widthTotal) * 280);
		payeeWidth = (int)(((double)payeeWidth / widthTotal) * 280);
		amountWidth = (int)(((double)amountWidth / widthTotal) * 280);
		particularsWidth = (int)(((double)particularsWidth / widthTotal) * 280);
		auditCodeWidth = (int)(((double)auditCodeWidth / widthTotal) * 280);
		statusWidth = (int)(((double)statusWidth / widthTotal) * 280);
		backWidth = (int)(((double)backWidth / widthTotal) * 280);
                remarksWidth = (int)(((double)remarksWidth / widthTotal) * 280);
                pvNumberWidth = (int)(((double)pvNumberWidth / widthTotal) * 280);
        
		buffer.append("<width_date>" + dateWidth + "</width_date>");
        buffer.append("<width_cheque_number>" + chequeNoWidth + "</width_cheque_number>");
        buffer.append("<width_payee>" + payeeWidth + "</width_payee>");
        buffer.append("<width_amount>" + amountWidth + "</width_amount>");
        buffer.append("<width_particulars>" + particularsWidth + "</width_particulars>");
        buffer.append("<width_audit_code>" + auditCodeWidth + "</width_audit_code>");
        buffer.append("<width_status>" + statusWidth + "</width_status>");
        buffer.append("<width_back>" + backWidth + "</width_back>");
        buffer.append("<width_remarks>" + remarksWidth + "</width_remarks>");
        buffer.append("<width_pv_number>" + pvNumberWidth + "</width_pv_number>");
    	buffer.append("</account_report>");
        
        // Caches the XML so a later non-forced call returns it unchanged.
        storeOutput(buffer.toString());
        return buffer.toString();
    }
    
    /**
     * Null-safe close used by every finally block here; a failed close only prints the trace.
     */
    private static void closeConnection(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    
    // collect cheques that match filters
    private ChequeBatch collectCheques(List fileList) {
        // Builds a batch from the listed cheques whose files still exist, reading each cheque back
        // from its file rather than using the passed object's fields. Missing or empty files, read
        // errors and content too short to hold a cheque are skipped silently.
        ChequeBatch list = new ChequeBatch(this);

        for (Iterator iter = fileList.iterator(); iter.hasNext();) {
            Cheque lhs = (Cheque) iter.next();
            File file = lhs.getFile();

            if (file.exists()) {
                try {
                    String cheque = FileManager.readContent(file);

                    if (cheque.length() > 0) {
                        // Drops the first line, then everything up to the next line break, and
                        // trims. For L1\nL2\n<data>, the first step gives L2\n<data> and the
                        // second gives \n<data>, trimmed to <data>. With no line break at all,
                        // indexOf gives -1 and +1 keeps the whole string. With no second break,
                        // substring(-1) throws, and the catch below skips the file.
                        cheque = cheque.substring(cheque.indexOf("\n") + 1);                        
                        int index = cheque.indexOf("\n");
                        
                        try {
                            Cheque existingCheque = Cheque.fromXml(cheque.substring(index).trim());

                            if (existingCheque != null) {
                                // Show-type filter; each keyword is tested ignoring case, and the
                                // status checks compare exactly against OUTSTANDING and CLEAR.
                                if (showType.equalsIgnoreCase("all") || 
                                    (showType.equalsIgnoreCase("printed") && existingCheque.isPrinted()) ||
                                    (showType.equalsIgnoreCase("not_printed") && !existingCheque.isPrinted()) ||
                                    (showType.equalsIgnoreCase("normal") && !existingCheque.isVoid()) ||
                                    (showType.equalsIgnoreCase("void") && existingCheque.isVoid()) || 
                                    (showType.equalsIgnoreCase("outstanding") && existingCheque.getStatus().equals("OUTSTANDING")) ||
                                    (showType.equalsIgnoreCase("clear") && existingCheque.getStatus().equals("CLEAR"))) {
                                    double chequeAmount = existingCheque.getAmount();
                                    boolean valid = true;

                                    // Amount bounds are inclusive, and -1 on either side drops
                                    // that bound; with both at -1 every amount passes. Example:
                                    // bounds of 100 and -1 accept 100 and 250 but reject 99.99.
                                    if (startAmount != -1 && endAmount != -1) {
                                        valid = (chequeAmount >= startAmount && chequeAmount <= endAmount);
                                    }
                                    else if (startAmount != -1) {
                                        valid = (chequeAmount >= startAmount);
                                    }
                                    else if (endAmount != -1) {
                                        valid = (chequeAmount <= endAmount);
                                    }

                                    if (valid) {
                                        boolean search = false;
                                        boolean valid2 = false;

                                        // Search applies only when both searchBy and searchStr are
                                        // non-blank, as a case-insensitive substring test on the
                                        // trimmed text. A searchBy other than particulars or
                                        // audit_code leaves valid2 false and rejects every cheque.
                                        if (searchBy.trim().length() > 0 && searchStr.trim().length() > 0) {
                                            search = true;

                                            if (searchBy.equals("particulars")) {
                                                valid2 = existingCheque.getNotes().toLowerCase().contains(searchStr.trim().toLowerCase());
                                            }
                                            else if (searchBy.equals("audit_code")) {
                                                valid2 = existingCheque.getAuditCode().toLowerCase().contains(searchStr.trim().toLowerCase());
                                            }
                                        }

                                        if (!search || valid2) { 
                                            // The payment-voucher number is read from the cheque's
                                            // file only when its column is shown.
                                            if(showPvNumber) {
                                                String pvNumber = PaymentVoucher.readPavNumber(file);
                                                existingCheque.setChqPavNumber(pvNumber);
                                            }
                                            
                                            list.add(existingCheque);
                                        }
                                    }
                                }
                            }
                        }
                        catch (StringIndexOutOfBoundsException e) {
                        }
                    }
                }
                catch (IOException e) {}
            }
        }

        return list;
    }
    
    /**
     * Parses saved report XML into AccountReport objects, one per account_report element, in
     * document order. Blank input gives an empty list. Parse errors print a trace and also return
     * an empty list, since parseNode runs only after a successful build.
     */
    public static ArrayList parseReports(String xml) {
    	// Resets the shared outputter that parseNode uses to turn account and cheque_list elements
    	// back into strings.
    	outputter = new XMLOutputter();
        ArrayList reports = new ArrayList();
        
        if (xml.trim().length() > 0) {
	        try {
	        	// Every cheque_list block is removed before parsing, matching non-greedily and
	        	// across lines. The returned reports therefore carry result counts and totals but
	        	// an empty cheque list.
	        	String regex = "<cheque_list>(.*?)</cheque_list>";
	        	Pattern p = Pattern.compile(regex, Pattern.DOTALL);
	        	Matcher m = p.matcher(xml);
	        	String str = m.replaceAll("");
	        	
	        	StringReader stringReader = new StringReader(str);
	        	SAXBuilder builder = new SAXBuilder();
	        	// do not resolve external entities
	        	builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        	builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        	Document document = builder.build(stringReader);
	        	
	        	// Starts from a placeholder report and an empty element name; text found outside
	        	// any account_report element lands on the placeholder, which is never added to the
	        	// list.
	        	parseNode(reports, new AccountReport(), "", document, 0, str);
	        }
	        catch (IOException e) {
	        	e.printStackTrace();
	        }
	        catch (JDOMException e) {
				e.printStackTrace();
			}
        }
        
        return reports;
    }
    
    /**
     * Walks the JDOM tree depth first. Each account_report element starts a fresh report, which is
     * passed down to its children and added to the list once they are done. A text node writes
     * into the current report according to localName, the name of its enclosing element.
     */
    private static void parseNode(ArrayList reports, AccountReport report, String localName, Object parent, int recursion, String str) { 
      if (parent instanceof Element) { 
        Element e = (Element) parent; 
        
        if (e.getName().equals("account_report")) {
        	report = new AccountReport();
        }
        
        String elementName = e.getName();
        
        // account and cheque_list elements are parsed whole from their serialized XML and their
        // children are not walked, so text inside them never reaches the text branch below.
        if (elementName.equals("cheque_list")) {
            report.cheques = Cheque.parseXml(outputter.outputString(e));
        }
        else if (elementName.equals("account")) {
        	report.account = Account.parse(outputter.outputString(e));
        }
        else {
	        List children = e.getContent(); 
	        
	        for (Iterator iterator = children.iterator(); iterator.hasNext();) { 
	      		parseNode(reports, report, elementName, iterator.next(), recursion + 1, str); 
	        } 
        }
        
        // Added only after all its children are walked, so the report is complete when it joins
        // the list.
        if (e.getName().equalsIgnoreCase("account_report")) {
        	reports.add(report);
        }
      } 
      else if (parent instanceof Document) { 
        Document doc = (Document) parent; 
        List children = doc.getContent(); 
        
        for (Iterator iterator = children.iterator(); iterator.hasNext();) { 
        	parseNode(reports, report, localName, iterator.next(), recursion + 1, str); 
        } 
      } 
      else if (parent instanceof Text) { 
        // Whitespace between elements arrives as text under the parent's name, such as
        // account_report, which matches no key and is ignored.
        Text t = (Text) parent;
        
        if (localName.equals("name")) {
        	report.setName(t.getText());
        }
        else if (localName.equals("password")) {
        	report.setPassword(t.getText());
        }
        else if (localName.equals("date")) {
        	// Dates must be in Timestamp.valueOf form, as written by toXml; a malformed value
        	// prints a trace and leaves the field unchanged. start_date and end_date go through
        	// the setters, so they are snapped to the start and end of their day.
        	try {
        		report.setDate(Timestamp.valueOf(t.getText()));
        	}
        	catch (IllegalArgumentException e) {
        		e.printStackTrace();
        	}
        }
        else if (localName.equals("start_date")) {
        	try {
        		report.setStartDate(Timestamp.valueOf(t.getText()));
        	}
        	catch (IllegalArgumentException e) {
        		e.printStackTrace();
        	}
        }
        else if (localName.equals("end_date")) {
        	try {
        		report.setEndDate(Timestamp.valueOf(t.getText()));
        	}
        	catch (IllegalArgumentException e) {
        		e.printStackTrace();
        	}
        }
        else if (localName.equals("show_type")) {
        	report.showType = t.getText();
        }
        else if (localName.equals("date_range")) {
            report.dateRange = t.getText();
        }
        else if (localName.equals("start_amount")) {
            // An unparsable amount falls back to 0.0, which for end_amount makes the upper bound
            // zero.
            try {
                report.startAmount = Double.parseDouble(t.getText());
            }
            catch (NumberFormatException e) {
                report.startAmount = 0.0;
            }
        }
        else if (localName.equals("end_amount")) {
            try {
                report.endAmount = Double.parseDouble(t.getText());
            }
            catch (NumberFormatException e) {
                report.endAmount = 0.0;
            }
        }
        else if (localName.equals("search_by")) {
            report.searchBy = t.getText();
        }
        else if (localName.equals("search_str")) {
            report.searchStr = t.getText();
        }
        else if (localName.equals("result_number")) {
            // Unparsable counts and totals fall back to zero.
            try {
                report.resultCount = Long.parseLong(t.getText());
            }
            catch (NumberFormatException e) {
                report.resultCount = 0;
            }
        }
        else if (localName.equals("result_void")) {
            try {
                report.voidCount = Long.parseLong(t.getText());
            }
            catch (NumberFormatException e) {
                report.voidCount = 0;
            }
        }
        else if (localName.equals("result_total")) {
            try {
                report.resultTotal = Double.parseDouble(t.getText());
            }
            catch (NumberFormatException e) {
                report.resultTotal = 0.0;
            }
        }
        else if (localName.equals("show_date")) {
            // Boolean.parseBoolean gives true only for true in any letter case; any other text
            // hides the column.
            report.showDate = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_cheque_number")) {
            report.showChequeNumber = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_payee")) {
            report.showPayee = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_amount")) {
            report.showAmount = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_particulars")) {
            report.showParticulars = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_audit_code")) {
            report.showAuditCode = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_status")) {
            report.showStatus = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_back")) {
            report.showBack = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_remarks")) {
            report.showRemarks = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("show_pv_number")) {
            report.showPvNumber = Boolean.parseBoolean(t.getText());
        }
        else if (localName.equals("generated")) {
        	// Only 0 or 1 set the generated flag; other text leaves it unchanged.
        	if (t.getText().equalsIgnoreCase("0")) {
        		report.setGenerated(0);
        	}
        	else if (t.getText().equalsIgnoreCase("1")) {
        		report.setGenerated(1);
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
	 * Positive times are snapped to 00:00:00.000 of their local day, so 14:30 becomes midnight of
	 * that same day. Zero or negative times, including the Timestamp(0) default, are kept as
	 * given. A null argument throws a NullPointerException.
	 */
	public final void setStartDate(Timestamp d1) {
    	if (d1.getTime() > 0) {
            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(d1.getTime());
            startTime.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            startTime.set(Calendar.MILLISECOND, 0);
            startDate = new Timestamp(startTime.getTimeInMillis());
    	}
    	else {
    		this.startDate = d1;
    	}
    }

	public final Timestamp getEndDate() {
		return endDate;
	}

	/**
	 * Positive times move to 23:59:59.999 of their local day, so the whole end day falls inside
	 * the range; zero or negative times are kept as given.
	 */
	public final void setEndDate(Timestamp d2) {
    	if (d2.getTime() > 0) {
            Calendar endTime = Calendar.getInstance();
            endTime.setTimeInMillis(d2.getTime());
            endTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            endTime.set(Calendar.MILLISECOND, 999);
            endDate = new Timestamp(endTime.getTimeInMillis());
    	}
    	else {
    		this.endDate = d2;
    	}
    }

	public final double getEndAmount() {
		return endAmount;
	}

	/**
	 * -1 removes the upper bound in collectCheques.
	 */
	public final void setEndAmount(double endAmount) {
		this.endAmount = endAmount;
	}

	public final double getStartAmount() {
		return startAmount;
	}

	/**
	 * -1 removes the lower bound in collectCheques.
	 */
	public final void setStartAmount(double startAmount) {
		this.startAmount = startAmount;
	}

	public final String getShowType() {
		return showType;
	}

	/**
	 * Takes one of the keywords tested in collectCheques; any other value makes the filter reject
	 * every cheque.
	 */
	public final void setShowType(String showType) {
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

	public final boolean isShowPayee() {
		return showPayee;
	}

	public final void setShowPayee(boolean showPayee) {
		this.showPayee = showPayee;
	}
	
	public final String getDateRange() {
		return dateRange;
	}

	/**
	 * Takes one of the keywords recognised by generate; it is only read on the next forced
	 * generate.
	 */
	public final void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}

	public final boolean isShowStatus() {
		return showStatus;
	}

	public final void setShowStatus(boolean showStatus) {
		this.showStatus = showStatus;
	}

	public final boolean isShowBack() {
		return showBack;
	}

	public final void setShowBack(boolean showBack) {
		this.showBack = showBack;
	}
	
	public final String getSearchBy() {
		return searchBy;
	}

	/**
	 * Must be exactly particulars or audit_code to filter anything once searchStr is also
	 * non-blank.
	 */
	public final void setSearchBy(String searchBy) {
		this.searchBy = searchBy;
	}

	public final String getSearchStr() {
		return searchStr;
	}

	public final void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}

    public final boolean isShowRemarks() {
        return showRemarks;
    }

    /**
     * When true, adds a column of weight 30 to the width split in generate.
     */
    public final void setShowRemarks(boolean showRemarks) {
        this.showRemarks = showRemarks;
    }

    public final boolean isShowPvNumber() {
        return showPvNumber;
    }

    /**
     * Turning this on makes collectCheques read each cheque's payment-voucher number from its
     * file, and adds a column of weight 19 in generate.
     */
    public final void setShowPvNumber(boolean showPvNumber) {
        this.showPvNumber = showPvNumber;
    }
}
