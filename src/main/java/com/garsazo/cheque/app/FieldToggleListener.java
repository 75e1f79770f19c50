/*
 * Keeps an account's overdraft setting in step with a check box. Checking it turns overdraft on
 * and enables the credit-limit field. Unchecking it turns overdraft off, disables the field, sets
 * the stored credit limit to 0.0 and shows zero in the field through the shared format.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

final class FieldToggleListener implements ItemListener
{
    private AccountDialog settings;
    private final JCheckBox checkBox;
    private final JTextField amountField;
    private final DecimalFormat format;
    
    FieldToggleListener(final AccountDialog settings, final JCheckBox checkBox, final JTextField amountField, final DecimalFormat format) {
        this.settings = settings;
        this.checkBox = checkBox;
        this.amountField = amountField;
        this.format = format;
    }
    
    @Override
    public final void itemStateChanged(final ItemEvent itemEvent) {
        if (this.checkBox.isSelected()) {
            this.settings.account.setOverdraft(true);
            this.amountField.setEnabled(true);
        }
        else {
            this.settings.account.setOverdraft(false);
            this.amountField.setEnabled(false);
            // Zeroing the limit means that checking the box again starts from zero instead of from
            // the earlier amount.
            this.settings.account.setCreditLimit(0.0);
            this.amountField.setText(format.format(0L));
        }
    }
}
