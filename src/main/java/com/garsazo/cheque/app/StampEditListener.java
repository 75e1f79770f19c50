/*
 * Handles the edit-stamp button, which a double-click also triggers. It opens the text dialog
 * filled with the first selected stamp. If the user saves, it renames that stamp and updates its
 * row, unless another stamp already has the new name. The renamed object is then put back into the
 * panel's list at the selected index and the panel reloads. SQL and input errors are dropped
 * without a message.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.model.StampDao;
import com.garsazo.cheque.model.Folder;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class StampEditListener implements ActionListener {
    private StampPanel stampPanel;

    StampEditListener(final StampPanel stampPanel) {
        this.stampPanel = stampPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // A null or empty selection, or a first entry whose text is empty, counts as no selection.
        if (this.stampPanel.selectedStamps != null && this.stampPanel.selectedStamps.length > 0 && this.stampPanel.selectedStamps[0].toString().length() > 0) {
            final StampTextDialog stampTextDialog;
            stampTextDialog = new StampTextDialog(this.stampPanel.context, this.stampPanel.frame, this.stampPanel.context.messages, this.stampPanel.selectedStamps[0]);
            stampTextDialog.buildStampTextDialog();
            if (stampTextDialog.isSaved()) {
                try (final Connection connection = ConnectionManager.getConnection()) {
                    boolean unique = true;
                    if (this.stampPanel.stamps != null) {
                        for (final Folder folder : (ArrayList<Folder>) this.stampPanel.stamps) {
                            // A match on the edited stamp's own ID is not a duplicate, so saving
                            // an unchanged name succeeds. Renaming A to A passes, but renaming A
                            // to a name held by another ID fails.
                            if (folder.getName().equals(stampTextDialog.getStampText()) && folder.getId() != this.stampPanel.selectedStamps[0].getId()) {
                                unique = false;
                            }
                        }
                    }
                    if (unique) {
                        // The selected Folder is renamed in place before the update, so the new
                        // name stays on that object even if the update throws.
                        this.stampPanel.selectedStamps[0].setName(stampTextDialog.getStampText());
                        new StampDao().update(connection, this.stampPanel.selectedStamps[0]);
                    }
                    else {
                        final String[] messages = { this.stampPanel.context.messages.getText("ccFrame.duplicateRecord2") };
                        final MessageDialog messageDialog;
                        messageDialog = new MessageDialog(this.stampPanel.frame, this.stampPanel.context.messages, this.stampPanel.context.messages.getText("stampFrame.stamp"), this.stampPanel.context.messages.getText("stampFrame.stamp"), messages, null, IconLoader.loadIcon("images/info32.png"));
                        messageDialog.setVisible(true);
                    }
                    connection.commit();
                    connection.close();
                }
                catch (SQLException ex) {}
                catch (InputException ex2) {}
                // This runs whether the update or the duplicate branch was taken, and also after a
                // swallowed error.
                this.stampPanel.stamps.set(this.stampPanel.selectedIndex, this.stampPanel.selectedStamps[0]);
                this.stampPanel.reloadStamps();
            }
        }
    }
}
