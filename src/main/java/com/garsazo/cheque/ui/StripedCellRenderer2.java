/*
 * Paints table cells in alternating stripe colours, with one alignment for all columns or one per
 * column. Selected cells get selection colours. Text in view column 2 turns red when its numeric
 * value is negative.
 */
package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public final class StripedCellRenderer2 extends DefaultTableCellRenderer {
    private Color oddRowBackground = Theme.surfaceColor;
    private Color oddRowForeground = Theme.labelColor;
    private Color evenRowBackground = Theme.mutedColor;
    private Color evenRowForeground = Theme.inputTextColor;
    private Color selectedBackground = Theme.linkColor;
    private Color selectedForeground = Theme.buttonTextColor;
    private int [] alignments;

    public StripedCellRenderer2(int[] alignments) {
        this.alignments = alignments;
    }

    /**
     * A single alignment is wrapped in a one-element array, which the render rule applies to every
     * column.
     */
    public StripedCellRenderer2(int alignment) {
        this(new int[] { alignment });
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (row % 2 == 0) {
            comp.setBackground(evenRowBackground);
            comp.setForeground(evenRowForeground);
        } else {
            comp.setBackground(oddRowBackground);
            comp.setForeground(oddRowForeground);
        }

        // Alignment is set on the shared renderer each time, so a column without its own entry
        // keeps the previous alignment.
        if (alignments != null && alignments.length == 1) {
            setHorizontalAlignment(alignments[0]);
        } else if (alignments != null && alignments.length > column) {
            setHorizontalAlignment(alignments[column]);
        }

        if (isSelected) {
            comp.setForeground(selectedForeground);
            comp.setBackground(selectedBackground);
        }
        // The value must be a numeric String, and comma grouping is allowed: "-1,250.00" becomes
        // -1250.0, so the text turns red. This is checked after the selection colours, so it
        // applies to selected rows too.
        if(column == 2) { // Amount 
        	String amountStr = (String)value;
        	amountStr = ChequeUtils.replaceAll2(amountStr, ",", "").trim();
        	double amount = Double.parseDouble(amountStr);		
        	if(amount < 0) {
        		comp.setForeground(Color.RED);
        	}
        }
        return comp;
    }
}
