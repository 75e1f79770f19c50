/*
 * Maps rows of the report table to and from ChequeReport objects over a JDBC Connection supplied
 * by the caller. Each method prepares one of the SQL strings held in the fields, binds its
 * parameters by position and wraps any SQLException in an InputException. findAll (every report)
 * and load (one report by id) read each column through the same sequence of setters. The display
 * flags are stored as the text "true" or "false" and read back without regard to case. insert, and
 * update when its audit flag is true, take the creating or updating user from
 * MainLauncher.sessionStore and the time from the system clock.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class ReportDao {
	/**
	 * The column list here and in selectByIdSql must match the columns read in findAll and load;
	 * rows come back newest rpt_date first.
	 */
	private String selectAllSql = " SELECT rpt_id, rpt_name, rpt_password, rpt_date, rpt_start_date, rpt_end_date, rpt_type, rpt_act_id, rpt_payee, "
			+ " rpt_start_amount, rpt_end_amount, rpt_show_type, rpt_result_cheques, rpt_number_cheque, "
			+ " rpt_number_void, rpt_total_amount, rpt_create_id, rpt_create_date, rpt_update_id, rpt_update_date, "
			+ " rpt_show_account, rpt_show_amount, rpt_show_audit_code, rpt_show_cheque_number, rpt_show_date, rpt_show_particulars, rpt_show_payee, rpt_show_status, rpt_show_remark, rpt_show_back, rpt_show_pav_num, "
			+ " date_range, mns_year, mns_month, rpt_generated, search_by, search_for, "
			+ " rpt_start_number, rpt_end_number, "
			+ " rpt_act_id_list, "
			+ " rpt_usr_id "
			+ " FROM report ORDER BY rpt_date DESC ";

	/**
	 * Matches only when both the id and the stored rpt_update_date equal the given values, so a
	 * row whose update date has changed since it was read no longer counts.
	 */
	private String selectIdByUpdateDateSql = " SELECT rpt_id FROM report WHERE rpt_id = ? AND rpt_update_date = ? ";

	private String selectByIdSql = " SELECT rpt_id, rpt_name, rpt_password, rpt_date, rpt_start_date, rpt_end_date, rpt_type, rpt_act_id, rpt_payee, "
			+ " rpt_start_amount, rpt_end_amount, rpt_show_type, rpt_result_cheques, rpt_number_cheque, "
			+ " rpt_number_void, rpt_total_amount, rpt_create_id, rpt_create_date, rpt_update_id, rpt_update_date,"
			+ " rpt_show_account, rpt_show_amount, rpt_show_audit_code, rpt_show_cheque_number, rpt_show_date, rpt_show_particulars, rpt_show_payee, rpt_show_status, rpt_show_remark, rpt_show_back, rpt_show_pav_num, "
			+ " date_range, mns_year, mns_month, rpt_generated, search_by, search_for, "
			+ " rpt_start_number, rpt_end_number, "
			+ " rpt_act_id_list, "
			+ " rpt_usr_id "
			+ " FROM report WHERE rpt_id = ? ";

	/**
	 * Has 41 placeholders, one per column in the listed order; insert binds them by fixed index 1
	 * to 41, so adding a column means renumbering every later setter.
	 */
	private String insertSql = " INSERT INTO report (rpt_id, rpt_name, rpt_password, rpt_date, rpt_start_date, rpt_end_date, rpt_type, rpt_act_id, rpt_payee, "
			+ " rpt_start_amount, rpt_end_amount, rpt_show_type, rpt_result_cheques, rpt_number_cheque, "
			+ " rpt_number_void, rpt_total_amount, "
			+ " rpt_create_id, rpt_create_date, rpt_update_id, rpt_update_date, "
			+ " rpt_show_account, rpt_show_amount, rpt_show_audit_code, rpt_show_cheque_number, rpt_show_date, rpt_show_particulars, rpt_show_payee, rpt_show_status, rpt_show_remark, rpt_show_back, rpt_show_pav_num,"
			+ " date_range, mns_year, mns_month, rpt_generated, "
			+ " search_by, search_for, "
			+ " rpt_start_number, rpt_end_number, "
			+ " rpt_act_id_list, "
			+ " rpt_usr_id"
			+ " ) "
			+ "  VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

	/**
	 * Audited form that also writes rpt_update_id and rpt_update_date, giving 39 placeholders with
	 * rpt_id last.
	 */
	private String updateSql = " UPDATE report SET rpt_name = ?, rpt_password = ?, rpt_date = ?, rpt_start_date = ?, rpt_end_date = ?, rpt_type = ?, rpt_act_id = ?, rpt_payee = ?, "
			+ " rpt_start_amount = ?, rpt_end_amount = ?, rpt_show_type = ?, rpt_result_cheques = ?, rpt_number_cheque = ?, "
			+ " rpt_number_void = ?, rpt_total_amount = ?, rpt_update_id = ?, rpt_update_date = ?,"
			+ " rpt_show_account=?, rpt_show_amount=?, rpt_show_audit_code=?, rpt_show_cheque_number=?, rpt_show_date=?, rpt_show_particulars=?, rpt_show_payee=?, rpt_show_status=?, rpt_show_remark=?, rpt_show_back=?, rpt_show_pav_num=?, "
			+ " date_range=?, mns_year = ?, mns_month = ?, rpt_generated = ?, "
			+ " search_by = ?, search_for = ?, "
			+ " rpt_start_number = ?, rpt_end_number = ?, "
			+ " rpt_act_id_list = ?, "
			+ " rpt_usr_id = ? "
			+ " WHERE rpt_id = ? ";

	/**
	 * Same as updateSql without the two audit columns, giving 37 placeholders; update picks one of
	 * the two by its audit flag.
	 */
	private String updateBasicSql = " UPDATE report SET rpt_name = ?, rpt_password = ?, rpt_date = ?, rpt_start_date = ?, rpt_end_date = ?, rpt_type = ?, rpt_act_id = ?, rpt_payee = ?, "
			+ " rpt_start_amount = ?, rpt_end_amount = ?, rpt_show_type = ?, rpt_result_cheques = ?, rpt_number_cheque = ?, "
			+ " rpt_number_void = ?, rpt_total_amount = ?, " + " rpt_show_account=?, rpt_show_amount=?, rpt_show_audit_code=?, rpt_show_cheque_number=?, rpt_show_date=?, rpt_show_particulars=?, rpt_show_payee=?, "
			+ " rpt_show_status=?, rpt_show_remark = ?, rpt_show_back=?, rpt_show_pav_num=?, "
			+ " date_range=?, mns_year = ?, mns_month =?, rpt_generated = ?, " + " search_by = ?, search_for = ?, "
			+ " rpt_start_number = ?, rpt_end_number = ?, "
			+ " rpt_act_id_list = ?, "
			+ " rpt_usr_id = ? "
			+ " WHERE rpt_id = ? ";

	private String deleteSql = " DELETE FROM report WHERE rpt_id = ? ";

	/**
	 * Returns a raw list of ChequeReport in selectAllSql order; the list is empty if the table has
	 * no rows.
	 */
	public final ArrayList findAll(Connection connection) throws InputException {
		ArrayList l = new ArrayList();

		try (PreparedStatement ps = connection.prepareStatement(selectAllSql)) {

			// Closing ps also closes the statement's current ResultSet under JDBC, which is how rs
			// gets released.
			ResultSet rs = ps.executeQuery();

			while (rs.next()) {
				ChequeReport report = new ChequeReport();

				report.setReportId(rs.getLong("rpt_id"));
				report.setUserName(rs.getString("rpt_name"));
				report.setPassword(rs.getString("rpt_password"));
				report.setReportDate(rs.getTimestamp("rpt_date"));
				report.setStartDate(rs.getTimestamp("rpt_start_date"));
				report.setEndDate(rs.getTimestamp("rpt_end_date"));
				report.setReportType(rs.getString("rpt_type"));
				report.setAccountId(rs.getLong("rpt_act_id"));

				report.setPayee(rs.getString("rpt_payee"));

				report.setStartAmount(rs.getDouble("rpt_start_amount"));
				report.setEndAmount(rs.getDouble("rpt_end_amount"));
				report.setShowType(rs.getString("rpt_show_type"));
				report.setChequeIds(rs.getString("rpt_result_cheques"));

				report.setResultNumber(rs.getLong("rpt_number_cheque"));
				report.setResultVoid(rs.getLong("rpt_number_void"));
				report.setResultTotal(rs.getDouble("rpt_total_amount"));

				// The create columns land in reportSequence and lastPrinted, and the update
				// columns in auditId and lastUpdate; insert does not write these values back and
				// takes the session user and the clock instead.
				report.setReportSequence(rs.getLong("rpt_create_id"));
				report.setLastPrinted(rs.getTimestamp("rpt_create_date"));
				report.setAuditId(rs.getLong("rpt_update_id"));
				report.setLastUpdate(rs.getTimestamp("rpt_update_date"));

				// Flags are text: "true" in any case, for example "TRUE", gives true, while NULL
				// or any other text, such as "yes", gives false.
				if (rs.getString("rpt_show_account") != null
						&& rs.getString("rpt_show_account").equalsIgnoreCase("true"))
					report.setShowAccount(true);
				else
					report.setShowAccount(false);

				if (rs.getString("rpt_show_amount") != null && rs.getString("rpt_show_amount").equalsIgnoreCase("true"))
					report.setShowAmount(true);
				else
					report.setShowAmount(false);

				if (rs.getString("rpt_show_audit_code") != null
						&& rs.getString("rpt_show_audit_code").equalsIgnoreCase("true"))
					report.setShowAuditCode(true);
				else
					report.setShowAuditCode(false);

				if (rs.getString("rpt_show_cheque_number") != null
						&& rs.getString("rpt_show_cheque_number").equalsIgnoreCase("true"))
					report.setShowChequeNumber(true);
				else
					report.setShowChequeNumber(false);

				if (rs.getString("rpt_show_date") != null && rs.getString("rpt_show_date").equalsIgnoreCase("true"))
					report.setShowDate(true);
				else
					report.setShowDate(false);

				if (rs.getString("rpt_show_particulars") != null
						&& rs.getString("rpt_show_particulars").equalsIgnoreCase("true"))
					report.setShowParticulars(true);
				else
					report.setShowParticulars(false);

				if (rs.getString("rpt_show_payee") != null && rs.getString("rpt_show_payee").equalsIgnoreCase("true"))
					report.setShowPayee(true);
				else
					report.setShowPayee(false);

				if (rs.getString("rpt_show_status") != null && rs.getString("rpt_show_status").equalsIgnoreCase("true"))
					report.setShowStatus(true);
				else
					report.setShowStatus(false);

				if (rs.getString("rpt_show_remark") != null && rs.getString("rpt_show_remark").equalsIgnoreCase("true"))
					report.setShowRemark(true);
				else
					report.setShowRemark(false);

				if (rs.getString("rpt_show_back") != null && rs.getString("rpt_show_back").equalsIgnoreCase("true"))
					report.setShowBack(true);
				else
					report.setShowBack(false);

				if (rs.getString("rpt_show_pav_num") != null && rs.getString("rpt_show_pav_num").equalsIgnoreCase("true"))
					report.setShowPavNum(true);
				else
					report.setShowPavNum(false);

				report.setDateRange(rs.getString("date_range"));
				// getInt and getLong return 0 for SQL NULL, so a missing year, month, generated
				// count or number reads as 0.
				report.setYear(rs.getInt("mns_year"));
				report.setMonth(rs.getInt("mns_month"));
				report.setGenerated(rs.getInt("rpt_generated"));

				report.setSearchBy(rs.getString("search_by"));
				report.setSearchFor(rs.getString("search_for"));

				report.setStartNumber(rs.getInt("rpt_start_number"));
				report.setEndNumber(rs.getInt("rpt_end_number"));

				report.setAccountIdList(rs.getString("rpt_act_id_list"));

				report.setUserId(rs.getLong("rpt_usr_id"));

				l.add(report);
			}

			ps.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}

		return l;
	}

	/**
	 * Returns true only if a row with this id still carries exactly updateDate; a null updateDate
	 * binds SQL NULL, and NULL = NULL is not true in SQL, so the result is false.
	 */
	public final boolean exists(Connection connection, long rpt_id, Timestamp updateDate) throws InputException {
		boolean result = false;

		try (PreparedStatement ps = connection.prepareStatement(selectIdByUpdateDateSql)) {

			ps.setLong(1, rpt_id);
			ps.setTimestamp(2, updateDate);

			ResultSet rs = ps.executeQuery();

			if (rs.next())
				result = true;

			ps.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}

		return result;
	}

	/**
	 * Fills the given report in place, using its reportId as the key; if no row matches, the
	 * object is left as it was and no error is raised.
	 */
	public final void load(Connection connection, ChequeReport report) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(selectByIdSql)) {

			ps.setLong(1, report.getReportId());

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				report.setReportId(rs.getLong("rpt_id"));
				report.setUserName(rs.getString("rpt_name"));
				report.setPassword(rs.getString("rpt_password"));
				report.setReportDate(rs.getTimestamp("rpt_date"));
				report.setStartDate(rs.getTimestamp("rpt_start_date"));
				report.setEndDate(rs.getTimestamp("rpt_end_date"));
				report.setReportType(rs.getString("rpt_type"));
				report.setAccountId(rs.getLong("rpt_act_id"));

				report.setPayee(rs.getString("rpt_payee"));

				report.setStartAmount(rs.getDouble("rpt_start_amount"));
				report.setEndAmount(rs.getDouble("rpt_end_amount"));
				report.setShowType(rs.getString("rpt_show_type"));
				report.setChequeIds(rs.getString("rpt_result_cheques"));

				report.setResultNumber(rs.getLong("rpt_number_cheque"));
				report.setResultVoid(rs.getLong("rpt_number_void"));
				report.setResultTotal(rs.getDouble("rpt_total_amount"));

				report.setReportSequence(rs.getLong("rpt_create_id"));
				report.setLastPrinted(rs.getTimestamp("rpt_create_date"));
				report.setAuditId(rs.getLong("rpt_update_id"));
				report.setLastUpdate(rs.getTimestamp("rpt_update_date"));

				if (rs.getString("rpt_show_account") != null
						&& rs.getString("rpt_show_account").equalsIgnoreCase("true"))
					report.setShowAccount(true);
				else
					report.setShowAccount(false);

				if (rs.getString("rpt_show_amount") != null && rs.getString("rpt_show_amount").equalsIgnoreCase("true"))
					report.setShowAmount(true);
				else
					report.setShowAmount(false);

				if (rs.getString("rpt_show_audit_code") != null
						&& rs.getString("rpt_show_audit_code").equalsIgnoreCase("true"))
					report.setShowAuditCode(true);
				else
					report.setShowAuditCode(false);

				if (rs.getString("rpt_show_cheque_number") != null
						&& rs.getString("rpt_show_cheque_number").equalsIgnoreCase("true"))
					report.setShowChequeNumber(true);
				else
					report.setShowChequeNumber(false);

				if (rs.getString("rpt_show_date") != null && rs.getString("rpt_show_date").equalsIgnoreCase("true"))
					report.setShowDate(true);
				else
					report.setShowDate(false);

				if (rs.getString("rpt_show_particulars") != null
						&& rs.getString("rpt_show_particulars").equalsIgnoreCase("true"))
					report.setShowParticulars(true);
				else
					report.setShowParticulars(false);

				if (rs.getString("rpt_show_payee") != null && rs.getString("rpt_show_payee").equalsIgnoreCase("true"))
					report.setShowPayee(true);
				else
					report.setShowPayee(false);

				if (rs.getString("rpt_show_status") != null && rs.getString("rpt_show_status").equalsIgnoreCase("true"))
					report.setShowStatus(true);
				else
					report.setShowStatus(false);

				if (rs.getString("rpt_show_remark") != null && rs.getString("rpt_show_remark").equalsIgnoreCase("true"))
					report.setShowRemark(true);
				else
					report.setShowRemark(false);

				if (rs.getString("rpt_show_back") != null && rs.getString("rpt_show_back").equalsIgnoreCase("true"))
					report.setShowBack(true);
				else
					report.setShowBack(false);

				if (rs.getString("rpt_show_pav_num") != null && rs.getString("rpt_show_pav_num").equalsIgnoreCase("true"))
					report.setShowPavNum(true);
				else
					report.setShowPavNum(false);

				report.setDateRange(rs.getString("date_range"));
				report.setYear(rs.getInt("mns_year"));
				report.setMonth(rs.getInt("mns_month"));
				report.setGenerated(rs.getInt("rpt_generated"));

				report.setSearchBy(rs.getString("search_by"));
				report.setSearchFor(rs.getString("search_for"));

				report.setStartNumber(rs.getInt("rpt_start_number"));
				report.setEndNumber(rs.getInt("rpt_end_number"));

				report.setAccountIdList(rs.getString("rpt_act_id_list"));

				report.setUserId(rs.getLong("rpt_usr_id"));
			}

			ps.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * The caller must set reportId, since nothing here generates it; slots 17 to 20 come from the
	 * session user and the current time, not from the report.
	 */
	public final void insert(Connection connection, ChequeReport report) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(insertSql)) {

			ps.setLong(1, report.getReportId());
			ps.setString(2, report.getUserName());
			ps.setString(3, report.getPassword());
			ps.setTimestamp(4, report.getReportDate());
			ps.setTimestamp(5, report.getStartDate());
			ps.setTimestamp(6, report.getEndDate());
			ps.setString(7, report.getReportType());
			ps.setLong(8, report.getAccountId());
			ps.setString(9, report.getPayee());
			ps.setDouble(10, report.getStartAmount());
			ps.setDouble(11, report.getEndAmount());
			ps.setString(12, report.getShowType());
			ps.setString(13, report.getChequeIds());
			ps.setLong(14, report.getResultNumber());
			ps.setLong(15, report.getResultVoid());
			ps.setDouble(16, report.getResultTotal());

			ps.setLong(17, MainLauncher.sessionStore.getUserId());
			// The create stamp and the update stamp are built from two separate clock reads.
			ps.setTimestamp(18, new Timestamp(System.currentTimeMillis()));

			ps.setLong(19, MainLauncher.sessionStore.getUserId());
			ps.setTimestamp(20, new Timestamp(System.currentTimeMillis()));

			// Flags are written as the literal "true" or "false" that the reads in findAll and
			// load parse.
			if (report.isShowAccount())
				ps.setString(21, "true");
			else
				ps.setString(21, "false");

			if (report.isShowAmount())
				ps.setString(22, "true");
			else
				ps.setString(22, "false");

			if (report.isShowAuditCode())
				ps.setString(23, "true");
			else
				ps.setString(23, "false");

			if (report.isShowChequeNumber())
				ps.setString(24, "true");
			else
				ps.setString(24, "false");

			if (report.isShowDate())
				ps.setString(25, "true");
			else
				ps.setString(25, "false");

			if (report.isShowParticulars())
				ps.setString(26, "true");
			else
				ps.setString(26, "false");

			if (report.isShowPayee())
				ps.setString(27, "true");
			else
				ps.setString(27, "false");

			if (report.isShowStatus())
				ps.setString(28, "true");
			else
				ps.setString(28, "false");

			if (report.isShowRemark())
				ps.setString(29, "true");
			else
				ps.setString(29, "false");

			if (report.isShowBack())
				ps.setString(30, "true");
			else
				ps.setString(30, "false");

			if (report.isShowPavNum())
				ps.setString(31, "true");
			else
				ps.setString(31, "false");

			ps.setString(32, report.getDateRange());
			ps.setInt(33, report.getYear());
			ps.setInt(34, report.getMonth());
			ps.setInt(35, report.getGenerated());

			ps.setString(36, report.getSearchBy());
			ps.setString(37, report.getSearchFor());

			ps.setInt(38, report.getStartNumber());
			ps.setInt(39, report.getEndNumber());

			ps.setString(40, report.getAccountIdList());

			ps.setLong(41, report.getUserId());

			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * With audit true, rpt_update_id and rpt_update_date are refreshed from the session and the
	 * clock. With audit false they keep their stored values, so exists() called with the old
	 * update date still matches afterwards.
	 */
	public final void update(Connection connection, ChequeReport report, boolean audit) throws InputException {
		// Declared outside the try so that the finally block can reach it.
		PreparedStatement ps = null;
		try {

			if (audit)
				ps = connection.prepareStatement(updateSql);
			else
				ps = connection.prepareStatement(updateBasicSql);

			// i advances once per bound value and ends at 39 with audit or 37 without, so the
			// final reportId lands on the WHERE placeholder of whichever statement was prepared.
			int i = 1;
			ps.setString(i++, report.getUserName());
			ps.setString(i++, report.getPassword());
			ps.setTimestamp(i++, report.getReportDate());
			ps.setTimestamp(i++, report.getStartDate());
			ps.setTimestamp(i++, report.getEndDate());
			ps.setString(i++, report.getReportType());
			ps.setLong(i++, report.getAccountId());
			ps.setString(i++, report.getPayee());
			ps.setDouble(i++, report.getStartAmount());
			ps.setDouble(i++, report.getEndAmount());
			ps.setString(i++, report.getShowType());
			ps.setString(i++, report.getChequeIds());
			ps.setLong(i++, report.getResultNumber());
			ps.setLong(i++, report.getResultVoid());
			ps.setDouble(i++, report.getResultTotal());

			// Only updateSql has slots for these two values; skipping them keeps the later indexes
			// aligned with updateBasicSql.
			if (audit) {
				ps.setLong(i++, MainLauncher.sessionStore.getUserId());
				ps.setTimestamp(i++, new Timestamp(System.currentTimeMillis()));
			}

			if (report.isShowAccount())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowAmount())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowAuditCode())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowChequeNumber())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowDate())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowParticulars())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowPayee())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowStatus())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowRemark())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowBack())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			if (report.isShowPavNum())
				ps.setString(i++, "true");
			else
				ps.setString(i++, "false");

			ps.setString(i++, report.getDateRange());
			ps.setInt(i++, report.getYear());
			ps.setInt(i++, report.getMonth());
			ps.setInt(i++, report.getGenerated());

			ps.setString(i++, report.getSearchBy());
			ps.setString(i++, report.getSearchFor());

			ps.setInt(i++, report.getStartNumber());
			ps.setInt(i++, report.getEndNumber());

			ps.setString(i++, report.getAccountIdList());

			ps.setLong(i++, report.getUserId());

			// Bound last because rpt_id is the WHERE parameter in both update statements.
			ps.setLong(i++, report.getReportId());

			// The row count is not checked, so an unknown reportId updates nothing and raises no
			// error.
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			// Runs on both success and failure; an error from this close is ignored so that it
			// cannot hide the InputException thrown by the catch.
			if (ps != null)
				try {
					ps.close();
				} catch (SQLException e) {
				}
		}
	}

	/**
	 * Deletes by reportId alone, without the update-date match that exists() performs; zero
	 * matching rows is not an error.
	 */
	public final void delete(Connection connection, ChequeReport report) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(deleteSql)) {

			ps.setLong(1, report.getReportId());

			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}
}
