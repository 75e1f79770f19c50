/*
 * Paints table cells in alternating row colours, with selection colours and red text for negative
 * numbers in column 2. Both constructors fill the same fields, and getTableCellRendererComponent
 * reads them for every cell. That method sets a background and foreground on each call, so colours
 * from one cell do not carry over to the next through the shared renderer component.
 */
package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class StripedTableRenderer extends DefaultTableCellRenderer {

    /**
     * The even pair is used for rows 0, 2, 4 and the odd pair for rows 1, 3, 5. The selected pair
     * replaces either pair when the row is selected.
     */
    private Color oddBackground, oddForeground, evenBackground, evenForeground, selectedForeground, selectedBackground;
    
    /**
     * A one-element array aligns every column alike. A longer array is indexed by column number.
     */
    private int[] alignments;
    
    public StripedTableRenderer(final Color oddBackground, final Color oddForeground, final Color evenBackground, final Color evenForeground, final Color selectedForeground, final Color selectedBackground, final int[] alignments) {
        this.oddBackground = oddBackground;
        this.oddForeground = oddForeground;
        this.evenBackground = evenBackground;
        this.evenForeground = evenForeground;
        this.selectedForeground = selectedForeground;
        this.selectedBackground = selectedBackground;
        this.alignments = alignments;
    }
    
    /**
     * Wraps the single alignment in a one-element array, which the render method then applies to
     * every column.
     */
    public StripedTableRenderer(final Color oddBackground, final Color oddForeground, final Color evenBackground, final Color evenForeground, final Color selectedForeground, final Color selectedBackground, final int alignment) {
        this.oddBackground = oddBackground;
        this.oddForeground = oddForeground;
        this.evenBackground = evenBackground;
        this.evenForeground = evenForeground;
        this.selectedForeground = selectedForeground;
        this.selectedBackground = selectedBackground;
        this.alignments = new int[] { alignment };
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The super call sets the value's text and the default look first, and everything below
        // overrides it.
        Component cell = super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);
        // 'Zebra' rows
        if (row % 2 == 0) {
            cell.setBackground(evenBackground);
            cell.setForeground(evenForeground);
        } else {
            cell.setBackground(oddBackground);
            cell.setForeground(oddForeground);
        }
        // Column alignment
        if (alignments != null && alignments.length == 1) {
            this.setHorizontalAlignment(alignments[0]);
        } else {
            if (alignments != null && alignments.length > column) {
                this.setHorizontalAlignment(alignments[column]);
            }
        }
        // Highlight selected
        if (isSelected) {
            // Comes after the stripe so selection wins over the row colour, but before the
            // negative check so a negative amount stays red even when selected.
            cell.setForeground(selectedForeground);
            cell.setBackground(selectedBackground);
        }
        // Change negative values to red
        if (column == 2) {
            // Column 2 must hold a String that parses as a number once its commas are removed. For
            // example, "-1,250.00" becomes "-1250.00", parses to -1250.0, and is drawn red.
            String valStr = (String)value;
            String cleaned = TextUtils.replace(valStr, ",", "");
            double val = Double.parseDouble(cleaned);
            if (val < 0) {
                cell.setForeground(Color.RED);
            }
        }
        return cell;
    }
    
}
