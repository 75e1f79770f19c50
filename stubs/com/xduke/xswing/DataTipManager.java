/*
 * Small replacement for the outside xswing library, which no registry serves: written from its
 * callers. A registered list or table shows a cell's whole text as its tool tip when the cell
 * cuts the text off.
 */
package com.xduke.xswing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

public final class DataTipManager {

    private static final DataTipManager INSTANCE = new DataTipManager();

    private DataTipManager() {
    }

    public static DataTipManager get() {
        return INSTANCE;
    }

    public void register(final JList list) {
        list.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                Rectangle bounds = index < 0 ? null : list.getCellBounds(index, index);
                if (bounds == null || !bounds.contains(e.getPoint())) {
                    list.setToolTipText(null);
                    return;
                }
                Component cell = list.getCellRenderer().getListCellRendererComponent(list,
                        list.getModel().getElementAt(index), index, false, false);
                showTip(list, cell, bounds, list.getModel().getElementAt(index));
            }
        });
    }

    public void register(final JTable table) {
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                int row = table.rowAtPoint(p);
                int column = table.columnAtPoint(p);
                if (row < 0 || column < 0) {
                    table.setToolTipText(null);
                    return;
                }
                Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                showTip(table, cell, table.getCellRect(row, column, false), table.getValueAt(row, column));
            }
        });
    }

    private static void showTip(JComponent owner, Component cell, Rectangle bounds, Object value) {
        String text = cell instanceof JLabel ? ((JLabel) cell).getText() : (value == null ? null : value.toString());
        boolean cut = cell.getPreferredSize().width > bounds.width;
        owner.setToolTipText(cut && text != null && !text.isEmpty() ? text : null);
    }
}
