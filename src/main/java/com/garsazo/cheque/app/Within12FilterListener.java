/*
 * Sets the owner frame's report settings to the "WITHIN12" date range on every item event from its
 * source, selected or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Within12FilterListener implements ItemListener {
    private ReportFrameInitializer owner;
    
    Within12FilterListener(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
		this.owner.frame.settings.setDateRange("WITHIN12");
	}
}
