package com.garsazo.cheque.model;

import com.garsazo.cheque.model.ParticularsDao;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Represents an entity to whom cheques are issued.
 */
public final class Payee implements Cloneable {

	/**
	 * The id stays -1 until set. setName does not guard against null, so toString can return null.
	 */
	private long id = -1;
	private String name = "";

	/**
	 * Creates a Payee object.
	 */
	public Payee() {
	}

	/**
	 * Clone current Payee object.
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// Both fields are a long and a String, so the shallow copy shares nothing that can be
		// changed.
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String toString() {
		return name;
	}

	/**
	 * Loads all payees from database.
	 * @param conn - database connection
	 * @return list of payees
	 * @throws InputException
	 */
	public static ArrayList loadAll(Connection conn) throws InputException {
		return new ParticularsDao().findAll(conn);
	}

	/**
	 * Saves current Payee object into database.
	 * @param conn
	 * @throws InputException
	 */
	public void save(Connection conn) throws InputException {
		new ParticularsDao().insert(conn, this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
