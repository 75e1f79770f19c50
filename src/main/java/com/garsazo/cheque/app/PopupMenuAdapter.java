package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows the export popup menu below the clicked button
public final class PopupMenuAdapter extends MouseAdapter {

    private MainFrame frame;

    public PopupMenuAdapter(MainFrame frame) {
        this.frame = frame;
    }

    public final void mousePressed(MouseEvent mouseEvent) {
        // Only the left button opens the menu. The y offset is in the button's coordinates, so the
        // menu opens 54 pixels below its top edge.
        if (mouseEvent.getButton() == MouseEvent.BUTTON1) {
            // The menu is rebuilt on every press, before it is shown.
            frame.buildExportMenu(); // Build the export menu dynamically
            frame.popupMenu.show(mouseEvent.getComponent(), 0, 54); // Show popup menu below the clicked component
        }
    }

    public final void mouseReleased(MouseEvent mouseEvent) {
    }
}
