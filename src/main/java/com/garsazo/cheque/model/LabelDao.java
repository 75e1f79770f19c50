package com.garsazo.cheque.model;

import com.garsazo.cheque.model.Label;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Labels for documents, grouped by lab_doc_name. Only lab_rename can be changed from here; code
 * and name stay as stored.
 */
public final class LabelDao {
	
	/** Retrieve list of Labels for the given document name.
	 * @param conn The database connection
	 * @param docname The documentation name
	 * @return The ArrayList result
	 * @throws InputException
	 */
	public final ArrayList listLabels(final Connection conn, final String docname) throws InputException {
		ArrayList list = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Label label = null;
		try {
			// Labels come back in id order, and an unknown document name gives an empty list.
			pstmt = conn.prepareStatement(selectByDocQuery);
    		pstmt.setString(1, docname);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				label = new Label();
				label.setId(rset.getLong("lab_id"));
				label.setDocName(rset.getString("lab_doc_name"));
				label.setCode(rset.getString("lab_code"));
				label.setName(rset.getString("lab_name"));
				label.setRename(rset.getString("lab_rename"));
				list.add(label);
			}
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
		return list;
	}
	
	/** Update the Rename field for the given Label.
	 * @param conn The database connection
	 * @param label A Label object
	 * @throws InputException
	 */
	public final void updateRename(final Connection conn, final Label label) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateRenameQuery);
    		pstmt.setString(1, label.getRename());
    		// The row is matched by id alone; the document name on the label is not checked.
    		pstmt.setLong(2, label.getId());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException closeEx) {
					// already closed or unusable; nothing more to release
				}
			}
		}
	}
	
	private String selectByDocQuery = " SELECT " + 
		"lab_id, " +
		"lab_doc_name, " +
		"lab_code, " +
		"lab_name, " +
		"lab_rename " +
		"FROM label WHERE lab_doc_name = ? ORDER BY lab_id ASC";
	
	private String updateRenameQuery = " UPDATE label SET lab_rename = ? WHERE lab_id = ? ";
}
