package com.garsazo.cheque.dao;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.report.Deposit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Deposit queries. Amounts are stored as text in dep_amount, so they are written with string
 * conversion and parsed back with Double.parseDouble.
 */
public final class DepositDao {
  /**
   * Rows with an empty amount are excluded. Rows with a NULL amount are excluded too, because a
   * comparison with NULL is never true in SQL.
   */
  private String amountsByAccount = " SELECT dep_amount FROM deposit WHERE dep_act_id = ? AND dep_amount != ''";
  
  private String selectBase = " SELECT dep_act_id, dep_amount, dep_date, dep_description " +
    "FROM deposit WHERE dep_act_id = ? ";
  
  private String orderByDate = " ORDER BY dep_date ASC ";
  
  private String insertSql = " INSERT INTO deposit (dep_act_id, dep_amount, dep_date, dep_description) " +
    "VALUES (?, ?, ?, ?) ";
  
  public final double sumAmounts(final Connection conn, 
    final long actId) throws ChequeException {
    double retVal;
    PreparedStatement ps = null;
    ResultSet rs;
    
    // initialize retval
    retVal = 0.0;
    
    //
    // read
    //
    try {
        ps = conn.prepareStatement(this.amountsByAccount);

        ps.setLong(1, actId);
        rs = ps.executeQuery();

        while (rs.next()) {
          // This repeats the SQL filter on empty text. Text that is not a number makes parseDouble
          // throw NumberFormatException, which is not wrapped in ChequeException.
          if (!rs.getString("dep_amount").equals("")) {
            // Amounts are added as doubles. For example, "10.5" and "4" give 14.5, and binary
            // rounding can appear in long sums.
            retVal += Double.parseDouble(rs.getString("dep_amount"));
          }
        }
      
    } catch (SQLException e) {
      e.printStackTrace();
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    return retVal;
  }
  
  /**
   * Lists deposit records filtered by the date
   * 
   * @param conn The connection to be used
   * @param from The from date
   * @param to The to date
   * @param bankAccountId The id of the account to be used for filtering
   * @return Returns an array list of deposit records for the date period
   * @throws ChequeException generic error
   */
  public final ArrayList listDeposits(final Connection conn, 
    final long bankAccountId, final Timestamp from, final Timestamp to) 
    throws ChequeException {
    
    ArrayList retVal;
    PreparedStatement ps = null;
    ResultSet rs;
    Deposit deposit;
    int parameterIndex;
    String sql;
    // The account id always takes placeholder 1. "from" takes the next one when present, then
    // "to". With only "to" set, "to" goes to index 2.
    parameterIndex = 1;
    retVal = new ArrayList();
    
    try {
      // append the from and to dates
      sql = this.selectBase;
      
      // A null bound leaves that end of the range open. Both null lists every deposit for the
      // account. Both bounds are inclusive.
      if (from != null) {
        sql += " AND dep_date >= ? ";
      }
      
      if (to != null) {
        sql += " AND dep_date <= ? ";
      }
      
      // append the ordering
      sql += this.orderByDate;
      
      // The conditions must be appended in the same order the parameters are bound below: account,
      // then from, then to.
      ps = conn.prepareStatement(sql);
      
      // start from the first parameterIndex
      parameterIndex++;
      
      // set the account id
      ps.setLong(parameterIndex - 1, bankAccountId);
      
      // set the timestamp paramaters
      if (from != null) {
        ps.setTimestamp(parameterIndex, from);
        parameterIndex++;
      }
      if (to != null) {
        ps.setTimestamp(parameterIndex, to);
      }
      
      // initialize the resultset
      rs = ps.executeQuery();
      
      while (rs.next()) {
        deposit = new Deposit();
        
        deposit.setAccountId(rs.getLong("dep_act_id"));
        // An empty stored amount is read as 0.0.
        if (rs.getString("dep_amount").equals("")) {
          deposit.setAmount(0.0);
        } else {
          deposit.setAmount(Double.parseDouble(rs.getString("dep_amount")));
        }
        
        deposit.setDate(rs.getTimestamp("dep_date"));
        deposit.setDescription(rs.getString("dep_description"));
        
        // add to arraylist
        retVal.add(deposit);
        
      } // loop
      
    }  catch (SQLException e) {
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
    
    return retVal;
  }
  
  public final void insertDeposit(final Connection conn, 
    final Deposit deposit) throws ChequeException {
    
    PreparedStatement ps = null;
    
    try {
      ps = conn.prepareStatement(this.insertSql);
      
      ps.setLong(1, deposit.getAccountId());
      // Stored in Double.toString form. For example, 12.5 becomes "12.5", 100 becomes "100.0", and
      // values of 10^7 or more use E notation such as "1.0E7", which parseDouble reads back.
      ps.setString(2, deposit.getAmount() + "");
      ps.setTimestamp(3, deposit.getDate());
      ps.setString(4, deposit.getDescription());
      
      ps.executeUpdate();

    } catch (SQLException e) {
      e.printStackTrace();
      throw new ChequeException(e);
    } finally {
      closeStatement(ps);
    }
  }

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
