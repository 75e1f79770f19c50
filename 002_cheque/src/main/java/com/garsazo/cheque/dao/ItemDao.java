/*
 * Keeps the item table, a list of id and name pairs, in step with Item objects through find,
 * insert, update and delete. Each call prepares a statement on a Connection the caller owns and
 * binds parameters in placeholder order. The statement is closed in a finally block before the
 * outer catch rewraps any SQLException as a ChequeException. The connection's transaction state is
 * left untouched.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Item;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ItemDao {
    
    /**
     * Items are listed by name in ascending order.
     */
    private String selectSql = " SELECT " +
            "itm_id, " +
            "itm_name " +
            "FROM item ORDER BY itm_name ASC"; 
    
    private String insertSql = " INSERT INTO item " +
            "(itm_id, itm_name) " +
            "VALUES " +
            "(?, ?) " ;  
    
    private String updateSql = " UPDATE item SET " +
            "itm_name = ? " +
            "WHERE itm_id = ? " ;  
    
    private String deleteSql = " DELETE FROM item WHERE itm_id = ? " ;

    public ItemDao() {
    }
    
    /**
     * Each row becomes a new Item with its id and name, and no rows gives an empty list. The
     * ResultSet is closed along with its statement.
     */
    public final java.util.ArrayList findAll(Connection conn) throws ChequeException {
        java.util.ArrayList ret = new java.util.ArrayList();
        try {
            PreparedStatement st = null;  
            st = conn.prepareStatement(selectSql);
            try {
                ResultSet rs = st.executeQuery();
                while (rs.next()) {
                    Item a = new Item();
                    a.setId(rs.getLong("itm_id"));
                    a.setName(rs.getString("itm_name"));
                    ret.add(a);
                }
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }  
        return ret;
    }
    
    /**
     * The id comes from the caller, not from the database.
     */
    public final void insert(Connection conn,Item a)
            throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(insertSql);
            try {
                st.setLong(1, a.getId());
                st.setString(2, a.getName());
                st.executeUpdate();
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }
    }
    
    /**
     * Name is bound first and id second, matching the SET then WHERE order in updateSql.
     */
    public final void update(Connection conn, Item a)
            throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(updateSql);
            try {
                st.setString(1, a.getName());
                st.setLong(2, a.getId());
                st.executeUpdate();
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }
    }
    
    /**
     * Deletes by id alone. An unknown id removes nothing and raises no error.
     */
    public final void delete(Connection conn,Item a)
            throws ChequeException {
        try {
            PreparedStatement st = conn.prepareStatement(deleteSql);
            try {
                st.setLong(1, a.getId());
                st.executeUpdate();
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }          
    }    
}
