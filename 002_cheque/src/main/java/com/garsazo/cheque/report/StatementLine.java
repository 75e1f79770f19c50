package com.garsazo.cheque.report;

import com.garsazo.cheque.io.StringUtils;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Stores the data for a single statement line.
 */
public final class StatementLine
{
	/**
	 * Starts at the epoch, not null, so the date prints as a value even when never set.
	 */
	private Timestamp date    = new Timestamp(0);
	private String    details = "";
	private double    withdraws = 0.00;
	private double    deposits  = 0.00;
	private double    balance   = 0.00;
	private String    status    = "";

	/**
	 * Creates a new StatementLine object.
	 */
	public StatementLine()
	{
	}

	/**
	 * Return a String representation of this object.
	 * @return The String value
	 */
	public String toString()
	{
		// Fields are joined by "||" inside brackets, in declaration order.
		return "["+date+"||"+details+"||"+withdraws+"||"+
			deposits+"||"+balance+"||"+status+"]";
	}

	/**
	 * Build an XML document given a list of StatementLine objects.
	 * @param a The list of StatementLine objects.
	 * @return The XML text.
	 */
	public static String toStatementXml(ArrayList a)
	{
		// An empty list still gives an opening and closing statement_line_list pair.
		StringBuffer buff = new StringBuffer();
		buff.append("<statement_line_list>");
		for (int i = 0; i < a.size(); i++)
		{
			StatementLine sl = (StatementLine)a.get(i);
			StringBuffer lineBuff = new StringBuffer();
			lineBuff.append("<statement_line>");
			lineBuff.append("<date>"+sl.date+"</date>");
			lineBuff.append("<details>"+StringUtils.escapeXml(sl.details)+"</details>");
			// Withdraws and deposits are left out when exactly zero, so readers must treat a
			// missing element as zero. Balance and status are always written.
			if (sl.withdraws != 0.00) {lineBuff.append("<withdraws>"+sl.withdraws+"</withdraws>");}
			if (sl.deposits  != 0.00) {lineBuff.append("<deposits>"+sl.deposits+"</deposits>");}
			lineBuff.append("<balance>"+sl.balance+"</balance>");
			lineBuff.append("<status>"+sl.status+"</status>");
			lineBuff.append("</statement_line>");
			buff.append(lineBuff.toString());
		}
		buff.append("</statement_line_list>");
		return buff.toString();
	}

	/**
	 * This is the balance of the account at this line in the statement.
	 * @param balance The new balance value
	 */
	public void setBalance(double balance)
	{
		this.balance = balance;
	}

	/**
	 * The date of the activity.
	 * @return The date value
	 */
	public Timestamp getDate()
	{
		return date;
	}

	/**
	 * The date of the activity.
	 * @param date The new date value
	 */
	public void setDate(Timestamp date)
	{
		this.date = date;
	}

	/**
	 * The amount of an activity that was a deposit.
	 * @return The deposits value
	 */
	public double getDeposits()
	{
		return deposits;
	}

	/**
	 * The amount of an activity that was a deposit.
	 * @param deposits The new deposits value
	 */
	public void setDeposits(double deposits)
	{
		this.deposits = deposits;
	}

	/**
	 * Any extra information about the statement activity.
	 * @param details The new details value
	 */
	public void setDetails(String details)
	{
		this.details = details;

	}

	/**
	 * The amount of an activity that was a withdraw.
	 * @return The withdraws value
	 */
	public double getWithdraws()
	{
		return withdraws;
	}

	/**
	 * The amount of an activity that was a withdraw.
	 * @param withdraws The new withdraws value
	 */
	public void setWithdraws(double withdraws)
	{
		this.withdraws = withdraws;
	}

	/**
	 * Sets the status attribute of the StatementLine object
	 * @param status The new status value
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}
}
