/*
 * Data access for payee records in the customer table. Lookups build Payee2 objects: findAll and
 * findByCategory fill every column, findAllSummary leaves out the id and the audit columns, and
 * findByPayee matches the payee name without regard to case. insert and update stamp audit columns
 * with MainLauncher.sessionStore's user id and the current time. existsByIdAndUpdateDate matches a
 * stored update timestamp exactly, so a record read earlier stops matching once update rewrites
 * that timestamp. Every method uses the caller's Connection and turns SQLException into
 * InputException.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class CustomerDao {

	/**
	 * Matches only when both the id and the exact cus_update_date agree.
	 */
	private String existsQuery = "" +
			" SELECT cus_id" +
			" FROM customer" +
			" WHERE cus_id = ? and cus_update_date = ? " +
		"";

	/**
	 * Shared by findAll and findAllSummary; the two differ only in which columns they copy out.
	 */
	private String selectAllQuery = "" +
			" SELECT cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email, " +
			" cus_address1, cus_address2, cus_address3, cus_create_id, cus_create_date," +
			" cus_update_id, cus_update_date, cat_id, cus_remarks " +
			" FROM customer ORDER BY cus_payee ASC " +
		"";

	/**
	 * The parameter is lower-cased in Java and compared with LOWER(cus_payee). For example, a
	 * search for "ABC Traders" finds a row stored as "abc traders". The audit columns are not
	 * selected, so findByPayee must not read them.
	 */
	private String selectByPayeeQuery = "" +
			" SELECT cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email, " +
			" cus_address1, cus_address2, cus_address3, cat_id, cus_remarks " +
			" FROM customer WHERE LOWER(cus_payee) = ? " +
		"";

	private String selectByCategoryQuery = "" +
			" SELECT cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email, " +
			" cus_address1, cus_address2, cus_address3, cus_create_id, cus_create_date," +
			" cus_update_id, cus_update_date, cat_id, cus_remarks " +
			" FROM customer WHERE cat_id = ? ORDER BY cus_payee ASC " +
		"";

	/**
	 * Fifteen placeholders: both the creation and the update audit pairs are filled at insert
	 * time.
	 */
	private String insertQuery = "" +
			" INSERT INTO customer (cus_id, cus_payee, cus_contact, cus_phone, cus_fax, cus_email," +
			" cus_address1, cus_address2, cus_address3, cus_create_id, cus_create_date, cus_update_id, cus_update_date, cat_id, cus_remarks)" +
			" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
		"";

	/**
	 * The creation columns are left out, so an update keeps the original creator and creation
	 * time.
	 */
	private String updateQuery = "" +
			" UPDATE customer" +
			" SET cus_payee = ?, cus_contact = ?, cus_phone = ?, cus_fax = ?, cus_email = ?, " +
			" cus_address1 = ?, cus_address2 = ?, cus_address3 = ?, cus_update_id = ?, cus_update_date = ?, cat_id = ?, cus_remarks = ?" +
			" WHERE cus_id = ? " +
		"";

	private String deleteQuery = "" +
			" DELETE FROM customer" +
			" WHERE cus_id = ? " +
		"";

	/**
	 * Parameter 1 is the new cat_id and parameter 2 is the category being emptied.
	 */
	private String categoryReassignQuery = "" +
			" UPDATE customer" +
			" SET cat_id = ?" +
			" WHERE cat_id = ? " +
	"";

	/**
	 * Has no WHERE clause, so it removes every customer row.
	 */
	private String deleteAllQuery = "" +
			" DELETE FROM customer " +
		"";
	
	/**
	 * Returns true when a row has this id and exactly this timestamp. A null updateDate never
	 * matches, because in SQL a comparison with NULL is not true.
	 */
	public final boolean existsByIdAndUpdateDate(Connection conn, long recId, Timestamp updateDate) throws InputException {
		boolean result = false;
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(existsQuery);
			pstmt.setLong(1, recId);
			pstmt.setTimestamp(2, updateDate);
		    ResultSet rs = pstmt.executeQuery() ;
            if (rs.next()){
            	result = true;
            }
            pstmt.close();            
        } catch (SQLException e) {
            throw new InputException(e);
        } finally {
            closeQuietly(pstmt);
        }

        return result;
	}

	/**
	 * payee must be non-null, since toLowerCase is called on it before the query runs. Several
	 * rows can match, and they come back in no defined order.
	 */
	public final ArrayList findByPayee(Connection conn, String payee) throws InputException {		
		ArrayList list = new ArrayList();
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectByPayeeQuery);
			pstmt.setString(1, payee.toLowerCase());
			ResultSet rs = pstmt.executeQuery() ;
            while (rs.next()){
                Payee2 cust = new Payee2();
                cust.setId(rs.getLong("cus_id"));
                cust.setPayee(rs.getString("cus_payee"));
                cust.setContact(rs.getString("cus_contact"));
                cust.setPhone(rs.getString("cus_phone"));
                cust.setFax(rs.getString("cus_fax"));
                cust.setEmail(rs.getString("cus_email"));
                cust.setAddress1(rs.getString("cus_address1"));
                cust.setAddress2(rs.getString("cus_address2"));
                cust.setAddress3(rs.getString("cus_address3"));
                // getLong turns a NULL cat_id into 0, the same value clearCategory assigns.
                cust.setCategoryId(rs.getLong("cat_id"));
                cust.setRemarks(rs.getString("cus_remarks"));
                list.add(cust);
            }
            pstmt.close();            
        } catch (SQLException e) {			
			e.printStackTrace();
			throw new InputException(e);
        } finally {
            closeQuietly(pstmt);
        }

        return list;
	}

	/**
	 * Copies the same fields as findAll, limited to one category and ordered by payee.
	 */
	public final ArrayList findByCategory(Connection conn, long catId) throws InputException {		
		ArrayList list = new ArrayList();
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectByCategoryQuery);
			pstmt.setLong(1, catId);
			ResultSet rs = pstmt.executeQuery() ;
            while (rs.next()){
                Payee2 cust = new Payee2();
                cust.setId(rs.getLong("cus_id"));
                cust.setPayee(rs.getString("cus_payee"));
                cust.setContact(rs.getString("cus_contact"));
                cust.setPhone(rs.getString("cus_phone"));
                cust.setFax(rs.getString("cus_fax"));
                cust.setEmail(rs.getString("cus_email"));
                cust.setAddress1(rs.getString("cus_address1"));
                cust.setAddress2(rs.getString("cus_address2"));
                cust.setAddress3(rs.getString("cus_address3"));
                // cus_create_id goes into sortOrder and cus_update_id into version. insert and
                // update write the session user id into those two columns.
                cust.setSortOrder(rs.getLong("cus_create_id"));
                cust.setCreatedAt(rs.getTimestamp("cus_create_date"));
                cust.setVersion(rs.getLong("cus_update_id"));
                cust.setUpdatedAt(rs.getTimestamp("cus_update_date"));
                cust.setCategoryId(rs.getLong("cat_id"));
                cust.setRemarks(rs.getString("cus_remarks"));
                list.add(cust);
            }
            pstmt.close();            
		} catch (SQLException e) {			
			e.printStackTrace();
			throw new InputException(e);
        }
        return list;
	}

	// moves all customers of the given category to category 0
	public final void clearCategory(Connection conn, long catId) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(categoryReassignQuery);
			pstmt.setLong(1, 0);
			pstmt.setLong(2, catId);
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * Uses the same query as findAll but never sets the id or the audit fields, so those stay at
	 * whatever a new Payee2 holds.
	 */
	public final ArrayList findAllSummary(Connection conn) throws InputException {		
		ArrayList list = new ArrayList();
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectAllQuery);
            ResultSet rs = pstmt.executeQuery() ;
            while (rs.next()){
                Payee2 cust = new Payee2();
                cust.setPayee(rs.getString("cus_payee"));
                cust.setContact(rs.getString("cus_contact"));
                cust.setPhone(rs.getString("cus_phone"));
                cust.setFax(rs.getString("cus_fax"));
                cust.setEmail(rs.getString("cus_email"));
                cust.setAddress1(rs.getString("cus_address1"));
                cust.setAddress2(rs.getString("cus_address2"));
                cust.setAddress3(rs.getString("cus_address3"));
                cust.setCategoryId(rs.getLong("cat_id"));
                cust.setRemarks(rs.getString("cus_remarks"));
                list.add(cust);
            }
            pstmt.close();            
        } catch (SQLException e) {			
			e.printStackTrace();
			throw new InputException(e);
        }
        return list;
	}
	
	/**
	 * Returns every customer, fully filled, in ascending payee order. An empty table gives an
	 * empty list.
	 */
	public final ArrayList findAll(Connection conn) throws InputException {		
		ArrayList list = new ArrayList();
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectAllQuery);
            ResultSet rs = pstmt.executeQuery() ;
            while (rs.next()){
                Payee2 cust = new Payee2();
                cust.setId(rs.getLong("cus_id"));
                cust.setPayee(rs.getString("cus_payee"));
                cust.setContact(rs.getString("cus_contact"));
                cust.setPhone(rs.getString("cus_phone"));
                cust.setFax(rs.getString("cus_fax"));
                cust.setEmail(rs.getString("cus_email"));
                cust.setAddress1(rs.getString("cus_address1"));
                cust.setAddress2(rs.getString("cus_address2"));
                cust.setAddress3(rs.getString("cus_address3"));
                cust.setSortOrder(rs.getLong("cus_create_id"));
                cust.setCreatedAt(rs.getTimestamp("cus_create_date"));
                cust.setVersion(rs.getLong("cus_update_id"));
                cust.setUpdatedAt(rs.getTimestamp("cus_update_date"));
                cust.setCategoryId(rs.getLong("cat_id"));
                cust.setRemarks(rs.getString("cus_remarks"));
                list.add(cust);
            }
            pstmt.close();            
        } catch (SQLException e) {			
			e.printStackTrace();
			throw new InputException(e);
        }
        return list;
	}

	/**
	 * The id comes from the caller. The creator and updater are both the session user. The two
	 * timestamps come from separate currentTimeMillis calls and can differ by a millisecond.
	 */
	public final void insert(Connection conn,Payee2 cust) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
			pstmt.setLong(1, cust.getId());
			pstmt.setString(2, cust.getPayee());
			pstmt.setString(3, cust.getContact());
			pstmt.setString(4, cust.getPhone());
			pstmt.setString(5, cust.getFax());
			pstmt.setString(6, cust.getEmail());
			pstmt.setString(7, cust.getAddress1());
			pstmt.setString(8, cust.getAddress2());
			pstmt.setString(9, cust.getAddress3());
			pstmt.setLong(10, MainLauncher.sessionStore.getUserId());
			pstmt.setTimestamp(11, new Timestamp(System.currentTimeMillis()));
			pstmt.setLong(12, MainLauncher.sessionStore.getUserId());
			pstmt.setTimestamp(13, new Timestamp(System.currentTimeMillis()));
			pstmt.setLong(14, cust.getCategoryId());
			pstmt.setString(15, cust.getRemarks());
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * Refreshes only the update audit columns. After this call, a timestamp read earlier no longer
	 * passes existsByIdAndUpdateDate.
	 */
	public final void update(Connection conn,Payee2 cust) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
			pstmt.setString(1, cust.getPayee());
			pstmt.setString(2, cust.getContact());
			pstmt.setString(3, cust.getPhone());
			pstmt.setString(4, cust.getFax());
			pstmt.setString(5, cust.getEmail());
			pstmt.setString(6, cust.getAddress1());
			pstmt.setString(7, cust.getAddress2());
			pstmt.setString(8, cust.getAddress3());
			pstmt.setLong(9, MainLauncher.sessionStore.getUserId());
			pstmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
			pstmt.setLong(11, cust.getCategoryId());
			pstmt.setString(12, cust.getRemarks());
			// The id is bound last, as parameter 13, because the WHERE clause follows the twelve
			// SET values.
			pstmt.setLong(13, cust.getId());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException e) {			
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * Only cust.getId() is used to pick the row to delete.
	 */
	public final void delete(Connection conn,Payee2 cust) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(deleteQuery);
			pstmt.setLong(1, cust.getId());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * Skips null, which happens when prepareStatement failed, and drops any close error so the
	 * original result or exception reaches the caller.
	 */
	private static void closeQuietly(PreparedStatement pstmt) {
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException e) {
				// ignored, the statement is being released
			}
		}
	}

	/**
	 * Runs the unfiltered delete; the returned row count is discarded.
	 */
	public final void deleteAll(Connection conn) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(deleteAllQuery);
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

}
