package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.dao.IssueTemplateLogDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;

import java.sql.Connection;
import java.sql.Timestamp;
import java.time.LocalDateTime;

/**
 * One row of the issue-template log. It copies the template's name, ids and next date at
 * construction and also adds its description to the startup success or failure list.
 */
public final class IssueLog 
{
	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------
	
	// Variables declaring instance
	private String templateName = "";
	private long templateId = -1;
	private long chequeBookId = -1;
	private Timestamp nextDate = new Timestamp(0);
	private Timestamp timestamp = new Timestamp(0);
	private String status = "SUCCESS";
	private String message = "";
	private String detail = "";
	/**
	 * The empty constructor keeps this default template, which has printed false and enabled true.
	 */
	private IssueTemplate template = new IssueTemplate();
	
	// ------------------------------------------------------------------------
	// Instance manager
	// ------------------------------------------------------------------------
	
	/**
	 * Empty Constructor for the class
	 */
	public IssueLog()
	{
		// No need for implementing anything
	}
	
	/**
	 * Constructor for the IssueLog class
	 */
	public IssueLog(IssueTemplate template, Timestamp timestamp, String status, String message, String detail)
	{
		// Initialize the object
		this.templateName = template.getName();
		this.templateId = template.getId();
		this.chequeBookId = template.getChequeBookId();
		// The next date is captured when the entry is built. The template later receives a new
		// Timestamp object, so the entry keeps the date that was being issued.
		this.nextDate = template.getNextDate();
		this.timestamp = timestamp;
		this.status = status;
		this.message = message;
		this.detail = detail;
		this.template = template;
	}

	// ------------------------------------------------------------------------
	// Instance methods
	// ------------------------------------------------------------------------
	
	/**
	 * Method to describe the log entry
	 */
	private String describe()
	{
		// Variable to hold description
		String desc = "";
		
		// Append information based on order of importance
		desc = templateName+" - ["+ChequeUtils.replaceAll2(ChequeUtils.formatTimestamp(nextDate, MainFrame.dateFormatPattern)," ","")+"] - "+detail;
		
		// Return variable
		return desc;
	}
	
	/** 
	 * Method to save the IssueLog class
	 */
	public final void save(Connection con) throws AppException
	{
		// Object to process the database operation
		IssueTemplateLogDao access = new IssueTemplateLogDao();
		
		// Save the IssueLog
		access.insert(con, this);
		
		// Update static variables
		if (status.equals("SUCCESS"))
		{
			// Success entries reach successLog only when the template's printed flag is set.
			// Failure entries reach failureLog only when its enabled flag is set. The database
			// insert happens in every case.
			if (template.isPrinted())
			{
				// The text reads "name - [next date with spaces removed] - detail".
				IssueTemplate.successLog.add(describe());
			}
		}
		else
		{
			if (template.isEnabled())
			{
				IssueTemplate.failureLog.add(describe());
			}
		}
	}
	
	// ------------------------------------------------------------------------
	// Getters and Setters
	// ------------------------------------------------------------------------
	
	/**
	 * Method used to return the Template ID of the object
	 */
	public final long getTemplateId()
	{
		// Return variable
		return templateId;
	}
	
	/**
	 * Method to set the Template ID
	 */
	public final void setTemplateId(long newTemplateId)
	{
		// Set the Template ID
		templateId = newTemplateId;
	}
	
	/**
	 * Method used to return the ID of the assigned cheque book
	 */
	public final long getChequeBookId()
	{
		// Return variable 
		return chequeBookId;
	}
	
	/**
	 * Method used to set the Cheque Book ID
	 */
	public final void setChequeBookId(long newChequeBookId)
	{
		// Set the Cheque Book ID
		chequeBookId = newChequeBookId;
	}
	
	/**
	 * Method used to return the next date
	 */
	public final Timestamp getNextDate()
	{
		// Return variable
		return nextDate;
	}
	
	/**
	 * Method used to set the next date
	 */
	public final void setNextDate(Timestamp newNextDate)
	{
		// Set the next date
		nextDate = newNextDate;
	}
	
	/**
	 * Method used to return the timestamp of when the log was created
	 */
	public final Timestamp getTimestamp()
	{
		// Return variable
		return timestamp;
	}
	
	/** 
	 * Method used to set the timestamp 
	 */
	public final void setTimestamp(Timestamp newTimestamp)
	{
		// Set the timestamp
		timestamp = newTimestamp;
	}
	
	/** 
	 * Method used to return the status of the log entry
	 */
	public final String getStatus()
	{
		// Return variable 
		return status;
	}
	
	/**
	 * Method used to set the status of the log entry
	 */
	public final void setStatus(String newStatus)
	{
		// Set status
		status = newStatus;
	}
	
	/**
	 * Method used to return the message description
	 */
	public final String getMessage()
	{
		return message;
	}
	
	/**
	 * Method used to set the message
	 */
	public final void setMessage(String newMsg)
	{
		// Set msg
		message = newMsg;
	}

	// ------------------------------------------------------------------------
	// Public static methods
	// ------------------------------------------------------------------------
	
	/** 
	 * Method used to start the log cleaner 
	 */
	public static void startLogCleaner()
	{
		// Thread object to clean the log
		Thread th = new Thread(() -> {
		// The cleaner runs once and deletes log rows older than 400 days before the current local
		// time.
		try
		{
			// Instantiate to a new date that is 400 days old
			LocalDateTime dt = LocalDateTime.now().minusDays(400);

			// Open DB connection
			try (Connection con = DatabaseManager.getConnection())
			{
				// Object to access DB
				IssueTemplateLogDao access = new IssueTemplateLogDao();

				// Delete relevant information
				access.deleteOlderThan(con, Timestamp.valueOf(dt));
			}
		}
		catch (Exception e)
		{
			// Print stack trace
			e.printStackTrace();
		}
		},"Startup-Log-Cleaner");
		
		// Set th as daemon and low priority, set task to start immediately
		th.setDaemon(true);
		// As a daemon thread, it does not keep the JVM alive, and nothing waits for it to finish.
		th.setPriority(Thread.MIN_PRIORITY);
		th.start();
	}
}
