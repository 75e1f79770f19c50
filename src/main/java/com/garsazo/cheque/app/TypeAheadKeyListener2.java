/*
 * Moves the table selection to the next row whose model column 1 text starts with the released
 * key's character, ignoring case, or sends focus to a search field when '/' is typed. It reads and
 * updates the owner's selectedIndex, the field SelectionTracker also maintains.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

final class TypeAheadKeyListener2 extends KeyAdapter {
  private final JTable table;
  
  private JTextField filterField;
  
  private PayeeListDialog owner;
  
  public TypeAheadKeyListener2(PayeeListDialog owner, JTable table, JTextField filterField) {
    this.owner = owner;
    this.table = table;
    this.filterField = filterField;
  }
  
  @Override
  public final void keyReleased(KeyEvent event) {
    String typed = String.valueOf(event.getKeyChar()).toLowerCase();
    // '/' moves focus to the search field
    if (typed.equals("/")) {
      // The given filter field takes priority; without one, the owner's searchField receives
      // focus.
      if (this.filterField != null) {
        this.filterField.requestFocus();
      } else {
        this.owner.searchField.requestFocus();
      } 
      return;
    } 
    TableModel tableModel = this.table.getModel();
    // Scanning starts after the current row; on the last row, start becomes -1 so the scan begins
    // at row 0. With 5 rows and row 2 selected, rows 3 and 4 are tried, then 0 and 1, and row 2
    // itself is never retested.
    int start = this.owner.selectedIndex;
    if (this.owner.selectedIndex == tableModel.getRowCount() - 1)
      start = -1; 
    // search from the row after the current one, then wrap around to the top
    for (int row = start + 1; row < this.table.getRowCount(); row++) {
      // View rows are converted to model rows so that sorting or filtering does not misalign the
      // match.
      String value = (String)tableModel.getValueAt(this.table.convertRowIndexToModel(row), 1);
      if (value != null)
        value = value.toLowerCase();
      if (value != null && value.startsWith(typed)) {
        // Clearing both the row and column selection leaves only the found row selected.
        this.table.getSelectionModel().clearSelection();
        this.table.getColumnModel().getSelectionModel().clearSelection();
        this.table.setRowSelectionInterval(row, row);
        this.owner.selectedIndex = row;
        return;
      } 
    } 
    for (int row = 0; row < start; row++) {
      String value = (String)tableModel.getValueAt(this.table.convertRowIndexToModel(row), 1);
      if (value != null)
        value = value.toLowerCase();
      if (value != null && value.startsWith(typed)) {
        this.table.getSelectionModel().clearSelection();
        this.table.getColumnModel().getSelectionModel().clearSelection();
        this.table.setRowSelectionInterval(row, row);
        this.owner.selectedIndex = row;
        return;
      } 
    } 
  }
}
