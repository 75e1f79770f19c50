/*
 * Holds one cheque's fields and the defaults a new cheque starts from, writes them as XML, and
 * hands loading and storing to ChequeDao, adding an audit entry after each insert or update. The
 * print methods read the PRINTER_SETUP setting or take it as an argument, pick a page size in
 * millimetres from it and the Template, pass the licence gate, then render through ChequePrinter
 * or ChequeRenderer. The single-cheque print methods set the printed flag and time only on this
 * object and do not call the DAO. The constructor and setActId read static state on MainFrame, so
 * that state must be set before cheques are built.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.MessageDialog;
import com.garsazo.cheque.app.TrialGate;
import com.garsazo.cheque.model.ChequeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.LicenseChecker;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JFrame;

/**
 * Mutable cheque record. setPayee, setLang, setDirName, setNotes, setDataPath, setAuditCode and
 * setComponent turn null into the empty string. The other String setters store null as given, and
 * buildXml then writes it as the text null.
 */
public final class Cheque implements Serializable {

	/**
	 * Eight colour codes, not read anywhere in this class.
	 */
	public static final String[] backgroundColors = { "FBFBB3", "FFA0A0",
			"FFCC99", "BCDBF9", "CCFFCC", "784E84", "97440C", "797683" };

	/**
	 * -1 marks a cheque not yet stored; isNew tests exactly that value.
	 */
	private long id;
	private String dirName;
	/**
	 * Set through setActId, which may also replace subunit from MainFrame.balanceFormats.
	 */
	private long actId;
	/**
	 * The constructor assigns this directly, so the millisecond adjustment in setDate applies only
	 * to later calls.
	 */
	private java.sql.Timestamp date;
	private long number;
	private String payee;
	/**
	 * getAmount reports 0 for a voided cheque, but buildXml writes this stored value unchanged.
	 */
	private double amount;
	private boolean bearer;
	private boolean crossed;
	private boolean nonNegotiable;
	private boolean notTransferable;
	private boolean firstPayeeOnly;
	private boolean payableOnDateOnly;
	private String lang;
	private boolean voided;
	private boolean printed;
	private java.sql.Timestamp printedOn;
	private String notes;
	private String auditCode;
	/**
	 * Written to the XML as the issue element; the data_path element comes from Letterhead
	 * instead.
	 */
	private String dataPath;
	private long version;
	private java.sql.Timestamp expiryDate;
	private long batchId;
	private java.sql.Timestamp dueDate;
	private String component;
	/**
	 * The constructor gives no default, so this stays null until setActId finds the account in
	 * MainFrame.balanceFormats.
	 */
	private String subunit;
	/**
	 * The constructor starts this at OUTSTANDING; setStatus accepts any string, including null.
	 */
	private String status;
	private String chequeBack;
	private int chequeBackX;
	private int chequeBackY;
	private String chequeColor;
	private String chequeRemark;
	/**
	 * Null until setFormattedNumber is called, and written to the XML without escaping.
	 */
	private String formattedNumber;
	private String memo;
	private String description;
	private String label;
	private String pavnumForRpt;
	/**
	 * Once lockPrint sets this, printChecked skips tg.checkLicense; print and the batch methods
	 * never read it.
	 */
	private boolean printLocked = false;

	/**
	 * Builds an unsaved cheque: id, actId and number are -1, dates are the epoch unless
	 * MainFrame.selectedRow shifts the date, the cheque is crossed by default and its status is
	 * OUTSTANDING.
	 */
	public Cheque() {
		this.id = -1L;
		this.dirName = "";
		this.actId = -1L;
		this.date = new java.sql.Timestamp(0L);
		// The words language defaults to the current value of MainFrame.numberStyle, read once at
		// construction.
		this.lang = MainFrame.numberStyle;
		this.date = new java.sql.Timestamp(0L);
		// When rowFocusIndex is not -1, the date is now shifted by that many days: 3 gives three
		// days ahead. Because -1 is the marker, a shift of minus one day can't be requested.
		if (MainFrame.selectedRow != -1) {
			// The calendar starts at the current time, so the shifted date keeps today's time of
			// day.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, MainFrame.selectedRow);
			this.date = new java.sql.Timestamp(cal.getTimeInMillis());
		}
		this.number = -1L;
		this.payee = "";
		this.amount = 0.0D;
		this.bearer = false;
		this.crossed = true;
		this.nonNegotiable = false;
		this.notTransferable = false;
		this.firstPayeeOnly = false;
		this.payableOnDateOnly = false;
		this.voided = false;
		this.printed = false;
		this.printedOn = new java.sql.Timestamp(0L);
		this.notes = "";
		this.auditCode = "";
		this.dataPath = "";
		this.component = "";
		this.status = "OUTSTANDING";
		this.chequeBack = "";
		// The back-side position starts at 10 on both axes.
		this.chequeBackX = 10;
		this.chequeBackY = 10;
		this.chequeColor = "";
		this.chequeRemark = "";
		this.pavnumForRpt = "";
	}

	public final String toXml() {
		return buildXml(0, 0);
	}

	/**
	 * Appends one cheque element with a child per field, in a fixed order. Free-text fields go
	 * through TextUtils.escapeXml, while numbers, booleans, timestamps, lang, subunit, formatted
	 * number, status and colour are written as they stand. A Timestamp appears in its toString
	 * form, so the epoch default prints as a full date-time.
	 */
	private String buildXml(final int width, final int height) {
		StringBuffer sb = new StringBuffer();
		sb.append("<cheque>");
		sb.append("<id>" + this.id + "</id>");
		// Letterhead supplies this value, so every cheque in one list carries the same data_path.
		sb.append("<data_path>" + Letterhead.encodedDataPath() + "</data_path>");
		sb.append("<void>" + this.voided + "</void>");
		sb.append("<printed>" + this.printed + "</printed>");
		sb.append("<printed_on>" + this.printedOn + "</printed_on>");
		sb.append("<act_id>" + this.actId + "</act_id>");
		sb.append("<subunit>" + this.subunit + "</subunit>");
		sb.append("<date>" + this.date + "</date>");
		sb.append("<number>" + this.number + "</number>");
		sb.append("<formatted_number>" + this.formattedNumber
				+ "</formatted_number>");
		sb.append("<payee>" + TextUtils.escapeXml(this.payee) + "</payee>");
		sb.append("<bearer>" + this.bearer + "</bearer>");
		sb.append("<amount>" + this.amount + "</amount>");
		sb.append("<crossed>" + this.crossed + "</crossed>");
		sb.append("<non_negotiable>" + this.nonNegotiable + "</non_negotiable>");
		sb.append("<not_transferable>" + this.notTransferable
				+ "</not_transferable>");
		sb.append("<first_payee_only>" + this.firstPayeeOnly
				+ "</first_payee_only>");
		sb.append("<payable_on_date_only>" + this.payableOnDateOnly
				+ "</payable_on_date_only>");
		sb.append("<lang>" + this.lang + "</lang>");
		sb.append("<notes>" + TextUtils.escapeXml(this.notes) + "</notes>");
		sb.append("<audit_code>" + TextUtils.escapeXml(this.auditCode)
				+ "</audit_code>");
		sb.append("<issue>" + TextUtils.escapeXml(this.dataPath) + "</issue>");
		// The template size is written only when both values are non-zero; toXml and both list
		// methods pass 0 and 0, so they leave it out.
		if ((width != 0) && (height != 0)) {
			sb.append("<template_width>" + width + "</template_width>");
			sb.append("<template_height>" + height + "</template_height>");
		}
		sb.append("<component>" + TextUtils.escapeXml(this.component) + "</component>");
		sb.append("<status>" + this.status + "</status>");
		sb.append("<cheque_back>" + TextUtils.escapeXml(this.chequeBack)
				+ "</cheque_back>");
		sb.append("<cheque_back_x>" + this.chequeBackX + "</cheque_back_x>");
		sb.append("<cheque_back_y>" + this.chequeBackY + "</cheque_back_y>");
		sb.append("<cheque_color>" + this.chequeColor + "</cheque_color>");
		sb.append("<cheque_remark>" + TextUtils.escapeXml(this.chequeRemark)
				+ "</cheque_remark>");
		sb.append("<pavnum_for_rpt>" + TextUtils.escapeXml(this.pavnumForRpt)
				+ "</pavnum_for_rpt>");
		sb.append("</cheque>");
		return sb.toString();
	}

	/**
	 * Wraps each cheque's XML in cheque_list, in list order; an empty list gives just the open and
	 * close tags. Every element must be a Cheque or the cast fails.
	 */
	public static String listToXml(ArrayList chequeList) {
		StringBuffer sb = new StringBuffer();
		sb.append("<cheque_list>");
		for (Iterator iterator = chequeList.iterator(); iterator.hasNext();) {
			Cheque cheque = (Cheque) iterator.next();
			sb.append(cheque.buildXml(0, 0));
		}

		sb.append("</cheque_list>");
		return sb.toString();
	}

	/**
	 * Same as listToXml but with a caller-chosen root tag, which is written as given around the
	 * cheque elements.
	 */
	public static String listToXmlWithTag(final ArrayList chequeList,
			final String tag) {
		StringBuffer sb = new StringBuffer();
		sb.append("<" + tag + ">");
		for (Iterator iterator = chequeList.iterator(); iterator.hasNext();) {
			Cheque cheque = (Cheque) iterator.next();
			sb.append(cheque.buildXml(0, 0));
		}
		sb.append("</" + tag + ">");
		return sb.toString();
	}

	/**
	 * Each static loader makes a new ChequeDao and passes the caller's connection, which stays
	 * open; closing it is the caller's job.
	 */
	public static ArrayList loadAll(final Connection jdbcConn,
			final long accountId, final String orderBy, final Messages localizer) throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao.findAllFormatted(jdbcConn, accountId, orderBy,
				localizer);
	}

	/**
	 * Delegates to ChequeDao.findNextByNumber; loadAlt uses findPreviousByNumber with the same
	 * arguments.
	 */
	public static Cheque load(final Connection jdbcConn, final long accountId,
			final long chequeNumber) throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao.findNextByNumber(jdbcConn, accountId, chequeNumber);
	}

	public static Cheque loadAlt(final Connection jdbcConn,
			final long accountId, final long chequeNumber)
			throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao
				.findPreviousByNumber(jdbcConn, accountId, chequeNumber);
	}

	public static ArrayList loadBetween(final Connection c,
			final long accountId, final java.sql.Timestamp dateStart,
			final java.sql.Timestamp dateEnd) throws InputException {
		// Excludes voided cheques by passing false to loadBetweenOpt.
		return loadBetweenOpt(c, accountId, dateStart, dateEnd, false);
	}

	public static ArrayList loadBetweenOpt(final Connection c,
			final long accountId, final java.sql.Timestamp dateStart,
			final java.sql.Timestamp dateEnd, boolean includeVoided)
			throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao.findByDateRange(c, accountId, dateStart, dateEnd,
				includeVoided);
	}

	public static ArrayList loadRange(final Connection jdbcConn,
			final long accountId, final long numberStart,
			final long numberEnd, boolean includeVoided) throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao.findByNumberRange(jdbcConn, accountId, numberStart,
				numberEnd, true);
	}

	public static ArrayList loadList(final Connection jdbcConn,
			final long accountId) throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao.findActiveByAccount(jdbcConn, accountId);
	}

	public static boolean exists(final Connection jdbcConn,
			final long accountId, final long chequeNumber)
			throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao.existsByAccountAndNumber(jdbcConn, accountId,
				chequeNumber);
	}

	/**
	 * Delegates to ChequeDao.existsWithUpdateDate with the account and timestamp.
	 */
	public static boolean existsAt(final Connection jdbcConn,
			final long accountId, final java.sql.Timestamp date)
			throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		return chequeDao.existsWithUpdateDate(jdbcConn, accountId, date);
	}

	/**
	 * Hands this object to ChequeDao.reload on the caller's connection.
	 */
	public final void save(final Connection jdbcConn) throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		chequeDao.reload(jdbcConn, this);
	}

	/**
	 * The audit entry is created only after the DAO call returns; if insert throws InputException,
	 * no entry is made. The entry records the cheque number, not the id.
	 */
	public final void insert(final Connection jdbcConn) throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		chequeDao.insert(jdbcConn, this);
		new AuditLogEntry(jdbcConn, "CREATE", "CHEQUE", String.valueOf(this.number));
	}

	/**
	 * Follows the same order as insert: the DAO update first, then an UPDATE audit entry keyed by
	 * the cheque number.
	 */
	public final void update(final Connection jdbcConn) throws InputException {
		ChequeDao chequeDao = new ChequeDao();
		chequeDao.update(jdbcConn, this);
		new AuditLogEntry(jdbcConn, "UPDATE", "CHEQUE", String.valueOf(this.number));
	}

	public final boolean isNew() {
		if (this.id == -1L) {
			return true;
		}
		return false;
	}

	public final java.sql.Timestamp getDate() {
		return this.date;
	}

	/**
	 * date must not be null. 10:00:00.000 becomes 10:00:00.123, while 10:00:00.050 is kept.
	 */
	public final void setDate(java.sql.Timestamp date) {
		// The calendar uses the default time zone, but the millisecond field does not depend on
		// it. Example: 12:00:00.000 becomes 12:00:00.123, while 12:00:00.001 is stored as given.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date.getTime());
		// a date with zero milliseconds is given 123 ms
		if (cal.get(Calendar.MILLISECOND) == 0) {
			cal.set(Calendar.MILLISECOND, 123);
			// The replacement is rebuilt from milliseconds, so any sub-millisecond nanos in the
			// argument are lost.
			date = new java.sql.Timestamp(cal.getTimeInMillis());
		}
		this.date = date;
	}

	public final long getNumber() {
		return this.number;
	}

	public final void setNumber(final long number) {
		this.number = number;
	}

	/**
	 * A voided cheque reports 0, so sums built from getAmount leave it out; the stored amount is
	 * kept and un-voiding restores it.
	 */
	public final double getAmount() {
		if (this.voided) {
			return 0.0d;
		}
		return this.amount;
	}

	public final void setAmount(final double amount) {
		this.amount = amount;
	}

	public final boolean isBearer() {
		return this.bearer;
	}

	public final void setBearer(final boolean bearer) {
		this.bearer = bearer;
	}

	public final boolean isCrossed() {
		return this.crossed;
	}

	public final void setCrossed(final boolean crossed) {
		this.crossed = crossed;
	}

	public final String getPayee() {
		return this.payee;
	}

	public final void setPayee(String payee) {
		if (payee == null) {
			payee = "";
		}
		// Each carriage return and line feed becomes one space, so A, CR, LF, B becomes A, two
		// spaces, B. Because the print methods restore the payee through this setter, line breaks
		// in a payee do not survive a print.
		payee = payee.replaceAll("[\\n\\r]", " ");
		this.payee = payee;
	}

	public final long getActId() {
		return this.actId;
	}

	/**
	 * If balanceFormats has no entry for the id, subunit keeps its earlier value instead of being
	 * cleared.
	 */
	public final void setActId(final long actId) {
		this.actId = actId;
		if (MainFrame.balanceFormats.containsKey(Long.valueOf(this.actId))) {
			this.subunit = ((String) MainFrame.balanceFormats.get(
					Long.valueOf(this.actId)));
		}
	}

	public final String getLang() {
		return this.lang;
	}

	public final void setLang(String lang) {
		if (lang == null) {
			lang = "";
		}
		this.lang = lang;
	}

	public final boolean isVoided() {
		return this.voided;
	}

	public final void setVoided(final boolean voided) {
		this.voided = voided;
	}

	public final long getId() {
		return this.id;
	}

	public final void setId(final long id) {
		this.id = id;
	}

	public final String getDirName() {
		return this.dirName;
	}

	/**
	 * Opens its own connection and builds an Account for actId, then joins the AppSettings Folder
	 * path, the account's folder and dirName. On SQLException or InputException it returns null,
	 * so callers must check for null.
	 */
	public final File getDirectory() {
		File dir = null;
		try {
			Connection jdbcConn = ConnectionManager.getConnection();
			Account act = new Account();
			act.setId(this.actId);
			act.save(jdbcConn);
			jdbcConn.close();
			dir = new File(AppSettings.getPath("Folder") + File.separator
					+ act.getFolder() + File.separator + this.dirName);
		} catch (SQLException sex) {
		} catch (InputException iex) {
		}

		return dir;
	}

	public final void setDirName(String dirName) {
		if (dirName == null) {
			dirName = "";
		}
		this.dirName = dirName;
	}

	public final String getNotes() {
		return this.notes;
	}

	public final void setNotes(String notes) {
		if (notes == null) {
			notes = "";
		}
		this.notes = notes;
	}

	/**
	 * Reads PRINTER_SETUP (AUTO when the setting is missing, empty or fails to load), gets a
	 * printer job and returns at once if there is none. It prints one cheque when printLocked is
	 * set or the licence gate allows one more, then shows the trial notice whether or not the
	 * cheque printed. Any exception is printed to stderr and swallowed, so the caller cannot tell
	 * a failed print from a successful one.
	 */
	public final void printChecked(final Template tmpl) {
		try {
			String printerSetup = "AUTO";
			AppSettings printerAppSetup = new AppSettings();
			printerAppSetup.setKey("PRINTER_SETUP");
			try {
				Connection conn = ConnectionManager.getConnection();
				printerAppSetup.load(conn);
				conn.close();
			} catch (Exception iex) {
			}
			if ((printerAppSetup.getValue() != null)
					&& (printerAppSetup.getValue().length() > 0)) {
				printerSetup = printerAppSetup.getValue();
			}
			PrinterJob job = TextUtils.getPrinterJob();
			if (job == null) {
				return;
			}
			TrialGate tg = new TrialGate();
			// The count passed to checkLicense is the number of cheques about to print: 1 here,
			// the list size in the batch methods.
			if ((this.printLocked) || (tg.checkLicense(1))) {
				// SMART_AUTO is matched ignoring case, while UP and AUTO below must match exactly;
				// any other value prints on the 210 by 297 mm default page.
				if (printerSetup.equalsIgnoreCase("SMART_AUTO")) {
					PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
					// Width and height are swapped, so a template 200 mm wide and 90 mm high gives
					// a page 90 mm wide and 200 mm high, fed in portrait.
					int pageWidth = tmpl.getHeight();
					int pageHeight = tmpl.getWidth();
					attributes.add(OrientationRequested.PORTRAIT);
					// The units argument 1000 is javax.print's millimetre unit, so the printable
					// area is the whole page in millimetres.
					attributes.add(new MediaPrintableArea(0.0F, 0.0F,
							pageWidth, pageHeight, 1000));
					attributes.add(new JobName(new StringBuilder().append(
							"Cheque Printing (").append(this.number).append(
							")").toString(), null));
					// A custom media size name for this cheque is added with the manual tray, so
					// the printer is asked for a page of exactly this size fed by hand.
					MediaSizeName ps = new ChequePaperSizeA(this, 999);
					MediaSize cSize = new MediaSize((float) pageWidth,
							(float) pageHeight, 1000, ps);
					attributes.add(ps);
					attributes.add(MediaTray.MANUAL);

					PageFormat format = new PageFormat();
					Paper paper = new Paper();
					// Converts millimetres to inches and scales by ChequePrinter.dpi. The
					// imageable area is then set to the whole sheet, so PrinterJob adds no
					// margins.
					paper.setSize(TextUtils.mmToInch(pageWidth)
							* ChequePrinter.dpi, TextUtils.mmToInch(pageHeight)
							* ChequePrinter.dpi);
					paper.setImageableArea(0.0D, 0.0D, paper.getWidth(), paper
							.getHeight());
					format.setPaper(paper);

					// The payee is kept and restored around the print call; if print throws, the
					// restore and the printed flag are skipped.
					String payeeOld = this.payee;
					if (!ChequeAppUtils.checkLicense()) {
						String[] body = { "If you found this software useful, please consider purchase a license." };
						MessageDialog md = new MessageDialog(new JFrame(),
								new Messages(), "Order now",
								"Order now and get a full version", body,
								null, IconLoader.getIcon("images/info32.png"));
						md.setVisible(true);
					}

					job.setPrintable(new ChequePrinter(this, tmpl, false),
							format);

					job.print(attributes);
					// The flag and time are set only after job.print returns, so a failed job
					// leaves printed false.
					this.printed = true;
					this.printedOn = new java.sql.Timestamp(System
							.currentTimeMillis());
					setPayee(payeeOld);
					Thread.sleep(500L);
				} else {
					PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
					// The fallback page is 210 by 297 mm, A4 portrait; UP keeps the template's own
					// orientation, and AUTO swaps its sides.
					int pageWidth = 210;
					int pageHeight = 297;

					if (printerSetup.equals("UP")) {
						pageWidth = tmpl.getWidth();
						pageHeight = tmpl.getHeight();
					}

					if (printerSetup.equals("AUTO")) {
						pageWidth = tmpl.getHeight();
						pageHeight = tmpl.getWidth();
						attributes
								.add(new JobName(new StringBuilder().append(
										"Cheque Printing (")
										.append(this.number).append(")")
										.toString(), null));
						attributes.add(new MediaPrintableArea(0.0F, 0.0F,
								pageWidth, pageHeight, 1000));
					} else {
						attributes.add(new MediaPrintableArea(0.0F, 0.0F,
								pageWidth, pageHeight, 1000));
						attributes.add(OrientationRequested.PORTRAIT);
						attributes
								.add(new JobName(new StringBuilder().append(
										"Cheque Printing (")
										.append(this.number).append(")")
										.toString(), null));
					}
					// These three attributes are added after the mode-specific ones, so for every
					// non-SMART_AUTO setting the request ends with this area, portrait orientation
					// and the job name.
					attributes.add(new MediaPrintableArea(0.0F, 0.0F,
							pageWidth, pageHeight, 1000));
					attributes.add(OrientationRequested.PORTRAIT);
					attributes.add(new JobName(new StringBuilder().append(
							"Cheque Printing (").append(this.number).append(
							")").toString(), null));

					PageFormat format = new PageFormat();
					Paper paper = new Paper();
					paper.setSize(TextUtils.mmToInch(pageWidth)
							* ChequePrinter.dpi, TextUtils.mmToInch(pageHeight)
							* ChequePrinter.dpi);
					paper.setImageableArea(0.0D, 0.0D, paper.getWidth(), paper
							.getHeight());
					format.setPaper(paper);

					String payeeOld = this.payee;

					if (!ChequeAppUtils.checkLicense()) {
						String[] body = { "If you found this software useful, please consider purchase a license." };
						MessageDialog md = new MessageDialog(new JFrame(),
								new Messages(), "Order now",
								"Order now and get a full version", body,
								null, IconLoader.getIcon("images/info32.png"));
						md.setVisible(true);
					}

					job.setPrintable(new ChequePrinter(this, tmpl, false),
							format);

					job.print(attributes);
					setPayee(payeeOld);
					this.printed = true;
					this.printedOn = new java.sql.Timestamp(System
							.currentTimeMillis());
					Thread.sleep(500L);
				}

			}

			tg.showTrialNotice(new Messages());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Works like printChecked, but always calls the licence gate, never reads printLocked and
	 * shows no trial notice. Its non-SMART_AUTO path renders through ChequeRenderer instead of
	 * ChequePrinter.
	 */
	public final void print(final Template tmpl) {
		try {
			String printerSetup = "AUTO";
			AppSettings printerAppSetup = new AppSettings();
			printerAppSetup.setKey("PRINTER_SETUP");
			try {
				Connection conn = ConnectionManager.getConnection();
				printerAppSetup.load(conn);
				conn.close();
			} catch (Exception iex) {
			}
			if ((printerAppSetup.getValue() != null)
					&& (printerAppSetup.getValue().length() > 0)) {
				printerSetup = printerAppSetup.getValue();
			}
			PrinterJob job = TextUtils.getPrinterJob();
			if (job == null) {
				return;
			}

			TrialGate tg = new TrialGate();
			if (tg.checkLicense(1)) {
				if (printerSetup.equalsIgnoreCase("SMART_AUTO")) {
					PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
					int pageWidth = tmpl.getHeight();
					int pageHeight = tmpl.getWidth();
					attributes.add(OrientationRequested.PORTRAIT);
					attributes.add(new MediaPrintableArea(0.0F, 0.0F,
							pageWidth, pageHeight, 1000));
					attributes.add(new JobName(new StringBuilder().append(
							"Cheque Printing (").append(this.number).append(
							")").toString(), null));
					// Uses ChequePaperSizeB for the custom media name, where printChecked uses
					// ChequePaperSizeA.
					MediaSizeName ps = new ChequePaperSizeB(this, 999);
					MediaSize cSize = new MediaSize((float) pageWidth,
							(float) pageHeight, 1000, ps);
					attributes.add(ps);

					attributes.add(MediaTray.MANUAL);

					PageFormat format = new PageFormat();
					Paper paper = new Paper();
					paper.setSize(TextUtils.mmToInch(pageWidth)
							* ChequePrinter.dpi, TextUtils.mmToInch(pageHeight)
							* ChequePrinter.dpi);
					paper.setImageableArea(0.0D, 0.0D, paper.getWidth(), paper
							.getHeight());
					format.setPaper(paper);

					String payeeOld = this.payee;

					if (!ChequeAppUtils.checkLicense()) {
						String[] body = { "If you found this software useful, please consider purchase a license." };
						MessageDialog md = new MessageDialog(new JFrame(),
								new Messages(), "Order now",
								"Order now and get a full version", body,
								null, IconLoader.getIcon("images/info32.png"));
						md.setVisible(true);
					}
					job.setPrintable(new ChequePrinter(this, tmpl, false),
							format);
					job.print(attributes);
					this.printed = true;
					this.printedOn = new java.sql.Timestamp(System
							.currentTimeMillis());
					setPayee(payeeOld);
					Thread.sleep(500L);
				} else {
					PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
					int pageWidth = 210;
					int pageHeight = 297;
					if (printerSetup.equals("UP")) {
						pageWidth = tmpl.getWidth();
						pageHeight = tmpl.getHeight();
					}
					// In AUTO mode only the job name goes into the request; the swapped page size
					// reaches the printer only through the Paper in the PageFormat.
					if (printerSetup.equals("AUTO")) {
						pageWidth = tmpl.getHeight();
						pageHeight = tmpl.getWidth();
						attributes
								.add(new JobName(new StringBuilder().append(
										"Cheque Printing (")
										.append(this.number).append(")")
										.toString(), null));
					} else {
						attributes.add(new MediaPrintableArea(0.0F, 0.0F,
								pageWidth, pageHeight, 1000));
						attributes.add(OrientationRequested.PORTRAIT);
						attributes
								.add(new JobName(new StringBuilder().append(
										"Cheque Printing (")
										.append(this.number).append(")")
										.toString(), null));
					}

					PageFormat pf = new PageFormat();
					Paper paper = new Paper();
					paper.setSize(TextUtils.mmToInch(pageWidth)
							* ChequePrinter.dpi, TextUtils.mmToInch(pageHeight)
							* ChequePrinter.dpi);
					paper.setImageableArea(0.0D, 0.0D, paper.getWidth(), paper
							.getHeight());
					pf.setPaper(paper);

					String payeeOld = this.payee;

					if (!ChequeAppUtils.checkLicense()) {
						String[] body = { "If you found this software useful, please consider purchase a license." };
						MessageDialog md = new MessageDialog(new JFrame(),
								new Messages(), "Order now",
								"Order now and get a full version", body,
								null, IconLoader.getIcon("images/info32.png"));
						md.setVisible(true);
					}
					job.setPrintable(new ChequeRenderer(this, tmpl, false), pf);
					job.print(attributes);

					this.printed = true;
					this.printedOn = new java.sql.Timestamp(System
							.currentTimeMillis());
					setPayee(payeeOld);
					Thread.sleep(500L);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Prints every cheque in the list with one PrinterJob, one print call each, after a single
	 * licence check for the whole count. It returns true only if the list is non-empty, a job was
	 * found, the gate allowed the count and no exception occurred. printerSetup must not be null:
	 * equals on null throws inside the try, and the method then returns false. Unlike the
	 * single-cheque methods, it does not set printed or printedOn on the cheques.
	 */
	public static boolean printBatchChecked(final ArrayList c,
			final Template tmpl, final String printerSetup) {
		boolean success = false;
		if (c.size() > 0) {
			try {
				PrinterJob job = TextUtils.getPrinterJob();
				if (job != null) {
					TrialGate tg = new TrialGate();
					if (tg.checkLicense(c.size())) {
						int pageWidth = 210;
						int pageHeight = 297;

						// UP is applied once before the loop. AUTO resets the swapped size on
						// every pass, with the same values each time.
						if (printerSetup.equals("UP")) {
							pageWidth = tmpl.getWidth();
							pageHeight = tmpl.getHeight();
						}

						for (Iterator iterator = c.iterator(); iterator
								.hasNext();) {
							Cheque cheque = (Cheque) iterator.next();

							PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
							if (printerSetup.equals("AUTO")) {
								pageWidth = tmpl.getHeight();
								pageHeight = tmpl.getWidth();
								attributes.add(new JobName(
										new StringBuilder().append(
												"Cheque Printing (").append(
												cheque.number).append(")")
												.toString(), null));
							} else {
								attributes.add(new MediaPrintableArea(0.0F,
										0.0F, pageWidth, pageHeight, 1000));
								attributes.add(OrientationRequested.PORTRAIT);
								attributes
										.add(new JobName(new StringBuilder()
												.append("Cheque Printing (")
												.append(cheque.number).append(
														")").toString(), null));
							}
							attributes.add(new MediaPrintableArea(0.0F, 0.0F,
									pageWidth, pageHeight, 1000));
							attributes.add(OrientationRequested.PORTRAIT);
							attributes.add(new JobName(new StringBuilder()
									.append("Cheque Printing (").append(
											cheque.number).append(")")
									.toString(), null));
							PageFormat format = new PageFormat();
							Paper paper = new Paper();
							paper
									.setSize(
											TextUtils.mmToInch(pageWidth)
													* ChequePrinter.dpi,
											TextUtils.mmToInch(pageHeight)
													* ChequePrinter.dpi);
							// For SMART_AUTO the imageable area is not set, so the Paper keeps its
							// default margins while its size is the 210 by 297 mm fallback.
							if (!printerSetup.equals("SMART_AUTO")) {
								paper.setImageableArea(0.0D, 0.0D, paper
										.getWidth(), paper.getHeight());
							}
							format.setPaper(paper);

							String payeeOld = cheque.payee;

							// When unlicensed, the payee is replaced by a promotional line for
							// this print only and restored afterwards through setPayee.
							if (!ChequeAppUtils.checkLicense()) {
								LicenseChecker idList = new LicenseChecker();
								idList.verify();
								cheque
										.setPayee("Order sample-vendor.example now and get a full version.");
							}

							job.setPrintable(new ChequePrinter(cheque,
									tmpl, false), format);

							job.print(attributes);
							cheque.setPayee(payeeOld);
						}

						// The single pause follows the whole batch, not each cheque.
						Thread.sleep(800L);
						success = true;
					}
					// Shown after any licence-check result, but not when no printer job was found
					// or the list is empty.
					tg.showTrialNotice(new Messages());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * Same loop as printBatchChecked, but it renders with ChequeRenderer, leaves the payee
	 * untouched, shows the order dialog once per cheque when unlicensed and shows no trial notice
	 * afterwards.
	 */
	public static boolean printBatch(final ArrayList c, final Template tmpl,
			final String printerSetup) {
		boolean success = false;
		if (c.size() > 0) {
			try {
				PrinterJob job = TextUtils.getPrinterJob();

				if (job != null) {
					TrialGate tg = new TrialGate();
					if (tg.checkLicense(c.size())) {
						int pageWidth = 210;
						int pageHeight = 297;

						if (printerSetup.equals("UP")) {
							pageWidth = tmpl.getWidth();
							pageHeight = tmpl.getHeight();
						}

						for (Iterator iterator = c.iterator(); iterator
								.hasNext();) {
							Cheque cheque = (Cheque) iterator.next();

							PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
							if (printerSetup.equals("AUTO")) {
								pageWidth = tmpl.getHeight();
								pageHeight = tmpl.getWidth();
								attributes.add(new JobName(
										new StringBuilder().append(
												"Cheque Printing (").append(
												cheque.number).append(")")
												.toString(), null));
							} else {
								attributes.add(new MediaPrintableArea(0.0F,
										0.0F, pageWidth, pageHeight, 1000));
								attributes.add(OrientationRequested.PORTRAIT);
								attributes
										.add(new JobName(new StringBuilder()
												.append("Cheque Printing (")
												.append(cheque.number).append(
														")").toString(), null));
							}

							PageFormat format = new PageFormat();
							Paper paper = new Paper();

							paper
									.setSize(TextUtils.mmToInch(pageWidth)
											* ChequePrinter.dpi, TextUtils
											.mmToInch(pageHeight)
											* ChequePrinter.dpi);
							if (!printerSetup.equals("SMART_AUTO")) {
								paper.setImageableArea(0.0D, 0.0D, paper
										.getWidth(), paper.getHeight());
							}
							format.setPaper(paper);

							if (!ChequeAppUtils.checkLicense()) {
								String[] body = { "If you found this software useful, please consider purchase a license." };
								MessageDialog md = new MessageDialog(
										new JFrame(), new Messages(),
										"Order now",
										"Order now and get a full version",
										body, null, IconLoader
												.getIcon("images/info32.png"));
								md.setVisible(true);
							}

							job.setPrintable(new ChequeRenderer(cheque, tmpl,
									false), format);

							job.print(attributes);
						}

						Thread.sleep(800L);
						success = true;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return success;
	}

	public final String getDataPath() {
		return this.dataPath;
	}

	public final void setDataPath(String dataPath) {
		if (dataPath == null) {
			dataPath = "";
		}
		this.dataPath = dataPath;
	}

	public final boolean isNonNegotiable() {
		return this.nonNegotiable;
	}

	public final void setNonNegotiable(final boolean nonNegotiable) {
		this.nonNegotiable = nonNegotiable;
	}

	public final boolean isFirstPayeeOnly() {
		return this.firstPayeeOnly;
	}

	public final void setFirstPayeeOnly(final boolean firstPayeeOnly) {
		this.firstPayeeOnly = firstPayeeOnly;
	}

	public final boolean isPayableOnDateOnly() {
		return this.payableOnDateOnly;
	}

	public final void setPayableOnDateOnly(final boolean payableOnDateOnly) {
		this.payableOnDateOnly = payableOnDateOnly;
	}

	public final java.sql.Timestamp getExpiryDate() {
		return this.expiryDate;
	}

	public final void setExpiryDate(
			final java.sql.Timestamp expiryDate) {
		this.expiryDate = expiryDate;
	}

	public final long getVersion() {
		return this.version;
	}

	public final void setVersion(final long version) {
		this.version = version;
	}

	public final java.sql.Timestamp getDueDate() {
		return this.dueDate;
	}

	public final void setDueDate(final java.sql.Timestamp dueDate) {
		this.dueDate = dueDate;
	}

	public final long getBatchId() {
		return this.batchId;
	}

	public final void setBatchId(final long batchId) {
		this.batchId = batchId;
	}

	public final String getAuditCode() {
		return this.auditCode;
	}

	public final void setAuditCode(String auditCode) {
		if (auditCode == null) {
			auditCode = "";
		}
		this.auditCode = auditCode;
	}

	public final boolean isNotTransferable() {
		return this.notTransferable;
	}

	public final void setNotTransferable(final boolean notTransferable) {
		this.notTransferable = notTransferable;
	}

	public final boolean isPrinted() {
		return this.printed;
	}

	public final void setPrinted(final boolean printed) {
		this.printed = printed;
	}

	public final String getComponent() {
		return this.component;
	}

	public final void setComponent(String component) {
		if (component == null) {
			component = "";
		}
		this.component = component;
	}

	public final java.sql.Timestamp getPrintedOn() {
		return this.printedOn;
	}

	public final void setPrintedOn(
			final java.sql.Timestamp printedOn) {
		this.printedOn = printedOn;
	}

	public final String getStatus() {
		return this.status;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final String getChequeBack() {
		return this.chequeBack;
	}

	public final void setChequeBack(final String chequeBack) {
		this.chequeBack = chequeBack;
	}

	public final int getChequeBackX() {
		return this.chequeBackX;
	}

	public final void setChequeBackX(final int chequeBackX) {
		this.chequeBackX = chequeBackX;
	}

	public final int getChequeBackY() {
		return this.chequeBackY;
	}

	public final void setChequeBackY(final int chequeBackY) {
		this.chequeBackY = chequeBackY;
	}

	public final String getChequeColor() {
		return this.chequeColor;
	}

	public final void setChequeColor(final String chequeColor) {
		this.chequeColor = chequeColor;
	}

	public final String getFormattedNumber() {
		return this.formattedNumber;
	}

	public final void setFormattedNumber(final String formattedNumber) {
		this.formattedNumber = formattedNumber;
	}

	public final String getMemo() {
		return this.memo;
	}

	public final void setMemo(final String memo) {
		this.memo = memo;
	}

	public final String getDescription() {
		return this.description;
	}

	public final void setDescription(final String description) {
		this.description = description;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	public final String getPavnumForRpt() {
		return this.pavnumForRpt;
	}

	public final void setPavnumForRpt(final String pavnumForRpt) {
		this.pavnumForRpt = pavnumForRpt;
	}

	public final String getChequeRemark() {
		return this.chequeRemark;
	}

	public final void setChequeRemark(final String remark) {
		this.chequeRemark = remark;
	}

	// The names BatchChequeDialog uses: options P, Q, R and S are non-negotiable, not
	// transferable, first payee only and payable on date only; the issue place is dataPath; the
	// words language is lang; the self-defined field's text (and the key it starts from) is
	// component.
	public final boolean isOptionP() { return isNonNegotiable(); }
	public final boolean isOptionQ() { return isNotTransferable(); }
	public final boolean isOptionR() { return isFirstPayeeOnly(); }
	public final boolean isOptionS() { return isPayableOnDateOnly(); }
	public final String getIssue() { return getDataPath(); }
	public final String getWordsLanguage() { return getLang(); }
	public final String getCustomFieldText() { return getComponent(); }
	public final void setCustomFieldKey(final String key) { setComponent(key); }
	public final String getRemark() { return getChequeRemark(); }

	// the argument is ignored; printChecked then skips the licence check
	public final void lockPrint(boolean lockPrint) {
		this.printLocked = true;
	}
}
