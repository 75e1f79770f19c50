package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.StampDao;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Holds an id and a name. toString returns the name, so list widgets show it directly.
 */
public final class Account2 
{
	// ------------------------------------------------------------------------
	// Variables
	// ------------------------------------------------------------------------
	
	// Stamp ID 
	private long id = -1;
	
	// Stamp name
	private String name = "";

	// Override the default toString() method
	@Override
	public final String toString()
	{
		// Return variable
		return name;
	}

	// ------------------------------------------------------------------------
	// Data Access Methods
	// ------------------------------------------------------------------------
	
	/**
	 * Method used to retrieve the list of stamps
	 */
	public static ArrayList listAccounts(Connection con, boolean onlyActive) throws AppException
	{
		// Object to access DB
		StampDao access = new StampDao();
		
		// Return the created list
		return access.findAll(con, onlyActive);
	}

	
	// ------------------------------------------------------------------------
	// Getters and Setters
	// ------------------------------------------------------------------------
	
	/** 
	 * Method used to return the ID
	 */
	public final long getId()
	{
		// Return variable
		return id;
	}
	
	/**
	 * Method to set the ID
	 */
	public final void setId(long newId)
	{
		// Set the ID
		id = newId;
	}
	
	/** 
	 * Method used to return the name
	 */
	public final String getName()
	{
		// Return variable
		return name;
	}
	
	/**
	 * Method used to set the name
	 */
	public final void setName(String newName)
	{
		// Set the name
		name = newName;
	}
}
