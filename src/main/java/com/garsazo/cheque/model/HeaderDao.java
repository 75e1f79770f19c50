/*
 * Loads and saves the letterhead details that fill a Letterhead object. The main fields live in
 * the header table, which is read and written without any row filter. The second logo lives in the
 * application settings under the key hed_logo2 and goes through AppSettings load and saveOrUpdate
 * on the same connection.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Letterhead;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class HeaderDao {
	
	/** Retrieve settings for the Letter Header
	 * @param conn The database connection
	 * @param header The Letterhead
	 * @throws InputException
	 */
	public final void loadHeader(Connection conn, Letterhead header) throws InputException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			pstmt = conn.prepareStatement(selectQuery);
    		rset = pstmt.executeQuery();
			// Only the first row is read. With an empty table the Letterhead is left as it was,
			// and the second logo is not loaded either.
			if (rset.next()) {
				header.setLogo(rset.getString("hed_logo"));
				header.setCompanyName(rset.getString("hed_company_name"));
				header.setCompanyName2(rset.getString("hed_company_name2"));
				header.setAddress1(rset.getString("hed_address1"));
				header.setAddress2(rset.getString("hed_address2"));
				header.setAddress3(rset.getString("hed_address3"));
				header.setPhone(rset.getString("hed_phone"));
				header.setFax(rset.getString("hed_fax"));
				header.setEmail(rset.getString("hed_email"));
				header.setWebsite(rset.getString("hed_website"));
				header.setVat(rset.getString("hed_vat"));
				header.setReg(rset.getString("hed_reg"));
				// Get the secondary company logo settings
				AppSettings setting = new AppSettings();
				setting.setKey("hed_logo2");
				setting.load(conn);
				header.setLogo2(setting.getValue());
			}
			pstmt.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}
	
	/** Update(Save) the settings for the Letter Header
	 * @param conn The database connection
	 * @param header The header to update
	 * @throws InputException
	 */
	public final void saveHeader(Connection conn, Letterhead header) throws InputException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(updateQuery);
    		// Placeholder order follows the SET list of updateQuery, where the logo comes third;
    		// it does not follow the column order of selectQuery.
    		pstmt.setString(1, header.getCompanyName());
    		pstmt.setString(2, header.getCompanyName2());
    		pstmt.setString(3, header.getLogo());
    		pstmt.setString(4, header.getAddress1());
    		pstmt.setString(5, header.getAddress2());
    		pstmt.setString(6, header.getAddress3());
    		pstmt.setString(7, header.getPhone());
    		pstmt.setString(8, header.getFax());
    		pstmt.setString(9, header.getEmail());
    		pstmt.setString(10, header.getWebsite());
    		pstmt.setString(11, header.getVat());
    		pstmt.setString(12, header.getReg());
			// The update has no WHERE clause, so it rewrites every header row. On an empty table
			// it changes nothing, yet the second logo below is still saved.
			pstmt.executeUpdate();
			pstmt.close();
			// Update secondary logo for company
			AppSettings setting = new AppSettings();
			setting.setKey("hed_logo2");
			setting.setValue(header.getLogo2());
			setting.saveOrUpdate(conn);			
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}
	
	private String selectQuery = 
		" SELECT " +
		"hed_company_name, " +
		"hed_company_name2, " + 
		"hed_logo, " + 
		"hed_address1, " + 
		"hed_address2, " + 
		"hed_address3, " + 
		"hed_phone, " + 
		"hed_fax, " + 
		"hed_email, " + 
		"hed_website, " + 
		"hed_vat, " +
		"hed_reg " + 
		"FROM header ";
	
	private String updateQuery =
		" UPDATE header SET " +
		"hed_company_name = ?, " + 
		"hed_company_name2 = ?, " +
		"hed_logo = ?, " +
		"hed_address1 = ?, " + 
		"hed_address2 = ?, " + 
		"hed_address3 = ?, " + 
		"hed_phone = ?, " + 
		"hed_fax = ?, " + 
		"hed_email = ?, " + 
		"hed_website = ?, " + 
		"hed_vat = ?, " +
		"hed_reg = ? ";
}
