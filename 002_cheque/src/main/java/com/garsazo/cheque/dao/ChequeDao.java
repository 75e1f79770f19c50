/*
 * Reads, adds and removes rows of the cheque table, mapping each row to an ArchiveEntry. Each
 * method takes a Connection from the caller, prepares one statement on it and closes that
 * statement itself. The connection is never closed or committed here. SQL failures reach the
 * caller as a ChequeException wrapping the SQLException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.ArchiveEntry;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ChequeDao {
    
    /**
     * Selects every cheque row for one act id. There is no ORDER BY, so rows come back in whatever
     * order the database returns them.
     */
    private String selectSql = " SELECT " +
            "chq_id, chq_act_id, chq_number, chq_filename, chq_date " +
            "FROM cheque WHERE chq_act_id = ? "; 
    
    private String insertSql = " INSERT INTO cheque " +
            "(chq_id, chq_act_id, chq_number, chq_filename, chq_date) " +
            "VALUES " +
            "(?, ?, ?, ?, ?) " ;  
    
    private String deleteSql = " DELETE FROM cheque WHERE chq_act_id = ? " ;

    public ChequeDao() {
    }
    
    /**
     * Builds one ArchiveEntry per matching row, and an act id with no rows yields an empty list
     * rather than null. Under JDBC rules, closing the statement in finally also closes its
     * ResultSet. A failure while closing is dropped, so it cannot hide the query's own exception.
     */
    public final java.util.ArrayList findByActId(Connection conn, long actId) 
            throws ChequeException {
        java.util.ArrayList ret = new java.util.ArrayList();
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(selectSql);
            st.setLong(1, actId);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                ArchiveEntry a = new ArchiveEntry();
                a.setId(rs.getLong("chq_id"));
                a.setActId(rs.getLong("chq_act_id"));
                a.setNumber(rs.getLong("chq_number"));
                a.setFilename(rs.getString("chq_filename"));
                a.setDate(rs.getTimestamp("chq_date"));
                ret.add(a);
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException ignore) {
                }
            }
        }
        return ret;
    }
    
    /**
     * Writes the entry's id as given, so the caller supplies the key. The placeholder order must
     * match the column list in insertSql.
     */
    public final void insert(Connection conn, ArchiveEntry a) 
            throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(insertSql);
            st.setLong(1, a.getId());
            st.setLong(2, a.getActId());
            st.setLong(3, a.getNumber());
            st.setString(4, a.getFilename());
            st.setTimestamp(5, a.getDate());
            st.executeUpdate();
            st.close();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }
    }
    
    /**
     * Removes all cheque rows of the act in one statement. Zero matching rows is not an error.
     */
    public final void deleteByActId(Connection conn, long actId)
            throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(deleteSql);
            st.setLong(1, actId);
            st.executeUpdate();
            st.close(); 
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }          
    }    
}
