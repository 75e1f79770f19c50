package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Keeps the status column flag matching its check box. It is one of the seven flags checked when
 * saving, so at least one of them must stay set.
 */
final class StatusColumnToggleListener implements ItemListener {

    private ReportFrameInitializer owner;
    private final JCheckBox checkBox;

    /**
     * Constructs a listener for the specified column check box.
     *
     * @param owner the report initializer
     * @param checkBox the column check box
     */
    StatusColumnToggleListener(final ReportFrameInitializer owner, final JCheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    /**
     * Updates the display flag for the associated column.
     * <p>
     * When the column check box is selected, the display flag for the associated column is set. Otherwise the display flag is
     * cleared.
     *
     * @param event the item event signalling a state change
     */
    @Override
    public final void itemStateChanged(final ItemEvent event) {
        // The box state is read rather than the event, so both selection and deselection leave the
        // flag matching the box.
        if (checkBox.isSelected()) {
            (owner.frame.settings).setShowStatus(true);
        } else {
            (owner.frame.settings).setShowStatus(false);
        }
    }
}
