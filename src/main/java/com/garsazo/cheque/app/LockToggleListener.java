/*
 * Locks and unlocks editing of a cheque's fields through a toggle button. Selecting the toggle
 * first reads the settings named SID5 and SID6 from the database. If SID5 holds a value and
 * MainFrame.busy is set, both values go to a password prompt. Otherwise a yes/no confirmation
 * about editing a printed cheque is shown. Accepting either dialog shows the unlocked icon and
 * enables the editing controls, while refusing clears the toggle again. Clearing the toggle shows
 * the locked icon and disables those controls.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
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
    private ChequeEditor frame;
    /** Toggle control that represents the edit lock. */
    private final JToggleButton lockButton;
    /** The template load button, unlocked and locked with the fields. */
    private final JButton loadButton;

    /**
     * Creates the listener to handle edit lock preferences.
     *
     * @param ownerRef owning cheque frame
     * @param lockButton toggle button used for locking edits
     */
    LockToggleListener(ChequeEditor ownerRef, JToggleButton lockButton, JButton loadButton) {
        frame = ownerRef;
        this.lockButton = lockButton;
        this.loadButton = loadButton;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (lockButton.isSelected()) {
            // blPass becomes true only when SID5 holds a non-empty value, and only then can the
            // password prompt be used.
            boolean blPass = false;
            String f = "";
            String l = "";
            // The connection is opened with try-with-resources, so it is closed whether the
            // settings load or fail.
            try (Connection c = ConnectionFactory.getConnection()) {
                AppPaths p = new AppPaths();
                p.setName("SID5");
                p.load(c);
                // An empty SID5 value skips reading SID6, so both f and l stay empty strings.
                if (p.getValue().length() > 0) {
                    f = p.getValue();
                    p.setName("SID6");
                    p.load(c);
                    l = p.getValue();
                    blPass = true;
                }
            } catch (ChequeException e) {
            } catch (SQLException e) {
            }
            // If the settings fail to load, the exceptions are swallowed, blPass stays false, and
            // the user gets the confirmation dialog instead.
            if (MainFrame.busy && blPass) {
                // The two stored values go to the prompt, which decides whether the user is
                // accepted.
                PasswordPromptDialog ld = new PasswordPromptDialog(frame, frame.messages,
                    f, l);
                ld.showDialog();
                if (ld.isAccepted()) {
                    lockButton.setIcon(ImageLoader.loadIcon("images/unlocked24.png"));
                    frame.editNumberButton.setEnabled(true);
                    // The template load button is unlocked with the fields, which is why this
                    // listener holds its own reference to it.
                    loadButton.setEnabled(true);
                    frame.calendarButton.setEnabled(true);
                    frame.payeeButton.setEnabled(true);
                    frame.newPayeeButton.setEnabled(true);
                    frame.loadParticularsButton.setEnabled(true);
                    frame.addParticularsButton.setEnabled(true);
                    frame.loadAuditCodeButton.setEnabled(true);
                    frame.addAuditCodeButton.setEnabled(true);
                    frame.englishButton.setEnabled(true);
                    frame.traditionalChineseButton.setEnabled(true);
                    frame.simplifiedChineseButton.setEnabled(true);
                    // Option boxes are enabled only for options that the cheque template supports.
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
                } else {
                    // Refusing the prompt clears the toggle again, so the button matches the
                    // controls, which stay locked.
                    lockButton.setSelected(false);
                }
            } else {
                // The confirmation text and title come from the message bundle under the
                // chequeFrame keys.
                ConfirmDialog cd = new ConfirmDialog(frame, frame.messages,
                    frame.messages.getString("chequeFrame.editPrintedCheque"), frame.messages.getString("chequeFrame.cheque"));
                // Only YES unlocks. Any other result, such as No or closing the dialog, clears the
                // toggle below.
                if (cd.showDialog() == JOptionPane.YES_OPTION) {
                    // This unlock sequence is the same as the one after the password prompt, so a
                    // change to one should be made to both.
                    lockButton.setIcon(ImageLoader.loadIcon("images/unlocked24.png"));
                    frame.editNumberButton.setEnabled(true);
                    loadButton.setEnabled(true);
                    frame.calendarButton.setEnabled(true);
                    frame.payeeButton.setEnabled(true);
                    frame.newPayeeButton.setEnabled(true);
                    frame.loadParticularsButton.setEnabled(true);
                    frame.addParticularsButton.setEnabled(true);
                    frame.loadAuditCodeButton.setEnabled(true);
                    frame.addAuditCodeButton.setEnabled(true);
                    frame.englishButton.setEnabled(true);
                    frame.traditionalChineseButton.setEnabled(true);
                    frame.simplifiedChineseButton.setEnabled(true);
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
                } else {
                    // This keeps the toggle matching the still-locked controls after the
                    // confirmation is declined.
                    lockButton.setSelected(false);
                }
            }
        } else {
            // Locking disables the cheque-defining controls but leaves the particulars, audit code
            // and remarks controls as they were.
            lockButton.setIcon(ImageLoader.loadIcon("images/locked24.png"));
            frame.editNumberButton.setEnabled(false);
            loadButton.setEnabled(false);
            frame.calendarButton.setEnabled(false);
            frame.payeeButton.setEnabled(false);
            frame.newPayeeButton.setEnabled(false);
            frame.englishButton.setEnabled(false);
            frame.traditionalChineseButton.setEnabled(false);
            frame.simplifiedChineseButton.setEnabled(false);
            // Only boxes the template supports are disabled here, so boxes for unsupported options
            // keep whatever state they already had.
            if (frame.chequeTemplate.hasCrossed())
                frame.crossedBox.setEnabled(false);
            if (frame.chequeTemplate.hasBearer())
                frame.bearerBox.setEnabled(false);
            if (frame.chequeTemplate.hasNonNegotiable())
                frame.payeeOnlyBox.setEnabled(false);
            if (frame.chequeTemplate.hasPayableOnDateOnly())
                frame.chequeCopyBox.setEnabled(false);
            if (frame.chequeTemplate.hasFirstPayeeOnly())
                frame.chequeStatusBox.setEnabled(false);
            if (frame.chequeTemplate.hasNotTransferable())
                frame.ownRemarksBox.setEnabled(false);
            // The four text fields are disabled every time, matching the four fields enabled in
            // each unlock path.
            frame.payeeField.setEnabled(false);
            frame.placeOfIssueField.setEnabled(false);
            frame.amountField.setEnabled(false);
            frame.extraField.setEnabled(false);
        }
    }
}
