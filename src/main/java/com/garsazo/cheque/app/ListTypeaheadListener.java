/*
 * Type-ahead for a JList of AuditCode items: on each key release it selects the next item whose
 * lower-cased name starts with the typed character. The search runs forward from the owner panel's
 * selectedIndex, wraps round to the start, and stores the new index back on the panel.
 */
package com.garsazo.cheque.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.ListModel;

import com.garsazo.cheque.report.AuditCode;

final class ListTypeaheadListener
  extends KeyAdapter
{
  private final JList list;
  private AuditCodeListPanel owner;
  
  public ListTypeaheadListener(AuditCodeListPanel auditCodeListPanel, JList list)
  {
    this.owner = auditCodeListPanel;
    this.list = list;
  }
  
  public final void keyReleased(KeyEvent event)
  {
    String wakeup = String.valueOf(event.getKeyChar()).toLowerCase();
    ListModel model = this.list.getModel();
    
    int startIndex = this.owner.selectedIndex;
    // At the last item the search starts over at index 0, and the wrap loop below then runs no
    // times.
    if (this.owner.selectedIndex == model.getSize() - 1) {
      startIndex = -1;
    }
    // Example: with 5 items, index 2 selected and key b, it checks 3 and 4, then 0 and 1; the
    // current item is skipped, so repeated presses cycle through the matches.
    for (int index = startIndex + 1; index < model.getSize(); index++)
    {
      String name;
      if (((name = ((AuditCode)model.getElementAt(index)).getName().toLowerCase()) != null) && (name.startsWith(wakeup)))
      {
        this.list.clearSelection();
        this.list.setSelectedIndex(index);
        this.owner.selectedIndex = index;
        return;
      }
    }
    for (int index = 0; index < startIndex; index++) {
      String name;
      if (((name = ((AuditCode)model.getElementAt(index)).getName().toLowerCase()) != null) && (name.startsWith(wakeup)))
      {
        this.list.clearSelection();
        this.list.setSelectedIndex(index);
        this.owner.selectedIndex = index;
        return;
      }
    }
  }
}
