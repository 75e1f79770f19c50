package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeUtils;

import java.sql.Timestamp;
import java.util.ArrayList;

// Public class definition
public final class StatementLine 
{
	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------
	
	// Variables declarations
	private Timestamp date = new Timestamp(0);
	/**
	 * The default date is Timestamp(0), and all amounts start at 0.0.
	 */
	private String details = "";
	private double withdraws = 0.0;
	private double deposits = 0.0;
	private double balance = 0.0;
	private String status = "";
	
	// ------------------------------------------------------------------------
	// Instance manager methods
	// ------------------------------------------------------------------------
	
	/**
	 * Method toString
	 */
	@Override
	public final String toString()
	{
		// Variable to hold string value
		String operation = "";
		
		// Determine the structure of the line item
		operation = "["+date+"||"+details+"||"+withdraws+"||"+deposits+"||"+balance+"||"+status+"]";
		
		// Return string value
		return operation;
	}
	
	/**
	 * Method to generate XML from a list of statement lines
	 */
	public static String toXml(ArrayList lines)
	{
		// StringBuffer object to hold the XML
		StringBuffer xml = new StringBuffer("");
		
		// Start the list
		xml.append("<statement_line_list>");
		
		// Iterate through the list of lines
		for (StatementLine statement : (ArrayList<StatementLine>) lines)
		{
			// StringBuffer to hold the statement line
			StringBuffer xmlLine = new StringBuffer("");
			
			// Start the line
			xmlLine.append("<statement_line>");
			
			// Fill the details
			xmlLine.append("<date>"+statement.date+"</date>");
			// The date is written in Timestamp.toString form. Only details goes through
			// escapeHtml; the other values are appended as their plain string form.
			xmlLine.append("<details>"+ChequeUtils.escapeHtml(statement.details)+"</details>");
			
			// Check amount
			if (statement.withdraws != 0.0)
			{
				// Append them
				xmlLine.append("<withdraws>"+statement.withdraws+"</withdraws>");
			}
			
			// Check amount
			if (statement.deposits != 0.0)
			{
				// Append them
				xmlLine.append("<deposits>"+statement.deposits+"</deposits>");
			}
			
			// Add the rest
			xmlLine.append("<balance>"+statement.balance+"</balance>");
			// Balance and status are always written. Withdraws and deposits are left out when they
			// are exactly 0.0, so a reader must treat a missing element as zero.
			xmlLine.append("<status>"+statement.status+"</status>");
			
			// End the line
			xmlLine.append("</statement_line>");
			
			// Add to list
			xml.append(xmlLine.toString());
		}
		
		// End the list
		xml.append("</statement_line_list>");

		// Return XML
		return xml.toString();
	}
	
	// ------------------------------------------------------------------------
	// Getters and Setters
	// ------------------------------------------------------------------------
	
	/**
	 * Method to set the balance
	 */
	public final void setBalance(double balance)
	{
		// Set balance
		this.balance = balance;
	}
	
	/**
	 * Method to return date
	 */
	public final Timestamp getDate()
	{
		// Return variable
		return date;
	}
	
	/**
	 * Method to set date
	 */
	public final void setDate(Timestamp date)
	{
		// Set date
		this.date = date;
	}
	
	/**
	 * Method to return deposits
	 */
	public final double getDeposits()
	{
		// Return variable
		return deposits;
	}
	
	/**
	 * Method to set deposits
	 */
	public final void setDeposits(double deposits)
	{
		// Set deposits
		this.deposits = deposits;
	}
	
	/**
	 * Method to set details
	 */
	public final void setDetails(String details)
	{
		// Set details
		this.details = details;
	}
	
	/**
	 * Method to return withdraws
	 */
	public final double getWithdraws()
	{
		// Return variable
		return withdraws;
	}
	
	/**
	 * Method to set withdraws
	 */
	public final void setWithdraws(double withdraws)
	{
		// Set withdraws
		this.withdraws = withdraws;
	}
	
	/**
	 * Method to set status
	 */
	public final void setStatus(String status)
	{
		// Set status
		this.status = status;
	}
}
