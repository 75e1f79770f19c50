/*
 * Loads and saves the company letterhead held in the header table, plus one extra setting kept
 * through DbPatch under the name hed_logo2. load copies the first header row into a Letterhead and
 * then takes logo2 from the patch version. save writes every letterhead field back and then stores
 * logo2 through DbPatch.save. update only forwards to save. Both methods use the caller's
 * connection and wrap SQLException in AppException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Letterhead;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class HeaderDao {
	/**
	 * There is no WHERE clause and no ORDER BY, so load reads whichever row comes first and the
	 * table is handled as holding a single letterhead.
	 */
	private String selectSql = " SELECT hed_company_name, hed_company_name2, hed_logo, hed_address1, hed_address2, hed_address3, " +
		"hed_phone, hed_fax, hed_email, hed_website, hed_vat, hed_reg FROM header ";
	/**
	 * Also has no WHERE clause, so the statement sets these columns on every row of header.
	 */
	private String updateSql = " UPDATE header SET hed_company_name = ?, hed_company_name2 = ?, hed_logo = ?, hed_address1 = ?, hed_address2 = ?, hed_address3 = ?, " +
		"hed_phone = ?, hed_fax = ?, hed_email = ?, hed_website = ?, hed_vat = ?, hed_reg = ? ";
	
	public void load(Connection con, Letterhead letterhead) throws AppException {
        try {
	        	PreparedStatement ps = con.prepareStatement(selectSql);
	        	ResultSet rs = ps.executeQuery();
	            if(rs.next()) {
	            		letterhead.setLogo(rs.getString("hed_logo"));
	            		letterhead.setCompanyName(rs.getString("hed_company_name"));
	            		letterhead.setCompanyName2(rs.getString("hed_company_name2"));
	            		letterhead.setAddress1(rs.getString("hed_address1"));
	            		letterhead.setAddress2(rs.getString("hed_address2"));
	            		letterhead.setAddress3(rs.getString("hed_address3"));
	            		letterhead.setPhone(rs.getString("hed_phone"));
	            		letterhead.setFax(rs.getString("hed_fax"));
	            		letterhead.setEmail(rs.getString("hed_email"));
	            		letterhead.setWebsite(rs.getString("hed_website"));
	            		letterhead.setVat(rs.getString("hed_vat"));
	            		letterhead.setReg(rs.getString("hed_reg"));
	            		// Runs only when a header row exists; with an empty table neither the
	            		// header fields nor logo2 are set.
	            		DbPatch patch = new DbPatch();
	            		patch.setPatchName("hed_logo2");
	            		// insertPatch is called on the same connection before the version is read,
	            		// and the resulting patch version becomes logo2.
	            		patch.insertPatch(con);
	            		letterhead.setLogo2(patch.getPatchVersion());
	            }//end if
	            ps.close();
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	
	public void save(Connection con, Letterhead letterhead) throws AppException {
        try {
	        	PreparedStatement ps = con.prepareStatement(updateSql);
        		ps.setString(1, letterhead.getCompanyName());
	        	ps.setString(2, letterhead.getCompanyName2());
        		ps.setString(3, letterhead.getLogo());
        		ps.setString(4, letterhead.getAddress1());
        		ps.setString(5, letterhead.getAddress2());
        		ps.setString(6, letterhead.getAddress3());
        		ps.setString(7, letterhead.getPhone());
        		ps.setString(8, letterhead.getFax());
        		ps.setString(9, letterhead.getEmail());
        		ps.setString(10, letterhead.getWebsite());
        		ps.setString(11, letterhead.getVat());
        		ps.setString(12, letterhead.getReg());
	        	ps.executeUpdate();
	        	ps.close();
	        	
	        	// Reached only after the header UPDATE succeeded; if that statement throws
	        	// SQLException, the patch is not written.
	        	DbPatch patch = new DbPatch();
	    		patch.setPatchName("hed_logo2");
	    		patch.setPatchVersion(letterhead.getLogo2());
	    		patch.save(con);
	        	
        } 
        catch (SQLException e) {
        		throw new AppException(e);
        }
	}
	

	public final void update(Connection con, Letterhead letterhead) throws AppException {
		save(con, letterhead);
	}
}
