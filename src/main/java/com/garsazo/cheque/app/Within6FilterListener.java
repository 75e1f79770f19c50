/*
 * Sets the owner frame's report settings to the "WITHIN6" date range on every item event from its
 * source, selected or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Within6FilterListener implements ItemListener {
    private ReportFrameInitializer owner;
    
    Within6FilterListener(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
		this.owner.frame.settings.setDateRange("WITHIN6");
	}
}
