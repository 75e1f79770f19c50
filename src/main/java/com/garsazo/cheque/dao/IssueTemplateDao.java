/*
 * Persists IssueTemplate objects in the issue_template table. listAll builds one object per row,
 * sorted by name, and insert, update and delete each write a single object keyed by its id.
 * Columns and fields are paired by position rather than by name, for example iss_date is read into
 * accountType and iss_payee into description, so the getters used in insert and update mirror the
 * setters used in listAll. Flags are stored as the text true or false, statements are closed by
 * try-with-resources, and SQLException is rethrown as AppException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.IssueTemplate;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class IssueTemplateDao {

	/**
	 * Sorted by iss_name, so callers get templates in name order; rows are read by column name, so
	 * the order of columns here does not matter.
	 */
	private String selectSql = " SELECT iss_id, iss_name, iss_date, iss_payee, iss_amount, iss_particulars, iss_audit_code, " + 
	"iss_has_expire, iss_expire, iss_bearer, iss_remarks, iss_ac_payee_only, iss_color, iss_auto_create, " +
	"iss_act_id, iss_schedule_by, iss_schedule_frequency, iss_schedule_param, iss_alert_success, iss_alert_fail, " +
	"iss_last_running, iss_next_running " +
	"FROM issue_template ORDER BY iss_name ASC";
	
	/**
	 * The twenty-two placeholders follow this column list with iss_id first; the id comes from the
	 * caller and is not generated here.
	 */
	private String insertSql = " INSERT INTO issue_template (iss_id, iss_name, iss_date, iss_payee, iss_amount, " +
	"iss_particulars, iss_audit_code, iss_has_expire, iss_expire, iss_bearer, iss_remarks, iss_ac_payee_only, iss_color, " +
	"iss_auto_create, iss_act_id, iss_schedule_by, iss_schedule_frequency, iss_schedule_param, iss_alert_success, " +
	"iss_alert_fail, iss_last_running, iss_next_running) " +
	"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
	
	/**
	 * Here iss_id is the last placeholder (22), so every other field sits one position lower than
	 * in insertSql; iss_name is parameter 2 in the insert but 1 here.
	 */
	private String updateSql = " UPDATE issue_template SET iss_name = ?, iss_date = ?, iss_payee = ?, iss_amount = ?, " +
	"iss_particulars = ?, iss_audit_code = ?, iss_has_expire = ?, " +
	"iss_expire = ?, iss_bearer = ?, iss_remarks = ?, iss_ac_payee_only = ?, iss_color = ?, iss_auto_create = ?, " +
	"iss_act_id = ?, iss_schedule_by = ?, iss_schedule_frequency = ?, iss_schedule_param = ?, iss_alert_success = ?, " +
	"iss_alert_fail = ?, iss_last_running = ?, iss_next_running = ? WHERE iss_id = ? ";
	
	private String deleteSql = " DELETE FROM issue_template WHERE iss_id = ? ";
	
	
	/**
	 * Returns a raw ArrayList of IssueTemplate; an empty table gives an empty list, not null.
	 */
	public ArrayList listAll(Connection con) throws AppException {
	        ArrayList list = new ArrayList();
	        try (PreparedStatement ps = con.prepareStatement(selectSql)) {
		        	ResultSet rs = ps.executeQuery();
		            
		            while(rs.next()) {
		            		IssueTemplate t = new IssueTemplate();
		            		t.setId(rs.getLong("iss_id"));
		            		t.setName(rs.getString("iss_name"));
		            		// These column-to-field pairs must match insert and update: iss_date
		            		// feeds accountType, iss_payee feeds description, iss_particulars
		            		// feeds payee and iss_audit_code feeds memo.
		            		t.setAccountType(rs.getString("iss_date"));
		            		t.setDescription(rs.getString("iss_payee"));
		            		t.setAmount(rs.getString("iss_amount"));
		            		t.setPayee(rs.getString("iss_particulars"));
		            		t.setMemo(rs.getString("iss_audit_code"));
		            		
		            		// Only text equal to true in any letter case gives true, so a stored
		            		// TRUE reads as true while yes or 1 read as false.
		            		if (rs.getString("iss_has_expire").equalsIgnoreCase("true"))
		            			t.setExpires(true);
		            		else
		            			t.setExpires(false);
		            		
		            		t.setExpiryDate(rs.getTimestamp("iss_expire"));
		            		
		            		if (rs.getString("iss_bearer").equalsIgnoreCase("true"))
		            			t.setNonNegotiable(true);
		            		else
		            			t.setNonNegotiable(false);
		            		
		            		t.setBankCode(rs.getString("iss_remarks"));
		            		
		            		if (rs.getString("iss_ac_payee_only").equalsIgnoreCase("true"))
		            			t.setCrossed(true);
		            		else
		            			t.setCrossed(false);
		            		
		            		if (rs.getString("iss_auto_create").equalsIgnoreCase("true"))
		            			t.setActive(true);
		            		else
		            			t.setActive(false);
		            		
		            		// iss_color holds the reference and iss_act_id holds the cheque book
		            		// id, and iss_schedule_by, iss_schedule_frequency and
		            		// iss_schedule_param hold the frequency, interval and day index.
		            		t.setReference(rs.getString("iss_color"));
		            		
		            		t.setChequeBookId(rs.getLong("iss_act_id"));
		            		
		            		t.setFrequency(rs.getString("iss_schedule_by"));
		            		t.setInterval(rs.getInt("iss_schedule_frequency"));
		            		t.setDayIndex(rs.getInt("iss_schedule_param"));
		            		
		            		// iss_alert_success drives printed and iss_alert_fail drives enabled,
		            		// using the same true-text test as the flags above.
		            		if (rs.getString("iss_alert_success").equalsIgnoreCase("true"))
		            			t.setPrinted(true);
		            		else
		            			t.setPrinted(false);
		            		
		            		if (rs.getString("iss_alert_fail").equalsIgnoreCase("true"))
		            			t.setEnabled(true);
		            		else
		            			t.setEnabled(false);
		            		
		            		// iss_last_running maps to startDate and iss_next_running maps to
		            		// nextDate.
		            		t.setStartDate(rs.getTimestamp("iss_last_running"));
		            		t.setNextDate(rs.getTimestamp("iss_next_running"));
		            		
		            		list.add(t);
		            }//end while
	        } 
	        catch (SQLException e) {
	        		throw new AppException(e);
	        }
	        
	        return list;
	}
	
	public void insert(Connection con, IssueTemplate t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(insertSql)) {
	        	ps.setLong(1, t.getId());
	        	ps.setString(2, t.getName());
	        	ps.setString(3, t.getAccountType());
	        	
	        	ps.setString(4, t.getDescription());
	        	ps.setString(5, t.getAmount());
	        	ps.setString(6, t.getPayee());
	        	
	        	ps.setString(7, t.getMemo());
	        	// Appending empty text turns the boolean into true or false, which is the form
	        	// listAll tests for when reading back.
	        	ps.setString(8, t.isExpires() + "");
	        	ps.setTimestamp(9, t.getExpiryDate());
	        	ps.setString(10, t.isNonNegotiable() + "");
	        	ps.setString(11, t.getBankCode());
	        	ps.setString(12, t.isCrossed() + "");
	        	ps.setString(13, t.getReference());
	        	ps.setString(14, t.isActive() + "");
	        	
	        	ps.setLong(15, t.getChequeBookId());
	        	
	        	ps.setString(16, t.getFrequency());
	        	ps.setInt(17, t.getInterval());
	        	ps.setInt(18, t.getDayIndex());
	        	
	        	ps.setString(19, t.isPrinted() + "");
	        	ps.setString(20, t.isEnabled() + "");
	        	
	        	ps.setTimestamp(21, t.getStartDate());
	        	ps.setTimestamp(22, t.getNextDate());
	        	
	            // Writes one row per call; when it is committed depends on the caller's connection
	            // settings.
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void update(Connection con, IssueTemplate t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(updateSql)) {
	        	
	        	ps.setString(1, t.getName());
	        	ps.setString(2, t.getAccountType());
	        	ps.setString(3, t.getDescription());
	        	
	        	ps.setString(4, t.getAmount());
	        	ps.setString(5, t.getPayee());
	        	ps.setString(6, t.getMemo());
	        	
	        	ps.setString(7, t.isExpires() + "");
	        	ps.setTimestamp(8, t.getExpiryDate());
	        	
	        	ps.setString(9, t.isNonNegotiable() + "");
	        	ps.setString(10, t.getBankCode());
	        	
	        	ps.setString(11, t.isCrossed() + "");
	        	ps.setString(12, t.getReference());
	        	ps.setString(13, t.isActive() + "");
	        	
	        	ps.setLong(14, t.getChequeBookId());
	        	
	        	ps.setString(15, t.getFrequency());
	        	ps.setInt(16, t.getInterval());
	        	ps.setInt(17, t.getDayIndex());
	        	
	        	ps.setString(18, t.isPrinted() + "");
	        	ps.setString(19, t.isEnabled() + "");
	        	
	        	ps.setTimestamp(20, t.getStartDate());
	        	ps.setTimestamp(21, t.getNextDate());
	        	
	        	// The id only selects the row; an id with no matching row makes the update change
	        	// nothing, without an error.
	        	ps.setLong(22, t.getId());
	        	
	        	ps.executeUpdate();
	        } 
	        catch (SQLException e) {
	        		throw new AppException(e);
	        }
	}
	
	/**
	 * Only the template's id is used; its other fields may hold anything.
	 */
	public void delete(Connection con, IssueTemplate t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(deleteSql)) {
	        	ps.setLong(1, t.getId());
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
}
