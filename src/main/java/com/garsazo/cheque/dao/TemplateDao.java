/*
 * Reads and writes cheque templates in a template table over JDBC, and reads extra per-template
 * settings from a CONFIG table. The read methods load, findOkTemplates and
 * findOkTemplatesWithoutConfig copy each column into a ChequeTemplate setter by column name. The
 * first two then call loadConfig and attach a ComponentTemplate after saving it. The write methods
 * insert and update bind getters by position, so the column order in insertSql and updateSql must
 * match the index of each set call. Each SQLException is wrapped in an AppException; exists and
 * insert throw it through rethrow without declaring it.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.ComponentTemplate;
import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Its only fields are SQL strings, and every method takes the Connection as a parameter and never
 * closes it, so the caller owns the connection and decides when it ends.
 */
public final class TemplateDao {
	// Query String to load a template
	private String selectByIdSql = " SELECT tpl_id, tpl_name, tpl_width, tpl_height,"
		+ "   tpl_date_t, tpl_date_l, tpl_date_w, tpl_date_h, "
		+ " tpl_issue_t, tpl_issue_l, tpl_issue_w, tpl_issue_h, "
		+ "  tpl_payee_t, tpl_payee_l, tpl_payee_w, tpl_payee_h, "
		+ "  tpl_payee2_t, tpl_payee2_l, tpl_payee2_w, tpl_payee2_h, "
		+ "  tpl_hearer_t, tpl_hearer_l, tpl_hearer_w, tpl_hearer_h, "
		+ "  tpl_text1_t, tpl_text1_l, tpl_text1_w, tpl_text1_h, "
		+ "  tpl_text2_t, tpl_text2_l, tpl_text2_w, tpl_text2_h, "
		+ "  tpl_amount_t, tpl_amount_l, tpl_amount_w, tpl_amount_h, "
		+ "  tpl_crossed_t, tpl_crossed_l, tpl_crossed_w, tpl_crossed_h, "
		+ " tpl_non_negotiable_t, tpl_non_negotiable_l, tpl_non_negotiable_w, tpl_non_negotiable_h, "
		+ " tpl_first_payee_only_t, tpl_first_payee_only_l, tpl_first_payee_only_w, tpl_first_payee_only_h, "
		+ " tpl_payable_on_date_only_t, tpl_payable_on_date_only_l, tpl_payable_on_date_only_w, tpl_payable_on_date_only_h, "
		+ " tpl_status, tpl_date_separator, "
		+ " tpl_text3_t, tpl_text3_l, tpl_text3_w, tpl_text3_h, "
		+ " tpl_pv_t, tpl_pv_l, tpl_pv_w, tpl_pv_h, tpl_box_settings "
		+ " FROM template WHERE tpl_id = ? ";

	// Query String to check the existence of a template
	private String existsSql = " SELECT tpl_id FROM template WHERE tpl_id = ? ";

	// Query String to get a list of the valid templates
	private String selectByStatusSql = " SELECT tpl_id, tpl_name, tpl_width, tpl_height,"
		+ "   tpl_date_t, tpl_date_l, tpl_date_w, tpl_date_h, "
		+ "  tpl_issue_t, tpl_issue_l, tpl_issue_w, tpl_issue_h, "
		+ "  tpl_payee_t, tpl_payee_l, tpl_payee_w, tpl_payee_h, "
		+ "  tpl_payee2_t, tpl_payee2_l, tpl_payee2_w, tpl_payee2_h, "
		+ "  tpl_hearer_t, tpl_hearer_l, tpl_hearer_w, tpl_hearer_h, "
		+ "  tpl_text1_t, tpl_text1_l, tpl_text1_w, tpl_text1_h, "
		+ "  tpl_text2_t, tpl_text2_l, tpl_text2_w, tpl_text2_h, "
		+ "  tpl_amount_t, tpl_amount_l, tpl_amount_w, tpl_amount_h, "
		+ "  tpl_crossed_t, tpl_crossed_l, tpl_crossed_w, tpl_crossed_h, "
		+ " tpl_non_negotiable_t, tpl_non_negotiable_l, tpl_non_negotiable_w, tpl_non_negotiable_h, "
		+ " tpl_first_payee_only_t, tpl_first_payee_only_l, tpl_first_payee_only_w, tpl_first_payee_only_h, "
		+ " tpl_payable_on_date_only_t, tpl_payable_on_date_only_l, tpl_payable_on_date_only_w, tpl_payable_on_date_only_h, "
		+ " tpl_status, tpl_date_separator, "
		+ " tpl_text3_t, tpl_text3_l, tpl_text3_w, tpl_text3_h, " 
		+ " tpl_pv_t, tpl_pv_l, tpl_pv_w, tpl_pv_h, tpl_box_settings "
		+ " FROM template WHERE tpl_status = ? ORDER BY tpl_name ASC ";

	// Query String to insert a new template into the database
	private String insertSql = " INSERT INTO template (tpl_id, tpl_name, tpl_width, tpl_height,"
		+ "   tpl_date_t, tpl_date_l, tpl_date_w, tpl_date_h, "
		+ " tpl_issue_t, tpl_issue_l, tpl_issue_w, tpl_issue_h,  "
		+ "  tpl_payee_t, tpl_payee_l, tpl_payee_w, tpl_payee_h, "
		+ "  tpl_payee2_t, tpl_payee2_l, tpl_payee2_w, tpl_payee2_h, "
		+ "  tpl_hearer_t, tpl_hearer_l, tpl_hearer_w, tpl_hearer_h, "
		+ "  tpl_text1_t, tpl_text1_l, tpl_text1_w, tpl_text1_h, "
		+ "  tpl_text2_t, tpl_text2_l, tpl_text2_w, tpl_text2_h, "
		+ "  tpl_amount_t, tpl_amount_l, tpl_amount_w, tpl_amount_h, "
		+ "  tpl_crossed_t, tpl_crossed_l, tpl_crossed_w, tpl_crossed_h, "
		+ " tpl_non_negotiable_t, tpl_non_negotiable_l, tpl_non_negotiable_w, tpl_non_negotiable_h, "
		+ "  tpl_first_payee_only_t, tpl_first_payee_only_l, tpl_first_payee_only_w, tpl_first_payee_only_h, "
		+ " tpl_payable_on_date_only_t, tpl_payable_on_date_only_l, tpl_payable_on_date_only_w, tpl_payable_on_date_only_h, "
		+ " tpl_status, tpl_date_separator," 
		+ " tpl_text3_t, tpl_text3_l, tpl_text3_w, tpl_text3_h,"
		+ "tpl_pv_t, tpl_pv_l, tpl_pv_w, tpl_pv_h, tpl_box_settings ) "
		+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";


	// Query String to update a template
	private String updateSql = " UPDATE template SET tpl_name = ?, tpl_width = ?, tpl_height = ?,"
		+ "   tpl_date_t = ?, tpl_date_l = ?, tpl_date_w = ?, tpl_date_h = ?,"
		+ "   tpl_issue_t = ?, tpl_issue_l = ?, tpl_issue_w = ?, tpl_issue_h = ?,"
		+ "   tpl_payee_t = ?, tpl_payee_l = ?, tpl_payee_w = ?, tpl_payee_h = ?,"
		+ "   tpl_payee2_t = ?, tpl_payee2_l = ?, tpl_payee2_w = ?, tpl_payee2_h = ?,"
		+ "   tpl_hearer_t = ?, tpl_hearer_l = ?, tpl_hearer_w = ?, tpl_hearer_h = ?,"
		+ "   tpl_text1_t = ?, tpl_text1_l = ?, tpl_text1_w = ?, tpl_text1_h = ?,"
		+ "   tpl_text2_t = ?, tpl_text2_l = ?, tpl_text2_w = ?, tpl_text2_h = ?,"
		+ "   tpl_amount_t = ?, tpl_amount_l = ?, tpl_amount_w = ?, tpl_amount_h = ?,"
		+ "   tpl_crossed_t = ?, tpl_crossed_l = ?, tpl_crossed_w = ?, tpl_crossed_h = ?,"
		+ "  tpl_non_negotiable_t = ?, tpl_non_negotiable_l = ?, tpl_non_negotiable_w = ?, tpl_non_negotiable_h = ?,"
		+ "  tpl_first_payee_only_t = ?, tpl_first_payee_only_l = ?, tpl_first_payee_only_w = ?, tpl_first_payee_only_h = ?,"
		+ "   tpl_payable_on_date_only_t = ?, tpl_payable_on_date_only_l = ?, tpl_payable_on_date_only_w = ?, tpl_payable_on_date_only_h = ?,"
		+ "   tpl_status = ?, tpl_date_separator = ?,"
		+ " tpl_text3_t = ?, tpl_text3_l = ?, tpl_text3_w = ?, tpl_text3_h = ?,"
		+ " tpl_pv_t = ?, tpl_pv_l = ?, tpl_pv_w = ?, tpl_pv_h = ?, tpl_box_settings = ?"
		+ "  WHERE tpl_id = ? ";

	// Query String to load a configuration based on template_id
	private String configQueryPrefix = " SELECT cfg_name, cfg_value FROM CONFIG WHERE cfg_name like 'TEMPLATE_%_";
	/**
	 * Closes the quote opened at the end of configQueryPrefix. loadConfig puts the template id
	 * between the two strings, so id 42 yields the pattern 'TEMPLATE_%_42'.
	 */
	private String configQuerySuffix = "'";

	/**
	 * Method that checks if a template already exists in the DB.
	 * @param connection - Connection to the DB.
	 * @param template - Template object to be checked.
	 * @return true if it exists, false if not.
	 */
	public boolean exists(Connection connection, ChequeTemplate template) {
		// Only the template's id is used as input; no other field of template is read.
		try {
			PreparedStatement stmt = connection.prepareStatement(existsSql);

			stmt.setLong(1, template.getId());

			ResultSet rs = stmt.executeQuery();

			boolean returnValue = false;

			// One row is enough for true. The count of rows is not checked, so any number of
			// matches above zero gives the same answer.
			if (rs.next())
				returnValue = true;

			rs.close();

			stmt.close();

			// Return the value
			return returnValue;
		} catch (SQLException sqle) {
			// rethrow throws the AppException itself, so this method can fail with it even though
			// its signature declares nothing. The throw keyword only tells the compiler that the
			// method ends here.
			throw rethrow(new AppException(sqle));
		}
	}

	/**
	 * Method that loads a template from the DB
	 * @param connection - Connection to the DB.
	 * @param template - Template object to be loaded.
	 * @throws AppException (SQLException)
	 */
	public void load(Connection connection, ChequeTemplate template) throws AppException {
		try {
			// Get the statement for execution
			PreparedStatement stmt = connection.prepareStatement(selectByIdSql);
			// The inner try closes the statement even when mapping a row, loadConfig or save
			// fails. The outer catch then wraps any SQLException.
			try {

			// Set the criteria (tpl_id)
			stmt.setLong(1, template.getId());

			// Only template.getId() feeds the query; when a row is found, every field listed below
			// is overwritten from that row.
			ResultSet rs = stmt.executeQuery();

			// With no matching row nothing is set and no exception is thrown, so the caller gets
			// template back unchanged. exists can tell this case apart from a real load.
			if (rs.next()) {
				// Load the attributes
				template.setId(rs.getLong("tpl_id"));
				// Columns are read by name, so their order in selectByIdSql does not matter. Every
				// name read here must still appear in that SELECT list, or getInt and getString
				// fail with SQLException.
				template.setName(rs.getString("tpl_name"));
				template.setWidth(rs.getInt("tpl_width"));
				template.setHeight(rs.getInt("tpl_height"));
				template.setDateTop(rs.getInt("tpl_date_t"));
				template.setDateLeft(rs.getInt("tpl_date_l"));
				template.setDateWidth(rs.getInt("tpl_date_w"));
				template.setDateHeight(rs.getInt("tpl_date_h"));

				template.setIssueTop(rs.getInt("tpl_issue_t"));
				template.setIssueLeft(rs.getInt("tpl_issue_l"));
				template.setIssueWidth(rs.getInt("tpl_issue_w"));
				template.setIssueHeight(rs.getInt("tpl_issue_h"));
				
				template.setPayeeTop(rs.getInt("tpl_payee_t"));
				template.setPayeeLeft(rs.getInt("tpl_payee_l"));
				template.setPayeeWidth(rs.getInt("tpl_payee_w"));
				template.setPayeeHeight(rs.getInt("tpl_payee_h"));
				
				template.setPayee2Top(rs.getInt("tpl_payee2_t"));
				template.setPayee2Left(rs.getInt("tpl_payee2_l"));
				template.setPayee2Width(rs.getInt("tpl_payee2_w"));
				template.setPayee2Height(rs.getInt("tpl_payee2_h"));				
				
				// The tpl_hearer_* columns feed the Bearer setters. The same column-to-setter
				// pairing is repeated in every read method and, by position, in insert and update.
				template.setBearerTop(rs.getInt("tpl_hearer_t"));
				template.setBearerLeft(rs.getInt("tpl_hearer_l"));
				template.setBearerWidth(rs.getInt("tpl_hearer_w"));
				template.setBearerHeight(rs.getInt("tpl_hearer_h"));
				
				template.setText1Top(rs.getInt("tpl_text1_t"));
				template.setText1Left(rs.getInt("tpl_text1_l"));
				template.setText1Width(rs.getInt("tpl_text1_w"));
				template.setText1Height(rs.getInt("tpl_text1_h"));
				
				template.setText2Top(rs.getInt("tpl_text2_t"));
				template.setText2Left(rs.getInt("tpl_text2_l"));
				template.setText2Width(rs.getInt("tpl_text2_w"));
				template.setText2Height(rs.getInt("tpl_text2_h"));

				template.setAmountTop(rs.getInt("tpl_amount_t"));
				template.setAmountLeft(rs.getInt("tpl_amount_l"));
				template.setAmountWidth(rs.getInt("tpl_amount_w"));
				template.setAmountHeight(rs.getInt("tpl_amount_h"));

				template.setCrossedTop(rs.getInt("tpl_crossed_t"));
				template.setCrossedLeft(rs.getInt("tpl_crossed_l"));
				template.setCrossedWidth(rs.getInt("tpl_crossed_w"));
				template.setCrossedHeight(rs.getInt("tpl_crossed_h"));
				
				template.setNonNegotiableTop(rs.getInt("tpl_non_negotiable_t"));
				template.setNonNegotiableLeft(rs.getInt("tpl_non_negotiable_l"));
				template.setNonNegotiableWidth(rs.getInt("tpl_non_negotiable_w"));
				template.setNonNegotiableHeight(rs.getInt("tpl_non_negotiable_h"));
				
				template.setFirstPayeeOnlyTop(rs.getInt("tpl_first_payee_only_t"));
				template.setFirstPayeeOnlyLeft(rs.getInt("tpl_first_payee_only_l"));
				template.setFirstPayeeOnlyWidth(rs.getInt("tpl_first_payee_only_w"));
				template.setFirstPayeeOnlyHeight(rs.getInt("tpl_first_payee_only_h"));
				
				template.setPayableOnDateOnlyTop(rs.getInt("tpl_payable_on_date_only_t"));
				template.setPayableOnDateOnlyLeft(rs.getInt("tpl_payable_on_date_only_l"));
				template.setPayableOnDateOnlyWidth(rs.getInt("tpl_payable_on_date_only_w"));
				template.setPayableOnDateOnlyHeight(rs.getInt("tpl_payable_on_date_only_h"));				

				// Status and date separator are the two string columns between the payable-on-date
				// box and the text3 box; insert and update bind them with setString at the
				// matching positions.
				template.setStatus(rs.getString("tpl_status"));
				template.setDateSeparator(rs.getString("tpl_date_separator"));
				
				template.setText3Top(rs.getInt("tpl_text3_t"));
				template.setText3Left(rs.getInt("tpl_text3_l"));
				template.setText3Width(rs.getInt("tpl_text3_w"));
				template.setText3Height(rs.getInt("tpl_text3_h"));
				
				template.setPvTop(rs.getInt("tpl_pv_t"));
				template.setPvLeft(rs.getInt("tpl_pv_l"));
				template.setPvWidth(rs.getInt("tpl_pv_w"));
				template.setPvHeight(rs.getInt("tpl_pv_h"));

				// Box settings arrive as one text column and are parsed by ChequeTemplate; insert
				// and update write them back as text through serializeBoxSettings.
				template.parseBoxSettings(rs.getString("tpl_box_settings"));

				// Load the config parameters
				loadConfig(connection, template);
				
				// By this point loadConfig has already filled the config-backed fields. A new
				// ComponentTemplate is then built for this template's id.
				ComponentTemplate ct = new ComponentTemplate();
				
				// setTemplateId is called before save, so save runs with this template's id.
				ct.setTemplateId(template.getId());
				
				// save runs on the caller's connection, so on this path a load can also write to
				// the database before it returns.
				ct.save(connection);
	
				// ct is attached to template only after save has returned; if save throws,
				// template keeps whatever box settings parseBoxSettings gave it.
				template.setBoxSettings(ct);
				
			}

			} finally {
				// Under JDBC, closing a Statement also closes its current ResultSet, which is why
				// rs is not closed separately in this method.
				stmt.close();
			}
		} catch (SQLException sqle) {
			// Unlike exists and insert, this method declares AppException, so it throws the
			// wrapper directly.
			throw new AppException(sqle);
		}
	}

	/**
	 * Loads the extra TEMPLATE_*_&lt;id&gt; configuration entries of a template.
	 * @param connection - Connection to the DB.
	 * @param template - Template whose configuration is loaded.
	 * @throws AppException (SQLException)
	 */
	private void loadConfig(Connection connection, ChequeTemplate template) throws AppException {
		// First, create de HashMap that will store the data
		HashMap cfg = new HashMap();

		// Second, use the queryPrefix and the template_id to load the
		// template configuration
		try {
			// The id is joined into the SQL text between prefix and suffix rather than bound as a
			// parameter, so the statement text changes with each template.
			PreparedStatement stmt = connection.prepareStatement(configQueryPrefix + template.getId() + configQuerySuffix);
			try {

			// In SQL LIKE, % matches any run of characters and _ matches any single character, so
			// the pattern can match more names than the exact keys looked up below. Such extra
			// rows stay in the map unused.
			ResultSet rs = stmt.executeQuery();

			// A duplicate cfg_name keeps only the value of the last row read, because put replaces
			// the earlier value.
			while (rs.next()) {
				// Store the values...
				cfg.put(rs.getString("cfg_name"), rs.getString("cfg_value"));
			}

			// rs is closed here on success; on failure the finally block closes the statement,
			// which also closes rs.
			rs.close();

			} finally {
				stmt.close();
			}
		} catch (SQLException e) {
			// Prints the trace to standard error and then wraps the exception, so the map below is
			// never processed after a query failure.
			e.printStackTrace();

			throw new AppException(e);
		}

		// NOW, we extract the values and process them
		if (cfg.containsKey("TEMPLATE_TRANSFERABLE_T_" + template.getId()))
			template.setNotTransferableTop(Integer.parseInt((String) cfg.get("TEMPLATE_TRANSFERABLE_T_" + template.getId())));

		// Each numeric key is optional: when it is absent the setter is skipped and the template
		// keeps its earlier value. For id 7, a row TEMPLATE_TRANSFERABLE_L_7 = '120' sets the left
		// edge to 120. A non-integer or SQL NULL value makes Integer.parseInt throw
		// NumberFormatException, which nothing here catches. The TEMPLATE_TRANSFERABLE_* keys feed
		// the NotTransferable setters.
		if (cfg.containsKey("TEMPLATE_TRANSFERABLE_L_" + template.getId()))
			template.setNotTransferableLeft(Integer.parseInt((String) cfg.get("TEMPLATE_TRANSFERABLE_L_" + template.getId())));
		
		if (cfg.containsKey("TEMPLATE_TRANSFERABLE_H_" + template.getId()))
			template.setNotTransferableHeight(Integer.parseInt((String) cfg.get("TEMPLATE_TRANSFERABLE_H_" + template.getId())));
		
		if (cfg.containsKey("TEMPLATE_TRANSFERABLE_W_" + template.getId()))
			template.setNotTransferableWidth(Integer.parseInt((String) cfg.get("TEMPLATE_TRANSFERABLE_W_" + template.getId())));

		// PAD1 and PAD2 follow the same rule: they are optional integers, and the setter is called
		// only when the key exists.
		if (cfg.containsKey("TEMPLATE_PAD1_" + template.getId()))
			template.setPad1(Integer.parseInt((String) cfg.get("TEMPLATE_PAD1_" + template.getId())));

		if (cfg.containsKey("TEMPLATE_PAD2_" + template.getId()))
			template.setPad2(Integer.parseInt((String) cfg.get("TEMPLATE_PAD2_" + template.getId())));

		// Only a value equal to TRUE ignoring case, such as 'true' or 'True', turns the flag on.
		// Any other value, or no row, leaves the flag as it was, because setDateDistributed(false)
		// is never called here.
		if (cfg.containsKey("TEMPLATE_DATE_DISTRIBUTED_" + template.getId()) &&
				((String)cfg.get("TEMPLATE_DATE_DISTRIBUTED_" + template.getId())).equalsIgnoreCase("TRUE")) {
			template.setDateDistributed(true);
		}

		// String keys from here on are copied as stored, with no trimming or checks; HashMap keeps
		// a SQL NULL value, so containsKey is true and the setter receives null.
		if (cfg.containsKey("TEMPLATE_DATEFORMAT_" + template.getId()))
			template.setDateFormat((String) cfg.get("TEMPLATE_DATEFORMAT_" + template.getId()));

		if (cfg.containsKey("TEMPLATE_NN_" + template.getId()))
			template.setNonNegotiableText((String) cfg.get("TEMPLATE_NN_" + template.getId()));
		
		// Map keys are matched with exact String equality, so a row named template_podo_7 would
		// not be found for id 7 even if the database returned it.
		if (cfg.containsKey("TEMPLATE_PODO_" + template.getId()))
			template.setPayableOnDateOnlyText((String) cfg.get("TEMPLATE_PODO_" + template.getId()));	
		
		if (cfg.containsKey("TEMPLATE_FPO_" + template.getId()))
			template.setFirstPayeeOnlyText((String) cfg.get("TEMPLATE_FPO_" + template.getId()));
		
		// TEMPLATE_NT_ feeds setNotTransferableText; it is read independently of the
		// TEMPLATE_TRANSFERABLE_* position keys above.
		if (cfg.containsKey("TEMPLATE_NT_" + template.getId()))
			template.setNotTransferableText((String) cfg.get("TEMPLATE_NT_" + template.getId()));		
	}

	/**
	 * Method that returns the list of OK'ed templates to be used from the DB.
	 * @param connection - Connection to the DB.
	 * @return ArrayList with the templates.
	 * @throws AppException (SQLException) 
	 */
	public ArrayList findOkTemplates(Connection connection) throws AppException {
		// The ArrayList to return
		ArrayList returnValue = new ArrayList();

		// Returns a raw ArrayList of ChequeTemplate objects, empty when no row has status OK. Each
		// element goes through the same steps as load, including loadConfig and the
		// ComponentTemplate save.
		try {
			// Get the statement for execution
			PreparedStatement stmt = connection.prepareStatement(selectByStatusSql);
			// The status is bound as the parameter value "OK" rather than written into the SQL,
			// and it is compared with tpl_status as stored.
			try {

			// Set the status
			stmt.setString(1, "OK");

			// Execute
			ResultSet rs = stmt.executeQuery();

			// Rows come back ordered by tpl_name ascending, and add keeps that order in the list.
			while (rs.next()) {
				// Create and load the template
				ChequeTemplate template = new ChequeTemplate();

				// Load the attributes
				template.setId(rs.getLong("tpl_id"));
				// This per-row mapping repeats load's block line for line. A new column must be
				// added to both SELECT strings, to all three read methods, and by position to
				// insert and update.
				template.setName(rs.getString("tpl_name"));
				template.setWidth(rs.getInt("tpl_width"));
				template.setHeight(rs.getInt("tpl_height"));
				template.setDateTop(rs.getInt("tpl_date_t"));
				template.setDateLeft(rs.getInt("tpl_date_l"));
				template.setDateWidth(rs.getInt("tpl_date_w"));
				template.setDateHeight(rs.getInt("tpl_date_h"));

				template.setIssueTop(rs.getInt("tpl_issue_t"));
				template.setIssueLeft(rs.getInt("tpl_issue_l"));
				template.setIssueWidth(rs.getInt("tpl_issue_w"));
				template.setIssueHeight(rs.getInt("tpl_issue_h"));
				
				template.setPayeeTop(rs.getInt("tpl_payee_t"));
				template.setPayeeLeft(rs.getInt("tpl_payee_l"));
				template.setPayeeWidth(rs.getInt("tpl_payee_w"));
				template.setPayeeHeight(rs.getInt("tpl_payee_h"));
				
				template.setPayee2Top(rs.getInt("tpl_payee2_t"));
				template.setPayee2Left(rs.getInt("tpl_payee2_l"));
				template.setPayee2Width(rs.getInt("tpl_payee2_w"));
				template.setPayee2Height(rs.getInt("tpl_payee2_h"));				
				
				template.setBearerTop(rs.getInt("tpl_hearer_t"));
				template.setBearerLeft(rs.getInt("tpl_hearer_l"));
				template.setBearerWidth(rs.getInt("tpl_hearer_w"));
				template.setBearerHeight(rs.getInt("tpl_hearer_h"));
				
				template.setText1Top(rs.getInt("tpl_text1_t"));
				template.setText1Left(rs.getInt("tpl_text1_l"));
				template.setText1Width(rs.getInt("tpl_text1_w"));
				template.setText1Height(rs.getInt("tpl_text1_h"));
				
				template.setText2Top(rs.getInt("tpl_text2_t"));
				template.setText2Left(rs.getInt("tpl_text2_l"));
				template.setText2Width(rs.getInt("tpl_text2_w"));
				template.setText2Height(rs.getInt("tpl_text2_h"));

				template.setAmountTop(rs.getInt("tpl_amount_t"));
				template.setAmountLeft(rs.getInt("tpl_amount_l"));
				template.setAmountWidth(rs.getInt("tpl_amount_w"));
				template.setAmountHeight(rs.getInt("tpl_amount_h"));

				template.setCrossedTop(rs.getInt("tpl_crossed_t"));
				template.setCrossedLeft(rs.getInt("tpl_crossed_l"));
				template.setCrossedWidth(rs.getInt("tpl_crossed_w"));
				template.setCrossedHeight(rs.getInt("tpl_crossed_h"));

				template.setNonNegotiableTop(rs.getInt("tpl_non_negotiable_t"));
				template.setNonNegotiableLeft(rs.getInt("tpl_non_negotiable_l"));
				template.setNonNegotiableWidth(rs.getInt("tpl_non_negotiable_w"));
				template.setNonNegotiableHeight(rs.getInt("tpl_non_negotiable_h"));
				
				template.setFirstPayeeOnlyTop(rs.getInt("tpl_first_payee_only_t"));
				template.setFirstPayeeOnlyLeft(rs.getInt("tpl_first_payee_only_l"));
				template.setFirstPayeeOnlyWidth(rs.getInt("tpl_first_payee_only_w"));
				template.setFirstPayeeOnlyHeight(rs.getInt("tpl_first_payee_only_h"));
				
				template.setPayableOnDateOnlyTop(rs.getInt("tpl_payable_on_date_only_t"));
				template.setPayableOnDateOnlyLeft(rs.getInt("tpl_payable_on_date_only_l"));
				template.setPayableOnDateOnlyWidth(rs.getInt("tpl_payable_on_date_only_w"));
				template.setPayableOnDateOnlyHeight(rs.getInt("tpl_payable_on_date_only_h"));				
				
				template.setStatus(rs.getString("tpl_status"));
				template.setDateSeparator(rs.getString("tpl_date_separator"));
				
				template.setText3Top(rs.getInt("tpl_text3_t"));
				template.setText3Left(rs.getInt("tpl_text3_l"));
				template.setText3Width(rs.getInt("tpl_text3_w"));
				template.setText3Height(rs.getInt("tpl_text3_h"));
				
				template.setPvTop(rs.getInt("tpl_pv_t"));
				template.setPvLeft(rs.getInt("tpl_pv_l"));
				template.setPvWidth(rs.getInt("tpl_pv_w"));
				template.setPvHeight(rs.getInt("tpl_pv_h"));				
				// Box settings are parsed from text first; setBoxSettings below then attaches the
				// saved ComponentTemplate.
				template.parseBoxSettings(rs.getString("tpl_box_settings"));
				
				// Load the config parameters
				loadConfig(connection, template);
				
				// For each row this runs the config query and a ComponentTemplate save on the same
				// connection while rs is still open. With 3 OK templates, one call runs 1 list
				// query, 3 config queries and 3 saves.
				ComponentTemplate ct = new ComponentTemplate();
				
				ct.setTemplateId(template.getId());
				
				ct.save(connection);

				// A failure in any row's config or save aborts the whole call, and no partial list
				// is returned.
				template.setBoxSettings(ct);

				// Add it to the ArrayList
				returnValue.add(template);
			}

			// Close statement
			} finally {
				// Closes rs together with the statement. A failure in loadConfig or save still
				// passes through this finally block before being wrapped.
				stmt.close();
			}
		} catch (SQLException sqle) {
			// The trace is printed before wrapping, as in loadConfig.
			sqle.printStackTrace();
			throw new AppException(sqle);
		}

		// Return the ArrayList
		return returnValue;
	}

	/**
	 * Method that returns a list of templates that are "OK" but that
	 * do not have the extra configuration parameters loaded.
	 * @param connection - Connection to the DB.
	 * @return ArrayList of templates without associated config params.
	 * @throws AppException (SQLException)
	 */
	public ArrayList findOkTemplatesWithoutConfig(Connection connection) throws AppException {
		// The ArrayList to return
		ArrayList returnValue = new ArrayList();

		// Uses the same query and mapping as findOkTemplates but skips loadConfig and the
		// ComponentTemplate step. Config-backed fields such as the pads, date format and box texts
		// keep whatever a new ChequeTemplate starts with, and nothing is written to the database.
		try {
			// Get the statement for execution
			PreparedStatement stmt = connection.prepareStatement(selectByStatusSql);

			// Set the status
			stmt.setString(1, "OK");

			// Execute
			ResultSet rs = stmt.executeQuery();

			// The list order follows tpl_name ascending, as in findOkTemplates.
			while (rs.next()) {
				// Create and load the template
				ChequeTemplate template = new ChequeTemplate();

				// Load the attributes
				template.setId(rs.getLong("tpl_id"));
				// Columns are read by name from selectByStatusSql, so this block must stay in step
				// with the other two read methods when columns change.
				template.setName(rs.getString("tpl_name"));
				template.setWidth(rs.getInt("tpl_width"));
				template.setHeight(rs.getInt("tpl_height"));
				template.setDateTop(rs.getInt("tpl_date_t"));
				template.setDateLeft(rs.getInt("tpl_date_l"));
				template.setDateWidth(rs.getInt("tpl_date_w"));
				template.setDateHeight(rs.getInt("tpl_date_h"));

				template.setIssueTop(rs.getInt("tpl_issue_t"));
				template.setIssueLeft(rs.getInt("tpl_issue_l"));
				template.setIssueWidth(rs.getInt("tpl_issue_w"));
				template.setIssueHeight(rs.getInt("tpl_issue_h"));
				
				template.setPayeeTop(rs.getInt("tpl_payee_t"));
				template.setPayeeLeft(rs.getInt("tpl_payee_l"));
				template.setPayeeWidth(rs.getInt("tpl_payee_w"));
				template.setPayeeHeight(rs.getInt("tpl_payee_h"));
				
				template.setPayee2Top(rs.getInt("tpl_payee2_t"));
				template.setPayee2Left(rs.getInt("tpl_payee2_l"));
				template.setPayee2Width(rs.getInt("tpl_payee2_w"));
				template.setPayee2Height(rs.getInt("tpl_payee2_h"));					
				
				template.setBearerTop(rs.getInt("tpl_hearer_t"));
				template.setBearerLeft(rs.getInt("tpl_hearer_l"));
				template.setBearerWidth(rs.getInt("tpl_hearer_w"));
				template.setBearerHeight(rs.getInt("tpl_hearer_h"));
				
				template.setText1Top(rs.getInt("tpl_text1_t"));
				template.setText1Left(rs.getInt("tpl_text1_l"));
				template.setText1Width(rs.getInt("tpl_text1_w"));
				template.setText1Height(rs.getInt("tpl_text1_h"));
				
				template.setText2Top(rs.getInt("tpl_text2_t"));
				template.setText2Left(rs.getInt("tpl_text2_l"));
				template.setText2Width(rs.getInt("tpl_text2_w"));
				template.setText2Height(rs.getInt("tpl_text2_h"));

				template.setAmountTop(rs.getInt("tpl_amount_t"));
				template.setAmountLeft(rs.getInt("tpl_amount_l"));
				template.setAmountWidth(rs.getInt("tpl_amount_w"));
				template.setAmountHeight(rs.getInt("tpl_amount_h"));
				
				template.setCrossedTop(rs.getInt("tpl_crossed_t"));
				template.setCrossedLeft(rs.getInt("tpl_crossed_l"));
				template.setCrossedWidth(rs.getInt("tpl_crossed_w"));
				template.setCrossedHeight(rs.getInt("tpl_crossed_h"));

				template.setNonNegotiableTop(rs.getInt("tpl_non_negotiable_t"));
				template.setNonNegotiableLeft(rs.getInt("tpl_non_negotiable_l"));
				template.setNonNegotiableWidth(rs.getInt("tpl_non_negotiable_w"));
				template.setNonNegotiableHeight(rs.getInt("tpl_non_negotiable_h"));
				
				template.setFirstPayeeOnlyTop(rs.getInt("tpl_first_payee_only_t"));
				template.setFirstPayeeOnlyLeft(rs.getInt("tpl_first_payee_only_l"));
				template.setFirstPayeeOnlyWidth(rs.getInt("tpl_first_payee_only_w"));
				template.setFirstPayeeOnlyHeight(rs.getInt("tpl_first_payee_only_h"));
				
				template.setPayableOnDateOnlyTop(rs.getInt("tpl_payable_on_date_only_t"));
				template.setPayableOnDateOnlyLeft(rs.getInt("tpl_payable_on_date_only_l"));
				template.setPayableOnDateOnlyWidth(rs.getInt("tpl_payable_on_date_only_w"));
				template.setPayableOnDateOnlyHeight(rs.getInt("tpl_payable_on_date_only_h"));				
				
				template.setStatus(rs.getString("tpl_status"));
				template.setDateSeparator(rs.getString("tpl_date_separator"));
				
				template.setText3Top(rs.getInt("tpl_text3_t"));
				template.setText3Left(rs.getInt("tpl_text3_l"));
				template.setText3Width(rs.getInt("tpl_text3_w"));
				template.setText3Height(rs.getInt("tpl_text3_h"));
				
				template.setPvTop(rs.getInt("tpl_pv_t"));
				template.setPvLeft(rs.getInt("tpl_pv_l"));
				template.setPvWidth(rs.getInt("tpl_pv_w"));
				template.setPvHeight(rs.getInt("tpl_pv_h"));				
				// Box settings here come only from the tpl_box_settings text, because
				// setBoxSettings is never called in this method.
				template.parseBoxSettings(rs.getString("tpl_box_settings"));
				
				// Add it to the ArrayList
				returnValue.add(template);
			}

			// Close statement
			stmt.close();
		} catch (SQLException sqle) {
			// Prints the trace and then wraps it, so the caller receives an AppException carrying
			// the SQLException.
			sqle.printStackTrace();

			throw new AppException(sqle);
		}

		// Return the ArrayList
		return returnValue;
	}

	/**
	 * Method that inserts a new template into the DB.
	 * @param connection - Connection to the DB.
	 * @param template - Template object to be inserted.
	 * @throws AppException (SQLException)
	 */
	public void insert(Connection connection, ChequeTemplate template) {
		// tpl_id is bound from template.getId(), so the id comes from the caller. exists can check
		// whether that id is already taken.
		try {
			// Get the statement for execution
			PreparedStatement stmt = connection.prepareStatement(insertSql);
			// The inner try closes the statement whether or not binding or executeUpdate fails.
			try {

			// Store the data...
			stmt.setLong(1, template.getId());
			// Parameter indexes follow the column list in insertSql. Index 1 is tpl_id and 2 is
			// tpl_name, then each box takes four indexes in top, left, width, height order, for
			// example the date box at 5 to 8 and the issue box at 9 to 12.
			stmt.setString(2, template.getName());
			stmt.setInt(3, template.getWidth());
			stmt.setInt(4, template.getHeight());
			stmt.setInt(5, template.getDateTop());
			stmt.setInt(6, template.getDateLeft());
			stmt.setInt(7, template.getDateWidth());
			stmt.setInt(8, template.getDateHeight());

			stmt.setInt(9, template.getIssueTop());
			stmt.setInt(10, template.getIssueLeft());
			stmt.setInt(11, template.getIssueWidth());
			stmt.setInt(12, template.getIssueHeight());
			
			stmt.setInt(13, template.getPayeeTop());
			stmt.setInt(14, template.getPayeeLeft());
			stmt.setInt(15, template.getPayeeWidth());
			stmt.setInt(16, template.getPayeeHeight());
			
			stmt.setInt(17, template.getPayee2Top());
			stmt.setInt(18, template.getPayee2Left());
			stmt.setInt(19, template.getPayee2Width());
			stmt.setInt(20, template.getPayee2Height());			
			
			// The Bearer getters fill the tpl_hearer_* columns at 21 to 24, mirroring the read
			// side.
			stmt.setInt(21, template.getBearerTop());
			stmt.setInt(22, template.getBearerLeft());
			stmt.setInt(23, template.getBearerWidth());
			stmt.setInt(24, template.getBearerHeight());
			
			stmt.setInt(25, template.getText1Top());
			stmt.setInt(26, template.getText1Left());
			stmt.setInt(27, template.getText1Width());
			stmt.setInt(28, template.getText1Height());
			
			stmt.setInt(29, template.getText2Top());
			stmt.setInt(30, template.getText2Left());
			stmt.setInt(31, template.getText2Width());
			stmt.setInt(32, template.getText2Height());

			stmt.setInt(33, template.getAmountTop());
			stmt.setInt(34, template.getAmountLeft());
			stmt.setInt(35, template.getAmountWidth());
			stmt.setInt(36, template.getAmountHeight());

			stmt.setInt(37, template.getCrossedTop());
			stmt.setInt(38, template.getCrossedLeft());
			stmt.setInt(39, template.getCrossedWidth());
			stmt.setInt(40, template.getCrossedHeight());
			
			stmt.setInt(41, template.getNonNegotiableTop());
			stmt.setInt(42, template.getNonNegotiableLeft());
			stmt.setInt(43, template.getNonNegotiableWidth());
			stmt.setInt(44, template.getNonNegotiableHeight());
			
			stmt.setInt(45, template.getFirstPayeeOnlyTop());
			stmt.setInt(46, template.getFirstPayeeOnlyLeft());
			stmt.setInt(47, template.getFirstPayeeOnlyWidth());
			stmt.setInt(48, template.getFirstPayeeOnlyHeight());
			
			stmt.setInt(49, template.getPayableOnDateOnlyTop());
			stmt.setInt(50, template.getPayableOnDateOnlyLeft());
			stmt.setInt(51, template.getPayableOnDateOnlyWidth());
			stmt.setInt(52, template.getPayableOnDateOnlyHeight());				

			// Indexes 53 and 54 are the two strings between the payable-on-date box (49 to 52) and
			// the text3 box (55 to 58). Moving a column in insertSql shifts every index after it.
			stmt.setString(53, template.getStatus());
			stmt.setString(54, template.getDateSeparator());
			
			stmt.setInt(55, template.getText3Top());
			stmt.setInt(56, template.getText3Left());
			stmt.setInt(57, template.getText3Width());
			stmt.setInt(58, template.getText3Height());
			
			stmt.setInt(59, template.getPvTop());
			stmt.setInt(60, template.getPvLeft());
			stmt.setInt(61, template.getPvWidth());
			stmt.setInt(62, template.getPvHeight());
			
			// The last of the 63 parameters carries the box settings as text from
			// serializeBoxSettings, the counterpart of parseBoxSettings on the read side.
			stmt.setString(63, template.serializeBoxSettings());
			// The row count returned by executeUpdate is ignored; a duplicate key or any other
			// rejected row arrives as an SQLException.
			stmt.executeUpdate();

			// Close statement
			} finally {
				stmt.close();
			}
		} catch (SQLException sqle) {
			// Passes through rethrow like exists, so an AppException leaves this undeclared
			// method.
			throw rethrow(new AppException(sqle));
		}
	}

	/**
	 * Method that updates a template in the DB.
	 * @param connection - Connection to the DB.
	 * @param template - Template to be updated.
	 * @throws AppException (SQLException) 
	 */
	public void update(Connection connection, ChequeTemplate template) throws AppException {
		// Writes every column except tpl_id and finds the row by the id bound last. An id with no
		// row updates nothing and raises nothing, because the count from executeUpdate is not
		// checked.
		try {
			// Get the statement for execution
			PreparedStatement stmt = connection.prepareStatement(updateSql);

			// Indexes here are one lower than in insert, because tpl_id is not in the SET list:
			// name is 1, the date box is 4 to 7, the status is 52 and the box settings are 62.
			stmt.setString(1, template.getName());
			stmt.setInt(2, template.getWidth());
			stmt.setInt(3, template.getHeight());
			stmt.setInt(4, template.getDateTop());
			stmt.setInt(5, template.getDateLeft());
			stmt.setInt(6, template.getDateWidth());
			stmt.setInt(7, template.getDateHeight());

			stmt.setInt(8, template.getIssueTop());
			stmt.setInt(9, template.getIssueLeft());
			stmt.setInt(10, template.getIssueWidth());
			stmt.setInt(11, template.getIssueHeight());
			
			stmt.setInt(12, template.getPayeeTop());
			stmt.setInt(13, template.getPayeeLeft());
			stmt.setInt(14, template.getPayeeWidth());
			stmt.setInt(15, template.getPayeeHeight());
			
			stmt.setInt(16, template.getPayee2Top());
			stmt.setInt(17, template.getPayee2Left());
			stmt.setInt(18, template.getPayee2Width());
			stmt.setInt(19, template.getPayee2Height());				
			
			// The Bearer values go to tpl_hearer_* at 20 to 23, the same pairing used by the
			// reads.
			stmt.setInt(20, template.getBearerTop());
			stmt.setInt(21, template.getBearerLeft());
			stmt.setInt(22, template.getBearerWidth());
			stmt.setInt(23, template.getBearerHeight());
			
			stmt.setInt(24, template.getText1Top());
			stmt.setInt(25, template.getText1Left());
			stmt.setInt(26, template.getText1Width());
			stmt.setInt(27, template.getText1Height());
			
			stmt.setInt(28, template.getText2Top());
			stmt.setInt(29, template.getText2Left());
			stmt.setInt(30, template.getText2Width());
			stmt.setInt(31, template.getText2Height());

			stmt.setInt(32, template.getAmountTop());
			stmt.setInt(33, template.getAmountLeft());
			stmt.setInt(34, template.getAmountWidth());
			stmt.setInt(35, template.getAmountHeight());

			stmt.setInt(36, template.getCrossedTop());
			stmt.setInt(37, template.getCrossedLeft());
			stmt.setInt(38, template.getCrossedWidth());
			stmt.setInt(39, template.getCrossedHeight());
			
			stmt.setInt(40, template.getNonNegotiableTop());
			stmt.setInt(41, template.getNonNegotiableLeft());
			stmt.setInt(42, template.getNonNegotiableWidth());
			stmt.setInt(43, template.getNonNegotiableHeight());
			
			stmt.setInt(44, template.getFirstPayeeOnlyTop());
			stmt.setInt(45, template.getFirstPayeeOnlyLeft());
			stmt.setInt(46, template.getFirstPayeeOnlyWidth());
			stmt.setInt(47, template.getFirstPayeeOnlyHeight());
			
			stmt.setInt(48, template.getPayableOnDateOnlyTop());
			stmt.setInt(49, template.getPayableOnDateOnlyLeft());
			stmt.setInt(50, template.getPayableOnDateOnlyWidth());
			stmt.setInt(51, template.getPayableOnDateOnlyHeight());				

			stmt.setString(52, template.getStatus());
			stmt.setString(53, template.getDateSeparator());
			
			stmt.setInt(54, template.getText3Top());
			stmt.setInt(55, template.getText3Left());
			stmt.setInt(56, template.getText3Width());
			stmt.setInt(57, template.getText3Height());
			
			stmt.setInt(58, template.getPvTop());
			stmt.setInt(59, template.getPvLeft());
			stmt.setInt(60, template.getPvWidth());
			stmt.setInt(61, template.getPvHeight());
			
			// Box settings are rewritten on every update, so a template whose settings were never
			// parsed is saved with whatever serializeBoxSettings produces from its current state.
			stmt.setString(62, template.serializeBoxSettings());
			// Finally...
			// load the criteria (TEMPLATE ID)
			stmt.setLong(63, template.getId());
			// Index 63 is the WHERE id. Changing the SET list means renumbering every index after
			// the change and keeping the id last.
			stmt.executeUpdate();

			// Close statement
			stmt.close();
		} catch (SQLException sqle) {
			// Prints the trace and wraps the exception; this method declares AppException, so no
			// rethrow is needed.
			sqle.printStackTrace();
			throw new AppException(sqle);
		}
	}

	/**
	 * Throws the given exception from a method that does not declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable is thrown
		// as is. At the call sites Java infers T as RuntimeException, so callers need no throws
		// clause. The RuntimeException return value is never produced; it only lets callers write
		// throw rethrow(...).
		throw (T) thrown;
	}
}
