/*
 * Enter action for the audit code list: in load mode it clicks the chooser's load button; in other
 * modes it does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeChooserEnterAction extends AbstractAction {
  private AuditCodeChooserPanel panel;
  
  AuditCodeChooserEnterAction(AuditCodeChooserPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    if (this.panel.owner.loadMode)
      this.panel.owner.loadButton.doClick(); 
  }
}
