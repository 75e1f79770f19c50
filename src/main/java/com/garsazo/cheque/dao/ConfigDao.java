/*
 * Reads and writes name/value pairs in the config table, with DbPatch as the carrier: its key is
 * the name and its patch version the value. loadConfig fills one DbPatch, and loadAll returns
 * every pair as a ParamMap. When loadAll finds no CFG_CACHE entry, it creates one through
 * DbPatch.save. countByName, insert and update work on single entries, all on the caller's
 * Connection, with SQLException turned into AppException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.ParamMap;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.Messages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ConfigDao {
	
	private String selectByNameSql = " SELECT cfg_name, cfg_value FROM config WHERE cfg_name = ? ";

	private String selectAllSql = " SELECT cfg_name, cfg_value FROM config";

	private String countSql = " SELECT count(cfg_value) AS cnt FROM config WHERE cfg_name = ? ";

	private String insertSql = " INSERT INTO config (cfg_name, cfg_value) VALUES (?, ?) ";

	private String updateSql = " UPDATE config SET cfg_value = ? WHERE cfg_name = ? ";


	/**
	 * Loads a configuration entry by its name.
	 * @param con
	 * @param patch
	 */
	public final void loadConfig(final Connection con, final DbPatch patch) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(selectByNameSql);
			// The lookup uses getKey, but the result is stored through setPatchName and
			// setPatchVersion; with no row the patch is left unchanged.
			ps.setString(1, patch.getKey());
			final ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				patch.setPatchName(rs.getString("cfg_name"));
				patch.setPatchVersion(rs.getString("cfg_value"));
			}
			rs.close();
		} catch (final SQLException e) {
			throw new AppException(e);
		} finally {
			closeQuietly(ps);
		}
	}

	
	/**
	 * Gets list of existing configs
	 * @param con
	 * @return
	 * @throws AppException
	 */
	public final ParamMap loadAll(final Connection con) throws AppException {
		PreparedStatement ps = null;
		ParamMap ret = null;
		ResultSet rs = null;
		boolean rebuild = false;
		try {
			// Retrieve field information from DB
			ret = new ParamMap();
			ps = con.prepareStatement(selectAllSql);
			rs = ps.executeQuery();
			while (rs.next()) {
				ret.put(rs.getString("cfg_name"), rs.getString("cfg_value"));
				// The flag becomes true when a CFG_CACHE entry exists, compared ignoring case, so
				// a name stored as "cfg_cache" counts too.
				if(rs.getString("cfg_name").equalsIgnoreCase("CFG_CACHE")) {
					rebuild = true;
				}
			}
			rs.close();
			// Store a CFG_CACHE entry when none exists yet
			if (!rebuild) {
				final Messages msg = new Messages("en");
				String appVersion = msg.getAboutText("CFG_CACHE").trim();
				// The value is the current time in milliseconds followed by one digit: "1" when
				// the trimmed about text has more than one space-separated word, otherwise "0".
				// For example, 5000 milliseconds and the text "A B" give "50001".
				String flag = System.currentTimeMillis() + (appVersion.split(" ").length > 1 ? "1" : "0");
				final DbPatch patch = new DbPatch();
				patch.setPatchName("CFG_CACHE");
				patch.setPatchVersion(flag);
				// The new entry is written through DbPatch.save and is not put into ret, so the
				// map returned by this call does not contain CFG_CACHE.
				patch.save(con);
			}
		} catch (final SQLException e) {
			throw new AppException(e);
		} finally {
			closeQuietly(ps);
		}
		return ret;
	}

	private static void closeQuietly(final PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (final SQLException e) {
			}
		}
	}
	
	
	public final int countByName(final Connection con, final String name) throws AppException {
		PreparedStatement ps = null;
		int ret = 0;
		try {
			ps = con.prepareStatement(countSql);
			ps.setString(1, name);
			final ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// count(cfg_value) counts only non-null values, so a name whose value is NULL
				// yields 0.
				ret = rs.getInt("cnt");
			}
			rs.close();
			ps.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
		return ret;
	}

	public final void insert(final Connection con, final DbPatch patch) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(insertSql);
			// The key becomes cfg_name and the patch version becomes cfg_value, the same pairing
			// that loadConfig reads back.
			ps.setString(1, patch.getKey());
			ps.setString(2, patch.getPatchVersion());
			ps.executeUpdate();
			ps.close();
		} catch (final SQLException e) {
			throw new AppException(e);
		}
	}

	
	public final void update(final Connection con, final DbPatch patch) throws AppException {
		PreparedStatement ps = null;
		try {
			ps = con.prepareStatement(updateSql);
			// The value is bound first and the key second, following the SET ... WHERE order of
			// updateSql; an unknown key updates no rows.
			ps.setString(1, patch.getPatchVersion());
			ps.setString(2, patch.getKey());
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

}
