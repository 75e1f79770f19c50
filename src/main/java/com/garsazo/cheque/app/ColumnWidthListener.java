/*
 * Reacts to column width changes in one table by building a comma-separated list of every column's
 * width and passing it to persistColumnWidths. It ignores the other column model events.
 */
package com.garsazo.cheque.app;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

class ColumnWidthListener implements TableColumnModelListener {

  private JTable table;

  public ColumnWidthListener(JTable t) {
    table = t;
  }

  @Override public void columnAdded(TableColumnModelEvent event) {
  }

  @Override public void columnRemoved(TableColumnModelEvent event) {
  }

  @Override public void columnMoved(TableColumnModelEvent event) {
  }

  @Override public void columnMarginChanged(ChangeEvent event) {

    TableColumnModel colModel = table.getColumnModel();
    int cIndex = colModel.getColumnCount();
    // The string starts and ends with a comma, so three columns of 80, 120 and 60 pixels give
    // ",80,120,60,".
    String widthStr = ",";
    for (int i = 0; i < cIndex; i++) {
      widthStr = widthStr + colModel.getColumn(i).getWidth() + ",";
    }

    persistColumnWidths(widthStr);
  }

  @Override public void columnSelectionChanged(ListSelectionEvent event) {
  }

  public void persistColumnWidths(String selection) {
  }
}
