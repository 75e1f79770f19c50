/*
 * Turns a double-click on the stamp list into a click on the panel's edit button, so editing
 * follows the button's path. It does so only when the selection's first entry has non-empty text.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StampMouseListener extends MouseAdapter {
    private StampPanel stampPanel;

    StampMouseListener(final StampPanel stampPanel) {
        this.stampPanel = stampPanel;
    }

    @Override
    public final void mouseClicked(final MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2 && this.stampPanel.selectedStamps != null && this.stampPanel.selectedStamps.length > 0 && this.stampPanel.selectedStamps[0].toString().length() > 0) {
            this.stampPanel.editButton.doClick();
        }
    }
}
