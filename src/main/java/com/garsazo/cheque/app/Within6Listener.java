/*
 * Shows the "WITHIN6" page of the report panel on every item change; the event's selected or
 * deselected state is not checked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Within6Listener implements ItemListener {

    private ReportFrameInitializer parent;

    Within6Listener(ReportFrameInitializer parent) {
        this.parent = parent;
    } // end Constructor

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        parent.frame.reportPanel.showPage("WITHIN6");
    }
}
