/*
 * Maps rows of the customer table to and from Customer models over a connection the caller opens
 * and keeps. The three SELECT strings share one column list, and each list method walks its result
 * set, copying those columns into a new Customer per row and returning them in an ArrayList that
 * is empty when nothing matches. Writes bind model fields into positional parameters whose order
 * must track the columns in the SQL strings. Each method closes its statement in a finally block
 * through closeStatement and rethrows SQLException as ChequeException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.report.Customer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Holds no state besides the SQL strings, none of which the shown methods change, so one instance
 * can serve repeated calls.
 */
public final class CustomerDao {
  /**
   * Moves every customer of one category to another; clearCategory binds 0 as the target category.
   */
  private String reassignCategory = " UPDATE customer SET cat_id = ? WHERE cat_id = ? ";
  
  /**
   * Sorted by payee ascending; the same column list appears in selectByPayee and selectByCategory,
   * so a new column has to be added to all three and to each row-mapping loop.
   */
  private String selectAll = " SELECT cus_id, cus_payee, cus_contact, cus_phone, " +
  "cus_fax, cus_email,  cus_address1, cus_address2, cus_address3, " +
  "cat_id, cus_remarks, cus_number, cus_vat, cus_mobile " +
  " FROM customer ORDER BY cus_payee ASC ";
  
  /**
   * The caller lowercases the argument and the query lowercases the column, so the match ignores
   * case: "Acme Ltd" finds a row stored as "ACME LTD".
   */
  private String selectByPayee = " SELECT cus_id, cus_payee, cus_contact, cus_phone, " +
  "cus_fax, cus_email,  cus_address1, cus_address2, cus_address3, " +
  "cat_id, cus_remarks, cus_number, cus_vat, cus_mobile " +
  " FROM customer WHERE LOWER(cus_payee) = ? ";
  
  /**
   * A catId of 0 selects the customers that clearCategory has moved out of their category.
   */
  private String selectByCategory = " SELECT cus_id, cus_payee, cus_contact, cus_phone, " +
  "cus_fax, cus_email,  cus_address1, cus_address2, cus_address3, " +
  "cat_id, cus_remarks, cus_number, cus_vat, cus_mobile " +
  " FROM customer WHERE cat_id = ? ORDER BY cus_payee ASC ";
  
  /**
   * Fourteen placeholders bound by insertCustomer in this column order; cus_id is supplied by the
   * caller, not generated here.
   */
  private String insertSql = " INSERT INTO customer (cus_id, cus_payee, cus_contact, cus_phone, " +
  "cus_fax, cus_email,  cus_address1, cus_address2, cus_address3, " +
  "cat_id, cus_remarks, cus_number, cus_vat, cus_mobile) " +
  "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
  
  /**
   * cus_id is placeholder 14 because it sits in the WHERE clause after the thirteen SET columns.
   */
  private String updateSql = " UPDATE customer SET cus_payee = ?, cus_contact = ?, cus_phone = ?, " +
  "cus_fax = ?, cus_email = ?,  cus_address1 = ?, cus_address2 = ?, cus_address3 = ?, " +
  "cat_id = ?, cus_remarks = ?, cus_number = ?, cus_vat = ?, cus_mobile = ? WHERE cus_id = ? ";
  
  private String deleteByIdSql = " DELETE FROM customer WHERE cus_id = ? ";
  
  /**
   * No WHERE clause, so every customer row is removed.
   */
  private String deleteAllSql = " DELETE FROM customer ";
  
  /**
   * Returns customers without their ids: cus_id is selected but never copied into the model, so
   * results from here should not be passed to updateCustomer or deleteCustomer, which key on the
   * id.
   */
  public final ArrayList listCustomers(final Connection conn) throws ChequeException {
    ArrayList retVal;
    PreparedStatement ps = null;
    ResultSet rs;
    Customer customer;
    
    retVal = new ArrayList();
    
    try {
      // ps is assigned inside the try so the finally can close it; it stays null when
      // prepareStatement fails, which closeStatement accepts.
      ps = conn.prepareStatement(this.selectAll);
      rs = ps.executeQuery();
      while (rs.next()) {
        customer = new Customer();
        customer.setPayee(rs.getString("cus_payee"));
        customer.setContact(rs.getString("cus_contact"));
        customer.setPhone(rs.getString("cus_phone"));
        customer.setFax(rs.getString("cus_fax"));
        customer.setEmail(rs.getString("cus_email"));
        customer.setAddress1(rs.getString("cus_address1"));
        customer.setAddress2(rs.getString("cus_address2"));
        customer.setAddress3(rs.getString("cus_address3"));
        // getLong returns 0 for a NULL cat_id, so a customer with no category reads the same as
        // one cleared by clearCategory.
        customer.setCategoryId(rs.getLong("cat_id"));
        customer.setRemarks(rs.getString("cus_remarks"));
        customer.setNumber(rs.getString("cus_number"));
        customer.setVat(rs.getString("cus_vat"));
        customer.setMobile(rs.getString("cus_mobile"));
        
        // add to arraylist
        retVal.add(customer);
      } // loop
      
    }  catch (SQLException e) {
      // The trace goes to standard error here as well as being passed up inside the
      // ChequeException.
      e.printStackTrace();
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
    return retVal;
  }

  /**
   * Same query, order and mapping as listCustomers, with cus_id also copied so the models can be
   * updated or deleted.
   */
  public final ArrayList listCustomersWithIds(final Connection conn) throws ChequeException {
    ArrayList retVal;
    PreparedStatement ps = null;
    ResultSet rs;
    Customer customer;
    
    retVal = new ArrayList();
    
    try {
      ps = conn.prepareStatement(this.selectAll);
      rs = ps.executeQuery();
      while (rs.next()) {
        customer = new Customer();
        customer.setId(rs.getLong("cus_id"));
        customer.setPayee(rs.getString("cus_payee"));
        customer.setContact(rs.getString("cus_contact"));
        customer.setPhone(rs.getString("cus_phone"));
        customer.setFax(rs.getString("cus_fax"));
        customer.setEmail(rs.getString("cus_email"));
        customer.setAddress1(rs.getString("cus_address1"));
        customer.setAddress2(rs.getString("cus_address2"));
        customer.setAddress3(rs.getString("cus_address3"));
        customer.setCategoryId(rs.getLong("cat_id"));
        customer.setRemarks(rs.getString("cus_remarks"));
        customer.setNumber(rs.getString("cus_number"));
        customer.setVat(rs.getString("cus_vat"));
        customer.setMobile(rs.getString("cus_mobile"));
        
        // add to arraylist
        retVal.add(customer);
      } // loop
      
    }  catch (SQLException e) {
      e.printStackTrace();
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
    return retVal;
  }
  
  /**
   * Returns only customers whose cat_id equals catId, ordered by payee; an id with no customers
   * gives an empty list.
   */
  public final ArrayList listByCategory(final Connection conn, 
    final long catId) throws ChequeException {
    
    ArrayList retVal;
    PreparedStatement ps = null;
    ResultSet rs;
    Customer customer;
    
    retVal = new ArrayList();

    try {
      // prepare the statement
      ps = conn.prepareStatement(this.selectByCategory);
      
      // The one placeholder is the category filter; the ORDER BY follows it in the SQL.
      ps.setLong(1, catId);
      
      // initialize the resultset
      rs = ps.executeQuery();
      
      while (rs.next()) {
        customer = new Customer();

        customer.setId(rs.getLong("cus_id"));
        customer.setPayee(rs.getString("cus_payee"));
        customer.setContact(rs.getString("cus_contact"));
        customer.setPhone(rs.getString("cus_phone"));
        customer.setFax(rs.getString("cus_fax"));
        customer.setEmail(rs.getString("cus_email"));
        customer.setAddress1(rs.getString("cus_address1"));
        customer.setAddress2(rs.getString("cus_address2"));
        customer.setAddress3(rs.getString("cus_address3"));
        customer.setCategoryId(rs.getLong("cat_id"));
        customer.setRemarks(rs.getString("cus_remarks"));
        customer.setNumber(rs.getString("cus_number"));
        customer.setVat(rs.getString("cus_vat"));
        customer.setMobile(rs.getString("cus_mobile"));
        
        // add to arraylist
        retVal.add(customer);
        
      } // loop
      
    }  catch (SQLException e) {
      e.printStackTrace();
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
    return retVal;
  }
  
  /**
   * Returns a list because nothing in this class keeps payees unique; an empty list means no
   * match, and a null payee throws NullPointerException from toLowerCase before any query runs.
   */
  public final ArrayList findByPayee(final Connection conn, 
    final String payee) throws ChequeException {
    
    ArrayList retVal;
    PreparedStatement ps = null;
    ResultSet rs;
    Customer customer;
    
    retVal = new ArrayList();

    try {
      // prepare the statement
      ps = conn.prepareStatement(this.selectByPayee);
      
      ps.setString(1, payee.toLowerCase());
      
      // initialize the resultset
      rs = ps.executeQuery();
      
      while (rs.next()) {
        customer = new Customer();

        customer.setId(rs.getLong("cus_id"));
        customer.setPayee(rs.getString("cus_payee"));
        customer.setContact(rs.getString("cus_contact"));
        customer.setPhone(rs.getString("cus_phone"));
        customer.setFax(rs.getString("cus_fax"));
        customer.setEmail(rs.getString("cus_email"));
        customer.setAddress1(rs.getString("cus_address1"));
        customer.setAddress2(rs.getString("cus_address2"));
        customer.setAddress3(rs.getString("cus_address3"));
        customer.setCategoryId(rs.getLong("cat_id"));
        customer.setRemarks(rs.getString("cus_remarks"));
        customer.setNumber(rs.getString("cus_number"));
        customer.setVat(rs.getString("cus_vat"));
        customer.setMobile(rs.getString("cus_mobile"));
        
        // add to arraylist
        retVal.add(customer);
        
      } // loop
      
    }  catch (SQLException e) {
      e.printStackTrace();
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
    return retVal;
  }
  
  /**
   * Reassigns every customer in catId to category 0 and returns an ArrayList that nothing fills,
   * so it is empty on every successful call; the number of rows changed is not reported.
   */
  public final ArrayList clearCategory(final Connection conn, 
    final long catId) throws ChequeException {
    
    ArrayList retVal;
    PreparedStatement ps = null;
    
    retVal = new ArrayList();

    try {
      // prepare the statement
      ps = conn.prepareStatement(this.reassignCategory);
      
      // Parameter 1 is the new cat_id, 0, and parameter 2 is the category being cleared, matching
      // the order in reassignCategory.
      ps.setLong(1, 0);
      ps.setLong(2, catId);
      
      // execute the statement
      ps.executeUpdate();
      
    }  catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
    return retVal;
  }
  
  /**
   * Inserts a customer record to the database.
   * @param conn Connection to be used
   * @param customer The customer model to use
   * @throws ChequeException Generic exception
   */
  public final void insertCustomer(final Connection conn, 
    final Customer customer)  throws ChequeException {
    PreparedStatement ps = null;
    
    try {
      ps = conn.prepareStatement(this.insertSql);
      
      // Indexes 1 to 14 follow the column list in insertSql; since most fields are strings,
      // swapping two calls would store values in the wrong columns without any error.
      ps.setLong(1, customer.getId());
      ps.setString(2, customer.getPayee());
      ps.setString(3, customer.getContact());
      ps.setString(4, customer.getPhone());
      ps.setString(5, customer.getFax());
      ps.setString(6, customer.getEmail());
      ps.setString(7, customer.getAddress1());
      ps.setString(8, customer.getAddress2());
      ps.setString(9, customer.getAddress3());
      // The category id is written as a number; a model with no category set writes whatever
      // getCategoryId returns.
      ps.setLong(10, customer.getCategoryId());
      ps.setString(11, customer.getRemarks());
      ps.setString(12, customer.getNumber());
      ps.setString(13, customer.getVat());
      ps.setString(14, customer.getMobile());
      
      ps.executeUpdate();

    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
  }
  
  /**
   * Updates a customer record in the database.
   * @param conn Connection to be used
   * @param customer A customer record to be updated
   * @throws ChequeException Generic exception
   */
  public final void updateCustomer(final Connection conn, 
    final Customer customer) throws ChequeException {
    
    PreparedStatement ps = null;
    
    try {
      // define the statement
      ps = conn.prepareStatement(this.updateSql);

      // define the parameter
      ps.setString(1, customer.getPayee());
      ps.setString(2, customer.getContact());
      ps.setString(3, customer.getPhone());
      ps.setString(4, customer.getFax());
      ps.setString(5, customer.getEmail());
      ps.setString(6, customer.getAddress1());
      ps.setString(7, customer.getAddress2());
      ps.setString(8, customer.getAddress3());
      ps.setLong(9, customer.getCategoryId());
      ps.setString(10, customer.getRemarks());
      ps.setString(11, customer.getNumber());
      ps.setString(12, customer.getVat());
      ps.setString(13, customer.getMobile());
      // The id fills the WHERE placeholder; when no row has this id the update changes nothing and
      // no error is raised.
      ps.setLong(14, customer.getId());

      ps.executeUpdate();

    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
  }
  
  /**
   * Deletes a customer record from the database.
   * @param conn Connection to be used
   * @param customer The customer model used to provide data
   * @throws ChequeException Generic error message
   */
  public final void deleteCustomer(final Connection conn, 
    final Customer customer) throws ChequeException {
    
    PreparedStatement ps = null;
    try {
      // Only the row with this customer's id is removed, so the model needs an id read by
      // listCustomersWithIds, listByCategory or findByPayee.
      ps = conn.prepareStatement(this.deleteByIdSql);
      ps.setLong(1, customer.getId());
      ps.executeUpdate();
    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
  }
  
  /**
   * Deletes all customer records.
   * @param conn The connection to be used
   * @throws ChequeException Generic error message
   */
  public final void deleteAllCustomers(final Connection conn) 
    throws ChequeException {
    
    PreparedStatement ps = null;
    try {
      ps = conn.prepareStatement(this.deleteAllSql);
      // Affects every row in one statement; the caller's connection settings decide whether it can
      // be rolled back.
      ps.executeUpdate();
    } catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
  }

  /**
   * A failure while closing is printed and swallowed, so it never replaces a ChequeException
   * already leaving the try block.
   */
  private static void closeStatement(final PreparedStatement ps) {
    if (ps != null) {
      try {
        ps.close();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }
}
