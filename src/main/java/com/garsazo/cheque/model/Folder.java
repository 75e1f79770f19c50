package com.garsazo.cheque.model;

import com.garsazo.cheque.model.StampDao;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Defines behavior for a folder object which is used to structure the organisation of items.
 */
public final class Folder
{
	private long id = -1;
	private String name = "";

	/**
	 * Creates a Folder object.
	 */
	public Folder() {
		/* do nothing */
	}

	/**
	 * Returns the name, so a folder prints as its name. setName does not guard against null.
	 */
	public String toString() {
		return name;
	}

	/**
	 * Load all folders in database.
	 * @param conn - database connection
	 * @param undeleted - filter flag passed on to the DAO
	 * @return ArrayList of loaded folders
	 * @throws InputException
	 */
	public static ArrayList loadAll(Connection conn, boolean undeleted) throws InputException {
		// The undeleted flag is passed on unchanged.
		return new StampDao().findAll(conn, undeleted);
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
}
