/*
 * Type-to-find for the audit code chooser list. On each key release it lowercases the typed
 * character and selects the next entry whose lowercased name starts with it. It searches after the
 * current selection, then wraps from the top, and records the new index in the panel.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.ListModel;

import com.garsazo.cheque.report.AuditCode;

final class AuditCodeKeySearchListener extends KeyAdapter {
  private final JList list;
  
  private AuditCodeChooserPanel panel;
  
  public AuditCodeKeySearchListener(AuditCodeChooserPanel panel, JList list) {
    this.panel = panel;
    this.list = list;
  }
  
  // selects the next entry starting with the typed character, wrapping around
  @Override
  public final void keyReleased(KeyEvent event) {
    String theKey = String.valueOf(event.getKeyChar()).toLowerCase();
    ListModel listModel = this.list.getModel();
    int start = this.panel.selectedIndex;
    // From the last entry the search restarts at index 0. For example, with 5 entries and index 2
    // selected, typing scans indexes 3, 4, 0 and 1, so the current entry is never re-chosen and
    // nothing changes if no other entry matches.
    if (this.panel.selectedIndex == listModel.getSize() - 1)
      start = -1; 
    for (int i = start + 1; i < listModel.getSize(); i++) {
      String name = ((AuditCode)listModel.getElementAt(i)).getName()
        .toLowerCase();
      if (name != null && name.startsWith(theKey)) {
        this.list.clearSelection();
        this.list.setSelectedIndex(i);
        this.panel.selectedIndex = i;
        return;
      } 
    } 
    for (int j = 0; j < start; j++) {
      String name = ((AuditCode)listModel.getElementAt(j)).getName()
        .toLowerCase();
      if (name != null && name.startsWith(theKey)) {
        this.list.clearSelection();
        this.list.setSelectedIndex(j);
        this.panel.selectedIndex = j;
        return;
      } 
    } 
  }
}
