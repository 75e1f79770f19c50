/*
 * Hands out increasing long ids per class name from the uuidgenerator table, which keeps one row
 * per class. nextUuid reads the stored id, adds one and writes the new value back only if the row
 * still holds the value it read. If another caller changed the row first, it loops and reads
 * again. A class with no row starts at 100, which is inserted as the stored value. SQL failures
 * surface as InputException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class UuidGeneratorDao {

    private String selectSql = " SELECT uuid FROM uuidgenerator WHERE uuid_class = ? ";

    private String updateSql = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? ";

    // Writes the next id only while the row still holds the id that was read.
    private String takeSql = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? AND uuid = ? ";

    private String insertSql = " INSERT INTO uuidgenerator (uuid_class, uuid) VALUES (?, ?) ";

    public UuidGeneratorDao() {}

    /**
     * Example: a stored 241 gives 242, written with a guard of 241. If that guarded update changes
     * no row, the loop starts over with fresh statements. The returned id is the value now held in
     * the row, so the next call yields one more.
     */
    public final long nextUuid(Connection dbConn, String classname) throws InputException {
        // Read again when another caller took the id between the read and the write.
        while (true) {
        long uuid = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = dbConn.prepareStatement(selectSql);
            ps.setString(1, classname);
            rs = ps.executeQuery();
            if (rs.next()) {
                uuid = rs.getLong("uuid");
                uuid++;
                PreparedStatement psUpdate;
                try {
                    psUpdate = dbConn.prepareStatement(takeSql);
                    psUpdate.setLong(1, uuid);
                    psUpdate.setString(2, classname);
                    psUpdate.setLong(3, uuid - 1);
                    int taken = psUpdate.executeUpdate();
                    psUpdate.close();
                    // continue runs the finally block first, so this pass's result set and
                    // statement are closed before the retry prepares new ones.
                    if (taken == 0) continue;
                } catch (SQLException sqle) {
                    throw new InputException(sqle);
                }
            } else {
                // On first use of a class, 100 is both returned and stored, so the next call for
                // that class returns 101.
                uuid = 100;
                PreparedStatement psInsert;
                try {
                    psInsert = dbConn.prepareStatement(insertSql);
                    psInsert.setString(1, classname);
                    psInsert.setLong(2, uuid);
                    psInsert.executeUpdate();
                    psInsert.close();
                } catch (SQLException sqle) {
                    throw new InputException(sqle);
                }
            }
            rs.close();
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (SQLException ignore) {
            }
            try {
                if (ps != null) ps.close();
            } catch (SQLException ignore) {
            }
        }
        return uuid;
        }
    }
}
