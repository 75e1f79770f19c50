package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.ZipCheque;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Data access object for the CHEQUE table.
 */
public final class ChequeDao {

    /**
     * There is no ORDER BY, so rows come back in whatever order the database gives.
     */
    private String selectSql = " SELECT chq_id, chq_act_id, chq_number, chq_filename, chq_date FROM cheque " +
            "WHERE chq_act_id = ? ";

    private String insertSql = " INSERT INTO cheque (chq_id, chq_act_id, chq_number, chq_filename, " +
            "chq_date) VALUES (?, ?, ?, ?, ?) ";

    /**
     * Removes every archive row of the account at once. Only the rows go; the files named in
     * chq_filename are not touched here.
     */
    private String deleteSql = " DELETE FROM cheque WHERE chq_act_id = ? ";

    /**
     * Returns every archived cheque file belonging to an account.
     *
     * @param conn the open JDBC connection.
     * @param chequeBookId the account to look up.
     * @return list of archive records.
     * @throws AppException if the SELECT fails.
     */
    public ArrayList findByAccountId(Connection conn, long chequeBookId)
            throws AppException {
        // An account with no archived cheques yields an empty list, never null.
        ArrayList result = new ArrayList();
        try (PreparedStatement statement = conn.prepareStatement(selectSql)) {
            statement.setLong(1, chequeBookId);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                ZipCheque cheque = new ZipCheque();
                cheque.setId(rs.getLong("chq_id"));
                cheque.setActId(rs.getLong("chq_act_id"));
                cheque.setNumber(rs.getLong("chq_number"));
                cheque.setFileName(rs.getString("chq_filename"));
                cheque.setDate(rs.getTimestamp("chq_date"));
                result.add(cheque);
            }
            return result;
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Records the archived copy of an issued cheque.
     *
     * @param conn the open JDBC connection.
     * @param cheque the archive record to save.
     * @throws AppException if the INSERT fails.
     */
    public void insert(Connection conn, ZipCheque cheque) throws AppException {
        try (PreparedStatement statement = conn.prepareStatement(insertSql)) {
            // The caller supplies chq_id; this statement does not generate one. Parameter
            // positions follow the column order in insertSql.
            statement.setLong(1, cheque.getId());
            statement.setLong(2, cheque.getActId());
            statement.setLong(3, cheque.getNumber());
            statement.setString(4, cheque.getFileName());
            statement.setTimestamp(5, cheque.getDate());
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Removes every archived cheque record of an account.
     *
     * @param conn the open JDBC connection.
     * @param chequeBookId the account whose archive to remove.
     * @throws AppException if the DELETE fails.
     */
    public void deleteByAccountId(Connection conn, long chequeBookId)
            throws AppException {
        try (PreparedStatement statement = conn.prepareStatement(deleteSql)) {
            statement.setLong(1, chequeBookId);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }
}
