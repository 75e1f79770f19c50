/*
 * Reads and writes rows of the CATEGORY table, mapping CAT_ID and CAT_NAME to Category objects.
 * Each public method prepares one statement on the caller's Connection, wraps any SQLException in
 * AppException and closes the statement in a finally block through closeStatement. None of them
 * commits or closes the Connection, so transactions stay with the caller.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class CategoryDao {

	/**
	 * Rows come back sorted by name, so the list from listAll is already in that order.
	 */
	private String selectAllSql = " SELECT CAT_ID, CAT_NAME FROM CATEGORY ORDER BY CAT_NAME ASC";

	private String insertSql = " INSERT INTO CATEGORY (CAT_ID, CAT_NAME) VALUES (?, ?) ";

	private String updateSql = " UPDATE CATEGORY SET CAT_NAME = ? WHERE CAT_ID = ? ";

	private String deleteSql = " DELETE FROM CATEGORY WHERE CAT_ID = ? ";

	/**
	 * Gets list of categories
	 * @param con
	 * @return
	 * @throws AppException
	 */
	public final ArrayList listAll(final Connection con) throws AppException {
		PreparedStatement ps = null;
		// The raw list holds only Category elements; with no rows it is returned empty, not null.
		final ArrayList ret = new ArrayList();
		try {
			// Retrieve field information from DB
			ps = con.prepareStatement(selectAllSql);
			// The ResultSet is not closed on its own; closing the statement in the finally block
			// also closes it, as JDBC specifies.
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				final Category category = new Category();
				category.setId(rs.getLong("CAT_ID"));
				category.setName(rs.getString("CAT_NAME"));
				ret.add(category);
			}
		} catch (final SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
		return ret;
	}

	/**
	 * Inserts new record to db
	 * @param con
	 * @param category
	 * @throws AppException
	 */
	public final void insert(final Connection con, final Category category) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(insertSql);
			// The id comes from the caller and no key is generated here, so the caller must supply
			// a CAT_ID not yet in use.
			ps.setLong(1, category.getId());
			ps.setString(2, category.getName());
			ps.executeUpdate();
		} catch (final SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}

	}

	/**
	 * Updates record
	 * @param con
	 * @param category
	 * @throws AppException
	 */
	public final void update(final Connection con, final Category category) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(updateSql);
			// Parameters are bound in the order of updateSql: the name first, then the id for the
			// WHERE clause.
			ps.setString(1, category.getName());
			ps.setLong(2, category.getId());
			ps.executeUpdate();
		} catch (final SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
	}

	/**
	 * Deletes record
	 * @param con
	 * @param category
	 * @throws AppException
	 */
	public final void delete(final Connection con, final Category category) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(deleteSql);
			// Only the id is used and the name is ignored; deleting an id that does not exist
			// changes no rows and raises no error.
			ps.setLong(1, category.getId());
			ps.executeUpdate();
		} catch (final SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
	}

	/** Closes the statement, also after an error. */
	private static void closeStatement(final PreparedStatement ps) {
		// A failure while closing is swallowed so it cannot replace an exception already leaving
		// the try block.
		if (ps != null) try { ps.close(); } catch (SQLException e) { }
	}
}
