package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.Messages;

/**
 * Dispatches the menu and toolbar commands of the cheque frame to deferred tasks.
 *
 */
public final class ChequeActionDispatcher implements ActionListener {
    /** Frame whose actions are dispatched from this class. */
    ChequeFrame frame;
    /** Message bundle for localized labels. */
    Messages toolkitSource;
    /** Window or dialog associated with this dispatcher. */
    JFrame parentWindow;

    /**
     * Dispatches actions for the cheque frame based on the command string.
     *
     * @param ae event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Each command is queued with invokeLater, so its task runs after the current event has
        // finished on the event dispatch thread. Unknown commands are ignored.
        final String aCommand = ae.getActionCommand();
        try {
            if (aCommand.equals("CLOSE")) {
                SwingUtilities.invokeLater(new CloseWindowTask(this));
            } else if (aCommand.equals("NEW")) {
                SwingUtilities.invokeLater(new NewChequeTask(this));
            } else if (aCommand.equals("PREV")) {
                SwingUtilities.invokeLater(new FirstChequeTask(this));
            } else if (aCommand.equals("NEXT")) {
                SwingUtilities.invokeLater(new LastChequeTask(this));
            } else if (aCommand.equals("SAVE")) {
                SwingUtilities.invokeLater(new SaveChequeTask(this));
            } else if (aCommand.indexOf("CHANGE_COLOR-") >= 0) {
                SwingUtilities.invokeLater(new ColorChangeTask(this, aCommand));
            } else if (aCommand.equals("PRINT")) {
                SwingUtilities.invokeLater(new PrintChequeTask(this));
            } else if (aCommand.equals("PRINT_DUPLEX")) {
                SwingUtilities.invokeLater(new PrintChequeValidator(this));
            } else if (aCommand.equals("ORDER")) {
                SwingUtilities.invokeLater(new StatusBarLogTask(this));
            } else if (aCommand.equals("CONTACT")) {
                SwingUtilities.invokeLater(new ContactDialogTask(this));
            }
        } catch (Exception exc) {
            // Only errors raised while creating or queuing a task land here. A failure inside a
            // task happens later, outside this block.
            exc.printStackTrace();
        }
    }

    /**
     * The parent window becomes the source of close events, and the bundle supplies labels to the
     * tasks.
     */
    public ChequeActionDispatcher(ChequeFrame frame, JFrame parent,
        Messages bundle) {
        this.frame = frame;
        parentWindow = parent;
        toolkitSource = bundle;
    }
}
