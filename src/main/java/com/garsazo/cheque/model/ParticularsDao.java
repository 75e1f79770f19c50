package com.garsazo.cheque.model;

import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Provides the use cases relevant to particulars.
 */
public final class ParticularsDao {

    /**
     * Particulars are held in Payee objects, but only the id and name columns are read or written.
     */
    private String selectQuery = " SELECT par_id, par_name FROM particulars ORDER BY par_name ASC";

    private String insertQuery = " INSERT INTO particulars (par_id, par_name) VALUES (?, ?) ";

    private String updateQuery = " UPDATE particulars SET par_name = ? WHERE par_id = ? ";

    private String deleteQuery = " DELETE FROM particulars WHERE par_id = ? ";

    /**
     * Retrieves all the particuars stored in the DB.
     * @param conn the DB connection
     * @return An ArrayList containing the particulars
     * @throws InputException if any input related errors occur
     */
    public final ArrayList findAll(final Connection conn) throws InputException {
        // Sorted by name; an empty table gives an empty list.
        final ArrayList<Payee> particulars = new ArrayList<Payee>();
        try {
            final PreparedStatement ps = conn.prepareStatement(selectQuery);
            final ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                final Payee particular = new Payee();
                particular.setId(rs.getLong("par_id"));
                particular.setName(rs.getString("par_name"));
                particulars.add(particular);
            }
            ps.close();
        } catch (SQLException se) {
            throw new InputException(se);
        }
        return particulars;
    }

    /**
     * Inserts the particular into the DB.
     * @param conn the DB connection
     * @param particular the Payee to insert
     * @throws InputException if any input related errors occur
     */
    public final void insert(final Connection conn, final Payee particular) throws InputException {
        // The id comes from the caller; the statement does not generate one.
        try {
            final PreparedStatement ps = conn.prepareStatement(insertQuery);
            try {
                ps.setLong(1, particular.getId());
                ps.setString(2, particular.getName());
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }

    /**
     * Updates the particular in the DB.
     * @param conn the DB connection
     * @param particular the particular to update
     * @throws InputException if any input related errors occur
     */
    public final void update(final Connection conn, final Payee particular) throws InputException {
        try {
            final PreparedStatement ps = conn.prepareStatement(updateQuery);
            ps.setString(1, particular.getName());
            // The id fills the WHERE clause, so it is bound after the name. If no row has that id,
            // nothing changes and no error is raised, since the update count is not checked.
            ps.setLong(2, particular.getId());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }

    /**
     * Deletes the particulars in the DB.
     * @param conn the DB connection
     * @param particular the particular to delete
     * @throws InputException if any input related errors occur
     */
    public final void delete(final Connection conn, final Payee particular) throws InputException {
        try {
            final PreparedStatement ps = conn.prepareStatement(deleteQuery);
            // Only the id of the given object is used; the name is ignored.
            ps.setLong(1, particular.getId());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }
}
