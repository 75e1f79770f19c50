/*
 * Holds one cheque template as a plain record: its name, code, payee, currency, account, dates,
 * and its active, voided, cleared and expiring flags. The static methods existsOn and loadAll each
 * create an IssueTemplateDao and pass the connection to it, so all database work happens there.
 * isExpired compares today's calendar day with the expiry date, but only when expiring is set.
 * toString uses isExpired to tag expired templates wherever they are displayed. clone gives a
 * shallow copy in which both objects share the same Timestamp instances.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.IssueTemplateDao;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Try to define the templates which may be used to issue various cheques on.
 * 
 *
 */
public final class ChequeIssue implements Cloneable {

	/**
	 * Stays -1 until setId is called.
	 */
	private long id = -1;
	private String name = "";
	private String code = "";
	private boolean active = false;
	private boolean voided = false;
	private String payee = "";
	private String reference = "";
	private String currency = "";
	private String note = "";
	private long accountId;
	private Timestamp issueDate;
	private long chequeNumber;
	private Timestamp clearedDate;
	private boolean cleared;
	
	/**
	 * Indicates if cheques issued on this template expire.
	 */
	private boolean expiring = false;
	
	/**
	 * The expiry date of the cheque.
	 */
	private Timestamp expiryDate = new Timestamp(0);
	
	/**
	 * Object.clone copies every field, so the copy and the original share the Timestamp objects.
	 * Changing a Timestamp through setTime on one shows in both, while replacing it with a setter
	 * affects only that object.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the name alone, or the name followed by the localized issueTemplateFrame.expired
	 * text in square brackets when isExpired returns true.
	 */
	public String toString() {
		String b = this.name;
		
		if (isExpired()) {
			Messages localizer = new Messages();			
			b += " [" + localizer.getText("issueTemplateFrame.expired") + "]";
		}		
		return b;
	}

	/**
	 * Check whether the templates of an account are up to date on the specified date.
	 * @param conn Database connection
	 * @param accountId Account ID
	 * @param dt Date
	 * @return Boolean
	 */
	public static boolean existsOn(Connection conn, long accountId, Timestamp dt) throws InputException {
		
		IssueTemplateDao dao = new IssueTemplateDao();
	
		return dao.isUpToDate(conn, accountId, dt);
	}
	
	/**
	 * Load up the list of cheque templates.
	 * @param conn Database connection
	 * @return Array List
	 */
	public static ArrayList loadAll(Connection conn) throws InputException {
		IssueTemplateDao dao = new IssueTemplateDao();
		return dao.listTemplates(conn);
	}

	public String getPayee() {
		return payee;
	}

	public void setPayee(String payee) {
		this.payee = payee;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setIssueDate(Timestamp issueDate) {
		this.issueDate = issueDate;
	}
	
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isCleared() {
		return cleared;
	}

	public void setCleared(boolean cleared) {
		this.cleared = cleared;
	}

	public Timestamp getClearedDate() {
		return clearedDate;
	}

	public void setClearedDate(Timestamp clearedDate) {
		this.clearedDate = clearedDate;
	}

	public void setChequeNumber(long chequeNumber) {
		this.chequeNumber = chequeNumber;
	}

	public boolean isExpiring() {
		return expiring;
	}

	public void setExpiring(boolean expiring) {
		this.expiring = expiring;
	}

	public Timestamp getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Timestamp expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Compares whole calendar days in the default time zone. Each date is formatted as yyyyMMdd
	 * and parsed as a number, and these numbers rise in calendar order, so the time of day is
	 * ignored. A template that expires today is not yet expired; it counts as expired from the
	 * next day. If expiring is set and expiryDate still holds its default of Timestamp(0), the
	 * expiry day falls at the epoch, so the template counts as expired.
	 */
	public boolean isExpired() {
		if (expiring) {
			SimpleDateFormat form = new SimpleDateFormat("yyyyMMdd");
			Calendar cal = Calendar.getInstance();
			String strToday = form.format(cal.getTimeInMillis());
			String strExpiry = form.format(expiryDate.getTime());
			
			Long today = Long.parseLong(strToday);
			Long expiry = Long.parseLong(strExpiry);
			if (today > expiry) {
				return true;
			}
			
			return false;
		}
		else {
			return false;
		}
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isVoided() {
		return voided;
	}

	public void setVoided(boolean voided) {
		this.voided = voided;
	}
}
