/*
 * Reads and appends deposit entries per account id in the deposit table, where amounts are kept as
 * text. sumAmounts parses and totals them, listDeposits returns them as Deposit objects within
 * optional date bounds, and insert writes one entry with its amount turned into a string. Each
 * method uses the caller's Connection, wraps SQLException in AppException and closes its statement
 * through closeStatement.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Deposit;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class DepositDao {

	/**
	 * Only the amount column is fetched, and rows with an empty text amount are filtered out by
	 * the database before parsing.
	 */
	private String sumSql = " SELECT dep_amount FROM deposit WHERE dep_act_id = ? AND dep_amount != ''";

	private String selectSql = " SELECT dep_act_id, dep_amount, dep_date, dep_description FROM deposit WHERE dep_act_id = ? ";

	private String orderByDateSql = " ORDER BY dep_date ASC ";
	
	private String insertSql = " INSERT INTO deposit (dep_act_id, dep_amount, dep_date, dep_description) VALUES (?, ?, ?, ?) ";

	/**
	 * Sums deposits amounts
	 * @param con
	 * @param depositIdParam
	 * @return
	 * @throws AppException
	 */
	public final double sumAmounts(final Connection con, final long depositIdParam) throws AppException {
		PreparedStatement ps = null;
		double ret = 0.00;
		try {
			ps = con.prepareStatement(sumSql);
			ps.setLong(1, depositIdParam);
			final ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				// Each amount is parsed and added, so rows "10.5" and "2" give 12.5; with no rows
				// the sum stays 0.0. Text that is not a number makes Double.parseDouble throw
				// NumberFormatException, which passes through unwrapped.
				if(!rs.getString("dep_amount").equals(""))
					ret += Double.parseDouble(rs.getString("dep_amount"));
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
	 * Loads information regarding Deposit Entries from the Database.
	 * @param con
	 * @param depositIdParam
	 * @return
	 * @throws AppException
	 */
	public final ArrayList listDeposits(final Connection con, final long depositIdParam, final Timestamp dateFromParam,  final Timestamp dateToParam) throws AppException {
		PreparedStatement ps = null;
		final ArrayList ret = new ArrayList();
		try {
			// Retrieve field information from DB
			int cnt = 0;
			// Date filters are appended only for non-null bounds, and cnt tracks the next
			// placeholder so the bindings stay aligned. With only dateToParam set, the id goes to
			// position 1 and dateToParam to 2. Both bounds are inclusive.
			String sql = selectSql;
			if(dateFromParam != null)
				sql += " AND dep_date >= ? ";
			if(dateToParam != null)
				sql += " AND dep_date <= ? ";
			ps = con.prepareStatement(sql + orderByDateSql);
			ps.setLong(++cnt, depositIdParam);
			if(dateFromParam != null)
				ps.setTimestamp(++cnt, dateFromParam);
			if(dateToParam != null)
				ps.setTimestamp(++cnt, dateToParam);
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				final Deposit deposit = new Deposit();
				// dep_act_id is stored as the deposit's id, the same value insert writes back into
				// dep_act_id.
				deposit.setId(rs.getLong("dep_act_id"));
				// A NULL or empty amount becomes 0.00 instead of being parsed.
				if(rs.getString("dep_amount") == null || rs.getString("dep_amount").equals(""))
					deposit.setAmount(0.00); else deposit.setAmount(Double.parseDouble(rs.getString("dep_amount")));
				deposit.setDate(rs.getTimestamp("dep_date"));
				deposit.setDescription(rs.getString("dep_description"));
				ret.add(deposit);
			}
		} catch (SQLException e) {
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}
		return ret;
	}
	
	public final void insert(final Connection con, final Deposit deposit) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(insertSql);
			ps.setLong(1, deposit.getId());
			// Concatenating with "" stores the double's Java string form, for example 12.5 as
			// "12.5" and 3 as "3.0", which sumAmounts and listDeposits parse back.
			ps.setString(2, deposit.getAmount() + "");
			ps.setTimestamp(3, deposit.getDate());
			ps.setString(4, deposit.getDescription());
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e);
		} finally {
			closeStatement(ps);
		}		
	}

	private static void closeStatement(final PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				// A close failure is printed but not thrown, so it cannot replace an exception
				// from the calling method.
				e.printStackTrace();
			}
		}
	}


}
