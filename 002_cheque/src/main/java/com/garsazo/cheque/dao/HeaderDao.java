package com.garsazo.cheque.dao;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Header;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The header table is treated as a single row. Loading reads only the first row, and saving has no
 * WHERE clause, so every row is overwritten. The second logo lives outside this table as the
 * config setting "hed_logo2".
 */
public final class HeaderDao {
  /** Select sql statement.*/
  private String selectSql = " SELECT hed_company_name, hed_company_name2, " +
  "hed_logo, hed_address1, hed_address2, hed_address3, hed_phone, hed_fax, " +
  "hed_email, hed_website, hed_vat, hed_reg FROM header ";
  
  /** Update sql statement. */
  private String updateSql = " UPDATE header SET hed_company_name = ?, " +
  "hed_company_name2 = ?, hed_logo = ?, hed_address1 = ?, hed_address2 = ?, " +
  "hed_address3 = ?, hed_phone = ?, hed_fax = ?, hed_email = ?, hed_website = ?, " +
  "hed_vat = ?, hed_reg = ? ";
  
  /**
   * Loads the header.
   * @param conn Connection to be used.
   * @param header The header record to be populated.
   * @throws ChequeException thrown when exception are encountered
   */
  public final void loadHeader(final Connection conn, 
    final Header header) throws ChequeException {
    
    PreparedStatement ps = null;
    ResultSet rs;
    AppPaths logoSetting;
    
    try {
      // define the statement
      ps = conn.prepareStatement(this.selectSql);
      
      // execute the sql statement
      rs = ps.executeQuery();
      
      // With no header row, the header stays unchanged and the second logo is not loaded either.
      if (rs.next()) {
        header.setLogo(rs.getString("hed_logo"));
        header.setCompanyName(rs.getString("hed_company_name"));
        header.setCompanyName2(rs.getString("hed_company_name2"));
        header.setAddress1(rs.getString("hed_address1"));
        header.setAddress2(rs.getString("hed_address2"));
        header.setAddress3(rs.getString("hed_address3"));
        header.setPhone(rs.getString("hed_phone"));
        header.setFax(rs.getString("hed_fax"));
        header.setEmail(rs.getString("hed_email"));
        header.setWebsite(rs.getString("hed_website"));
        header.setVat(rs.getString("hed_vat"));
        header.setRegistration(rs.getString("hed_reg"));

        // The second logo is read through AppPaths under the name "hed_logo2", using the same
        // connection.
        logoSetting = new AppPaths();
        logoSetting.setName("hed_logo2");
        logoSetting.load(conn);

        header.setLogo2(logoSetting.getValue());
      }
    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeQuietly(ps);
    }
    
  }
  
  /**
   * Saves the header record to the database.
   * @param conn The connection to be used.
   * @param header The header model to be used as param.
   * @throws ChequeException Any exception encountered.
   */
  public final void saveHeader(final Connection conn, 
    final Header header) throws ChequeException {

    PreparedStatement ps = null;
    AppPaths logoSetting;
    
    try {
      // define the statement
      ps = conn.prepareStatement(this.updateSql);

      // define parameters
      ps.setString(1, header.getCompanyName());
      ps.setString(2, header.getCompanyName2());
      ps.setString(3, header.getLogo());
      ps.setString(4, header.getAddress1());
      ps.setString(5, header.getAddress2());
      ps.setString(6, header.getAddress3());
      ps.setString(7, header.getPhone());
      ps.setString(8, header.getFax());
      ps.setString(9, header.getEmail());
      ps.setString(10, header.getWebsite());
      ps.setString(11, header.getVat());
      ps.setString(12, header.getRegistration());

      // execute the statement
      ps.executeUpdate();
      // The header update runs before the logo setting is saved. If saving "hed_logo2" then fails,
      // the header change is not undone here.

      // save the second logo setting
      logoSetting = new AppPaths();
      // This name must stay the same as the one used in loadHeader, or the saved logo will not be
      // found on load.
      logoSetting.setName("hed_logo2");
      logoSetting.setValue(header.getLogo2());
      logoSetting.save(conn);

    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeQuietly(ps);
    }
  }

  /**
   * Closes the statement, ignoring errors on close.
   * @param ps The statement to close, may be null.
   */
  private static void closeQuietly(final PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException e) {
        // nothing more can be done on close
      }
    }
  }
}
