package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.ui.AppException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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
 * The post-dated cheque report.
 */
public final class PdcReport extends Report
{
	/**
	 * Null means the report covers every account; generateReport then loads all of them.
	 */
	private Account       account        = null;
	/**
	 * Keyed by the account id turned into a string (""+id), so every lookup must build the key the
	 * same way.
	 */
	private ConcurrentHashMap resultsByAccount = new ConcurrentHashMap();
	private ArrayList     results        = new ArrayList();
	/**
	 * Matched case-insensitively against CURRENT, NEXT, WITHIN3, WITHIN6 and WITHIN12; any other
	 * value gives a range that starts today and has no end.
	 */
	private String        dateRange      = "CURRENT";
	/**
	 * Static and shared by every instance; parseReports replaces it and walkXml reads it. Lookups
	 * pass a boxed long, so the keys must be Long to match.
	 */
	private static HashMap accountsById  = new HashMap();
	// for parsing xml to objects
	private static boolean readingPassword = false;
	// for multithreaded processing
	ChequeTotals[] workers;
	// columns to show
	private boolean showDate = true;
	private boolean showChequeNumber = true;
	private boolean showPayee = true;
	private boolean showAmount = true;
	private boolean showParticulars = true;
	private boolean showAuditCode = true;
	private boolean showStatus = true;
	private boolean showBack = true;
	private boolean showRemarks = false;
	private boolean showPvNumber = false;
	private boolean showPrintedDate = false;


	/**
	 * Creates a new PdcReport object.
	 */
	public PdcReport()
	{
		// "pdc" is the report type handed to the base report.
		super("pdc");
	}

	/**
	 * Builds the header portion of the PDC report XML.
	 * @return The header XML string.
	 */
	public String buildHeaderXml()
	{
		// Element order matters: name is written before password because walkXml stops reading
		// name text once it has seen a password element. account_id is written only when an
		// account is set.
		StringBuffer     xmlBuffer = new StringBuffer();
		String           subunit;
		AppPaths         settings;
		String           curr;
		Connection       c = null;

		// save name
		xmlBuffer.append("<name>"+StringUtils.escapeXml(getName())+"</name>");

		// save password
		xmlBuffer.append("<password>"+StringUtils.escapeXml(getPassword())+"</password>");

		// save account_id
		if (account != null)
		{
			xmlBuffer.append("<account_id>"+account.getId()+"</account_id>");
		}

		// get subunit
		subunit = "0.00"; // default value
		// Currency is written lower-cased, and subunit keeps "0.00" if the lookup fails or the
		// stored value is empty.
		curr    = MainFrame.numberStyle;
		try
		{
			c        = ConnectionFactory.getConnection();
			settings = new AppPaths();
			settings.setKey("SUBUNIT");
			settings.load(c);
			if (settings.getValue().length() == 0)
			{
				subunit = "0.00"; // default value
			}
			else {subunit = settings.getValue();}
		}
		catch (ChequeException e) {e.printStackTrace();}
		finally {closeConnection(c);}

		// save currency
		xmlBuffer.append("<currency>"+curr.toLowerCase()+"</currency>");

		// save subunit
		xmlBuffer.append("<subunit>"+subunit+"</subunit>");

		// save date range
		xmlBuffer.append("<date_range>"+dateRange+"</date_range>");

		// save the columns to show
		xmlBuffer.append("<show_date>"+showDate+"</show_date>");
		xmlBuffer.append("<show_cheque_number>"+showChequeNumber+"</show_cheque_number>");
		xmlBuffer.append("<show_payee>"+showPayee+"</show_payee>");
		xmlBuffer.append("<show_amount>"+showAmount+"</show_amount>");
		xmlBuffer.append("<show_particulars>"+showParticulars+"</show_particulars>");
		xmlBuffer.append("<show_audit_code>"+showAuditCode+"</show_audit_code>");
		xmlBuffer.append("<show_status>"+showStatus+"</show_status>");
		xmlBuffer.append("<show_back>"+showBack+"</show_back>");
		xmlBuffer.append("<show_remarks>"+showRemarks+"</show_remarks>");
		xmlBuffer.append("<show_pv_number>"+showPvNumber+"</show_pv_number>");
		xmlBuffer.append("<show_printed_date>"+showPrintedDate+"</show_printed_date>");

		return xmlBuffer.toString();
	}

	/**
	 * Generate the report. By default the method returns the cached version of the report XML<br><i>(if it exists)</i>
	 * and only if the <var>refresh</var> parameter is <var>false</var>. Otherwise the method will clear any results and requery them off the database, generate the report XML
	 * and cache it. The second parameter determines if the report should use the header text or not.
	 * @param includeHeader Set to <var>true</var> to include a header in the report and to <var>false</var> otherwise.
	 * @param refresh       Set to <var>true</var> to regenerate the report and to <var>false</var> to attempt to use a cached version.
	 * @return The XML text of the PDC report.
	 */
	@Override
	public String generateReport(boolean includeHeader, boolean refresh)
	{
		StringBuffer  xmlBuff = new StringBuffer();
		Connection    c = null;
		boolean       failed = false;
		ArrayList     accounts = new ArrayList();
		ArrayList     chequeList;
		Timestamp     startDate;
		Timestamp     endDate;
		Thread[]      t;
		int           chunk;

		// is there already a cached version of the report?
		if ((!refresh) && (getCachedXml().length() > 0)) {return getCachedXml();}

		// Without refresh and with no cached XML, no query runs and the XML is built from the
		// results already held, which may be empty.
		if (refresh)
		{
			try
			{
				results.clear();
				resultsByAccount = new ConcurrentHashMap();

				if (dateRange.equalsIgnoreCase("CURRENT"))
				{
					// start date is the current day
					Calendar sDate = Calendar.getInstance();
					// set(y, m, d, h, min, s) leaves MILLISECOND alone, so it is cleared on the
					// next line to get exactly midnight.
					sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					sDate.set(Calendar.MILLISECOND, 0);
					startDate = new Timestamp(sDate.getTimeInMillis());
					// end date is the end of this month
					Calendar endCal = Calendar.getInstance();
					// Moving to day 1 before adding a month stops the month add from clamping. On
					// 31 January: 1 January, then 1 February, then back one day to 31 January
					// 23:59:59.999.
					endCal.set(Calendar.DAY_OF_MONTH, 1);
					endCal.add(Calendar.MONTH, 1);
					endCal.add(Calendar.DAY_OF_MONTH, -1);
					endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
					endCal.set(Calendar.MILLISECOND, 999);
					endDate = new Timestamp(endCal.getTimeInMillis());
				}
				else if (dateRange.equalsIgnoreCase("NEXT"))
				{
					// start date is the begining of next month
					Calendar startCal = Calendar.getInstance();
					// Day 1 first, for the same clamping reason: on 31 January this gives 1
					// February 00:00:00.000.
					startCal.set(Calendar.DAY_OF_MONTH, 1);
					startCal.add(Calendar.MONTH, 1);
					startCal.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					startCal.set(Calendar.MILLISECOND, 0);
					startDate = new Timestamp(startCal.getTimeInMillis());
					// end date is the end of next month
					Calendar endCal = Calendar.getInstance();
					// Adding a month clamps the day (31 January becomes 28 or 29 February), and
					// getActualMaximum then moves to the true last day of that month.
					endCal.add(Calendar.MONTH, 1);
					endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
					endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
					endCal.set(Calendar.MILLISECOND, 999);
					endDate = new Timestamp(endCal.getTimeInMillis());
				}
				else if (dateRange.equalsIgnoreCase("WITHIN3"))
				{
					// start date is the current day
					Calendar sDate = Calendar.getInstance();
					sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					sDate.set(Calendar.MILLISECOND, 0);
					startDate = new Timestamp(sDate.getTimeInMillis());
					// end date is the end of three months from now
					Calendar endCal = Calendar.getInstance();
					// The current month counts as the first of the three. In March the range ends
					// 31 May 23:59:59.999.
					endCal.add(Calendar.MONTH, 2);
					endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
					endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
					endCal.set(Calendar.MILLISECOND, 999);
					endDate = new Timestamp(endCal.getTimeInMillis());
				}
				else if (dateRange.equalsIgnoreCase("WITHIN6"))
				{
					// start date is the current day
					Calendar sDate = Calendar.getInstance();
					sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					sDate.set(Calendar.MILLISECOND, 0);
					startDate = new Timestamp(sDate.getTimeInMillis());
					// end date is the end of six months from now
					Calendar endCal = Calendar.getInstance();
					// Five months are added because the current month is the first of six. In
					// March the range ends 31 August.
					endCal.add(Calendar.MONTH, 5);
					endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
					endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
					endCal.set(Calendar.MILLISECOND, 999);
					endDate = new Timestamp(endCal.getTimeInMillis());
				}
				else if (dateRange.equalsIgnoreCase("WITHIN12"))
				{
					// start date is the current day
					Calendar sDate = Calendar.getInstance();
					sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					sDate.set(Calendar.MILLISECOND, 0);
					startDate = new Timestamp(sDate.getTimeInMillis());
					// end date is the end of twelve months from now
					Calendar endCal = Calendar.getInstance();
					// Eleven months are added because the current month is the first of twelve. In
					// March the range ends on the last day of February next year.
					endCal.add(Calendar.MONTH, 11);
					endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
					endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
					endCal.set(Calendar.MILLISECOND, 999);
					endDate = new Timestamp(endCal.getTimeInMillis());
				}
				else
				{
					// end date is NULL
					// start date is the current day
					Calendar sDate = Calendar.getInstance();
					sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					sDate.set(Calendar.MILLISECOND, 0);
					startDate = new Timestamp(sDate.getTimeInMillis());
					// A null end date is passed straight to loadByDateRange.
					endDate = null;
				}

				c        = ConnectionFactory.getConnection();
				// load the accounts to report on
				if (account == null)
				{
					accounts = Account.loadAll(c);
				}
				else
				{
					accounts.add(account);
				}

				for (int i = 0; i < accounts.size(); i++)
				{
					// get the account
					Account a = (Account)accounts.get(i);
					// Each account's cheques are split and processed separately, so each worker
					// batch only ever holds one account's cheques.
					chequeList = Cheque.loadByDateRange(c, a.getId(), startDate, endDate);

					// necessary in determining whether a thread should wait or not
					finished        = false;

					// create and start n threads to compute chequeList
					if (chequeList.size() < 10) {threadCount = 1;}
					else                        {threadCount = 5;} // default
					// Fewer than 10 cheques use one thread, otherwise five.
					t      = new Thread[threadCount];

					// divide the cheque list into parts
					chunk   = chequeList.size()/threadCount;
					// One batch per thread, and the batch at index m is created before thread m
					// exists or starts.
					workers = new ChequeTotals[threadCount];
					for (int m = 0; m < threadCount; m++)
					{
						// With 23 cheques and 5 threads, chunk is 4: slices are 0-4, 4-8, 8-12,
						// 12-16, and the last slice takes 16-23. With no cheques, chunk is 0 and
						// the single slice is empty.
						int fromIndex = m * chunk;
						int toIndex   = Math.min(((m + 1) * chunk), chequeList.size());
						// The last slice always runs to the end, so the remainder left by the
						// integer division is not lost.
						if (m == (threadCount-1)) {toIndex = chequeList.size();}

						// initialize bundle with list subset
						List s = chequeList.subList(fromIndex, toIndex);

						// create the batch that collects the results of this subset
						int count     = m;
						workers[count] = new ChequeTotals(this);

						// create thread to process subset
						t[m] = new Thread(new PdcWorker(this, count, s));
					}

					// start the threads
					for (int n = 0; n < threadCount; n++) {t[n].start();}

					// wait for all threads to finish
					for (int n = 0; n < threadCount; n++)
					{
						// The batches are read only after every join has returned.
						try {t[n].join();}
						catch (InterruptedException ie) {ie.printStackTrace();}
					}

					// assemble report
					for (int n = 0; n < threadCount; n++)
					{
						// results gathers every account's cheques in account order, then worker
						// order.
						results.addAll(workers[n].getCheques());
						// read the results of the workers by account
						ChequeTotals processedCheques = new ChequeTotals(this);
						// Several worker batches for the same account are merged into a single
						// entry.
						if (resultsByAccount.containsKey(""+a.getId()))
						{
							processedCheques = (ChequeTotals)resultsByAccount.get(""+a.getId());
						}
						processedCheques.addCheques(workers[n].getCheques());
						resultsByAccount.put(""+a.getId(), processedCheques);
					}
				}

			}
			catch (ChequeException e) {e.printStackTrace(); failed = true;}
			finally {closeConnection(c);}
			// reset the process
			finished        = true;
			// let any waiting threads know the results are ready
			synchronized (lock) {lock.notifyAll();}
			// The date is stamped only when loading succeeded.
			if (!failed) {setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));}
			// wait here while results are generated IF AND ONLY IF the threads
			// are being used to compute those results and they aren't done yet
			while (!finished)
			{
				// put the report on lock while it's building
				synchronized (lock)
				{
					// wait sits inside a loop so finished is checked again after every wake-up.
					try {lock.wait();}
					catch (InterruptedException ie) {}
				}
			}
		}

		// build the xml
		xmlBuff.append("<pdc_report>");
		// Base XML comes first, then the header fields from buildHeaderXml.
		xmlBuff.append(super.getBaseXml());
		xmlBuff.append(buildHeaderXml());

		// add the account list
		accounts = new ArrayList();
		try
		{
			c        = ConnectionFactory.getConnection();
			// The account list always holds every account, even when the report is limited to one.
			// If loading fails, the list stays empty, and so does pdc_list below.
			accounts = Account.loadAll(c);
			xmlBuff.append(Account.listToXml(accounts));
		}
		catch (ChequeException e) {e.printStackTrace();}
		finally {closeConnection(c);}
		// add a header?
		if (includeHeader)
		{
			try
			{
				// The header is loaded on its own connection, and only when it is asked for.
				c             = ConnectionFactory.getConnection();
				ChequeNumbering header  = new ChequeNumbering();
				header.setExt("pdc");
				header.load(c);
				xmlBuff.append(header.toXml());
			}
			catch (ChequeException e) {e.printStackTrace();}
			finally {closeConnection(c);}
		}

		// The dates are worked out again from the current clock at output time, using the same
		// rules as the refresh block; keep the two blocks in step.
		if (dateRange.equalsIgnoreCase("CURRENT"))
		{
			// start date is the current day
			Calendar sDate = Calendar.getInstance();
			sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			sDate.set(Calendar.MILLISECOND, 0);
			startDate = new Timestamp(sDate.getTimeInMillis());
			// end date is the end of this month
			Calendar endCal = Calendar.getInstance();
			endCal.set(Calendar.DAY_OF_MONTH, 1);
			endCal.add(Calendar.MONTH, 1);
			endCal.add(Calendar.DAY_OF_MONTH, -1);
			endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			endCal.set(Calendar.MILLISECOND, 999);
			endDate = new Timestamp(endCal.getTimeInMillis());
		}
		else if (dateRange.equalsIgnoreCase("NEXT"))
		{
			// start date is the begining of next month
			Calendar startCal = Calendar.getInstance();
			startCal.set(Calendar.DAY_OF_MONTH, 1);
			startCal.add(Calendar.MONTH, 1);
			startCal.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			startCal.set(Calendar.MILLISECOND, 0);
			startDate = new Timestamp(startCal.getTimeInMillis());
			// end date is the end of next month
			Calendar endCal = Calendar.getInstance();
			endCal.add(Calendar.MONTH, 1);
			endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
			endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			endCal.set(Calendar.MILLISECOND, 999);
			endDate = new Timestamp(endCal.getTimeInMillis());
		}
		else if (dateRange.equalsIgnoreCase("WITHIN3"))
		{
			// start date is the current day
			Calendar sDate = Calendar.getInstance();
			sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			sDate.set(Calendar.MILLISECOND, 0);
			startDate = new Timestamp(sDate.getTimeInMillis());
			// end date is the end of three months from now
			Calendar endCal = Calendar.getInstance();
			endCal.add(Calendar.MONTH, 2);
			endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
			endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			endCal.set(Calendar.MILLISECOND, 999);
			endDate = new Timestamp(endCal.getTimeInMillis());
		}
		else if (dateRange.equalsIgnoreCase("WITHIN6"))
		{
			// start date is the current day
			Calendar sDate = Calendar.getInstance();
			sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			sDate.set(Calendar.MILLISECOND, 0);
			startDate = new Timestamp(sDate.getTimeInMillis());
			// end date is the end of six months from now
			Calendar endCal = Calendar.getInstance();
			endCal.add(Calendar.MONTH, 5);
			endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
			endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			endCal.set(Calendar.MILLISECOND, 999);
			endDate = new Timestamp(endCal.getTimeInMillis());
		}
		else if (dateRange.equalsIgnoreCase("WITHIN12"))
		{
			// start date is the current day
			Calendar sDate = Calendar.getInstance();
			sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			sDate.set(Calendar.MILLISECOND, 0);
			startDate = new Timestamp(sDate.getTimeInMillis());
			// end date is the end of twelve months from now
			Calendar endCal = Calendar.getInstance();
			endCal.add(Calendar.MONTH, 11);
			endCal.set(Calendar.DAY_OF_MONTH, endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
			endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			endCal.set(Calendar.MILLISECOND, 999);
			endDate = new Timestamp(endCal.getTimeInMillis());
		}
		else
		{
			// end date is NULL
			// start date is the current day
			Calendar sDate = Calendar.getInstance();
			sDate.set(sDate.get(Calendar.YEAR), sDate.get(Calendar.MONTH), sDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			sDate.set(Calendar.MILLISECOND, 0);
			startDate = new Timestamp(sDate.getTimeInMillis());
			endDate = null;
		}

		// A Timestamp prints as yyyy-mm-dd hh:mm:ss.f, and a null end date is written as the text
		// "null".
		xmlBuff.append("<start_date>"+startDate+"</start_date>");
		xmlBuff.append("<end_date>"+endDate+"</end_date>");

		// list of cheques, by account
		xmlBuff.append("<pdc_list>");
		for (int a = 0; a < accounts.size(); a++)
		{
			Account a1 =(Account)accounts.get(a);
			// are there results associated with this account?
			if (resultsByAccount.containsKey(""+a1.getId()))
			{
				ChequeTotals processedCheques = (ChequeTotals)resultsByAccount.get(""+a1.getId());
				xmlBuff.append("<pdc_account>");
				xmlBuff.append(a1.toXml());
				xmlBuff.append("<result_total>"+processedCheques.getTotalAmount()+"</result_total>");
				xmlBuff.append(Cheque.toXmlList(processedCheques.getCheques()));
				xmlBuff.append("</pdc_account>");
			}
		}
		xmlBuff.append("</pdc_list>");

		// when generated
		xmlBuff.append("<generated>"+getGenerated()+"</generated>");
		xmlBuff.append("</pdc_report>");
		// cache XML for faster access next time
		if (!failed) {setCachedXml(xmlBuff.toString());}
		return xmlBuff.toString();
	}


	/**
	 * Reads the saved state of each given cheque from its file.
	 * @return  The batch of cheques that were read
	 */
	ChequeTotals readResultFiles(List files)
	{
		// Each list element must be a Cheque, not a File. Missing files, read failures and
		// malformed content are skipped without notice.
		ChequeTotals l = new ChequeTotals(this);
		Cheque  c;
		File    f;
		for (int i = 0; i < files.size(); i++)
		{
			c = (Cheque)files.get(i);
			f = c.getFile();
			if (f.exists())
			{
				{
					// then read in the cheque locked to its current state
					String content = FileManager.readContent(f);
					if (content.length() > 0)
					{
						// Two lines are dropped before the cheque XML. "a\nb\n<cheque/>" becomes
						// "b\n<cheque/>", then "\n<cheque/>", then "<cheque/>" after trim. Content
						// with only one newline makes the second substring throw, and that cheque
						// is skipped.
						content = content.substring(content.indexOf("\n")+1);
						try
						{
							l.addCheque(Cheque.fromXml(content.substring(content.indexOf("\n")).trim()));
						}
						catch (StringIndexOutOfBoundsException siobe) {}
					}
				}
			}
		}
		return l;
	}

	/**
	 * Returns a list of PdcReport objects built from an XML document.
	 * @param xml The XML document.
	 * @return  ArrayList list of PdcReport objects to be loaded from an xml document
	 */
	public static ArrayList parseReports(String xml)
	{
		Document         resultsDocument;
		SAXBuilder       builder;
		StringReader     reportXmlReader;
		// DOTALL lets a pdc_list that spans lines match, and the lazy group removes each pdc_list
		// on its own.
		Pattern          pattern         = Pattern.compile("<pdc_list>(.*?)</pdc_list>", Pattern.DOTALL);
		Matcher          matcher;
		Connection       c;
		ArrayList        list            = new ArrayList();

		// walkXml uses outputter to serialize cheque_list elements, so it must be set before the
		// walk.
		outputter = new XMLOutputter();
		try
		{
			c = ConnectionFactory.getConnection();
			// When this load fails, the previous map stays in use.
			accountsById = Account.mapById(c);
			c.close();
		}
		catch (ChequeException e) {e.printStackTrace();}
		catch (SQLException sqle) {sqle.printStackTrace();}
		// Cleared so a password seen in an earlier parse does not stop the report name being read
		// here.
		readingPassword    = false;
		// Blank input returns an empty list.
		if (xml.trim().length() > 0)
		{
			try
			{
				// get rid of the pdc_list sub xml so only the header is processed
				matcher = pattern.matcher(xml);
				// Per-account cheque lists inside pdc_list are never read back; only the header
				// fields remain.
				xml = matcher.replaceAll("");
				reportXmlReader = new StringReader(xml);
				builder         = new SAXBuilder();
				// do not resolve external entities or DTDs
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				resultsDocument = builder.build(reportXmlReader);
				// This first report is only a placeholder. Each pdc_report element starts a new
				// one, and nothing is added to the list outside pdc_report.
				walkXml(list, new PdcReport(), "", resultsDocument, 0, xml);
			}
			catch (IOException ioe)    {ioe.printStackTrace();}
			catch (JDOMException jdome) {jdome.printStackTrace();}
		}
		return list;
	}

	/**
	 * Walks an XML document and builds an array list of PdcReport objects
	 * by setting the properties with the data of the parsed xml document.
	 * @param out  ArrayList object for storing the PdcReports
	 * @param report PdcReport object being parsed out of the xml document
	 * @param key String of the node being analyzed
	 * @param term Object being analyzed (could be an Element, Text, Document, ProcessingInstruction, Entity, or CDATA
	 * @param indent int nesting depth of the node
	 * @param xmlDoc The XML text being parsed.
	 */
	private static void walkXml(ArrayList out, PdcReport report, String key, Object term, int indent, String xmlDoc)
	{
		// key is the name of the element that encloses term, so text is handled by the element it
		// sits in.
		Document    doc;
		Element     element;
		Text        text;
		String      elemName;
		ArrayList   deposits = new ArrayList();
		Account     a;

		if (term instanceof Element)
		{
			element  = (Element)term;
			if (element.getName().equals("pdc_report"))
			{
				// The new report reaches the children only through the recursive calls below.
				report = new PdcReport();
			}
			elemName = element.getName();

			// once the password element is reached, later name text is not read
			if (elemName.equalsIgnoreCase("password")) {readingPassword = true;}
			// A cheque_list is not walked; it is serialized whole and parsed as cheques.
			if (!elemName.equals("cheque_list"))
			{
				Iterator iter = element.getContent().iterator();
				while (iter.hasNext())
				{
					term = iter.next();
					if (elemName.equalsIgnoreCase("name"))
					{
						if (term instanceof Text)
						{
							text = (Text)term;
							// set the name unless the password element was already seen
							if (!readingPassword) {report.setName(text.getText());}
						}
					}
					else
					{
						// recursively walk the child nodes
						walkXml(out, report, elemName, term, indent+1, xmlDoc);
					}
				}
			}
			else
			{
				// call parseXml to load the cheques
				deposits = Cheque.parseXml(outputter.outputString(element));
				// Replaces any results already held by the report.
				report.results = deposits;
			}
			// The report is added after its children, so it is complete when added.
			if (element.getName().equalsIgnoreCase("pdc_report"))
			{
				out.add(report);
			}
		}
		else if (term instanceof Document)
		{
			doc = (Document)term;
			Iterator iter = doc.getContent().iterator();
			while (iter.hasNext())
			{
				term = iter.next();
				walkXml(out, report, key, term, indent+1, xmlDoc);
			}
		}
		else if (term instanceof Text)
		{
			text = (Text)term;
			// set the password on the report
			if (key.equals("password")) {
				// return keeps password text out of the other key checks.
				report.setPassword(text.getText());
				return;
			}
			// get account properties
			if (key.equals("account_id"))
			{
				// Cleared first, so an empty, non-numeric or unknown id leaves the report covering
				// all accounts.
				report.setAccount(null);
				try
				{
					if (text.getText().length() <= 0) {return;}
					long aId = Long.parseLong(text.getText());
					if (accountsById.get(aId) == null) {return;}
					a = (Account)accountsById.get(aId);
					report.setAccount(a);
				}
				catch (NumberFormatException nfe) {}
			}
			else if (key.equals("date"))
			{
				try
				{
					// Text not in the Timestamp.valueOf form yyyy-[m]m-[d]d hh:mm:ss[.f] is
					// printed and leaves the date unchanged.
					report.setDate(Timestamp.valueOf(text.getText()));
				}
				catch (IllegalArgumentException iae) {iae.printStackTrace();}
			}
			else if (key.equals("date_range"))
			{
				// Stored as given; unrecognised values produce the open-ended range when the
				// report is generated.
				report.setDateRange(text.getText());
			}
			else if (key.startsWith("show_"))
			{
				// Column flags: only "true", in any case, shows the column.
				report.setShowColumn(key, Boolean.parseBoolean(text.getText()));
			}
			else if (key.equals("generated"))
			{
				// Only "0" and "1" change the value; any other text leaves it as it was.
				if (text.getText().equalsIgnoreCase("0"))
				{
					report.setGenerated(0);
				}
				else if (text.getText().equalsIgnoreCase("1"))
				{
					report.setGenerated(1);
				}
			}
		}
	}

	/**
	 * Returns the account (null for all accounts).
	 * @return The account, or null for all accounts.
	 */
	public Account getAccount()
	{
		return account;
	}

	/**
	 * Sets the account (NULL for all accounts).
	 * @param value The account, or null for all accounts.
	 */
	public void setAccount(Account value)
	{
		account = value;
	}

	/**
	 * Returns a string that represents the date range that should be used when <i>generating</i> a report.
	 * @return String date range as defined by CURRENT, NEXT, WITHIN3, WITHIN6, WITHIN12 or <i>nothing</i>.
	 */
	public String getDateRange()
	{
		return dateRange;
	}

	/**
	 * Sets a string that represents the date range that should be used when <i>generating</i> a report.
	 * @param value The date range, which is any one of <b>CURRENT</b>, <b>NEXT</b>, <b>WITHIN3</b>, <b>WITHIN6</b>, <b>WITHIN12</b> or <i>nothing</i>.
	 */
	public void setDateRange(String value)
	{
		// Must not be null, because generateReport calls equalsIgnoreCase on it.
		dateRange = value;
	}

	/**
	 * Sets the column flag that the given show_* element name stands for; other names are ignored.
	 */
	private void setShowColumn(String key, boolean show)
	{
		if (key.equals("show_date")) {showDate = show;}
		else if (key.equals("show_cheque_number")) {showChequeNumber = show;}
		else if (key.equals("show_payee")) {showPayee = show;}
		else if (key.equals("show_amount")) {showAmount = show;}
		else if (key.equals("show_particulars")) {showParticulars = show;}
		else if (key.equals("show_audit_code")) {showAuditCode = show;}
		else if (key.equals("show_status")) {showStatus = show;}
		else if (key.equals("show_back")) {showBack = show;}
		else if (key.equals("show_remarks")) {showRemarks = show;}
		else if (key.equals("show_pv_number")) {showPvNumber = show;}
		else if (key.equals("show_printed_date")) {showPrintedDate = show;}
	}

	/**
	 * Closes the given connection, if any.
	 */
	private static void closeConnection(Connection c)
	{
		if (c == null) {return;}
		try {c.close();}
		catch (SQLException sqle) {sqle.printStackTrace();}
	}

	/**
	 * Same as parseReports: the post-dated cheque report window loads its file with this name.
	 * @param xml The XML document.
	 * @return The PdcReport objects in the document.
	 */
	public static ArrayList parseReport(String xml)
	{
		return parseReports(xml);
	}

	// The window's listeners use these names for the account and the date range.
	public void selectAccount(Account value) {setAccount(value);}
	public void showPage(String range) {setDateRange(range);}

	public boolean getShowDate() {return showDate;}
	public void setShowDate(boolean show) {showDate = show;}
	public boolean getShowChequeNumber() {return showChequeNumber;}
	public void setShowChequeNumber(boolean show) {showChequeNumber = show;}
	public boolean getShowPayee() {return showPayee;}
	public void setShowPayee(boolean show) {showPayee = show;}
	public boolean getShowAmount() {return showAmount;}
	public void setShowAmount(boolean show) {showAmount = show;}
	public boolean getShowParticulars() {return showParticulars;}
	public void setShowParticulars(boolean show) {showParticulars = show;}
	public boolean getShowAuditCode() {return showAuditCode;}
	public void setShowAuditCode(boolean show) {showAuditCode = show;}
	public boolean getShowStatus() {return showStatus;}
	public void setShowStatus(boolean show) {showStatus = show;}
	public boolean getShowBack() {return showBack;}
	public void setShowBack(boolean show) {showBack = show;}
	public boolean getShowRemarks() {return showRemarks;}
	public void setShowRemarks(boolean show) {showRemarks = show;}
	public boolean getShowPvNumber() {return showPvNumber;}
	public void setShowPvNumber(boolean show) {showPvNumber = show;}
	public boolean getShowPrintedDate() {return showPrintedDate;}
	public void setShowPrintedDate(boolean show) {showPrintedDate = show;}
}
