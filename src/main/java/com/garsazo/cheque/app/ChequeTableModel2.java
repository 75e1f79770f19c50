/*
 * Serves a list of Payee2 rows to a JTable as eight string columns: category, payee, contact,
 * phone, fax, email, address and remarks. The category column shows a name looked up from an
 * ID-to-name map, which is loaded from the database in the constructor and again in setRows. The
 * rows list is stored as given, not copied. setRows does not fire any event, so callers such as
 * MainFrame2 call fireTableDataChanged after it. Out-of-range rows read as empty strings.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.model.Category;
import com.garsazo.cheque.model.Payee2;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * table model for the payee list.
 */
public final class ChequeTableModel2 extends AbstractTableModel {

    /** payee names. */
    private ArrayList rows;

    /** category Ids mapped to category names. */
    private HashMap categoryNames;

    /** i18n resource manager. */
    private Messages resources;

    /** ordered array of column names. */
    private ColumnSpec[] columns = null;

    /**
     * creates a table model.
     * 
     * @param res
     *            i18n resource manager
     * @param data
     *            list of payees
     */
    public ChequeTableModel2(final Messages res, final ArrayList data) {
        super();
        rows = data;
        resources = res;

        // The order of this array fixes the column indexes that getValueAt switches on, and its
        // length is the column count reported to the table.
        columns = new ColumnSpec[8];

        columns[0] = new ColumnSpec(resources.getText("categoryFrame.category"), 10, SwingConstants.RIGHT);
        columns[1] = new ColumnSpec(resources.getText("customerFrame.payee"), 100, SwingConstants.LEFT);
        columns[2] = new ColumnSpec(resources.getText("customerFrame.contact"), 10, SwingConstants.RIGHT);
        columns[3] = new ColumnSpec(resources.getText("customerFrame.phone"), 100, SwingConstants.LEFT);
        columns[4] = new ColumnSpec(resources.getText("customerFrame.fax"), 100, SwingConstants.LEFT);
        columns[5] = new ColumnSpec(resources.getText("customerFrame.email"), 100, SwingConstants.LEFT);
        columns[6] = new ColumnSpec(resources.getText("customerFrame.address"), 100, SwingConstants.LEFT);
        columns[7] = new ColumnSpec(resources.getText("customerFrame.remarks"), 100, SwingConstants.LEFT);

        // The map starts empty, so if loading fails with InputException, category lookups return
        // null instead of failing.
        categoryNames = new HashMap();
        Connection connection = null;
        try {
            connection = ConnectionManager.getConnection();
            categoryNames = Category.mapIdToName(connection);
        } catch (InputException ex) {
        	// Returning here still runs the finally block, which closes the connection if one was
        	// opened.
        	return;
        } finally {
            closeConnection(connection);
        }
    }

    /**
     * closes a connection if one was opened.
     * 
     * @param connection
     *            connection to close, may be null
     */
    private static void closeConnection(final Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                // nothing more can be done here
            }
        }
    }

    // {@inheritDoc}
    @Override
    public final int getRowCount() {
        // The row count follows whatever list was last passed to the constructor or to setRows.
        return rows.size();
    }

    // {@inheritDoc}
    @Override
    public final int getColumnCount() {
        return columns.length;
    }

    // {@inheritDoc}
    @Override
    public final String getColumnName(final int col) {
        return columns[col].getTitle();
    }

    // {@inheritDoc}
    @Override
    public final Class getColumnClass(final int column) {
        // Every column, including any index outside 0 to 7, reports String.
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
        }
        return String.class;
    }

    // {@inheritDoc}
    @Override
    public final Object getValueAt(final int row, final int col) {
    	Payee2 rowObject;
        // A row index outside the list gives "" rather than an exception.
        if ((row >= 0) && (row < rows.size())) {
        	
                rowObject = (Payee2) rows.get(row);
            
            switch (col) {
            // Column -1 returns the Payee2 object itself, and column 99 returns its ID as text.
            // Neither index is among the eight columns reported to the table.
            case -1:
                return rowObject;
            case 0: 
                // The value is null when the payee's category ID has no entry in the map.
                return (String)categoryNames.get(rowObject.getCategoryId());
            case 1:
                return rowObject.getPayee();
            case 2:
                return rowObject.getContact();
            case 3:
                return rowObject.getPhone();
            case 4:
                return rowObject.getFax();
            case 5:
                return rowObject.getEmail();
            case 6:
                return rowObject.getFullAddress();
            case 7:
                return rowObject.getRemarks();
            case 99:
                return "" + rowObject.getId();
            }
       }
        return "";
    }

    /**
     * replaces the rows and reloads the category names.
     * 
     * @param data
     *            list of payees
     */
    public final void setRows(final ArrayList data) {

        Connection connection = null;
        try {
            connection = ConnectionManager.getConnection();
            // The map is reloaded so that category renames or deletions show up. If loading fails
            // with InputException, the previous map is kept.
            categoryNames = Category.mapIdToName(connection);
        } catch (InputException ex) {
        } finally {
            closeConnection(connection);
        }

        // The rows are swapped after the map is refreshed.
        this.rows = data;
    }

}
