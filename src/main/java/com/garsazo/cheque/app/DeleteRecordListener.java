package com.garsazo.cheque.app;

import com.garsazo.cheque.model.ParticularsDao;
import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import javax.swing.JOptionPane;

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
                Connection conn = null;
                try {
                    conn = ConnectionManager.getConnection();
                    // All deletions share one connection and one commit after the loop; an
                    // exception ends the loop before the commit.
                    for (int x = 0; x < owner.dialog.selectedPayees.length; x++) {
                        Payee payee = owner.dialog.selectedPayees[x];
                        ParticularsDao dao = new ParticularsDao();
                        dao.delete(conn, payee);
                    }
                    conn.commit();
                    // Runs only after a successful commit; only the row at selectedIndex, the lowest
                    // selected index, is removed.
                    owner.particulars.remove(owner.selectedIndex);
                    owner.reload();
                } catch (SQLException sqle) {
                    JOptionPane.showMessageDialog(null, sqle.getMessage());
                } catch (InputException bxe) {
                    JOptionPane.showMessageDialog(null, bxe.getMessage());
                } finally {
                    if (conn != null) {
                        try {
                            conn.close();
                        } catch (SQLException closeEx) {
                            // a failure while closing is ignored
                        }
                    }
                }
            }
        }
    }

}
