/*
 * Loads and renames the labels belonging to one document name in the label table. findByDocName
 * lists a document's labels in id order, and update writes only the rename column back. Code, name
 * and document name are therefore read-only from here. Both methods use closeQuietly, so a failed
 * close never replaces an earlier exception.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class LabelDao {
    
    /**
     * Ordering by id keeps a document's labels in a stable order between calls.
     */
    private String selectSql = " SELECT " +
            "lab_id, " +
            "lab_doc_name, " +
            "lab_code, " +
            "lab_name, " +
            "lab_rename " +
            "FROM label WHERE lab_doc_name = ? ORDER BY lab_id ASC"; 
    
    private String updateSql = " UPDATE label SET " +
            "lab_rename = ? " +
            "WHERE lab_id = ? " ;

    public LabelDao() {
    }
    
    /**
     * Matching is on the exact docName value, and an unknown name gives an empty list.
     */
    public final java.util.ArrayList findByDocName(Connection conn, String docName) 
            throws ChequeException {
        java.util.ArrayList ret = new java.util.ArrayList();
        PreparedStatement st = null;  
        try {
            st = conn.prepareStatement(selectSql);
            st.setString(1, docName);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                Label a = new Label();
                a.setId(rs.getLong("lab_id"));
                a.setDocName(rs.getString("lab_doc_name"));
                a.setCode(rs.getString("lab_code"));
                a.setName(rs.getString("lab_name"));
                a.setRename(rs.getString("lab_rename"));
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
     * Only the rename column changes, and the row is found by id.
     */
    public final void update(Connection conn, Label a)
            throws ChequeException {
        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(updateSql);
            st.setString(1, a.getRename());
            st.setLong(2, a.getId());                
            st.executeUpdate();
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        } finally {
            closeQuietly(st);
        }
    }

    /**
     * A null statement is accepted because prepareStatement may have thrown before st was
     * assigned.
     */
    private static void closeQuietly(PreparedStatement st) {
        if (st == null) {
            return;
        }
        try {
            st.close();
        } catch (SQLException ignored) {
            // closing an already closed statement has no effect
        }
    }
}
