/*
 * When the "valid till" radio is selected, marks the template as expiring, enables the date button
 * and recalculates the next cheque. The stored expiry date is left as it is.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableDateListener implements ActionListener {
    EnableDateListener(IssueTemplateDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (this.dialog.validTillRadio.isSelected()) {
            this.dialog.template.setHasExpiry(true);
            this.dialog.pickDateButton.setEnabled(true);
            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
        }

    }

    private IssueTemplateDialog2 dialog;
}
