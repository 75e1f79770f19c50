/*
 * Each cell is rendered in layers: the default renderer sets the text, then the row stripe, the
 * model's row colour and the selection colours are applied in turn, each replacing the one before.
 * Alignment is set on this single renderer instance for every cell it paints.
 */
package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Striped table cell renderer with one alignment per column (or one for all). With useRowColor the
 * row background is taken from model column 888, a 6-digit hex string, as FormattedCellRenderer
 * does.
 */
@SuppressWarnings("serial")
public final class ChequeRowRenderer extends DefaultTableCellRenderer {
    private Color oddRowBackground = Theme.surfaceColor;
    private Color oddRowForeground = Theme.labelColor;
    private Color evenRowBackground = Theme.mutedColor;
    private Color evenRowForeground = Theme.inputTextColor;
    private Color selectedBackground = Theme.linkColor;
    private Color selectedForeground = Theme.buttonTextColor;
    private int[] alignments;
    private boolean useRowColor;

    public ChequeRowRenderer(int[] alignments, boolean useRowColor) {
        this.alignments = alignments;
        this.useRowColor = useRowColor;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value,
                                                         boolean isSelected, boolean hasFocus,
                                                         int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view row index decides the stripe, and row 0 counts as even.
        if (row % 2 == 0) {
            comp.setBackground(evenRowBackground);
            comp.setForeground(evenRowForeground);
        } else {
            comp.setBackground(oddRowBackground);
            comp.setForeground(oddRowForeground);
        }
        if (useRowColor) {
            TableModel tableModel = table.getModel();
            // The view row is converted to the model row so the colour stays with its record after
            // sorting or filtering; the model must answer for column 888.
            Object colorObj = tableModel.getValueAt(table.convertRowIndexToModel(row), 888);
            // Other values, such as the empty string ChequeDao stores for no colour, keep the
            // stripe.
            if (colorObj instanceof String && ((String) colorObj).length() == 6) {
                comp.setBackground(ChequeUtils.hexToColor("#" + colorObj));
            }
        }
        // A single entry applies to every column; a column past the array's end keeps whatever
        // alignment the previous cell left.
        if (alignments != null && alignments.length == 1) {
            setHorizontalAlignment(alignments[0]);
        } else if (alignments != null && alignments.length > column) {
            setHorizontalAlignment(alignments[column]);
        }
        // Applied last, so a selected row shows the selection colours even over a custom row
        // colour.
        if (isSelected) {
            comp.setForeground(selectedForeground);
            comp.setBackground(selectedBackground);
        }
        return comp;
    }
}
