/*
 * Holds one category row (id and name) and moves category data between the database and the report
 * code. The static loaders delegate to CategoryDao. toXml turns a loaded list into the
 * category_list fragment that Customer embeds in its customer-list XML. The two map builders each
 * reload every category.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.CategoryDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class Category {

	// Category Table Columns

	private long id = 0;
	private String name = "";

	// Category Table Columns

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

	@Override
	public String toString() {

		return this.name;
	}

	/**
	 * Wraps each Category in a category element, in list order, with the id as its cat_id
	 * attribute and the escaped name as text. An empty list gives only the empty category_list
	 * pair, and every element must be a Category.
	 */
	protected static String toXml(final ArrayList v) {

		StringBuffer cxml = new StringBuffer();

		// group tags

		cxml.append("<category_list>");

		for (Iterator it = v.iterator(); it.hasNext();) {

			Category cat = (Category) it.next();

			StringBuffer c = new StringBuffer();

			// group tags

			c.append("<category cat_id=\"" + cat.id + "\">");

			c.append(ChequeUtils.escapeHtml(cat.name));

			// close tag

			c.append("</category>");

			cxml.append(c.toString());
		}

		// close tag

		cxml.append("</category_list>");

		return cxml.toString();
	}

	public void save(Connection conn) throws AppException {
		CategoryDao dao = new CategoryDao();
		dao.insert(conn, this);
	}

	public static ArrayList loadAll(Connection conn) throws AppException {
		CategoryDao dao = new CategoryDao();
		return dao.listAll(conn);
	}

	/**
	 * Reloads all categories on each call; if two share an id, the name loaded later wins.
	 */
	public static HashMap mapIdToName(Connection conn) throws AppException {
		HashMap map = new HashMap();

		for (Iterator<Category> cat_list_it = Category.loadAll(conn).iterator(); cat_list_it.hasNext();) {

			Category category = cat_list_it.next();

			// id to name

			map.put(category.id, category.name);
		}

		return map;
	}

	/**
	 * Works like mapIdToName with keys and values swapped; when names repeat, the id of the last
	 * loaded category is kept.
	 */
	public static HashMap mapNameToId(Connection conn) throws AppException {
		HashMap map = new HashMap();

		for (Iterator<Category> cat_list_it = Category.loadAll(conn).iterator(); cat_list_it.hasNext();) {

			Category category = cat_list_it.next();

			// name to id

			map.put(category.name, category.id);
		}

		return map;
	}
}
