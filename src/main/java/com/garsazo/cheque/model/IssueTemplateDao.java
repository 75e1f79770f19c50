/*
 * Stores cheque templates in the issue_template table, using ChequeIssue to carry them.
 * listTemplates reads all templates sorted by name. insertTemplate and updateTemplate write them
 * and stamp the user id from MainLauncher.sessionStore and the current time, deleteTemplate
 * removes one by id, and isUpToDate checks whether a template's update timestamp still equals a
 * known value. Columns and ChequeIssue properties are paired by position rather than by meaning,
 * so the read mapping and both write methods must change together. Flag columns hold text and are
 * read back with a case-insensitive compare to true.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.ChequeIssue;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class IssueTemplateDao {
	
	/** Check if Template is upto date
	 * @param conn The database
	 * @param id The Template id
	 * @param date The Timestamp to compare
	 * @return True if matching
	 * @throws InputException
	 */
	public final boolean isUpToDate(final Connection conn, final long id, final Timestamp date) throws InputException {
		boolean bupdated = false;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {			
			pstmt = conn.prepareStatement(currentCheckQuery);
    		pstmt.setLong(1, id);
    		pstmt.setTimestamp(2, date);
    		rset = pstmt.executeQuery();
			// This is true only when the row exists and its iss_update_timestamp equals date
			// exactly; a deleted template or any later update makes it false. listTemplates hands
			// this timestamp out through the cleared date.
			if (rset.next()) {
				bupdated = true;
			}
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
		return bupdated;
	}
	
	/** List all the Cheque Templates in the database
	 * @param conn The database
	 * @return The ArrayList result
	 * @throws InputException
	 */
	public final ArrayList listTemplates(final Connection conn) throws InputException {
		ArrayList list = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		ChequeIssue cheque = null;
		try {			
			pstmt = conn.prepareStatement(selectAllQuery);
    		rset = pstmt.executeQuery();
			while (rset.next()) {
				cheque = new ChequeIssue();
				
				// Each column lands in a property with an unrelated name: iss_payee in code,
				// iss_amount in payee, iss_particulars in reference, iss_audit_code in currency,
				// the creator id in accountId, the create time in issueDate, the updater id in
				// chequeNumber and the update time in clearedDate.
				cheque.setId(rset.getLong("ISS_ID"));
				cheque.setName(rset.getString("ISS_NAME"));
				cheque.setCode(rset.getString("ISS_PAYEE"));
				cheque.setPayee(rset.getString("ISS_AMOUNT"));
				cheque.setReference(rset.getString("ISS_PARTICULARS"));
				cheque.setCurrency(rset.getString("ISS_AUDIT_CODE"));
				cheque.setAccountId(rset.getLong("ISS_CREATE_ID"));
				cheque.setIssueDate(rset.getTimestamp("ISS_CREATE_TIMESTAMP"));
				cheque.setChequeNumber(rset.getLong("ISS_UPDATE_ID"));
				cheque.setClearedDate(rset.getTimestamp("ISS_UPDATE_TIMESTAMP"));
				// iss_public is written as TRUE or FALSE, while the other flags use lowercase true
				// or false, so each is compared ignoring case. Any other text reads as false.
				if (rset.getString("ISS_PUBLIC").equalsIgnoreCase("TRUE")) {
					cheque.setCleared(true);
				} else {
					cheque.setCleared(false);
				}
				if (rset.getString("iss_has_expire").equalsIgnoreCase("true")){
					cheque.setExpiring(true);
				} else {
					cheque.setExpiring(false);
				}
				cheque.setExpiryDate(rset.getTimestamp("iss_expire"));
				cheque.setNote(rset.getString("ISS_REMARK"));
				// iss_bearer feeds the voided flag and iss_ac_payee_only feeds the active flag,
				// mirroring insertTemplate and updateTemplate.
				if (rset.getString("iss_bearer").equalsIgnoreCase("true")){
					cheque.setVoided(true);
				} else {
					cheque.setVoided(false);
				}
				if (rset.getString("iss_ac_payee_only").equalsIgnoreCase("true")){
					cheque.setActive(true);
				} else {
					cheque.setActive(false);
				}
				
				list.add(cheque);
			}
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}		
		return list;
	}
	
	/** Insert a Cheque Template into the database
	 * @param conn The database
	 * @param cheque The Cheque Template
	 * @throws InputException
	 */
	public final void insertTemplate(final Connection conn, final ChequeIssue cheque) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
    		// The id comes from the caller; this method generates none.
    		pstmt.setLong(1, cheque.getId());
    		pstmt.setString(2, cheque.getName());
    		pstmt.setString(3, cheque.getCode());
    		pstmt.setString(4, cheque.getPayee());
    		pstmt.setString(5, cheque.getReference());
    		pstmt.setString(6, cheque.getCurrency());
    		// Creator and updater both take the user id held in MainLauncher.sessionStore, and the
    		// create and update times are each read from the clock separately.
    		pstmt.setLong(7, MainLauncher.sessionStore.getUserId());
    		pstmt.setTimestamp(8, new Timestamp(System.currentTimeMillis()));
			pstmt.setLong(9, MainLauncher.sessionStore.getUserId());
			pstmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
			// The cleared flag goes to iss_public in uppercase. The remaining flags use
			// String.valueOf, which gives lowercase true or false.
			if (cheque.isCleared()) {
				pstmt.setString(11, "TRUE");
			} else {
				pstmt.setString(11, "FALSE");
			}
			pstmt.setString(12, String.valueOf(cheque.isExpiring()));
			pstmt.setTimestamp(13, cheque.getExpiryDate());
			pstmt.setString(14, cheque.getNote());
			pstmt.setString(15, String.valueOf(cheque.isVoided()));
			pstmt.setString(16, String.valueOf(cheque.isActive()));
    		pstmt.executeUpdate();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException closeException) {
					// nothing more can be done here
				}
			}
		}
	}
	
	/** Update a Cheque Template in the database
	 * @param conn The database
	 * @param cheque The Cheque Template
	 * @throws InputException
	 */
	public final void updateTemplate(final Connection conn, final ChequeIssue cheque) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
    		pstmt.setString(1, cheque.getName());
    		pstmt.setString(2, cheque.getCode());
    		pstmt.setString(3, cheque.getPayee());
    		pstmt.setString(4, cheque.getReference());
    		pstmt.setString(5, cheque.getCurrency());
    		// Only the updater and update time are refreshed, so the creator columns keep their
    		// insert values. The new timestamp also makes later isUpToDate checks against the old
    		// value return false.
    		pstmt.setLong(6, MainLauncher.sessionStore.getUserId());
    		pstmt.setTimestamp(7, new Timestamp(System.currentTimeMillis()));
			if (cheque.isCleared()) {
				pstmt.setString(8, "TRUE");
			} else {
				pstmt.setString(8, "FALSE");
			}
			pstmt.setString(9, String.valueOf(cheque.isExpiring()));
			pstmt.setTimestamp(10, cheque.getExpiryDate());
			pstmt.setString(11, cheque.getNote());
			pstmt.setString(12, String.valueOf(cheque.isVoided()));
			pstmt.setString(13, String.valueOf(cheque.isActive()));
			// The id is the fourteenth placeholder, matching the WHERE clause after the thirteen
			// SET columns.
			pstmt.setLong(14, cheque.getId());
			pstmt.executeUpdate();
			pstmt.close();
			
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
	}
	
	/** Delete a Cheque Template from the database
	 * @param conn The database
	 * @param cheque The Cheque Template
	 * @throws InputException
	 */
	public final void deleteTemplate(final Connection conn, final ChequeIssue cheque) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(deleteQuery);
    		// The row is removed by id alone; the other ChequeIssue fields are ignored.
    		pstmt.setLong(1, cheque.getId());
    		pstmt.executeUpdate();
			pstmt.close();
			
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
	}

	/**
	 * Only the id is selected, since isUpToDate needs nothing beyond whether a row matched.
	 */
	private String currentCheckQuery = " SELECT " +
		"iss_id " + 
		"FROM issue_template WHERE iss_id = ? AND iss_update_timestamp = ? ";
	
	private String selectAllQuery = " SELECT " +
		"iss_id, " +
		"iss_name, " +
		"iss_payee, " + 
		"iss_amount, " +
		"iss_particulars, " +
		"iss_audit_code, " +
		"iss_create_id, " +
		"iss_create_timestamp, " +
		"iss_update_id, " +
		"iss_update_timestamp, " +
		"iss_public, " +
		"iss_has_expire, " +
		"iss_expire, " + 
		"iss_remark, " + 
		"iss_bearer, " +
		"iss_ac_payee_only " +
		" FROM issue_template ORDER BY iss_name ASC";
	
	private String insertQuery = " INSERT INTO issue_template (" +
		"iss_id, " +
		"iss_name, " +
		"iss_payee, " + 
		"iss_amount, " +
		"iss_particulars, " +
		"iss_audit_code, " +
		"iss_create_id, " +
		"iss_create_timestamp, " +
		"iss_update_id, " +
		"iss_update_timestamp, " +
		"iss_public, " +
		"iss_has_expire, " +
		"iss_expire, " + 
		"iss_remark, " + 
		"iss_bearer, " +
		"iss_ac_payee_only ) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
	
	private String updateQuery = " UPDATE issue_template SET " +
		"iss_name = ?, " +
		"iss_payee = ?, " + 
		"iss_amount = ?, " +
		"iss_particulars = ?, " +
		"iss_audit_code = ?, " +
		"iss_update_id = ?, " +
		"iss_update_timestamp = ?, " +
		"iss_public = ?, " +
		"iss_has_expire = ?, " +
		"iss_expire = ?, " + 
		"iss_remark = ?, " + 
		"iss_bearer = ?, " +
		"iss_ac_payee_only = ? " + 
		"WHERE iss_id = ? ";
	
	private String deleteQuery = " DELETE FROM issue_template WHERE iss_id = ? ";
}
