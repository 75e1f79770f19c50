/*
 * Reads the labels that belong to one document name and lets their rename text be changed.
 * listByDocName returns the matching rows as Label objects ordered by id. updateRename writes only
 * the rename column back for one id; the code, name and document name are never written here.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class LabelDao {
	private String selectSql = " SELECT lab_id, lab_doc_name, lab_code, lab_name, lab_rename FROM label " + 
		" WHERE lab_doc_name = ? ORDER BY lab_id ASC";
	private String updateSql = " UPDATE label SET lab_rename = ? WHERE lab_id = ? ";
	
	/**
	 * A document name with no labels yields an empty list; SQL errors become AppException.
	 */
	public ArrayList listByDocName(Connection con, String docName) throws AppException {
        ArrayList list = new ArrayList();
        try (PreparedStatement ps = con.prepareStatement(selectSql)) {
	        	ps.setString(1, docName);
	        	ResultSet rs = ps.executeQuery();
	            while(rs.next()) {
	            		Label label = new Label();
	            		label.setId(rs.getLong("lab_id"));
	            		label.setDocName(rs.getString("lab_doc_name"));
	            		label.setCode(rs.getString("lab_code"));
	            		label.setName(rs.getString("lab_name"));
	            		label.setRename(rs.getString("lab_rename"));
	                	list.add(label);
	            }//end while
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
        return list;
	}
	
	/**
	 * Reads only the rename and the id from the Label, so its other fields need not be filled in.
	 */
	public void updateRename(Connection con, Label t) throws AppException {
        try (PreparedStatement ps = con.prepareStatement(updateSql)) {
	        	
	        	ps.setString(1, t.getRename());
	        	ps.setLong(2, t.getId());
	        	
	            ps.executeUpdate();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
}
