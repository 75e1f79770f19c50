/*
 * Reads and writes component layout records, each holding a name, a default value and a top, left,
 * height and width position, in the component table. Rows are looked up by template id only.
 * exists and load share one SELECT: exists only checks for a row, while load copies the first row
 * onto the ChequeComponent passed in. insert and update write the same fields, with the template
 * id first in insert and last in update. There is no finally block here; each method closes its
 * statement on success, or in catch before rethrowing as InputException.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.ChequeComponent;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ComponentDao {

	/**
	 * Shared by exists and load. The filter is com_tpl_id alone, so every component row of a
	 * template matches.
	 */
	private String selectQuery = "" +
			" SELECT com_tpl_id, com_name, com_default, com_top, com_left, com_height, com_width" +
			" FROM component" +
			" WHERE com_tpl_id = ? " +
		"";

	private String insertQuery = "" +
			" INSERT INTO component (com_tpl_id, com_name, com_default, com_top, com_left, com_height, com_width)" +
			" VALUES (?, ?, ?, ?, ?, ?, ?) " +
		"";

	private String updateQuery = "" +
			" UPDATE component" +
			" SET com_name = ?, com_default = ?, com_top = ?, com_left = ?, com_height = ?, com_width = ?" +
			" WHERE com_tpl_id = ? " +
		"";
	
	/**
	 * Only com.getTplId() is read. The method returns true as soon as any row carries that
	 * template id.
	 */
	public final boolean exists(Connection conn,ChequeComponent com) throws InputException {
		boolean result = false;
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectQuery);
			pstmt.setLong(1, com.getTplId());
			ResultSet rs = pstmt.executeQuery() ;
            if (rs.next()){
            	result = true;
            }
            pstmt.close();            
		} catch (SQLException e) {
			// Closes the statement here because there is no finally block. A close error is
			// ignored so the InputException wraps the original failure.
			if (pstmt != null) { try { pstmt.close(); } catch (SQLException ignored) { } }
			throw new InputException(e);
		}
		return result;
	}

	/**
	 * Only the first row returned is copied; the query has no ORDER BY. If no row matches, com
	 * keeps all of its current values.
	 */
	public final void load(Connection conn,ChequeComponent com) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectQuery);
			pstmt.setLong(1, com.getTplId());
			ResultSet rs = pstmt.executeQuery() ;
            if (rs.next()){
            	com.setTplId(rs.getLong("com_tpl_id"));
            	com.setName(rs.getString("com_name"));
            	com.setDefaultValue(rs.getString("com_default"));
            	// getInt returns 0 for a SQL NULL, so a missing position or size arrives as 0.
            	com.setTop(rs.getInt("com_top"));
            	com.setLeft(rs.getInt("com_left"));
            	com.setHeight(rs.getInt("com_height"));
            	com.setWidth(rs.getInt("com_width"));
            }
            pstmt.close();            
		} catch (SQLException e) {
			if (pstmt != null) { try { pstmt.close(); } catch (SQLException ignored) { } }
			throw new InputException(e);
		}
	}

	/**
	 * Parameter numbers follow the order of the insert column list.
	 */
	public final void insert(Connection conn,ChequeComponent com) throws InputException {

		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
			pstmt.setLong(1, com.getTplId());
			pstmt.setString(2, com.getName());
			pstmt.setString(3, com.getDefaultValue());
			pstmt.setInt(4, com.getTop());
			pstmt.setInt(5, com.getLeft());
			pstmt.setInt(6, com.getHeight());
			pstmt.setInt(7, com.getWidth());
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			if (pstmt != null) { try { pstmt.close(); } catch (SQLException ignored) { } }
			throw new InputException(e);
		}
	}

	/**
	 * The template id is bound last, as parameter 7, after the six SET values.
	 */
	public final void update(Connection conn,ChequeComponent com) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
			pstmt.setString(1, com.getName());
			pstmt.setString(2, com.getDefaultValue());
			pstmt.setInt(3, com.getTop());
			pstmt.setInt(4, com.getLeft());
			pstmt.setInt(5, com.getHeight());
			pstmt.setInt(6, com.getWidth());
			pstmt.setLong(7, com.getTplId());
            pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			if (pstmt != null) { try { pstmt.close(); } catch (SQLException ignored) { } }
			throw new InputException(e);
		}
	}

}
