/*
 * Loads and saves the numbering settings in the documentation table through a ChequeNumbering
 * object. loadDocumentation finds a row by the object's extension and copies every column into it.
 * saveDocumentation writes all fields back to the row matched by the object's id. The id is only
 * filled by a successful load, so a save expects an object that was loaded first.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class DocumentationDao {
	
	/** Retrieve numbering configuration for the Documentation extension
	 * @param conn The database connection
	 * @param numbering The Cheque Numbering configuration info for Documentation
	 * @throws InputException
	 */
	public final void loadDocumentation(final Connection conn, final ChequeNumbering numbering) throws InputException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			pstmt = conn.prepareStatement(selectQuery);
    		pstmt.setString(1, numbering.getExt());
    		rset = pstmt.executeQuery();
			// Only the first matching row is used. When no row matches, the object keeps its prior
			// values, including its id.
			if (rset.next()) {
				numbering.setId(rset.getLong("doc_id"));
				numbering.setName(rset.getString("doc_name"));
				numbering.setRename(rset.getString("doc_rename"));
				numbering.setExt(rset.getString("doc_ext"));
				numbering.setInitNumber(rset.getLong("doc_init_number"));
				numbering.setCurrNumber(rset.getLong("doc_curr_number"));
				numbering.setNumberPattern(rset.getString("doc_number_pattern"));
			}
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
	
	}
	
	/** Update(Save) the Documentation configuration
	 * @param conn The database connection
	 * @param numbering The Cheque Numbering configuration info for Documentation
	 * @throws InputException
	 */
	public final void saveDocumentation(final Connection conn, final ChequeNumbering numbering) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
    		pstmt.setString(1, numbering.getName());
    		pstmt.setString(2, numbering.getRename());
    		// The extension is rewritten too, so a changed extension becomes this row's lookup key
    		// for later loads.
    		pstmt.setString(3, numbering.getExt());
    		pstmt.setLong(4, numbering.getInitNumber());
    		pstmt.setLong(5, numbering.getCurrNumber());
    		pstmt.setString(6, numbering.getNumberPattern());
    		// The id is the last placeholder because it sits in the WHERE clause after the six SET
    		// columns.
    		pstmt.setLong(7, numbering.getId());
    		pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
	
	}
	
	private String selectQuery = " SELECT " + 
		"doc_id, " +
		"doc_name, " +
		"doc_rename, " +
		"doc_ext, " +
		"doc_init_number, " +
		"doc_curr_number, " +
		"doc_number_pattern " +
		"FROM documentation " + 
		"WHERE doc_ext = ? ";
		
	private String updateQuery = " UPDATE documentation SET " +
		"doc_name = ?, " +
		"doc_rename = ?, " +
		"doc_ext = ?, " +
		"doc_init_number = ?, " +
		"doc_curr_number = ?, " +
		"doc_number_pattern = ? " +
		"WHERE doc_id = ? ";
}
