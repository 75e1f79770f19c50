/*
 * Removes the selected schedule after the user confirms. Nothing happens when the combo has no
 * selection or when the option dialog returns anything but 0. The template drops the schedule at
 * the combo's selected index and the combo is rebuilt from the template's list. The first entry is
 * reselected when any remain, and then the next cheque is recalculated.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

final class DeleteScheduleListener implements ActionListener {
    DeleteScheduleListener(IssueTemplateDialog2 dialog, JComboBox scheduleCombo) {
        this.dialog = dialog;
        this.scheduleCombo = scheduleCombo;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        OptionDialog confirmDialog;
        if (this.scheduleCombo.getSelectedIndex() >= 0 && (confirmDialog = new OptionDialog(this.dialog.ownerFrame, this.dialog.bundle, this.dialog.bundle.formatString("issueTemplateFrame.deleteSchedule", new String[]{(String)this.scheduleCombo.getSelectedItem()}), this.dialog.bundle.getText("issueTemplateFrame.confirmation"))).show() == 0) {
            // The combo index is used as the template's list index; the shown listeners fill the
            // combo from getSchedules in list order, which keeps the two aligned.
            this.dialog.template.removeSchedule(this.scheduleCombo.getSelectedIndex());
            ((DefaultComboBoxModel)this.scheduleCombo.getModel()).removeAllElements();
            ((DefaultComboBoxModel)this.scheduleCombo.getModel()).addAll(this.dialog.template.getSchedules());
            // On an emptied model, setSelectedIndex(0) would be out of range, so it is skipped.
            if (this.dialog.template.getSchedules().size() > 0) {
                this.scheduleCombo.setSelectedIndex(0);
            }

            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
        }

    }

    private IssueTemplateDialog2 dialog;
    private final JComboBox scheduleCombo;
}
