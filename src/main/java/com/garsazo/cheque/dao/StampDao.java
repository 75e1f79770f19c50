package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.Account2;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access object for the STAMP table.
 */
public final class StampDao {

    /**
     * Sorted by name, so the order follows stm_name and not the ids.
     */
    private String selectSql = " SELECT stm_id, stm_name FROM stamp ORDER BY stm_name ASC";

    /**
     * The caller supplies stm_id; this statement does not generate one.
     */
    private String insertSql = " INSERT INTO stamp (stm_id, stm_name) VALUES (?, ?) ";

    /**
     * Only the name changes; the id picks the row. If no row has that id, nothing is updated and
     * no error is raised.
     */
    private String updateSql = " UPDATE stamp SET stm_name = ? WHERE stm_id = ? ";

    private String deleteSql = " DELETE FROM stamp WHERE stm_id = ? ";

    /**
     * Returns every stamp, optionally prepending a blank row.
     *
     * @param conn the open JDBC connection.
     * @param includeBlank true to make the blank "no stamp" entry first.
     * @return the list of stamps sorted by name.
     * @throws AppException if the SELECT fails.
     */
    public ArrayList findAll(Connection conn, boolean includeBlank)
            throws AppException {
        ArrayList result = new ArrayList();
        // The blank entry is added before the query, so it stays first whatever the name sort
        // gives. Only its name is set.
        if (includeBlank) {
            Account2 blank = new Account2();
            blank.setName("");
            result.add(blank);
        }
        try {
            PreparedStatement statement = conn.prepareStatement(selectSql);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                Account2 stamp = new Account2();
                stamp.setId(rs.getLong("stm_id"));
                stamp.setName(rs.getString("stm_name"));
                result.add(stamp);
            }
            statement.close();
            return result;
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Adds a new stamp.
     *
     * @param conn the open JDBC connection.
     * @param stamp the stamp to insert.
     * @throws AppException if the INSERT fails.
     */
    public void insert(Connection conn, Account2 stamp) throws AppException {
        try {
            PreparedStatement statement = conn.prepareStatement(insertSql);
            try {
                statement.setLong(1, stamp.getId());
                statement.setString(2, stamp.getName());
                statement.executeUpdate();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Renames an existing stamp.
     *
     * @param conn the open JDBC connection.
     * @param stamp the stamp to update.
     * @throws AppException if the UPDATE fails.
     */
    public void update(Connection conn, Account2 stamp) throws AppException {
        try {
            PreparedStatement statement = conn.prepareStatement(updateSql);
            statement.setString(1, stamp.getName());
            statement.setLong(2, stamp.getId());
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Removes a stamp.
     *
     * @param conn the open JDBC connection.
     * @param stamp the stamp to delete.
     * @throws AppException if the DELETE fails.
     */
    public void delete(Connection conn, Account2 stamp) throws AppException {
        try {
            PreparedStatement statement = conn.prepareStatement(deleteSql);
            // Only the id of the given stamp is used; its name plays no part in the delete.
            statement.setLong(1, stamp.getId());
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }
}
