package com.garsazo.cheque.io;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <p>A <code>TooltipTable</code> class extends <code>JTable</code> by
 * providing a tooltip to indicate the full text in case of truncation.
 * </p>
 *
 */

public final class TooltipTable extends JTable {

	// -------------------------------------------------------------------------

    /**
	 * Creates a default TableModel and initializes the table.
	 */
	public TooltipTable() {
  		super();
  		initTable();
 	}

 	// -------------------------------------------------------------------------

	/**
	 * Initializes a tooltip table.
	 * @param tm
	 */
    public TooltipTable(AbstractTableModel tm) {
		super(tm);
        initTable();
    }

    // -------------------------------------------------------------------------

    /**
     * Initializes the tooltip table.
     */
    private void initTable() {
    	setGridColor(Color.WHITE);
    	setRowHeight(com.garsazo.cheque.ui.ChequeUtils.scaleToScreen(20));
    	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// enforce <ENTER> key to be equivalent like <F2> key, but only when in table
		InputMap im = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Enter is given whatever action F2 has in this input map when the table is built. This
		// replaces the default Enter action.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			im.get(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0)));

		JTableHeader header = getTableHeader();
		// Users can neither move nor resize columns.
		header.setReorderingAllowed(false);
		header.setResizingAllowed(false);

		com.garsazo.cheque.ui.ChequeUtils.fitTableHeight(this, com.garsazo.cheque.ui.ChequeUtils.getGapSize());

		TableColumnModel columnModel = getColumnModel();
		// Only the columns present now get the text editor. Columns created later by a model
		// change keep the default editor.
		for(int cnt=0; cnt<columnModel.getColumnCount(); cnt++) {
	  	  TableColumn column = columnModel.getColumn(cnt );
 	  	  column.setCellEditor(new TextCellEditor());
  		}
    }

    // -------------------------------------------------------------------------

    /**
     * Gets the tooltip text.
     * @param mouseEvent
     * @return text
     */
    public final String getToolTipText(MouseEvent mouseEvent) {
        String text = null;

		Point point = mouseEvent.getPoint();
		int row = rowAtPoint(point);
		int col = columnAtPoint(point);

		Rectangle rect = getCellRect(row, col, false);
		Object object = getValueAt(row, col);

		TableCellRenderer cr = getCellRenderer(row, col);
		Component component = prepareRenderer(cr, row, col);

		int width = rect.width;

		// Text is returned only when the renderer's preferred width is wider than the cell, which
		// means the content is truncated. A null return shows no tooltip.
		if (component.getPreferredSize().width > width) {
			text = object.toString();
		}

		return text;
    }

}
