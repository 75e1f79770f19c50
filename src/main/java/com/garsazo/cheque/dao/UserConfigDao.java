/*
 * Stores named per-user settings in user_config, carried in a Memo: the owner id keys the user,
 * the title is the setting name and the description is its value. load copies the value of a
 * matching row into the memo. count reports how many rows match the owner and name pair. insert
 * adds a row without checking for an existing one, and update rewrites the value of every row with
 * that pair. Each method works on the caller's connection and turns SQLException into
 * InputException.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.model.Memo;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class UserConfigDao {

    private String selectSql = " SELECT ufg_usr_id, ufg_name, ufg_value FROM user_config "
            + "WHERE ufg_usr_id = ? AND ufg_name = ? ";

    private String countSql = " SELECT count(ufg_value) AS cnt FROM user_config WHERE ufg_usr_id = ? AND ufg_name = ? ";

    private String insertSql = " INSERT INTO user_config (ufg_usr_id, ufg_name, ufg_value) VALUES (?, ?, ?) ";

    private String updateSql = " UPDATE user_config SET ufg_value = ? WHERE ufg_usr_id = ? AND ufg_name = ? ";

    public UserConfigDao() {}

    /**
     * Looks up by owner id and title and reads only the first row. If no row matches, the memo
     * keeps whatever description it already had.
     */
    public final void load(Connection dbConn, Memo memo)
        throws InputException
    {
        try (PreparedStatement ps = dbConn.prepareStatement(selectSql)) {
            ps.setLong(1, memo.getOwnerId());
            ps.setString(2, memo.getTitle());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                memo.setOwnerId(rs.getLong("ufg_usr_id"));
                memo.setTitle(rs.getString("ufg_name"));
                memo.setDescription(rs.getString("ufg_value"));
            }
            rs.close();
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        }
    }

    /**
     * count(ufg_value) skips NULL values, so a row whose value is NULL is not counted and this
     * returns 0 for it.
     */
    public final int count(Connection dbConn, Memo memo)
        throws InputException
    {
        int count = 0;
        try (PreparedStatement ps = dbConn.prepareStatement(countSql)) {
            ps.setLong(1, memo.getOwnerId());
            ps.setString(2, memo.getTitle());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                count = rs.getInt("cnt");
            }
            rs.close();
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        }
        return count;
    }

    /**
     * The owner id, title and description are bound as they are, so the caller supplies all three;
     * a second insert for the same pair is not checked here.
     */
    public final void insert(Connection dbConn, Memo memo)
        throws InputException
    {
        try (PreparedStatement ps = dbConn.prepareStatement(insertSql)) {
            ps.setLong(1, memo.getOwnerId());
            ps.setString(2, memo.getTitle());
            ps.setString(3, memo.getDescription());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        }
    }

    /**
     * When no row has this owner and name, nothing changes and no row is inserted.
     */
    public final void update(Connection dbConn, Memo memo)
        throws InputException
    {
        try (PreparedStatement ps = dbConn.prepareStatement(updateSql)) {
            ps.setString(1, memo.getDescription());
            ps.setLong(2, memo.getOwnerId());
            ps.setString(3, memo.getTitle());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException sqle) {
            throw new InputException(sqle);
        }
    }
}
