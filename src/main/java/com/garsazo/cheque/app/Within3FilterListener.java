/*
 * Sets the owner frame's report settings to the "WITHIN3" date range on every item event from its
 * source, selected or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class Within3FilterListener implements ItemListener {
    private ReportFrameInitializer owner;
    
    Within3FilterListener(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
		this.owner.frame.settings.setDateRange("WITHIN3");
	}
}
