/*
 * Stores named settings as name/value rows in the config table. Values whose names appear in
 * AppSettings.reservedKeys are kept encrypted through ChequeAppUtils. load fills an AppSettings by
 * its key and decrypts reserved values; insert and update encrypt reserved values before writing
 * them. countByName shows whether a name is present, so a caller can choose between insert and
 * update. All three encrypt and decrypt calls pass the same numeric argument, so values written by
 * insert or update can be read back by load only while those arguments stay equal.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public final class ConfigDao {
	
	private String selectQuery = "" +
			" SELECT cfg_name, cfg_value" +
			" FROM config" +
			" WHERE cfg_name = ? " +
		"";

	/**
	 * count(cfg_value) counts only non-null values. A row whose value is NULL therefore counts as
	 * 0, the same as no row at all.
	 */
	private String countQuery = "" +
			" SELECT count(cfg_value) AS cnt" +
			" FROM config" +
			" WHERE cfg_name = ? " +
		"";

	private String insertQuery = "" +
			" INSERT INTO config (cfg_name, cfg_value)" +
			" VALUES (?, ?) " +
		"";

	private String updateQuery = "" +
			" UPDATE config" +
			" SET cfg_value = ?" +
			" WHERE cfg_name = ? " +
		"";

	/**
	 * sett.getKey() must be set before the call. If no row matches, sett is left unchanged.
	 */
	public final void load(Connection conn, AppSettings sett) throws InputException {		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(selectQuery);

			pstmt.setString(1, sett.getKey());
			ResultSet rs = pstmt.executeQuery() ;
			
            if (rs.next()){
            	// The key is replaced by the stored name before the reserved check, so the check
            	// uses the name as the database holds it.
            	sett.setKey(rs.getString("cfg_name"));
            	// reserved keys are stored encrypted
            	List l = Arrays.asList(AppSettings.reservedKeys);
            	// The key is upper-cased before the lookup, so only upper-case entries in
            	// reservedKeys can ever match.
            	if(l.contains(sett.getKey().toUpperCase())) {
            		String enVal = rs.getString("cfg_value");
            		// Uses the same numeric argument as insert and update, which wrote this value.
            		String deVal = ChequeAppUtils.decrypt(enVal, 534210L);
            		sett.setValue(deVal);
            	} else sett.setValue(rs.getString("cfg_value"));
            }
            rs.close();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * Returns the count from the single aggregate row, or 0 if none is read.
	 */
	public final int countByName(Connection conn, String name) throws InputException {
		int result = 0;
		
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(countQuery);
			pstmt.setString(1, name);
			ResultSet rs = pstmt.executeQuery() ;
            if (rs.next()){
            	result = rs.getInt("cnt");
            }
            rs.close();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		}
		return result;
	}

	/**
	 * The name is parameter 1. Parameter 2 holds the value, encrypted when the upper-cased name is
	 * reserved and stored as given otherwise.
	 */
	public final void insert(Connection conn,AppSettings sett) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(insertQuery);
			pstmt.setString(1, sett.getKey());
			
        	List l = Arrays.asList(AppSettings.reservedKeys);
        	if(l.contains(sett.getKey().toUpperCase())) {
           		String enVal = ChequeAppUtils.encrypt(sett.getValue(), 534210L);
        		pstmt.setString(2, enVal);
        	} else  pstmt.setString(2, sett.getValue());

			pstmt.executeUpdate();
            pstmt.close();            
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			if (pstmt != null) try { pstmt.close(); } catch (SQLException e) { }
		}
	}

	/**
	 * The value is parameter 1, encrypted under the same reserved-name rule as insert. The name is
	 * parameter 2.
	 */
	public final void update(Connection conn, AppSettings sett)
			throws InputException {
		PreparedStatement pstmt = null;

		try {
			pstmt = conn.prepareStatement(updateQuery);
			
        	List l = Arrays.asList(AppSettings.reservedKeys);
        	if(l.contains(sett.getKey().toUpperCase())) {
           		String enVal = ChequeAppUtils.encrypt(sett.getValue(), 534210L);
        		pstmt.setString(1, enVal);
        	} else  pstmt.setString(1, sett.getValue());
			
			pstmt.setString(2, sett.getKey());
			pstmt.executeUpdate();
			pstmt.close();
		} catch (SQLException e) {
			throw new InputException(e);
		} finally {
			if (pstmt != null) try { pstmt.close(); } catch (SQLException e) { }
		}
	}
}
