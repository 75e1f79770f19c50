package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * TruncatingTable
 */
public final class TruncatingTable extends JTable {

    /**
     * TruncatingTable constructor
     */
    public TruncatingTable() {
        super();
        configure();
    }

    /**
     * TruncatingTable constructor
     */
    public TruncatingTable(AbstractTableModel model) {
        super(model);
        configure();
    }

    /**
     * Shared by both constructors. Cell editors are set only for columns present now, so the
     * no-argument table gets none.
     */
    private void configure() {
        setGridColor(Color.WHITE);
        setRowHeight(ChequeUtils.scaleToScreen(20));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // add enter key to edit cell
        InputMap map = this.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Enter takes over the action the look and feel binds to F2, so Enter starts editing the
        // cell instead of moving to the next row.
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), map.get(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0)));

        JTableHeader header = this.getTableHeader();
        // Column order and widths are fixed, so view and model column indexes stay the same.
        header.setReorderingAllowed(false);
        header.setResizingAllowed(false);

        ChequeUtils.fitTableHeight(this, ChequeUtils.getGapSize());

        // set standard edit modal for cells
        TableColumnModel cm = getColumnModel();  // get all column
        for (int i = 0; i < cm.getColumnCount(); i++) {
            // go through each column one by one
            TableColumn tableColumn = cm.getColumn(i);
            // set that one will be of type TextCellEditor.
            tableColumn.setCellEditor(new TextCellEditor());
        }
    }

    /**
     * Shows the cell value as tooltip when it does not fit in the cell.
     */
    @Override
    public final String getToolTipText(MouseEvent evt) {
        String tipText = null;
        Point location = evt.getPoint();
        int row = this.rowAtPoint(location);
        int col = this.columnAtPoint(location);
        // Passing false gives the cell bounds without intercell spacing, the width the renderer
        // really gets.
        Rectangle rect = this.getCellRect(row, col, false);
        Object value = this.getValueAt(row, col);
        // Prepares the renderer as it is painted, so the measured width matches the text shown.
        Component component = this.prepareRenderer(this.getCellRenderer(row, col), row, col);
        // A tooltip appears only when the content is wider than the cell; null means no tooltip.
        if (component.getPreferredSize().width > rect.width)
            tipText = value.toString();

        return tipText;
    }
}
