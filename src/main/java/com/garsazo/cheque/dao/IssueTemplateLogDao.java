package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.IssueLog;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Data access object for the ISSUE_TEMPLATE_LOG table.
 */
public final class IssueTemplateLogDao {

    /**
     * Ordered newest first by isl_last_running, so the first entry returned is the most recent
     * scheduled run.
     */
    private String selectSql = " SELECT isl_iss_id, isl_act_id, isl_last_running, isl_actual_running, " +
            "isl_status, isl_message FROM ISSUE_TEMPLATE_LOG WHERE isl_iss_id = ? ORDER BY " +
            "isl_last_running DESC";

    private String insertSql = " INSERT INTO ISSUE_TEMPLATE_LOG (isl_iss_id, isl_act_id, isl_last_running, " +
            "isl_actual_running, isl_status, isl_message) VALUES (?, ?, ?, ?, ?, ?) ";

    private String deleteSql = " DELETE FROM ISSUE_TEMPLATE_LOG WHERE isl_iss_id = ? ";

    /**
     * The cutoff is tested against ISL_ACTUAL_RUNNING, the execution time, not the
     * isl_last_running column used for ordering.
     */
    private String deleteOlderSql = " DELETE FROM ISSUE_TEMPLATE_LOG WHERE ISL_ACTUAL_RUNNING < ? ";

    /**
     * Returns every run record for the issue template, newest first.
     *
     * @param conn the open JDBC connection.
     * @param issueId the template id to look up.
     * @return list of log entries.
     * @throws AppException if the SELECT fails.
     */
    public ArrayList findByIssueId(Connection conn, long issueId)
            throws AppException {
        // An issue with no runs yields an empty list, never null.
        ArrayList result = new ArrayList();
        try {
            PreparedStatement statement = conn.prepareStatement(selectSql);
            try {
            statement.setLong(1, issueId);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                IssueLog log = new IssueLog();
                log.setTemplateId(rs.getLong("isl_iss_id"));
                log.setChequeBookId(rs.getLong("isl_act_id"));
                // isl_last_running maps to nextDate and isl_actual_running to timestamp; insert
                // writes them back in the same pairing, so change both together.
                log.setNextDate(rs.getTimestamp("isl_last_running"));
                log.setTimestamp(rs.getTimestamp("isl_actual_running"));
                log.setStatus(rs.getString("isl_status"));
                log.setMessage(rs.getString("isl_message"));
                result.add(log);
            }
            return result;
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Inserts a single run record.
     *
     * @param conn the open JDBC connection.
     * @param log the run record.
     * @throws AppException if the INSERT fails.
     */
    public void insert(Connection conn, IssueLog log) throws AppException {
        try {
            PreparedStatement statement = conn.prepareStatement(insertSql);
            try {
            // Parameter positions follow the column order in insertSql.
            statement.setLong(1, log.getTemplateId());
            statement.setLong(2, log.getChequeBookId());
            statement.setTimestamp(3, log.getNextDate());
            statement.setTimestamp(4, log.getTimestamp());
            statement.setString(5, log.getStatus());
            statement.setString(6, log.getMessage());
            statement.executeUpdate();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Removes every run record for an issue template.
     *
     * @param conn the open JDBC connection.
     * @param issueId the template id.
     * @throws AppException if the DELETE fails.
     */
    public void deleteByIssueId(Connection conn, long issueId)
            throws AppException {
        try {
            PreparedStatement statement = conn.prepareStatement(deleteSql);
            statement.setLong(1, issueId);
            statement.executeUpdate();
            statement.close();
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }

    /**
     * Removes run records older than the cutoff.
     *
     * @param conn the open JDBC connection.
     * @param cutoff records executed before this time are removed.
     * @return rows deleted.
     * @throws AppException if the DELETE fails.
     */
    public int deleteOlderThan(Connection conn, java.sql.Timestamp cutoff)
            throws AppException {
        try {
            PreparedStatement statement = conn.prepareStatement(deleteOlderSql);
            statement.setTimestamp(1, cutoff);
            // The comparison is strict: a record whose execution time equals the cutoff is kept.
            // The count returned is the number of rows the driver reports as deleted.
            int rows = statement.executeUpdate();
            statement.close();
            return rows;
        } catch (SQLException e) {
            throw new AppException(e);
        }
    }
}
