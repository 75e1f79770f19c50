/*
 * Loads and saves documentation rows through the ReportHeader model, finding a row by its file
 * extension and writing it back by its id. loadDocumentation fills the given model in place, so a
 * caller sets the extension, loads, changes fields such as the current number, then calls
 * updateDocumentation. On SQLException each method closes what it opened before rethrowing as
 * ChequeException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.report.ReportHeader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class DocumentationDao {
  /**
   * Matches doc_ext exactly; only the first returned row is used.
   */
  private String selectByExtension = " SELECT doc_id, doc_name, doc_rename, " +
  "doc_ext, doc_init_number, doc_curr_number, doc_number_pattern FROM documentation WHERE doc_ext = ? ";
  
  private String updateSql = " UPDATE documentation SET doc_name = ?, " +
  "doc_rename = ?, doc_ext = ?, doc_init_number = ?, " +
  "doc_curr_number = ?, doc_number_pattern = ? WHERE doc_id = ? ";
  
  public final void loadDocumentation(final Connection conn, final ReportHeader doc) {
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = conn.prepareStatement(this.selectByExtension);
      ps.setString(1, doc.getExtension());

      rs = ps.executeQuery();
      
      // With no matching row the model keeps all its prior values, id included, so a later update
      // targets that id.
      if (rs.next()) {
        // populate the documentation
        doc.setId(rs.getLong("doc_id"));
        doc.setName(rs.getString("doc_name"));
        doc.setRename(rs.getString("doc_rename"));
        doc.setExtension(rs.getString("doc_ext"));
        doc.setInitNumber(rs.getLong("doc_init_number"));
        doc.setCurrentNumber(rs.getLong("doc_curr_number"));
        doc.setNumberPattern(rs.getString("doc_number_pattern"));
      }
      
      // Closing the statement also closes the result set it produced.
      ps.close();

    }  catch (SQLException e) {
      closeQuietly(rs);
      closeQuietly(ps);
      // The method declares no checked exception, so the ChequeException leaves through
      // sneakyThrow unchecked.
      throw sneakyThrow(new ChequeException(e));
    }
  }
  
  public final void updateDocumentation(final Connection conn, 
    final ReportHeader doc) throws ChequeException {
    
    PreparedStatement ps = null;
    
    try {
      ps = conn.prepareStatement(this.updateSql);

      // set the parameter
      ps.setString(1, doc.getName());
      ps.setString(2, doc.getRename());
      ps.setString(3, doc.getExtension());
      ps.setLong(4, doc.getInitNumber());
      ps.setLong(5, doc.getCurrentNumber());
      ps.setString(6, doc.getNumberPattern());
      // doc_id is placeholder 7, after the six SET columns; doc_ext is rewritten too, so changing
      // it moves which extension loads this row.
      ps.setLong(7, doc.getId());

      // execute sql
      ps.executeUpdate();
      ps.close();
      
    } catch (SQLException e) {
      closeQuietly(ps);
      throw new ChequeException(e);
    }
    
  }

  // closes a JDBC resource, ignoring a null and any error while closing
  private static void closeQuietly(final AutoCloseable resource) {
    if (resource == null) {
      return;
    }
    try {
      // Accepts any AutoCloseable so one helper closes both the result set and the statement.
      resource.close();
    } catch (Exception ignored) {
      // the original SQLException is the one reported
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(
    final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
