/*
 * Handles the delete-stamp button. After a confirmation, it deletes every selected stamp in one
 * transaction, then removes the entry at the panel's selected index from the list in memory and
 * reloads the panel. SQL and input errors are caught with no message, and the list update and
 * reload still run.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.StampDao;
import com.garsazo.cheque.model.Folder;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class StampDeleteListener implements ActionListener {
    private StampPanel stampPanel;

    StampDeleteListener(final StampPanel stampPanel) {
        this.stampPanel = stampPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Goes ahead only when a selection exists, its first entry has non-empty text and the
        // confirmation returns choice 0.
        if (this.stampPanel.selectedStamps != null && this.stampPanel.selectedStamps.length > 0 && this.stampPanel.selectedStamps[0].toString().length() > 0 && new ConfirmDialog(this.stampPanel.frame, this.stampPanel.context.messages, this.stampPanel.context.messages.getText("stampFrame.deleteStampConfirmation"), this.stampPanel.context.messages.getText("stampFrame.confirmation")).showAndGetChoice() == 0) {
            try {
                final Connection connection = ConnectionManager.getConnection();
                try {
                    for (int i = 0; i < this.stampPanel.selectedStamps.length; ++i) {
                        new StampDao().delete(connection, this.stampPanel.selectedStamps[i]);
                    }
                    connection.commit();
                }
                finally {
                    connection.close();
                }
            }
            catch (SQLException ex) {}
            catch (InputException ex2) {}
            // Only the single entry at selectedIndex is removed, even when several stamps were
            // deleted.
            this.stampPanel.stamps.remove(this.stampPanel.selectedIndex);
            if (this.stampPanel.stamps.size() == 0) {
                // A blank Folder keeps the list non-empty, like the placeholder that
                // createListPane shows for an empty list.
                this.stampPanel.stamps.add(new Folder());
            }
            this.stampPanel.reloadStamps();
        }
    }
}
