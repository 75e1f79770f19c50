/*
 * Supplies the three report list columns (type, name, date) from a list of report files. Each cell
 * lookup reads its file's text, whose first line must hold ':_:_:'-separated fields: a name, then
 * a timestamp. setRows swaps the list without notifying listeners, so callers fire the change
 * themselves, as ReportListDialog.reloadTable does.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
*
* Table model for the saved report file list
*/
public final class ReportTableModel extends AbstractTableModel
{
    /**
     * Holds File objects and is the caller's own list, so the dialog's later clear and refill show
     * through here.
     */
    private ArrayList rows;
    private ColumnSpec columns[] = null;
    private Messages translator;

    public ReportTableModel(Messages translator, ArrayList rows)
    {
        this.rows = rows;
        this.translator = translator;
        columns = new ColumnSpec[3];
        columns[0] = new ColumnSpec(this.translator.getString2("reportFrame.type"), 20, 2);
        columns[1] = new ColumnSpec(this.translator.getString2("reportFrame.name"), 200, 2);
        columns[2] = new ColumnSpec(this.translator.getString2("reportFrame.date"), 200, 2);
    }

    @Override
    public final int getRowCount()
    {
        return rows.size();
    }

    @Override
    public final int getColumnCount()
    {
        return columns.length;
    }

    @Override
    public final String getColumnName(int i)
    {
        return columns[i].getName();
    }

    @Override
    public final Class getColumnClass(int column)
    {
        switch(column)
        {
        case 0:
            return java.lang.String.class;

        case 1:
            return java.lang.String.class;

        case 2:
            return java.lang.String.class;

        case 999:
            return java.io.File.class;
        }
        return java.lang.String.class;
    }

    @Override
    public final Object getValueAt(int rowIndex, int colIndex)
    {
        try
        {
            if(rowIndex < 0 || rowIndex > getRowCount())
            {
                return "File Corrupted";
            }
            File file = (File)rows.get(rowIndex);
            // Column -1 is not a table column; it returns the row's File rather than text.
            if(colIndex == -1)
            {
                return file;
            }
            // Each call reads the whole file again; if ':_:_:' appears nowhere in it, the cell
            // shows '------'.
            String data = ChequeBook.readChequeText(file);
            int pos = data.indexOf(":_:_:");
            if(pos < 0)
            {
                return "------";
            }
            // Only the first line is split; a file with no newline makes substring throw, and the
            // catch turns that into a placeholder.
            pos = data.indexOf("\n");
            data = data.substring(0, pos);
            String td[] = data.split(":_:_:");
            switch(colIndex)
            {
            case 0:
                // The type label comes from the file extension, not the file contents; an
                // extension with no translation is shown in upper case.
                switch (ChequeUtils.getFileExtension(file).toLowerCase()) {
                	case "pyr":
                		return translator.getString2("reportFrame.payeeReport");
                	case "pdc":
                		return translator.getString2("reportFrame.postDatedChequeReport");
                	case "crr":
                		return translator.getString2("reportFrame.chequeRegister");
                	case "csr":
                		return translator.getString2("reportFrame.chequeStatusReport");
                	case "mns":
                		return translator.getString2("reportFrame.monthlyStatement");
                	case "acr":
                		return translator.getString2("reportFrame.accountReport");
                	case "pvr":
                		return translator.getString2("reportFrame.paymentVoucherReport");
                	default:
        	            return ChequeUtils.getFileExtension(file).toUpperCase();
                }

            case 1:
                return td[0];

            case 2:
                // td[1] must be in Timestamp.valueOf form; it is re-formatted with
                // MainFrame.dateFormatPattern plus the time suffix DateColumnComparator parses.
                return ChequeUtils.formatTimestamp(Timestamp.valueOf(td[1]), MainFrame.dateFormatPattern+"  h:m:s");
            }
        }
        catch(Exception e) {
        	// On any failure the type and date columns show '------', which the date comparator
        	// sorts first, while the name column shows 'File Corrupted'.
        	if(colIndex==0 || colIndex==2)
        		return "------";
        	else
        		return "File Corrupted";
        }
        return "------";
    }

    public final void setRows(ArrayList row)
    {
        rows = row;
    }
}
