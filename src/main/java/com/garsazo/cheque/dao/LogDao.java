package com.garsazo.cheque.dao;

import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Provides logging functionality for the application.
 */
public final class LogDao {

    /**
     * Oldest entries come first, so callers get the log in time order.
     */
    private String selectByUserIdQuery = "SELECT log_usr_id, log_date, log_action, log_item, log_item_id " +
            "FROM logging WHERE log_usr_id = ? ORDER BY log_date ASC ";

    private String insertQuery = " INSERT INTO logging (log_usr_id, log_date, log_action, " +
            "log_item, log_item_id) VALUES (?, ?, ?, ?, ?) ";

    private String deleteBeforeQuery = " DELETE FROM logging WHERE log_date < ? ";

    /**
     * Retrieves log entries from the Logging table.
     * @param conn the DB connection
     * @param userId the user ID to restrict the recrds to view
     * @return a List of AuditLogEntry objects
     * @throws InputException if any input related errors occur
     */
    public final ArrayList findByUserId(final Connection conn, final long userId) throws InputException {
        // An unknown user id gives an empty list, not an error.
        final ArrayList<AuditLogEntry> entries = new ArrayList<AuditLogEntry>();
        try {
            final PreparedStatement ps = conn.prepareStatement(selectByUserIdQuery);
            try {
            ps.setLong(1, userId);
            final ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                final AuditLogEntry logEntry = new AuditLogEntry();
                logEntry.setUserId(rs.getLong("log_usr_id"));
                logEntry.setTimestamp(rs.getTimestamp("log_date"));
                logEntry.setAction(rs.getString("log_action"));
                logEntry.setActionOnItem(rs.getString("log_item"));
                logEntry.setItemId(rs.getString("log_item_id"));
                entries.add(logEntry);
            }
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
        return entries;
    }

    /**
     * Inserts new entries to the log entries.
     * @param conn the DB connection
     * @param entry the AuditLogEntry object to save
     * @throws InputException if any input related errors occur
     */
    public final void insert(final Connection conn, final AuditLogEntry entry) throws InputException  {
        // Any failure here, including non-SQL exceptions, is printed and then wrapped in
        // InputException. The other methods catch only SQLException.
        try {
            final PreparedStatement ps = conn.prepareStatement(insertQuery);
            try {
            ps.setLong(1, entry.getUserId());
            // The timestamp is taken from the entry as is; the statement does not stamp the
            // current time.
            ps.setTimestamp(2, entry.getTimestamp());
            ps.setString(3, entry.getAction());
            ps.setString(4, entry.getActionOnItem());
            ps.setString(5, entry.getItemId());
            ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (Exception se) {
            se.printStackTrace();
            throw new InputException(se);
        }

    }

    /**
     * Deletes log records before the given timestamp.
     * @param conn the DB connection
     * @param ts the Timestamp object
     * @throws InputException if any input related errors occur
     */
    public final void deleteBefore(final Connection conn, final Timestamp ts) throws InputException {
        // The comparison is strict, so an entry stamped exactly at ts is kept. The number of
        // removed rows is not returned.
        try {
            final PreparedStatement ps = conn.prepareStatement(deleteBeforeQuery);
            try {
            ps.setTimestamp(1, ts);
            ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }
}
