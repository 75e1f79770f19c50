/*
 * Puts the template into weekly repetition once its radio is selected. This mode's day and
 * interval combos are enabled, while the other pair and the one-off schedule combo and buttons are
 * disabled. The schedule combo's model is emptied, but the template's schedule list is kept. The
 * template's day index is then read from this mode's day combo, and the next cheque is
 * recalculated and shown. It mirrors MonthModeListener with "WEEK" in place of "MONTH".
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

final class WeekModeListener implements ItemListener {
    WeekModeListener(IssueTemplateDialog2 dialog, JRadioButton modeRadio, JComboBox dayCombo, JComboBox intervalCombo, JComboBox otherDayCombo, JComboBox otherIntervalCombo, JComboBox scheduleCombo, JButton addScheduleButton, JButton deleteScheduleButton) {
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
        // The radio check filters out the deselect event that arrives when another mode takes
        // over.
        if (this.modeRadio.isSelected()) {
            this.dialog.template.setRepeatMode("WEEK");
            this.dayCombo.setEnabled(true);
            this.intervalCombo.setEnabled(true);
            this.otherDayCombo.setEnabled(false);
            this.otherIntervalCombo.setEnabled(false);
            this.scheduleCombo.setEnabled(false);
            this.addScheduleButton.setEnabled(false);
            this.deleteScheduleButton.setEnabled(false);
            ((DefaultComboBoxModel)this.scheduleCombo.getModel()).removeAllElements();
            // Without this step, the template would keep a day index that was set under another
            // mode.
            this.dialog.template.setDayIndex(this.dayCombo.getSelectedIndex());
            this.dialog.template.recalculate();
            this.dialog.updateNextChequeLabel();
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
