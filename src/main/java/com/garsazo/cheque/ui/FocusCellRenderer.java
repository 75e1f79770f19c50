/*
 * Table cell renderer that stripes rows with two colour pairs, sets the horizontal alignment for
 * one column or for all, and recolours cells that are selected or have focus.
 * getTableCellRendererComponent applies the stripe first, then the selection, then the focus, so
 * each later step overrides the earlier ones. setFocusEnabled switches off only the focus
 * highlight.
 */
package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class FocusCellRenderer extends DefaultTableCellRenderer
{
    private Color oddBackground;
    private Color oddForeground;
    private Color evenBackground;
    private Color evenForeground;
    private Color selectedForeground;
    private Color selectedBackground;
    private int[] alignments;
    private boolean focusEnabled = true;

    public FocusCellRenderer(Color oddBackground, Color oddForeground, Color evenBackground, Color evenForeground, Color selectedForeground, Color selectedBackground, int[] alignments)
    {
        this.oddBackground = oddBackground;
        this.oddForeground = oddForeground;
        this.evenBackground = evenBackground;
        this.evenForeground = evenForeground;
        this.selectedForeground = selectedForeground;
        this.selectedBackground = selectedBackground;
        this.alignments = alignments;
    }

    /**
     * This constructor uses one colour pair for both even and odd rows, so the rows come out
     * unstriped.
     */
    public FocusCellRenderer(Color oddBackground, Color oddForeground, Color selectedForeground, Color selectedBackground, int[] alignments)
    {
        this.oddBackground = oddBackground;
        this.oddForeground = oddForeground;
        this.evenBackground = oddBackground;
        this.evenForeground = oddForeground;
        this.selectedForeground = selectedForeground;
        this.selectedBackground = selectedBackground;
        this.alignments = alignments;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // row is the view index, so the stripes follow the order on screen: rows 0, 2 and 4 get
        // the even colours.
        if (row % 2 == 0) {
            component.setBackground(this.evenBackground);
            component.setForeground(this.evenForeground);
        } else {
            component.setBackground(this.oddBackground);
            component.setForeground(this.oddForeground);
        }
        // An array with one element sets the alignment for every column. Otherwise column c uses
        // alignments[c] when the array is long enough. Columns beyond the array keep whatever
        // alignment was set last, because the same renderer draws every cell.
        if ((this.alignments != null) && (this.alignments.length == 1)) {
            setHorizontalAlignment(this.alignments[0]);
        } else if ((this.alignments != null) && (this.alignments.length > column)) {
            setHorizontalAlignment(this.alignments[column]);
        }
        if (isSelected) {
            component.setForeground(this.selectedForeground);
            component.setBackground(this.selectedBackground);
        }
        // Focus replaces only the background with a fixed colour parsed by TextUtils.parseColor;
        // the foreground keeps the colour set for selection.
        if ((hasFocus) && (this.focusEnabled)) {
            component.setBackground(TextUtils.parseColor("#5165C4"));
        }
        return component;
    }

    public final void setFocusEnabled(boolean flag)
    {
        this.focusEnabled = flag;
    }
}
