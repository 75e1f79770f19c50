/*
 * Builds a cheque status report for one account and converts it to and from XML for a stylesheet.
 * A search in buildXml runs loadCheques, which works out a date range, queries the account's
 * cheques, and splits the list across worker threads, each given a sublist and a ChequeTotals slot
 * in partitions. filterCheques re-reads a cheque's file and keeps it only if it passes the
 * print-date, cheque-number and status filters. The shared entries set skips a file path already
 * seen in the same load, and showHeader with the choice monitor lets buildXml wait until a load
 * has finished. A successful result is cached through setRemarks, and parseReport and
 * collectReport read such XML back into report objects.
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
 * Cheque status report.
 * 
 * An array list of cheques from the specified account and the specified date range will be loaded.
 * Upon search, each element of the array list will be copied to either an array of outstanding
 * cheques or clear cheques.
 */
public final class ChequeStatusReport extends XslReport
{
  /**
   * The default of epoch 0 means unset; setStartDate snaps any positive time to local midnight,
   * and the field is used only when dateRange is CUSTOM.
   */
  private Timestamp startDate = new Timestamp(0);
  // Start of date range.

  private Timestamp endDate = new Timestamp(0);
  // End of date range.

  private long startChequeNumber = -1;
  // Starting cheque number.

  private long endChequeNumber = -1;
  // Ending cheque number.

  private Account account = null;
  // The account.

  private String showType = "all";
  // Option to show cheque, can be all|outstanding|clear.

  private ArrayList outstandingCheques = new ArrayList();
  // Array of outstanding cheques.

  private long outstandingNumber = 0;
  // Total number of outstanding cheques.  

  private double outstandingAmount = 0;
  // Total amount of outstanding cheques.

  private ArrayList clearCheques = new ArrayList();
  // Array of clear cheques.

  private long clearNumber = 0;
  // Total number of cleared cheques.

  private double clearAmount = 0;
  // Total amount of cleared cheques.

  private boolean loadFailed = false;
  // True when the last load hit a database error.

  private boolean showDate = false;
  // Show cheque date checkbox.

  private boolean showChequeNumber = false;
  // Show cheque number checkbox.

  private boolean showPayee = false;
  // Show payee checkbox.

  private boolean showAmount = false;
  // Show amount checkbox.

  private boolean showParticulars = false;
  // Show particulars checkbox.

  private boolean showAuditCode = false;
  // Show audit code checkbox.

  private boolean showStatus = false;
  // Show status checkbox.

  private boolean showBack = false;
  // Show back checkbox.

  private boolean showRemarks = false;
  // Show remarks checkbox.

  private boolean showPvNumber = false;
  // Show PV number checkbox.

  private boolean showPrintedDate = false;
  // Show printed date checkbox.

  private String dateSearch = "DATE_BY_CHEQUE";
  // Option to show cheque by cheque date or printed date.

  private Timestamp printStartDate = new Timestamp(0);
  // For print date search: start of date range.

  private Timestamp printEndDate = new Timestamp(0);
  // For print date search: end of date range.

  private String dateRange = "CUSTOM";
  // Option for predefined dates, can be CUSTOM|CURRENT|PREVIOUS|TODAY|YESTERDAY.

  // Partition objects.
  ChequeTotals[] partitions;
  // Number of worker threads of the last load: 1 for fewer than 10 cheques, else 5.
  int threadCount = 5;

  /**
   * Creates a ChequeStatusReport object.
   */
  public ChequeStatusReport()
  {
    // The same "csr" string is the extension that buildXml sets on the numbering record.
    super("csr");

    // These assignments repeat the field initialisers, so a new report starts with a cheque-date
    // search and epoch-0 print bounds.
    this.dateSearch = "DATE_BY_CHEQUE";
    this.printStartDate = new Timestamp(0);
    this.printEndDate = new Timestamp(0);
  }

  /**
   * Converts this cheque status report object into an xml string.
   * 
   * @return An xml string.
   */
  @Override
  public final String renderXml()
  {
    // The settings are written as flat elements with no root; buildXml wraps them. Title and
    // subtitle go under name and password, which are the tag names collectReport reads back. The
    // dates use Timestamp.toString, which Timestamp.valueOf in collectReport can parse again.
    StringBuffer sb = new StringBuffer();

    sb.append("<name>" + ChequeUtils.escapeHtml(this.getTitle()) + "</name>");
    sb.append("<password>" + ChequeUtils.escapeHtml(this.getSubtitle()) + "</password>");
    sb.append("<start_date>" + this.startDate + "</start_date>");
    sb.append("<end_date>" + this.endDate + "</end_date>");
    sb.append("<start_cheque_number>" + this.startChequeNumber + "</start_cheque_number>");
    sb.append("<end_cheque_number>" + this.endChequeNumber + "</end_cheque_number>");
    sb.append("<show_type>" + this.showType + "</show_type>");

    // Stays "0.00" unless balanceFormats holds an entry for the account id.
    String subunit = "0.00";
    String currency = MainFrame.numberStyle;
    try
    {
      // The account is reloaded from the database on every render before its XML is appended, and
      // the finally block closes the connection even when the load throws.
      Connection con = DatabaseManager.getConnection();

      try
      {
        if (this.account != null)
        {
          this.account.load(con);
          sb.append(this.account.toXml());
        }
      }
      finally
      {
        con.close();
      }

      // This is skipped if getting the connection or loading the account throws. The exception is
      // only printed, so the XML still completes, with no account element and a subunit of "0.00".
      if (this.account != null && MainFrame.balanceFormats.containsKey(this.account.getId()))
        subunit = (String) MainFrame.balanceFormats.get(this.account.getId());
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (AppException ae)
    {
      ae.printStackTrace();
    }

    // The currency is written lower-cased, so numberStyle must not be null here.
    sb.append("<currency>" + currency.toLowerCase() + "</currency>");
    sb.append("<subunit>" + subunit + "</subunit>");

    sb.append("<show_date>" + this.showDate + "</show_date>");
    sb.append("<show_cheque_number>" + this.showChequeNumber + "</show_cheque_number>");
    sb.append("<show_payee>" + this.showPayee + "</show_payee>");
    sb.append("<show_amount>" + this.showAmount + "</show_amount>");
    sb.append("<show_particulars>" + this.showParticulars + "</show_particulars>");
    sb.append("<show_audit_code>" + this.showAuditCode + "</show_audit_code>");
    sb.append("<show_status>" + this.showStatus + "</show_status>");
    sb.append("<show_back>" + this.showBack + "</show_back>");
    sb.append("<show_remarks>" + this.showRemarks + "</show_remarks>");
    sb.append("<show_pv_number>" + this.showPvNumber + "</show_pv_number>");
    sb.append("<show_printed_date>" + this.showPrintedDate + "</show_printed_date>");
    sb.append("<date_range>" + this.dateRange + "</date_range>");
    sb.append("<date_search>" + this.dateSearch + "</date_search>");

    return sb.toString();
  }

  /**
   * Converts this cheque status report object into an xml string.
   * 
   * @param incNvng True to include the numbering details.
   * @param srch If true: Don't return last search, search again.
   * 
   * @return An xml string.
   */
  @Override
  public final String buildXml(boolean incNvng, boolean srch)
  {
    // When no search is asked for and an earlier result is cached, that string is returned exactly
    // as stored and incNvng is ignored.
    if (!srch && getRemarks().length() > 0)
      return getRemarks();

    if (srch)
    {
      // loadCheques is synchronized and sets showHeader to true before it returns, so the loop
      // normally exits at once. It waits on choice only if another load has cleared showHeader in
      // the meantime. An interrupt is swallowed and the flag is checked again.
      this.loadCheques();
      while (!this.showHeader)
      {
        synchronized (this.choice)
        {
          try
          {
            this.choice.wait();
          }
          catch (InterruptedException e)
          {
          }
        }
      }
    }

    // The root element holds the superclass date XML first, then the settings, optional numbering,
    // cheque lists, totals and column widths.
    StringBuffer sb = new StringBuffer();

    sb.append("<cheque_status_report>");

    sb.append(super.getDateXml());

    sb.append(this.renderXml());

    if (incNvng)
    {
      try
      {
        // A SQLException here is dropped silently and an AppException is printed. Either way the
        // numbering element is left out and the rest of the report is still built.
        Connection con = DatabaseManager.getConnection();

        try
        {
          ChequeNumbering nvng = new ChequeNumbering();
          nvng.setExt("csr");
          // Every call with incNvng set loads a numbering record before its XML is appended. If the
          // load fails, the numbering XML is left out.
          nvng.load(con);

          sb.append(nvng.toXml());
        }
        finally
        {
          con.close();
        }
      }
      catch (SQLException sqle)
      {
      }
      catch (AppException ae)
      {
        ae.printStackTrace();
      }
    }

    // After a failed load these lists and totals are the empty, zero values that loadCheques reset
    // at its start, because the reset happens before the connection is opened.
    sb.append(Cheque.toNamedXmlList(this.outstandingCheques, "outstanding_cheque"));
    sb.append("<outstanding_cheque_number>" + this.outstandingNumber + "</outstanding_cheque_number>");
    sb.append("<outstanding_cheque_amount>" + this.outstandingAmount + "</outstanding_cheque_amount>");

    sb.append(Cheque.toNamedXmlList(this.clearCheques, "clear_cheque"));
    sb.append("<clear_cheque_number>" + this.clearNumber + "</clear_cheque_number>");
    sb.append("<clear_cheque_amount>" + this.clearAmount + "</clear_cheque_amount>");

    // Set the autogenerated values.
    sb.append("<generated>" + this.getCopies() + "</generated>");

    // Each shown column gets a relative weight and hidden columns stay 0. The weights are then
    // scaled to a paper width of 280 and truncated. Example with date, number, payee and amount
    // shown: total 20+19+50+28 = 117, date 20/117*280 = 47.86 gives 47, number 45.47 gives 45,
    // payee 119.66 gives 119, amount 67.01 gives 67. That sums to 278, since truncation can lose
    // up to one unit per column.
    int totalWidth = 0;
    int widthDate = 0;
    int widthChequeNumber = 0;
    int widthPayee = 0;
    int widthAmount = 0;
    int widthParticulars = 0;
    int widthAuditCode = 0;
    int widthStatus = 0;
    int widthBack = 0;
    int widthRemarks = 0;
    int widthPvNumber = 0;
    int widthPrintedDate = 0;

    // Relative column widths.
    if (this.showDate)
    {
      widthDate = 20;
      totalWidth += widthDate;
    }

    if (this.showChequeNumber)
    {
      widthChequeNumber = 19;
      totalWidth += widthChequeNumber;
    }

    if (this.showPayee)
    {
      widthPayee = 50;
      totalWidth += widthPayee;
    }

    if (this.showAmount)
    {
      widthAmount = 28;
      totalWidth += widthAmount;
    }

    if (this.showParticulars)
    {
      widthParticulars = 40;
      totalWidth += widthParticulars;
    }

    if (this.showAuditCode)
    {
      widthAuditCode = 25;
      totalWidth += widthAuditCode;
    }

    if (this.showStatus)
    {
      widthStatus = 19;
      totalWidth += widthStatus;
    }

    if (this.showBack)
    {
      widthBack = 30;
      totalWidth += widthBack;
    }

    if (this.showRemarks)
    {
      widthRemarks = 30;
      totalWidth += widthRemarks;
    }

    if (this.showPvNumber)
    {
      widthPvNumber = 19;
      totalWidth += widthPvNumber;
    }

    if (this.showPrintedDate)
    {
      widthPrintedDate = 24;
      totalWidth += widthPrintedDate;
    }

    // Specifies how wide the paper is.
    double paperWidth = 280;

    // Update the column widths in paper size.
    widthDate = (int) ((widthDate / (double) totalWidth) * paperWidth);
    // With no column shown, totalWidth is 0, so 0/0.0 is NaN, and casting NaN to int gives 0, so
    // every width comes out as 0.
    widthChequeNumber = (int) ((widthChequeNumber / (double) totalWidth) * paperWidth);
    widthPayee = (int) ((widthPayee / (double) totalWidth) * paperWidth);
    widthAmount = (int) ((widthAmount / (double) totalWidth) * paperWidth);
    widthParticulars = (int) ((widthParticulars / (double) totalWidth) * paperWidth);
    widthAuditCode = (int) ((widthAuditCode / (double) totalWidth) * paperWidth);
    widthStatus = (int) ((widthStatus / (double) totalWidth) * paperWidth);
    widthBack = (int) ((widthBack / (double) totalWidth) * paperWidth);
    widthRemarks = (int) ((widthRemarks / (double) totalWidth) * paperWidth);
    widthPvNumber = (int) ((widthPvNumber / (double) totalWidth) * paperWidth);
    widthPrintedDate = (int) ((widthPrintedDate / (double) totalWidth) * paperWidth);

    // The widths are written in the same fixed order for every report, with 0 for hidden columns.
    sb.append("<width_date>" + widthDate + "</width_date>");
    sb.append("<width_cheque_number>" + widthChequeNumber + "</width_cheque_number>");
    sb.append("<width_payee>" + widthPayee + "</width_payee>");
    sb.append("<width_amount>" + widthAmount + "</width_amount>");
    sb.append("<width_particulars>" + widthParticulars + "</width_particulars>");
    sb.append("<width_audit_code>" + widthAuditCode + "</width_audit_code>");
    sb.append("<width_status>" + widthStatus + "</width_status>");
    sb.append("<width_back>" + widthBack + "</width_back>");
    sb.append("<width_remarks>" + widthRemarks + "</width_remarks>");
    sb.append("<width_pv_number>" + widthPvNumber + "</width_pv_number>");
    sb.append("<width_printed_date>" + widthPrintedDate + "</width_printed_date>");

    sb.append("</cheque_status_report>");

    // Caches the result for the next call that does not search, unless the last search failed.
    if (!this.loadFailed)
      this.setRemarks(sb.toString());
    // A failed search is returned but not cached, so the next call without a search returns the
    // last successful result.
    return sb.toString();
  }

  /**
   * Loads all cheques by date range.
   */
  private synchronized void loadCheques()
  {
    // A new concurrent set is created for each load, so duplicate file paths are detected within
    // one load across all worker threads. The set's add call is atomic.
    this.entries = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    this.loadFailed = false;

    try
    {
      // The totals are cleared before any database work, so every early failure leaves an empty
      // report rather than stale numbers.
      this.outstandingNumber = 0;
      this.outstandingAmount = 0;
      this.outstandingCheques.clear();

      this.clearNumber = 0;
      this.clearAmount = 0;
      this.clearCheques.clear();

      /*
       * Get ongoing date range.
       */
      Timestamp dateRangeStart = null;
      Timestamp dateRangeEnd = null;

      // CURRENT covers the whole of this month in the default time zone. For a 30-day month it
      // runs from day 1 at 00:00:00.000 to day 30 at 23:59:59.999.
      if (this.dateRange.equalsIgnoreCase("CURRENT"))
      {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Setting year, month and date with zeros resets the time of day; the milliseconds are
        // cleared on the next line.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        dateRangeStart = new Timestamp(cal.getTimeInMillis());

        cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        dateRangeEnd = new Timestamp(cal.getTimeInMillis());
      }
      else if (this.dateRange.equalsIgnoreCase("PREVIOUS"))
      {
        Calendar cal = Calendar.getInstance();
        // PREVIOUS moves back one month before choosing the day. Calendar.add clamps the day of
        // month, and the day is then set to 1 for the start, or to the last day of that earlier
        // month for the end.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        dateRangeStart = new Timestamp(cal.getTimeInMillis());

        cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        dateRangeEnd = new Timestamp(cal.getTimeInMillis());
      }
      else if (this.dateRange.equalsIgnoreCase("TODAY"))
      {
        // TODAY covers midnight to 23:59:59.999 of the current local day.
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        dateRangeStart = new Timestamp(cal.getTimeInMillis());

        cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        dateRangeEnd = new Timestamp(cal.getTimeInMillis());
      }
      else if (this.dateRange.equalsIgnoreCase("YESTERDAY"))
      {
        Calendar cal = Calendar.getInstance();
        // Subtracting a day through Calendar.add rolls back across month and year boundaries.
        cal.add(Calendar.DATE, -1);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        dateRangeStart = new Timestamp(cal.getTimeInMillis());

        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        dateRangeEnd = new Timestamp(cal.getTimeInMillis());
      }
      else if (this.dateRange.equalsIgnoreCase("CUSTOM"))
      {
        // The CUSTOM bounds were already snapped by the setters. Any dateRange not matched above
        // leaves both bounds null.
        dateRangeStart = new Timestamp(this.startDate.getTime());
        dateRangeEnd = new Timestamp(this.endDate.getTime());
      }

      /*
       * Special treatment for date by print.
       */
      if (this.dateSearch.equals("DATE_BY_PRINT"))
      {
        // For a print-date search the computed range moves to the print bounds and the query gets
        // null bounds. filterCheques then checks each cheque's printed date against printStartDate
        // and printEndDate.
        this.printStartDate = dateRangeStart;
        this.printEndDate = dateRangeEnd;

        dateRangeStart = null;
        dateRangeEnd = null;
      }

      Connection con = DatabaseManager.getConnection();

      try
      {
      Account acc = new Account();
      // account must have been set before a search. A fresh Account with the same id is loaded,
      // and its id selects the cheques.
      acc.setId(this.account.getId());
      acc.load(con);

      // Load cheques from database.
      ArrayList loadList = Cheque.loadByDateRange(con, acc.getId(), dateRangeStart, dateRangeEnd);

      // Stays false while the workers run, so a buildXml caller waiting on choice keeps waiting
      // until the end of this method.
      this.showHeader = false;

      // Example of the split: 23 cheques give 5 threads with size 4, as [0,4), [4,8), [8,12),
      // [12,16), and a last slice of [16,23) that takes the remainder. Three cheques give one
      // thread over [0,3), and an empty list gives one thread over an empty slice.
      if (loadList.size() < 10)
        this.threadCount = 1;
      else
        this.threadCount = 5;

      Thread[] threads = new Thread[this.threadCount];
      int size = loadList.size() / this.threadCount;
      this.partitions = new ChequeTotals[this.threadCount];

      for (int i = 0; i < this.threadCount; i++)
      {
        int left = i * size;
        int right = Math.min((i + 1) * size, loadList.size());

        if (i == this.threadCount - 1)
          right = loadList.size();

        // Each slice is a subList view of loadList, so loadList must not be changed while the
        // workers run.
        List list = loadList.subList(left, right);

        int index = i;

        // Each worker gets its own pre-created totals slot and its index, so the merge step below
        // reads one ChequeTotals per thread.
        this.partitions[index] = new ChequeTotals(this);

        threads[i] = new Thread(new ChequeLoader2(this, index, list));
      }

      // All threads are started before any is joined, so the slices are processed at the same
      // time.
      for (int i = 0; i < this.threadCount; i++)
        threads[i].start();

      for (int i = 0; i < this.threadCount; i++)
      {
        try
        {
          // If a join is interrupted the exception is printed and the method moves on without
          // waiting for that thread, whose slot may then be merged before it is complete.
          threads[i].join();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }

      // The partitions are merged in index order: the lists are concatenated, the counts added,
      // and the amounts summed as doubles.
      for (int i = 0; i < this.threadCount; i++)
      {
        this.outstandingCheques.addAll(this.partitions[i].getOutstanding());
        this.outstandingNumber += this.partitions[i].getOutstandingCount();
        this.outstandingAmount += this.partitions[i].getOutstandingAmount();

        this.clearCheques.addAll(this.partitions[i].getCleared());
        this.clearNumber += this.partitions[i].getClearedCount();
        this.clearAmount += this.partitions[i].getClearedAmount();
      }
      }
      finally
      {
        // The connection is closed whether the load succeeds or throws.
        con.close();
      }
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      // A failed load stops buildXml from caching the result and keeps the previous report date.
      this.loadFailed = true;
    }
    catch (AppException ae)
    {
      ae.printStackTrace();
      this.loadFailed = true;
    }

    // Set even after a failure, so a waiter in buildXml is never left blocked. notifyAll must be
    // called while holding the choice monitor.
    this.showHeader = true;

    synchronized (this.choice)
    {
      this.choice.notifyAll();
    }

    // The report date is the time of this search; a failed search keeps the previous date.
    if (!this.loadFailed)
      this.setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
  }

  /**
   * Filters cheques by the specified date range, cheque number and status.
   * 
   * @param loadList The cheque list to filter.
   */
  ChequeTotals filterCheques(List loadList)
  {
    /*
     * Filter and add to cheque totals.
     */
    ChequeTotals ct = new ChequeTotals(this);

    // Null and voided cheques are skipped before their file is touched.
    Iterator i = loadList.iterator();
    while (i.hasNext())
    {
      Cheque cheque = (Cheque) i.next();
      if (cheque == null || cheque.isVoided())
        continue;

      File f = cheque.getFile();

      // The path is claimed before the existence check, so a second entry for the same file is
      // skipped even when the file is missing.
      if (!this.entries.add(f.getAbsolutePath()))
        continue;

      if (f.exists())
      {
        try
        {
          // An empty text, a missing file or an IOException drops the cheque without any message.
          String temp = ChequeBook.readChequeText(f);
          if (temp.length() > 0)
          {
            // Do trimming.
            temp = temp.substring(temp.indexOf("\n") + 1);
            // The first two lines are removed before parsing. Example: "A\nB\n<x/>" becomes
            // "B\n<x/>", then index is 1, and substring(1).trim() gives "<x/>". If no second
            // newline exists, index is -1 and the StringIndexOutOfBoundsException below drops the
            // cheque.
            int index = temp.indexOf("\n");

            try
            {
              Cheque c = Cheque.fromXml(temp.substring(index).trim());

              // Filter by date range.
              boolean inDateRange = true;

              // The comparison is exact and case-sensitive; any other dateSearch value counts as a
              // cheque-date search.
              if (this.dateSearch.equals("DATE_BY_PRINT"))
              {
                inDateRange = false;

                // A printed date within the first five days of the epoch counts as not printed.
                if (c.getPrintedOn().before(new Timestamp(24 * 60 * 60 * 1000 * 5)))
                  inDateRange = false;
                else if (ChequeUtils.isWithinRange(c.getPrintedOn(), this.printStartDate, this.printEndDate))
                  inDateRange = true;
              }

              // For cheque-date search inDateRange stays true, because the database query already applied
              // the date bounds.
              if (!inDateRange)
                continue;

              // Filter by cheque number.
              boolean inNumberRange = false;

              // -1 means no bound on that side. Example: start 100 and end -1 keep cheques
              // numbered 100 and above, and both -1 keep every cheque.
              if (this.startChequeNumber != -1 && this.endChequeNumber != -1)
              {
                inNumberRange = (c.getChequeNumber() >= this.startChequeNumber && c.getChequeNumber() <= this.endChequeNumber);
              }
              else if (this.startChequeNumber != -1)
              {
                inNumberRange = (c.getChequeNumber() >= this.startChequeNumber);
              }
              else if (this.endChequeNumber != -1)
              {
                inNumberRange = (c.getChequeNumber() <= this.endChequeNumber);
              }
              else
              {
                inNumberRange = true;
              }

              if (!inNumberRange)
                continue;

              // Filter by cheque status.
              boolean statusMatches = false;

              // showType is matched without regard to case, but the cheque status must equal
              // "OUTSTANDING" or "CLEAR" exactly. Any other showType lets no cheque through.
              if (this.showType.equalsIgnoreCase("all"))
              {
                statusMatches = true;
              }
              else if (this.showType.equalsIgnoreCase("outstanding") && c.getStatus().equals("OUTSTANDING"))
              {
                statusMatches = true;
              }
              else if (this.showType.equalsIgnoreCase("clear") && c.getStatus().equals("CLEAR"))
              {
                statusMatches = true;
              }

              // inDateRange and inNumberRange are already true at this point, so only statusMatches decides. The PV number file
              // is read only when that column is shown.
              if (inDateRange && inNumberRange && statusMatches)
              {
                // Show or hide PV numbers.
                if (this.showPvNumber)
                  c.setChqPavNumber(PaymentVoucher.readPavNumber(f));

                // A cheque reaches the totals only after passing all three filters, with its PV
                // number filled in when that column is shown.
                ct.addCheque(c);
              }
            }
            catch (StringIndexOutOfBoundsException sioobe)
            {
            }
          }
        }
        catch (IOException ioe)
        {
        }
      }
    }

    // A new ChequeTotals is returned on every call, and this method does not store it in
    // partitions.
    return ct;
  }

  /**
   * The static outputter is replaced on every call and is shared with collectReport. Input that is
   * empty or only whitespace returns an empty list. A parse error is printed and also returns an
   * empty list, since no report was collected.
   */
  public static ArrayList parseReport(String xml)
  {
    ChequeStatusReport.xmlOutputter = new XMLOutputter();

    ArrayList list = new ArrayList();

    if (xml.trim().length() > 0)
    {
      try
      {
        // The cheque list elements are removed before parsing, matched lazily across lines, so the
        // returned reports carry the parsed counts and amounts but leave their cheque lists empty.
        Pattern p1 = Pattern.compile("<outstanding_cheque>(.*?)</outstanding_cheque>", Pattern.DOTALL);
        Matcher m1 = p1.matcher(xml);
        xml = m1.replaceAll("");

        Pattern p2 = Pattern.compile("<clear_cheque>(.*?)</clear_cheque>", Pattern.DOTALL);
        Matcher m2 = p2.matcher(xml);
        xml = m2.replaceAll("");

        StringReader sr = new StringReader(xml);
        SAXBuilder builder = new SAXBuilder();
        // Do not resolve external entities or DTDs.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(sr);

        // The walk starts with a placeholder report that is never added; each cheque_status_report
        // element replaces it with a new one.
        ChequeStatusReport.collectReport(list, new ChequeStatusReport(), "", doc, 0, xml);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (JDOMException e)
      {
        e.printStackTrace();
      }
    }

    return list;
  }

  /**
   * Walks the tree recursively. A cheque_status_report element starts a new report, which is added
   * to list only after all its children have filled it. Each text node is handled according to the
   * name of its immediate parent element.
   */
  private static void collectReport(ArrayList list, ChequeStatusReport report, String parent, Object content, int level, String xml)
  {
    if (content instanceof Element)
    {
      Element ele = (Element) content;

      if (ele.getName().equals("cheque_status_report"))
        report = new ChequeStatusReport();

      String eleName = ele.getName();

      // Only these three element names are parsed from their serialized XML; every other element
      // is walked further, with its own name passed down as the parent.
      if (eleName.equals("outstanding_cheque"))
      {
        report.outstandingCheques = Cheque.parseXmlList(ChequeStatusReport.xmlOutputter.outputString(ele));
      }
      else if (eleName.equals("clear_cheque"))
      {
        report.clearCheques = Cheque.parseXmlList(ChequeStatusReport.xmlOutputter.outputString(ele));
      }
      else if (eleName.equals("account"))
      {
        // The account is rebuilt from its serialized element, so the report keeps it without a
        // database load.
        report.account = Account.fromXml(ChequeStatusReport.xmlOutputter.outputString(ele));
      }
      else
      {
        List contentList = ele.getContent();
        Iterator i = contentList.iterator();
        while (i.hasNext())
        {
          Object o = i.next();
          ChequeStatusReport.collectReport(list, report, eleName, o, level + 1, xml);
        }
      }

      if (ele.getName().equalsIgnoreCase("cheque_status_report"))
        list.add(report);
    }
    else if (content instanceof Document)
    {
      // The document's top-level content is passed on with an unchanged parent name.
      Document doc = (Document) content;
      List contentList = doc.getContent();
      Iterator i = contentList.iterator();
      while (i.hasNext())
      {
        Object o = i.next();
        ChequeStatusReport.collectReport(list, report, parent, o, level + 1, xml);
      }
    }
    else if (content instanceof Text)
    {
      Text text = (Text) content;

      if (parent.equals("name"))
      {
        report.setTitle(text.getText());
      }
      else if (parent.equals("password"))
      {
        report.setSubtitle(text.getText());
      }
      else if (parent.equals("date"))
      {
        try
        {
          // Timestamp.valueOf needs the text in the "yyyy-mm-dd hh:mm:ss" form with optional
          // fractional seconds, which matches Timestamp.toString. Text that does not parse is
          // printed and leaves the field unchanged.
          report.setDate(Timestamp.valueOf(text.getText()));
        }
        catch (IllegalArgumentException iae)
        {
          iae.printStackTrace();
        }
      }
      else if (parent.equals("start_date"))
      {
        try
        {
          // Going through the setter snaps the parsed value to midnight again, just as the end
          // date below is snapped to 23:59:59.999.
          report.setStartDate(Timestamp.valueOf(text.getText()));
        }
        catch (IllegalArgumentException iae)
        {
          iae.printStackTrace();
        }
      }
      else if (parent.equals("end_date"))
      {
        try
        {
          report.setEndDate(Timestamp.valueOf(text.getText()));
        }
        catch (IllegalArgumentException iae)
        {
          iae.printStackTrace();
        }
      }
      else if (parent.equals("show_type"))
      {
        report.showType = text.getText();
      }
      else if (parent.equals("date_range"))
      {
        report.dateRange = text.getText();
      }
      else if (parent.equals("date_search"))
      {
        report.dateSearch = text.getText();
      }
      else if (parent.equals("start_cheque_number"))
      {
        try
        {
          // A value that is not a number falls back to -1, which means no bound; the counts and
          // amounts below fall back to 0.
          report.startChequeNumber = Long.parseLong(text.getText());
        }
        catch (NumberFormatException nfe)
        {
          report.startChequeNumber = -1;
        }
      }
      else if (parent.equals("end_cheque_number"))
      {
        try
        {
          report.endChequeNumber = Long.parseLong(text.getText());
        }
        catch (NumberFormatException nfe)
        {
          report.endChequeNumber = -1;
        }
      }
      else if (parent.equals("outstanding_cheque_number"))
      {
        try
        {
          report.outstandingNumber = Long.parseLong(text.getText());
        }
        catch (NumberFormatException nfe)
        {
          report.outstandingNumber = 0;
        }
      }
      else if (parent.equals("outstanding_cheque_amount"))
      {
        try
        {
          report.outstandingAmount = Double.parseDouble(text.getText());
        }
        catch (NumberFormatException nfe)
        {
          report.outstandingAmount = 0;
        }
      }
      else if (parent.equals("clear_cheque_number"))
      {
        try
        {
          report.clearNumber = Long.parseLong(text.getText());
        }
        catch (NumberFormatException nfe)
        {
          report.clearNumber = 0;
        }
      }
      else if (parent.equals("clear_cheque_amount"))
      {
        try
        {
          report.clearAmount = Double.parseDouble(text.getText());
        }
        catch (NumberFormatException nfe)
        {
          report.clearAmount = 0.0;
        }
      }
      else if (parent.equals("show_date"))
      {
        // Boolean.parseBoolean returns true only for "true", ignoring case, so any other text
        // hides the column.
        report.showDate = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_cheque_number"))
      {
        report.showChequeNumber = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_payee"))
      {
        report.showPayee = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_amount"))
      {
        report.showAmount = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_particulars"))
      {
        report.showParticulars = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_audit_code"))
      {
        report.showAuditCode = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_status"))
      {
        report.showStatus = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_back"))
      {
        report.showBack = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_remarks"))
      {
        report.showRemarks = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_pv_number"))
      {
        report.showPvNumber = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("show_printed_date"))
      {
        report.showPrintedDate = Boolean.parseBoolean(text.getText());
      }
      else if (parent.equals("generated"))
      {
        // Only "0" and "1" change the copies; any other text keeps the value the new report
        // started with.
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

  public final Timestamp getStartDate()
  {
    return startDate;
  }

  /**
   * A positive time is snapped to 00:00:00.000 local time on the same day. Zero or negative values
   * are stored as they are, so the epoch-0 default still means unset.
   */
  public final void setStartDate(Timestamp startDate)
  {
    if (startDate.getTime() > 0)
    {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(startDate.getTime());
      cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
      cal.set(Calendar.MILLISECOND, 0);

      this.startDate = new Timestamp(cal.getTimeInMillis());
    }
    else
    {
      this.startDate = startDate;
    }
  }

  public final Timestamp getEndDate()
  {
    return endDate;
  }

  public final void setEndDate(Timestamp endDate)
  {
    // A positive time is moved to 23:59:59.999 on the same local day, so the custom range includes
    // the whole end day.
    if (endDate.getTime() > 0)
    {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(endDate.getTime());
      cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
      cal.set(Calendar.MILLISECOND, 999);

      this.endDate = new Timestamp(cal.getTimeInMillis());
    }
    else
    {
      this.endDate = endDate;
    }
  }

  public final Account getAccount()
  {
    return account;
  }

  public final void setAccount(Account account)
  {
    // loadCheques reads this account's id, and renderXml reloads the account on every render.
    this.account = account;
  }

  public final String getShowType()
  {
    return showType;
  }

  public final void setShowType(String showType)
  {
    // Expected values are all, outstanding or clear, matched without regard to case; any other
    // value keeps every cheque out.
    this.showType = showType;
  }

  public final boolean isShowDate()
  {
    return showDate;
  }

  public final void setShowDate(boolean showDate)
  {
    this.showDate = showDate;
  }

  public final boolean isShowChequeNumber()
  {
    return showChequeNumber;
  }

  public final void setShowChequeNumber(boolean showChequeNumber)
  {
    this.showChequeNumber = showChequeNumber;
  }

  public final boolean isShowPayee()
  {
    return showPayee;
  }

  public final void setShowPayee(boolean showPayee)
  {
    this.showPayee = showPayee;
  }

  public final boolean isShowAmount()
  {
    return showAmount;
  }

  public final void setShowAmount(boolean showAmount)
  {
    this.showAmount = showAmount;
  }

  public final boolean isShowParticulars()
  {
    return showParticulars;
  }

  public final void setShowParticulars(boolean showParticulars)
  {
    this.showParticulars = showParticulars;
  }

  public final boolean isShowAuditCode()
  {
    return showAuditCode;
  }

  public final void setShowAuditCode(boolean showAuditCode)
  {
    this.showAuditCode = showAuditCode;
  }

  public final boolean isShowStatus()
  {
    return showStatus;
  }

  public final void setShowStatus(boolean showStatus)
  {
    this.showStatus = showStatus;
  }

  public final boolean isShowBack()
  {
    return showBack;
  }

  public final void setShowBack(boolean showBack)
  {
    this.showBack = showBack;
  }

  public final String getDateRange()
  {
    return dateRange;
  }

  public final void setDateRange(String dateRange)
  {
    // A value other than CURRENT, PREVIOUS, TODAY, YESTERDAY or CUSTOM, in any case, leaves the
    // query with null bounds.
    this.dateRange = dateRange;
  }

  public final long getStartChequeNumber()
  {
    return startChequeNumber;
  }

  public final void setStartChequeNumber(long startChequeNumber)
  {
    this.startChequeNumber = startChequeNumber;
  }

  public final long getEndChequeNumber()
  {
    return endChequeNumber;
  }

  public final void setEndChequeNumber(long endChequeNumber)
  {
    this.endChequeNumber = endChequeNumber;
  }

  public final boolean isShowRemarks()
  {
    return showRemarks;
  }

  public final void setShowRemarks(boolean showRemarks)
  {
    this.showRemarks = showRemarks;
  }

  public final boolean isShowPvNumber()
  {
    return showPvNumber;
  }

  public final void setShowPvNumber(boolean showPvNumber)
  {
    this.showPvNumber = showPvNumber;
  }

  public final boolean isShowPrintedDate()
  {
    return showPrintedDate;
  }

  public final void setShowPrintedDate(boolean showPrintedDate)
  {
    this.showPrintedDate = showPrintedDate;
  }

  public final String getDateSearch()
  {
    return dateSearch;
  }

  public final void setDateSearch(String dateSearch)
  {
    // Only the exact string "DATE_BY_PRINT" selects print-date filtering; anything else searches
    // by cheque date.
    this.dateSearch = dateSearch;
  }

  // The cheque status report window's builder and listeners use these names for the settings
  // above. The status filter is the show type (all, outstanding or clear) and the from/to
  // "amounts" are the cheque number bounds (-1 for none).

  public final String getStatusFilter() {
    return getShowType();
  }

  public final void setStatusFilter(String status) {
    setShowType(status);
  }

  public final long getNumberFrom() {
    return getStartChequeNumber();
  }

  public final long getNumberTo() {
    return getEndChequeNumber();
  }

  public final void setFromAmount(long number) {
    // The value is a cheque number, compared against each cheque's number in filterCheques.
    setStartChequeNumber(number);
  }

  public final void setToAmount(long number) {
    setEndChequeNumber(number);
  }

  public final int getReportId() {
    // Returns the copies value, which buildXml writes as the generated element.
    return getCopies();
  }

  public final String getDateSearchMode() {
    return getDateSearch();
  }

  public final void setDateType(String type) {
    setDateSearch(type);
  }

  public final String getTimeRange() {
    return getDateRange();
  }

  public final void setDatePreset(String range) {
    setDateRange(range);
  }

  public final Timestamp getFromDate() {
    return getStartDate();
  }

  public final void setFromDate(Timestamp date) {
    setStartDate(date);
  }

  public final Timestamp getToDate() {
    return getEndDate();
  }

  public final void setToDate(Timestamp date) {
    setEndDate(date);
  }

  public final void setSearchText(String name) {
    // Delegates to the inherited setName; none of the filters in this class read it.
    setName(name);
  }

  public final boolean isShowNumber() {
    return isShowChequeNumber();
  }

  public final boolean isShowNotes() {
    // Returns the particulars column flag.
    return isShowParticulars();
  }

  public final boolean isShowBackside() {
    return isShowBack();
  }

  public final boolean isShowVoucherNumber() {
    // Returns the PV number flag, which also decides whether filterCheques reads each cheque's PV
    // number.
    return isShowPvNumber();
  }
}
