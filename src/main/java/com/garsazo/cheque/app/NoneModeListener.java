/*
 * Switches the template to one-off schedules when its radio becomes selected. The repeat mode is
 * set to an empty string. Both pairs of day and interval combos are disabled and reset to their
 * first entry, and the schedule combo and its add and delete buttons are enabled. The schedule
 * combo is filled from the template's stored schedules, and the first one is selected when any
 * exist. Then the next cheque is recalculated. Any exception is printed, and the steps after the
 * failing one do not run.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

final class NoneModeListener implements ItemListener {
    NoneModeListener(IssueTemplateDialog2 dialog, JRadioButton modeRadio, JComboBox dayCombo, JComboBox intervalCombo, JComboBox otherDayCombo, JComboBox otherIntervalCombo, JComboBox scheduleCombo, JButton addScheduleButton, JButton deleteScheduleButton) {
        this.dialog = dialog;
        this.modeRadio = modeRadio;
        this.dayCombo = dayCombo;
        this.intervalCombo = intervalCombo;
        this.otherDayCombo = otherDayCombo;
        this.otherIntervalCombo = otherIntervalCombo;
        this.scheduleCombo = scheduleCombo;
        this.addScheduleButton = addScheduleButton;
        this.deleteScheduleButton = deleteScheduleButton;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (this.modeRadio.isSelected()) {
            try {
                this.dialog.template.setRepeatMode("");
                this.dayCombo.setEnabled(false);
                this.intervalCombo.setEnabled(false);
                // Resetting to index 0 means a later switch back to a repeating mode starts from
                // the first day and interval entry.
                this.dayCombo.setSelectedIndex(0);
                this.intervalCombo.setSelectedIndex(0);
                this.otherDayCombo.setEnabled(false);
                this.otherIntervalCombo.setEnabled(false);
                this.otherDayCombo.setSelectedIndex(0);
                this.otherIntervalCombo.setSelectedIndex(0);
                this.scheduleCombo.setEnabled(true);
                this.addScheduleButton.setEnabled(true);
                this.deleteScheduleButton.setEnabled(true);
                ((DefaultComboBoxModel)this.scheduleCombo.getModel()).addAll(this.dialog.template.getSchedules());
                // setSelectedIndex(0) on an empty model would throw, so selection is skipped when
                // there are no schedules.
                if (this.scheduleCombo.getModel().getSize() > 0) {
                    this.scheduleCombo.setSelectedIndex(0);
                }

                this.dialog.template.recalculate();
                this.dialog.updateNextChequeLabel();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private IssueTemplateDialog2 dialog;
    private final JRadioButton modeRadio;
    private final JComboBox dayCombo;
    private final JComboBox intervalCombo;
    private final JComboBox otherDayCombo;
    private final JComboBox otherIntervalCombo;
    private final JComboBox scheduleCombo;
    private final JButton addScheduleButton;
    private final JButton deleteScheduleButton;
}
