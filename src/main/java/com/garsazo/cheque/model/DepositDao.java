/*
 * Reads and writes rows of the deposit table, where amounts are kept as text. getTotalAmount sums
 * one account's amounts, listDeposits maps that account's rows into Deposit objects oldest first
 * with optional date bounds, and insertDeposit adds a row. Every method works on the caller's
 * Connection without closing it and wraps SQLException in InputException.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.Deposit;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class DepositDao {
	
	/** Retrieve the total amount deposited to an account
	 * @param conn The database connection
	 * @param id The account id
	 * @return The amount
	 * @throws InputException
	 */
	public final double getTotalAmount(final Connection conn, final long id) throws InputException {
		PreparedStatement pstmt = null;
		double ret = 0.0;
		ResultSet rset = null;
		try {
			pstmt = conn.prepareStatement(amountQuery);
    		pstmt.setLong(1, id);
    		rset = pstmt.executeQuery();
    		// Amounts are parsed and summed in Java: for rows "12.5" and "7.25" the result is
    		// 19.75, and an account with no matching rows returns 0.0.
    		while (rset.next()) {
    			if (!rset.getString("dep_amount").equals("")) {
    				ret = ret + Double.parseDouble(rset.getString("dep_amount"));
    			}
    		}
			pstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		}
		return ret;
	}

	/** Retrieve the list of Deposits by the given Account id
	 * @param conn The database connection
	 * @param id The account id
	 * @return The ArrayList result
	 * @throws InputException
	 */
	public final ArrayList listDeposits(final Connection conn, final long id, final Timestamp s, final Timestamp e) throws InputException {
		ArrayList list = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Deposit deposit = null;
		int index = 1;
		try {			
			// Each bound given adds one clause and one placeholder, so the parameter index below
			// must advance in the same order. With only e given, id fills placeholder 1 and e
			// fills placeholder 2.
			String query = selectQuery;
			if (s != null) {
				query += " AND dep_date >= ? ";
			}
			if (e != null) {
				query += " AND dep_date <= ? ";
			}
			// The ordering is appended last so that it follows every WHERE condition added above.
			pstmt = conn.prepareStatement(query + orderClause);
    		pstmt.setLong(index++, id);
			if (s != null) {
				pstmt.setTimestamp(index++, s);		
			}
			if (e != null) {
				pstmt.setTimestamp(index, e);		
			}
    		rset = pstmt.executeQuery();
			while (rset.next()) {
				deposit = new Deposit();
				deposit.setId(rset.getLong("dep_act_id"));
				// An empty or NULL amount is listed as 0.
				if (rset.getString("dep_amount") == null || rset.getString("dep_amount").equals("")) {
					deposit.setAmount(0);
				} else {
					deposit.setAmount(Double.parseDouble(rset.getString("dep_amount")));
				}
				deposit.setDate(rset.getTimestamp("dep_date"));
				deposit.setDescription(rset.getString("dep_description"));
				list.add(deposit);
			}
			pstmt.close();
		} catch (SQLException sqle) {
			throw new InputException(sqle);
		}
		return list;
	}

	public final void insertDeposit(final Connection conn, final Deposit deposit) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
    		pstmt.setLong(1, deposit.getId());
    		// The amount is stored as its string form, and both read methods turn it back into a
    		// number with Double.parseDouble.
    		pstmt.setString(2, deposit.getAmount() + "");
    		pstmt.setTimestamp(3, deposit.getDate());
    		pstmt.setString(4, deposit.getDescription());
    		pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The empty-text filter keeps blank amounts away from the parse in getTotalAmount.
	 */
	private String amountQuery = 
		" SELECT " +
		"dep_amount " +
		"FROM deposit " +
		"WHERE dep_act_id = ? AND dep_amount != ''";
	
	private String selectQuery = 
		" SELECT " +
		"dep_act_id, " +
		"dep_amount, " +
		"dep_date, " +
		"dep_description " +
		"FROM deposit " +
		"WHERE dep_act_id = ? ";
	
	private String orderClause = " ORDER BY dep_date ASC ";
	
	private String insertQuery =
		" INSERT INTO deposit (dep_act_id, dep_amount, dep_date, dep_description) " + 
		"VALUES (?, ?, ?, ?) ";
}
