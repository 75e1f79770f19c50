/*
 * Moves account rows between the database and Account objects through JDBC, and keeps a second
 * table, account_order, that holds each account's list position. Account reads left-join AF_KEY,
 * so an account with no key row still loads, with null keys. The two list queries also inner-join
 * account_order, so they return only accounts that have a position, sorted by it. Each of the four
 * account readers runs initOrderTable before it touches account_order. Writes keep positions in
 * sequence: insert pushes every position up by one and puts the new account at 1, an update to
 * DELETED removes the row and closes the gap, and swapOrder exchanges two positions.
 */
package com.garsazo.cheque.ui;

import javax.swing.ImageIcon;
import java.io.File;
import java.awt.image.BufferedImage;
import java.awt.Image;
import com.garsazo.cheque.report.Account;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Instances hold only fixed SQL text and no connection or other state. The caller passes a
 * Connection into each call, and no method here commits, rolls back or closes it.
 */
public class AccountDao {

	/**
	 * The left join yields AF_KEY1 and AF_KEY2 as SQL NULL when an account has no AF_KEY row. The
	 * column names selected here must match the names that load reads by label.
	 */
	private String selectByIdSql = " SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, "
			+ "act_end_number, act_curr_number, act_folder, act_status, act_balance, act_balance_track, act_open_balance, "
			+ "act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_date, act_update_date, "
			+ "act_overdraft, act_credit_limit, act_bank, AF_KEY1, AF_KEY2 "
			+ "FROM account LEFT JOIN AF_KEY ON ACT_ID = AF_ID "
			+ "WHERE act_id = ? ";
	
	/**
	 * The status is compared exactly, not with LIKE. Callers read only the first row, so ordering
	 * by act_id means the lowest id wins when several accounts share a cheque book name.
	 */
	private String selectByChequebookSql = " SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, "
			+ "act_end_number, act_curr_number, act_folder, act_status, act_balance, act_balance_track, act_open_balance, "
			+ "act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_date, act_update_date, "
			+ "act_overdraft, act_credit_limit, act_bank, AF_KEY1, AF_KEY2 "
			+ "FROM account LEFT JOIN AF_KEY ON ACT_ID = AF_ID "
			+ "WHERE act_chqbook_name = ? AND act_status = ? ORDER BY act_id ASC";

	/**
	 * The inner join on account_order drops accounts that have no position row. aoo_id is selected
	 * so each row's position can be copied without a second query.
	 */
	private String selectLikeStatusOrderedSql = " SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, "
			+ "act_end_number, act_curr_number, act_folder, act_status, aoo_id, act_balance, act_balance_track, act_open_balance, "
			+ "act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_date, act_update_date, "
			+ "act_overdraft, act_credit_limit, act_bank, AF_KEY1, AF_KEY2 "
			+ "FROM account LEFT JOIN AF_KEY ON ACT_ID = AF_ID "
			+ "INNER JOIN account_order ON act_id = aoa_id "
			+ "WHERE act_status LIKE ? ORDER BY aoo_id ASC ";

	/**
	 * Same as the LIKE variant, except the status must equal the bound value exactly.
	 */
	private String selectByStatusOrderedSql = " SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, "
			+ "act_end_number, act_curr_number, act_folder, act_status, aoo_id, act_balance, act_balance_track, act_open_balance, "
			+ "act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_date, act_update_date, "
			+ "act_overdraft, act_credit_limit, act_bank, AF_KEY1, AF_KEY2 "
			+ "FROM account LEFT JOIN AF_KEY ON ACT_ID = AF_ID "
			+ "INNER JOIN account_order ON act_id = aoa_id "
			+ "WHERE act_status = ? ORDER BY aoo_id ASC ";

	/**
	 * The 23 placeholders follow this column order, and insert binds them by index. Adding or
	 * moving a column means renumbering every later setter.
	 */
	private String insertSql = " INSERT INTO account (act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, act_end_number, act_curr_number, act_folder, act_status, act_balance, "
			+ "act_balance_track, act_open_balance, act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_date, act_update_date, act_overdraft, act_credit_limit, act_bank) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
	
	/**
	 * act_open_balance and act_open_date are absent, so only insert ever writes them. act_id is
	 * the 21st and last parameter.
	 */
	private String updateSql = " UPDATE account SET act_chqbook_name = ?, act_tpl_id = ?, act_name = ?, act_number = ?, "
			+ "act_init_number = ?, act_end_number = ?, act_curr_number = ?, act_folder = ?, act_status = ?, act_balance = ?, act_balance_track = ?, "
			+ "act_icon = ?, act_numeric = ?, act_label_pos = ?, act_leading_zero = ?, act_balance_calc_date = ?, act_update_date = ?, act_overdraft = ?, "
			+ "act_credit_limit = ?, act_bank = ? WHERE act_id = ? ";
	
	/**
	 * Writes only the balance and the update date; act_balance_calc_date stays as it was.
	 */
	private String updateBalanceSql = " UPDATE account SET act_balance = ?, act_update_date = ? WHERE act_id = ? ";
	
	/**
	 * Positions stay unique and gap-free only because of how insert, update and swapOrder adjust
	 * them together.
	 */
	private String createOrderTableSql = "CREATE TABLE account_order (aoo_id INTEGER NOT NULL, aoa_id INTEGER NOT NULL)";
	
	private String selectOrderByAccountSql = " SELECT aoo_id FROM account_order WHERE aoa_id = ? ";

	private String selectAccountByOrderSql = " SELECT aoa_id FROM account_order WHERE aoo_id = ? ";

	private String insertOrderSql = "INSERT INTO account_order (aoo_id, aoa_id) VALUES (?, ?) ";
	
	private String updateOrderSql = "UPDATE account_order SET aoo_id = ? WHERE aoa_id = ? ";

	private String deleteOrderSql = "DELETE FROM account_order WHERE aoa_id = ? ";
	
	/**
	 * Closes the gap after a removal: with positions 1 to 5 and position 3 removed, rows 4 and 5
	 * become 3 and 4.
	 */
	private String shiftOrdersDownSql = "UPDATE account_order SET aoo_id = aoo_id-1 WHERE aoo_id > ? ";
	
	/**
	 * This has no WHERE clause, so every row moves up by one, which frees position 1 for a new
	 * account.
	 */
	private String shiftOrdersUpSql = "UPDATE account_order SET aoo_id = aoo_id+1 ";
	
	/**
	 * An aggregate always returns one row, and on an empty table max is SQL NULL.
	 */
	private String selectMaxOrderSql = "SELECT max(aoo_id) AS max_order FROM account_order ";
	
	/**
	 * Key rows are linked to an account by its id in AF_ID.
	 */
	private String insertKeySql = "INSERT INTO AF_KEY (AF_ID, AF_KEY1, AF_KEY2) VALUES (?, ?, ?) ";
	
	private String deleteKeySql = " DELETE FROM AF_KEY WHERE AF_ID = ? ";

	/**
	 * Constructor.
	 */
	public AccountDao() {
	}

	/**
	 * Legt die Tabelle account_order an und vergibt allen OK Accounts
	 * eine Ordnungsnummer. Existiert die Tabelle bereits, geschieht nichts.
	 *
	 * @param con
	 */
	private void initOrderTable(final Connection con) {
		// The setup depends on CREATE TABLE failing when account_order already exists. The catch
		// below then ends the method silently, so seeding runs only on the first call against a
		// database.
		try {
			// 01. Erstellt die Tabelle account_order und darin die Ordnungsnummern (aoo_id)
			//     aller aktiven (OK) Accounts ein.
			PreparedStatement pstmt = con.prepareStatement(createOrderTableSql);
			// The finally block closes the create statement even when creation fails, before the
			// exception reaches the outer catch.
			try {
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}
			
			// 01.1 Holt alle OK Accounts.
			pstmt = con.prepareStatement("SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, act_curr_number, " +
					"act_folder, act_status, act_leading_zero FROM account WHERE act_status LIKE ? ORDER BY act_id ASC ");
			// "%OK%" matches any status that contains OK anywhere. That is broader than the exact
			// "OK" used by findAllOk.
			pstmt.setString(1, "%" + "OK" + "%");
			ResultSet rs = pstmt.executeQuery();
			
			// 01.2 Teilt diese Accounts Ordnungsnummern zu.
			int i = 1;
			// Positions follow act_id order and start at 1: accounts with ids 7, 3 and 12 are read
			// as 3, 7, 12 and get positions 1, 2 and 3.
			while (rs.next()) {
				long act_id = rs.getLong("act_id");
				
				// Vergibt eine Ordnungsnummer.
				PreparedStatement insertStmt = con.prepareStatement(insertOrderSql);
				// The post-increment binds the current value, then advances i for the next
				// account.
				insertStmt.setLong(1, i++);
				insertStmt.setLong(2, act_id);
				insertStmt.executeUpdate();
				insertStmt.close();
			}			
			// These closes run only when the whole block succeeds.
			rs.close();
			pstmt.close();
			
		} catch (SQLException e) {
			// Schlägt fehl, wenn die Tabelle bereits existiert; die Ordnung bleibt dann unverändert.
		}
	}
	
	/**
	 * Lädt die Daten des Accounts mit der Id des übergebenen Accounts in diesen.
	 *
	 * @param con
	 * @param act
	 * @throws AppException
	 */
	public void load(final Connection con, Account act) throws AppException {
		// Fills the passed object in place instead of returning a new one. If no row has that id,
		// act is left unchanged and no exception is raised.
		try {
			Account account = null;
			PreparedStatement pstmt = con.prepareStatement(selectByIdSql);
			// The id is the only value read from act as input.
			pstmt.setLong(1, act.getId());
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				// Konvertiert einen ResultSet-Eintrag in einen Account.
				account = act;
				account.setId(rs.getLong("act_id"));
				account.setChequeBookName(rs.getString("act_chqbook_name"));
				account.setTemplateId(rs.getLong("act_tpl_id"));
				account.setName(rs.getString("act_name"));
				account.setNumber(rs.getString("act_number"));
				account.setInitNumber(rs.getLong("act_init_number"));
				account.setEndNumber(rs.getLong("act_end_number"));
				account.setCurrentNumber(rs.getLong("act_curr_number"));
				account.setFolder(rs.getString("act_folder"));
				account.setStatus(rs.getString("act_status"));
				// The balance is stored as text, so this column must hold text, never SQL NULL,
				// because equals is called on it. An empty string becomes 0.0; otherwise
				// Double.parseDouble converts it, so "125.5" gives 125.5.
				if (rs.getString("act_balance").equals(""))
						account.setBalance(0.0);
				else 
					account.setBalance(Double.parseDouble(rs.getString("act_balance")));
				// Only the text "true", in any letter case, sets the flag; any other text clears
				// it. The same rule applies to act_numeric and act_overdraft.
				if (rs.getString("act_balance_track").equalsIgnoreCase("true"))
					account.setBalanceTrack(true);
							else account.setBalanceTrack(false);
				if (rs.getString("act_open_balance").equals(""))
					account.setOpenBalance(0.0);
				else 
					account.setOpenBalance(Double.parseDouble(rs.getString("act_open_balance")));
				account.setOpenDate(rs.getTimestamp("act_open_date"));
				account.setIcon(rs.getString("act_icon"));
				if (rs.getString("act_numeric").equalsIgnoreCase("true"))
					account.setNumeric(true);
							else account.setNumeric(false);
				account.setLabelPosition(rs.getString("act_label_pos"));
				// getInt turns a SQL NULL into 0.
				account.setLeadingZero(rs.getInt("act_leading_zero"));
				account.setBalanceCalcDate(rs.getTimestamp("act_balance_calc_date"));
				account.setUpdateDate(rs.getTimestamp("act_update_date"));
				if (rs.getString("act_overdraft").equalsIgnoreCase("true"))
					account.setOverdraft(true);
							else account.setOverdraft(false);
				if (rs.getString("act_credit_limit").equals(""))
					account.setCreditLimit(0.0);
				else 
					account.setCreditLimit(Double.parseDouble(rs.getString("act_credit_limit")));
				account.setBank(rs.getString("act_bank"));
				// Both keys come back null when the account has no AF_KEY row.
				account.setPasswordHash(rs.getString("AF_KEY1"));
				account.setPasswordSecondHash(rs.getString("AF_KEY2"));
				
				// Holt die dazugehörige Ordnungsnummer.
				initOrderTable(con);
				// initOrderTable has just run, so account_order exists before this lookup. On the
				// first call it also seeded positions for the matching accounts.
				PreparedStatement orderStmt = con.prepareStatement(selectOrderByAccountSql);
				orderStmt.setLong(1, account.getId());
				ResultSet orderRs = orderStmt.executeQuery();
				// With no position row, for example after the account was set to DELETED, the
				// order already on act stays as it was.
				if (orderRs.next()) 
					account.setOrder(orderRs.getLong("aoo_id"));
				// Closing the statement also closes its open ResultSet, as JDBC requires.
				orderStmt.close();
			}
			pstmt.close();
		} catch (SQLException e) {
			// sneakyThrow never returns. The leading throw only satisfies the compiler; the
			// AppException itself is what propagates.
			throw sneakyThrow(new AppException(e));
		}
	}

	/**
	 * Sucht den OK Account mit dem angegebenen Scheckbuchnamen.
	 *
	 * @param con
	 * @param chequeBookName
	 * @return der Account oder null
	 * @throws AppException
	 */
	public Account findByChequeBookName(final Connection con, final String chequeBookName) throws AppException {
		
		// Stays null when no account with status "OK" has this cheque book name.
		Account account = null;
		try {
			PreparedStatement pstmt = con.prepareStatement(selectByChequebookSql);
			pstmt.setString(1, chequeBookName);
			pstmt.setString(2, "OK");
			ResultSet rs = pstmt.executeQuery();
			// Only the first row in act_id order is converted, even if more rows match.
			if (rs.next()) {
				// Konvertiert einen ResultSet-Eintrag in einen Account.
				account = new Account();
				account.setId(rs.getLong("act_id"));
				account.setChequeBookName(rs.getString("act_chqbook_name"));
				account.setTemplateId(rs.getLong("act_tpl_id"));
				account.setName(rs.getString("act_name"));
				account.setNumber(rs.getString("act_number"));
				account.setInitNumber(rs.getLong("act_init_number"));
				account.setEndNumber(rs.getLong("act_end_number"));
				account.setCurrentNumber(rs.getLong("act_curr_number"));
				account.setFolder(rs.getString("act_folder"));
				account.setStatus(rs.getString("act_status"));
				if (rs.getString("act_balance").equals(""))
						account.setBalance(0.0);
				else 
					account.setBalance(Double.parseDouble(rs.getString("act_balance")));
				if (rs.getString("act_balance_track").equalsIgnoreCase("true"))
					account.setBalanceTrack(true);
							else account.setBalanceTrack(false);
				if (rs.getString("act_open_balance").equals(""))
					account.setOpenBalance(0.0);
				else 
					account.setOpenBalance(Double.parseDouble(rs.getString("act_open_balance")));
				account.setOpenDate(rs.getTimestamp("act_open_date"));
				account.setIcon(rs.getString("act_icon"));
				if (rs.getString("act_numeric").equalsIgnoreCase("true"))
					account.setNumeric(true);
							else account.setNumeric(false);
				account.setLabelPosition(rs.getString("act_label_pos"));
				account.setLeadingZero(rs.getInt("act_leading_zero"));
				account.setBalanceCalcDate(rs.getTimestamp("act_balance_calc_date"));
				account.setUpdateDate(rs.getTimestamp("act_update_date"));
				if (rs.getString("act_overdraft").equalsIgnoreCase("true"))
					account.setOverdraft(true);
							else account.setOverdraft(false);
				if (rs.getString("act_credit_limit").equals(""))
					account.setCreditLimit(0.0);
				else 
					account.setCreditLimit(Double.parseDouble(rs.getString("act_credit_limit")));
				account.setBank(rs.getString("act_bank"));
				account.setPasswordHash(rs.getString("AF_KEY1"));
				account.setPasswordSecondHash(rs.getString("AF_KEY2"));
				
				// Holt die dazugehörige Ordnungsnummer.
				initOrderTable(con);
				// Works as in load: the order table is ensured first, and a missing position row
				// leaves order unset.
				PreparedStatement orderStmt = con.prepareStatement(selectOrderByAccountSql);
				orderStmt.setLong(1, account.getId());
				ResultSet orderRs = orderStmt.executeQuery();
				if (orderRs.next()) 
					account.setOrder(orderRs.getLong("aoo_id"));
				orderStmt.close();
			}
			pstmt.close();
		} catch (SQLException e) {
			// The AppException is rethrown unchecked, as in load.
			throw sneakyThrow(new AppException(e));
		}
		return account;
	}

	/**
	 * Liefert alle Accounts, deren Status OK enthält, nach Ordnungsnummer sortiert.
	 *
	 * @param con
	 * @return
	 * @throws AppException
	 */
	public ArrayList findAllActive(final Connection con) throws AppException {
		
		// A raw ArrayList of Account objects; it is empty, not null, when nothing matches.
		ArrayList accounts = new ArrayList();
		Account account;
		try {
			// Erstellt die Tabelle zur Zwischenspeicherung der Ordnungsnummern.
			initOrderTable(con);
			// initOrderTable ran just before this, so on a fresh database the join finds
			// account_order created and seeded.
			PreparedStatement pstmt = con.prepareStatement(selectLikeStatusOrderedSql);
			pstmt.setString(1, "%" + "OK" + "%");
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				// Konvertiert einen ResultSet-Eintrag in einen Account.
				account = new Account();
				account.setId(rs.getLong("act_id"));
				account.setChequeBookName(rs.getString("act_chqbook_name"));
				account.setTemplateId(rs.getLong("act_tpl_id"));
				account.setName(rs.getString("act_name"));
				account.setNumber(rs.getString("act_number"));
				account.setInitNumber(rs.getLong("act_init_number"));
				account.setEndNumber(rs.getLong("act_end_number"));
				account.setCurrentNumber(rs.getLong("act_curr_number"));
				account.setFolder(rs.getString("act_folder"));
				account.setStatus(rs.getString("act_status"));
				// The position comes straight from the join, so no per-row lookup is needed as in
				// load.
				account.setOrder(rs.getLong("aoo_id"));
				account.setPasswordHash(rs.getString("AF_KEY1"));
				account.setPasswordSecondHash(rs.getString("AF_KEY2"));
				if (rs.getString("act_balance").equals(""))
						account.setBalance(0.0);
				else 
					account.setBalance(Double.parseDouble(rs.getString("act_balance")));
				if (rs.getString("act_balance_track").equalsIgnoreCase("true"))
					account.setBalanceTrack(true);
							else account.setBalanceTrack(false);
				if (rs.getString("act_open_balance").equals(""))
					account.setOpenBalance(0.0);
				else 
					account.setOpenBalance(Double.parseDouble(rs.getString("act_open_balance")));
				account.setOpenDate(rs.getTimestamp("act_open_date"));
				account.setIcon(rs.getString("act_icon"));
				if (rs.getString("act_numeric").equalsIgnoreCase("true"))
					account.setNumeric(true);
							else account.setNumeric(false);
				account.setLabelPosition(rs.getString("act_label_pos"));
				account.setLeadingZero(rs.getInt("act_leading_zero"));
				account.setBalanceCalcDate(rs.getTimestamp("act_balance_calc_date"));
				account.setUpdateDate(rs.getTimestamp("act_update_date"));
				if (rs.getString("act_overdraft").equalsIgnoreCase("true"))
					account.setOverdraft(true);
							else account.setOverdraft(false);
				if (rs.getString("act_credit_limit").equals(""))
					account.setCreditLimit(0.0);
				else 
					account.setCreditLimit(Double.parseDouble(rs.getString("act_credit_limit")));
				account.setBank(rs.getString("act_bank"));
				
				accounts.add(account);
			}
			pstmt.close();
		} catch (SQLException e) {
			throw sneakyThrow(new AppException(e));
		}
		return accounts;
	}
	
	/**
	 * Liefert alle Accounts mit dem Status OK, nach Ordnungsnummer sortiert.
	 *
	 * @param con
	 * @return
	 * @throws AppException
	 */
	public ArrayList findAllOk(final Connection con) throws AppException {
		
		// Returns only accounts whose status equals "OK" exactly; the conversion is the same as in
		// findAllActive.
		ArrayList accounts = new ArrayList();
		Account account;
		try {
			// Erstellt die Tabelle zur Zwischenspeicherung der Ordnungsnummern.
			initOrderTable(con);
			PreparedStatement pstmt = con.prepareStatement(selectByStatusOrderedSql);
			pstmt.setString(1, "OK");
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				// Konvertiert einen ResultSet-Eintrag in einen Account.
				account = new Account();
				account.setId(rs.getLong("act_id"));
				account.setChequeBookName(rs.getString("act_chqbook_name"));
				account.setTemplateId(rs.getLong("act_tpl_id"));
				account.setName(rs.getString("act_name"));
				account.setNumber(rs.getString("act_number"));
				account.setInitNumber(rs.getLong("act_init_number"));
				account.setEndNumber(rs.getLong("act_end_number"));
				account.setCurrentNumber(rs.getLong("act_curr_number"));
				account.setFolder(rs.getString("act_folder"));
				account.setStatus(rs.getString("act_status"));
				account.setOrder(rs.getLong("aoo_id"));
				account.setPasswordHash(rs.getString("AF_KEY1"));
				account.setPasswordSecondHash(rs.getString("AF_KEY2"));
				if (rs.getString("act_balance").equals(""))
						account.setBalance(0.0);
				else 
					account.setBalance(Double.parseDouble(rs.getString("act_balance")));
				if (rs.getString("act_balance_track").equalsIgnoreCase("true"))
					account.setBalanceTrack(true);
							else account.setBalanceTrack(false);
				if (rs.getString("act_open_balance").equals(""))
					account.setOpenBalance(0.0);
				else 
					account.setOpenBalance(Double.parseDouble(rs.getString("act_open_balance")));
				account.setOpenDate(rs.getTimestamp("act_open_date"));
				account.setIcon(rs.getString("act_icon"));
				if (rs.getString("act_numeric").equalsIgnoreCase("true"))
					account.setNumeric(true);
							else account.setNumeric(false);
				account.setLabelPosition(rs.getString("act_label_pos"));
				account.setLeadingZero(rs.getInt("act_leading_zero"));
				account.setBalanceCalcDate(rs.getTimestamp("act_balance_calc_date"));
				account.setUpdateDate(rs.getTimestamp("act_update_date"));
				if (rs.getString("act_overdraft").equalsIgnoreCase("true"))
					account.setOverdraft(true);
							else account.setOverdraft(false);
				if (rs.getString("act_credit_limit").equals(""))
					account.setCreditLimit(0.0);
				else 
					account.setCreditLimit(Double.parseDouble(rs.getString("act_credit_limit")));
				account.setBank(rs.getString("act_bank"));
				
				accounts.add(account);
			}
			pstmt.close();
		} catch (SQLException e) {
			// Unlike the other readers, this throws AppException directly; callers get the same
			// exception type either way.
			throw new AppException(e);
		}
		return accounts;
	}
	
	/**
	 * Speichert einen neuen Account und stellt ihn an die erste Stelle der Ordnung.
	 *
	 * @param con
	 * @param account
	 * @throws AppException
	 */
	public void insert(final Connection con, Account account) throws AppException {
		
		// The step order matters. The account row is stored first, then every existing position
		// moves up by one, then the new account takes position 1. Example: A=1, B=2 become A=2,
		// B=3, and the new account gets 1. If the position insert ran before the shift, the new
		// account would end at 2.
		try {
			// Speichert den neuen Account.
			PreparedStatement pstmt = con.prepareStatement(insertSql);
			// The caller supplies the id; nothing here generates it.
			pstmt.setLong(1, account.getId());
			pstmt.setString(2, account.getChequeBookName());
			pstmt.setLong(3, account.getTemplateId());
			pstmt.setString(4, account.getName());
			pstmt.setString(5, account.getNumber());
			pstmt.setLong(6, account.getInitNumber());
			pstmt.setLong(7, account.getEndNumber());
			pstmt.setLong(8, account.getCurrentNumber());
			pstmt.setString(9, account.getFolder());
			pstmt.setString(10, account.getStatus());
			// Stored as String.valueOf text, for example 125.5 becomes "125.5", which load reads
			// back with Double.parseDouble.
			pstmt.setString(11, String.valueOf(account.getBalance()));
			if (account.isBalanceTrack())
				pstmt.setString(12, "true");
			else pstmt.setString(12, "false");
			pstmt.setString(13, String.valueOf(account.getOpenBalance()));
			// The open date is always set to the current time, and the account's own open date is
			// not read.
			pstmt.setTimestamp(14, new Timestamp(Calendar.getInstance().getTimeInMillis()));
			pstmt.setString(15, account.getIcon());
			if (account.isNumeric())
				pstmt.setString(16, "true");
			else pstmt.setString(16, "false");
			pstmt.setString(17, account.getLabelPosition());
			pstmt.setInt(18, account.getLeadingZero());
			// Berechnungs- und Änderungsdatum erhalten denselben Zeitpunkt.
			Timestamp ts = new Timestamp(System.currentTimeMillis());
			// One timestamp fills both date columns and is copied into the object, so the object
			// matches the stored row.
			pstmt.setTimestamp(19, ts);
			pstmt.setTimestamp(20, ts);
			account.setBalanceCalcDate(ts);
			account.setUpdateDate(ts);
			if (account.isOverdraft())
				pstmt.setString(21, "true");
			else pstmt.setString(21, "false");
			pstmt.setString(22, String.valueOf(account.getCreditLimit()));
			pstmt.setString(23, account.getBank());

			// The account row must exist before it gets a position.
			pstmt.executeUpdate();
			pstmt.close();
			
			// Verschiebt alle Accounts in der Tabelle um einem Platz nach unten.
			pstmt = con.prepareStatement(shiftOrdersUpSql);
			// On an empty order table this changes no rows, and the new account still gets
			// position 1.
			pstmt.executeUpdate();
			pstmt.close();
			
			// Fügt den neuen Account an erster Stelle ein.
			pstmt = con.prepareStatement(insertOrderSql);
			pstmt.setLong(1, 1);
			pstmt.setLong(2, account.getId());
			pstmt.executeUpdate();
			pstmt.close();
			// Keeps the object's order equal to the stored position.
			account.setOrder(1);
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Liefert die höchste vergebene Ordnungsnummer.
	 *
	 * @param con
	 * @return
	 * @throws AppException
	 */
	public long getMaxOrder(final Connection con) throws AppException {
		
		// The start value of 1 is replaced whenever the query returns its row. An empty table
		// gives SQL NULL, which getLong reads as 0, so the result is 0, not 1. With positions 1 to
		// 4 the result is 4.
		long orderId = 1;
		// This does not call initOrderTable, so it fails with AppException if account_order was
		// never created.
		try {
			// Suche nach dem höchsten Index.
			PreparedStatement pstmt = con.prepareStatement(selectMaxOrderSql);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) 
				orderId = rs.getLong("max_order");
			rs.close();
			pstmt.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
		return orderId;
	}
	
	/**
	 * Aktualisiert einen Account; ein gelöschter Account wird aus der Ordnung entfernt.
	 *
	 * @param con
	 * @param account
	 * @throws AppException
	 */
	public void update(final Connection con, Account account) throws AppException {
		
		try {
			// Rewrites every column except the open balance and open date, using the values now
			// held by account.
			PreparedStatement pstmt = con.prepareStatement(updateSql);

			pstmt.setString(1, account.getChequeBookName());
			pstmt.setLong(2, account.getTemplateId());
			pstmt.setString(3, account.getName());
			pstmt.setString(4, account.getNumber());
			pstmt.setLong(5, account.getInitNumber());
			pstmt.setLong(6, account.getEndNumber());
			pstmt.setLong(7, account.getCurrentNumber());
			pstmt.setString(8, account.getFolder());
			pstmt.setString(9, account.getStatus());
			pstmt.setString(10, String.valueOf(account.getBalance()));
			if (account.isBalanceTrack())
				pstmt.setString(11, "true");
			else pstmt.setString(11, "false");
			pstmt.setString(12, account.getIcon());
			if (account.isNumeric())
				pstmt.setString(13, "true");
			else pstmt.setString(13, "false");
			pstmt.setString(14, account.getLabelPosition());
			pstmt.setInt(15, account.getLeadingZero());
			// The calculation date is written back as held by the object, while the update date
			// below is always the current time.
			pstmt.setTimestamp(16, account.getBalanceCalcDate());
			pstmt.setTimestamp(17, new Timestamp(System.currentTimeMillis()));
			if (account.isOverdraft())
				pstmt.setString(18, "true");
			else pstmt.setString(18, "false");
			pstmt.setString(19, String.valueOf(account.getCreditLimit()));
			pstmt.setString(20, account.getBank());
			
			// Identifiziere das Konto über seinen Primärschlüssel.
			pstmt.setLong(21, account.getId());
			
			// Only a status of exactly "DELETED" goes on to the steps that change positions.
			pstmt.executeUpdate();
			pstmt.close();

			
			// Wenn das ausgewählte Konto gelöscht wird, muß die Kontoordnung aktualisiert werden.
			if (!account.getStatus().equals("DELETED")) return;
			
			// Lösche den Account aus account_order.
			pstmt = con.prepareStatement(deleteOrderSql);
			// The row is deleted first, so the shift that follows cannot match it.
			pstmt.setLong(1, account.getId());
			pstmt.executeUpdate();
			pstmt.close();
			
			// Verschiebe alle Accounts, die von Stelle n+1 kommen,
			// um eine Stelle nach unten.
			pstmt = con.prepareStatement(shiftOrdersDownSql);
			// The gap is closed at the position held in account.getOrder(), so the object must
			// carry the position loaded from the database. Example: removing position 2 turns
			// positions 3 and 4 into 2 and 3.
			pstmt.setLong(1, account.getOrder());
			pstmt.executeUpdate();
			pstmt.close();
	   
		} catch (SQLException e) {
			// The stack trace is printed before the exception is wrapped for the caller.
			e.printStackTrace();
			throw new AppException(e);
		}
	}

	/**
	 * Updates the account's balance.
	 *
	 * @param con
	 * @param accountId
	 * @param newBalance
	 * @throws AppException
	 */
	public void updateBalance(Connection con, long accountId, double newBalance) throws AppException {
		
		// Updates the balance and update date by id only. An unknown id changes zero rows without
		// an error.
		try {
			PreparedStatement ps = con.prepareStatement(updateBalanceSql);
			// The balance is stored as text, matching how load parses it.
			ps.setString(1, String.valueOf(newBalance));
			ps.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
			ps.setLong(3, accountId);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e);
		}
	}
	
	/**
	 * Vertauscht die Accounts an den beiden Ordnungsnummern.
	 *
	 * @param con
	 * @param orderNrA
	 * @param orderNrB
	 * @throws AppException
	 */
	public void swapOrder(Connection con, long orderNrA, long orderNrB) throws AppException {
		
		// The ids stay 0 when a position has no row, and the matching update then targets account
		// id 0.
		long actIdA = 0;
		long actIdB = 0;
		try {
			// Speichert die Identifiers der auszutauschenden Accounts.
			PreparedStatement pstmt = con.prepareStatement(selectAccountByOrderSql);
			// Both account ids are looked up before any update. After the first update two rows
			// hold the same position, so a lookup by position would no longer be unique.
			pstmt.setLong(1, orderNrA);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) 
				actIdA = rs.getLong("aoa_id");
			rs.close();
			pstmt.close();
			pstmt = con.prepareStatement(selectAccountByOrderSql);
			pstmt.setLong(1, orderNrB);
			rs = pstmt.executeQuery();
			if (rs.next()) 
				actIdB = rs.getLong("aoa_id");
			rs.close();
			pstmt.close();
			
			// Vertauscht die Accounts actIdA und actIdB in der account_order Tabelle.
			pstmt = con.prepareStatement(updateOrderSql);
			// Each update is keyed by account id, not position, so the two updates work in either
			// order. Example: position 2 holds account 10 and position 5 holds account 20; account
			// 20 gets 2 and account 10 gets 5. Equal positions give the same id twice, and nothing
			// changes.
			pstmt.setLong(1, orderNrA);
			pstmt.setLong(2, actIdB);
			pstmt.executeUpdate();
			pstmt.close();
			pstmt = con.prepareStatement(updateOrderSql);
			pstmt.setLong(1, orderNrB);
			pstmt.setLong(2, actIdA);
			pstmt.executeUpdate();
			pstmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e);
		}
	}

	/**
	 * Speichert die beiden Schlüssel des Accounts in AF_KEY.
	 *
	 * @param con
	 * @param account
	 * @throws AppException
	 */
	public void insertKey(Connection con, Account account) throws AppException {
		try {
			PreparedStatement pstmt = con.prepareStatement(insertKeySql);
			// Inserts one row for the account's id without checking for an existing row, so the
			// caller decides whether deleteKey must run first.
			pstmt.setLong(1, account.getId());
			pstmt.setString(2, account.getPasswordHash());
			pstmt.setString(3, account.getPasswordSecondHash());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}
	
	/**
	 * Löscht die Schlüssel des Accounts aus AF_KEY.
	 *
	 * @param con
	 * @param account
	 * @throws AppException
	 */
	public void deleteKey(Connection con, Account account) throws AppException {
		try {
			PreparedStatement pstmt = con.prepareStatement(deleteKeySql);
			// Removes every AF_KEY row for the id; afterwards the readers load null keys for this
			// account.
			pstmt.setLong(1, account.getId());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

	// Wirft eine geprüfte Exception, ohne dass sie deklariert werden muss.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler requires no throws
		// clause. The cast is erased at runtime, so the original exception is thrown unchanged.
		// The RuntimeException return type only allows the throw sneakyThrow(...) form.
		throw (T) thrown;
	}

	/**
	 * Same behaviour as load, under a name that subclasses cannot override.
	 */
	public final void loadAccount(final Connection con, Account act) throws AppException {
		load(con, act);
	}

	/**
	 * Same result as findByChequeBookName.
	 */
	public final Account findByChequebook(final Connection con, final String chequeBookName) throws AppException {
		return findByChequeBookName(con, chequeBookName);
	}

	/**
	 * Same behaviour as update, including the position changes for DELETED.
	 */
	public final void updateAccount(final Connection con, Account account) throws AppException {
		update(con, account);
	}

	// Image helpers, kept under the names the callers use.

	public static ArrayList getImageExtensions() {
		// Each image helper below passes its arguments to ImageUtils and returns that result
		// unchanged, only under a different name.
		return ImageUtils.getSupportedExtensions();
	}

	public static String getImageFilterDescription() {
		return ImageUtils.getExtensionFilterString();
	}

	public static BufferedImage readImageFile(File file) {
		return ImageUtils.readImageFile(file);
	}

	/**
	 * Takes a plain Image and returns the ImageIcon from ImageUtils.scaleIcon.
	 */
	public static ImageIcon scaleImageByFactor(Image img, double scale) {
		return ImageUtils.scaleIcon(img, scale);
	}

	public static BufferedImage resizeImageToFit(BufferedImage image, int maxWidth, int maxHeight) {
		return ImageUtils.scaleToBox(image, maxWidth, maxHeight);
	}

	/**
	 * Delegates to ImageUtils.createThumbnail with the given width and height.
	 */
	public static BufferedImage fitImageToStrip(BufferedImage image, int width, int height) {
		return ImageUtils.createThumbnail(image, width, height);
	}
}
