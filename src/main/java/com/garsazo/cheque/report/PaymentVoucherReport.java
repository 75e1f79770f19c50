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

/**
 * A class representing a Payment Voucher Report.
 * 
 */
public final class PaymentVoucherReport extends XslReport
{
	/**
	 * The report's starting date
	 */
	private Timestamp startDate = new Timestamp(0);
	
	/**
	 * The report's ending date.
	 */
	private Timestamp endDate = new Timestamp(0);
	
	/**
	 * The account over which the report is run.
	 */
	private Account account = null;
	
	/**
	 * The report's entries.
	 */
	private String reportLines = "";
	
	/**
	 * The report's date range.
	 */
	private String dateRange = "CUSTOM";
	
	/**
	 * Whether the report shows the cheque's date.
	 */
	private boolean showDate = true;
	
	/**
	 * Whether the report shows the cheque's number.
	 */
	private boolean showChequeNumber = true;
	
	/**
	 * Whether the report shows the cheque's payee.
	 */
	private boolean showPayee = true;
	/**
	 * One map per part of the cheque list, indexed like the worker threads. The maps are merged
	 * into one sorted map once every thread has joined.
	 */
	HashMap[] lineMaps;
	
	/**
	 * Constructs a payment voucher report.
	 */
	public PaymentVoucherReport()
	{
		super("pvr");
	}
	
	@Override
	public final String renderXml()
	{
		StringBuffer xml = new StringBuffer();
		// Element names here must match the names walkXml reads back. The subtitle is written
		// under the password element.
		xml.append("<name>" + ChequeUtils.escapeHtml(getTitle()) + "</name>");
		xml.append("<password>" + ChequeUtils.escapeHtml(getSubtitle()) + "</password>");
		// Written in Timestamp.toString form, which walkXml parses back with Timestamp.valueOf.
		xml.append("<start_date>" + this.startDate + "</start_date>");
		xml.append("<end_date>" + this.endDate 	+ "</end_date>");
		if (this.account != null)
		{
			xml.append(this.account.toXml());
		}
		// Falls back to 0.00 when there is no account or no balance format is recorded for its id.
		String subunit = "0.00";
		String currency = MainFrame.numberStyle;
		if (this.account != null && MainFrame.balanceFormats.containsKey(this.account.getId()))
		{
			subunit	= (String)MainFrame.balanceFormats.get(this.account.getId());
		}
		xml.append("<currency>" + currency.toLowerCase() + "</currency>");
		xml.append("<subunit>" + subunit + "</subunit>");
		xml.append("<show_date>" + this.showDate + "</show_date>");
		xml.append("<show_cheque_number>" + this.showChequeNumber + "</show_cheque_number>");
		xml.append("<show_payee>" + this.showPayee + "</show_payee>");
		xml.append("<date_range>" + this.dateRange + "</date_range>");
		return xml.toString();
	}

	@Override
	public final String buildXml(final boolean assignNumber, final boolean refresh)
	{
		// If not refreshing and existing remarks were detected, return them
		if (!refresh && getRemarks().length() > 0)
		{
			return getRemarks();
		}
		else if (refresh)
		{
			// Load the report
			loadReportLines();
			
			// Wait until loading has finished
			while (!showHeader)
			{
				synchronized (choice)
				{
					try
					{
						choice.wait();
					}
					catch (InterruptedException e)
					{
					}
				}					
			}
		}
		
		// Generate the report
		StringBuffer xml = new StringBuffer();
		xml.append("<payment_voucher_report>");
		xml.append(super.getDateXml());
		xml.append(renderXml());
		
		// Save a numbering record and include it
		if (assignNumber)
		{
			try
			{
				Connection con = DatabaseManager.getConnection();
				try
				{
					ChequeNumbering number = new ChequeNumbering();
					number.setExt("pvr");
					number.load(con);
					xml.append(number.toXml());
				}
				finally
				{
					con.close();
				}
			}
			catch (SQLException ex)
			{
				ex.printStackTrace();
			}
			catch (AppException ex)
			{
				ex.printStackTrace();
			}
		}
		xml.append("<report_lines>" + this.reportLines + "</report_lines>");
		xml.append("<generated>" + getCopies() + "</generated>");
		xml.append("</payment_voucher_report>");
		// Cached so that the next call without refresh returns exactly this text.
		setRemarks(xml.toString());
		return xml.toString();
	}

	/**
	 * Loads the entries into the report.
	 */
	private synchronized void loadReportLines()
	{
		// Reset on every load, so a cheque file is listed at most once per load. The set accepts
		// concurrent adds from the worker threads.
		this.entries = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
		try
		{
			// Set the date range
			this.reportLines = "";
			Timestamp start = null;
			Timestamp end = null;
			// Each named range runs from 00:00:00.000 on its first day to 23:59:59.999 on its last
			// day, in local time. Any other dateRange value leaves start and end null.
			if (this.dateRange.equalsIgnoreCase("CURRENT"))
			{
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				start = new Timestamp(calendar.getTimeInMillis());
				
				calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
				calendar.set(Calendar.MILLISECOND, 999);
				end = new Timestamp(calendar.getTimeInMillis());
			}
			else if (this.dateRange.equalsIgnoreCase("PREVIOUS"))
			{
				Calendar calendar = Calendar.getInstance();
				// The month is stepped back before the day is set, so the calendar clamps first:
				// on the 31st, going back to a 30-day month lands on the 30th, and then day 1 is
				// set.
				calendar.add(Calendar.MONTH,  -1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				start = new Timestamp(calendar.getTimeInMillis());
				
				calendar = Calendar.getInstance();
				calendar.add(Calendar.MONTH,  -1);
				calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
				calendar.set(Calendar.MILLISECOND, 999);
				end = new Timestamp(calendar.getTimeInMillis());
			}
			else if (this.dateRange.equalsIgnoreCase("TODAY"))
			{
				Calendar calendar = Calendar.getInstance();
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				start = new Timestamp(calendar.getTimeInMillis());
				
				calendar = Calendar.getInstance();
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
				calendar.set(Calendar.MILLISECOND, 999);
				end = new Timestamp(calendar.getTimeInMillis());
			}	
			else if (this.dateRange.equalsIgnoreCase("YESTERDAY"))
			{			
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE,  -1);
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				start = new Timestamp(calendar.getTimeInMillis());
				
				calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, -1);
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
				calendar.set(Calendar.MILLISECOND, 999);
				end = new Timestamp(calendar.getTimeInMillis());
			}
			else if (this.dateRange.equalsIgnoreCase("CUSTOM"))
			{
				// Copies are taken, so later changes to startDate or endDate do not affect this
				// load.
				start = new Timestamp(this.startDate.getTime());
				end = new Timestamp(this.endDate.getTime());
			}
	
			// Load the cheques
			Connection con = DatabaseManager.getConnection();
			ArrayList cheques;
			try
			{
				Account account = new Account();
				// The account is reloaded by id, so this.account must be set before a refresh.
				account.setId(this.account.getId());
				account.load(con);
				cheques = Cheque.loadByDateRange(con, account.getId(), start, end);
			}
			finally
			{
				con.close();
			}
				
			this.showHeader = false;

			// Build the report in parts to handle large datasets
			if (cheques.size() < 10)
			{
				this.decimals = 1;
			}
			else
			{
				this.decimals = 5;
			}
			Thread[] workers = new Thread[this.decimals];
			// Example: 23 cheques and 5 parts give chunkSize 4, so the parts cover 0-4, 4-8, 8-12,
			// 12-16 and 16-23. The last part takes the 3 cheques left over. With no cheques there
			// is one empty part.
			int chunkSize = cheques.size() / this.decimals;
			this.lineMaps = new HashMap[this.decimals];
			for (int i = 0; i < this.decimals; i++)
			{
				int startIndex = i * chunkSize; // = 0 on first loop
				int endIndex = Math.min((i + 1) * chunkSize, cheques.size());
				// The last part takes the remainder of the cheque list
				if (i == this.decimals - 1)
				{
					endIndex = cheques.size();
				}
				// subList views share the cheque list, which is not changed while the threads run.
				final List chunk = cheques.subList(startIndex, endIndex);
				final int workerIndex = i;
				this.lineMaps[workerIndex] = new HashMap();
				workers[i] = new Thread(new LineWorker(this, workerIndex, chunk)); 
			}
			for (int i = 0; i < this.decimals; i++)
			{
				workers[i].start();
			}
			// Lines are merged only after every thread has finished. An interrupted join is
			// printed and the next thread is joined.
			for (int i = 0; i < this.decimals; i++)
			{
				try
				{
					workers[i].join();
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}

			// Combine the lines together
			final TreeMap documents = new TreeMap();
			for (int i = 0; i < this.decimals; i++)
			{
				documents.putAll(this.lineMaps[i]);
			}
			// Append the lines to the report lines in key order
			final Iterator iterator = documents.keySet().iterator();
			while (iterator.hasNext())
			{
				final String key = (String)iterator.next();
				final String line = (String)documents.get(key);
				this.reportLines += line;
			}
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
		catch (AppException ex)
		{
			ex.printStackTrace();
		}
		// Runs even after a caught SQLException or AppException, so a waiting buildXml is
		// released. The report date is then stamped with the current time.
		this.showHeader = true;
		synchronized (this.choice)
		{
			this.choice.notifyAll();
		}
		setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
	}

	/**
	 * Builds the report lines for the given cheques.
	 * @return The report lines, keyed by voucher number.
	 */
	HashMap buildLines(final List cheques)
	{
		final HashMap documents = new HashMap();
		final Iterator i = cheques.iterator();
		while (i.hasNext())
		{
			final Cheque cheque = (Cheque)i.next();
				
			// Only proceed if the cheque file has not been seen yet
			final File chequeFile = cheque.getFile();
			// add returns false for a path already claimed by this part or another, and that
			// cheque is then skipped.
			if (this.entries.add(chequeFile.getAbsolutePath()))
			{
				// A cheque is listed only when its .pav file sits in the same directory. That file
				// is named after the cheque file with .chq replaced by .pav.
				final File modeFile = new File(chequeFile.getParent(), ChequeUtils.replaceFirst(chequeFile.getName(), ".chq", ".pav"));
				if (chequeFile.exists() && modeFile.exists())
				{
					try
					{
						final String chq = ChequeBook.readChequeText(chequeFile);
						if (chq.length() > 0)
						{
							// The cheque XML starts after the second line break. For example,
							// "a\nb\n<c>" gives remarks "b\n<c>" and index 1, and the trimmed rest
							// is parsed. With fewer than two line breaks, substring(-1) throws and
							// the cheque is skipped.
							final String remarks = chq.substring(chq.indexOf("\n") + 1);
							final int index = remarks.indexOf("\n");
							try
							{
								final Cheque remarkCheque = Cheque.fromXml(remarks.substring(index).trim());
								// Voided cheques, and text that yields no cheque, are left out.
								if (remarkCheque != null && !remarkCheque.isVoided())
								{
									final ReportLine reportLine = new ReportLine(this, remarkCheque, modeFile);

									String id = "";
									// The voucher number becomes the map key. A line without a
									// pav_number element gets an empty key.
									Pattern p = Pattern.compile("<pav_number>.+</pav_number>");
									Matcher m = p.matcher(reportLine.body);
									if (m.find())
									{
										id = m.group().replaceFirst("<pav_number>", "").replaceFirst("</pav_number>", "");
									}

									final StringBuffer line = new StringBuffer();
									line.append("<report_line>");
									line.append("<cheque_number>" + reportLine.chequeNumber + "</cheque_number>");
									line.append("<cheque_date>" + reportLine.chequeDate + "</cheque_date>");
									line.append("<cheque_payee>" + ChequeUtils.escapeHtml(reportLine.payee) + "</cheque_payee>");
									line.append("<cheque_amount>" + reportLine.amount + "</cheque_amount>");
									line.append(reportLine.body);
									line.append("</report_line>");
									documents.put(id, line.toString());
								}
							}
							catch (StringIndexOutOfBoundsException ex)
							{
							}
						}
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		return documents;
	}

	/**
	 * Parses a string containing payment voucher reports in XML format and builds a list containing those reports.
	 * @param xml The XML.
	 * @return The list of payment voucher reports.
	 */
	/** The report tasks' name (ReportExporter, ReportPrintJob, ReportPreviewer, ReportSaveJob). */
	public static ArrayList parseReports(String xml) {
		return parse(xml);
	}

	public static ArrayList parse(String xml)
	{
		xmlOutputter = new XMLOutputter();
		ArrayList reports = new ArrayList();
		if (xml.trim().length() > 0)
		{
			try
			{
				// The pattern is reluctant and uses DOTALL, so the content of each report_lines
				// element is cut out separately, even across line breaks, leaving the empty
				// element for the parser. walkXml reads the lines from the full text.
				Pattern p = Pattern.compile("<report_lines>(.*?)</report_lines>", Pattern.DOTALL);
				Matcher m = p.matcher(xml);
				StringReader in = new StringReader(m.replaceAll("<report_lines></report_lines>"));
				SAXBuilder builder = new SAXBuilder();
				// Do not resolve external entities
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document doc = builder.build(in);
				// This first report only holds a place. Reports are created and collected as
				// payment_voucher_report elements are met.
				walkXml(reports, new PaymentVoucherReport(), "", doc, 0, xml);
			}
			catch (IOException ex1)
			{			
				ex1.printStackTrace();
			}
			catch (JDOMException ex2)
			{
				ex2.printStackTrace();
			}
		}
		return reports;
	}
	
	private static void walkXml(final ArrayList reports, PaymentVoucherReport report, final String parentName, final Object node, final int level, final String xml)
	{
		if (node instanceof Element)
		{
			// Process elements
			final Element element = (Element)node;
			if (element.getName().equals("payment_voucher_report"))
			{
				// Create a new report
				report = new PaymentVoucherReport();
			}
			final String elementName = element.getName();
			if (elementName.equals("account"))
			{
				// The account subtree is handed whole to Account.fromXml and is not walked, so its
				// text cannot overwrite report fields such as the title.
				report.account = Account.fromXml(xmlOutputter.outputString(element));
			}
			else if (!elementName.equals("report_lines"))
			{
				final List content = element.getContent();
				final Iterator parts = content.iterator();
				while (parts.hasNext())
				{
					walkXml(reports, report, elementName, parts.next(), level + 1, xml);
				}
			}
			else
			{
				Pattern p = Pattern.compile("<report_lines>.+</report_lines>");
				Matcher m = p.matcher(xml);
				if (m.find())
				{
					report.reportLines = ChequeUtils.removeTags(m.group(), "report_lines");
				}
			}

			// Save the report
			if (element.getName().equalsIgnoreCase("payment_voucher_report"))
			{
				reports.add(report);
			}
		}
		else if (node instanceof Document)
		{
			// Process elements
			final Document document = (Document)node;
			final List content = document.getContent();
			final Iterator parts = content.iterator();
			while (parts.hasNext())
			{
				walkXml(reports, report, parentName, parts.next(), level + 1, xml);
			}
		}
		else if (node instanceof Text)
		{
			// Process text
			final Text text = (Text)node;
			// Text is dispatched on the name of its enclosing element.
			if (parentName.equals("name"))
			{
				report.setTitle(text.getText());
			}
			else if (parentName.equals("password"))
			{
				report.setSubtitle(text.getText());
			}
			else if (parentName.equals("date"))
			{
				try
				{
					// A malformed value is printed and leaves the field unchanged.
					report.setDate(Timestamp.valueOf(text.getText()));
				}
				catch (IllegalArgumentException ex)
				{
					ex.printStackTrace();
				}
			}
			else if (parentName.equals("start_date"))
			{
				try
				{
					report.setStartDate(Timestamp.valueOf(text.getText()));
				}
				catch (IllegalArgumentException ex)
				{
					ex.printStackTrace();
				}
			}
			else if (parentName.equals("end_date"))
			{
				try
				{
					report.setEndDate(Timestamp.valueOf(text.getText()));
				}
				catch (IllegalArgumentException ex)
				{
					ex.printStackTrace();
				}
			}
			else if (parentName.equals("date_range"))
			{
				report.dateRange = text.getText();
			}
			else if (parentName.equals("show_date"))
			{
				report.showDate = Boolean.parseBoolean(text.getText());
			}
			else if (parentName.equals("show_cheque_number"))
			{
				report.showChequeNumber = Boolean.parseBoolean(text.getText());
			}
			else if (parentName.equals("show_payee"))
			{
				report.showPayee = Boolean.parseBoolean(text.getText());
			}
			else if (parentName.equals("generated"))
			{
				// Only "0" and "1" are recognised. Any other value leaves the copies unchanged.
				if (text.getText().equalsIgnoreCase("0"))
				{
					report.setCopies(0);
				}
				else if (text.getText().equalsIgnoreCase("1"))
				{
					report.setCopies(1);
				}
			}
		}
	}
	
	/**
	 * Returns the account for the payment voucher report.
	 * @return The account for the payment voucher report.
	 */
	public final Account getAccount()
	{
		return this.account;
	}
	
	/**
	 * Sets the account for the payment voucher report
	 * @param account The account for the payment voucher report.
	 */
	public final void setAccount(final Account account)
	{
		this.account = account;
	}
	
	/**
	 * Returns the starting date for the payment voucher report.
	 * @return The starting date for the payment voucher report.
	 */
	public final Timestamp getStartDate()
	{
		return this.startDate;
	}
	
	/**
	 * Sets the starting date for the payment voucher report.
	 * @param date The starting date for the payment voucher report.
	 */
	public final void setStartDate(final Timestamp date)
	{
		// A positive time is moved to the start of the same local day, e.g. 14:35:10.250 becomes
		// 00:00:00.000. A zero or negative time, as in the default Timestamp(0), is kept as given.
		// date must not be null.
		if (date.getTime() > 0)
		{
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime()   );
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			this.startDate = new Timestamp(calendar.getTimeInMillis());
		}
		else
		{
			this.startDate = date;
		}
	}
	
	/**
	 * Returns the ending date for the payment voucher report.
	 * @return The ending date for the payment voucher report.
	 */
	public final Timestamp getEndDate()
	{
		return this.endDate;
	}
	
	/**
	 * Sets the ending date for the payment voucher report.
	 * @param date The ending date for the payment voucher report.
	 */
	public final void setEndDate(final Timestamp date)
	{
		// A positive time is moved to 23:59:59.999 of the same local day, so the whole day falls
		// inside the range.
		if (date.getTime() > 0)
		{
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(date.getTime());
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			calendar.set(Calendar.MILLISECOND, 999);
			this.endDate = new Timestamp(calendar.getTimeInMillis());
		}
		else
		{
			this.endDate = date;
		}
	}

	/**
	 * Returns the date range for the payment voucher report.
	 * @return The date range for the payment voucher report.
	 */
	public final String getDateRange()
	{
		return this.dateRange;
	}
	
	/**
	 * Sets the date range for the payment voucher report.
	 * @param range The date range for the payment voucher report.
	 */
	public final void setDateRange(final String range)
	{
		this.dateRange = range;
	}

	/**
	 * Returns whether the payment voucher report entries show dates assigned to them.
	 * @return Whether the payment voucher report entries show dates assigned to them.
	 */
	public final boolean getShowDate()
	{
		return this.showDate;
	}
	
	/**
	 * Sets whether the payment voucher report entries show dates assigned to them.
	 * @param show Whether the payment voucher report entries show dates assigned to them.
	 */
	public final void setShowDate(final boolean show)
	{
		this.showDate = show;
	}
	
	/**
	 * Returns whether the payment voucher report entries show numbers assigned to them.
	 * @return Whether the payment voucher report entries show numbers assigned to them.
	 */
	public final boolean getShowChequeNumber()
	{
		return this.showChequeNumber;
	}
	
	/**
	 * Sets whether the payment voucher entries show numbers assigned to them.
	 * @param show Whether the payment voucher entries show numbers assigned to them.
	 */
	public final void setShowChequeNumber(final boolean show)
	{
		this.showChequeNumber = show;
	}
	
	/**
	 * Returns whether the payment voucher entries show payees assigned to them.
	 * @return Whether the payment voucher entries show payees assigned to them.
	 */
	public final boolean getShowPayee()
	{
		return this.showPayee;
	}
	
	/**
	 * Sets whether the payment voucher entries show payees assigned to them.
	 * @param show Whether the payment voucher entries show payees assigned to them.
	 */
	public final void setShowPayee(final boolean show)
	{
		this.showPayee = show;
	}

	// The payment voucher report window's builder and listeners use these names for the settings
	// above.

	public final Timestamp getFromDate()
	{
		return getStartDate();
	}

	public final void setFromDate(final Timestamp date)
	{
		setStartDate(date);
	}

	public final Timestamp getToDate()
	{
		return getEndDate();
	}

	public final void setToDate(final Timestamp date)
	{
		setEndDate(date);
	}

	public final String getRange()
	{
		return getDateRange();
	}

	public final void setRange(final String range)
	{
		setDateRange(range);
	}

	public final String getReportName()
	{
		return getName();
	}

	public final boolean isShowDate()
	{
		return getShowDate();
	}

	public final boolean isShowNumber()
	{
		return getShowChequeNumber();
	}

	public final boolean isShowPayee()
	{
		return getShowPayee();
	}
}
