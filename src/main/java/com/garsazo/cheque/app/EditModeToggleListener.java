/*
 * Switches the cheque form between its voided and normal state when the check box is clicked, and
 * keeps the displayed balance in step with the amount. Voiding stores the current amount in
 * frame.previousAmount, adds it back to the balance and sets the amount to zero. Clearing the box
 * writes that stored amount back and subtracts it from the balance again, so it relies on an
 * earlier void having set previousAmount. Both paths end by redrawing the front preview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;

/**
 * Action listener that switches the cheque form between its normal and voided state.
 *
 */
final class EditModeToggleListener implements ActionListener {
    /** Parent cheque frame that provides access to the form fields. */
    private ChequeEditor frame;
    /** Toggle control that drives the mode. */
    private final JCheckBox modeCheckBox;
    /** Decimal format pattern used for amount updates. */
    private final String decimalPattern;

    /**
     * Creates the listener for the mode check box.
     *
     * @param ownerRef owning cheque frame
     * @param modeCheckBox toggle control that drives the mode
     * @param decimalPattern decimal format pattern used for amounts
     */
    EditModeToggleListener(ChequeEditor ownerRef, JCheckBox modeCheckBox, String decimalPattern) {
        frame = ownerRef;
        this.modeCheckBox = modeCheckBox;
        this.decimalPattern = decimalPattern;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (modeCheckBox.isSelected()) {
            // Voiding disables every control that defines the cheque itself, while the
            // particulars, audit code and remarks inputs stay editable.
            frame.cheque.setVoided(true);
            frame.editNumberButton.setEnabled(false);
            frame.calendarButton.setEnabled(false);
            frame.payeeButton.setEnabled(false);
            frame.newPayeeButton.setEnabled(false);
            frame.englishButton.setEnabled(false);
            frame.traditionalChineseButton.setEnabled(false);
            frame.simplifiedChineseButton.setEnabled(false);
            frame.crossedBox.setEnabled(false);
            frame.bearerBox.setEnabled(false);
            frame.payeeOnlyBox.setEnabled(false);
            frame.chequeCopyBox.setEnabled(false);
            frame.chequeStatusBox.setEnabled(false);
            frame.ownRemarksBox.setEnabled(false);
            frame.payeeField.setEnabled(false);
            frame.placeOfIssueField.setEnabled(false);
            frame.amountField.setEnabled(false);
            frame.extraField.setEnabled(false);
            frame.particularsField.setEnabled(true);
            frame.auditCodeField.setEnabled(true);
            frame.loadParticularsButton.setEnabled(true);
            frame.addParticularsButton.setEnabled(true);
            frame.loadAuditCodeButton.setEnabled(true);
            frame.addAuditCodeButton.setEnabled(true);
            frame.remarksField.setEnabled(true);
            frame.outstandingButton.setEnabled(false);
            frame.clearButton.setEnabled(false);
            // A new formatter is built from the pattern on each click, so the amount and balance
            // text always follow decimalPattern.
            DecimalFormat amountFormat = new DecimalFormat(decimalPattern);
            // The amount is captured here, before it is zeroed below, so that un-voiding can
            // restore it.
            frame.previousAmount = Double.parseDouble(frame.amountField.getText());
            // The balance changes only for accounts that track it; other accounts keep the balance
            // field unchanged.
            if (frame.account.isBalanceTracked()) {
                double bv = Double.parseDouble(frame.balanceField.getText());
                double av = frame.previousAmount;
                // The voided amount goes back into the balance; with a balance of 500.00 and an
                // amount of 120.00, the field shows 620.00.
                frame.balanceField.setText(amountFormat.format(bv + av));
                // The alert colour marks a balance that is still below zero after the change.
                if ((bv + av) < 0)
                    frame.balanceField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
                else
                    frame.balanceField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
            }
            // The amount is set to zero in both the cheque data and the field, so the preview and
            // any save see a zero amount.
            frame.cheque.setAmount(0.0);
            frame.amountField.setText(amountFormat.format(0L));
        } else {
            frame.cheque.setVoided(false);
            frame.outstandingButton.setEnabled(true);
            frame.clearButton.setEnabled(true);
            // On a printed cheque, the cheque-defining controls stay disabled, and only the
            // annotation controls and the two buttons above come back.
            if (!frame.cheque.isPrinted()) {
                frame.editNumberButton.setEnabled(true);
                frame.calendarButton.setEnabled(true);
                frame.payeeButton.setEnabled(true);
                frame.newPayeeButton.setEnabled(true);
                frame.englishButton.setEnabled(true);
                frame.traditionalChineseButton.setEnabled(true);
                frame.simplifiedChineseButton.setEnabled(true);
                // Each option box is enabled only if the cheque template supports that option, so
                // unsupported options stay greyed out.
                if (frame.chequeTemplate.hasCrossed())
                    frame.crossedBox.setEnabled(true);
                if (frame.chequeTemplate.hasBearer())
                    frame.bearerBox.setEnabled(true);
                if (frame.chequeTemplate.hasNonNegotiable())
                    frame.payeeOnlyBox.setEnabled(true);
                if (frame.chequeTemplate.hasPayableOnDateOnly())
                    frame.chequeCopyBox.setEnabled(true);
                if (frame.chequeTemplate.hasFirstPayeeOnly())
                    frame.chequeStatusBox.setEnabled(true);
                if (frame.chequeTemplate.hasNotTransferable())
                    frame.ownRemarksBox.setEnabled(true);
                frame.payeeField.setEnabled(true);
                frame.placeOfIssueField.setEnabled(true);
                frame.amountField.setEnabled(true);
                frame.extraField.setEnabled(true);
            }
            frame.loadParticularsButton.setEnabled(true);
            frame.addParticularsButton.setEnabled(true);
            frame.loadAuditCodeButton.setEnabled(true);
            frame.addAuditCodeButton.setEnabled(true);
            frame.particularsField.setEnabled(true);
            frame.auditCodeField.setEnabled(true);
            frame.remarksField.setEnabled(true);
            DecimalFormat amountFormat = new DecimalFormat(decimalPattern);
            // The stored amount is written back to the field first, because the balance step below
            // reads it from that field.
            frame.amountField.setText(amountFormat.format(frame.previousAmount));
            if (frame.account.isBalanceTracked()) {
                double bv = Double.parseDouble(frame.balanceField.getText());
                double av = Double.parseDouble(frame.amountField.getText());
                // Continuing the example, 620.00 minus the restored 120.00 brings the balance back
                // to 500.00.
                frame.balanceField.setText(amountFormat.format(bv - av));
                if ((bv - av) < 0)
                    frame.balanceField.setForeground(com.garsazo.cheque.ui.Theme.alertColor);
                else
                    frame.balanceField.setForeground(com.garsazo.cheque.ui.Theme.textColor);
            }
            // The cheque data gets the same restored amount, so the field and the data agree.
            frame.cheque.setAmount(frame.previousAmount);
        }
        // The front is redrawn with false, not with the full redraw that ReloadDataTask asks for
        // with true.
        frame.renderFront(false);
    }
}
