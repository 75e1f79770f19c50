/*
 * Reads and writes one row of print settings per account in the chequebook_default table, keyed by
 * the account id. countByActId tells a caller whether that row exists, so it can choose between
 * insert and update. load fills a PrintOptions object in place, and insert and update write the
 * same six text columns from it. Each method works on a Connection the caller owns, wraps any
 * SQLException in InputException, and hands its statement to closeQuietly in a finally block.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.model.PrintOptions;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ChequebookDefaultDao {
	
	/**
	 * Parameter 1 is the account id. Counting by that id gives 0 when no default row is stored and
	 * 1 when one is.
	 */
	private String countQuery = "" +
			" SELECT count(cbd_act_id) AS cnt" +
			" FROM chequebook_default" +
			" WHERE cbd_act_id = ? " +
		"";

	private String selectQuery = "" +
			" SELECT cbd_act_id, cbd_apo, cbd_bea, cbd_nn, cbd_podo, cbd_fpo, cbd_nt" +
			" FROM chequebook_default" +
			" WHERE cbd_act_id = ? " +
		"";

	private String insertQuery = "" +
			" INSERT INTO chequebook_default (cbd_act_id, cbd_apo, cbd_bea, cbd_nn, cbd_podo, cbd_fpo, cbd_nt)" +
			" VALUES (?, ?, ?, ?, ?, ?, ?) " +
		"";

	private String updateQuery = "" +
			" UPDATE chequebook_default" +
			" SET cbd_apo = ?, cbd_bea = ?, cbd_nn = ?, cbd_podo = ?, cbd_fpo = ?, cbd_nt = ?" +
			" WHERE cbd_act_id = ? " +
		"";
	
	/**
	 * Returns the count from the first result row, or 0 if no row comes back. For example, an
	 * account with saved defaults yields 1, and the caller can then call update rather than
	 * insert.
	 */
	public final int countByActId(Connection conn, long accountId) throws InputException {
		int result = 0;
		
		PreparedStatement pstmt = null;		
		try {
			pstmt = conn.prepareStatement(countQuery);
			pstmt.setLong(1, accountId);
			ResultSet rs = pstmt.executeQuery() ;
            if (rs.next()){
            	result = rs.getInt("cnt");
            }
            rs.close();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
		
		return result;
	}

	/**
	 * options.getId() must hold the account id before the call. If no row matches, options is left
	 * exactly as it was, so any defaults the caller set beforehand stay in place.
	 */
	public final void load(Connection conn, PrintOptions options) throws InputException {		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectQuery);
			pstmt.setLong(1, options.getId());
			ResultSet rs = pstmt.executeQuery() ;
            if (rs.next()){
            	options.setId(rs.getLong("cbd_act_id"));
            	// Each column is paired with one property, for example cbd_apo with printBorder
            	// and cbd_nt with printAmountWords. insert and update bind the same pairs, so a
            	// change here must be made in all three methods.
            	options.setPrintBorder(rs.getString("cbd_apo"));
            	options.setPrintLogo(rs.getString("cbd_bea"));
            	options.setPrintSignature(rs.getString("cbd_nn"));
            	options.setPrintMicr(rs.getString("cbd_podo"));
            	options.setPrintDate(rs.getString("cbd_fpo"));
            	options.setPrintAmountWords(rs.getString("cbd_nt"));
            }
            rs.close();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * Binds the parameters in the order of the column list, with the account id first.
	 */
	public final void insert(Connection conn,PrintOptions options) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
			pstmt.setLong(1, options.getId());
			pstmt.setString(2, options.getPrintBorder());
			pstmt.setString(3, options.getPrintLogo());
			pstmt.setString(4, options.getPrintSignature());
			pstmt.setString(5, options.getPrintMicr());
			pstmt.setString(6, options.getPrintDate());
			pstmt.setString(7, options.getPrintAmountWords());
            pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * The account id is bound last, as parameter 7, because the WHERE clause follows the six SET
	 * columns. If no row has that id, nothing changes and no error is raised.
	 */
	public final void update(Connection conn,PrintOptions options) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
			pstmt.setString(1, options.getPrintBorder());
			pstmt.setString(2, options.getPrintLogo());
			pstmt.setString(3, options.getPrintSignature());
			pstmt.setString(4, options.getPrintMicr());
			pstmt.setString(5, options.getPrintDate());
			pstmt.setString(6, options.getPrintAmountWords());
			pstmt.setLong(7, options.getId());
			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			closeQuietly(pstmt);
		}
	}

	/**
	 * pstmt is still null if prepareStatement threw. A failure while closing is swallowed, so it
	 * cannot replace the InputException or return value already on its way out.
	 */
	private static void closeQuietly(PreparedStatement pstmt) {
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException ignored) {
			}
		}
	}

}
