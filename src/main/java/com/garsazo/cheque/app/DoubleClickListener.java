/*
 * Turns a double click on the paper list into a call to the panel's edit action, but only when a
 * first selected record with non-empty text exists and the action is set.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter {
    private PaperListPanel panel;

    DoubleClickListener(PaperListPanel panel) {
        this.panel = panel;
    }

    /**
     * Single clicks do nothing. selectedRecords must not be null, because its length is read
     * without a guard.
     */
    @Override
    public final void mouseClicked(MouseEvent event) {
        // A double click reuses the edit action. 1001 is the ActionEvent.ACTION_PERFORMED id.
        if (event.getClickCount() == 2 && this.panel.selectedRecords.length > 0 && this.panel.selectedRecords[0].toString().length() > 0 && this.panel.editAction != null) {
            this.panel.editAction.actionPerformed(new ActionEvent(event.getSource(), 1001, "double-click"));
        }

    }
}
