package com.garsazo.cheque.model;

import com.garsazo.cheque.model.LookupItem;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Lookup items kept as id and name pairs in the item table.
 */
public final class ItemDao {
	
	/** List all the Parent Master Particulars
	 * @param conn The database
	 * @return The ArrayList result
	 * @throws InputException
	 */
	public final ArrayList listItems(final Connection conn) throws InputException {
		ArrayList list = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		LookupItem item = null;
		try {
			// Items come back sorted by name, not by id.
			pstmt = conn.prepareStatement(selectAllQuery);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				item = new LookupItem();
				item.setId(rset.getLong("itm_id"));
				item.setName(rset.getString("itm_name"));
				list.add(item);
			}
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		} finally {
			try { if (pstmt != null) pstmt.close(); } catch (SQLException sqle) { }
		}
		return list;
	}
	
	/** Insert a new Parent Master Particular
	 * @param conn The database
	 * @param item The Parent Master Particular
	 * @throws InputException
	 */
	public final void insertItem(final Connection conn, final LookupItem item) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
    		// The id comes from the caller and is not generated here. Whether a duplicate id is
    		// rejected is left to the database.
    		pstmt.setLong(1, item.getId());
    		pstmt.setString(2, item.getName());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		} finally {
			try { if (pstmt != null) pstmt.close(); } catch (SQLException sqle) { }
		}
	}
	
	/** Update an existing Parent Master Particular
	 * @param conn The database
	 * @param item The Parent Master Particular
	 * @throws InputException
	 */
	public final void updateItem(final Connection conn, final LookupItem item) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
    		pstmt.setString(1, item.getName());
    		// Rows are matched by id. If no row has that id, nothing changes and no error is
    		// raised, because the update count is not checked.
    		pstmt.setLong(2, item.getId());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
	}
	
	/** Delete an exisitng Parent Master Particular
	 * @param conn The database
	 * @param item The Parent Master Particular
	 * @throws InputException
	 */
	public final void deleteItem(final Connection conn, final LookupItem item) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(deleteQuery);
    		// As with updates, deleting an id that does not exist changes nothing and raises no
    		// error.
    		pstmt.setLong(1, item.getId());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		} finally {
			try { if (pstmt != null) pstmt.close(); } catch (SQLException sqle) { }
		}
	}
	
	private String selectAllQuery = " SELECT " +
		"itm_id, " +
		"itm_name " +
		"FROM item ORDER BY itm_name ASC";
		
	private String insertQuery = " INSERT INTO item (itm_id, itm_name) VALUES (?, ?) ";	
		
	private String updateQuery = " UPDATE item SET itm_name = ? WHERE itm_id = ? ";
	
	private String deleteQuery = " DELETE FROM item WHERE itm_id = ? ";
}
