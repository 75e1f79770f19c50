/*
 * Enter-key action for the audit code list. In load mode it clicks the list dialog's load button;
 * otherwise the key does nothing.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AuditCodeEnterAction extends AbstractAction {
    private AuditCodeListPanel panel;
    
    AuditCodeEnterAction(AuditCodeListPanel panel) {
        this.panel = panel;
    }
    
    public final void actionPerformed(ActionEvent e) {
        if (panel.dialog.loadMode) {
            panel.dialog.loadButton.doClick();
        }
    }
}
