/*
 * Reads and writes the stamp table, pairing each id with a name and using AccountName as the row
 * object. findAll can put one blank entry ahead of the database rows. insert, update and delete
 * each change a single row by id. Each method prepares its statement on the caller's Connection
 * and hands it to close in a finally block, and SQL errors reach the caller as ChequeException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.AccountName;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class StampDao {
    
    /**
     * Stamps are ordered by name, ascending.
     */
    private String selectSql = " SELECT " +
            "stm_id, " +
            "stm_name " +
            "FROM stamp ORDER BY stm_name ASC"; 
    
    private String insertSql = " INSERT INTO stamp " +
            "(stm_id, stm_name) " +
            "VALUES " +
            "(?, ?) " ;  
    
    private String updateSql = " UPDATE stamp SET " +
            "stm_name = ? " +
            "WHERE stm_id = ? " ;  
    
    private String deleteSql = " DELETE FROM stamp WHERE stm_id = ? " ;

    public StampDao() {
    }

    /**
     * Skips a null statement and drops any error from closing, so the original exception, if any,
     * is the one thrown.
     */
    private static void close(PreparedStatement st) {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException ex) {
                // nothing more can be done here
            }
        }
    }
    
    /**
     * With withBlank true, the list starts with an AccountName whose name is empty and whose id is
     * never set here, followed by the rows in name order. With withBlank false, only the rows are
     * returned. For example, two stored stamps give three entries with the blank first, or two
     * entries without it.
     */
    public final java.util.ArrayList findAll(Connection conn, boolean withBlank) 
            throws ChequeException {
        java.util.ArrayList ret = new java.util.ArrayList();
        if (withBlank) {
            AccountName a = new AccountName();
            a.setName("");
            ret.add(a);
        }
        PreparedStatement st = null;  
        try {
            st = conn.prepareStatement(selectSql);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                AccountName a = new AccountName();
                a.setId(rs.getLong("stm_id"));
                a.setName(rs.getString("stm_name"));
                ret.add(a);
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            close(st);
        }  
        return ret;
    }
    
    /**
     * The caller supplies the id written to stm_id.
     */
    public final void insert(Connection conn, AccountName a) 
            throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(insertSql);
            st.setLong(1, a.getId());
            st.setString(2, a.getName());
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            close(st);
        }
    }
    
    /**
     * Binds name then id, matching the SET and WHERE placeholders.
     */
    public final void update(Connection conn, AccountName a)
            throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(updateSql);
            st.setString(1, a.getName());
            st.setLong(2, a.getId());
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            close(st);
        }
    }
    
    /**
     * Deletes the row with the object's id; the object's other fields are not used.
     */
    public final void delete(Connection conn, AccountName a)
            throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(deleteSql);
            st.setLong(1, a.getId());
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            close(st);
        }          
    }    
}
