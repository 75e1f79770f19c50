/*
 * After the user confirms, marks every book in the panel's books array as DELETED and saves them
 * all in one database transaction. Nothing is touched unless the confirmation dialog returns 0.
 * Each book is then unlocked and, only if the unlock succeeds, given the new status and saved on
 * the shared connection. The saves are committed together, and the panel is reloaded whether they
 * succeed or fail.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class DeleteSelectedListener implements ActionListener
{
    private ChequeBookPanel panel;

    DeleteSelectedListener(ChequeBookPanel p)
    {
        panel = p;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // A null or empty books array makes the press do nothing, not even show the dialog.
        if ((panel.books != null) && (panel.books.length > 0))
        {
            int           i;
            Connection    connection = null;
            OptionDialog  dialog;
            Exception     failure = null;

            dialog = new OptionDialog(panel.frame, panel.owner.messages,
                panel.owner.messages.getString("accountFrame.deleteAccountConfirmation"),
                panel.owner.messages.getString("accountFrame.remove"));
            dialog.enableDelete();
            // 0 is treated as the confirming choice; any other result leaves the books as they
            // are.
            if (dialog.show() == 0)
            {
                try
                {
                    connection = DatabaseManager.getConnection();
                    for (i = 0; i < panel.books.length; i++)
                    {
                        // A book that cannot be unlocked is skipped and the loop goes on with the
                        // rest.
                        if (panel.books[i].unlock(panel.frame, panel.owner.messages))
                        {
                            panel.books[i].setStatus("DELETED");
                            panel.books[i].save(connection);
                        }
                    }

                    connection.commit();
                    // Closing right after the commit tells the finally block that no rollback is
                    // needed.
                    connection.close();
                }
                catch (SQLException | AppException e2)
                {
                    failure = e2;
                }
                finally
                {
                    // Also reached after success, when isClosed is true and nothing more is done.
                    // After a failure the connection is still open, so the saves made so far are
                    // rolled back before closing. Errors from rollback or close are ignored, so
                    // the reload below still runs.
                    if (connection != null)
                    {
                        try
                        {
                            if (!connection.isClosed())
                            {
                                connection.rollback();
                                connection.close();
                            }
                        }
                        catch (SQLException e4)
                        {}
                    }
                }

                // The reload runs whether or not the saving code threw; a failure is shown first,
                // once the changes are rolled back.
                if (failure != null)
                {
                    JOptionPane.showMessageDialog(panel.frame, failure.getMessage());
                }
                panel.reload();
            }
        }
    }
}
