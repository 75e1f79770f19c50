/*
 * Presents a list of Customer records as an eleven-column Swing table in which every column
 * reports String. The caller's list object is held as the row store, and each cell is read from
 * the matching Customer getter on request. Column 0 turns the record's category id into a name
 * through a map loaded from the database at construction and reloaded by setRows. getValueAt also
 * answers two indexes outside the column range: -1 returns the whole Customer and 99 returns its
 * id as text.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Messages;

public final class PayeeTableModel extends AbstractTableModel {

    /**
     * the columns.
     */
    private ColumnSpec[] columns = null;

    /**
     * the records.
     */
    private ArrayList rows;

    /**
     * code names.
     */
    private HashMap codeNames;

    /**
     * resource bundle.
     */
    private Messages texts;

    /**
     * default constructor.
     * @param c Messages
     * @param r ArrayList
     */
    public PayeeTableModel(final Messages c, final ArrayList r) {

        rows = r;
        texts = c;

        columns = new ColumnSpec[11];

        // Column order matches the check box order in the column chooser, so a saved index such as
        // 3 means the VAT column in both.
        columns[0] = new ColumnSpec(texts.getString2("categoryFrame.category"), 10, SwingConstants.RIGHT);
        columns[1] = new ColumnSpec(texts.getString2("customerFrame.id"), 100, SwingConstants.LEFT);
        columns[2] = new ColumnSpec(texts.getString2("customerFrame.payee"), 100, SwingConstants.LEFT);
        columns[3] = new ColumnSpec(texts.getString2("customerFrame.vat"), 100, SwingConstants.LEFT);        
        columns[4] = new ColumnSpec(texts.getString2("customerFrame.contact"), 10, SwingConstants.RIGHT);
        columns[5] = new ColumnSpec(texts.getString2("customerFrame.phone"), 100, SwingConstants.LEFT);
        columns[6] = new ColumnSpec(texts.getString2("customerFrame.mobile"), 100, SwingConstants.LEFT);
        columns[7] = new ColumnSpec(texts.getString2("customerFrame.fax"), 100, SwingConstants.LEFT);
        columns[8] = new ColumnSpec(texts.getString2("customerFrame.email"), 100, SwingConstants.LEFT);
        columns[9] = new ColumnSpec(texts.getString2("customerFrame.address"), 100, SwingConstants.LEFT);
        columns[10] = new ColumnSpec(texts.getString2("customerFrame.remarks"), 100, SwingConstants.LEFT);

        //map code names
        codeNames = new HashMap();

        // If connecting or loading fails, the exception is ignored and codeNames stays the empty
        // map made above, so column 0 gives null for every row.
        try {

            //connect
            Connection connection = DatabaseManager.getConnection();

            // The finally block closes the connection whether or not the lookup throws.
            try {
                codeNames = Category.mapIdToName(connection);
            } finally {
                //close
                connection.close();
            }

        } catch (AppException ex) {
        } catch (SQLException ex) {
        }

    }

    /**
     * method to return the number of rows in the model.
     * @return int
     */
    public final int getRowCount() {

        // Reads the current size of the held list on each call, so the list must be non-null.
        return rows.size();

    }

    /**
     * method to return the number of columns in the model.
     * @return int
     */
    public final int getColumnCount() {

        return columns.length;

    }

    /**
     * method to return the column's name.
     * @param columnIndex index
     * @return String
     */
    public final String getColumnName(final int columnIndex) {

        // columnIndex must be 0 to 10; any other value throws ArrayIndexOutOfBoundsException.
        return columns[columnIndex].getTitle();

    }

    /**
     * method to return the column class.
     * @param columnIndex index
     * @return Class
     */
    public final Class getColumnClass(final int columnIndex) {

        // Every index, including unknown ones, reports String, so each cell is rendered as text.
        switch (columnIndex) {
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
        case 8:
            return String.class;
        case 9:
            return String.class;
        case 10:
            return String.class;
        default:
            return String.class;
        }
    }

    /**
     * method to return the value at row/column.
     * @param rowIndex index
     * @param columnIndex index
     * @return Object
     */
    public final Object getValueAt(final int rowIndex,
                                   final int columnIndex) {

        // An out-of-range row gives an empty string instead of an exception.
        if (rowIndex >= 0 && rowIndex < rows.size()) {

            //customer
            Customer cheque = (Customer) rows.get(rowIndex);

            switch (columnIndex) {
            // Indexes -1 and 99 are beyond getColumnCount, so a table never requests them; callers
            // use them to reach the record itself or its id.
            case -1:
                return cheque; //whole record
            case 0:
                // A category id missing from the map gives null here, not an empty string.
                return (String) codeNames.get(cheque.getCatId());
            case 1:
                return cheque.getCusNumber();
            case 2:
                return cheque.getPayee();
            case 3:
                return cheque.getCusVatNumber();
            case 4:
                return cheque.getContact();
            case 5:
                return cheque.getPhone();
            case 6:
                return cheque.getCusMobile();
            case 7:
                return cheque.getFax();
            case 8:
                return cheque.getEmail();
            case 9:
                return cheque.getAddressText();
            
            case 10:
                return cheque.getRemarks();
            case 99:
                // Concatenation turns the id into text, so an id of 42 gives "42".
                return "" + cheque.getId(); //for frame action
            default:
                return "";
            }

        } else {
            return "";
        }

    }

    /**
     * method to set rows.
     * @param r ArrayList
     */
    public final void setRows(final ArrayList r) {

        //update map
        try {

            //connect
            Connection connection = DatabaseManager.getConnection();

            // The category map is reloaded before the rows are swapped, so categories added since
            // construction get names; if loading fails, the previous map is kept.
            try {
                codeNames = Category.mapIdToName(connection);
            } finally {
                //close
                connection.close();
            }

        } catch (AppException ex) {

        } catch (SQLException ex) {

        }

        //main
        rows = r;

    }

}
