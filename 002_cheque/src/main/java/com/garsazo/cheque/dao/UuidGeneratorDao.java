/*
 * Hands out increasing long ids for each named class, keeping the last value given out in one
 * uuidgenerator row per class. nextUuid reads that row, then either stores and returns the next
 * value or creates the row starting at 100.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class UuidGeneratorDao {
    
    private String selectSql = " SELECT uuid FROM uuidgenerator " +
            "WHERE uuid_class = ? " ;  
    
    private String updateSql = " UPDATE uuidgenerator SET " +
            "uuid = ? " +
            "WHERE uuid_class = ? " ;  
    
    private String insertSql = " INSERT INTO uuidgenerator " +
            "(uuid_class, uuid) " +
            "VALUES " +
            "(?, ?) " ;  

    public UuidGeneratorDao() {
    }
    
    /**
     * If the class has a row holding 104, the update stores 105 and 105 is returned. If the class
     * has no row, the insert stores 100 and 100 is returned, so the next call yields 101.
     * Statements close through try-with-resources, and errors become ChequeException.
     */
    public final long nextUuid(Connection conn, String uuidClass) 
            throws ChequeException {
        try (PreparedStatement st = conn.prepareStatement(selectSql)) {
            // Start value used when the class has no row yet.
            long nextVal = 100;
            st.setString(1, uuidClass);
            ResultSet rs = st.executeQuery();
            if (rs.next()) {
                nextVal = rs.getLong("uuid") + 1;
                try (PreparedStatement updateSt = conn.prepareStatement(updateSql)) {
                    updateSt.setLong(1, nextVal);
                    updateSt.setString(2, uuidClass);
                    updateSt.executeUpdate();
                } catch (SQLException ex) {
                    throw new ChequeException(ex);
                }
            } else {
                try (PreparedStatement insertSt = conn.prepareStatement(insertSql)) {
                    insertSt.setString(1, uuidClass);
                    insertSt.setLong(2, 100);
                    insertSt.executeUpdate();
                } catch (SQLException ex) {
                    throw new ChequeException(ex);
                }
            }
            rs.close();
            return nextVal;
        } catch (SQLException ex) {
            throw new ChequeException(ex);
        }  
    }
    
}
