/*
 * Lists, adds, renames and deletes categories, each of which is an id and a name in the CATEGORY
 * table. findAll turns the rows into Category objects sorted by name. insert, update and delete
 * each bind the id carried by the Category passed in. Every method uses the caller's Connection,
 * wraps SQLException in InputException, and releases its statement in finally through
 * closeQuietly.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class CategoryDao {
	
	private String selectQuery = "" +
			" SELECT CAT_ID, CAT_NAME" +
			" FROM CATEGORY ORDER BY CAT_NAME ASC" +
		"";

	private String insertQuery = "" +
			" INSERT INTO CATEGORY (CAT_ID, CAT_NAME)" +
			" VALUES (?, ?) " +
		"";

	private String updateQuery = "" +
			" UPDATE CATEGORY" +
			" SET CAT_NAME = ?" +
			" WHERE CAT_ID = ? " +
		"";

	private String deleteQuery = "" +
			" DELETE FROM CATEGORY" +
			" WHERE CAT_ID = ? " +
		"";

	/**
	 * Returns a raw ArrayList of Category objects in ascending CAT_NAME order. An empty table
	 * yields an empty list, not null.
	 */
	public final ArrayList findAll(Connection conn) throws InputException {		
		ArrayList list = new ArrayList();
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectQuery);
            ResultSet rs = pstmt.executeQuery() ;
            while (rs.next()){
                Category cate = new Category();
                cate.setId(rs.getLong("CAT_ID"));
                cate.setName(rs.getString("CAT_NAME"));
                list.add(cate);
            }            
            pstmt.close();
        } catch (SQLException e) {
            throw new InputException(e);
        } finally {
            closeQuietly(pstmt);
        }

        return list;
	}

	/**
	 * The id is whatever the caller put into cate; this method does not generate one.
	 */
	public final void insert(Connection conn,Category cate) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
			pstmt.setLong(1, cate.getId());
			pstmt.setString(2, cate.getName());
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * The name is parameter 1 and the id parameter 2, following the order of the SET and WHERE
	 * clauses. An id with no matching row updates nothing and raises no error.
	 */
	public final void update(Connection conn,Category cate) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
			pstmt.setString(1, cate.getName());
			pstmt.setLong(2, cate.getId());
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * Only cate.getId() is read; the name plays no part in choosing the row.
	 */
	public final void delete(Connection conn,Category cate) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(deleteQuery);
			pstmt.setLong(1, cate.getId());
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * Covers the case where prepareStatement failed and left pstmt null. An error on close is
	 * dropped so the caller sees the original outcome.
	 */
	private static void closeQuietly(PreparedStatement pstmt) {
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException e) {
				// already failing or already closed; nothing more to do
			}
		}
	}

}
