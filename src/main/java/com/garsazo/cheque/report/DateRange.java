package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.Messages;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * A named date range choice with its range value and optional start and end dates.
 */
public final class DateRange
{
	// start and end dates of the range, null until set
	private Timestamp startDate = null;
	/**
	 * Both dates stay null until set; the constructor leaves them alone.
	 */
	private Timestamp endDate   = null;
	private String name    = "";
	/**
	 * Units are mixed: the last7d and last14d options carry 7 and 14, while the last1m to last12m
	 * options carry 1, 3, 6 and 12.
	 */
	private int    days    = 0;

	/**
	 * Creates a new DateRange object.
	 * @param name The name value
	 * @param days The days value
	 */
	public DateRange(String name, int days)
	{
		this.name = name;
		this.days = days;
	}

	/**
	 * Show the name.
	 * @return The String value
	 */
	public String toString()
	{
		return name;
	}

	/**
	 * Returns the range value.
	 * @return The days value
	 */
	public int getDays()
	{
		return days;
	}

	// static methods
	/**
	 * Build a list of range options.
	 * @param b The message bundle that supplies the option labels.
	 * @return The list of options
	 */
	public static Vector getDefaultRanges(Messages b)
	{
		// The options come out in the order added; the future option uses -99999 and lastAll uses
		// 0, which keeps them apart from the positive ranges.
		Vector v = new Vector();
		v.add(new DateRange(b.getString("ccFrame.future"), -99999));
		v.add(new DateRange(b.getString("ccFrame.last7d"), 7));
		v.add(new DateRange(b.getString("ccFrame.last14d"), 14));
		v.add(new DateRange(b.getString("ccFrame.last1m"), 1));
		v.add(new DateRange(b.getString("ccFrame.last3m"), 3));
		v.add(new DateRange(b.getString("ccFrame.last6m"), 6));
		v.add(new DateRange(b.getString("ccFrame.last12m"), 12));
		v.add(new DateRange(b.getString("ccFrame.lastAll"), 0));
		return v;
	}

	/**
	 * Returns the start date of the range.
	 * @return The startDate value
	 */
	public Timestamp getStartDate()
	{
		return startDate;
	}

	/**
	 * Sets the start date of the range.
	 * @param startDate The new startDate value
	 */
	public void setStartDate(Timestamp startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * Returns the end date of the range.
	 * @return The endDate value
	 */
	public Timestamp getEndDate()
	{
		return endDate;
	}

	/**
	 * Sets the end date of the range.
	 * @param endDate The new endDate value
	 */
	public void setEndDate(Timestamp endDate)
	{
		this.endDate = endDate;
	}
}
