/*
 * Maps rows of the customer table to Customer objects and back. It covers listing, lookups by
 * category or payee, single-row insert, update and delete, a full wipe and a bulk reset of
 * category ids. Every query selects the same fourteen columns, and each list method copies them
 * into a new Customer per row (listAll leaves out the id). A new column therefore needs changes to
 * the select lists, every mapping loop and both write statements. Each method prepares one
 * statement on the caller's Connection, wraps SQLException in AppException and closes the
 * statement in finally through closeStatement.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class CustomerDao {
	
	/**
	 * When a category is deleted, all customers having this category have to be reset
	 */
	private String updateCategorySql = " UPDATE customer SET cat_id = ? WHERE cat_id = ? ";

	/**
	 * Shared by listAll and listAllWithIds; the ORDER BY returns customers sorted by payee as the
	 * database orders them.
	 */
	private String selectAllSql = " SELECT cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email, " +
	          " cus_address1, cus_address2, cus_address3, cat_id, cus_remarks, cus_number, cus_vat, cus_mobile " +
			  " FROM customer ORDER BY cus_payee ASC ";

	/**
	 * Compares against LOWER(cus_payee), so listByPayee lower-cases its argument to get a
	 * case-insensitive exact match, not a partial search.
	 */
	private String selectByPayeeSql = " SELECT cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email, " +
			" cus_address1, cus_address2, cus_address3, cat_id, cus_remarks, cus_number, cus_vat, cus_mobile " +
			" FROM customer WHERE LOWER(cus_payee) = ? ";

	private String selectByCategorySql = " SELECT cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email, " +
			" cus_address1, cus_address2, cus_address3, cat_id, cus_remarks, cus_number, cus_vat, cus_mobile " +
			" FROM customer WHERE cat_id = ? ORDER BY cus_payee ASC ";

	/**
	 * Fourteen placeholders in this column order; insert binds them by position, so its setters
	 * must follow exactly this order.
	 */
	private String insertSql = " INSERT INTO customer (cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email, " +
			" cus_address1, cus_address2, cus_address3, cat_id, cus_remarks, " +
			"cus_number, cus_vat, cus_mobile) VALUES " +
			"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

	/**
	 * cus_id appears only in the WHERE clause, as the fourteenth placeholder, so update can change
	 * every column except the key.
	 */
	private String updateSql = " UPDATE customer SET cus_payee = ?, cus_contact = ?, cus_phone = ?, " +
			"cus_fax = ?, cus_email = ?, " +
			" cus_address1 = ?, cus_address2 = ?, cus_address3 = ?, cat_id = ?, " +
			"cus_remarks = ?, cus_number = ?, cus_vat = ?, cus_mobile = ? " +
			"WHERE cus_id = ? ";

	private String deleteSql = " DELETE FROM customer WHERE cus_id = ? ";

	/**
	 * With no WHERE clause, deleteAll removes every customer row.
	 */
	private String deleteAllSql = " DELETE FROM customer ";

	/**
	 * Gets list of customers
	 * @param con
	 * @return
	 * @throws AppException
	 */
	public final ArrayList listAll(final Connection con) throws AppException {
		// Unlike listAllWithIds, this loop never calls setId, so the returned customers do not
		// carry their row ids. Use listAllWithIds when the ids are needed for update or delete.
		PreparedStatement ps = null;
		final ArrayList ret = new ArrayList();
		try {
			// Retrieve field information from DB
			ps = con.prepareStatement(selectAllSql);
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				final Customer customer = new Customer();
				customer.setPayee(rs.getString("cus_payee"));
				customer.setContact(rs.getString("cus_contact"));
				customer.setPhone(rs.getString("cus_phone"));
				customer.setFax(rs.getString("cus_fax"));
				customer.setEmail(rs.getString("cus_email"));
				customer.setAddress1(rs.getString("cus_address1"));
				customer.setAddress2(rs.getString("cus_address2"));
				customer.setAddress3(rs.getString("cus_address3"));
				// getLong returns 0 for an SQL NULL cat_id, the same value resetCategory writes,
				// so both cases read as 0 here.
				customer.setCatId(rs.getLong("cat_id"));
				customer.setRemarks(rs.getString("cus_remarks"));
				customer.setCusNumber(rs.getString("cus_number"));
				customer.setCusVatNumber(rs.getString("cus_vat"));
				customer.setCusMobile(rs.getString("cus_mobile"));
				ret.add(customer);
			}
		} catch (SQLException e) {
			// The stack trace goes to standard error before wrapping, even if the caller handles
			// the AppException.
			e.printStackTrace();
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
		return ret;
	}


	/**
	 * Gets list of customers with their IDs
	 * @param con
	 * @return
	 * @throws AppException
	 */
	public final ArrayList listAllWithIds(final Connection con) throws AppException {
		// Same query and mapping as listAll, plus cus_id, which update and delete use to find the
		// row.
		PreparedStatement ps = null;
		final ArrayList ret = new ArrayList();
		try {
			// Retrieve field information from DB
			ps = con.prepareStatement(selectAllSql);
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				final Customer customer = new Customer();
				customer.setId(rs.getLong("cus_id"));
				customer.setPayee(rs.getString("cus_payee"));
				customer.setContact(rs.getString("cus_contact"));
				customer.setPhone(rs.getString("cus_phone"));
				customer.setFax(rs.getString("cus_fax"));
				customer.setEmail(rs.getString("cus_email"));
				customer.setAddress1(rs.getString("cus_address1"));
				customer.setAddress2(rs.getString("cus_address2"));
				customer.setAddress3(rs.getString("cus_address3"));
				customer.setCatId(rs.getLong("cat_id"));
				customer.setRemarks(rs.getString("cus_remarks"));
				customer.setCusNumber(rs.getString("cus_number"));
				customer.setCusVatNumber(rs.getString("cus_vat"));
				customer.setCusMobile(rs.getString("cus_mobile"));
				ret.add(customer);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
		return ret;
	}


	/**
	 * Gets list of customers
	 * @param con
	 * @param catId
	 * @return
	 * @throws AppException
	 */
	public final ArrayList listByCategory(final Connection con, final long catId) throws AppException {
		PreparedStatement ps = null;
		final ArrayList ret = new ArrayList();
		try {
			// Retrieve field information from DB
			ps = con.prepareStatement(selectByCategorySql);
			// Only exact cat_id matches are returned, sorted by payee. Passing 0 lists customers
			// stored with 0, including those reset by resetCategory, but not rows whose cat_id is
			// NULL.
			ps.setLong(1, catId);
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				final Customer customer = new Customer();
				customer.setId(rs.getLong("cus_id"));
				customer.setPayee(rs.getString("cus_payee"));
				customer.setContact(rs.getString("cus_contact"));
				customer.setPhone(rs.getString("cus_phone"));
				customer.setFax(rs.getString("cus_fax"));
				customer.setEmail(rs.getString("cus_email"));
				customer.setAddress1(rs.getString("cus_address1"));
				customer.setAddress2(rs.getString("cus_address2"));
				customer.setAddress3(rs.getString("cus_address3"));
				customer.setCatId(rs.getLong("cat_id"));
				customer.setRemarks(rs.getString("cus_remarks"));
				customer.setCusNumber(rs.getString("cus_number"));
				customer.setCusVatNumber(rs.getString("cus_vat"));
				customer.setCusMobile(rs.getString("cus_mobile"));
				ret.add(customer);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
		return ret;
	}

	
	/**
	 * Gets list of customers
	 * @param con
	 * @param payee
	 * @return
	 * @throws AppException
	 */
	public final ArrayList listByPayee(final Connection con, final String payee) throws AppException {
		PreparedStatement ps = null;
		final ArrayList ret = new ArrayList();
		try {
			// Retrieve field information from DB
			ps = con.prepareStatement(selectByPayeeSql);
			// Lower-casing here matches the LOWER on the column side, so searching "Smith" finds a
			// stored "SMITH" but not "Smithson". A null payee throws NullPointerException before
			// any query runs.
			ps.setString(1, payee.toLowerCase());
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				final Customer customer = new Customer();
				customer.setId(rs.getLong("cus_id"));
				customer.setPayee(rs.getString("cus_payee"));
				customer.setContact(rs.getString("cus_contact"));
				customer.setPhone(rs.getString("cus_phone"));
				customer.setFax(rs.getString("cus_fax"));
				customer.setEmail(rs.getString("cus_email"));
				customer.setAddress1(rs.getString("cus_address1"));
				customer.setAddress2(rs.getString("cus_address2"));
				customer.setAddress3(rs.getString("cus_address3"));
				customer.setCatId(rs.getLong("cat_id"));
				customer.setRemarks(rs.getString("cus_remarks"));
				customer.setCusNumber(rs.getString("cus_number"));
				customer.setCusVatNumber(rs.getString("cus_vat"));
				customer.setCusMobile(rs.getString("cus_mobile"));
				ret.add(customer);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
		return ret;
	}

	/**
	 * Resets the category of all customers in the given category to 0
	 * @param con
	 * @param catId
	 * @return an empty list
	 * @throws AppException
	 */
	public final ArrayList resetCategory(final Connection con, final long catId) throws AppException {
		PreparedStatement ps = null;
		final ArrayList ret = new ArrayList();
		// The list is created but never filled, so callers always receive an empty list.
		try {
			ps = con.prepareStatement(updateCategorySql);
			// Every customer whose cat_id equals catId gets 0. If there is no such customer,
			// nothing changes and no error is raised. CategoryDao.delete does not touch customers,
			// so the caller makes this call as a separate step.
			ps.setLong(1, 0);
			ps.setLong(2, catId);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
		return ret;
	}

	/**
	 * Inserts new record to db
	 * @param con
	 * @param customer
	 * @throws AppException
	 */
	public final void insert(final Connection con, final Customer customer) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(insertSql);
			// The id is supplied by the caller, not generated; positions 1 to 14 follow the column
			// list in insertSql.
			ps.setLong(1, customer.getId());
			ps.setString(2, customer.getPayee());
			ps.setString(3, customer.getContact());
			ps.setString(4, customer.getPhone());
			ps.setString(5, customer.getFax());
			ps.setString(6, customer.getEmail());
			ps.setString(7, customer.getAddress1());
			ps.setString(8, customer.getAddress2());
			ps.setString(9, customer.getAddress3());
			ps.setLong(10, customer.getCatId());
			ps.setString(11, customer.getRemarks());
			ps.setString(12, customer.getCusNumber());
			ps.setString(13, customer.getCusVatNumber());
			ps.setString(14, customer.getCusMobile());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}

	}

	/**
	 * Updates record
	 * @param con
	 * @param customer
	 * @throws AppException
	 */
	public final void update(final Connection con, final Customer customer) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(updateSql);
			ps.setString(1, customer.getPayee());
			ps.setString(2, customer.getContact());
			ps.setString(3, customer.getPhone());
			ps.setString(4, customer.getFax());
			ps.setString(5, customer.getEmail());
			ps.setString(6, customer.getAddress1());
			ps.setString(7, customer.getAddress2());
			ps.setString(8, customer.getAddress3());
			ps.setLong(9, customer.getCatId());
			ps.setString(10, customer.getRemarks());
			ps.setString(11, customer.getCusNumber());
			ps.setString(12, customer.getCusVatNumber());
			ps.setString(13, customer.getCusMobile());
			// The id goes last to fill the WHERE placeholder; if no row has it, nothing changes
			// and no error is raised. Customers read by listAll have no id set for this.
			ps.setLong(14, customer.getId());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}

	}

	/**
	 * Deletes record
	 * @param con
	 * @param customer
	 * @throws AppException
	 */
	public final void delete(final Connection con, final Customer customer) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(deleteSql);
			// Only the id is used; the rest of the Customer is ignored.
			ps.setLong(1, customer.getId());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
	}

	/**
	 * Deletes all records
	 * @param con
	 * @throws AppException
	 */
	public final void deleteAll(final Connection con) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(deleteAllSql);
			// Removes all rows in one statement; whether this can still be rolled back depends on
			// the caller's transaction settings on the Connection.
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
	}

	/** Closes the statement, also after an error. */
	private static void closeStatement(final PreparedStatement ps) {
		// Close failures are swallowed so they cannot replace an exception already leaving the try
		// block.
		if (ps != null) try { ps.close(); } catch (SQLException e) { }
	}
}
