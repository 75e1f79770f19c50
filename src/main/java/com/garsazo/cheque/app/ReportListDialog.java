/*
 * Shows saved report files in a sortable table. createTablePane scans the report folder, keeps
 * files with an accepted extension and builds the table. It then hides the columns missing from
 * MainFrame.reportColumnsVisible, applies stored widths and returns the table in a scroll pane.
 * reloadTable repeats the scan and hands the result to the model that createTablePane made, so it
 * must not run before createTablePane.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRowRenderer;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.SortedHeaderRenderer;
import com.garsazo.cheque.report.DbPatch;
import com.xduke.xswing.DataTipManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
*
* Dialog to display cheque report list
*/
public final class ReportListDialog extends JDialog {

	JFrame frame;
	JTable table;
	/**
	 * Read by the Enter action, which treats null or empty as no selection.
	 */
	public File selectedFiles[];
	Messages translator;
	int selectedRow;
	private ListSelectionModel selectionModel;
	ReportTableModel model;
    private ArrayList allFiles = new ArrayList();
    private ArrayList allowedTypes = new ArrayList();

    public ReportListDialog(JFrame parent, Messages translator)
    {
        super(parent, "", true);
        table = new ReportTable(this, 0, 5);
        frame = parent;
        this.translator = translator;
        allowedTypes.add("acr");
        allowedTypes.add("pyr");
        allowedTypes.add("pdc");
        allowedTypes.add("csr");
        allowedTypes.add("crr");
        allowedTypes.add("mns");
        allowedTypes.add("pvr");
    }

    public final FastScrollPane createTablePane()
    {
        // Files whose extension is not in allowedTypes are skipped.
        allFiles.clear();
        ArrayList argFiles = new ArrayList();
        ChequeBook.listFiles(new File(DbPatch.resolvePath("Report")), argFiles);
        for(Iterator it=argFiles.iterator();it.hasNext();)
        {
            File file = (File)it.next();
            if(allowedTypes.contains(ChequeUtils.getFileExtension(file)))
            {
                allFiles.add(file);
            }
        }

        model = new ReportTableModel(translator, allFiles);
        table.setAutoCreateColumnsFromModel(false);
        // The constructor's table is replaced here, so every binding and listener below goes on
        // this new instance.
        table = new ReportTableScrollable(this, 0, 5);
        // Enter opens the selected reports.
        InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), "Enter");
        ActionMap actionMap = table.getActionMap();
        actionMap.put("Enter", new OpenSelectedAction(this));
        table.addKeyListener(new TableTypeAheadListener(this, table));
        table.setModel(model);
        // Width strings from this listener end up in MainFrame.reportColumnWidths through
        // ColumnWidthSaver.
        table.getColumnModel().addColumnModelListener(new ColumnWidthSaver(this, table));
        // Reordering is off so that view order keeps matching the order the width and alignment
        // lists assume.
        table.getTableHeader().setReorderingAllowed(false);
        DataTipManager.get().register(table);
        table.setRowHeight(ChequeUtils.scaleToScreen(20));
        TableColumnModel columnModel = table.getColumnModel();
        String names = MainFrame.reportColumnsVisible;
        int alignment[] = {2, 2, 0};
        // Non-blank tokens count the visible columns: ',0,2,' splits into '', '0' and '2', which
        // gives a count of 2.
        String arr[] = names.split(",");
        int alignArrCnt = 0;
        for(int i=0;i<arr.length;i++){
        	if(arr[i].trim().length()!=0){
        		alignArrCnt++;
        	}
        }
        int arrAlign[] = new int[alignArrCnt];
        // drop hidden columns, collecting the alignments of the visible ones
        for(int i=(arrAlign.length-1),j=(columnModel.getColumnCount()-1);j>=0;j--) {
            if(names.indexOf(","+j+",")<0) {
                columnModel.removeColumn(columnModel.getColumn(j));
                continue;
            }
            arrAlign[i--] = alignment[j];
		}
		// The first character is dropped and the rest split on commas, giving one width per
		// visible column in view order; columns past the end of the list get width 10.
		if(MainFrame.reportColumnWidths.length()>0) {
            String widths[] = MainFrame.reportColumnWidths.substring(1).split(",");
            for(int colPos=0;colPos<columnModel.getColumnCount();colPos++) {
                TableColumn col = columnModel.getColumn(colPos);
                int width = 0;
                if(colPos < widths.length) {
                    width = Integer.parseInt(widths[colPos]);
                } else {
                	width = 10;
                }
                col.setPreferredWidth(width);
            }
        }
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        selectionModel = table.getSelectionModel();
        selectionModel.addListSelectionListener(new FileSelectionListener(this));
        table.setShowGrid(false);
        ChequeRowRenderer renderer = new ChequeRowRenderer(arrAlign, false);
        // Row 0 is selected when selectedRow is -1, otherwise the remembered row is selected.
        if(selectedRow == -1) {
            selectionModel.setSelectionInterval(0, 0);
        } else {
            selectionModel.setSelectionInterval(selectedRow, selectedRow);
        }
        table.getTableHeader().setDefaultRenderer(new SortedHeaderRenderer(table));
        table.setDefaultRenderer(java.lang.Object.class, renderer);
        table.addMouseListener(new ReportListMouseAdapter((MainFrame)frame));
        TableRowSorter rowSorter = new TableRowSorter(table.getModel());
        // Date cells are formatted strings, so this comparator sorts them by time instead of as
        // text.
        rowSorter.setComparator(2, new DateColumnComparator(this));
        table.setRowSorter(rowSorter);
        List<RowSorter.SortKey> sortKeys = new ArrayList();
        // Newest reports come first, and equal dates are ordered by name.
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.DESCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        FastScrollPane fsp;
        fsp = new FastScrollPane();
        fsp.getViewport().add(table);
        return fsp;
    }

    public final void refresh()
    {
        reloadTable();
    }

    public final void reloadTable()
    {
        // Same scan and filter as createTablePane; the model gets the new list, then its listeners
        // are told every row may have changed.
        allFiles.clear();
        ArrayList files = new ArrayList();
        ChequeBook.listFiles(new File(DbPatch.resolvePath("Report")), files);
        for(Iterator it=files.iterator();it.hasNext();)
        {
            File file = (File)it.next();
            if(allowedTypes.contains(ChequeUtils.getFileExtension(file)))
                allFiles.add(file);
        }

        model.setRows(allFiles);
        model.fireTableDataChanged();
    }
}
