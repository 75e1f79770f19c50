/*
 * Keeps the item table's id and name pairs in step with Template objects. listAll returns every
 * row as a Template ordered by name, and insert, update and delete each change the one row
 * identified by the Template id. Each statement runs on the caller's connection and is closed by
 * try-with-resources, and any SQLException is rethrown as AppException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Template;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class ItemDao {

	private String selectSql = " SELECT itm_id, itm_name FROM item ORDER BY itm_name ASC";
	
	private String insertSql = " INSERT INTO item (itm_id, itm_name) VALUES (?, ?) ";
	
	private String updateSql = " UPDATE item SET itm_name = ? WHERE itm_id = ? ";
	
	private String deleteSql = " DELETE FROM item WHERE itm_id = ? ";
	
	/**
	 * Returns a raw ArrayList of Template; with no rows it is empty, not null.
	 */
	public ArrayList listAll(Connection con) throws AppException {
        
		ArrayList list = new ArrayList();
		
        try (PreparedStatement ps = con.prepareStatement(selectSql)) {
	            ResultSet rs = ps.executeQuery();
	            
	            while(rs.next()) {
	            		Template tmp = new Template();
	            		tmp.setId(rs.getLong("itm_id"));
	            		tmp.setName(rs.getString("itm_name"));
	            		list.add(tmp);
	            }//end while
	            
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
        
        return list;
        
	}//end listAll
	
	/**
	 * The id comes from the caller, so it must be set on the Template before insert.
	 */
	public void insert(Connection con, Template t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(insertSql)) {
	        	ps.setLong(1, t.getId());
	        	ps.setString(2, t.getName());
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	/**
	 * Only the name changes; the id in the second placeholder picks the row, and an unknown id
	 * changes nothing.
	 */
	public void update(Connection con, Template t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(updateSql)) {
	        	ps.setString(1, t.getName());
	        	ps.setLong(2, t.getId());
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void delete(Connection con, Template t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(deleteSql)) {
	        	ps.setLong(1, t.getId());
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
}//end class
