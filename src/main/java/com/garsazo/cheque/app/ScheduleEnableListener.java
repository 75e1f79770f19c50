/*
 * Mirrors one check box into a recurring template dialog. It pushes the ticked state into the
 * dialog's template and switches a set of schedule controls on or off. The constructor only stores
 * the dialog and fifteen components. itemStateChanged does all the work each time the box changes,
 * and it ends by recalculating the template and then refreshing the dialog's next-cheque label.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * The "create cheques automatically" box of the recurring template dialog: marks the template
 * active or not and enables the schedule controls only while it is ticked, the combos of the
 * chosen repeat mode only.
 */
final class ScheduleEnableListener implements ItemListener {
    /**
     * These fields hold references to the dialog's own live controls, so enabling or disabling
     * them here changes what the user sees.
     */
    private IssueTemplateDialog2 dialog;
    private final JCheckBox checkBox;
    private final JComboBox chequeBookBox;
    private final JRadioButton byMonthRadio;
    private final JRadioButton byWeekRadio;
    private final JRadioButton byCustomRadio;
    private final JComboBox monthDayCombo;
    private final JComboBox monthCombo;
    private final JComboBox dayOfWeekCombo;
    private final JComboBox weekCombo;
    private final JComboBox customScheduleCombo;
    private final JButton addScheduleButton;
    private final JButton deleteScheduleButton;
    private final JCheckBox printCheckBox;
    private final JCheckBox enabledCheckBox;
    private final JButton viewLogButton;

    ScheduleEnableListener(IssueTemplateDialog2 dialog, JCheckBox checkBox, JComboBox chequeBookBox,
            JRadioButton byMonthRadio, JRadioButton byWeekRadio, JRadioButton byCustomRadio,
            JComboBox monthDayCombo, JComboBox monthCombo, JComboBox dayOfWeekCombo, JComboBox weekCombo,
            JComboBox customScheduleCombo, JButton addScheduleButton, JButton deleteScheduleButton,
            JCheckBox printCheckBox, JCheckBox enabledCheckBox, JButton viewLogButton) {
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.chequeBookBox = chequeBookBox;
        this.byMonthRadio = byMonthRadio;
        this.byWeekRadio = byWeekRadio;
        this.byCustomRadio = byCustomRadio;
        this.monthDayCombo = monthDayCombo;
        this.monthCombo = monthCombo;
        this.dayOfWeekCombo = dayOfWeekCombo;
        this.weekCombo = weekCombo;
        this.customScheduleCombo = customScheduleCombo;
        this.addScheduleButton = addScheduleButton;
        this.deleteScheduleButton = deleteScheduleButton;
        this.printCheckBox = printCheckBox;
        this.enabledCheckBox = enabledCheckBox;
        this.viewLogButton = viewLogButton;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // The box's current selection is read instead of the event's state, so SELECTED and
        // DESELECTED events both give the same on or off value.
        boolean on = checkBox.isSelected();
        dialog.template.setActive(on);
        chequeBookBox.setEnabled(on);
        byMonthRadio.setEnabled(on);
        byWeekRadio.setEnabled(on);
        byCustomRadio.setEnabled(on);
        // Each mode's controls need the box ticked and their radio selected, read at this moment.
        // For example, ticked with byWeekRadio selected enables dayOfWeekCombo and weekCombo, and
        // disables the month combos, the custom combo and the add and delete buttons.
        monthDayCombo.setEnabled(on && byMonthRadio.isSelected());
        monthCombo.setEnabled(on && byMonthRadio.isSelected());
        dayOfWeekCombo.setEnabled(on && byWeekRadio.isSelected());
        weekCombo.setEnabled(on && byWeekRadio.isSelected());
        customScheduleCombo.setEnabled(on && byCustomRadio.isSelected());
        addScheduleButton.setEnabled(on && byCustomRadio.isSelected());
        deleteScheduleButton.setEnabled(on && byCustomRadio.isSelected());
        printCheckBox.setEnabled(on);
        // the failure alert box stays disabled, as the dialog builds it
        enabledCheckBox.setEnabled(false);
        viewLogButton.setEnabled(on);
        // Recalculation comes after setActive above, and the label refresh comes last, so both run
        // after the template has been updated.
        dialog.template.recalculate();
        dialog.updateNextChequeLabel();
    }
}
