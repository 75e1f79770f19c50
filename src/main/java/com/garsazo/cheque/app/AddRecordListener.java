package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.ConnectionManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import javax.swing.JOptionPane;

/**
 * Listens to the add action button.
 */
final class AddRecordListener implements ActionListener {

    /**
     * Owner panel.
     */
    private ParticularsListPanel owner;

    /**
     * Creates a new instance.
     *
     * @param aPanel    the particulars panel
     */
    AddRecordListener(ParticularsListPanel aPanel) {
        // The panel supplies the parent dialog, owner window, localizer and in-memory particulars
        // list used by the handler.
        owner = aPanel;
    }

    /**
     * Shows the particulars edit dialog.
     *
     * @param anArg0    the event
     */
    public final void actionPerformed(ActionEvent anArg0) {
        // A fresh Payee is handed to the dialog, so cancelling leaves nothing to discard.
        Payee payee = new Payee();
        ParticularEditDialog dialog = new ParticularEditDialog(owner.dialog, owner.owner,
            owner.dialog.strings, payee);
        dialog.showEditor();
        if (dialog.isSaved()) {
            try {
                // If getting the connection throws, the particular is not added to the list, but
                // reload below still runs.
                Connection conn = ConnectionManager.getConnection();
                try {
                    owner.particulars.add(dialog.getParticular());
                    conn.commit();
                } finally {
                    conn.close();
                }
            } catch (SQLException sqle) {
                // errors are reported to the user
                JOptionPane.showMessageDialog(null, sqle.getMessage(), null,
                    JOptionPane.ERROR_MESSAGE);
            }
            // Reloads after the catch, whether or not the commit succeeded.
            owner.reload();
        }
    }

}
