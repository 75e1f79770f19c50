/*
 * Handles the add-stamp button. It opens a text dialog and, if the user saves, checks the entered
 * name against the panel's stamp list in memory. A new name gets a fresh ID, is inserted as a
 * stamp row and is appended to that list; an existing name brings up a duplicate message instead.
 * All work shares one connection, which is committed, then rolled back and closed in finally.
 * Errors appear in a message dialog, and the panel reloads from the database afterwards.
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

final class StampAddListener implements ActionListener {
    private StampPanel stampPanel;

    StampAddListener(final StampPanel stampPanel) {
        this.stampPanel = stampPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final StampTextDialog stampTextDialog;
        stampTextDialog = new StampTextDialog(this.stampPanel.context, this.stampPanel.frame, this.stampPanel.context.messages);
        stampTextDialog.buildStampTextDialog();
        if (stampTextDialog.isSaved()) {
            Connection connection = null;
            try {
                connection = ConnectionManager.getConnection();
                // unique stays true only if no stamp name equals the entered text. The check is
                // case-sensitive, and the loop scans every entry without breaking.
                boolean unique = true;
                if (this.stampPanel.stamps != null) {
                    for (final Folder folder : (ArrayList<Folder>) this.stampPanel.stamps) {
                        if (folder.getName().equals(stampTextDialog.getStampText())) {
                            unique = false;
                        }
                    }
                }
                if (unique) {
                    final Folder stamp = new Folder();
                    // The ID is looked up with the key STAMP on the same connection, so it belongs
                    // to the transaction committed below.
                    stamp.setId(ChequeAppUtils.lookupId(connection, "STAMP"));
                    stamp.setName(stampTextDialog.getStampText());
                    new StampDao().insert(connection, stamp);
                    // Adding to the list in memory lets later duplicate checks see the new stamp
                    // even before reloadStamps replaces the list.
                    this.stampPanel.stamps.add(stamp);
                }
                else {
                    final String[] messages = { this.stampPanel.context.messages.getText("ccFrame.duplicateRecord1") };
                    final MessageDialog messageDialog;
                    messageDialog = new MessageDialog(this.stampPanel.frame, this.stampPanel.context.messages, this.stampPanel.context.messages.getText("stampFrame.stamp"), this.stampPanel.context.messages.getText("stampFrame.stamp"), messages, null, IconLoader.loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                }
                // The commit also runs on the duplicate path, where nothing was written.
                connection.commit();
            }
            catch (SQLException ex) {
                this.showError(ex);
            }
            catch (InputException ex2) {
                this.showError(ex2);
            }
            finally {
                if (connection != null) {
                    try {
                        // After a successful commit a rollback has nothing to undo; it only
                        // discards an insert when an exception skipped the commit. Failures while
                        // rolling back or closing are ignored.
                        connection.rollback();
                    }
                    catch (SQLException ex3) {}
                    try {
                        connection.close();
                    }
                    catch (SQLException ex4) {}
                }
            }
            // The reload runs even after an SQL or input error above has been shown.
            this.stampPanel.reloadStamps();
        }
    }

    private void showError(final Exception ex) {
        // String.valueOf turns a null exception message into the text null, so the dialog always
        // gets a non-null line.
        final String[] messages = { String.valueOf(ex.getMessage()) };
        new MessageDialog(this.stampPanel.frame, this.stampPanel.context.messages, this.stampPanel.context.messages.getText("stampFrame.stamp"), this.stampPanel.context.messages.getText("stampFrame.stamp"), messages, null, IconLoader.loadIcon("images/info32.png")).setVisible(true);
    }
}
