package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Keeps the payee display flag in the settings of the owner's frame matching one check box.
 */
final class ParentModeToggleListener implements ItemListener {

    private PaymentVoucherReportBuilder owner;
    private final JCheckBox checkBox;

    /**
     * Constructs a listener for the specified parent check box.
     *
     * @param owner the report builder panel
     * @param checkBox the flag check box
     */
    ParentModeToggleListener(final PaymentVoucherReportBuilder owner, final JCheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    /**
     * Updates the display flag for the associated parent option.
     * <p>
     * When the check box is selected, the flag is set. Otherwise the flag is cleared.
     *
     * @param event the item event signalling a state change
     */
    @Override
    public final void itemStateChanged(final ItemEvent event) {
        // The flag is read from the box, not from the event, so selection and deselection events
        // both leave it matching the box.
        if (checkBox.isSelected()) {
            (owner.frame).settings.setShowPayee(true);
        } else {
            (owner.frame).settings.setShowPayee(false);
        }
    }
}
