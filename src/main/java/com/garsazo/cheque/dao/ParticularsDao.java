/*
 * Maintains the particulars table, a list of id and name pairs, through StoredItem objects.
 * listAll returns every row ordered by name, while insert, update and delete each affect the
 * single row whose par_id equals the object's id. All four methods use the caller's connection,
 * close their statements through try-with-resources, and rethrow SQLException as AppException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class ParticularsDao {

	private String selectSql = " SELECT par_id, par_name FROM particulars " + 
		" ORDER BY par_name ASC";
	
	private String insertSql = " INSERT INTO particulars (par_id, par_name) VALUES (?, ?) ";
	
	private String updateSql = " UPDATE particulars SET par_name = ? WHERE par_id = ? ";
	
	private String deleteSql = " DELETE FROM particulars WHERE par_id = ? ";
	
	/**
	 * Returns a raw ArrayList of StoredItem in par_name order; an empty table gives an empty list.
	 */
	public ArrayList listAll(Connection con) throws AppException {
        ArrayList list = new ArrayList();
        try (PreparedStatement ps = con.prepareStatement(selectSql)) {
	            ResultSet rs = ps.executeQuery();
	            while(rs.next()) {
	            		StoredItem item = new StoredItem();
	            		item.setId(rs.getLong("par_id"));
	            		item.setName(rs.getString("par_name"));
	            		list.add(item);
	            }//end while
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
        return list;
	}//end listAll
	
	/**
	 * The id is not generated here, so the StoredItem must carry it before insert.
	 */
	public void insert(Connection con, StoredItem t) throws AppException {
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
	 * Renames the row whose par_id matches; the id is the second placeholder, after the new name.
	 */
	public void update(Connection con, StoredItem t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(updateSql)) {
	        	
	        	ps.setString(1, t.getName());
	        	ps.setLong(2, t.getId());
	        	
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void delete(Connection con, StoredItem t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(deleteSql)) {
	        	ps.setLong(1, t.getId());
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
}
