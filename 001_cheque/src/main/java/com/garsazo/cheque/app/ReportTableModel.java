/*
 * Table model with three visible columns for each saved report: a localized report type, the user
 * name and the formatted report date. Rows are held in a list that setRows replaces. Besides the
 * visible columns, getValueAt answers column -1 with the report object itself, and columns 998 and
 * 999 with the raw type code and the report id.
 */
package com.garsazo.cheque.app;

import java.util.ArrayList;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class ReportTableModel extends AbstractTableModel {
    
    /**
     * Column titles come from Messages and are read by getColumnName.
     */
    private ColumnSpec columns[] = null;
    private ArrayList    rows;
    private Messages messages;

    public ReportTableModel(Messages messages, ArrayList rows) {
        this.rows = rows;
        this.messages = messages;
        columns = new ColumnSpec[3];
        columns[0] = new ColumnSpec(this.messages.getText("reportFrame.type"), 20, SwingConstants.LEFT);
        columns[1] = new ColumnSpec(this.messages.getText("reportFrame.name"), 200, SwingConstants.LEFT);
        columns[2] = new ColumnSpec(this.messages.getText("reportFrame.date"), 200, SwingConstants.LEFT);
    }

    public final int getRowCount() { return rows.size(); }
    public final int getColumnCount() { return columns.length; }
    public final String getColumnName(int columnIndex) { return columns[columnIndex].getTitle(); }
    /**
     * Columns 998 and 999 lie beyond getColumnCount, so the table never asks for them; they serve
     * direct getValueAt calls.
     */
    public final Class getColumnClass(int columnIndex) {
        switch(columnIndex) {
            case 0: return String.class;
            case 1: return String.class;
            case 2: return String.class;
            case 998: return String.class;
            case 999: return Long.class;
        }
        return String.class;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        if( rowIndex < 0 || rowIndex > getRowCount()) {
            return "File Corrupted";
        }
        ChequeReport report = (ChequeReport)rows.get(rowIndex);
        if(columnIndex == -1) return report;
        switch(columnIndex) {
            case 0: {
                // Known codes are matched case-insensitively and mapped to localized names; any
                // other code is shown upper-cased, e.g. "xyz" becomes "XYZ". Every branch returns,
                // so nothing falls through into case 1.
                switch(report.getReportType().toLowerCase()) {
								case "crr":
								  return messages.getText("reportFrame.chequeRegister");
								case "mns":
								  return messages.getText("reportFrame.monthlyStatement");
								case "pvr":
								  return messages.getText("reportFrame.paymentVoucherReport");
								case "csr":
								  return messages.getText("reportFrame.chequeStatusReport");
								case "acr":
								  return messages.getText("reportFrame.accountReport");
								case "pyr":
								  return messages.getText("reportFrame.payeeReport");
								default:
									return report.getReportType().toUpperCase();

                }
            } 
            case 1: return report.getUserName();
            case 2: return TextUtils.formatDate(report.getReportDate(), "Y/M/D  h:m:s");
            case 998: return report.getReportType();
            case 999: return report.getReportId();
            default:
                return "------";
        }
    }
    
    /**
     * Fires no event; ReportDialog.reload calls fireTableDataChanged after this.
     */
    public final void setRows(ArrayList rows) {
        this.rows = rows;
    }

}
