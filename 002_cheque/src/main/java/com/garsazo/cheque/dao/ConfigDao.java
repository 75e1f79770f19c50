/*
 * Reads and writes name/value rows of the config table through the AppPaths and ChequeRecord
 * models, each method preparing its own statement on a connection the caller opens and keeps.
 * loadSetting fills one AppPaths keyed by its name, loadSettings copies every row into a
 * ChequeRecord and seeds a CFG_CACHE row when none exists, and countSettings, insertSetting and
 * updateSetting let a caller check for a key before choosing to insert or update it. SQLException
 * is rethrown as ChequeException throughout.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.ChequeRecord;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ConfigDao {
  private String selectByName = " SELECT cfg_name, cfg_value FROM config WHERE cfg_name = ? ";

  private String selectAll = " SELECT cfg_name, cfg_value FROM config";
  
  /**
   * Returns one row holding the number of non-null values stored under a key, so 0 means the key
   * is absent.
   */
  private String countByName = " SELECT count(cfg_value) AS cnt FROM config WHERE cfg_name = ? ";

  private String insertSql = " INSERT INTO config (cfg_name, cfg_value) VALUES (?, ?) ";
  
  /**
   * Matches on cfg_name alone, so every row sharing that name receives the same value.
   */
  private String updateSql = " UPDATE config SET cfg_value = ? WHERE cfg_name = ? ";

  /**
   * Loads a config record from the database.
   * @param conn The connection to be used.
   * @param setting The config record.
   */
  public final void loadSetting(
    final Connection conn, final AppPaths setting) {
    
    // Declared outside the try so the finally block can close it even when preparing or executing
    // fails.
    PreparedStatement prepareStatement = null;
    try {
      ResultSet resultSet;
      prepareStatement = conn.prepareStatement(this.selectByName);
      
      prepareStatement.setString(1, setting.getName());
      resultSet = prepareStatement.executeQuery();
      
      // Only the first matching row is read; with no match the passed-in setting keeps its name
      // and its current value.
      if (resultSet.next()) {
        setting.setName(resultSet.getString("cfg_name"));
        setting.setValue(resultSet.getString("cfg_value"));
      }
      
      resultSet.close();
    } catch (SQLException e) {
      // The method declares no checked exception, so the ChequeException leaves through
      // sneakyThrow and reaches callers unchecked.
      throw sneakyThrow(new ChequeException(e));
    } finally {
      closeQuietly(prepareStatement);
    }
  }
  
  public final ChequeRecord loadSettings(final Connection conn) 
    throws ChequeException {
    
    PreparedStatement prepareStatement = null;
    ResultSet resultSet;
    ChequeRecord settings;
    // Set when a CFG_CACHE row is seen; the name test ignores case, so a row named cfg_cache also
    // counts.
    boolean cacheSetting = false;
    
    settings = new ChequeRecord();
    try {
      prepareStatement = conn.prepareStatement(this.selectAll);
      resultSet = prepareStatement.executeQuery();
      while (resultSet.next()) {
        settings.put(resultSet.getString("cfg_name"), 
          resultSet.getString("cfg_value"));
        if (resultSet.getString("cfg_name").equalsIgnoreCase("CFG_CACHE")) {
          cacheSetting = true;
        }
      }
      resultSet.close();
      
      // make sure the cache key exists
      if (cacheSetting == false) {
        String val;
        val = "";
        // The seeded value is the current time in milliseconds followed by a flag digit: 1 when
        // the trimmed English message for CFG_CACHE splits on spaces into more than one part, 0
        // otherwise, so at 1000 ms a two-word text gives "10001".
        Messages dummy = new Messages("en");
        String trim = dummy.getString("CFG_CACHE").trim();
        
        if (trim.split(" ").length > 1) {
          val = System.currentTimeMillis() + "1";
        } else {
          val = System.currentTimeMillis() + "0";
        }
        
        // The new row is saved on the same connection but not put into the returned record, so
        // only a later load sees it.
        AppPaths setting = new AppPaths();
        setting.setName("CFG_CACHE");
        setting.setValue(val);
        setting.save(conn);
      }
      
    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeQuietly(prepareStatement);
    }
    
    return settings;
  }
  
  public final int countSettings(final Connection conn, 
    final String cfgKey) throws ChequeException {
    
    // Stays 0 when the count query returns no row.
    int retVal = 0;
    
    try {
      PreparedStatement prepareStatement;
      ResultSet resultSet;
      
      prepareStatement = conn.prepareStatement(this.countByName);
      prepareStatement.setString(1, cfgKey);
      
      resultSet = prepareStatement.executeQuery();
      
      if (resultSet.next()) {
        retVal = resultSet.getInt("cnt");
      }
      
      resultSet.close();
      prepareStatement.close();
    }  catch (SQLException e) {
      throw new ChequeException(e);
    }
    
    return retVal;
  }
  
  public final void insertSetting(final Connection conn, 
    final AppPaths setting) throws ChequeException {
    
    PreparedStatement prepareStatement;
    
    try {
      prepareStatement = conn.prepareStatement(this.insertSql);

      prepareStatement.setString(1, setting.getName());
      prepareStatement.setString(2, setting.getValue());

      prepareStatement.executeUpdate();
      prepareStatement.close();
    }  catch (SQLException e) {
      throw new ChequeException(e);
    }
  }
  
  public final void updateSetting(final Connection conn, 
    final AppPaths setting) throws ChequeException {
    
    PreparedStatement ps;
    
    try {
      ps = conn.prepareStatement(this.updateSql);

      // Value comes first and name second because the name sits in the WHERE clause after the SET
      // column.
      ps.setString(1, setting.getValue());
      ps.setString(2, setting.getName());
      
      ps.executeUpdate();
      ps.close();
    }  catch (SQLException e) {
      throw new ChequeException(e);
    }
  }

  // closes the statement, and with it its result set, ignoring errors from close
  private static void closeQuietly(final PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException ignored) {
        // the outcome of the main work is kept
      }
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(
    final Throwable thrown) throws T {
    // The cast is unchecked and erased at run time, so the original exception object is thrown
    // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...) so the
    // compiler sees that branch end.
    throw (T) thrown;
  }
}
