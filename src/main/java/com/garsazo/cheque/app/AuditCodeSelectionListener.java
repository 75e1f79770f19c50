/*
 * Copies the list's selection into the list dialog on each change. It replaces dialog.auditCodes
 * with a new array in list order and stores the smallest selected index, or -1 when nothing is
 * selected. The edit, mouse and Enter handlers read these values. When the panel has no codes the
 * event is ignored and the previous array stays.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.report.AuditCode;

final class AuditCodeSelectionListener implements ListSelectionListener {
    private AuditCodeListPanel panel;
    
    AuditCodeSelectionListener(AuditCodeListPanel panel) {
        this.panel = panel;
    }
    
    public final void valueChanged(ListSelectionEvent e) {
        if (panel.auditCodes.size() > 0) {
            Object[] auditCodes2 = panel.list.getSelectedValuesList().toArray();
            panel.dialog.auditCodes = new AuditCode[auditCodes2.length];
            for (int i = 0; i < auditCodes2.length; i++) {
                AuditCode auditCode = (AuditCode) auditCodes2[i];
                panel.dialog.auditCodes[i] = auditCode;
            }
            panel.selectedIndex = panel.list.getSelectedIndex();
        }
    }
}
