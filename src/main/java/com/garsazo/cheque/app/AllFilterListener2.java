/*
 * Sets the owner frame's report settings to the "ALL" date range on every item event from its
 * source, selected or deselected.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AllFilterListener2 implements ItemListener {
    private ReportFrameInitializer owner;
    
    AllFilterListener2(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
		this.owner.frame.settings.setDateRange("ALL");
	}
}
