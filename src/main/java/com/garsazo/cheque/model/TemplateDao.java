/*
 * Moves cheque layout templates between the template table and Template objects, over a JDBC
 * Connection that the caller supplies. Every read copies these parts of the row into setters: id,
 * name and size, thirteen boxes of four numbers each (top, left, width, height), status, audit
 * columns and date separator. loadTemplate and listOkTemplates then add per-template overrides
 * from CONFIG through loadConfig, plus a ChequeComponent loaded by template id;
 * listOkTemplatesWithoutChildren stops after the row. insert and update write the same columns
 * back, stamping the user id from MainLauncher.sessionStore and the current time. SQL failures
 * surface as InputException, and the shown code never commits or closes the connection.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.ChequeComponent;
import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no data between calls: its fields are only SQL texts that are never reassigned, so one
 * instance can serve many calls, each on the Connection passed in.
 */
public final class TemplateDao {

	/**
	 * Matches only when both the id and tpl_update_date equal the given values. A row saved again
	 * since the caller read it carries a different date and no longer matches.
	 */
	private String sqlExistsWithUpdateDate = " SELECT tpl_id FROM template WHERE tpl_id = ? AND tpl_update_date = ? ";

	/**
	 * Readers fetch by column name, so the order here does not matter. A new column must still be
	 * added to this select, to sqlSelectByStatus and to the copying code in all three loaders.
	 */
	private String sqlSelectById = " SELECT tpl_id, tpl_name, tpl_width, tpl_height, " +
			"  tpl_date_t, tpl_date_l, tpl_date_w, tpl_date_h, " +
			" tpl_issue_t, tpl_issue_l, tpl_issue_w, tpl_issue_h, " +
			"  tpl_payee_t, tpl_payee_l, tpl_payee_w, tpl_payee_h, " +
			"  tpl_payee2_t, tpl_payee2_l, tpl_payee2_w, tpl_payee2_h, " +
			"  tpl_hearer_t, tpl_hearer_l, tpl_hearer_w, tpl_hearer_h, " +
			"  tpl_text1_t, tpl_text1_l, tpl_text1_w, tpl_text1_h, " +
			"  tpl_text2_t, tpl_text2_l, tpl_text2_w, tpl_text2_h, " +
			"  tpl_text3_t, tpl_text3_l, tpl_text3_w, tpl_text3_h, " +
			"  tpl_amount_t, tpl_amount_l, tpl_amount_w, tpl_amount_h, " +
			"  tpl_crossed_t, tpl_crossed_l, tpl_crossed_w, tpl_crossed_h, " +
			" tpl_non_negotiable_t, tpl_non_negotiable_l, tpl_non_negotiable_w, tpl_non_negotiable_h, " +
			" tpl_first_payee_only_t, tpl_first_payee_only_l, tpl_first_payee_only_w, tpl_first_payee_only_h, " +
			" tpl_payable_on_date_only_t, tpl_payable_on_date_only_l, tpl_payable_on_date_only_w, tpl_payable_on_date_only_h, " +
			" tpl_status, tpl_create_id, tpl_create_date, tpl_update_id, tpl_update_date, tpl_date_separator " +
			" FROM template WHERE tpl_id = ? ";

	/**
	 * Probe by id alone, used by exists. It ignores status, so a template in any status counts as
	 * present.
	 */
	private String sqlExistsById = " SELECT tpl_id FROM template WHERE tpl_id = ? ";

	/**
	 * Bound to one status by the list methods ("OK" in both) and sorted by name, so lists come
	 * back in the database's collation order for tpl_name.
	 */
	private String sqlSelectByStatus = " SELECT tpl_id, tpl_name, tpl_width, tpl_height, " +
			"  tpl_date_t, tpl_date_l, tpl_date_w, tpl_date_h, " +
			"  tpl_issue_t, tpl_issue_l, tpl_issue_w, tpl_issue_h, " +
			"  tpl_payee_t, tpl_payee_l, tpl_payee_w, tpl_payee_h, " +
			"  tpl_payee2_t, tpl_payee2_l, tpl_payee2_w, tpl_payee2_h, " +
			"  tpl_hearer_t, tpl_hearer_l, tpl_hearer_w, tpl_hearer_h, " +
			"  tpl_text1_t, tpl_text1_l, tpl_text1_w, tpl_text1_h, " +
			"  tpl_text2_t, tpl_text2_l, tpl_text2_w, tpl_text2_h, " +
			"  tpl_text3_t, tpl_text3_l, tpl_text3_w, tpl_text3_h, " +
			"  tpl_amount_t, tpl_amount_l, tpl_amount_w, tpl_amount_h, " +
			"  tpl_crossed_t, tpl_crossed_l, tpl_crossed_w, tpl_crossed_h, " +
			" tpl_non_negotiable_t, tpl_non_negotiable_l, tpl_non_negotiable_w, tpl_non_negotiable_h, " +
			" tpl_first_payee_only_t, tpl_first_payee_only_l, tpl_first_payee_only_w, tpl_first_payee_only_h, " +
			" tpl_payable_on_date_only_t, tpl_payable_on_date_only_l, tpl_payable_on_date_only_w, tpl_payable_on_date_only_h, " +
			" tpl_status, tpl_create_id, tpl_create_date, tpl_update_id, tpl_update_date, tpl_date_separator " +
			" FROM template WHERE tpl_status = ? ORDER BY tpl_name ASC ";

	/**
	 * 62 placeholders: id, name, width and height (4), thirteen boxes of four (52), then status,
	 * date separator and the four audit columns (6). Status and separator come before the audit
	 * columns here, unlike in the selects, and insert binds by position, so any column change must
	 * shift the matching setter index.
	 */
	private String sqlInsert = " INSERT INTO template (tpl_id, tpl_name, tpl_width, tpl_height, " +
			"  tpl_date_t, tpl_date_l, tpl_date_w, tpl_date_h, " +
			" tpl_issue_t, tpl_issue_l, tpl_issue_w, tpl_issue_h,  " +
			"  tpl_payee_t, tpl_payee_l, tpl_payee_w, tpl_payee_h, " +
			"  tpl_payee2_t, tpl_payee2_l, tpl_payee2_w, tpl_payee2_h, " +
			"  tpl_hearer_t, tpl_hearer_l, tpl_hearer_w, tpl_hearer_h, " +
			"  tpl_text1_t, tpl_text1_l, tpl_text1_w, tpl_text1_h, " +
			"  tpl_text2_t, tpl_text2_l, tpl_text2_w, tpl_text2_h, " +
			"  tpl_text3_t, tpl_text3_l, tpl_text3_w, tpl_text3_h, " +
			"  tpl_amount_t, tpl_amount_l, tpl_amount_w, tpl_amount_h, " +
			"  tpl_crossed_t, tpl_crossed_l, tpl_crossed_w, tpl_crossed_h, " +
			" tpl_non_negotiable_t, tpl_non_negotiable_l, tpl_non_negotiable_w, tpl_non_negotiable_h, " +
			"  tpl_first_payee_only_t, tpl_first_payee_only_l, tpl_first_payee_only_w, tpl_first_payee_only_h, " +
			" tpl_payable_on_date_only_t, tpl_payable_on_date_only_l, tpl_payable_on_date_only_w, tpl_payable_on_date_only_h, " +
			" tpl_status, tpl_date_separator, tpl_create_id, tpl_create_date, tpl_update_id, tpl_update_date) " +
			"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

	/**
	 * 59 SET placeholders plus the id in WHERE make 60 parameters. tpl_create_id and
	 * tpl_create_date are absent, so an update never changes them.
	 */
	private String sqlUpdate = " UPDATE template SET tpl_name = ?, tpl_width = ?, tpl_height = ?, " +
			"  tpl_date_t = ?, tpl_date_l = ?, tpl_date_w = ?, tpl_date_h = ?, " +
			"  tpl_issue_t = ?, tpl_issue_l = ?, tpl_issue_w = ?, tpl_issue_h = ?, " +
			"  tpl_payee_t = ?, tpl_payee_l = ?, tpl_payee_w = ?, tpl_payee_h = ?, " +
			"  tpl_payee2_t = ?, tpl_payee2_l = ?, tpl_payee2_w = ?, tpl_payee2_h = ?, " +
			"  tpl_hearer_t = ?, tpl_hearer_l = ?, tpl_hearer_w = ?, tpl_hearer_h = ?, " +
			"  tpl_text1_t = ?, tpl_text1_l = ?, tpl_text1_w = ?, tpl_text1_h = ?, " +
			"  tpl_text2_t = ?, tpl_text2_l = ?, tpl_text2_w = ?, tpl_text2_h = ?, " +
			"  tpl_text3_t = ?, tpl_text3_l = ?, tpl_text3_w = ?, tpl_text3_h = ?, " +
			"  tpl_amount_t = ?, tpl_amount_l = ?, tpl_amount_w = ?, tpl_amount_h = ?, " +
			"  tpl_crossed_t = ?, tpl_crossed_l = ?, tpl_crossed_w = ?, tpl_crossed_h = ?, " +
			" tpl_non_negotiable_t = ?, tpl_non_negotiable_l = ?, tpl_non_negotiable_w = ?, tpl_non_negotiable_h = ?, " +
			" tpl_first_payee_only_t = ?, tpl_first_payee_only_l = ?, tpl_first_payee_only_w = ?, tpl_first_payee_only_h = ?, " +
			"  tpl_payable_on_date_only_t = ?, tpl_payable_on_date_only_l = ?, tpl_payable_on_date_only_w = ?, tpl_payable_on_date_only_h = ?, " +
			"  tpl_status = ?, tpl_date_separator = ?, tpl_update_id = ?, tpl_update_date = ? WHERE tpl_id = ? ";

	/**
	 * The literal is left open: loadConfig appends the template id and the closing quote, giving a
	 * pattern such as 'TEMPLATE_%_42'. In LIKE, underscores match any single character, so this
	 * can also match keys of other ids, such as TEMPLATE_PAD1_142 for id 42. loadConfig only reads
	 * exact keys, so such extra rows are never applied.
	 */
	private String sqlSelectConfigPrefix = " SELECT cfg_name, cfg_value FROM CONFIG WHERE cfg_name like 'TEMPLATE_%_";
	
	/**
	 * Closes the string literal that sqlSelectConfigPrefix leaves open.
	 */
	private String quote = "'";
	
	// Applies the per-template settings stored in CONFIG under keys ending with the template id
	private void loadConfig(final Connection conn, final Template t) throws InputException {
		// Every matched CONFIG row goes in here, keyed by cfg_name; the lookups below then pick
		// exact keys built from this template's id.
		final HashMap<String, String> responseList = new HashMap<String, String>();
		String sql, k, v;
		PreparedStatement statement = null;
		ResultSet rs;
		try {
			// The id is appended as text rather than bound, because the prefix ends inside a
			// quoted literal.
			sql = sqlSelectConfigPrefix + t.getRowId() + quote;
			statement = conn.prepareStatement(sql);
			rs = statement.executeQuery();
			while (rs.next()) {
				k = rs.getString("cfg_name");
				v = rs.getString("cfg_value");
				responseList.put(k, v);
			}
			// Closing here and again in the finally block causes no problem: in JDBC, close on an
			// already closed statement has no effect.
			rs.close();
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		} finally {
			// The finally block closes the statement on the SQLException path as well.
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		// The TRANSFERABLE_* keys feed the NotTransferable setters. Numeric settings go through
		// Integer.parseInt, so a non-numeric value throws NumberFormatException, which is not
		// wrapped and reaches the caller directly. A missing key leaves the Template's current
		// value: with only TEMPLATE_PAD1_7 stored for id 7, pad2 and the four not-transferable
		// numbers keep what they held.
		if (responseList.containsKey("TEMPLATE_TRANSFERABLE_T_" + t.getRowId())) {
			t.setNotTransferableTop(Integer.parseInt(responseList.get("TEMPLATE_TRANSFERABLE_T_" + t.getRowId())));
		}
		if (responseList.containsKey("TEMPLATE_TRANSFERABLE_L_" + t.getRowId())) {
			t.setNotTransferableLeft(Integer.parseInt(responseList.get("TEMPLATE_TRANSFERABLE_L_" + t.getRowId())));
		}
		if (responseList.containsKey("TEMPLATE_TRANSFERABLE_H_" + t.getRowId())) {
			t.setNotTransferableHeight(Integer.parseInt(responseList.get("TEMPLATE_TRANSFERABLE_H_" + t.getRowId())));
		}
		if (responseList.containsKey("TEMPLATE_TRANSFERABLE_W_" + t.getRowId())) {
			t.setNotTransferableWidth(Integer.parseInt(responseList.get("TEMPLATE_TRANSFERABLE_W_" + t.getRowId())));
		}

		// Padding values use the same pattern: applied only when the exact key for this id exists.
		if (responseList.containsKey("TEMPLATE_PAD1_" + t.getRowId())) {
			t.setPad1(Integer.parseInt(responseList.get("TEMPLATE_PAD1_" + t.getRowId())));
		}
		if (responseList.containsKey("TEMPLATE_PAD2_" + t.getRowId())) {
			t.setPad2(Integer.parseInt(responseList.get("TEMPLATE_PAD2_" + t.getRowId())));
		}

		// Only the text TRUE, in any letter case, sets the flag. Any other value, or no key at
		// all, leaves the flag as it was rather than setting it to false.
		if (responseList.containsKey("TEMPLATE_DATE_DISTRIBUTED_" + t.getRowId())
				&& responseList.get("TEMPLATE_DATE_DISTRIBUTED_" + t.getRowId()).equalsIgnoreCase("TRUE")) {
			t.setDateDistributed(true);
		}
		// Date format and the four text settings below are copied as stored, with no parsing or
		// trimming.
		if (responseList.containsKey("TEMPLATE_DATEFORMAT_" + t.getRowId())) {
			t.setDateFormat(responseList.get("TEMPLATE_DATEFORMAT_" + t.getRowId()));
		}

		if (responseList.containsKey("TEMPLATE_NN_" + t.getRowId())) {
			t.setNonNegotiableText(responseList.get("TEMPLATE_NN_" + t.getRowId()));
		}
		if (responseList.containsKey("TEMPLATE_PODO_" + t.getRowId())) {
			t.setPayableOnDateText(responseList.get("TEMPLATE_PODO_" + t.getRowId()));
		}
		if (responseList.containsKey("TEMPLATE_FPO_" + t.getRowId())) {
			t.setFirstPayeeText(responseList.get("TEMPLATE_FPO_" + t.getRowId()));
		}
		if (responseList.containsKey("TEMPLATE_NT_" + t.getRowId())) {
			t.setNotTransferableText(responseList.get("TEMPLATE_NT_" + t.getRowId()));
		}
	}

	/**
	 * A null updatedAt returns true without touching the database, so a Template with no update
	 * date passes the check. Otherwise, true means a row with this id still holds exactly this
	 * timestamp. False means the row is gone, or was saved with another date after the caller read
	 * it.
	 */
	public boolean existsWithUpdateDate(final Connection conn, final long rowId, final Timestamp updatedAt) throws InputException {
		boolean ret = false;
		try {
			if (updatedAt == null) {
				return true;
			}			
			// Only the presence of a row matters; the selected tpl_id is never read.
			final PreparedStatement statement = conn.prepareStatement(sqlExistsWithUpdateDate);
			statement.setLong(1, rowId);
			statement.setTimestamp(2, updatedAt);
			final ResultSet rs = statement.executeQuery();
			if (rs.next()) {
				ret = true;
			}
			statement.close();
			return ret;
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}
	
	/**
	 * Returns whether any row has the Template's id, whatever its status; only getRowId is used.
	 */
	public boolean exists(final Connection conn, final Template t) throws InputException {
		boolean ret = false;
		try {
			String sql = sqlExistsById;
			final PreparedStatement statement = conn.prepareStatement(sql);
			statement.setLong(1, t.getRowId());
			ResultSet rs;
			rs = statement.executeQuery();
			if (rs.next()) {
				ret = true;
			}
			rs.close();
			statement.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
		return ret;
	}

	/**
	 * Fills the given Template in place from the row whose id is already set on it. When no row
	 * matches, the Template is left untouched and nothing signals the miss, so exists is the way
	 * to tell beforehand.
	 */
	public void loadTemplate(final Connection conn, final Template t) throws InputException {
		try {
			String sql = sqlSelectById;
			PreparedStatement statement = conn.prepareStatement(sql);
			// The inner try makes the finally block close the statement on every exit, including
			// an InputException thrown by loadConfig.
			try {
			statement.setLong(1, t.getRowId());
			ResultSet rs;
			rs = statement.executeQuery();
			if (rs.next()) {
				// tpl_id is read back even though it was the key, so this stores the same value
				// that was requested.
				t.setRowId(rs.getLong("tpl_id"));
				t.setName(rs.getString("tpl_name"));
				t.setWidth(rs.getInt("tpl_width"));
				t.setHeight(rs.getInt("tpl_height"));
				t.setDateTop(rs.getInt("tpl_date_t"));
				t.setDateLeft(rs.getInt("tpl_date_l"));
				t.setDateWidth(rs.getInt("tpl_date_w"));
				t.setDateHeight(rs.getInt("tpl_date_h"));
				
				t.setIssueTop(rs.getInt("tpl_issue_t"));
				t.setIssueLeft(rs.getInt("tpl_issue_l"));
				t.setIssueWidth(rs.getInt("tpl_issue_w"));
				t.setIssueHeight(rs.getInt("tpl_issue_h"));
				
				t.setPayeeTop(rs.getInt("tpl_payee_t"));
				t.setPayeeLeft(rs.getInt("tpl_payee_l"));
				t.setPayeeWidth(rs.getInt("tpl_payee_w"));
				t.setPayeeHeight(rs.getInt("tpl_payee_h"));
				
				t.setPayee2Top(rs.getInt("tpl_payee2_t"));
				t.setPayee2Left(rs.getInt("tpl_payee2_l"));
				t.setPayee2Width(rs.getInt("tpl_payee2_w"));
				t.setPayee2Height(rs.getInt("tpl_payee2_h"));
				
				// The tpl_hearer_* columns feed the Bearer setters; insert and update write the
				// Bearer getters back to these same columns.
				t.setBearerTop(rs.getInt("tpl_hearer_t"));
				t.setBearerLeft(rs.getInt("tpl_hearer_l"));
				t.setBearerWidth(rs.getInt("tpl_hearer_w"));
				t.setBearerHeight(rs.getInt("tpl_hearer_h"));
				
				t.setText1Top(rs.getInt("tpl_text1_t"));
				t.setText1Left(rs.getInt("tpl_text1_l"));
				t.setText1Width(rs.getInt("tpl_text1_w"));
				t.setText1Height(rs.getInt("tpl_text1_h"));
				
				t.setText2Top(rs.getInt("tpl_text2_t"));
				t.setText2Left(rs.getInt("tpl_text2_l"));
				t.setText2Width(rs.getInt("tpl_text2_w"));
				t.setText2Height(rs.getInt("tpl_text2_h"));
				
				t.setText3Top(rs.getInt("tpl_text3_t"));
				t.setText3Left(rs.getInt("tpl_text3_l"));
				t.setText3Width(rs.getInt("tpl_text3_w"));
				t.setText3Height(rs.getInt("tpl_text3_h"));
				
				t.setAmountTop(rs.getInt("tpl_amount_t"));
				t.setAmountLeft(rs.getInt("tpl_amount_l"));
				t.setAmountWidth(rs.getInt("tpl_amount_w"));
				t.setAmountHeight(rs.getInt("tpl_amount_h"));
				t.setCrossedTop(rs.getInt("tpl_crossed_t"));
				t.setCrossedLeft(rs.getInt("tpl_crossed_l"));
				t.setCrossedWidth(rs.getInt("tpl_crossed_w"));
				t.setCrossedHeight(rs.getInt("tpl_crossed_h"));
				t.setNonNegotiableTop(rs.getInt("tpl_non_negotiable_t"));
				t.setNonNegotiableLeft(rs.getInt("tpl_non_negotiable_l"));
				t.setNonNegotiableWidth(rs.getInt("tpl_non_negotiable_w"));
				t.setNonNegotiableHeight(rs.getInt("tpl_non_negotiable_h"));
				t.setFirstPayeeOnlyTop(rs.getInt("tpl_first_payee_only_t"));
				t.setFirstPayeeOnlyLeft(rs.getInt("tpl_first_payee_only_l") );
				t.setFirstPayeeOnlyWidth(rs.getInt("tpl_first_payee_only_w"));
				t.setFirstPayeeOnlyHeight(rs.getInt("tpl_first_payee_only_h"));
				t.setPayableOnDateOnlyTop(rs.getInt("tpl_payable_on_date_only_t"));
				t.setPayableOnDateOnlyLeft(rs.getInt("tpl_payable_on_date_only_l"));
				t.setPayableOnDateOnlyWidth(rs.getInt("tpl_payable_on_date_only_w"));
				t.setPayableOnDateOnlyHeight(rs.getInt("tpl_payable_on_date_only_h"));
				// Status is copied as stored. Only the list queries filter on it, so loadTemplate
				// returns a template in any status.
				t.setStatus(rs.getString("tpl_status"));
				t.setCreateId(rs.getLong("tpl_create_id"));
				t.setCreateDate(rs.getTimestamp("tpl_create_date"));
				t.setUpdatedTicks(rs.getLong("tpl_update_id"));
				// This timestamp is the value a caller can later pass to existsWithUpdateDate to
				// see whether the row changed since this load.
				t.setUpdatedAt(rs.getTimestamp("tpl_update_date"));
				t.setDateSeparator(rs.getString("tpl_date_separator"));

				// Config overrides run after the columns and before the component. loadConfig
				// builds its keys from getRowId, and tpl_id was set above.
				loadConfig(conn, t);
				// A new ChequeComponent is given the template id and loads its data through the
				// same connection, then it is attached to the Template.
				final ChequeComponent component = new ChequeComponent();
				component.setTplId(t.getRowId());
				component.load(conn);

				t.setComponent(component);
			}
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new InputException(e);
		}	
	}
	
	/**
	 * Builds a fully loaded Template for each row with status "OK", in name order, and returns an
	 * empty list when none match. Each row also runs loadConfig and ChequeComponent.load on the
	 * same connection, so the cost grows with the number of templates.
	 */
	public ArrayList<Template> listOkTemplates(final Connection conn) throws InputException {
		final ArrayList<Template> responseList = new ArrayList<Template>();	
		PreparedStatement statement = null;
		try {
			String sql = sqlSelectByStatus;
			statement = conn.prepareStatement(sql);
				// The literal "OK" is the only filter; templates in other statuses never appear
				// here.
				statement.setString(1, "OK");
			ResultSet rs;
			rs = statement.executeQuery();
			while (rs.next()) {
				final Template p = new Template();
				p.setRowId(rs.getLong("tpl_id"));
				p.setName(rs.getString("tpl_name"));
				p.setWidth(rs.getInt("tpl_width"));
				p.setHeight(rs.getInt("tpl_height"));
				p.setDateTop(rs.getInt("tpl_date_t"));
				p.setDateLeft(rs.getInt("tpl_date_l"));
				p.setDateWidth(rs.getInt("tpl_date_w"));
				p.setDateHeight(rs.getInt("tpl_date_h"));
				
				p.setIssueTop(rs.getInt("tpl_issue_t"));
				p.setIssueLeft(rs.getInt("tpl_issue_l"));
				p.setIssueWidth(rs.getInt("tpl_issue_w"));
				p.setIssueHeight(rs.getInt("tpl_issue_h"));
				
				p.setPayeeTop(rs.getInt("tpl_payee_t"));
				p.setPayeeLeft(rs.getInt("tpl_payee_l"));
				p.setPayeeWidth(rs.getInt("tpl_payee_w"));
				p.setPayeeHeight(rs.getInt("tpl_payee_h"));
				
				p.setPayee2Top(rs.getInt("tpl_payee2_t"));
				p.setPayee2Left(rs.getInt("tpl_payee2_l"));
				p.setPayee2Width(rs.getInt("tpl_payee2_w"));
				p.setPayee2Height(rs.getInt("tpl_payee2_h"));
				
				p.setBearerTop(rs.getInt("tpl_hearer_t"));
				p.setBearerLeft(rs.getInt("tpl_hearer_l"));
				p.setBearerWidth(rs.getInt("tpl_hearer_w"));
				p.setBearerHeight(rs.getInt("tpl_hearer_h"));
				
				p.setText1Top(rs.getInt("tpl_text1_t"));
				p.setText1Left(rs.getInt("tpl_text1_l"));
				p.setText1Width(rs.getInt("tpl_text1_w"));
				p.setText1Height(rs.getInt("tpl_text1_h"));
				
				p.setText2Top(rs.getInt("tpl_text2_t"));
				p.setText2Left(rs.getInt("tpl_text2_l"));
				p.setText2Width(rs.getInt("tpl_text2_w"));
				p.setText2Height(rs.getInt("tpl_text2_h"));
				
				p.setText3Top(rs.getInt("tpl_text3_t"));
				p.setText3Left(rs.getInt("tpl_text3_l"));
				p.setText3Width(rs.getInt("tpl_text3_w"));
				p.setText3Height(rs.getInt("tpl_text3_h"));
				
				p.setAmountTop(rs.getInt("tpl_amount_t"));
				p.setAmountLeft(rs.getInt("tpl_amount_l"));
				p.setAmountWidth(rs.getInt("tpl_amount_w"));
				p.setAmountHeight(rs.getInt("tpl_amount_h"));
				
				p.setCrossedTop(rs.getInt("tpl_crossed_t"));
				p.setCrossedLeft(rs.getInt("tpl_crossed_l"));
				p.setCrossedWidth(rs.getInt("tpl_crossed_w"));
				p.setCrossedHeight(rs.getInt("tpl_crossed_h"));
				
				p.setNonNegotiableTop(rs.getInt("tpl_non_negotiable_t"));
				p.setNonNegotiableLeft(rs.getInt("tpl_non_negotiable_l"));
				p.setNonNegotiableWidth(rs.getInt("tpl_non_negotiable_w"));
				p.setNonNegotiableHeight(rs.getInt("tpl_non_negotiable_h"));
				
				p.setFirstPayeeOnlyTop(rs.getInt("tpl_first_payee_only_t"));
				p.setFirstPayeeOnlyLeft(rs.getInt("tpl_first_payee_only_l") );
				p.setFirstPayeeOnlyWidth(rs.getInt("tpl_first_payee_only_w"));
				p.setFirstPayeeOnlyHeight(rs.getInt("tpl_first_payee_only_h"));
				
				p.setPayableOnDateOnlyTop(rs.getInt("tpl_payable_on_date_only_t"));
				p.setPayableOnDateOnlyLeft(rs.getInt("tpl_payable_on_date_only_l"));
				p.setPayableOnDateOnlyWidth(rs.getInt("tpl_payable_on_date_only_w"));
				p.setPayableOnDateOnlyHeight(rs.getInt("tpl_payable_on_date_only_h"));
				p.setStatus(rs.getString("tpl_status"));
				p.setCreateId(rs.getLong("tpl_create_id"));
				p.setCreateDate(rs.getTimestamp("tpl_create_date"));
				p.setUpdatedTicks(rs.getLong("tpl_update_id"));
				p.setUpdatedAt(rs.getTimestamp("tpl_update_date"));
				p.setDateSeparator(rs.getString("tpl_date_separator"));

				// A failure in loadConfig or in the component load aborts the whole list, and the
				// templates gathered so far are not returned.
				loadConfig(conn, p);
				
				final ChequeComponent component = new ChequeComponent();
				component.setTplId(p.getRowId());
				component.load(conn);
				
				p.setComponent(component);

				responseList.add(p);
			}
			// A second close in the finally block follows, which JDBC treats as having no effect.
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		} finally {
			// The finally block also runs when loadConfig throws InputException, so the statement
			// closes whichever way the loop ends.
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}		
		return responseList;
	}

	/**
	 * Runs the same query and copies the same columns as listOkTemplates, but skips loadConfig and
	 * the component. The settings loadConfig would fill (not-transferable box, pads, date
	 * distribution and format, the four texts) and the component therefore stay at whatever a new
	 * Template holds.
	 */
	public ArrayList<Template> listOkTemplatesWithoutChildren(final Connection conn) throws InputException {
		final ArrayList<Template> responseList = new ArrayList<Template>();	
		try {
			
			String sql = sqlSelectByStatus;
			PreparedStatement statement = conn.prepareStatement(sql);
				statement.setString(1, "OK");
			ResultSet rs;
			rs = statement.executeQuery();
			while (rs.next()) {
				final Template p = new Template();
				p.setRowId(rs.getLong("tpl_id"));
				p.setName(rs.getString("tpl_name"));
				p.setWidth(rs.getInt("tpl_width"));
				p.setHeight(rs.getInt("tpl_height"));
				p.setDateTop(rs.getInt("tpl_date_t"));
				p.setDateLeft(rs.getInt("tpl_date_l"));
				p.setDateWidth(rs.getInt("tpl_date_w"));
				p.setDateHeight(rs.getInt("tpl_date_h"));
				
				p.setIssueTop(rs.getInt("tpl_issue_t"));
				p.setIssueLeft(rs.getInt("tpl_issue_l"));
				p.setIssueWidth(rs.getInt("tpl_issue_w"));
				p.setIssueHeight(rs.getInt("tpl_issue_h"));
				
				p.setPayeeTop(rs.getInt("tpl_payee_t"));
				p.setPayeeLeft(rs.getInt("tpl_payee_l"));
				p.setPayeeWidth(rs.getInt("tpl_payee_w"));
				p.setPayeeHeight(rs.getInt("tpl_payee_h"));
				
				p.setPayee2Top(rs.getInt("tpl_payee2_t"));
				p.setPayee2Left(rs.getInt("tpl_payee2_l"));
				p.setPayee2Width(rs.getInt("tpl_payee2_w"));
				p.setPayee2Height(rs.getInt("tpl_payee2_h"));
				
				p.setBearerTop(rs.getInt("tpl_hearer_t"));
				p.setBearerLeft(rs.getInt("tpl_hearer_l"));
				p.setBearerWidth(rs.getInt("tpl_hearer_w"));
				p.setBearerHeight(rs.getInt("tpl_hearer_h"));
				
				p.setText1Top(rs.getInt("tpl_text1_t"));
				p.setText1Left(rs.getInt("tpl_text1_l"));
				p.setText1Width(rs.getInt("tpl_text1_w"));
				p.setText1Height(rs.getInt("tpl_text1_h"));
				
				p.setText2Top(rs.getInt("tpl_text2_t"));
				p.setText2Left(rs.getInt("tpl_text2_l"));
				p.setText2Width(rs.getInt("tpl_text2_w"));
				p.setText2Height(rs.getInt("tpl_text2_h"));
				
				p.setText3Top(rs.getInt("tpl_text3_t"));
				p.setText3Left(rs.getInt("tpl_text3_l"));
				p.setText3Width(rs.getInt("tpl_text3_w"));
				p.setText3Height(rs.getInt("tpl_text3_h"));
				
				p.setAmountTop(rs.getInt("tpl_amount_t"));
				p.setAmountLeft(rs.getInt("tpl_amount_l"));
				p.setAmountWidth(rs.getInt("tpl_amount_w"));
				p.setAmountHeight(rs.getInt("tpl_amount_h"));
				
				p.setCrossedTop(rs.getInt("tpl_crossed_t"));
				p.setCrossedLeft(rs.getInt("tpl_crossed_l"));
				p.setCrossedWidth(rs.getInt("tpl_crossed_w"));
				p.setCrossedHeight(rs.getInt("tpl_crossed_h"));
				
				p.setNonNegotiableTop(rs.getInt("tpl_non_negotiable_t"));
				p.setNonNegotiableLeft(rs.getInt("tpl_non_negotiable_l"));
				p.setNonNegotiableWidth(rs.getInt("tpl_non_negotiable_w"));
				p.setNonNegotiableHeight(rs.getInt("tpl_non_negotiable_h"));
				
				p.setFirstPayeeOnlyTop(rs.getInt("tpl_first_payee_only_t"));
				p.setFirstPayeeOnlyLeft(rs.getInt("tpl_first_payee_only_l") );
				p.setFirstPayeeOnlyWidth(rs.getInt("tpl_first_payee_only_w"));
				p.setFirstPayeeOnlyHeight(rs.getInt("tpl_first_payee_only_h"));
				
				p.setPayableOnDateOnlyTop(rs.getInt("tpl_payable_on_date_only_t"));
				p.setPayableOnDateOnlyLeft(rs.getInt("tpl_payable_on_date_only_l"));
				p.setPayableOnDateOnlyWidth(rs.getInt("tpl_payable_on_date_only_w"));
				p.setPayableOnDateOnlyHeight(rs.getInt("tpl_payable_on_date_only_h"));
				p.setStatus(rs.getString("tpl_status"));
				p.setCreateId(rs.getLong("tpl_create_id"));
				p.setCreateDate(rs.getTimestamp("tpl_create_date"));
				p.setUpdatedTicks(rs.getLong("tpl_update_id"));
				p.setUpdatedAt(rs.getTimestamp("tpl_update_date"));
				p.setDateSeparator(rs.getString("tpl_date_separator"));

				// Templates are added in query order, so this list keeps the name sorting of
				// sqlSelectByStatus.
				responseList.add(p);
			}
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		}		
		return responseList;
	}

	/**
	 * Writes the template row only; CONFIG settings and the component are not stored here. The id
	 * must already be set on p, because nothing here generates one or checks for an existing row.
	 */
	public void insert(final Connection conn, final Template p) throws InputException {
		try {
			final String sql = sqlInsert;
			final PreparedStatement statement = conn.prepareStatement(sql);	
			try {
			statement.setLong(1, p.getRowId());
			// tpl_name is written from getName(), while the loaders fill setName() from the same
			// column.
			statement.setString(2, p.getName());
			statement.setInt(3, p.getWidth());
			statement.setInt(4, p.getHeight());
			statement.setInt(5, p.getDateTop());
			statement.setInt(6, p.getDateLeft());
			statement.setInt(7, p.getDateWidth());
			statement.setInt(8, p.getDateHeight());
			statement.setInt(9, p.getIssueTop());
			statement.setInt(10, p.getIssueLeft());
			statement.setInt(11, p.getIssueWidth());
			statement.setInt(12, p.getIssueHeight());
			statement.setInt(13, p.getPayeeTop());
			statement.setInt(14, p.getPayeeLeft());
			statement.setInt(15, p.getPayeeWidth());
			statement.setInt(16, p.getPayeeHeight());
			
			// Parameter indexes run on from 16 without gaps; each one must match its column's
			// position in sqlInsert.
			statement.setInt(17, p.getPayee2Top());
			statement.setInt(18, p.getPayee2Left());
			statement.setInt(19, p.getPayee2Width());
			statement.setInt(20, p.getPayee2Height());
			
			statement.setInt(21, p.getBearerTop());
			statement.setInt(22, p.getBearerLeft());
			statement.setInt(23, p.getBearerWidth());
			statement.setInt(24, p.getBearerHeight());
			statement.setInt(25, p.getText1Top());
			statement.setInt(26, p.getText1Left());
			statement.setInt(27, p.getText1Width());
			statement.setInt(28, p.getText1Height());
			statement.setInt(29, p.getText2Top());
			statement.setInt(30, p.getText2Left());
			statement.setInt(31, p.getText2Width());
			statement.setInt(32, p.getText2Height());
			statement.setInt(33, p.getText3Top());
			statement.setInt(34, p.getText3Left());
			statement.setInt(35, p.getText3Width());
			statement.setInt(36, p.getText3Height());
			statement.setInt(37, p.getAmountTop());
			statement.setInt(38, p.getAmountLeft());
			statement.setInt(39, p.getAmountWidth());
			statement.setInt(40, p.getAmountHeight());
			statement.setInt(41, p.getCrossedTop());
			statement.setInt(42, p.getCrossedLeft());
			statement.setInt(43, p.getCrossedWidth());
			statement.setInt(44, p.getCrossedHeight());
			statement.setInt(45, p.getNonNegotiableTop());
			statement.setInt(46, p.getNonNegotiableLeft());
			statement.setInt(47, p.getNonNegotiableWidth());
			statement.setInt(48, p.getNonNegotiableHeight());
			statement.setInt(49, p.getFirstPayeeOnlyTop());
			statement.setInt(50, p.getFirstPayeeOnlyLeft() );
			statement.setInt(51, p.getFirstPayeeOnlyWidth());
			statement.setInt(52, p.getFirstPayeeOnlyHeight());
			statement.setInt(53, p.getPayableOnDateOnlyTop());
			statement.setInt(54, p.getPayableOnDateOnlyLeft());
			statement.setInt(55, p.getPayableOnDateOnlyWidth());
			statement.setInt(56, p.getPayableOnDateOnlyHeight());
			// Status and separator come at 57 and 58, before the audit values, matching the column
			// order in sqlInsert rather than in the selects.
			statement.setString(57, p.getStatus());
			statement.setString(58, p.getDateSeparator());
			// Create and update audit columns get the same session user and one clock read each.
			// The two currentTimeMillis calls are separate, so the two timestamps can differ by a
			// millisecond.
			statement.setLong(59, MainLauncher.sessionStore.getUserId());
			statement.setTimestamp(60, new Timestamp(System.currentTimeMillis()));
			statement.setLong(61, MainLauncher.sessionStore.getUserId());
			statement.setTimestamp(62, new Timestamp(System.currentTimeMillis()));
			
			statement.executeUpdate();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new InputException(e);
		}		
	}

	/**
	 * Overwrites every editable column of the row with t's id and restamps the update user and
	 * date, keeping the create columns. No concurrency check runs here; existsWithUpdateDate is a
	 * separate call. The affected-row count from executeUpdate is ignored, so an id with no row
	 * changes nothing and raises nothing.
	 */
	public void update(final Connection conn, final Template t) throws InputException {
		try {
			final String sql = sqlUpdate;
			final PreparedStatement statement = conn.prepareStatement(sql);
			// Indexes here are one lower than in insert, because tpl_id moves from the first
			// parameter to the WHERE clause at the end.
			statement.setString(1, t.getName());
			statement.setInt(2, t.getWidth());
			statement.setInt(3, t.getHeight());
			statement.setInt(4, t.getDateTop());
			statement.setInt(5, t.getDateLeft());
			statement.setInt(6, t.getDateWidth());
			statement.setInt(7, t.getDateHeight());
			statement.setInt(8, t.getIssueTop());
			statement.setInt(9, t.getIssueLeft());
			statement.setInt(10, t.getIssueWidth());
			statement.setInt(11, t.getIssueHeight());
			statement.setInt(12, t.getPayeeTop());
			statement.setInt(13, t.getPayeeLeft());
			statement.setInt(14, t.getPayeeWidth());
			statement.setInt(15, t.getPayeeHeight());
			
			statement.setInt(16, t.getPayee2Top());
			statement.setInt(17, t.getPayee2Left());
			statement.setInt(18, t.getPayee2Width());
			statement.setInt(19, t.getPayee2Height());
			
			statement.setInt(20, t.getBearerTop());
			statement.setInt(21, t.getBearerLeft());
			statement.setInt(22, t.getBearerWidth());
			statement.setInt(23, t.getBearerHeight());
			statement.setInt(24, t.getText1Top());
			statement.setInt(25, t.getText1Left());
			statement.setInt(26, t.getText1Width());
			statement.setInt(27, t.getText1Height());
			statement.setInt(28, t.getText2Top());
			statement.setInt(29, t.getText2Left());
			statement.setInt(30, t.getText2Width());
			statement.setInt(31, t.getText2Height());
			statement.setInt(32, t.getText3Top());
			statement.setInt(33, t.getText3Left());
			statement.setInt(34, t.getText3Width());
			statement.setInt(35, t.getText3Height());
			statement.setInt(36, t.getAmountTop());
			statement.setInt(37, t.getAmountLeft());
			statement.setInt(38, t.getAmountWidth());
			statement.setInt(39, t.getAmountHeight());
			statement.setInt(40, t.getCrossedTop());
			statement.setInt(41, t.getCrossedLeft());
			statement.setInt(42, t.getCrossedWidth());
			statement.setInt(43, t.getCrossedHeight());
			statement.setInt(44, t.getNonNegotiableTop());
			statement.setInt(45, t.getNonNegotiableLeft());
			statement.setInt(46, t.getNonNegotiableWidth());
			statement.setInt(47, t.getNonNegotiableHeight());
			statement.setInt(48, t.getFirstPayeeOnlyTop());
			statement.setInt(49, t.getFirstPayeeOnlyLeft() );
			statement.setInt(50, t.getFirstPayeeOnlyWidth());
			statement.setInt(51, t.getFirstPayeeOnlyHeight());
			statement.setInt(52, t.getPayableOnDateOnlyTop());
			statement.setInt(53, t.getPayableOnDateOnlyLeft());
			statement.setInt(54, t.getPayableOnDateOnlyWidth());
			statement.setInt(55, t.getPayableOnDateOnlyHeight());
			// Status and date separator sit between the boxes and the update stamp, matching their
			// order in sqlUpdate.
			statement.setString(56, t.getStatus());
			statement.setString(57, t.getDateSeparator());

			// The new stamp replaces the date a later existsWithUpdateDate check compares against,
			// while t's own updatedAt is not refreshed here.
			statement.setLong(58, MainLauncher.sessionStore.getUserId());
			statement.setTimestamp(59, new Timestamp(System.currentTimeMillis()));

			// Parameter 60 is the WHERE id and has to stay last to match the placeholder order in
			// sqlUpdate.
			statement.setLong(60, t.getRowId());
			statement.executeUpdate();
			statement.close();			

		} catch (SQLException e) {
			throw new InputException(e);
		}		
	}

}
