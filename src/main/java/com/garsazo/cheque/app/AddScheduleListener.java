/*
 * Adds a one-off schedule date to the template held by an IssueTemplateDialog2 when its button is
 * pressed. It refuses once the template holds 100 or more schedules. Otherwise it opens a date
 * chooser and warns about any date before the start of tomorrow. An accepted date is appended to
 * the template, the schedule combo is rebuilt from the template's list, the next cheque is
 * recalculated and a short confirmation splash is shown. The template is shared with the dialog
 * and the other listeners, so the change ends with recalculate followed by updateNextChequeLabel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DateChooserDialog;
import com.garsazo.cheque.ui.MessageSplash;

final class AddScheduleListener implements ActionListener {
    AddScheduleListener(IssueTemplateDialog2 dialog, JComboBox scheduleCombo) {
        this.dialog = dialog;
        this.scheduleCombo = scheduleCombo;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The cap is checked before the chooser opens, so at 100 stored schedules the user sees a
        // notice and no chooser.
        if (this.dialog.template.getSchedules().size() >= 100) {
            String[] messages;
            (messages = new String[1])[0] = this.dialog.bundle.getText("issueTemplateFrame.100schedule");
            ChequeRecord.showDialog(new JFrame(), this.dialog.bundle.getText("issueTemplateFrame.issueTemplate"), this.dialog.bundle.getText("tip.attention"), messages);
        } else {
            GregorianCalendar today = new GregorianCalendar();
            DateChooserDialog chooser;
            chooser = new DateChooserDialog(this.dialog.ownerFrame, today);
            chooser.hideClear(false);
            chooser.hideToday(false);
            int result;
            // Only a chooser result of 1 goes on; any other result leaves the template untouched.
            if ((result = chooser.showDialog()) == 1) {
                GregorianCalendar selected;
                // A null date from a confirmed chooser ends the action without a message.
                if ((selected = chooser.getSelectedDate()) == null) {
                    return;
                }

                // schedules must start tomorrow or later
                Calendar tomorrow;
                tomorrow = Calendar.getInstance();
                tomorrow.set(Calendar.HOUR_OF_DAY, 0);
                // At 15:30 on the 9th the cutoff becomes midnight starting the 10th.
                tomorrow.set(Calendar.MINUTE, 0);
                tomorrow.set(Calendar.SECOND, 0);
                tomorrow.set(Calendar.MILLISECOND, 0);
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                // The comparison is against the zeroed midnight instant, so a date exactly at that
                // midnight is not before it and passes.
                if (selected.before(tomorrow)) {
                    String[] messages;
                    (messages = new String[1])[0] = this.dialog.bundle.getText("issueTemplateFrame.earlierSchedule");
                    ChequeRecord.showDialog(new JFrame(), this.dialog.bundle.getText("issueTemplateFrame.issueTemplate"), this.dialog.bundle.getText("tip.attention"), messages);
                    return;
                }

                // The combo model is cleared and refilled from getSchedules rather than having one
                // item inserted, so the list shown follows the template's own order.
                this.dialog.template.addSchedule(selected.getTimeInMillis());
                ((DefaultComboBoxModel)this.scheduleCombo.getModel()).removeAllElements();
                ((DefaultComboBoxModel)this.scheduleCombo.getModel()).addAll(this.dialog.template.getSchedules());
                // Selection moves to the first entry of the rebuilt list, wherever the new date
                // landed.
                this.scheduleCombo.setSelectedIndex(0);
                // recalculate runs before updateNextChequeLabel so the label reads the refreshed
                // result.
                this.dialog.template.recalculate();
                this.dialog.updateNextChequeLabel();
                (new MessageSplash(this.dialog.ownerFrame, this.dialog.bundle.formatString("issueTemplateFrame.addSchedule", new String[]{ChequeUtils.formatCalendar(selected, MainFrame.dateFormatPattern)}))).start();
            }

        }
    }

    private IssueTemplateDialog2 dialog;
    private final JComboBox scheduleCombo;
}
