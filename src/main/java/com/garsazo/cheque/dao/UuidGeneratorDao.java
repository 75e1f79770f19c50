package com.garsazo.cheque.dao;

import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Data access object for the UUIDGENERATOR table - hands out unique ids per
 * record class.
 */
public final class UuidGeneratorDao {

    private String selectSql = " SELECT uuid FROM uuidgenerator WHERE uuid_class = ? ";

    private String updateSql = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? ";

    // Writes the next id only while the row still holds the id that was read.
    private String takeSql = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? AND uuid = ? ";

    private String insertSql = " INSERT INTO uuidgenerator (uuid_class, uuid) VALUES (?, ?) ";

    /**
     * Returns the next unique id for a record class, inserting the seed row on
     * first use.
     *
     * @param conn the open JDBC connection.
     * @param className the record class to draw an id for.
     * @return the next available id.
     * @throws AppException if the SELECT, UPDATE or INSERT fails.
     */
    public long nextUuid(Connection conn, String className) throws AppException {
        // Read again when another caller took the id between this read and the write, so two
        // callers never get the same id. The statement, and with it rs, is closed on every path.
        while (true) {
        try (PreparedStatement statement = conn.prepareStatement(selectSql)) {
            // 100 is the seed. With no row for the class, 100 is returned and a row holding 100 is
            // inserted, so the next call returns 101.
            long lastUuid = 100;
            statement.setString(1, className);
            ResultSet rs = statement.executeQuery();
            // The stored value is the last id handed out. It is incremented and written back, so
            // the stored value equals the id returned.
            if (rs.next()) {
                lastUuid = rs.getLong("uuid");
                lastUuid++;
                if (!update(conn, className, lastUuid)) {
                    continue;
                }
            } else {
                lastUuid = 100;
                insert(conn, className);
            }
            rs.close();
            statement.close();
            return lastUuid;
        } catch (SQLException e) {
            throw new AppException(e);
        }
        }
    }

    private void insert(Connection conn, String className)
        throws AppException {
        try (PreparedStatement statement = conn.prepareStatement(insertSql)) {
            statement.setString(1, className);
            // Always seeds with 100, matching the value nextUuid returns on first use.
            statement.setLong(2, 100);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    private boolean update(Connection conn, String className, long uuid)
        throws AppException {
        try (PreparedStatement statement = conn.prepareStatement(takeSql)) {
            statement.setLong(1, uuid);
            statement.setString(2, className);
            statement.setLong(3, uuid - 1);
            return statement.executeUpdate() > 0;
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }
}
