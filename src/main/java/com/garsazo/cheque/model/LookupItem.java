package com.garsazo.cheque.model;

import com.garsazo.cheque.model.ItemDao;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Encapsulates information required for the lookup of simple Items.
 * 
 *
 */
public final class LookupItem implements Cloneable {

	private long id = -1;
	private String name = "";
	
	/**
	 * The copy is shallow, which is enough here because the fields are a long and an immutable
	 * String.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Lists show the name only.
	 */
	public String toString() {
		return this.name;
	}

	/**
	 * Load up the list of lookup items.
	 * @param conn Database connection
	 * @return Array List
	 */
	public static ArrayList loadAll(Connection conn) throws InputException {
		ItemDao dao = new ItemDao();
		return dao.listItems(conn);
	}
	
	/**
	 * Save this item to the database.
	 */
	public void save(Connection conn) throws InputException {
		ItemDao dao = new ItemDao();
		dao.insertItem(conn, this);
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
