/*
 * Copies the list's current selection into owner.codes, replacing the array on each change, and
 * stores the lowest selected index, which is -1 when nothing is selected. Nothing runs while
 * auditCodes is empty, so the blank row never becomes a chosen code.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.AuditCode;

final class AuditCodeChooserSelectionListener implements ListSelectionListener {
  private AuditCodeChooserPanel panel;
  
  AuditCodeChooserSelectionListener(AuditCodeChooserPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public final void valueChanged(ListSelectionEvent e) {
    if (this.panel.auditCodes.size() > 0) {
      Object[] objs = this.panel.list.getSelectedValuesList().toArray();
      this.panel.owner.codes = new AuditCode[objs.length];
      for (int i = 0; i < objs.length; i++) {
        AuditCode namedRecord = (AuditCode)objs[i];
        this.panel.owner.codes[i] = namedRecord;
      } 
      this.panel.selectedIndex = this.panel.list.getSelectedIndex();
    } 
  }
}
