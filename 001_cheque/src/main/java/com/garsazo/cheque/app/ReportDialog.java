/*
 * Shows saved cheque reports in a sortable table inside a modal dialog. The constructor wires
 * Escape and stores the owner and messages. buildTablePane then loads every report from the
 * database and builds the model and the table, with its key, mouse and selection listeners,
 * renderer and column widths. It returns the scroll pane to place in the dialog. reload re-queries
 * later and pushes the new rows into the same model, so it needs buildTablePane to have run first.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.FocusCellRenderer;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.SortableTableModel;
import com.garsazo.cheque.ui.TextUtils;

public final class ReportDialog extends JDialog {
	
	public ReportDialog(JFrame owner, Messages messages) {

		super(owner, "", true);

		JRootPane root = this.getRootPane();
		InputMap iMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		iMap.put(stroke, "escape");
		ActionMap aMap = root.getActionMap();
		aMap.put("escape", new ReportEscapeAction(this));
		
        // buildTablePane replaces this table with a new one.
        this.table = new ViewportFillTable(this, 0, 5);
		this.owner = owner;
		this.messages = messages;
		
	}
	
	public final FastScrollPane buildTablePane() {

		try{

		    Connection con = ConnectionManager.getConnection();
		    // A connection is opened for each load and closed after a successful one; on a failure
		    // the trace is printed and records keeps its previous value.
		    this.records = ChequeReport.loadAll(con);
		    con.close();
		}
		catch(SQLException se) {
		    se.printStackTrace();
		}
		catch(InputException ae) {
		    ae.printStackTrace();
		}
		// The table is given sortModel, which wraps model, so the view reads its rows through
		// sortModel while reload updates model.
		this.model    = new ReportTableModel(this.messages, this.records);
		this.sortModel    = new SortableTableModel(this.model);
		this.table = new FitViewportTable(this, 0, 5);
		// Registered before setModel, which rebuilds the columns inside this same column model, so
		// NameUpdater receives those column events.
		this.table.getColumnModel().addColumnModelListener(new NameUpdater(this, this.table));
		DataTipManager.get().register(this.table);
		{
			  ReportDialog parent = this;
        JTable jp = parent.table;
  
        // Enter on the table, or on any focused child of it, runs BatchLaunchAction.
        InputMap iMap = jp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        iMap.put(stroke, "Enter");
        ActionMap aMap = jp.getActionMap();
        aMap.put("Enter", new BatchLaunchAction(parent));
    }
		
		this.table.addKeyListener(new TypeAheadSearch(this, this.table));
		this.table.setRowHeight(22);
		this.table.setModel(this.sortModel);
		this.sortModel.setHeader(this.table.getTableHeader());
		// The initial sort is on column index 2, the date column.
		this.sortModel.setSortOrder(2, -1);
		this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Requires the owner to be a MainFrame; any other JFrame fails this cast.
		this.table.addMouseListener(new FrameMouseListener((MainFrame)this.owner));
		this.table.setShowGrid(false);
		
		Color colCenter = Color.WHITE;
		Color colCenterFrgrnd = Color.BLACK;
		Color rlAltColor1 = TextUtils.toColor("#E9E9E9");
		Color rlAltColor2 = Color.BLACK;
		Color slctnBgrndRow = TextUtils.toColor("#FFFFFF");
		Color slctnFrgrndRow = TextUtils.toColor("#112793");
		FocusCellRenderer colCentre = new FocusCellRenderer(colCenter, colCenterFrgrnd, rlAltColor1, rlAltColor2, slctnBgrndRow, slctnFrgrndRow, new int[]{SwingConstants.LEFT, SwingConstants.LEFT, 0});
		colCentre.setFocusEnabled(false);
		table.setDefaultRenderer(Object.class, colCentre);
		// Widths come from a string whose first character is skipped, e.g. ",120,200,150" gives
		// 120, 200 and 150. Columns beyond the list get 10, and a non-number throws
		// NumberFormatException. This runs after setModel because the columns exist only then.
		if(MainFrame.reportColumnWidths.length() > 0) {
 		    TableColumnModel tcm = table.getColumnModel();
 		    String[] widths = MainFrame.reportColumnWidths.substring(1).split(",");
 		    TableColumn nCol;

 	        for(int i = 0; i < tcm.getColumnCount(); i++) {
 	            nCol = tcm.getColumn(i);
 			    int width = 10;
 			    if(i < widths.length) width = Integer.parseInt(widths[i]);
 			    nCol.setPreferredWidth(width);
 		    }
 	    }
 	    selectionModel = table.getSelectionModel();
 	    selectionListener = new SelectionTracker2(this);
 	    selectionModel.addListSelectionListener(selectionListener);
 	    FastScrollPane tablePane = new FastScrollPane();
 	    
 	    tablePane.getViewport().setBackground(table.getBackground());
 	    tablePane.getViewport().add(this.table);
 	    return tablePane;
	}
	
	/**
	 * Replaces the rows in the existing model and fires a full data change; on a database or input
	 * failure nothing changes and the table keeps its previous rows.
	 */
	public final void reload() {
		 try {
           Connection con = ConnectionManager.getConnection();
        		records = ChequeReport.loadAll(con);
			      con.close();
			      this.model.setRows(records);
			      this.model.fireTableDataChanged();
        }
       catch(SQLException se) {

       }
       catch(InputException ae) {
        
       }
	}
	
	JFrame owner;
	JTable table;
	ReportTableModel model;
	private ListSelectionModel selectionModel;
	private SortableTableModel sortModel;
	private SelectionTracker2 selectionListener;
	Messages messages;
	public long[] recordIds;
	public String[] recordNames;
	private ArrayList records;
	int selectedIndex;

}
