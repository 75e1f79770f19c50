/*
 * Stores the settings of one saved cheque report, collects the matching cheques, deposits or
 * vouchers from the database according to reportType, and renders the result as XML for XSL-driven
 * printing and PDF, HTML and spreadsheet export. generate() dispatches on reportType to one
 * builder. Each builder refills its own shared result fields (cheques, payeeTotals, the
 * outstanding and clear lists, registerLines or statementLines), then stores a fresh reportDate if
 * the saved row still matches lastUpdate. buildReportXml walks accountIdList, setting accountId
 * before each buildReportBody call, and every buildReportBody call begins by running generate()
 * again. The print and export methods choose an XSL file named after reportType and write an audit
 * log entry.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.dao.PaymentVoucherDao;
import com.garsazo.cheque.dao.ReportDao;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;
import com.garsazo.cheque.ui.HtmlTableExporter;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChequeReport {
	/**
	 * Database key of the saved report. The constructor sets it to -1, and existsOn is asked about
	 * this id before any builder saves.
	 */
	private long reportId;
	private String userName;
	private String password;
	/**
	 * Time of the last generation. Each builder stamps it with the current time and then writes it
	 * back through saveChanges when the stored row still exists.
	 */
	private Timestamp reportDate;
	/**
	 * Start of the date filter. An epoch-zero value, the constructor default, counts as unset in
	 * buildChequeStatus.
	 */
	private Timestamp startDate;
	private Timestamp endDate;
	/**
	 * Selects the builder in generate() and the XSL file name. Recognised codes are "acr", "pyr",
	 * "csr", "mns", "crr" and "pvr", compared case-insensitively.
	 */
	private String reportType;
	/**
	 * -1 means no single account is chosen. In buildPayeeReport, -1 together with an empty
	 * accountIdList selects every account.
	 */
	private long accountId;
	/**
	 * Comma-separated account ids. When it is non-empty, buildReportXml emits one report body per
	 * id and buildPayeeReport keeps only the accounts whose id appears in the list.
	 */
	private String accountIdList;
	private String payee;
	/**
	 * Cheque number bounds used only by buildChequeStatus. A value of -1 leaves that end of the
	 * range open.
	 */
	private int startNumber;
	private int endNumber;
	/**
	 * Inclusive amount bounds checked by isAmountInRange, where -1 leaves an end open. The
	 * defaults are 0 and 1000000000.
	 */
	private double startAmount;
	private double endAmount;
	/**
	 * Status filter shared by the builders. "all", "outstanding" and "clear" work everywhere.
	 * "normal" and "void" match only in the account and payee builders.
	 */
	private String showType;
	/**
	 * Ids of the kept cheques, joined with "~" and stripped of the leading separator.
	 * buildReportBody rebuilds the cheque list from it when cheques is empty.
	 */
	private String chequeIds;
	private ArrayList cheques;
	/**
	 * Maps each payee name to a ChequeGroup holding that payee's cheques, live count, void count
	 * and live total. It is filled only when no single payee is set.
	 */
	private HashMap payeeTotals;	
	/**
	 * Live-cheque count, void count and sum of live amounts for the account and single-payee
	 * reports.
	 */
	private long resultNumber;
	private long resultVoid;
	private double resultTotal;
	private long reportSequence;
	private Timestamp lastPrinted;
	private long auditId;
	private Timestamp lastUpdate;
	private boolean showDate;
	private boolean showChequeNumber;
	private boolean showPayee;
	private boolean showAccount;
	private boolean showAmount;
	private boolean showParticulars;
	private boolean showAuditCode;
	private boolean showStatus;
	private boolean showRemark;
	private boolean showBack;
	private boolean showPavNum;
	private String dateRange;
	private String periodType;
	private int year;
	private int month;
	private double balance;
	private double totalDeposits;
	private double totalWithdraws;
	
	/**
	 * Cheques kept by the register report, in load order.
	 */
	private ArrayList registerLines;
	/**
	 * Register column sums keyed by upper-cased notes or audit code. As a TreeMap it writes the
	 * columns in sorted key order.
	 */
	private TreeMap columnTotals = new TreeMap();
	/**
	 * Results of the status report, kept as separate lists with their own counts and totals for
	 * "OUTSTANDING" and "CLEAR" cheques.
	 */
	private ArrayList outstandingCheques;
	private long outstandingCount;
	private double outstandingTotal;
	private ArrayList clearCheques;
	private long clearCount;
	private double clearTotal;
	/**
	 * Monthly statement rows in sorted order, each carrying a running balance.
	 */
	private ArrayList statementLines;
	/**
	 * Concatenated XML of the voucher report lines, rebuilt on each voucher report body.
	 */
	private String reportLines = "";
	/**
	 * Written as-is into the monthly statement XML. It is -1 until setGenerated is called.
	 */
	private int generated = -1;
	
	/**
	 * Month-range selection for monthly statements. With consolidate on, loadMonthlyLines covers
	 * the whole span in one statement; otherwise buildMonthlyRangeXml writes one statement per
	 * month.
	 */
	private boolean mnsRangeFlag;
	private int mnsRangeYear1;
	private int mnsRangeMonth1;
	private int mnsRangeYear2;
	private int mnsRangeMonth2;
	/**
	 * When true, buildReportBody routes monthly statements through buildMonthlyRangeXml. The
	 * months written there still come from the range fields.
	 */
	private boolean mnsYearFlag;
	private int mnsYear;
	private boolean consolidate;
	/**
	 * Search field name and search text for the account report. Blank values turn the search off.
	 */
	private String searchBy = "";
	private String searchFor = "";
	/**
	 * -1 turns off the per-user filter. Any other value keeps only cheques whose getVersion()
	 * equals it.
	 */
	private long userId = -1;

	// Ids of the cheques already taken into the current report run
	private Set seenChequeIds = Collections.newSetFromMap(new ConcurrentHashMap());

	/**
	 * Sets the defaults: no saved id, no account, open number bounds, amounts from 0 to
	 * 1000000000, every column shown, and the current month and year for both statement selectors.
	 */
	public ChequeReport() {
		this.reportId = -1;
		this.userName = "";
		this.password = "";
		// Epoch-zero timestamps stand for "no date". buildChequeStatus reads a getTime() of 0 as
		// an unset bound.
		this.reportDate = new Timestamp(0L);
		this.startDate = new Timestamp(0L);
		this.endDate = new Timestamp(0L);
		this.reportType = "";
		this.accountId = -1L;
		this.accountIdList = "";
		this.payee = "";
		this.startNumber = -1;
		this.endNumber = -1;
		this.startAmount = 0;
		this.endAmount = 1000000000;
		this.showType = "all";
		this.chequeIds = "";
		this.cheques = new ArrayList();
		this.payeeTotals = new HashMap();
		this.resultNumber = 0L;
		this.resultVoid = 0L;
		this.resultTotal = 0.0;
		this.showDate = true;
		this.showChequeNumber = true;
		this.showPayee = true;
		this.showAccount = true;
		this.showAmount = true;
		this.showParticulars = true;
		this.showAuditCode = true;
		this.showStatus = true;
		this.showRemark = true;
		this.showBack = true;
		this.showPavNum = true;
		this.dateRange = "CUSTOM";
		Calendar cal = Calendar.getInstance();
		this.year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to get a month in the range 1 to 12.
		this.month = cal.get(Calendar.MONTH) + 1;
		this.periodType = "CUSTOM";
		this.outstandingCheques = new ArrayList();
		this.outstandingCount = 0;
		this.outstandingTotal = 0.0;
		this.clearCheques = new ArrayList();
		this.clearCount = 0;
		this.clearTotal = 0.0;
		this.balance = 0.0;
		this.totalDeposits = 0.0;
		this.totalWithdraws = 0.0;
		this.statementLines = new ArrayList();
		this.mnsYearFlag = false;
		cal = Calendar.getInstance();
		this.mnsYear = cal.get(Calendar.YEAR);
		this.mnsRangeFlag = false;
		this.mnsRangeYear1 = cal.get(Calendar.YEAR);
		this.mnsRangeMonth1 = 1;
		this.mnsRangeYear2 = cal.get(Calendar.YEAR);
		// By default the month range spans the whole current year, from month 1 to month 12.
		this.mnsRangeMonth2 = 12;
		this.consolidate = false;
		this.userId = -1;
	}

	/**
	 * Passes the check to ReportDao. The builders call it with reportId and lastUpdate so that
	 * only a stored row still matching that timestamp is overwritten.
	 */
	public static boolean existsOn(Connection con, long id, Timestamp date)
		throws InputException
	{
		ReportDao dao = new ReportDao();
		return dao.exists(con, id, date);
	}
	
	/**
	 * Fills this object's fields from the stored row through ReportDao.
	 */
	public final void load(Connection con)
		throws InputException
	{
		ReportDao dao = new ReportDao();
		dao.load(con, this);
	}
	
	public static ArrayList loadAll(Connection con)
		throws InputException
	{
		ReportDao dao = new ReportDao();
		return dao.findAll(con);
	}
	
	/**
	 * Inserts the report and then writes a "CREATE" audit entry under userName.
	 */
	public final void create(Connection con)
		throws InputException
	{
		ReportDao dao = new ReportDao();
		dao.insert(con, this);
		new AuditLogEntry(con, "CREATE", "REPORT", this.userName);
	}

	/**
	 * A user-driven save. It passes true for the timestamp flag, while the builders pass false
	 * when they store only a new reportDate.
	 */
	public final void update(Connection con)
		throws InputException
	{
		this.saveChanges(con, true);
	}

	/**
	 * Closes quietly. A null connection is skipped, and an SQLException from close is printed
	 * rather than thrown.
	 */
	private static void closeConnection(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shared by update and every builder. It writes through ReportDao and logs an "UPDATE" audit
	 * entry each time, including saves triggered by generation.
	 */
	private void saveChanges(Connection con, boolean timestamp)
		throws InputException
	{
		ReportDao dao = new ReportDao();
		dao.update(con, this, timestamp);
		new AuditLogEntry(con, "UPDATE", "REPORT", this.userName);
	}

	/**
	 * Synchronized, like the builders it calls, so one report object cannot run two generations at
	 * once. An unknown reportType only resets the seen-id set.
	 */
	public final synchronized void generate() {
		// A fresh set on each run. Without it, a cheque taken in an earlier run or for an earlier
		// account would be skipped as already seen.
		this.seenChequeIds = Collections.newSetFromMap(new ConcurrentHashMap());
		if (this.reportType.equalsIgnoreCase("acr")) {
			this.buildAccountReport();
		} else if (this.reportType.equalsIgnoreCase("pyr")) {
			this.buildPayeeReport();
		} else if (this.reportType.equalsIgnoreCase("csr")) {
			this.buildChequeStatus();
		} else if (this.reportType.equalsIgnoreCase("mns")) {
			this.loadMonthlyLines();
		} else if (this.reportType.equalsIgnoreCase("crr")) {
			this.buildChequeRegister();
		} else if (this.reportType.equalsIgnoreCase("pvr")) {
			this.buildVoucherList();
		}
	}
	
	/**
	 * Builds the register: loads the account's cheques in the date window, filters them and sums
	 * them into columnTotals through collectCheques, then stores reportDate.
	 */
	private synchronized void buildChequeRegister() {
		Connection con = null;
		try {
			this.registerLines = new ArrayList();
			// Clears the previous run's column sums. collectCheques only adds to existing keys, so
			// stale totals would otherwise carry over.
			this.columnTotals.clear();
			con = ConnectionManager.getConnection();
			List cList = Cheque.loadBetweenOpt(con, this.accountId, 
					this.startDate, this.endDate, true);
			ChequeTotals totals = this.collectCheques(cList);
			// column totals are accumulated inside collectCheques
			this.registerLines.addAll(totals.getCheques());
			this.reportDate = new Timestamp(Calendar.getInstance().
				getTimeInMillis());
			if (existsOn(con, this.reportId, this.lastUpdate)) {
				this.saveChanges(con, false);
			}
			// Commits explicitly only when the connection is not in auto-commit mode. Otherwise
			// the save through saveChanges would not be kept.
			if (!con.getAutoCommit()) {
				con.commit();
			}
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		} finally {
			closeConnection(con);
		}
	}
	
	/**
	 * Filters in this order: not yet seen in this run, not voided, owned by userId, then status. A
	 * showType of "normal" or "void" passes none of the status tests here, so the register stays
	 * empty. Kept cheques add their amount to a column keyed by trimmed, upper-cased notes, or by
	 * audit code when searchBy is "AUDIT_CODE" in any case. For example, notes " rent " for 100
	 * and "Rent" for 50 both land in column "RENT" with 150.
	 */
	private synchronized ChequeTotals collectCheques(List chequeList) {
		ChequeTotals totals = new ChequeTotals(this);
		for (Iterator i = chequeList.iterator(); i.hasNext(); ) {
			Cheque item = (Cheque)i.next();
			// Set.add returns false for an id already present, so a cheque counts once per run.
			// The id is recorded before the other tests, so a cheque rejected here is also skipped
			// on any later pass in the same run.
			if (this.seenChequeIds.add(item.getId()) && item != null && !item.isVoided()) {
				if (this.userId == -1 || item.getVersion() == this.userId) {
					if (this.showType.equalsIgnoreCase("all") ||
						(this.showType.equalsIgnoreCase("outstanding") &&
						item.getStatus().equals("OUTSTANDING")) ||
						(this.showType.equalsIgnoreCase("clear") &&
						item.getStatus().equals("CLEAR")))
					{
						String index = item.getNotes().trim().toUpperCase();
						if (this.searchBy.equalsIgnoreCase("AUDIT_CODE")) {
							index = item.getAuditCode().trim().toUpperCase();
						}
						// Adds to the running sum for an existing key, or starts a new one.
						if (this.columnTotals.containsKey(index)) {
							double oldValue = ((Double)this.columnTotals.get(index)).
								doubleValue();
							this.columnTotals.put(index, new Double(oldValue + 
								item.getAmount()));
						} else {
							this.columnTotals.put(index, new Double(item.
								getAmount()));
						}
						totals.add(item);
					}
				}
			}
		}
		return totals;
	}
	
	/**
	 * Sorts in-range cheques into outstanding and clear lists with separate counts and totals. It
	 * first resets all six results, because each run rebuilds them from the freshly loaded list.
	 */
	private synchronized void buildChequeStatus() {
		try {
			this.outstandingCount = 0;
			this.outstandingTotal = 0.0;
			this.outstandingCheques.clear();
			this.clearCount = 0;
			this.clearTotal = 0.0;
			this.clearCheques.clear();
			Connection con = ConnectionManager.getConnection();
			List chequeList = Cheque.loadBetweenOpt(con, this.accountId, 
					this.startDate, this.endDate, true);
			for (Iterator i = chequeList.iterator(); i.hasNext(); ) {
				Cheque item = (Cheque)i.next();
				if (this.seenChequeIds.add(item.getId()) && item != null && !item.isVoided()) {
					if (this.userId == -1 || item.getVersion() == this.userId) {
						// The cheque number is narrowed to int with Long.intValue, so it is
						// compared as a 32-bit value.
						int cnum = new Long(item.getNumber()).intValue();
						boolean inRange = false;
						// -1 marks an open end. With startNumber 100 and endNumber -1, cheque 99
						// is dropped and 100 is kept. With both at -1, every number passes.
						if (this.startNumber == -1 || this.endNumber == -1) {
							if (this.startNumber != -1) {
								if (cnum >= this.startNumber) {
									inRange = true;
								}
							} else if (this.endNumber != -1) {
								if (cnum <= this.endNumber) {
									inRange = true;
								}
							} else {
								inRange = true;
							}
						} else if (cnum >= this.startNumber &&
							cnum <= this.endNumber)
						{
							inRange = true;
						}
						if (!inRange) {
							continue;
						}
						
						if (this.showType.equalsIgnoreCase("all") ||
							(this.showType.equalsIgnoreCase("outstanding") &&
							item.getStatus().equals("OUTSTANDING")) ||
							(this.showType.equalsIgnoreCase("clear") &&
							item.getStatus().equals("CLEAR")))
						{
							// Zero timestamps mean "unset". after and before are strict, so a
							// cheque dated exactly on startDate or endDate is left out. The fourth
							// branch applies no date test at all.
							if (this.startDate.getTime() != 0 &&
								this.endDate.getTime() != 0)
							{
								if (item.getDate().after(this.startDate) &&
									item.getDate().before(this.endDate))
								{
									// Only the "OUTSTANDING" and "CLEAR" statuses are collected.
									// Cheques with any other status drop out, even when showType
									// is "all".
									if (item.getStatus().equals("OUTSTANDING")) {
										this.outstandingCheques.add(item);
										this.outstandingCount++;
										this.outstandingTotal += item.getAmount();
									} else if (item.getStatus().equals("CLEAR")) {
										this.clearCheques.add(item);
										this.clearCount++;
										this.clearTotal += item.getAmount();
									}
								}
							} else if (this.startDate.getTime() != 0) {
								if (item.getDate().after(this.startDate)) {
									if (item.getStatus().equals("OUTSTANDING")) {
										this.outstandingCheques.add(item);
										this.outstandingCount++;
										this.outstandingTotal += item.getAmount();
									} else if (item.getStatus().equals("CLEAR")) {
										this.clearCheques.add(item);
										this.clearCount++;
										this.clearTotal += item.getAmount();
									}
								}
							} else if (this.endDate.getTime() != 0) {
								if (item.getDate().before(this.endDate)) {
									if (item.getStatus().equals("OUTSTANDING")) {
										this.outstandingCheques.add(item);
										this.outstandingCount++;
										this.outstandingTotal += item.getAmount();
									} else if (item.getStatus().equals("CLEAR")) {
										this.clearCheques.add(item);
										this.clearCount++;
										this.clearTotal += item.getAmount();
									}
								}
							} else {
								if (item.getStatus().equals("OUTSTANDING")) {
									this.outstandingCheques.add(item);
									this.outstandingCount++;
									this.outstandingTotal += item.getAmount();
								} else if (item.getStatus().equals("CLEAR")) {
									this.clearCheques.add(item);
									this.clearCount++;
									this.clearTotal += item.getAmount();
								}
							}
						}
					}
				}
			}
			// Records the generation time and saves it only if the stored report is still at
			// lastUpdate.
			this.reportDate = new Timestamp(Calendar.getInstance().
				getTimeInMillis());
			if (existsOn(con, this.reportId, this.lastUpdate)) {
				this.saveChanges(con, false);
			}
			if (!con.getAutoCommit()) {
				con.commit();
			}
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Covers one, several or all accounts. If payee is set, matching cheques go into the flat
	 * cheques list with report-wide totals. If payee is blank, every payee gets its own
	 * ChequeGroup in payeeTotals. Unlike the status and register builders, this one does not drop
	 * voided cheques unless showType asks for it.
	 */
	private synchronized void buildPayeeReport() {
		try {
			this.payeeTotals = new HashMap();
			this.resultNumber = 0L;
			this.resultTotal = 0.0;
			this.resultVoid = 0L;
			this.cheques.clear();
			this.chequeIds = "";
			Connection con = ConnectionManager.getConnection();
			ArrayList accountList = new ArrayList();
			ArrayList userAccountList = Account.loadAll(con);
			String accountIds = "";
			// Wraps the list in commas so the indexOf test matches whole ids. With list "3,12",
			// account 1 searches for ",1," in ",3,12," and is not taken, even though "12" contains
			// a 1.
			if (this.accountIdList.length() > 0) {
				accountIds = ChequeReport.this.accountIdList + ",";
				accountIds = "," + accountIds;
			} else {
				if (this.accountId == -1) {
					// "*" means every account loaded by Account.loadAll is included.
					accountIds = "*";
				} else {
					accountIds = this.accountId + ",";
					accountIds = "," + accountIds;
				}
			}
			for (Iterator i = userAccountList.iterator(); i.hasNext(); ) {
				Account item = (Account)i.next();
				if (!accountIds.equals("*")) {
					if (accountIds.indexOf("," + item.getId() + ",") >= 0) {
						accountList.add(item);
					} else {
						continue;
					}
				} else {
					accountList.add(item);			
				}
			}			
			for (Iterator i = accountList.iterator(); i.hasNext(); ) {
				Account item = (Account)i.next();
				List chequeList = Cheque.loadBetweenOpt(con, item.getId(), 
					this.startDate, this.endDate, true);
				for (Iterator j = chequeList.iterator(); j.hasNext(); ) {
					Cheque item2 = (Cheque)j.next();
					if (this.seenChequeIds.add(item2.getId()) && item2 != null) {
						if (this.userId != -1 && item2.getVersion() != this.userId) {
							continue;
						}
						// The payee match is exact apart from case. Partial names do not match.
						if (this.payee != null && this.payee.length() != 0) {
							if (item2.getPayee().equalsIgnoreCase(this.payee)) {
								if (this.showType.equalsIgnoreCase("all") ||
									(this.showType.equalsIgnoreCase("normal") &&
									!item2.isVoided()) ||
									(this.showType.equalsIgnoreCase("void") && 
									item2.isVoided()) ||
									(this.showType.equalsIgnoreCase("outstanding") &&
									item2.getStatus().equals("OUTSTANDING")) ||
									(this.showType.equalsIgnoreCase("clear") &&
									item2.getStatus().equals("CLEAR")))
								{
									if (this.isAmountInRange(item2.getAmount())) {
										this.cheques.add(item2);
										this.chequeIds += "~" + item2.getId();
										if (item2.isVoided()) {
											this.resultVoid++;
										} else {
											this.resultNumber++;
											this.resultTotal += item2.getAmount();
										}
									}
								}
							}
						} else {
							if (this.showType.equalsIgnoreCase("all") ||
								(this.showType.equalsIgnoreCase("normal") &&
								!item2.isVoided()) ||
								(this.showType.equalsIgnoreCase("void") && 
								item2.isVoided()) ||
								(this.showType.equalsIgnoreCase("outstanding") &&
								item2.getStatus().equals("OUTSTANDING")) ||
								(this.showType.equalsIgnoreCase("clear") &&
								item2.getStatus().equals("CLEAR")))
							{
								if (this.isAmountInRange(item2.getAmount())) {
									// Starts a new group and swaps in the stored one when the
									// payee already has one. Because the put below always runs, a
									// newly created group is then registered.
									ChequeGroup totals = new ChequeGroup(this);
									if (this.payeeTotals.containsKey(item2.getPayee())) {
										totals = (ChequeGroup)this.payeeTotals.get(
											item2.getPayee());
									}
									if (item2.isVoided()) {
										// The group's index field counts voided cheques and is
										// later written as result_void. Voided cheques are listed
										// but not added to the total.
										totals.index++;
									} else {
										totals.count++;
										totals.total += item2.getAmount();
									}
									totals.items.add(item2);
									this.payeeTotals.put(item2.getPayee(), totals);
								}
							}
						}
					}
				}
			}
			// Every id was added with a leading "~", so the first one is stripped. For example
			// "~5~9" becomes "5~9".
			if (this.chequeIds.startsWith("~")) {
				this.chequeIds = this.chequeIds.substring(1);
			}
			this.reportDate = new Timestamp(Calendar.getInstance().
				getTimeInMillis());
			if (existsOn(con, this.reportId, this.lastUpdate)) {
				this.saveChanges(con, false);
			}
			if (!con.getAutoCommit()) {
				con.commit();
			}
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Single-account list with counts and totals. Status and amount filters apply first, then the
	 * optional text search. Voided cheques are kept and counted in resultVoid unless showType
	 * excludes them.
	 */
	private synchronized void buildAccountReport() {
		try {
			this.resultNumber = 0;
			this.resultTotal = 0.0;
			this.resultVoid = 0L;
			this.cheques.clear();
			this.chequeIds = "";
			Connection con = ConnectionManager.getConnection();
			List chequeList = Cheque.loadBetweenOpt(con, this.accountId, 
				this.startDate, this.endDate, true);
			for (Iterator i = chequeList.iterator(); i.hasNext(); ) {
				Cheque item = (Cheque)i.next();
				// Unlike collectCheques, this builder applies no null or voided test here. Voids
				// are handled by showType and the counters below.
				if (this.seenChequeIds.add(item.getId())) {
					if (this.userId == -1 || item.getVersion() == this.userId) {
						if (this.showType.equalsIgnoreCase("all") ||
							(this.showType.equalsIgnoreCase("normal") &&
							!item.isVoided()) ||
							(this.showType.equalsIgnoreCase("void") &&
							item.isVoided()) ||
							(this.showType.equalsIgnoreCase("outstanding") &&
							item.getStatus().equals("OUTSTANDING")) ||
							(this.showType.equalsIgnoreCase("clear") &&
							item.getStatus().equals("CLEAR")))
						{
							if (this.isAmountInRange(item.getAmount())) {
								boolean addTo = false;
								// A blank searchBy or searchFor turns searching off, so every
								// cheque that passed the filters is added.
								if (this.searchBy.trim().length() <= 0 ||
									this.searchFor.trim().length() <= 0)
								{
									addTo = true;
								} else {
									// Matches searchBy against exact lower-case names and tests
									// searchFor as a case-insensitive substring. An unrecognised
									// searchBy value adds nothing at all.
									if (this.searchBy.equals("particulars")) {
										if (item.getNotes().toLowerCase().
											contains(this.searchFor.trim().
											toLowerCase()))
										{
											addTo = true;
										}
									} else if (this.searchBy.equals("audit_code")) {
										if (item.getAuditCode().toLowerCase().
											contains(this.searchFor.trim().
											toLowerCase()))
										{
											addTo = true;
										}
									} else if (this.searchBy.equals("remark")) {
										if (item.getChequeRemark().toLowerCase().
											contains(this.searchFor.trim().
											toLowerCase()))
										{
											addTo = true;
										}
									}
								}
								if (addTo) {
									this.cheques.add(item);
									this.chequeIds += "~" + item.getId();
									// Voided cheques stay in the list but only raise resultVoid.
									// Live ones raise resultNumber and resultTotal.
									if (item.isVoided()) {
										this.resultVoid++;
									} else {
										this.resultNumber++;
										this.resultTotal += item.getAmount();
									}
								}
							}
						}
					}
				}
			}
			if (this.chequeIds.startsWith("~")) {
				this.chequeIds = this.chequeIds.substring(1);
			}
			this.reportDate = new Timestamp(Calendar.getInstance().
				getTimeInMillis());
			if (existsOn(con, this.reportId, this.lastUpdate)) {
				this.saveChanges(con, false);
			}
			if (!con.getAutoCommit()) {
				con.commit();
			}
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inclusive range check, where -1 leaves an end open. With start 100 and end -1, 150 passes
	 * and 50 fails. With both at -1, every amount passes. With the defaults of 0 and 1000000000,
	 * only amounts from 0 to 1000000000 pass.
	 */
	private boolean isAmountInRange(double amount) {
		if (this.startAmount != -1 && this.endAmount != -1) {
			if (amount >= this.startAmount && amount <= this.endAmount)
			{
				return true;
			}
		} else {
			if (this.startAmount != -1) {
				if (amount >= this.startAmount) {
					return true;
				}
			} else {
				if (this.endAmount == -1) {
					return true;
				}
				if (amount <= this.endAmount) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Writes one monthly statement inside an element named by elementName. With generate true it first
	 * re-runs the report, so the lines and totals written match year and month as they stand.
	 */
	private String buildMonthlyXml(boolean generate, String elementName) {
		// This is what lets buildMonthlyRangeXml produce a different statement for each month it
		// sets.
		if (generate) {
			this.generate();
		}
		StringBuffer buf = new StringBuffer();
		buf.append("<" + elementName + ">");

		// If loading fails, the blank Account is still written, and its id is used for the
		// denomination lookup.
		Account account = new Account();
		try {
			Connection con = ConnectionManager.getConnection();
			// Saves a ChequeNumbering with extension "mns" and embeds its XML, so every monthly
			// statement written calls save once.
			ChequeNumbering cn = new ChequeNumbering();
			cn.setExt("mns");
			cn.save(con);
			buf.append(cn.toXml());
			account.setId(this.accountId);
			account.load(con);
			con.close();
		} catch (SQLException e) {
		} catch (InputException e) {
			e.printStackTrace();
		}
		buf.append("<name>" + TextUtils.escapeXml(this.userName) + "</name>");
		buf.append("<password>" + TextUtils.escapeXml(this.password) +
			"</password>");
		buf.append("<date>" + this.reportDate + "</date>");
		if (this.accountId != -1) {
			buf.append("<account_id>" + this.accountId + "</account_id>");
		}
		buf.append(account.toXml());
		// The subunit comes from MainFrame.balanceFormats keyed by account id, with "0.00" when
		// there is no entry. buildReportBody instead reads the "SUBUNIT_" setting.
		String denomination = "0.00";
		String lnf = MainFrame.numberStyle;
		if (MainFrame.balanceFormats.containsKey(account.getId())) {
			denomination = (String)MainFrame.balanceFormats.get(account.getId());
		}
		buf.append("<currency>" + lnf.toLowerCase() + "</currency>");
		buf.append("<subunit>" + denomination + "</subunit>");		
		buf.append("<date_range>" + this.periodType + "</date_range>");
		buf.append("<year>" + this.year + "</year>");
		buf.append("<month>" + this.month + "</month>");		
		// endyear and endmonth repeat year and month, so a single statement reports the same start
		// and end period.
		buf.append("<endyear>" + this.year + "</endyear>");
		buf.append("<endmonth>" + this.month + "</endmonth>");
		buf.append("<balance>" + this.balance + "</balance>");
		buf.append("<total_deposits>" + this.totalDeposits + "</total_deposits>");
		buf.append("<total_withdraws>" + this.totalWithdraws + "</total_withdraws>");
		buf.append("<consolidate>" + this.consolidate + "</consolidate>");
		// The range fields are written only for a consolidated statement, whose lines were loaded
		// over that whole range.
		if (this.consolidate) {
			buf.append("<mns_year_flag>" + this.mnsYearFlag + "</mns_year_flag>");
			buf.append("<mns_year>" + this.mnsYear + "</mns_year>");
			buf.append("<mns_range_flag>" + this.mnsRangeFlag + 
				"</mns_range_flag>");
			buf.append("<mns_range_year1>" + this.mnsRangeYear1 + 
				"</mns_range_year1>");
			buf.append("<mns_range_month1>" + this.mnsRangeMonth1 + 
				"</mns_range_month1>");
			buf.append("<mns_range_year2>" + this.mnsRangeYear2 + 
				"</mns_range_year2>");
			buf.append("<mns_range_month2>" + this.mnsRangeMonth2 + 
				"</mns_range_month2>");		
		}
		buf.append(StatementLine.listToXml(this.statementLines));
		buf.append("<generated>" + this.generated + "</generated>");
		buf.append("</" + elementName + ">");
		return buf.toString();
	}
	
	/**
	 * Writes the header fields once with the values they hold before the loop, then one
	 * "monthly_statement_single" per month in the range. The month bounds come from the mnsRange
	 * fields, even when mnsYearFlag is what selected this path.
	 */
	private String buildMonthlyRangeXml() {
		StringBuffer buf = new StringBuffer();
		buf.append("<monthly_statement>");
		
		buf.append("<mns_year_flag>" + this.mnsYearFlag + "</mns_year_flag>");
		buf.append("<mns_year>" + this.mnsYear + "</mns_year>");
		buf.append("<mns_range_flag>" + this.mnsRangeFlag + "</mns_range_flag>");
		buf.append("<mns_range_year1>" + this.mnsRangeYear1 + "</mns_range_year1>");
		buf.append("<mns_range_month1>" + this.mnsRangeMonth1 + "</mns_range_month1>");
		buf.append("<mns_range_year2>" + this.mnsRangeYear2 + "</mns_range_year2>");
		buf.append("<mns_range_month2>" + this.mnsRangeMonth2 + "</mns_range_month2>");

		Account account = new Account();
		try {
			Connection con = ConnectionManager.getConnection();
			ChequeNumbering cn = new ChequeNumbering();
			cn.setExt("mns");
			cn.save(con);
			buf.append(cn.toXml());
			account.setId(this.accountId);
			account.load(con);
			con.close();
		} catch (SQLException e) {
		} catch (InputException e) {
			e.printStackTrace();
		}
		buf.append("<name>" + TextUtils.escapeXml(this.userName) + "</name>");
		buf.append("<password>" + TextUtils.escapeXml(this.password) +
			"</password>");
		buf.append("<date>" + this.reportDate + "</date>");
		buf.append(account.toXml());
		String denomination = "0.00";
		String lnf = MainFrame.numberStyle;
		if (MainFrame.balanceFormats.containsKey(account.getId())) {
			denomination = (String)MainFrame.balanceFormats.get(account.getId());
		}
		buf.append("<currency>" + lnf.toLowerCase() + "</currency>");
		buf.append("<subunit>" + denomination + "</subunit>");

		buf.append("<date_range>" + this.periodType + "</date_range>");
		buf.append("<year>" + this.year + "</year>");
		buf.append("<month>" + this.month + "</month>");
		buf.append("<balance>" + this.balance + "</balance>");
		buf.append("<total_deposits>" + this.totalDeposits + "</total_deposits>");
		buf.append("<total_withdraws>" + this.totalWithdraws + "</total_withdraws>");
		buf.append("<consolidate>" + this.consolidate + "</consolidate>");
		
		buf.append("<list>");
		
		// Both end months are included. From month 11 of one year to month 2 of the next, the
		// first year skips months 1 to 10 and emits 11 and 12. The second year emits 1 and 2, then
		// breaks at 3.
		for (int i = this.mnsRangeYear1; i <= this.mnsRangeYear2; i++) {
			for (int j = 1; j <= 12; j++) {
				if (i == this.mnsRangeYear1 && j < this.mnsRangeMonth1) {
					continue;
				} else if (i == this.mnsRangeYear2 && j > this.mnsRangeMonth2) {
					break;
				}
		
				// Sets the fields loadMonthlyLines reads before each regeneration. After the loop
				// they are left at the last month, with periodType set to "CUSTOM".
				this.periodType = "CUSTOM";
				this.year = i;
				this.month = j;
				buf.append(this.buildMonthlyXml(true, "monthly_statement_single"));
			}
		}
		
		buf.append("</list>");
		buf.append("<generated>" + this.generated + "</generated>");
		buf.append("</monthly_statement>");
		return buf.toString();
	}
	
	/**
	 * Serialises only the report's settings, not its results. Start and end dates are included
	 * only when dateRange is "CUSTOM".
	 */
	public final String toXml() {
		StringBuffer buf = new StringBuffer();
		buf.append("<name>" + TextUtils.escapeXml(this.userName) + "</name>");
		buf.append("<password>" + TextUtils.escapeXml(this.password) +
			"</password>");
		buf.append("<account_id>" + this.accountId + "</account_id>");
		buf.append("<account_id_list>" + this.accountIdList + "</account_id_list>");
		buf.append("<payee>" + TextUtils.escapeXml(this.payee) + "</payee>");
		buf.append("<start_amount>" + this.startAmount + "</start_amount>");
		buf.append("<end_amount>" + this.endAmount + "</end_amount>");
		buf.append("<show_type>" + TextUtils.escapeXml(this.showType) + 
			"</show_type>");
		buf.append("<show_date>" + this.showDate + "</show_date>");
		buf.append("<show_cheque_number>" + this.showChequeNumber +
			"</show_cheque_number>");
		buf.append("<show_payee>" + this.showPayee + "</show_payee>");
		buf.append("<show_account>" + this.showAccount + "</show_account>");
		buf.append("<show_amount>" + this.showAmount + "</show_amount>");
		buf.append("<show_particulars>" + this.showParticulars +
			"</show_particulars>");
		buf.append("<show_audit_code>" + this.showAuditCode + 
			"</show_audit_code>");
		buf.append("<show_status>" + this.showStatus + "</show_status>");
		buf.append("<show_remark>" + this.showRemark + "</show_remark>");
		buf.append("<show_back>" + this.showBack + "</show_back>");
		buf.append("<show_pav_num>" + this.showPavNum + "</show_pav_num>");
		buf.append("<date_range>" + this.dateRange + "</date_range>");
		if (this.dateRange.equalsIgnoreCase("CUSTOM")) {
			buf.append("<start_date>" + this.startDate + "</start_date>");
			buf.append("<end_date>" + this.endDate + "</end_date>");
		}
		buf.append("<type>" + this.reportType + "</type>");
		buf.append("<year>" + this.year + "</year>");
		buf.append("<month>" + this.month + "</month>");		
		buf.append("<endyear>" + this.year + "</endyear>");
		buf.append("<endmonth>" + this.month + "</endmonth>");
		buf.append("<mns_year_flag>" + this.mnsYearFlag + "</mns_year_flag>");
		buf.append("<mns_year>" + this.mnsYear + "</mns_year>");
		buf.append("<mns_range_flag>" + this.mnsRangeFlag + 
			"</mns_range_flag>");
		buf.append("<mns_range_year1>" + this.mnsRangeYear1 + 
			"</mns_range_year1>");
		buf.append("<mns_range_month1>" + this.mnsRangeMonth1 + 
			"</mns_range_month1>");
		buf.append("<mns_range_year2>" + this.mnsRangeYear2 + 
			"</mns_range_year2>");
		buf.append("<mns_range_month2>" + this.mnsRangeMonth2 + 
			"</mns_range_month2>");
		buf.append("<search_by>" + this.searchBy + "</search_by>");
		buf.append("<search_for>" + TextUtils.escapeXml(this.searchFor) + 
			"</search_for>");
		buf.append("<consolidate>" + this.consolidate + "</consolidate>");
		buf.append("<usr_id>" + this.userId + "</usr_id>");
		return buf.toString();
	}
	
	/**
	 * The five list-style types share one pattern: wrap the bodies in a list element and emit one
	 * body per id in accountIdList, or one body for the current accountId. "pyr" falls to the last
	 * branch, because buildPayeeReport reads accountIdList itself.
	 */
	private String buildReportXml(boolean test) {
		if (this.reportType.equalsIgnoreCase("acr")) {
			StringBuffer buf = new StringBuffer();
			buf.append("<account_report_list>");
			if (this.accountIdList.length() > 0) {
				// Each entry must be plain digits. A space, as in "3, 12", makes Long.parseLong
				// throw NumberFormatException, which is not caught here. accountId is left set to
				// the last id.
				String[] aids = this.accountIdList.split(",");
				for (int i = 0; i < aids.length; i++) {
					this.accountId = Long.parseLong(aids[i]);
					buf.append(this.buildReportBody(false));
				}
			} else {
				buf.append(this.buildReportBody(false));
			}
			buf.append("</account_report_list>");
			return buf.toString();
		} else if (this.reportType.equalsIgnoreCase("csr")) {
			StringBuffer buf = new StringBuffer();
			buf.append("<cheque_status_report_list>");
			if (this.accountIdList.length() > 0) {
				String[] aids = this.accountIdList.split(",");
				for (int i = 0; i < aids.length; i++) {
					this.accountId = Long.parseLong(aids[i]);
					buf.append(this.buildReportBody(false));
				}
			} else {
				buf.append(this.buildReportBody(false));
			}
			buf.append("</cheque_status_report_list>");
			return buf.toString();
		} else if (this.reportType.equalsIgnoreCase("crr")) {
			StringBuffer buf = new StringBuffer();
			buf.append("<cheque_register_list>");
			if (this.accountIdList.length() > 0) {
				String[] aids = this.accountIdList.split(",");
				for (int i = 0; i < aids.length; i++) {
					this.accountId = Long.parseLong(aids[i]);
					buf.append(this.buildReportBody(false));
				}
			} else {
				buf.append(this.buildReportBody(false));
			}
			buf.append("</cheque_register_list>");
			return buf.toString();
		} else if (this.reportType.equalsIgnoreCase("pvr")) {
			StringBuffer buf = new StringBuffer();
			buf.append("<payment_voucher_report_list>");
			if (this.accountIdList.length() > 0) {
				String[] aids = this.accountIdList.split(",");
				for (int i = 0; i < aids.length; i++) {
					this.accountId = Long.parseLong(aids[i]);
					buf.append(this.buildReportBody(false));
				}
			} else {
				buf.append(this.buildReportBody(false));
			}
			buf.append("</payment_voucher_report_list>");
			return buf.toString();
		} else if (this.reportType.equalsIgnoreCase("mns")) {
			StringBuffer buf = new StringBuffer();
			buf.append("<mns_list>");
			if (this.accountIdList.length() > 0) {
				String[] aids = this.accountIdList.split(",");
				for (int i = 0; i < aids.length; i++) {
					this.accountId = Long.parseLong(aids[i]);
					buf.append(this.buildReportBody(false));
				}
			} else {
				buf.append(this.buildReportBody(false));
			}
			buf.append("</mns_list>");
			return buf.toString();
		} else {
			return this.buildReportBody(false);
		}
	}
	
	/**
	 * generate() runs first on every call, so the fields written below always come from a fresh
	 * run. The flag only decides whether buildMonthlyXml runs generate() a second time.
	 */
	private String buildReportBody(boolean generate) {
		this.generate();
		StringBuffer buf = new StringBuffer();
		if (this.reportType.equalsIgnoreCase("mns")) {
			String merge;
			// Three monthly cases. The year flag, or a range that is not consolidated, produces
			// one statement per month. A consolidated range or a single month produces one
			// statement.
			if (this.mnsYearFlag) {
				merge = this.buildMonthlyRangeXml();
			} else if (this.mnsRangeFlag && !this.consolidate) {
				merge = this.buildMonthlyRangeXml();
			} else {
				merge = this.buildMonthlyXml(generate, "monthly_statement");
			}
		
			buf.append(merge);
			return buf.toString();
		}
		Connection con = null;
		try {
			con = ConnectionManager.getConnection();
			// Loads the user matching userId and later embeds it with toXml. With the default -1,
			// the load is attempted for that id too.
			User currentUser = new User();
			currentUser.setId(this.userId);
			currentUser.load(con);
			if (this.reportType.equalsIgnoreCase("acr")) {
				buf.append("<account_report>");
			} else if (this.reportType.equalsIgnoreCase("pyr")) {
				buf.append("<payee_report>");
				buf.append(Account.listToXml(Account.loadAll(con)));
			} else if (this.reportType.equalsIgnoreCase("csr")) {
				buf.append("<cheque_status_report>");
			} else if (this.reportType.equalsIgnoreCase("crr")) {
				buf.append("<cheque_register>");
			} else if (this.reportType.equalsIgnoreCase("pvr")) {
				buf.append("<payment_voucher_report>");
			} else {
				buf.append("<report>");
			}
			// Saves a ChequeNumbering tagged with the report type and embeds its XML in the body.
			ChequeNumbering cn = new ChequeNumbering();
			cn.setExt(this.reportType);
			cn.save(con);
			buf.append(cn.toXml());
			buf.append("<id>" + this.reportId + "</id>");
			buf.append("<name>" + TextUtils.escapeXml(this.userName) + "</name>");
			buf.append("<password>" + TextUtils.escapeXml(this.password) +
				"</password>");
			buf.append("<date>" + this.reportDate + "</date>");
			buf.append("<start_date>" + this.startDate + "</start_date>");
			buf.append("<end_date>" + this.endDate + "</end_date>");
			buf.append("<type>" + this.reportType + "</type>");
			// The account id element is left out when no account is chosen, but the account's XML
			// is still written.
			if (this.accountId != -1) {
				buf.append("<account_id>" + this.accountId + "</account_id>");
			}
			Account account = new Account();
			account.setId(this.accountId);
			account.load(con);
			buf.append(account.toXml());
			buf.append("<payee>" + TextUtils.escapeXml(this.payee) + "</payee>");
			buf.append("<start_number>" + this.startNumber + "</start_number>");
			buf.append("<end_number>" + this.endNumber + "</end_number>");
			buf.append("<start_amount>" + this.startAmount + "</start_amount>");
			buf.append("<end_amount>" + this.endAmount + "</end_amount>");
			buf.append("<show_type>" + TextUtils.escapeXml(this.showType) + 
				"</show_type>");
			buf.append("<show_date>" + this.showDate + "</show_date>");
			buf.append("<show_cheque_number>" + this.showChequeNumber + 
				"</show_cheque_number>");
			buf.append("<show_payee>" + this.showPayee + "</show_payee>");
			buf.append("<show_account>" + this.showAccount + 
				"</show_account>");
			buf.append("<show_amount>" + this.showAmount + "</show_amount>");
			buf.append("<show_particulars>" + this.showParticulars + 
				"</show_particulars>");
			buf.append("<show_audit_code>" + this.showAuditCode + 
				"</show_audit_code>");
			buf.append("<show_status>" + this.showStatus + "</show_status>");
			buf.append("<show_remark>" + this.showRemark + "</show_remark>");
			buf.append("<show_back>" + this.showBack + "</show_back>");
			buf.append("<show_pav_num>" + this.showPavNum + "</show_pav_num>");
			buf.append("<date_range>" + this.dateRange + "</date_range>");
			buf.append("<search_by>" + this.searchBy + "</search_by>");
			buf.append("<search_for>" + TextUtils.escapeXml(this.searchFor) + 
				"</search_for>");
			buf.append(currentUser.toXml());
			if (this.reportType.equalsIgnoreCase("pyr")) {
				// Without a payee, this writes the version-2 layout: one payee element per name in
				// sorted order, thanks to the TreeSet, each with its count, void count, total and
				// cheques.
				if (this.payee == null || this.payee.length() == 0) {
					buf.append("<version>2</version>");
					buf.append("<payee_list>");
					Set names = new TreeSet(this.payeeTotals.keySet());
					for (Iterator i = names.iterator(); i.hasNext(); ) {
						String name = (String)i.next();
						ChequeGroup totals = 
							(ChequeGroup)this.payeeTotals.get(name);
						buf.append("<payee>");
						buf.append("<name>" + TextUtils.escapeXml(
							name) + "</name>");
						buf.append("<result_number>" + totals.count + 
							"</result_number>");
						buf.append("<result_void>" + totals.index + 
							"</result_void>");
						buf.append("<result_total>" + totals.total + 
							"</result_total>");
						buf.append(Cheque.listToXml(totals.items));
						buf.append("</payee>");
					}
					buf.append("</payee_list>");
				} else {
					// If the in-memory list is empty, it falls back to chequeIds. Each id gets a
					// new Cheque on which save is called before its XML is written. Empty pieces
					// from the split, such as the single "" from an empty string, are skipped.
					if (this.cheques.isEmpty()) {
						buf.append("<cheque_list>");
						String[] ids = this.chequeIds.split("~");
						for (int i = 0; i < ids.length; i++) {
							if (ids[i].length() > 0) {
								Cheque cheque = new Cheque();
								cheque.setId(Long.parseLong(ids[i]));
								cheque.save(con);
								buf.append(cheque.toXml());
							}
						}
						buf.append("</cheque_list>");
					} else {
						buf.append(Cheque.listToXml(this.cheques));
					}
					buf.append("<result_number>" + this.resultNumber + 
						"</result_number>");
					buf.append("<result_void>" + this.resultVoid + 
						"</result_void>");
					buf.append("<result_total>" + this.resultTotal + 
						"</result_total>");
				}
			} else if (this.reportType.equalsIgnoreCase("csr")) {
				buf.append(Cheque.listToXmlWithTag(this.outstandingCheques, 
					"outstanding_cheque"));
				buf.append("<outstanding_cheque_number>" +
					this.outstandingCount + 
					"</outstanding_cheque_number>");
				buf.append("<outstanding_cheque_amount>" +
					this.outstandingTotal +
					"</outstanding_cheque_amount>");
					
				buf.append(Cheque.listToXmlWithTag(this.clearCheques, 
					"clear_cheque"));
				buf.append("<clear_cheque_number>" + this.clearCount + 
					"</clear_cheque_number>");
				buf.append("<clear_cheque_amount>" + this.clearTotal + 
					"</clear_cheque_amount>");
			} else if (this.reportType.equalsIgnoreCase("crr")) {
				// Writes the register cheques, then one column element per key of columnTotals in
				// sorted key order.
				buf.append(Cheque.listToXml(this.registerLines));
				buf.append("<columns>");
				Set names = this.columnTotals.keySet();
				for (Iterator i = names.iterator(); i.hasNext(); ) {
					String name = (String)i.next();
					buf.append("<column>");
					buf.append("<col_name>" + TextUtils.escapeXml(
						name) + "</col_name>");
					buf.append("<col_total>" + this.columnTotals.
						get(name) + "</col_total>");
					buf.append("</column>");
				}
				buf.append("</columns>");				
			} else {
				if (this.cheques.isEmpty()) {
					buf.append("<cheque_list>");
					String[] ids = this.chequeIds.split("~");
					for (int i = 0; i < ids.length; i++) {
						if (ids[i].length() > 0) {
							Cheque cheque = new Cheque();
							cheque.setId(Long.parseLong(ids[i]));
							cheque.save(con);
							buf.append(cheque.toXml());
						}
					}
					buf.append("</cheque_list>");
				} else {
					buf.append(Cheque.listToXml(this.cheques));
				}
				buf.append("<result_number>" + this.resultNumber + 
					"</result_number>");
				buf.append("<result_void>" + this.resultVoid + 
					"</result_void>");
				buf.append("<result_total>" + this.resultTotal + 
					"</result_total>");
			}
			// The subunit comes from the "SUBUNIT_" application setting of the loaded account,
			// with "0.00" when the value is empty.
			AppSettings denominations = new AppSettings();
			denominations.setKey("SUBUNIT_" + account.getId());
			denominations.load(con);
			String denomination = "0.00";
			if (denominations.getValue().length() != 0) {
				denomination = denominations.getValue();
			}
			String lnf = MainFrame.numberStyle;
			buf.append("<currency>" + lnf.toLowerCase() + "</currency>");
			buf.append("<subunit>" + denomination + "</subunit>");

			// Each shown column has a fixed weight, and the weights are scaled to share 280 units,
			// with fractions truncated. With every column shown, the weights sum to 300, so date
			// gets 20/300*280 = 18.67, which truncates to 18, and payee gets 61/300*280 = 56.9,
			// which truncates to 56. If every column is hidden, 0/0 gives NaN, which casts to 0.
			if (this.reportType.equalsIgnoreCase("acr")) {
				int sum = 0, dateWidth = 0, chequeNumberWidth = 0, 
					payeeWidth = 0, amountWidth = 0, particularsWidth = 0, 
					auditCodeWidth = 0, statusWidth = 0, remarkWidth = 0,
					backWidth = 0, pavNumWidth = 0;
				if (this.showDate) {
					sum += 20;
					dateWidth = 20;
				}
				if (this.showChequeNumber) {
					sum += 24;
					chequeNumberWidth = 24;
				}
				if (this.showPayee) {
					sum += 61;
					payeeWidth = 61;
				}
				if (this.showAmount) {
					sum += 28;
					amountWidth = 28;
				}
				if (this.showParticulars) {
					sum += 46;
					particularsWidth = 46;
				}
				if (this.showAuditCode) {
					sum += 29;
					auditCodeWidth = 29;
				}
				if (this.showStatus) {
					sum += 20;
					statusWidth = 20;
				}
				if (this.showRemark) {
					sum += 20;
					remarkWidth = 20;
				}
				if (this.showBack) {
					sum += 34;
					backWidth = 34;
				}
				if (this.showPavNum) {
					sum += 18;
					pavNumWidth = 18;
				}
		
				dateWidth = (int)((double)dateWidth/(double)sum*280);
				chequeNumberWidth = (int)((double)chequeNumberWidth/
					(double)sum*280);
				payeeWidth = (int)((double)payeeWidth/(double)sum*
					280);
				amountWidth = (int)((double)amountWidth/(double)sum*
					280);
				particularsWidth = (int)((double)particularsWidth/
					(double)sum*280);
				auditCodeWidth = (int)((double)auditCodeWidth/(double)sum*
					280);
				statusWidth = (int)((double)statusWidth/(double)sum*280);
				remarkWidth = (int)((double)remarkWidth/(double)sum*280);
				backWidth = (int)((double)backWidth/(double)sum*280);
				pavNumWidth = (int)((double)pavNumWidth/(double)sum*280);
		
				buf.append("<width_date>" + dateWidth + "</width_date>");
				buf.append("<width_cheque_number>" + chequeNumberWidth +
					"</width_cheque_number>");
				buf.append("<width_payee>" + payeeWidth + "</width_payee>");
				buf.append("<width_amount>" + amountWidth + "</width_amount>");
				buf.append("<width_particulars>" + particularsWidth + 
					"</width_particulars>");
				buf.append("<width_audit_code>" + auditCodeWidth +
					"</width_audit_code>");
				buf.append("<width_status>" + statusWidth + "</width_status>");
				buf.append("<width_remark>" + remarkWidth + "</width_remark>");
				buf.append("<width_back>" + backWidth + "</width_back>");
				buf.append("<width_pav_num>" + pavNumWidth + "</width_pav_num>");
				buf.append("</account_report>");
			} else if (this.reportType.equalsIgnoreCase("crr")) {
				// The register has four weighted columns. With all shown, the sum is 108, so date
				// gets 20/108*280 = 51.8, truncated to 51, and payee gets 50/108*280 = 129.6,
				// truncated to 129.
				int sum = 0, dateWidth = 0, chequeNumberWidth = 0, 
					payeeWidth = 0, pavNumWidth = 0;
				if (this.showDate) {
					sum += 20;
					dateWidth = 20;
				}
				if (this.showChequeNumber) {
					sum += 19;
					chequeNumberWidth = 19;
				}
				if (this.showPayee) {
					sum += 50;
					payeeWidth = 50;
				}
				if (this.showPavNum) {
					sum += 19;
					pavNumWidth = 19;
				}

				dateWidth = (int)((double)dateWidth/(double)sum*280);
				chequeNumberWidth = (int)((double)chequeNumberWidth/
					(double)sum*280);
				payeeWidth = (int)((double)payeeWidth/(double)sum*
					280);
				pavNumWidth = (int)((double)pavNumWidth/(double)sum*280);

				buf.append("<width_date>" + dateWidth + "</width_date>");
				buf.append("<width_cheque_number>" + chequeNumberWidth +
					"</width_cheque_number>");
				buf.append("<width_payee>" + payeeWidth + "</width_payee>");
				buf.append("<width_pv_number>" + pavNumWidth + 
					"</width_pv_number>");
				buf.append("</cheque_register>");
			} else if (this.reportType.equalsIgnoreCase("mns")) {
				buf.append(StatementLine.listToXml(this.statementLines));
				buf.append("<month>" + this.month + "</month>");
				buf.append("<year>" + this.year + "</year>");
				buf.append("<balance>" + this.balance + "</balance>");
				buf.append("<total_deposits>" + this.totalDeposits + 
					"</total_deposits>");
				buf.append("<total_withdraws>" + this.totalWithdraws + 
					"</total_withdraws>");
				buf.append("</monthly_statement>");
			} else if (this.reportType.equalsIgnoreCase("pyr")) {
				// Same scaling as the account report, but the payee column is replaced by an
				// account column of weight 65. With every column shown, the weights again sum to
				// 300.
				int sum = 0, dateWidth = 0, accountWidth = 0, 
					chequeNumberWidth = 0, amountWidth = 0, 
					particularsWidth = 0, auditCodeWidth = 0, 
					statusWidth = 0, remarkWidth = 0, backWidth = 0,
					pavNumWidth = 0;
				if (this.showDate) {
					sum += 20;
					dateWidth = 20;
				}
				if (this.showAccount) {
					sum += 65;
					accountWidth = 65;
				}
				if (this.showChequeNumber) {
					sum += 20;
					chequeNumberWidth = 20;
				}
				if (this.showAmount) {
					sum += 28;
					amountWidth = 28;
				}
				if (this.showParticulars) {
					sum += 46;
					particularsWidth = 46;
				}
				if (this.showAuditCode) {
					sum += 29;
					auditCodeWidth = 29;
				}
				if (this.showStatus) {
					sum += 20;
					statusWidth = 20;
				}
				if (this.showRemark) {
					sum += 20;
					remarkWidth = 20;
				}
				if (this.showBack) {
					sum += 34;
					backWidth = 34;
				}
				if (this.showPavNum) {
					sum += 18;
					pavNumWidth = 18;
				}
		
				dateWidth = (int)((double)dateWidth/(double)sum*280);
				accountWidth = (int)((double)accountWidth/(double)sum*280);
				chequeNumberWidth = (int)((double)chequeNumberWidth/
					(double)sum*280);
				amountWidth = (int)((double)amountWidth/(double)sum*
					280);
				particularsWidth = (int)((double)particularsWidth/
					(double)sum*280);
				auditCodeWidth = (int)((double)auditCodeWidth/(double)sum*
					280);
				statusWidth = (int)((double)statusWidth/(double)sum*280);
				remarkWidth = (int)((double)remarkWidth/(double)sum*280);
				backWidth = (int)((double)backWidth/(double)sum*280);
				pavNumWidth = (int)((double)pavNumWidth/(double)sum*280);

				buf.append("<width_date>" + dateWidth + "</width_date>");
				buf.append("<width_account>" + accountWidth + 
					"</width_account>");
				buf.append("<width_cheque_number>" + chequeNumberWidth +
					"</width_cheque_number>");
				buf.append("<width_amount>" + amountWidth + "</width_amount>");
				buf.append("<width_particulars>" + particularsWidth + 
					"</width_particulars>");
				buf.append("<width_audit_code>" + auditCodeWidth +
					"</width_audit_code>");
				buf.append("<width_status>" + statusWidth + "</width_status>");
				buf.append("<width_remark>" + remarkWidth + "</width_remark>");
				buf.append("<width_back>" + backWidth + "</width_back>");
				buf.append("<width_pav_num>" + pavNumWidth + "</width_pav_num>");
				buf.append("</payee_report>");
			} else if (this.reportType.equalsIgnoreCase("csr")) {
				// Status-report weights: account 60 and status 21, the rest as in the account
				// report. They also sum to 300 when every column is shown.
				int sum = 0, dateWidth = 0, accountWidth = 0, 
					chequeNumberWidth = 0, amountWidth = 0, 
					particularsWidth = 0, auditCodeWidth = 0, 
					statusWidth = 0, remarkWidth = 0, backWidth = 0,
					pavNumWidth = 0;
				if (this.showDate) {
					sum += 20;
					dateWidth = 20;
				}
				if (this.showAccount) {
					sum += 60;
					accountWidth = 60;
				}
				if (this.showChequeNumber) {
					sum += 24;
					chequeNumberWidth = 24;
				}
				if (this.showAmount) {
					sum += 28;
					amountWidth = 28;
				}
				if (this.showParticulars) {
					sum += 46;
					particularsWidth = 46;
				}
				if (this.showAuditCode) {
					sum += 29;
					auditCodeWidth = 29;
				}
				if (this.showStatus) {
					sum += 21;
					statusWidth = 21;
				}
				if (this.showRemark) {
					sum += 20;
					remarkWidth = 20;
				}
				if (this.showBack) {
					sum += 34;
					backWidth = 34;
				}
				if (this.showPavNum) {
					sum += 18;
					pavNumWidth = 18;
				}
		
				dateWidth = (int)((double)dateWidth/(double)sum*280);
				accountWidth = (int)((double)accountWidth/(double)sum*280);
				chequeNumberWidth = (int)((double)chequeNumberWidth/
					(double)sum*280);
				amountWidth = (int)((double)amountWidth/(double)sum*
					280);
				particularsWidth = (int)((double)particularsWidth/
					(double)sum*280);
				auditCodeWidth = (int)((double)auditCodeWidth/(double)sum*
					280);
				statusWidth = (int)((double)statusWidth/(double)sum*280);
				remarkWidth = (int)((double)remarkWidth/(double)sum*280);
				backWidth = (int)((double)backWidth/(double)sum*280);
				pavNumWidth = (int)((double)pavNumWidth/(double)sum*280);

				buf.append("<width_date>" + dateWidth + "</width_date>");
				buf.append("<width_account>" + accountWidth + 
					"</width_account>");
				buf.append("<width_cheque_number>" + chequeNumberWidth +
					"</width_cheque_number>");
				buf.append("<width_amount>" + amountWidth + "</width_amount>");
				buf.append("<width_particulars>" + particularsWidth + 
					"</width_particulars>");
				buf.append("<width_audit_code>" + auditCodeWidth +
					"</width_audit_code>");
				buf.append("<width_status>" + statusWidth + "</width_status>");
				buf.append("<width_remark>" + remarkWidth + "</width_remark>");
				buf.append("<width_back>" + backWidth + "</width_back>");
				buf.append("<width_pav_num>" + pavNumWidth + "</width_pav_num>");
				buf.append("</cheque_status_report>");
			} else if (this.reportType.equalsIgnoreCase("pvr")) {
				// Builds voucher lines for the cheques collected by buildVoucherList. Only cheques
				// that PaymentVoucherDao returns data for become lines.
				this.reportLines = "";
				
				// Report lines keyed by pav number + ":_:_:" + cheque number,
				// so they come out sorted
				TreeMap sortedLines = new TreeMap();
			
				// Generate a listing of cheque IDs
				String idList = "";
				for (Iterator i = this.cheques.iterator(); i.hasNext(); ) {
					Cheque c = (Cheque)i.next();
					if (idList.length() > 0) {
						idList += ",";
					}
					idList += c.getId();
				}
				
				if (idList.length() > 0) {
					PaymentVoucherDao dao = new PaymentVoucherDao();
					// Fetches voucher data for all collected cheques at once, using the
					// comma-joined id list. The result is keyed by cheque id.
					HashMap map = dao.findByChequeIds(con, idList);
					for (Iterator i = this.cheques.iterator(); i.hasNext(); ) {
						Cheque c = (Cheque)i.next();
						if (map.containsKey(c.getId())) {
							ChequeSnapshot snap = new ChequeSnapshot(this, c, (String)map.get(c.getId()));
				
							// Extract the pav number
							String pavNum = "";
							// Takes the text between the first pav_number tags in the memo. The
							// greedy ".+" means a memo with two such elements yields everything
							// from the first opening tag to the last closing tag.
							Pattern pavPattern = Pattern.compile("<pav_number>.+</pav_number>");
							Matcher matcher = pavPattern.matcher(snap.memo);
							if (matcher.find()) {
								pavNum = matcher.group().replaceFirst("<pav_number>","").replaceFirst("</pav_number>","");
							}	
							// Lines are sorted as strings by voucher number and then cheque
							// number, so "10" sorts before "9". A second cheque producing the same
							// key replaces the first.
							String key = pavNum + ":_:_:" + c.getNumber();
	
							// Build the report line
							StringBuffer currentLine = new StringBuffer();
							currentLine.append("<report_line>");
							currentLine.append("<cheque_number>" + snap.id + "</cheque_number>");
							currentLine.append("<cheque_date>" + snap.date + "</cheque_date>");
							currentLine.append("<cheque_payee>" + TextUtils.escapeXml(snap.name) + "</cheque_payee>");
							currentLine.append("<cheque_amount>" + snap.amount + "</cheque_amount>");
							currentLine.append(snap.memo);
							currentLine.append("</report_line>");
							sortedLines.put(key,currentLine.toString());
						}
					}
					// Write out the report lines in the sorted order of the map
					
					for (Iterator i = sortedLines.keySet().iterator(); i.hasNext(); ) {
						String key = (String)i.next();
						this.reportLines += (String)sortedLines.get(key);
					}
					
					// The report_lines element is written only when at least one cheque was
					// collected.
					buf.append("<report_lines>" + this.reportLines + "</report_lines>");
				}
				buf.append("</payment_voucher_report>");
			} else {
				buf.append("</report>");
			}
			con.close();

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		} finally {
			closeConnection(con);
		}
		return buf.toString();
	}
	
	/**
	 * Builds a bank-style statement for one month, or for the whole range when consolidating. All
	 * activity is loaded from epoch zero to the period end. Entries before the period start fold
	 * into the brought-forward balance. Entries inside the period become rows sorted by date text,
	 * and each row then gets a running balance.
	 */
	private synchronized void loadMonthlyLines() {
		try {
			this.statementLines = new ArrayList();
			this.totalDeposits = 0.0;
			this.totalWithdraws = 0.0;
			// "CURRENT" and "PREVIOUS" overwrite year and month from today's date. Any other
			// periodType uses them as set, which buildMonthlyRangeXml relies on with "CUSTOM".
			if (this.periodType.equalsIgnoreCase("CURRENT")) {
				Calendar cal = Calendar.getInstance();
				this.year = cal.get(Calendar.YEAR);
				this.month = cal.get(Calendar.MONTH) + 1;
			} else if (this.periodType.equalsIgnoreCase("PREVIOUS")) {
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.MONTH,-1);
				this.year = cal.get(Calendar.YEAR);
				this.month = cal.get(Calendar.MONTH) + 1;
			}
			Calendar firstCal = Calendar.getInstance();
			// Calendar months are zero-based, hence month - 1. The first instant is day 1 at
			// 00:00:00.000.
			firstCal.set(this.year, this.month - 1, 1, 0, 0, 0);
			firstCal.set(Calendar.MILLISECOND, 0);
			Calendar lastCal = Calendar.getInstance();
			// The last instant is found by starting at day 1, 23:59:59.999, adding a month and
			// stepping back a day. For month 2 of a leap year this lands on day 29.
			lastCal.set(this.year, this.month - 1, 1, 23, 59, 59);
			lastCal.set(Calendar.MILLISECOND, 999);
			lastCal.add(Calendar.MONTH, 1);
			lastCal.add(Calendar.DATE, -1);
			// A consolidated range replaces both bounds with the first instant of the start month
			// and the last instant of the end month.
			if (this.mnsRangeFlag && this.consolidate) {
				firstCal.set(this.mnsRangeYear1, this.mnsRangeMonth1 - 1, 
					1, 0, 0, 0);
				firstCal.set(Calendar.MILLISECOND, 0);
				lastCal.set(this.mnsRangeYear2, this.mnsRangeMonth2 - 1,
					1, 23, 59, 59);
				lastCal.set(Calendar.MILLISECOND, 999);
				lastCal.add(Calendar.MONTH, 1);
				lastCal.add(Calendar.DATE, -1);
			}
			// Epoch zero as the load start means all history up to the period end is read, so the
			// opening balance can be brought forward.
			Timestamp current = new Timestamp(0L);
			Timestamp first = new Timestamp(firstCal.getTimeInMillis());
			Timestamp last = new Timestamp(lastCal.getTimeInMillis());
			Connection con = ConnectionManager.getConnection();
			Account account = new Account();
			account.setId(this.accountId);
			account.load(con);
			NumberFormat nf = 
				new DecimalFormat(account.leadingZeroPattern());
			ArrayList deposits = Deposit.loadDeposits(con, 
				account.getId(), current, last);
			ArrayList cheques = Cheque.loadBetween(con, 
				account.getId(), current, last);
			TreeMap tm = new TreeMap();
			// The account's opening balance seeds the brought-forward figure.
			double bf = account.getOpenBalance();
			for (Iterator i = deposits.iterator(); i.hasNext(); ) {
				Deposit item = (Deposit)i.next();
				// Deposits dated before the period adjust the brought-forward balance instead of
				// appearing as rows.
				if (item.getDate().before(first)) {
					bf += item.getAmount();
					continue;
				}
				StatementLine item2 = new StatementLine();
				item2.setDate(item.getDate());
				if (item.getAmount() > 0) {
					String details = "DEPOSIT";
					if (item.getDescription().length() > 0) {
						details += " (" + item.getDescription() + ")";
					}
					item2.setDetails(details);
					item2.setDeposits(item.getAmount());
					this.totalDeposits += item.getAmount();
					// Keys start with the date text so rows sort by time. Identical date, type and
					// amount get an index after the date. A second deposit of 50 at the same time
					// gets the date followed by "1D50.0".
					String key = item2.getDate() + "D" + item.getAmount();
					int index = 1;
					while (tm.containsKey(key)) {
						key = "" + item2.getDate() + index + "D" + item.getAmount();
						index++;
					}
					tm.put(key, item2);
				} else if (item.getAmount() < 0) {
					String details = "WITHDRAWAL";
					if (item.getDescription().length() > 0) {
						details += " (" + item.getDescription() + ")";
					}
					item2.setDetails(details);
					item2.setWithdraws(-1 * item.getAmount());
					this.totalWithdraws += -1 * item.getAmount();
					String key = item2.getDate() + "W" + -1 * item.getAmount();
					int index = 1;
					while (tm.containsKey(key)) {
						key = "" + item2.getDate() + index + "W" + -1 * item.getAmount();
						index++;
					}
					tm.put(key, item2);
				}
			}
			for (Iterator i = cheques.iterator(); i.hasNext(); ) {
				Cheque item = (Cheque)i.next();
				// Each cheque id is taken once per generation.
				if (this.seenChequeIds.add(item.getId())) {
					if (item.getDate().before(first)) {
						bf -= item.getAmount();
						continue;
					}
					StatementLine item2 = new StatementLine();
					item2.setDate(item.getDate());
					item2.setDetails("CHEQUE " + nf.format(item.getNumber()) + 
						" (Payee: " + item.getPayee() + ")");
					item2.setWithdraws(item.getAmount());
					this.totalWithdraws += item.getAmount();
					// Cheque keys carry no collision index, so a later cheque with the same date,
					// number, payee and amount replaces the earlier row.
					String key = item2.getDate() + "C" + item.getNumber() + 
						item.getPayee() + item.getAmount();
					tm.put(key, item2);
				}
			}
			// The brought-forward row is dated epoch zero, so its key sorts ahead of every row
			// from real entry dates.
			StatementLine line3 = new StatementLine();
			line3.setDate(current);
			line3.setDetails("BALANCE B/F ");
			line3.setBalance(bf);
			tm.put(line3.getDate() + "BF", line3);
			for (Iterator i = tm.keySet().iterator(); i.hasNext(); ) {
				String key = (String)i.next();
				StatementLine line = (StatementLine)tm.get(key);
				this.statementLines.add(line);
			}
			// Walks the sorted rows, adding deposits and subtracting withdrawals from bf and
			// stamping each row. With bf 500, a deposit of 200 gives 700 and a cheque of 150 gives
			// 550, and 550 becomes the closing balance. The brought-forward row has neither and
			// keeps its own balance.
			for (int i = 0; i < this.statementLines.size(); i++) {
				StatementLine item = (StatementLine)this.statementLines.get(i);
				if (item.getDeposits() != 0) {
					bf += item.getDeposits();
					item.setBalance(bf);
				}
				if (item.getWithdraws() != 0) {
					bf -= item.getWithdraws();
					item.setBalance(bf);
				}
				this.statementLines.set(i, item);				
			}
			this.balance = bf;
			this.reportDate = new Timestamp(Calendar.getInstance().
				getTimeInMillis());
			if (existsOn(con, this.reportId, this.lastUpdate)) {
				this.saveChanges(con, false);
			}
			if (!con.getAutoCommit()) {
				con.commit();
			}
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects every non-voided cheque of the account in the date window, with no status, amount
	 * or user filter. buildReportBody then joins these cheques with their voucher data.
	 */
	private synchronized void buildVoucherList() {
		try {
			this.cheques.clear();
			Connection con = ConnectionManager.getConnection();
			// Uses loadBetween rather than loadBetweenOpt, the loader also used by
			// loadMonthlyLines.
			List chequeList = Cheque.loadBetween(con, this.accountId, 
				this.startDate, this.endDate);
			for (Iterator i = chequeList.iterator(); i.hasNext(); ) {
				Cheque item = (Cheque)i.next();
				if (this.seenChequeIds.add(item.getId()) && item != null && !item.isVoided()) {
					this.cheques.add(item);
				}
			}
			this.reportDate = new Timestamp(Calendar.getInstance().
				getTimeInMillis());
			if (existsOn(con, this.reportId, this.lastUpdate)) {
				this.saveChanges(con, false);
			}
			if (!con.getAutoCommit()) {
				con.commit();
			}
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		}		
	}
		
	public final long getAccountId() {
		return this.accountId;
	}

	public final void setAccountId(long value) {
		this.accountId = value;
	}

	public final Timestamp getReportDate() {
		return this.reportDate;
	}

	public final void setReportDate(Timestamp value) {
		this.reportDate = value;
	}

	public final double getEndAmount() {
		return this.endAmount;
	}

	public final void setEndAmount(double value) {
		this.endAmount = value;
	}

	public final Timestamp getEndDate() {
		return this.endDate;
	}

	public final void setEndDate(Timestamp value) {
		this.endDate = value;
	}

	public final long getReportId() {
		return this.reportId;
	}

	public final void setReportId(long value) {
		this.reportId = value;
	}

	public final String getUserName() {
		return this.userName;
	}

	/**
	 * The string setters here turn null into "", so later equalsIgnoreCase, length and trim calls
	 * on these fields do not meet null.
	 */
	public final void setUserName(String value) {
		if (value == null) {
			value = "";
		}
		this.userName = value;
	}

	public final long getResultNumber() {
		return this.resultNumber;
	}

	public final void setResultNumber(long value) {
		this.resultNumber = value;
	}
	
	public final long getResultVoid() {
		return this.resultVoid;
	}
	
	public final void setResultVoid(long value) {
		this.resultVoid = value;
	}
	
	public final String getPassword() {
		return this.password;
	}
	
	public final void setPassword(String value) {
		if (value == null) {
			value = "";
		}
		this.password = value;
	}
	
	public final String getPayee() {
		return this.payee;
	}

	public final void setPayee(String value) {
		if (value == null) {
			value = "";
		}
		this.payee = value;
	}

	public final String getChequeIds() {
		return this.chequeIds;
	}

	public final void setChequeIds(String value) {
		if (value == null) {
			value = "";
		}
		this.chequeIds = value;
	}

	public final String getShowType() {
		return this.showType;
	}

	public final void setShowType(String value) {
		if (value == null) {
			value = "";
		}
		this.showType = value;
	}

	public final double getStartAmount() {
		return this.startAmount;
	}
	
	public final void setStartAmount(double value) {
		this.startAmount = value;
	}

	public final Timestamp getStartDate() {
		return this.startDate;
	}
	
	public final void setStartDate(Timestamp value) {
		this.startDate = value;
	}

	public final double getResultTotal() {
		return this.resultTotal;
	}

	public final void setResultTotal(double value) {
		this.resultTotal = value;
	}

	public final String getReportType() {
		return this.reportType;
	}

	public final void setReportType(String value) {
		if (value == null) {
			value = "";
		}
		this.reportType = value;
	}
	
	public final void setLastPrinted(Timestamp value) {
		this.lastPrinted = value;
	}
	
	public final void setReportSequence(long value) {
		this.reportSequence = value;
	}

	public final Timestamp getLastUpdate() {
		return this.lastUpdate;
	}
	
	public final void setLastUpdate(Timestamp value) {
		this.lastUpdate = value;
	}
	
	public final long getAuditId() {
		return this.auditId;
	}
	
	public final void setAuditId(long value) {
		this.auditId = value;
	}

	public final boolean isShowAccount() {
		return this.showAccount;
	}
	
	public final void setShowAccount(boolean value) {
		this.showAccount = value;
	}

	public final boolean isShowAmount() {
		return this.showAmount;
	}

	public final void setShowAmount(boolean value) {
		this.showAmount = value;
	}

	public final boolean isShowAuditCode() {
		return this.showAuditCode;
	}

	public final void setShowAuditCode(boolean value) {
		this.showAuditCode = value;
	}

	public final boolean isShowChequeNumber() {
		return this.showChequeNumber;
	}

	public final void setShowChequeNumber(boolean value) {
		this.showChequeNumber = value;
	}

	public final boolean isShowDate() {
		return this.showDate;
	}

	public final void setShowDate(boolean value) {
		this.showDate = value;
	}

	public final boolean isShowParticulars() {
		return this.showParticulars;
	}

	public final void setShowParticulars(boolean value) {
		this.showParticulars = value;
	}

	public final boolean isShowPayee() {
		return this.showPayee;
	}

	public final void setShowPayee(boolean value) {
		this.showPayee = value;
	}

	public final String getDateRange() {
		return this.dateRange;
	}

	/**
	 * Takes the value as given, so null must not be passed: toXml calls equalsIgnoreCase on it.
	 */
	public final void setDateRange(String value) {
		this.dateRange = value;
	}

	public final int getMonth() {
		return this.month;
	}
	
	public final void setMonth(int value) {
		this.month = value;
	}
	
	public final int getYear() {
		return this.year;
	}
	
	public final void setYear(int value) {
		this.year = value;
	}

	public final boolean isShowStatus() {
		return this.showStatus;
	}

	public final void setShowStatus(boolean value) {
		this.showStatus = value;
	}
	
	public final int getGenerated() {
		return this.generated;
	}
	
	public final void setGenerated(int value) {
		this.generated = value;
	}

	/**
	 * Shows the print dialog. Only when the user confirms is the XML built and sent through the
	 * reportType XSL in the "pdf" folder. The audit entry is written even if the dialog is
	 * cancelled, and any exception is printed and swallowed. The result is "" when nothing was
	 * printed.
	 */
	public final String printReport() {
		String xml = "";
		try {
			PrinterJob prnJob = PrinterJob.getPrinterJob();
			prnJob.setJobName("samplesoft.example Job");
			String xslName = this.reportType + ".xsl";
			if  (prnJob.printDialog()) {
				xml = this.buildReportXml(false);
				AuditCodeDao.printToPrinter(xml, new File(AppSettings.getPath("xsl") + File.separator + "pdf" + File.separator + xslName), prnJob);
			}
			new AuditLogEntry(null, "PRINT", "REPORT", this.userName);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return xml;
	}
	
	/**
	 * Same output as printReport, but with no dialog and no exception handling, for a job the
	 * caller has already set up.
	 */
	public final String printToJob(PrinterJob job) {
		String xslName = this.reportType + ".xsl";
		
		File xslFile = new File(AppSettings.getPath("xsl") + File.separator + 
			"pdf" + File.separator + xslName);
		
		String xml = this.buildReportXml(false);
		AuditCodeDao.printToPrinter(xml, xslFile, job);
		new AuditLogEntry(null, "PRINT", "REPORT", this.userName);
		
		return xml;
	}
	
	/**
	 * Renders into a sibling file whose name is prefixed with "_", sets its PDF metadata, then
	 * moves it onto the requested path. The target name is used only after rendering and metadata
	 * have completed. IOException propagates to the caller.
	 */
	public final String exportPdf(File file, String title) throws IOException {
		File tempFile = new File(file.getParentFile(), "_" + file.getName());
		String xslName = this.reportType + ".xsl";
		
		File xslFile = new File(AppSettings.getPath("xsl") + File.separator + 
			"pdf" + File.separator + xslName);

		String xml = this.buildReportXml(false);
		AuditCodeDao.renderToPdf(xml, xslFile, tempFile);
			
		Calendar current = Calendar.getInstance();
		ChequeAppUtils.setPdfMetadata(tempFile, current, current, 
			"samplesoft.example Software", title, this.userName, "", "samplesoft.example Software", 
			true, true, true);
		ChequeAppUtils.moveFile(tempFile, file);
		new AuditLogEntry(null, "EXPORT", "REPORT", this.userName);
		
		return xml;
	}

	/**
	 * Without an HTML stylesheet for this reportType, no XML is built: an empty file is written
	 * and "" is returned. Parent directories are created before writing.
	 */
	public final String exportHtml(File file) throws IOException {
		String xml = "";
		try {
			String xslName = this.reportType + ".xsl";
			
			File xslFile = new File(AppSettings.getPath("xsl") + File.separator + 
				"html" + File.separator + xslName);

			String result = "";
			if (xslFile.exists()) {
				xml = this.buildReportXml(false);
				result = ChequeAppUtils.transformXml(xml, xslFile, 
					new StringWriter());
			}
			
			file.getParentFile().mkdirs();
			ChequeAppUtils.writeText(file, result);
			new AuditLogEntry(null, "EXPORT", "REPORT", this.userName);
		} catch (InputException e) {
			e.printStackTrace();
		}
		
		return xml;
	}

	/**
	 * Like exportHtml, but uses the "xls" stylesheet and hands the transformed output to
	 * HtmlTableExporter to write the file.
	 */
	public final String exportXls(File file) {
		String xml = "";
		try {
			String xslName = this.reportType + ".xsl";

			File xslFile = new File(AppSettings.getPath("xsl") + File.separator + 
				"xls" + File.separator + xslName);

			String result = "";
			if (xslFile.exists()) {
				xml = this.buildReportXml(false);
				result = ChequeAppUtils.transformXml(xml, xslFile, 
					new StringWriter());
			}
			
			file.getParentFile().mkdirs();
			HtmlTableExporter exporter = new HtmlTableExporter();
			exporter.export(result, file);
			new AuditLogEntry(null, "EXPORT", "REPORT", this.userName);
		} catch (InputException e) {
			e.printStackTrace();
		}
		
		return xml;
	}

	public final boolean isMnsRangeFlag() {
		return this.mnsRangeFlag;
	}

	/**
	 * Together with consolidate, this chooses in buildReportBody between a single merged statement
	 * and one statement per month.
	 */
	public final void setMnsRangeFlag(boolean value) {
		this.mnsRangeFlag = value;
	}

	public final int getMnsRangeYear1() {
		return this.mnsRangeYear1;
	}

	public final void setMnsRangeYear1(int value) {
		this.mnsRangeYear1 = value;
	}

	public final int getMnsRangeMonth1() {
		return this.mnsRangeMonth1;
	}

	public final void setMnsRangeMonth1(int value) {
		this.mnsRangeMonth1 = value;
	}

	public final int getMnsRangeYear2() {
		return this.mnsRangeYear2;
	}

	public final void setMnsRangeYear2(int value) {
		this.mnsRangeYear2 = value;
	}

	public final int getMnsRangeMonth2() {
		return this.mnsRangeMonth2;
	}

	public final void setMnsRangeMonth2(int value) {
		this.mnsRangeMonth2 = value;
	}

	public final boolean isMnsYearFlag() {
		return this.mnsYearFlag;
	}

	public final void setMnsYearFlag(boolean value) {
		this.mnsYearFlag = value;
	}

	public final int getMnsYear() {
		return this.mnsYear;
	}
	
	public final void setMnsYear(int value) {
		this.mnsYear = value;
	}

	public final boolean isConsolidate() {
		return this.consolidate;
	}

	public final void setConsolidate(boolean value) {
		this.consolidate = value;
	}

	public final String getPeriodType() {
		return this.periodType;
	}

	public final void setPeriodType(String value) {
		this.periodType = value;
	}

	public final boolean isShowBack() {
		return this.showBack;
	}

	public final void setShowBack(boolean value) {
		this.showBack = value;
	}

	public final String getSearchBy() {
		return this.searchBy;
	}

	/**
	 * Stored without a null check. buildAccountReport calls trim on both search fields, and
	 * collectCheques compares searchBy too.
	 */
	public final void setSearchBy(String value) {
		this.searchBy = value;
	}

	public final String getSearchFor() {
		return this.searchFor;
	}

	public final void setSearchFor(String value) {
		this.searchFor = value;
	}

	public final int getStartNumber() {
		return this.startNumber;
	}
	
	public final void setStartNumber(int value) {
		this.startNumber = value;
	}
	
	public final int getEndNumber() {
		return this.endNumber;
	}
	
	public final void setEndNumber(int value) {
		this.endNumber = value;
	}

	public final long getUserId() {
		return this.userId;
	}

	/**
	 * -1 turns off the per-user filter in every builder, and buildReportBody loads the user with
	 * this id.
	 */
	public final void setUserId(long value) {
		this.userId = value;
	}

	public final boolean isShowRemark() {
		return this.showRemark;
	}

	public final void setShowRemark(boolean value) {
		this.showRemark = value;
	}

	public final boolean isShowPavNum() {
		return this.showPavNum;
	}

	public final void setShowPavNum(boolean value) {
		this.showPavNum = value;
	}

	public final String getAccountIdList() {
		return this.accountIdList;
	}

	/**
	 * The value is stored as-is, with no null check. buildReportXml and buildPayeeReport call
	 * length on it and parse its comma-separated pieces as account ids.
	 */
	public final void setAccountIdList(String value) {
		this.accountIdList = value;
	}
}
