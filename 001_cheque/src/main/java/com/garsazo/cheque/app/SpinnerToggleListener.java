/*
 * Enables a spinner while its check box is ticked; unticking resets and disables it and clears the
 * leading-zero setting on the owner dialog's account.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;

/**
 * ItemListener to toggle the spinner active state.
 */
final class SpinnerToggleListener implements ItemListener {
    
    /** Parent dialog. */
    private AccountDialog owner;
    
    /** Check box marker. */
    private final JCheckBox checkBox;
    
    /** Spinner to de/activate. */
    private final JSpinner spinner;
    
    /** Constructs a SpinnerToggleListener object. */
    SpinnerToggleListener(final AccountDialog owner, final JCheckBox checkBox, final JSpinner leadSpinner) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.spinner = leadSpinner;
    }

    /** {@inheritDoc} */
    @Override
    public final void itemStateChanged(final ItemEvent e) {
        if (this.checkBox.isSelected()) {
            this.spinner.setEnabled(true);
        } else {
            // Unticked, the spinner shows 1 again and the account's leading-zero value becomes -1;
            // the account is read from the owner at event time, so it is whichever account the
            // dialog holds then.
            this.spinner.setValue(1);
            this.spinner.setEnabled(false);
            this.owner.account.setLeadingZero(-1);
        }
    }
}
