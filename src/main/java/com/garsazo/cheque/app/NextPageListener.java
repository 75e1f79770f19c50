/*
 * Shows the "NEXT" page of the report panel on every item change; the event's selected or
 * deselected state is not checked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class NextPageListener implements ItemListener {

    private ReportFrameInitializer parent;

    NextPageListener(ReportFrameInitializer parent) {
        this.parent = parent;
    } // end NextPageListener

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        parent.frame.reportPanel.showPage("NEXT");
    }

}
