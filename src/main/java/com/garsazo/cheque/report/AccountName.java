package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.StampDao;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * A lightweight account class that only has an id and name.
 */
public final class AccountName
{
	/**
	 * -1 until setId is called.
	 */
	private long   id        = -1;
	private String name      = "";


	/**
	 * Creates a new AccountName object.
	 */
	public AccountName()
	{
	}

	/**
	 * Returns a String representation of the account.
	 * @return            The name of the account
	 */
	public String toString()
	{
		// Gives the bare name, which is an empty string until it is set.
		return name;
	}

	/**
	 * Loads all AccountName objects.
	 * @param c           The database connection.
	 * @param includeZero Flag passed on to the lookup.
	 * @return            An ArrayList containing the loaded objects
	 * @throws ChequeException If an error occurs.
	 */
	public static ArrayList loadAll(Connection c, boolean includeZero)
		throws ChequeException
	{
		// Loading is done through StampDao; includeZero is passed on unchanged.
		StampDao dao = new StampDao();
		return dao.findAll(c, includeZero);
	}

	/**
	 * Gets the id attribute of the AccountName object
	 * @return The id value
	 */
	public long getId()
	{
		return id;
	}

	/**
	 * Sets the id attribute of the AccountName object
	 * @param value The new id value
	 */
	public void setId(long value)
	{
		id = value;
	}

	/**
	 * Gets the name attribute of the AccountName object
	 * @return The name value
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name attribute of the AccountName object
	 * @param value The new name value
	 */
	public void setName(String value)
	{
		name = value;
	}
}
