/*
 * Draws table header cells by first asking the header's original renderer for a component, then
 * replacing a JLabel result with a new label. The new label shows the value, adds an up or down
 * triangle on the primary sort column, and applies optional bold, per-column alignment and a light
 * gray grid border. The original label's preferred size is copied over so the header height does
 * not change.
 */
package com.garsazo.cheque.ui;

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
 * SortedHeaderRenderer
 */
public final class SortedHeaderRenderer extends DefaultTableCellRenderer {
    private DefaultTableCellRenderer headerRenderer;
    private boolean bold = false;
    private int[] alignments;

    /**
     * SortedHeaderRenderer constructor
     */
    public SortedHeaderRenderer(JTable table) {
        // The header renderer is captured once here and must be a DefaultTableCellRenderer,
        // otherwise the cast throws.
        headerRenderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
    }

    /**
     * SortedHeaderRenderer constructor
     */
    public SortedHeaderRenderer(JTable table, boolean bold, int[] alignments) {
        headerRenderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        this.bold = bold;
        this.alignments = alignments;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
        // The delegate's component supplies the preferred size copied at the end; a result that is
        // not a JLabel is returned as is.
        Component comp = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

        if (comp instanceof JLabel) {
            JLabel label1 = (JLabel) comp;
            JLabel label2 = new JLabel();
            int boldStyle = 0;
            if (bold) {
                boldStyle = Font.BOLD;
            }
            // The font is one point larger than the default label font, for example 12 becomes 13,
            // and it is bold only when requested.
            label2.setFont(new Font(label2.getFont().getName(), boldStyle, label2.getFont().getSize() + 1));
            if (SortedHeaderRenderer.getSortOrder(table, vColIndex) == SortOrder.ASCENDING) {
                // A column named Amount under an ascending sort reads " Amount ▲", and an unsorted
                // column reads " Amount".
                label2.setText(" " + value + " " + "\u25B2");
            } else if (SortedHeaderRenderer.getSortOrder(table, vColIndex) == SortOrder.DESCENDING) {
                label2.setText(" " + value + " " + "\u25BC");
            } else {
                label2.setText(" " + value);
            }
            // The alignments are indexed by view column, so a shorter array leaves the remaining
            // columns at the label's default alignment.
            if ((alignments != null) && (vColIndex < alignments.length)) {
                label2.setHorizontalAlignment(alignments[vColIndex]);
            }

            label2.setIcon(null);
            // The last column gets only a bottom line; every other column also gets a right line
            // as a column divider.
            if (vColIndex == table.getColumnCount() - 1) {
                // last column, does not need border to the right
                label2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));
            } else {
                label2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.LIGHT_GRAY));
            }
            label2.setOpaque(true);
            label2.setPreferredSize(label1.getPreferredSize());
            comp = label2;
        }
        return comp;
    }

    /**
     * Get the sort order of the column, or null if it is not the primary sort column.
     */
    private static SortOrder getSortOrder(JTable table, int col) {
        // Returns the order only when the first sort key's column matches the model index
        // converted from the view column. With sort keys [(2, ASCENDING), (0, DESCENDING)], the
        // column showing model column 2 gets ASCENDING and model column 0 gets null.
        SortOrder sortOrder = null;
        if (table != null && table.getRowSorter() != null) {
            int modelIndex = table.convertColumnIndexToModel(col);
            List sortKeys = table.getRowSorter().getSortKeys();
            if (sortKeys.size() > 0 && ((RowSorter.SortKey) sortKeys.get(0)).getColumn() == modelIndex) {
                sortOrder = ((RowSorter.SortKey) sortKeys.get(0)).getSortOrder();
            }
            return sortOrder;
        } else {
            return null;
        }
    }
}
