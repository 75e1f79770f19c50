package com.garsazo.cheque.io;

import com.garsazo.cheque.ui.Theme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A <code>SortHeaderRenderer</code> class renders table header cells with
 * sort arrows.
 *
 */

public final class SortHeaderRenderer extends DefaultTableCellRenderer {

    /**
     * The instantiated default cell renderer.
     */
	private DefaultTableCellRenderer defaultRenderer;

    /**
     * The background color for rendering header cells.
     */
 	private Color background;

 	// -------------------------------------------------------------------------

	/**
	 * Creates a new sort header renderer with a standard header background.
	 * @param table
	 */
    public SortHeaderRenderer(JTable table) {
        // The header's own renderer is kept so its component can supply the preferred size, and so
        // non-label components pass through. The cast throws ClassCastException if the header
        // renderer is not a DefaultTableCellRenderer.
        defaultRenderer = (DefaultTableCellRenderer) table.getTableHeader()
            .getDefaultRenderer();
        background = Theme.foregroundColor;
    }

 	// -------------------------------------------------------------------------

	/**
	 * Creates a new sort header renderer with an optional header background.
	 * @param table
	 * @param background
	 */
    public SortHeaderRenderer(JTable table, Color background) {
        defaultRenderer = (DefaultTableCellRenderer) table.getTableHeader()
            .getDefaultRenderer();
        this.background = background;
    }

    // -------------------------------------------------------------------------

    /**
     * Gets the table cell renderer component at the specified element.
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return the table cell renderer component at the specified element.
     */
    public final Component getTableCellRendererComponent(JTable table,
        	Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

		// get cell renderer component, but display it with sort arrows
		Component c = defaultRenderer.getTableCellRendererComponent(table,
    		value, isSelected, hasFocus, row, column);
        // Only a label result is replaced. Any other component from the default renderer is
        // returned unchanged.
        if (c instanceof JLabel) {
        	JLabel defaultLabel = (JLabel) c;
        	// A new label is built on every call, so the styling below never touches the default
        	// renderer's shared component.
        	JLabel l = new JLabel();

        	// Plain style, one point larger than the label's default font.
        	l.setFont(new Font(l.getFont().getName(),Font.PLAIN,
        		l.getFont().getSize()+1));

        	// An up arrow marks ascending order and a down arrow descending order. An unsorted
        	// column shows only the value after a leading space.
        	if (getSortOrder(table, column) == SortOrder.ASCENDING) {
                l.setText(" " + value + " \u25b2");
            } else if (getSortOrder(table, column) == SortOrder.DESCENDING) {
                l.setText(" " + value + " \u25bc");
            } else {
                l.setText(" "+value);
            }

            l.setBackground(background);
            l.setIcon(null);

            // The last column gets only a bottom line, with no right border at the table's edge.
            if (column == table.getColumnCount() - 1) {
            	l.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
            		Color.LIGHT_GRAY));
            } else {
            	l.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1,
            		Color.LIGHT_GRAY));
            }
            // Without this the label would not paint its background colour.
            l.setOpaque(true);

            // Copies the default renderer's size so the header height and column widths stay as
            // they would otherwise be.
            l.setPreferredSize(defaultLabel.getPreferredSize());
            return l;
        }

        // default
        return c;
    }

    // -------------------------------------------------------------------------

    /**
     * Gets the sort order at a table column.
     * @param table
     * @param column
     * @return the sort order at a table column.
     */
    private static SortOrder getSortOrder(JTable table, int column) {
        if (table == null || table.getRowSorter() == null) {
            return null;
        }
        SortOrder order = null;
        List sortKeys = table.getRowSorter().getSortKeys();
        // Only the primary (first) sort key gets an arrow. The view index is converted because
        // sort keys hold model indexes.
        if (sortKeys.size() > 0 && ((RowSorter.SortKey) sortKeys.get(0)).getColumn() == table
                .convertColumnIndexToModel(column)) {
            order = ((RowSorter.SortKey) sortKeys.get(0)).getSortOrder();
        }
        return order;
    }

}
