/*
 * Switches the owning frame's report panel to the "CURRENT" page on every item change, since the
 * event's selected or deselected state is not checked.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CurrentPageListener implements ItemListener {

    private ReportFrameInitializer parent;

    CurrentPageListener(ReportFrameInitializer parent) {
        this.parent = parent;
    } // end CurrentPageListener

    @Override
    public final void itemStateChanged(ItemEvent iev) {
        parent.frame.reportPanel.showPage("CURRENT");
    }

}
