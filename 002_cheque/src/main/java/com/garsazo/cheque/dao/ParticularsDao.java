/*
 * Maps the particulars table, a list of names keyed by id, to Particulars objects for listing,
 * adding, renaming and removing. Every method prepares one statement on the Connection it is given
 * and binds values in placeholder order. The statement is closed through closeQuietly in a finally
 * block. SQL errors are rethrown as ChequeException, while an error from closing is swallowed so
 * it cannot hide the first one.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Particulars;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ParticularsDao {
    
    /**
     * Names are returned in ascending order.
     */
    private String selectSql = " SELECT " +
            "par_id, " +
            "par_name " +
            "FROM particulars ORDER BY par_name ASC"; 
    
    private String insertSql = " INSERT INTO particulars " +
            "(par_id, par_name) " +
            "VALUES " +
            "(?, ?) " ;  
    
    private String updateSql = " UPDATE particulars SET " +
            "par_name = ? " +
            "WHERE par_id = ? " ;  
    
    private String deleteSql = " DELETE FROM particulars WHERE par_id = ? " ;

    public ParticularsDao() {
    }
    
    /**
     * Builds one Particulars per row, and an empty table gives an empty list. The ResultSet is
     * released when closeQuietly closes its statement.
     */
    public final java.util.ArrayList findAll(Connection conn) throws ChequeException {
        java.util.ArrayList ret = new java.util.ArrayList();
        PreparedStatement st = null;  
        try {
            st = conn.prepareStatement(selectSql);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                Particulars a = new Particulars();
                a.setId(rs.getLong("par_id"));
                a.setName(rs.getString("par_name"));
                ret.add(a);
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
        return ret;
    }
    
    /**
     * The id is taken from the object as the caller set it.
     */
    public final void insert(Connection conn,
            Particulars a) throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(insertSql);
            st.setLong(1, a.getId());
            st.setString(2, a.getName());
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
    }
    
    /**
     * Name is parameter 1 and id is parameter 2, matching SET before WHERE.
     */
    public final void update(
            Connection conn,
            Particulars a) throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(updateSql);
            st.setString(1, a.getName());
            st.setLong(2, a.getId());
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
    }
    
    /**
     * Removes by id only; nothing happens if the id is absent.
     */
    public final void delete(
            Connection conn,
            Particulars a) throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(deleteSql);
            st.setLong(1, a.getId());
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
    }

    /**
     * A null st, left behind when prepareStatement failed, is skipped.
     */
    private static void closeQuietly(PreparedStatement st) {
        if (st != null) {
            try {
                st.close();
            } catch (SQLException ignored) {
            }
        }
    }
}
