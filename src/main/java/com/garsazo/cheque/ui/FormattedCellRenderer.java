/*
 * Renders table cells as striped rows. Timestamps are formatted with the main frame's date
 * pattern. Doubles get digit grouping, with a split-and-join Indian grouping for values of
 * 1,00,000 and above when country is India. A per-row colour read from the model can override the
 * stripe, and selection colours override both.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Color;
import java.awt.Component;
import java.sql.Timestamp;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

@SuppressWarnings("serial")
public final class FormattedCellRenderer extends DefaultTableCellRenderer {
	private Color oddRowBackground = Theme.surfaceColor;
    private Color oddRowForeground = Theme.labelColor;
    private Color evenRowBackground = Theme.mutedColor;
    private Color evenRowForeground = Theme.inputTextColor;
    private Color selectedBackground = Theme.linkColor;
    private Color selectedForeground = Theme.buttonTextColor;

	private String decimalPattern;
	private String country;
	private boolean useRowColor;

	private int [] alignments;

	public FormattedCellRenderer(String decimalPattern, String country, int [] alignments, boolean useRowColor) {
		this.alignments = alignments;
		this.decimalPattern = decimalPattern;
		this.country = country;
		this.useRowColor = useRowColor;
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus,
			int row, int column) {
		if(value == null) value = "";
		if(value instanceof Timestamp) {
			value = ChequeUtils.formatTimestamp((Timestamp)value, MainFrame.dateFormatPattern);
		}
		if(value instanceof Double) {
			try {
				double number = (double)value;
				DecimalFormat groupedFormat = new DecimalFormat("#,###,##" + decimalPattern);
				// The value is split at the thousands: for 1234567.5 with ".00", 1234 is formatted
				// in twos as "12,34" and the remainder 567.5 as "567.50", giving "12,34,567.50". A
				// remainder of 5 shows as "005.00".
				if(country.equals("India") && number >= 1_00_000 ) {
					groupedFormat.applyPattern("#,##");
					String thousandsPart = groupedFormat.format( (int) (number / 1000) ) + ",";
					groupedFormat.applyPattern("#,000.00");
					value = thousandsPart + groupedFormat.format( number - ( (int) (number/1000) ) * 1_000);
				} else {
					value = groupedFormat.format(number);
				}
			} catch(NumberFormatException e) {
				value = "";
			}
		}
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Stripes follow the view row index, so they keep alternating after sorting.
		if (row % 2 == 0) {
			comp.setBackground(evenRowBackground);
			comp.setForeground(evenRowForeground);
		} else {
			comp.setBackground(oddRowBackground);
			comp.setForeground(oddRowForeground);
		}
		if(useRowColor) {
			TableModel tableModel = table.getModel();
			// Converts the view row to the model row, so the colour stays with its record when the
			// table is sorted or filtered.
			int modelRow = table.convertRowIndexToModel(row);
			// Column 888 holds the row's background colour as a 6-digit hex string
			Object colorObj = tableModel.getValueAt(modelRow, 888);
			String rgbHexStr = (String)colorObj;
			// The colour is used only at exactly six characters. Any other length keeps the stripe
			// colour.
			if(rgbHexStr != null && rgbHexStr.length() == 6) {
				comp.setBackground(ChequeUtils.hexToColor("#" + rgbHexStr));
			}
		}
		// A one-element array sets the alignment for every column, and a longer one is indexed by
		// view column. Otherwise the shared renderer keeps whatever alignment it last had.
		if (alignments != null && alignments.length == 1) {
			setHorizontalAlignment(alignments[0]);
		} else if (alignments != null && alignments.length > column) {
			setHorizontalAlignment(alignments[column]);
		}
		// Applied last, so selection colours win over both the stripe and the row colour.
		if (isSelected) {
			comp.setBackground(selectedBackground);
			comp.setForeground(selectedForeground);
		}
		return comp;
	}
}
