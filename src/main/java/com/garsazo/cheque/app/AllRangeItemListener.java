package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sets the range to "ALL" on any state change, including deselection. After deselection, the newly
 * selected button's listener determines the final value.
 */
final class AllRangeItemListener implements ItemListener {

    private ReportFrameInitializer owner;

    /**
     * Constructs a listener for the specified radio control.
     *
     * @param owner the report initializer
     */
    AllRangeItemListener(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    /**
     * Updates the object property.
     * <p>
     * On any state change of the radio button, the date range is set to all.
     *
     * @param event the item event signalling a state change
     */
    @Override
    public final void itemStateChanged(final ItemEvent event) {
        (owner.frame.settings).setDateRange("ALL");
    }
}
