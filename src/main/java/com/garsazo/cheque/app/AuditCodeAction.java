package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

/**
 * Action on selection of audit code grouping option.
 */
final class AuditCodeAction implements ActionListener {
    /**
     * The owner of the action.
     */
    private ChequeRegisterLoader owner;

    /**
     * The button action associated with the action handler.
     */
    private final JRadioButton radioButton;

    AuditCodeAction(ChequeRegisterLoader task, JRadioButton button) {
        owner = task;
        radioButton = button;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The grouping changes only while this button is selected. Clicking it again just stores
        // the same value.
        if (radioButton.isSelected()) {
            owner.frame.model.setAuditBy("AUDIT_CODE");
        }
    }
}
