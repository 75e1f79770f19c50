/*
 * Reads and writes one row of the documentation table through a ChequeNumbering object. load looks
 * the row up by the object's extension and copies every column into it. save writes those fields
 * back to the row whose doc_id equals the object's id, so the id has to be set, for example by
 * load, before save can change a row. SQL errors from both methods are rethrown wrapped in
 * AppException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.ChequeNumbering;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class DocumentationDao {
	/**
	 * Filters on doc_ext only; if several rows share an extension, load keeps just the first row
	 * the query returns.
	 */
	private String selectSql = " SELECT doc_id, doc_name, doc_rename, doc_ext, doc_init_number, doc_curr_number, doc_number_pattern " + 
		" FROM documentation WHERE doc_ext = ? ";
	private String updateSql = " UPDATE documentation SET doc_name = ?, doc_rename = ?, doc_ext = ?, doc_init_number = ?, " + 
		" doc_curr_number = ?, doc_number_pattern = ? WHERE doc_id = ? ";
	
	public void load(Connection con, ChequeNumbering numbering) throws AppException {
        try {
	        	PreparedStatement ps = con.prepareStatement(selectSql);
	        	ps.setString(1, numbering.getExt());
	        	ResultSet rs = ps.executeQuery();
	            // When no row matches, the object keeps whatever values it already had, including
	            // its id, and no error is raised.
	            if(rs.next()) {
	            		numbering.setId(rs.getLong("doc_id"));
	            		numbering.setName(rs.getString("doc_name"));
	            		numbering.setRename(rs.getString("doc_rename"));
	            		// Replaces the extension with the stored value, which is the value the
	            		// WHERE clause matched on.
	            		numbering.setExt(rs.getString("doc_ext"));
	            		numbering.setInitNumber(rs.getLong("doc_init_number"));
	            		numbering.setCurrNumber(rs.getLong("doc_curr_number"));
	            		numbering.setNumberPattern(rs.getString("doc_number_pattern"));
	            		
	            }//end if
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void save(Connection con, ChequeNumbering numbering) throws AppException {
        try {
	        	PreparedStatement ps = con.prepareStatement(updateSql);
	        	ps.setString(1, numbering.getName());
	        	ps.setString(2, numbering.getRename());
	        	ps.setString(3, numbering.getExt());
	        	ps.setLong(4, numbering.getInitNumber());
	        	ps.setLong(5, numbering.getCurrNumber());
	        	ps.setString(6, numbering.getNumberPattern());
	        	ps.setLong(7, numbering.getId());
	        	ps.executeUpdate();
	        	ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}

}
