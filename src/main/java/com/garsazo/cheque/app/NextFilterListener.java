/*
 * Sets the owner frame's report settings to the "NEXT" date range on every item event from its
 * source, selected or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class NextFilterListener implements ItemListener {
    private ReportFrameInitializer owner;
    
    NextFilterListener(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
		this.owner.frame.settings.setDateRange("NEXT");
	}
}
