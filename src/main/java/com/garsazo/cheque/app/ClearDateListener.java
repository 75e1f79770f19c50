/*
 * When the "never" radio is selected, removes the template's expiry: the flag is cleared, the date
 * fields are emptied, the expiry is set to the epoch, the date button is disabled and the next
 * cheque is recalculated.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;

final class ClearDateListener implements ActionListener {
    ClearDateListener(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (this.dialog.neverRadio.isSelected()) {
            this.dialog.template.setHasExpiry(false);
            this.dialog.yearField.setText("");
            this.dialog.monthField.setText("");
            this.dialog.dayField.setText("");
            // A zero timestamp falls under the one-day threshold that DatePickerListener2 reads as
            // no date set.
            this.dialog.template.setExpiryDate(new Timestamp(0L));
            this.dialog.pickDateButton.setEnabled(false);
            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
        }

    }

    private IssueTemplateDialog2 dialog;
}
