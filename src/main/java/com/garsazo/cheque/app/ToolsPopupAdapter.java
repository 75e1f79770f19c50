package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows the report popup menu below the clicked button
public final class ToolsPopupAdapter extends MouseAdapter {

    private MainFrame frame;

    public ToolsPopupAdapter(MainFrame frame) {
        this.frame = frame;
    }

    public final void mousePressed(MouseEvent mouseEvent) {
        // Only the left button opens the menu. The y offset is in the button's coordinates, so the
        // menu opens 54 pixels below its top edge.
        if (mouseEvent.getButton() == MouseEvent.BUTTON1) {
            // This shares frame.popupMenu with the export menu, so the report entries are rebuilt
            // before every show.
            frame.buildReportMenu(); // Build the report menu dynamically
            frame.popupMenu.show(mouseEvent.getComponent(), 0, 54); // Show popup menu below the clicked component
        }
    }

    public final void mouseReleased(MouseEvent mouseEvent) {
    }
}
