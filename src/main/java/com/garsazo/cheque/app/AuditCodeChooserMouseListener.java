/*
 * Turns a double-click on the audit code list into a click on the load button in load mode, or on
 * the edit button otherwise. It does nothing when no codes are loaded or when the first selected
 * code's text is empty.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AuditCodeChooserMouseListener extends MouseAdapter {
  private AuditCodeChooserPanel panel;
  
  AuditCodeChooserMouseListener(AuditCodeChooserPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e) {
    if (this.panel.auditCodes.size() > 0 && e.getClickCount() == 2) {
      if (this.panel.owner.codes[0].toString().length() > 0) {
        if (this.panel.owner.loadMode) {
          this.panel.owner.loadButton.doClick();
        } else {
          this.panel.editButton.doClick();
        } 
      } else {
        return;
      } 
    } else {
      return;
    } 
  }
}
