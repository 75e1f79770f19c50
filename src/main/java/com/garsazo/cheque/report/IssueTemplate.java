package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.dao.IssueTemplateDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Messages;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

// The Cloneable interface is a marker interface used to indicate
// that a class can support the Object.clone method.
public final class IssueTemplate implements Cloneable 
{
	// ------------------------------------------------------------------------
	// Static variables
	// ------------------------------------------------------------------------
	
	// Static variable to log every success in the startup log
	public static ArrayList successLog = new ArrayList();
	
	// Static variable to log every failure in the startup log
	public static ArrayList failureLog = new ArrayList();
	
	// Static variable used to determine if a cheque was created or not
	private static boolean chequeCreated = false;
	
	// ------------------------------------------------------------------------
	// Instance variables 
	// ------------------------------------------------------------------------
	
	// Variables declaring instance
	private long id = -1;
	/**
	 * A fresh template is in monthly mode, issues every month on the day picked by dayIndex,
	 * starts inactive and has no cheque book assigned.
	 */
	private String name = "";
	private String accountType = "CURRENT";
	private String description = "";
	private boolean crossed = false;
	private boolean nonNegotiable = false;
	private String amount = "";
	private String payee = "";
	private String memo = "";
	private String bankCode = "";
	private boolean expires = false;
	/**
	 * Timestamp(0) marks an unset date. issueCheque never issues for a next date whose year is not
	 * after 2020, so a template left at this default never produces a cheque.
	 */
	private Timestamp expiryDate = new Timestamp(0);
	private String reference = "";
	private boolean active = false;
	private long chequeBookId = -1;
	/**
	 * "MONTH" and "WEEK" select recurring modes. Any other value is read as a list of
	 * epoch-millisecond dates joined by ":_:_:", e.g. "1000:_:_:2000". An empty string is a
	 * scheduled list with no dates.
	 */
	private String frequency = "MONTH";
	/**
	 * Holds the scheduled dates as decimal strings, kept sorted and mirrored into frequency. It is
	 * always empty in MONTH and WEEK mode.
	 */
	private ArrayList scheduledDates = new ArrayList();
	/**
	 * The number of months or weeks between cheques.
	 */
	private int interval = 1;
	/**
	 * Zero-based. In MONTH mode it is the day of the month minus one, so 0 means the 1st. In WEEK
	 * mode 0 is Monday through 6 Sunday.
	 */
	private int dayIndex = 0;
	private boolean printed = false;
	private boolean enabled = true;
	private Timestamp startDate = new Timestamp(0);
	private Timestamp nextDate = new Timestamp(0);
	
	// ------------------------------------------------------------------------
	// Instance methods
	// ------------------------------------------------------------------------
	
	/**
	 * Method used to return a copy of an IssueTemplate object
	 */
	@Override
	public final Object clone()
	{
		// Variable to hold a copy
		Object returnValue = null;
		
		// super.clone makes a shallow copy, so the copy shares the scheduledDates list and the
		// Timestamp objects. Because the class implements Cloneable, the catch branch cannot be
		// reached and the result is never null.
		try 
		{
			// Create a copy
			returnValue = super.clone();
		}
		catch (CloneNotSupportedException cns) 
		{
			// Print stack trace
			cns.printStackTrace();
		}
		
		// Return variable
		return returnValue;
	}
	
	/** 
	 * Method used to return the string description of an IssueTemplate
	 */
	@Override
	public final String toString()
	{
		// String used to hold name information
		String nameInfo = name;
		
		// Check if an IssueTemplate is expired
		if (isExpired())
		{
			// The localised "expired" marker is added only to the displayed text. The stored name
			// stays unchanged.
			nameInfo += " [" + (new Messages()).getString2("issueTemplateFrame.expired") + "]";
		}
		
		// Return variable
		return nameInfo;
	}
	
	/**
	 * Method to load all issue templates
	 */
	public static ArrayList loadAll(Connection con) throws AppException
	{
		// Object to process the DB operation
		IssueTemplateDao access = new IssueTemplateDao();
		
		// Return variable
		return access.listAll(con);
	}
	
	/**
	 * Method to save the IssueTemplate object
	 */
	public final void save(Connection con) throws AppException
	{
		// Object to process the DB operation
		IssueTemplateDao access = new IssueTemplateDao();
		
		// Store the IssueTemplate object
		access.update(con, this);
	}

	// ------------------------------------------------------------------------
	// Getters and Setters
	// ------------------------------------------------------------------------
	
	/**
	 * Method to return name
	 */
	public final String getName()
	{
		// Return variable
		return name;
	}
	
	/**
	 * Method to set name
	 */
	public final void setName(String newName)
	{
		// Set name
		name = newName;
	}
	
	/**
	 * Method to return ID
	 */
	public final long getId()
	{
		// Return variable
		return id;
	}
	
	/**
	 * Method to set ID
	 */
	public final void setId(long newId)
	{
		// Set ID
		id = newId;
	}
	
	/**
	 * Method to return amount
	 */
	public final String getAmount()
	{
		// Return variable
		return amount;
	}
	
	/**
	 * Method to set amount
	 */
	public final void setAmount(String newAmount)
	{
		// Set amount
		amount = newAmount;
	}
	
	/**
	 * Method to return memo
	 */
	public final String getMemo()
	{
		// Return variable
		return memo;
	}
	
	/**
	 * Method to set memo
	 */
	public final void setMemo(String newMemo)
	{
		// Set memo
		memo = newMemo;
	}
	
	/**
	 * Method to return the account type details
	 */
	public final String getAccountType()
	{
		// Return variable
		return accountType;
	}
	
	/**
	 * Method to set account type
	 */
	public final void setAccountType(String newAcctType)
	{
		// Set account type
		accountType = newAcctType;
	}
	
	/**
	 * Method to return the payees
	 */
	public final String getPayee()
	{
		// Return variable
		return payee;
	}
	
	/**
	 * Method to set payees
	 */
	public final void setPayee(String newPayee)
	{
		// Set payees
		payee = newPayee;
	}
	
	/**
	 * Method to return the description for the object
	 */
	public final String getDescription()
	{
		// Return variable
		return description;
	}
	
	/**
	 * Method to set description
	 */
	public final void setDescription(String newDesc)
	{
		// Set description
		description = newDesc;
	}
	
	/**
	 * Method to return the expiry date
	 */
	public final Timestamp getExpiryDate()
	{
		// Return variable
		return expiryDate;
	}
	
	/**
	 * Method to set the expiry date
	 */
	public final void setExpiryDate(Timestamp newExDate)
	{
		// Set expiry date
		expiryDate = newExDate;
	}
	
	/**
	 * Method to return whether the object expires
	 */
	public final boolean isExpires()
	{
		// Return variable
		return expires;
	}
	
	/**
	 * Method to set expiry
	 */
	public final void setExpires(boolean newExp)
	{
		// Set expiry
		expires = newExp;
	}
	
	/**
	 * Method used to return if the object is expired
	 */
	public final boolean isExpired()
	{
		// Boolean variable to hold information
		boolean expired = false;
		
		// Determine whether the object is expired
		if (expires == true)
		{
			// Resource objects
			String today = "";
			
			// Formatting object
			SimpleDateFormat formatter = null;
			
			// Instantiate the formatting object
			formatter = new SimpleDateFormat("yyyyMMdd");

			// Set the today date
			today = formatter.format(Calendar.getInstance().getTimeInMillis());

			// Get the expiry date
			String expDate = formatter.format(expiryDate.getTime());
			
			// Variable to hold the values
			Long todayLong = Long.parseLong(today);
			// Both dates are reduced to yyyyMMdd in the default time zone. A later day always
			// gives a larger number, because year, month and day occupy fixed digit positions. The
			// time of day is ignored, so a template counts as expired only from the day after its
			// expiry date.
			Long expDateLong = Long.parseLong(expDate);

			// Compare the dates
			if (todayLong > expDateLong)
			{
				// Update the Expired variable
				expired = true;
			}
		}
		
		// Return variable
		return expired;
	}
	
	/**
	 * Method used to return if the object is non negotiable
	 */
	public final boolean isNonNegotiable()
	{
		return nonNegotiable;
	}
	
	/**
	 * Method used to set if the object is non negotiable
	 */
	public final void setNonNegotiable(boolean newNonNeg)
	{
		// Set nonNegotiable
		nonNegotiable = newNonNeg;
	}
	
	/**
	 * Method used to return the Bank Code
	 */
	public final String getBankCode()
	{
		return bankCode;
	}
	
	/**
	 * Method used to set the Bank Code
	 */
	public final void setBankCode(String newBankCode)
	{
		bankCode = newBankCode;
	}
	
	/**
	 * Method used to return the Reference
	 */
	public final String getReference()
	{
		return reference;
	}
	
	/** 
	 * Method used to set the Reference
	 */
	public final void setReference(String newRef)
	{
		reference = newRef;
	}
	
	/**
	 * Method used to return if the object is crossed or not
	 */
	public final boolean isCrossed()
	{
		return crossed;
	}
	
	/** 
	 * Method used to set whether the object is crossed or not
	 */
	public final void setCrossed(boolean newCrossed)
	{
		crossed = newCrossed;
	}
	
	/** 
	 * Method used to return if the issue template is active
	 */
	public final boolean isActive()
	{
		return active;
	}

	/**
	 * Method used to set the issue template as active or not
	 */
	public final void setActive(boolean newActive)
	{
		active = newActive;
	}
	
	/**
	 * Method used to return the ID of the assigned cheque book
	 */
	public final long getChequeBookId()
	{
		// -1 means no cheque book is assigned. issueCheque then finds no book and logs "Cheque
		// Book does not exist".
		return chequeBookId;
	}
	
	/**
	 * Method used to set the cheque book ID for the object
	 */
	public final void setChequeBookId(long newChequeBookId)
	{
		chequeBookId = newChequeBookId;
	}
	
	/**
	 * Method used to return the Frequency for the object
	 */
	public final String getFrequency()
	{
		// In scheduled mode this returns the raw joined date list, not a mode name.
		return frequency;
	}
	
	/**
	 * Method to set the Frequency of the object 
	 */
	public final void setFrequency(String newFrequency)
	{
		// Store variable
		frequency = newFrequency;

		// Check the type of frequency
		if (frequency.equals("MONTH")||frequency.equals("WEEK"))
		{
			// Initialize scheduled dates
			scheduledDates = new ArrayList();
		}
		else
		{
			// Initialize scheduled dates
			scheduledDates = new ArrayList();
			
			// Check the frequency
			if (newFrequency.trim().length()>0)
			{
				// Get the dates
				String[] values = newFrequency.trim().split(":_:_:");
				
				// Go through the dates
				for (int i=0; i<values.length; i++)
				{
					// Determine the trim length
					if (values[i].trim().length()>0)
					{
						// A piece that does not parse as a long is skipped, so the remaining dates
						// still load. Sorting compares strings, so the order is chronological only
						// while all values have the same number of digits.
						try
						{
							// Initialize timestamp
							Long longValue = Long.parseLong(values[i]);
							// The Timestamp round trip keeps the same millisecond value, so the
							// stored string equals the parsed number.
							Timestamp tsValue = new Timestamp(longValue);
							
							// Add to list
							scheduledDates.add(""+tsValue.getTime());
						}
						catch (NumberFormatException e)
						{
							// Print stack trace
							e.printStackTrace();
						}
					}
				}
				
				// Sort dates
				Collections.sort(scheduledDates);
			}
		}
	}

	/**
	 * Method to Add a scheduled date to the list of scheduled dates 
	 */
	public final void addScheduledDate(long newDate)
	{
		// Check that the date is not already scheduled
		if (!scheduledDates.contains(String.valueOf(newDate)))
		{
			// Add new date
			scheduledDates.add(String.valueOf(newDate));

			// Re-sort
			Collections.sort(scheduledDates);

			// Variable to hold frequency
			String requiredFrequency = "";

			// Convert scheduled dates list to a string value
			for (String date : (ArrayList<String>) scheduledDates)
			{
				// Check the length of the required frequency
				if (requiredFrequency.length()>0)
				{
					// Add separator
					requiredFrequency += ":_:_:";
				}

				// Add date
				requiredFrequency += date;
			}

			// Update the frequency variable
			frequency = requiredFrequency;
		}
	}

	/**
	 * Method used to remove a scheduled date
	 */
	public final void removeScheduledDate(int index)
	{
		// A negative index is ignored. An index at or past the list size throws
		// IndexOutOfBoundsException. Removing the last date leaves frequency as "", which still
		// counts as scheduled mode with no dates.
		if (index>=0)
		{
			// Remove from scheduled dates
			scheduledDates.remove(index);
			
			// Sort
			Collections.sort(scheduledDates);
			
			// Variable to hold frequency
			String requiredFrequency = "";
			
			// Convert scheduled dates list to a string value
			for (String date : (ArrayList<String>) scheduledDates)
			{
				// Check length of required frequency
				if (requiredFrequency.length()>0)
				{
					// Add separator
					requiredFrequency += ":_:_:";
				}

				// Add to required frequency
				requiredFrequency += date;
			}
			
			// Update the frequency variable
			frequency = requiredFrequency;
		}
	}
	
	/**
	 * Method used to retrieve the scheduled dates
	 */
	public final ArrayList getScheduledDates()
	{
		// ArrayList to hold dates
		ArrayList formattedScheduledDates = new ArrayList();
		
		// Determine the type of frequency
		if (frequency.equals("MONTH") || frequency.equals("WEEK"))
		{
			// Return an empty list
			return formattedScheduledDates;
		}
		else
		{
			// Process the scheduled dates
			String tsValue = "";

			// Iterate and update the list
			for (String date : (ArrayList<String>) scheduledDates)
			{
				// Initialize timestamp
				Long longValue;

				// Entries that do not parse are left out. After such a skip, positions in this
				// display list no longer match the indexes expected by removeScheduledDate.
				try
				{
					// Set values
					longValue = Long.parseLong(date);
					Timestamp tsDate = new Timestamp(longValue);
					// Dates are formatted with the application-wide pattern, for display only.
					tsValue = ChequeUtils.formatTimestamp(tsDate, MainFrame.dateFormatPattern);

					// Add to list
					formattedScheduledDates.add(tsValue);
				}
				catch (NumberFormatException e)
				{
					// Print stack trace
					e.printStackTrace();
				}
			}
		}
		
		// Return variable
		return formattedScheduledDates;
	}
	
	/**
	 * Method used to return the interval for the object 
	 */
	public final int getInterval()
	{
		// Return variable
		return interval;
	}
	
	/**
	 * Method used to set the interval for the object
	 */
	public final void setInterval(int newInterval)
	{
		// Set the interval
		interval = newInterval;
	}
	
	/**
	 * Method to get the day index for the object 
	 */
	public final int getDayIndex()
	{
		// Return variable
		return dayIndex;
	}
	
	/**
	 * Method to set the day index for the object
	 */
	public final void setDayIndex(int newDayIndex)
	{
		// Set day index
		dayIndex = newDayIndex;
	}
	
	/** 
	 * Method to determine whether the object is printed or not
	 */
	public final boolean isPrinted()
	{
		// Return variable 
		return printed;
	}
	
	/**
	 * Method to set whether the object is printed or not
	 */
	public final void setPrinted(boolean newPrinted)
	{
		// Set printed
		printed = newPrinted;
	}
	
	/**
	 * Method to return whether the object is enabled or not
	 */
	public final boolean isEnabled()
	{
		// Return variable
		return enabled;
	}
	
	/**
	 * Method to enable or disable the object in the flag variable
	 */
	public final void setEnabled(boolean newEnabled)
	{
		// Set enabled
		enabled = newEnabled;
	}
	
	/**
	 * Method to return the start date
	 */
	public final Timestamp getStartDate()
	{
		// Return variable
		return startDate;
	}
	
	/**
	 * Method to set the start date 
	 */
	public final void setStartDate(Timestamp newStartDate)
	{
		// Create new start date
		startDate = newStartDate;
	}
	
	/**
	 * Method to return the next date
	 */
	public final Timestamp getNextDate()
	{
		// Return variable
		return nextDate;
	}
	
	/** 
	 * Method to set the next date
	 */
	public final void setNextDate(Timestamp newNextDate)
	{
		// Set the next date
		nextDate = newNextDate;
	}
	
	/**
	 * Method used to advance the next date 
	 */
	public final void advanceNextDate()
	{
		// Compute the next date
		Timestamp computed = computeNextDate(new Timestamp(System.currentTimeMillis()));
		
		// Set the next date
		nextDate = computed;
	}

	// ------------------------------------------------------------------------
	// Private methods
	// ------------------------------------------------------------------------
	
	/**
	 * Method to compute the next date
	 */
	private Timestamp computeNextDate(Timestamp date)
	{
		// Resource variables
		int dayOfMonth = 0;
		// These locals shadow the fields of the same names. The method reads the fields through
		// this and never changes nextDate itself; callers assign the result.
		int interval = 0;
		Calendar calendar = null;
		Timestamp nextDate = null;
		
		// Instantiate next date
		nextDate = new Timestamp(0);

		// Go through the cases
		if (active)
		{
			// Instantiate calendar
			calendar = Calendar.getInstance();
			// The computation starts from the given instant, truncated to local midnight.
			calendar.setTimeInMillis(date.getTime());

			// Set the calendar to point to the right time of day
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			// Compute the next Date, depending on the frequency
			if (frequency.equals("MONTH"))
			{				
				// Monthly frequency, the system stores the day index
				dayOfMonth = dayIndex + 1;
				// Worked example with dayIndex 14 (the 15th) and interval 1. From the 10th, the
				// month advances by 0, giving the 15th of the same month. From the 20th, it
				// advances by 1, giving the 15th of the next month. On the last day of any month
				// it always advances by the full interval.
				interval = this.interval;

				// Variable to hold date
				Calendar next = Calendar.getInstance();

				// Instantiate
				next.setTimeInMillis(calendar.getTimeInMillis());

				// Compute the actual max in this month
				int max = next.getActualMaximum(Calendar.DAY_OF_MONTH);

				// Go through the cases
				if ((calendar.get(Calendar.DAY_OF_MONTH) == max)||(calendar.get(Calendar.DAY_OF_MONTH)>=dayOfMonth))
				{
					// Move ahead interval months
					calendar.add(Calendar.MONTH, interval);
				}
				else
				{
					// Move ahead interval - 1 months
					calendar.add(Calendar.MONTH, interval-1);
				}

				// Set to the new date
				next = Calendar.getInstance();

				// Instantiate
				next.setTimeInMillis(calendar.getTimeInMillis());

				// Compute the actual max in this month
				max = next.getActualMaximum(Calendar.DAY_OF_MONTH);

				// Clamp the day to the last day of the month
				if (max < dayOfMonth)
				{
					// Clamping handles short months. For example, dayIndex 30 (the 31st) in a
					// 30-day month gives the 30th, and in February gives the 28th or 29th.
					calendar.set(Calendar.DAY_OF_MONTH, max);
				}
				else
				{
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				}

				// An inactive template falls through to Timestamp(0).
				nextDate = new Timestamp(calendar.getTimeInMillis());
			}
			else if (frequency.equals("WEEK"))
			{
				// Retrieve interval information
				interval = this.interval;
				
				// Depending on the day of week
				switch (dayIndex)
				{
				// WEEK mode ignores the passed date and counts from today. A dayIndex outside 0 to
				// 6 matches no case and returns Timestamp(0).
				case 0: return nextWeekday(DayOfWeek.MONDAY, interval);
				case 1: return nextWeekday(DayOfWeek.TUESDAY, interval);
				case 2: return nextWeekday(DayOfWeek.WEDNESDAY, interval);
				case 3: return nextWeekday(DayOfWeek.THURSDAY, interval);
				case 4: return nextWeekday(DayOfWeek.FRIDAY, interval);
				case 5: return nextWeekday(DayOfWeek.SATURDAY, interval);
				case 6: return nextWeekday(DayOfWeek.SUNDAY, interval);
				}
			}
			else
			{
				// Retrieve the scheduled date
				if (scheduledDates.size()>0)
				{
					// The earliest scheduled date is taken, because the list is sorted. If that
					// first entry does not parse, the result stays Timestamp(0).
					try
					{
						// Set pattern
						String pattern = (String) scheduledDates.get(0);
						
						// Return Timestamp
						Long value = Long.parseLong(pattern);
						nextDate = new Timestamp(value);
					} 
					catch (NumberFormatException e)
					{
						// Print stack trace
						e.printStackTrace();
					}
				}
				else
				{
					// Return empty date
					return new Timestamp(0);
				}
			}
		}

		// Return next date
		return nextDate;
	}
	
	/**
	 * Method used to return the next date
	 */
	private static Timestamp nextWeekday(DayOfWeek day, int weeks)
	{		
		// Instantiate variables
		LocalDate now = LocalDate.now();
		// TemporalAdjusters.next is strictly after, so the loop always moves at least one day when
		// weeks is 1 or more. For example, with today a Wednesday, target Monday and weeks 2, the
		// first step lands 5 days ahead and the second 12 days ahead. With weeks 0 or less, the
		// result is today at midnight.
		LocalDate next = now;
		
		// Go through the weeks
		for (int i=1; i<=weeks; i++)
		{
			// Set next date
			next = next.with(TemporalAdjusters.next(day));
		}
		
		// Return the next timestamp
		return Timestamp.from(next.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
	
	// ------------------------------------------------------------------------
	// Static methods
	// ------------------------------------------------------------------------
	
	/**
	 * Method to issue all due cheques
	 */
	public static void issueAllDue()
	{		
		// Initialize DB connection
		Connection con = null;

		// Reset the cheque created flag
		chequeCreated = false;
			
		// Initialize log
		successLog = new ArrayList();
		// The lists are replaced, not cleared, so a reference taken during an earlier run keeps
		// that run's entries.
		failureLog = new ArrayList();

		// Objects to handle the DB operations
		ArrayList templates = new ArrayList();
		// get boxes the template's long id to a Long, so a lookup only matches Long keys.
		HashMap accounts = new HashMap();

		// An AppException thrown while handling one template ends the whole run, and the remaining
		// templates are not processed.
		try
		{
			// Establish DB connection
			con = DatabaseManager.getConnection();

			// Load accounts and templates
			templates = IssueTemplate.loadAll(con);
			accounts = Account.mapById(con);
			
			// Now, go through templates
			Timestamp currDate = new Timestamp(System.currentTimeMillis());

			// currDate is taken once, so every template in this run is compared against the same
			// instant.
			Iterator it = templates.iterator();
			
			while (it.hasNext())
			{
				// Retrieve the template
				IssueTemplate template = (IssueTemplate) it.next();

				// Retrieve cheque book
				Account chequeBook = (Account) accounts.get(template.getChequeBookId());

				// Issue the due cheques of the template
				issueCheque(con, template, currDate, chequeBook);
			}
			
			// Close the connection
			con.close();
			con = null;
		}
		catch (AppException e)
		{
			// Print stack trace
			e.printStackTrace();
		}
		catch(SQLException sqe)
		{
			// Print stack trace
			sqe.printStackTrace();
		}
		finally
		{
			// Close the connection if it is still open
			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (SQLException sqe)
				{
					// Print stack trace
					sqe.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Method to issue the due cheques of a template in the specified cheque book
	 */
	private static void issueCheque(Connection con, IssueTemplate template, Timestamp currDate, Account chequeBook) throws AppException
	{
		// Resource variables
		double nextAmt = 0.0;
		
		// Instantiate
		IssueLog log = null;
		
		// Inactive templates are skipped without a log entry. Expiry is checked against the
		// template's next date, not against today.
		if (template.isActive())
		{
			// Check for expiry date and that the next date has not occurred
			if (template.isExpires() && (template.getExpiryDate().getTime() < template.getNextDate().getTime()))
			{
				// Return
				return;
			}

			// Get the next calendar date
			Calendar nextCal = Calendar.getInstance();
			// A cheque is due only when its next date is strictly before currDate and falls in a
			// year after 2020. An empty amount is issued as 0.0. An amount that does not parse is
			// logged as a failure and the next date stays unchanged.
			nextCal.setTimeInMillis(template.getNextDate().getTime());

			// Check if it is time to issue the cheque
			if (currDate.after(template.getNextDate())&& (nextCal.get(Calendar.YEAR)>2020))
			{
				// Reset the next amount
				nextAmt = 0.0;

				// Check amount
				if (template.getAmount().trim().length() > 0)
				{
					// Convert value to a double
					try
					{
						// Convert
						nextAmt = Double.parseDouble(template.getAmount());
					}
					catch (NumberFormatException nfe)
					{
						// Create log entry
						log = new IssueLog(template, currDate, "FAIL", "Invalid Amount", (new Messages()).getString2("issueTemplateFrame.logInvalidAmount"));

						// Save and exit
						log.save(con);
						
						// Return
						return;
					}
				}

				// Check that the cheque book exists
				if (chequeBook != null && chequeBook.getId()!=-1)
				{
					// Check the status of the cheque book
					if (chequeBook.getStatus().equals("OK_ZIP"))
					{
						// Create log
						log = new IssueLog(template, currDate, "FAIL", "Cheque Book is archived", (new Messages()).getString2("issueTemplateFrame.logChequeBookArchived"));
						
						// Save the log
						log.save(con);
						
						// Return
						return;
					}

					// Check the balance if it is tracked
					if (chequeBook.isBalanceTrack())
					{
						// Check if NOT overdraft
						if (!chequeBook.isOverdraft())
						{
							// Check amount
							if (nextAmt > chequeBook.getBalance())
							{
								// Create log
								log = new IssueLog(template, currDate, "FAIL", "Account overdraft", (new Messages()).getString2("issueTemplateFrame.logOverdraft"));
								
								// Save log
								log.save(con);
								
								// Return
								return;
							}
						}
						else
						{
							// Check account overdraft limit
							if (nextAmt > (chequeBook.getBalance() + chequeBook.getCreditLimit()))
							{
								// Create log
								log= new IssueLog(template, currDate, "FAIL", "Amount is over credit limit", (new Messages()).getString2("issueTemplateFrame.logOverCreditLimit"));
							
								// Save log
								log.save(con);
								
								// Return
								return;
							}
						}
					}
					
					// Check if the cheque book has reached its end number
					if (chequeBook.isEndReached())
					{
						// Create log
						log = new IssueLog(template, currDate, "FAIL", "Cheque book has reached the end number", (new Messages()).getString2("issueTemplateFrame.logOverdraft"));
						
						// Save log
						log.save(con);
						
						// Return
						return;
					}
				}
				else
				{
					// Create log
					log = new IssueLog(template, currDate, "FAIL", "Cheque Book does not exist", (new Messages()).getString2("issueTemplateFrame.logChequeBookNotExist"));
					
					// Save log
					log.save(con);
					
					// Return
					return;
				}

				// Every failure above returns without advancing the next date, so the same
				// template is retried on the next run. Past this point, any exception is logged as
				// an unknown error. Steps already done before it, such as creating the file or
				// saving the book, are not undone.
				try
				{
					// Create the new cheque
					Cheque cheque = new Cheque();

					// Set cheque properties
					cheque.setCrossed(template.isCrossed());
					cheque.setBearer(template.isNonNegotiable());
					cheque.setNonNegotiable(false);
					cheque.setPayableOnDateOnly(false);
					cheque.setFirstPayeeOnly(false);
					cheque.setNotTransferable(false);
					// The cheque carries the template's scheduled next date, not the current date.
					cheque.setChequeDate(template.getNextDate());
					cheque.setPayee(template.getDescription());
					cheque.setAmount(nextAmt);
					cheque.setIssue("");
					cheque.setNotes(template.getPayee());
					cheque.setAuditCode(template.getMemo());
					cheque.setComponent("");
					cheque.setChequeBack("");
					cheque.setRemarks(template.getBankCode());
					cheque.setActId(chequeBook.getId());
					cheque.highlightColor = template.getReference();

					// Choose a random file name in the cheque book folder
					File chequeFile = null;

					// Base folder for the cheque files
					String potential = DbPatch.resolvePath("Folder");

					// Random names from 0 to 99999999 are retried until one is not already present
					// in the book's folder.
					int choice = 0;

					// Choose a name
					while (chequeFile == null || chequeFile.exists())
					{
						// Generate a random number and build the file path
						// from the base folder and the cheque book folder
						choice = (int) Math.round(Math.random() * 99999999);
						// The path is the base folder, then the cheque book folder, then the
						// number with ".chq".
						StringBuilder b = new StringBuilder("");
						b.append(potential);
						b.append(File.separator);
						b.append(chequeBook.getFolder());
						b.append(File.separator);
						b.append(choice);
						b.append(".chq");

						chequeFile = new File(b.toString());
					}

					// Now, create the file
					if (!chequeFile.exists())
					{
						// Creating the empty file right away reserves the name before the database
						// work begins.
						chequeFile.createNewFile();
					}

					// Load cheque numbers for the cheque book
					ArrayList chequeNumbers = Cheque.loadChequeNumbers(con, chequeBook.getId());

					// Determine available cheque number
					long number = chequeBook.getCurrNumber();

					// Find a matching number that isn't already assigned
					while (chequeNumbers.contains(number))
					{
						// Numbers already used in this book are skipped. contains boxes number to
						// a Long, so it matches only if the loaded list holds Long values. The
						// book's current number then moves to one past the number used.
						number++;
					}

					// Set the decided number
					cheque.setChequeNumber(number);

					// Increment the current number of the cheque book
					chequeBook.setCurrNumber(number+1);
					
					// Store the book
					chequeBook.save(con);
					
					// Determine cheque ID
					long newRecordId = SequenceGenerator.loadRecordId(con, "CHEQUE");

					// Set cheque ID
					cheque.setChequeId(newRecordId);

					// Set the file name and save the cheque
					cheque.setFileName(chequeFile.getName());

					// Store in database before storing in XML
					cheque.save(con);
					
					// Intermediary variable for the cheque file
					String contents = "";

					// Write the cheque number and date
					contents += (cheque.getChequeNumber()+"");
					// The file starts with two header lines: the number and date joined by
					// ":_:_:", then the payee and effective amount joined the same way. The cheque
					// XML follows.
					contents += ":_:_:"+cheque.getChequeDate();
					contents += "\n";

					// In scheduled mode, the issued date is removed before the next date is
					// computed, so computeNextDate picks the following entry. The recursive call
					// then keeps issuing one cheque per pass until the next date is no longer
					// before currDate. That catches up every missed period, although WEEK mode
					// counts from today and so stops after one.
					contents += (cheque.getPayee()+":_:_:"+cheque.getEffectiveAmount());
					contents += "\n";

					// Populate required properties in the file
					contents += cheque.toXml();

					// Store text
					ChequeBook.writeFile(chequeFile, contents);
					
					// Flag that a cheque was created
					chequeCreated = true;

					// Update log to tell we created the cheque
					log = new IssueLog(template, currDate, "SUCCESS", "Cheque #"+(new DecimalFormat(chequeBook.getLeadingZeroPattern()).format(cheque.getChequeNumber()))+" is created", (new Messages()).formatString("issueTemplateFrame.logCreated", new String[] {(new DecimalFormat(chequeBook.getLeadingZeroPattern()).format(cheque.getChequeNumber()))}));

					// Save the log
					log.save(con);

					// Remove the entry from the schedule list to avoid re-issuing
					if (!template.getFrequency().equals("MONTH")&&!template.getFrequency().equals("WEEK"))
					{
						// Remove
						template.removeScheduledDate(0);
					}

					// Advance the next date
					Timestamp newNext = template.computeNextDate(template.getNextDate());

					// Update next planned date
					template.setNextDate(newNext);

					// Save the template
					template.save(con);

					// Recurse to see if we must create a new cheque for the new date
					issueCheque(con, template, currDate, chequeBook);
				}
				catch (Exception e)
				{
					// Create a log
					log = new IssueLog(template, currDate, "FAIL", "Unknown Error" + e.getMessage(), (new Messages()).formatString("issueTemplateFrame.logUnknown", new String[] {e.getMessage()}));

					// Save log
					log.save(con);
				}
			}
		}
	}
	
	/**
	 * Method used to determine if a cheque was created
	 */
	public static boolean wasChequeCreated()
	{
		// True when the last issueAllDue run issued at least one cheque for any template.
		return chequeCreated;
	}

	// Names the recurring template dialog's listeners use for the members above.
	public final void recalculate() { advanceNextDate(); }
	public final ArrayList getSchedules() { return getScheduledDates(); }
	public final void addSchedule(long date) { addScheduledDate(date); }
	public final void removeSchedule(int index) { removeScheduledDate(index); }
	public final void setRepeatMode(String mode) { setFrequency(mode); }
	public final void setHasExpiry(boolean b) { setExpires(b); }
	public final void setExpiry(Timestamp date) { setExpiryDate(date); }
	public final String getColor() { return getReference(); }
	public final void setColor(String color) { setReference(color); }
	public final void setAccountId(long id) { setChequeBookId(id); }
	public final void setSelected(boolean b) { setNonNegotiable(b); }
	public final void setBearer(boolean b) { setNonNegotiable(b); }
	public final void setPrimaryText(String text) { setAmount(text); }
	public final void setSecondaryText(String text) { setPayee(text); }
	public final void setNotes(String text) { setPayee(text); }
	public final void setAuditCode(String code) { setMemo(code); }
	public final void setRemarks(String text) { setBankCode(text); }
	public final void setRemind(boolean b) { setPrinted(b); }
	public final void setAutoIssue(boolean b) { setEnabled(b); }
	public static ArrayList findAll(Connection con) throws AppException { return loadAll(con); }
}
