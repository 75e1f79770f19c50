package com.garsazo.cheque.dao;

import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class UuidGeneratorDao {

    private String selectSql = " SELECT uuid FROM uuidgenerator WHERE uuid_class = ? ";

    private String updateSql = " UPDATE uuidgenerator SET uuid = ? WHERE uuid_class = ? ";

    private String insertSql = " INSERT INTO uuidgenerator (uuid_class, uuid) VALUES (?, ?) ";

    public UuidGeneratorDao() {}

    public final long nextUuid(Connection dbConn, String classname) throws InputException {
        long uuid = 0;
        try {
            PreparedStatement ps = dbConn.prepareStatement(selectSql);
            ps.setString(1, classname);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                uuid = rs.getLong("uuid");
                uuid++;
                PreparedStatement psUpdate;
                try {
                    psUpdate = dbConn.prepareStatement(updateSql);
                    psUpdate.setLong(1, uuid);
                    psUpdate.setString(2, classname);
                    psUpdate.executeUpdate();
                    psUpdate.close();
                } catch (SQLException sqle) {
                    throw new InputException(sqle);
                }
            } else {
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
        }
        return uuid;
    }
}
