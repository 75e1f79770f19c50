package com.garsazo.cheque.app;

import com.garsazo.cheque.model.ParticularsDao;
import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Listens to the delete action button.
 */
final class DeleteRecordListener implements ActionListener {

    /**
     * Owner panel.
     */
    private ParticularsListPanel owner;

    /**
     * Creates a new instance.
     *
     * @param aPanel    the particulars panel
     */
    DeleteRecordListener(ParticularsListPanel aPanel) {
        owner = aPanel;
    }

    /**
     * Removes the selected particular(s).
     *
     * @param anArg0    the event
     */
    public final void actionPerformed(ActionEvent anArg0) {
        // Stays null until the list fires its first selection event, so nothing is deleted before
        // a row has been picked.
        if (owner.dialog.selectedPayees != null) {
            ConfirmDialog dialog = new ConfirmDialog(owner.owner, owner.dialog.strings,
                owner.dialog.strings.getText("particularsFrame.deleteParticularsConfirmation"),
                    owner.dialog.strings.getText("particularsFrame.confirmation"));
            // Choice 0 is the affirmative button of the confirm dialog.
            if (dialog.showAndGetChoice() == 0) {
                try {
                    Connection conn = ConnectionManager.getConnection();
                    // All deletions share one connection and one commit after the loop; an
                    // exception ends the loop before the commit.
                    for (int x = 0; x < owner.dialog.selectedPayees.length; x++) {
                        Payee payee = owner.dialog.selectedPayees[x];
                        ParticularsDao dao = new ParticularsDao();
                        dao.delete(conn, payee);
                    }
                    conn.commit();
                    conn.close();
                } catch (SQLException sqle) {
                    // errors are ignored
                } catch (InputException bxe) {
                    // errors are ignored
                }
                // Runs after the catch, so the in-memory entry is removed whatever the database
                // outcome; only the row at selectedIndex, the lowest selected index, is removed.
                owner.particulars.remove(owner.selectedIndex);
                owner.reload();
            }
        }
    }

}
