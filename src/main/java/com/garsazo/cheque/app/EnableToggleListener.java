/*
 * Action listener for the balance-tracking check box of an account dialog. Ticking the box turns
 * balance tracking on in the dialog's account and enables both buttons and checkBox. Clearing it
 * turns tracking off, disables those controls, unticks checkBox and resets amountField to zero in
 * the given number format. In both branches amountField ends up disabled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

final class EnableToggleListener implements ActionListener {
    private final JCheckBox checkBox;
    private final JButton secondButton;
    private final JButton firstButton;
    private final JTextField valueField;
    private final DecimalFormat format;
    private AccountDialog panel;
    private final JTextField amountField;
    private final JCheckBox enableBox;

    EnableToggleListener(AccountDialog panel, JCheckBox enableBox, JButton firstButton, JButton secondButton, JTextField valueField, JCheckBox checkBox, JTextField amountField, DecimalFormat format) {
        this.panel = panel;
        this.enableBox = enableBox;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.valueField = valueField;
        this.checkBox = checkBox;
        this.amountField = amountField;
        this.format = format;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (this.enableBox.isSelected()) {
            this.panel.account.setBalanceTrack(true);
            this.firstButton.setEnabled(true);
            this.secondButton.setEnabled(true);
            // valueField follows the box only for a new book (id -1). Otherwise its enabled state is
            // left as it is.
            if (this.panel.account.getId() == -1L) {
                this.valueField.setEnabled(true);
            }

            this.checkBox.setEnabled(true);
            // amountField stays disabled even when tracking is switched on.
            this.amountField.setEnabled(false);
            this.panel.repaint();
        } else {
            this.panel.account.setBalanceTrack(false);
            this.firstButton.setEnabled(false);
            this.secondButton.setEnabled(false);
            if (this.panel.account.getId() == -1L) {
                this.valueField.setEnabled(false);
            }

            this.checkBox.setEnabled(false);
            // Unticking here sends no ActionEvent to checkBox's own action listeners, because
            // setSelected on a Swing button fires only item and change events.
            this.checkBox.setSelected(false);
            this.amountField.setEnabled(false);
            // format.format(0L) writes zero in the dialog's number pattern; for example, a pattern
            // with two decimals gives "0.00".
            this.amountField.setText(this.format.format(0L));
            this.panel.repaint();
        }

    }
}
