package com.garsazo.cheque.dao;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.report.Category;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The CategoryDAO database access layer.
 *
 */
public final class CategoryDao {
  /** List category SQL. */
  private String selectAll = " SELECT CAT_ID, CAT_NAME FROM CATEGORY ORDER BY CAT_NAME ASC";
  
  /** Insert category SQL. */
  private String insertSql = " INSERT INTO CATEGORY (CAT_ID, CAT_NAME) VALUES (?, ?) ";
  
  /** Update category SQL. */
  private String updateSql = " UPDATE CATEGORY SET CAT_NAME = ? WHERE CAT_ID = ? ";
  
  /** Delete category SQL. */
  private String deleteSql = " DELETE FROM CATEGORY WHERE CAT_ID = ? ";
  
  /**
   * Constructor.
   */
  public CategoryDao() {
    
  }
  
  /**
   * Closes a statement, ignoring any error raised while closing.
   * @param ps The statement to close, may be null.
   */
  private static void closeQuietly(final PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException e) {
        // nothing more can be done here
      }
    }
  }
  
  /**
   * Lists category records.
   * @param conn The connection to use.
   * @return An arraylist of category records.
   * @throws ChequeException Any errors encountered.
   */
  public final ArrayList listCategories(final Connection conn) 
    throws ChequeException {
    
    // Holds Category objects in ascending name order, as given by the SQL. The list is empty when
    // the table has no rows.
    ArrayList retVal;
    PreparedStatement ps = null;
    ResultSet rs;
    Category category;
    
    // get initialize the retval
    retVal = new ArrayList();
    
    try {
      // get the records
      ps = conn.prepareStatement(this.selectAll);
      // Only the statement is closed below. Under JDBC, closing a statement also closes the result
      // set it produced.
      rs = ps.executeQuery();
      
      // parse the resultset
      while (rs.next()) {
        category = new Category();
        category.setId(rs.getLong("CAT_ID"));
        category.setName(rs.getString("CAT_NAME"));
        
        // add to list
        retVal.add(category);
      }
      
    } catch (SQLException e) {
      // SQL errors reach callers wrapped in ChequeException.
      throw new ChequeException(e);
    } finally {
      closeQuietly(ps);
    }
    
    // return the list
    return retVal;
  }
  
  /**
   * Inserts a category record to the database.
   * @param conn The connection to be used.
   * @param category The Category model to be used.
   * @throws ChequeException Any errors encountered.
   */
  public final void insertCategory(final Connection conn, 
    final Category category) throws ChequeException {
    
    PreparedStatement ps = null;
    
    try {
      // create the statement
      ps = conn.prepareStatement(this.insertSql);

      // set the parameter
      ps.setLong(1, category.getId());
      // The id comes from the caller; nothing here generates it.
      ps.setString(2, category.getName());

      // execute
      ps.executeUpdate();

    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeQuietly(ps);
    }
  }
  
  /**
   * Updates a category record in the database.
   * @param conn The connection to be used.
   * @param category The category model to be used as parameters.
   * @throws ChequeException Any error encountered.
   */
  public final void updateCategory(final Connection conn, 
    final Category category) throws ChequeException {
    
    PreparedStatement ps;

    try {
      // define the statement
      ps = conn.prepareStatement(this.updateSql);

      // define the parameters
      ps.setString(1, category.getName());
      // Name is bound first and id second, matching the SET ... WHERE order of updateSql. Keep the
      // two in step.
      ps.setLong(2, category.getId());

      // execute statement
      ps.executeUpdate();
      ps.close();

    } catch (SQLException e) {
      throw new ChequeException(e);
    }
  }
  
  /**
   * Deletes a category record from the database.
   * @param conn The connection to be used.
   * @param category The Category model to be used.
   * @throws ChequeException Any error encountered.
   */
  public final void deleteCategory(final Connection conn, 
    final Category category) throws ChequeException {
    
    // Only the category row is removed. Customers still holding this cat_id keep it unless
    // CustomerDao.clearCategory is run for the same id.
    PreparedStatement ps;
    
    try {
      // define the statement
      ps = conn.prepareStatement(this.deleteSql);
      
      // set statement parameter
      ps.setLong(1, category.getId());
      
      // execute statement
      ps.executeUpdate();
      ps.close();
      
    } catch (SQLException e) {
      throw new ChequeException(e);
    }
  }
}
