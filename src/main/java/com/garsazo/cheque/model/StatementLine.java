/*
 * Holds one statement row (date, details, withdrawal, deposit and running balance) and writes a
 * list of rows as statement_line_list XML. listToXml emits rows in list order, escapes only
 * details, and leaves out withdraws or deposits when they are exactly zero.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.TextUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a single line in a statement summary.
 */
public final class StatementLine
{
	/**
	 * The date starts at the epoch rather than null, so an unset date still prints, as the epoch
	 * in the local time zone.
	 */
	private Timestamp date = new Timestamp(0);
	private String details = "";
	private double withdraws = 0D;
	private double deposits = 0D;
	private double balance = 0D;
	
	public StatementLine() {
		/* do nothing */
	}

	public String toString() {
		return "["+date+"||"+details+"||"+withdraws+"||"+deposits+"||"+balance+"]";
	}

	public static String listToXml(ArrayList stmtLines) {
		StringBuffer buf = new StringBuffer();
		buf.append("<statement_line_list>");
		Iterator i = stmtLines.iterator();
		while(i.hasNext()) {
			StatementLine line = (StatementLine)i.next();

			StringBuffer liString = new StringBuffer();
			liString.append("<statement_line>");
			// The date is written in Timestamp.toString form, including fractional seconds.
			liString.append("<date>"+line.date+"</date>");
			liString.append("<details>"+TextUtils.escapeXml(line.details)+"</details>");
			// Both 0.0 and -0.0 compare equal to 0D and are left out, while a value such as 0.001
			// is kept; balance is always written, even as 0.0.
			if(line.withdraws!=0D)
				liString.append("<withdraws>"+line.withdraws+"</withdraws>");
			if(line.deposits!=0D)
				liString.append("<deposits>"+line.deposits+"</deposits>");
			liString.append("<balance>"+line.balance+"</balance>");
			liString.append("</statement_line>");

			buf.append(liString.toString());
		}
		buf.append("</statement_line_list>");
		return buf.toString();
	}
	
	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	public Timestamp getDate() {
		return date;
	}
	
	public void setDate(Timestamp date) {
		this.date = date;
	}
	
	public double getDeposits() {
		return deposits;
	}
	
	public void setDeposits(double deposits) {
		this.deposits = deposits;
	}
	
	public double getWithdraws() {
		return withdraws;
	}
	
	public void setWithdraws(double withdraws) {
		this.withdraws = withdraws;
	}
	
	public void setDetails(String details) {
		this.details = details;
	}
}
