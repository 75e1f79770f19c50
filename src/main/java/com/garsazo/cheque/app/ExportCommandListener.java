/*
 * Turns export menu actions on the deposit list dialog into CustomerExportTask runs.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ExportCommandListener implements ActionListener {

    ExportCommandListener(final DepositListDialog frame) {
        this.frame = frame;
    }

    @Override
	public final void actionPerformed(final ActionEvent ev) {
        final String command = ev.getActionCommand();

        try {
            // Any command containing "EXPORT_CUSTOMER" qualifies. invokeLater queues the task on
            // the event dispatch thread, so it starts after this handler returns.
            if (command.indexOf("EXPORT_CUSTOMER") >= 0) {
                SwingUtilities.invokeLater(new CustomerExportTask(this, command));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CustomerExportTask reads the dialog's state through this field.
     */
    DepositListDialog frame;
}
