/*
 * Reads and writes label paper layouts in the label_paper table, mapping each row to and from an
 * AddressLoader with the page size, margins, grid counts, label size and an envelope flag. Each
 * method prepares one statement on the caller's connection, closes it in a finally block and
 * rethrows any SQLException as InputException. Nothing here commits or rolls back, so transaction
 * handling stays with whoever owns the connection. The envelope flag is stored as the text "true"
 * or "false" and read back by comparing against "true".
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.model.AddressLoader;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class LabelPaperDao {

    /**
     * The column list matches the getters used in findAll, and rows come back sorted by name.
     */
    private String selectQuery = " SELECT lap_id, lap_name, lap_pagewidth, " +
            "lap_pageheight, lap_margintop, lap_marginbottom, lap_marginleft, " +
            "lap_marginright, lap_column, lap_row, lap_labelwidth, " +
            "lap_labelheight, LAP_ENVELOP FROM label_paper ORDER BY lap_name ASC";

    /**
     * The id is taken from the AddressLoader rather than generated, so the caller must supply a
     * unique one. The thirteen placeholders follow the column order, which the setLong and
     * setString indexes in insert depend on.
     */
    private String insertQuery = " INSERT INTO label_paper (lap_id, lap_name, lap_pagewidth, lap_pageheight, " +
            "lap_margintop, lap_marginbottom, lap_marginleft, " +
            "lap_marginright, lap_column, lap_row, lap_labelwidth, " +
            "lap_labelheight, LAP_ENVELOP) VALUES (?, ?, ?, ?, " +
            "?, ?, ?, ?, ?, ?, ?, ?, ?) ";

    /**
     * Every column except the id is overwritten, and the id is bound last, as parameter 13, to
     * fill the WHERE clause.
     */
    private String updateQuery = " UPDATE label_paper SET lap_name = ?, " +
            "lap_pagewidth = ?, " +
            "lap_pageheight = ?, lap_margintop = ?, lap_marginbottom = ?," +
            " lap_marginleft = ?, lap_marginright = ?, lap_column = ?, " +
            "lap_row = ?, lap_labelwidth = ?, lap_labelheight = ?, " +
            "LAP_ENVELOP = ? WHERE lap_id = ? ";

    private String deleteQuery = " DELETE FROM label_paper WHERE lap_id = ? ";

    /**
     * A row matches when all eleven size and name fields are equal, with the envelope flag
     * ignored. Several identical rows can be removed at once. Rows whose id is below 100 are never
     * removed by this statement.
     */
    private String deleteMatchingQuery = " DELETE FROM LABEL_PAPER WHERE LAP_NAME = ? AND " +
                          "LAP_PAGEWIDTH = ? AND " +
                          "LAP_PAGEHEIGHT = ? AND " +
                          "LAP_MARGINTOP = ? AND " +
                          "LAP_MARGINBOTTOM = ? AND " +
                          "LAP_MARGINLEFT = ? AND " +
                          "LAP_MARGINRIGHT = ? AND " +
                          "LAP_COLUMN = ? AND " +
                          "LAP_ROW = ? AND " +
                          "LAP_LABELWIDTH = ? AND " +
                          "LAP_LABELHEIGHT = ? " +
                          "AND LAP_ID >=100";

    /**
     * Returns AddressLoader objects in name order, or an empty list when the table has no rows.
     */
    public final ArrayList findAll(final Connection conn) throws InputException {
        final ArrayList<AddressLoader> labelPapers = new ArrayList<AddressLoader>();
        try {
            final PreparedStatement ps = conn.prepareStatement(selectQuery);
            try {
            final ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                final AddressLoader labelPaper = new AddressLoader();
                labelPaper.setId(rs.getLong("LAP_ID"));
                labelPaper.setName(rs.getString("LAP_NAME"));
                labelPaper.setPageWidth(rs.getLong("LAP_PAGEWIDTH"));
                labelPaper.setPageHeight(rs.getLong("LAP_PAGEHEIGHT"));
                labelPaper.setMarginTop(rs.getLong("LAP_MARGINTOP"));
                labelPaper.setMarginBottom(rs.getLong("LAP_MARGINBOTTOM"));
                labelPaper.setMarginLeft(rs.getLong("LAP_MARGINLEFT"));
                labelPaper.setMarginRight(rs.getLong("LAP_MARGINRIGHT"));
                labelPaper.setColumn(rs.getLong("LAP_COLUMN"));
                labelPaper.setRow(rs.getLong("LAP_ROW"));
                labelPaper.setLabelWidth(rs.getLong("LAP_LABELWIDTH"));
                labelPaper.setLabelHeight(rs.getLong("LAP_LABELHEIGHT"));
                // The text comparison ignores case, so "TRUE" and "True" both set the flag, and
                // any other text clears it.
                final String envelopeStr = rs.getString("LAP_ENVELOP");
                if (envelopeStr.equalsIgnoreCase("true")) {
                    labelPaper.setEnvelope(true);
                } else {
                    labelPaper.setEnvelope(false);
                }
                // normalize runs only after every field is set, so it sees the complete row before
                // the object is added to the list.
                labelPaper.normalize();
                labelPapers.add(labelPaper);
            }
            } finally {
                // Closing the statement also releases its ResultSet, including when reading a row
                // throws partway through.
                ps.close();
            }
        } catch (SQLException se) {
            // The SQLException is kept as the cause, so the original database error is still
            // available to callers.
            throw new InputException(se);
        }
        return labelPapers;
    }

    public final void insert(final Connection conn, final AddressLoader labelPaper) throws InputException {
        try {
            final PreparedStatement ps = conn.prepareStatement(insertQuery);
            try {
            ps.setLong(1, labelPaper.getId());
            ps.setString(2, labelPaper.getName());
            ps.setLong(3, labelPaper.getPageWidth());
            ps.setLong(4, labelPaper.getPageHeight());
            ps.setLong(5, labelPaper.getMarginTop());
            ps.setLong(6, labelPaper.getMarginBottom());
            ps.setLong(7, labelPaper.getMarginLeft());
            ps.setLong(8, labelPaper.getMarginRight());
            ps.setLong(9, labelPaper.getColumn());
            ps.setLong(10, labelPaper.getRow());
            ps.setLong(11, labelPaper.getLabelWidth());
            ps.setLong(12, labelPaper.getLabelHeight());
            // Concatenating the boolean with an empty string yields "true" or "false", the same
            // text findAll compares against.
            ps.setString(13, "" + labelPaper.getEnvelope());
            ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }

    public final void update(final Connection conn, final AddressLoader labelPaper) throws InputException {
        try {
            final PreparedStatement ps = conn.prepareStatement(updateQuery);
            try {
            ps.setString(1, labelPaper.getName());
            ps.setLong(2, labelPaper.getPageWidth());
            ps.setLong(3, labelPaper.getPageHeight());
            ps.setLong(4, labelPaper.getMarginTop());
            ps.setLong(5, labelPaper.getMarginBottom());
            ps.setLong(6, labelPaper.getMarginLeft());
            ps.setLong(7, labelPaper.getMarginRight());
            ps.setLong(8, labelPaper.getColumn());
            ps.setLong(9, labelPaper.getRow());
            ps.setLong(10, labelPaper.getLabelWidth());
            ps.setLong(11, labelPaper.getLabelHeight());
            ps.setString(12, "" + labelPaper.getEnvelope());
            // If no row has this id, the statement changes nothing and no error is raised.
            ps.setLong(13, labelPaper.getId());
            ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }

    public final void delete(final Connection conn, final AddressLoader labelPaper) throws InputException {
        try {
            final PreparedStatement ps = conn.prepareStatement(deleteQuery);
            try {
            // Only the id is used, so the other fields of the passed object have no effect on
            // which row is removed.
            ps.setLong(1, labelPaper.getId());
            ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }

	/**
	 * The envelope flag is not bound, so rows that differ from the given paper only in that flag
	 * are deleted too.
	 */
	public final void deleteMatching(final Connection conn, final AddressLoader labelPaper) throws InputException {
		try {
			final PreparedStatement ps = conn.prepareStatement(deleteMatchingQuery);
			try {
            ps.setString(1, labelPaper.getName());
            ps.setLong(2, labelPaper.getPageWidth());
            ps.setLong(3, labelPaper.getPageHeight());
            ps.setLong(4, labelPaper.getMarginTop());
            ps.setLong(5, labelPaper.getMarginBottom());
            ps.setLong(6, labelPaper.getMarginLeft());
            ps.setLong(7, labelPaper.getMarginRight());
            ps.setLong(8, labelPaper.getColumn());
            ps.setLong(9, labelPaper.getRow());
            ps.setLong(10, labelPaper.getLabelWidth());
            ps.setLong(11, labelPaper.getLabelHeight());
			ps.executeUpdate();
			} finally {
				ps.close();
			}
		} catch (SQLException se) {
			throw new InputException(se);
		}
	}
}
