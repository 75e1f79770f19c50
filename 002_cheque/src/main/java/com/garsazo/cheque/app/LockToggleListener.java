package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JToggleButton;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.AppPaths;

/**
 * Action listener that toggles the cheque edit lock and enables controls.
 *
 */
final class LockToggleListener implements ActionListener {
    /** Parent chequeframe that provides access to the form fields. */
    private ChequeFrame frame;
    /** Toggle control that represents the edit lock. */
    private final JToggleButton lockButton;

    /**
     * Creates the listener to handle edit lock preferences.
     *
     * @param ownerRef owning cheque frame
     * @param lockButton toggle button used for locking edits
     */
    LockToggleListener(ChequeFrame ownerRef, JToggleButton lockButton) {
        frame = ownerRef;
        this.lockButton = lockButton;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Selecting the button asks to unlock, which takes either a login or a confirmation.
        // Deselecting locks again with no check.
        if (lockButton.isSelected()) {
            boolean blPass = false;
            // Both stay empty if the lookup fails. blPass becomes true only when the first stored
            // value is non-empty.
            String f = "";
            String l = "";
            // Stored values are read by name, and the second is read only when the first is
            // non-empty. Errors are swallowed and leave blPass false.
            try {
                Connection c = ConnectionFactory.getConnection();
                AppPaths p = new AppPaths();
                p.setName("SID5");
                p.load(c);
                if (p.getValue().length() > 0) {
                    f = p.getValue();
                    p.setName("SID6");
                    p.load(c);
                    l = p.getValue();
                    blPass = true;
                }
                c.close();
            } catch (ChequeException e) {
            } catch (SQLException e) {
            }
            // A login is required only when passwords are enabled globally and a stored value was
            // found. Otherwise, including after a lookup error, a confirmation is asked instead.
            if (MainFrame.passwordEnabled && blPass) {
                LoginDialog ld = new LoginDialog(frame, frame.saveWindowSize,
                    f, l);
                ld.showDialog();
                // Success unlocks the same set of controls as the confirmation branch below, so
                // the two lists must stay in step.
                if (ld.isAuthenticated()) {
                    lockButton.setIcon(ImageLoader.loadIcon("images/unlocked24.png"));
                    frame.buildForm.setEnabled(true);
                    frame.dateButton.setEnabled(true);
                    frame.payeeButton.setEnabled(true);
                    frame.savePayeeButton.setEnabled(true);
                    frame.loadParticularsButton.setEnabled(true);
                    frame.addParticularsButton.setEnabled(true);
                    frame.loadAuditCodeButton.setEnabled(true);
                    frame.addAuditCodeButton.setEnabled(true);
                    frame.englishRadio.setEnabled(true);
                    frame.chineseRadio.setEnabled(true);
                    frame.simplifiedChineseRadio.setEnabled(true);
                    if (frame.chequeFormat.supportsCrossed())
                        frame.crossedBox.setEnabled(true);
                    if (frame.chequeFormat.supportsBearer())
                        frame.bearerBox.setEnabled(true);
                    if (frame.chequeFormat.supportsPayeeOnly())
                        frame.payeeOnlyBox.setEnabled(true);
                    if (frame.chequeFormat.supportsReversed())
                        frame.reversedBox.setEnabled(true);
                    if (frame.chequeFormat.supportsNonNegotiable())
                        frame.nonNegotiableBox.setEnabled(true);
                    if (frame.chequeFormat.supportsAltered())
                        frame.alteredBox.setEnabled(true);
                    frame.payeeField.setEnabled(true);
                    frame.issueField.setEnabled(true);
                    frame.amountField.setEnabled(true);
                    frame.customField.setEnabled(true);
                } else {
                    // A failed or cancelled login unselects the button so it matches the
                    // still-locked form.
                    lockButton.setSelected(false);
                }
            } else {
                ConfirmDialog cd = new ConfirmDialog(frame, frame.saveWindowSize,
                    frame.saveWindowSize.getString("chequeFrame.editPrintedCheque"), frame.saveWindowSize.getString("chequeFrame.cheque"));
                // Only choice 0 of the confirmation unlocks.
                if (cd.showDialog() == 0) {
                    lockButton.setIcon(ImageLoader.loadIcon("images/unlocked24.png"));
                    frame.buildForm.setEnabled(true);
                    frame.dateButton.setEnabled(true);
                    frame.payeeButton.setEnabled(true);
                    frame.savePayeeButton.setEnabled(true);
                    frame.loadParticularsButton.setEnabled(true);
                    frame.addParticularsButton.setEnabled(true);
                    frame.loadAuditCodeButton.setEnabled(true);
                    frame.addAuditCodeButton.setEnabled(true);
                    frame.englishRadio.setEnabled(true);
                    frame.chineseRadio.setEnabled(true);
                    frame.simplifiedChineseRadio.setEnabled(true);
                    if (frame.chequeFormat.supportsCrossed())
                        frame.crossedBox.setEnabled(true);
                    if (frame.chequeFormat.supportsBearer())
                        frame.bearerBox.setEnabled(true);
                    if (frame.chequeFormat.supportsPayeeOnly())
                        frame.payeeOnlyBox.setEnabled(true);
                    if (frame.chequeFormat.supportsReversed())
                        frame.reversedBox.setEnabled(true);
                    if (frame.chequeFormat.supportsNonNegotiable())
                        frame.nonNegotiableBox.setEnabled(true);
                    if (frame.chequeFormat.supportsAltered())
                        frame.alteredBox.setEnabled(true);
                    frame.payeeField.setEnabled(true);
                    frame.issueField.setEnabled(true);
                    frame.amountField.setEnabled(true);
                    frame.customField.setEnabled(true);
                } else {
                    lockButton.setSelected(false);
                }
            }
        } else {
            // Locking disables the content fields, but the particulars and audit-code buttons that
            // unlocking enabled stay enabled.
            lockButton.setIcon(ImageLoader.loadIcon("images/locked24.png"));
            frame.buildForm.setEnabled(false);
            frame.dateButton.setEnabled(false);
            frame.payeeButton.setEnabled(false);
            frame.savePayeeButton.setEnabled(false);
            frame.englishRadio.setEnabled(false);
            frame.chineseRadio.setEnabled(false);
            frame.simplifiedChineseRadio.setEnabled(false);
            // Only option boxes the format supports are disabled. Unsupported boxes keep their
            // current state.
            if (frame.chequeFormat.supportsCrossed())
                frame.crossedBox.setEnabled(false);
            if (frame.chequeFormat.supportsBearer())
                frame.bearerBox.setEnabled(false);
            if (frame.chequeFormat.supportsPayeeOnly())
                frame.payeeOnlyBox.setEnabled(false);
            if (frame.chequeFormat.supportsReversed())
                frame.reversedBox.setEnabled(false);
            if (frame.chequeFormat.supportsNonNegotiable())
                frame.nonNegotiableBox.setEnabled(false);
            if (frame.chequeFormat.supportsAltered())
                frame.alteredBox.setEnabled(false);
            frame.payeeField.setEnabled(false);
            frame.issueField.setEnabled(false);
            frame.amountField.setEnabled(false);
            frame.customField.setEnabled(false);
        }
    }
}
