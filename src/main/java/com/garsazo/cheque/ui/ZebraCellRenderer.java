/*
 * Table cell renderer that stripes rows, lets the model set a row's background with a hex colour,
 * sets the alignment, and gives selected cells fixed colours. The steps run in that order: the
 * selection colours override the row colour, and the row colour overrides the stripe.
 */
package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class ZebraCellRenderer extends DefaultTableCellRenderer
{
    private Color oddBackground;
    private Color oddForeground;
    private Color evenBackground;
    private Color evenForeground;
    private Color selectedForeground;
    private Color selectedBackground;
    private int[] alignments;

    public ZebraCellRenderer(Color oddBackground, Color oddForeground, Color evenBackground, Color evenForeground, Color selectedForeground, Color selectedBackground, int[] alignments)
    {
        this.oddBackground = oddBackground;
        this.oddForeground = oddForeground;
        this.evenBackground = evenBackground;
        this.evenForeground = evenForeground;
        this.selectedForeground = selectedForeground;
        this.selectedBackground = selectedBackground;
        this.alignments = alignments;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (row % 2 == 0) {
            component.setBackground(this.evenBackground);
            component.setForeground(this.evenForeground);
        } else {
            component.setBackground(this.oddBackground);
            component.setForeground(this.oddForeground);
        }
        // model column 90 may hold a six-digit hex row colour
        String rowColor;
        // The view row is converted to a model index, so after sorting the colour stays with its
        // row. A value of any length other than six is ignored. Example: "00FF00" becomes
        // "#00FF00" before it is parsed.
        if (((rowColor = (String)table.getModel().getValueAt(table.convertRowIndexToModel(row), 90)) != null) && (rowColor.length() == 6)) {
            component.setBackground(TextUtils.parseColor("#".concat(String.valueOf(rowColor))));
        }
        // An array with one element sets the alignment for every column. Otherwise
        // alignments[column] is used wherever the array is long enough, and other columns keep the
        // alignment set last, because one renderer draws every cell.
        if ((this.alignments != null) && (this.alignments.length == 1)) {
            setHorizontalAlignment(this.alignments[0]);
        } else if ((this.alignments != null) && (this.alignments.length > column)) {
            setHorizontalAlignment(this.alignments[column]);
        }
        if (isSelected) {
            component.setForeground(this.selectedForeground);
            component.setBackground(this.selectedBackground);
        }
        return component;
    }
}
