/*
 * Prints the cheque whose id the frame holds as selected, after a rights check and up to three
 * confirmation prompts. It opens one connection, builds a Cheque from that id and calls save on
 * it, and builds a Template from the current account's template id and calls insert on it. A
 * single flag tracks whether printing goes ahead, and any prompt answered with a choice other than
 * 0 clears it. Afterwards a printed cheque is updated and committed. SQL and input failures are
 * shown through showError, and the connection is closed in every case.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class PrintChequeTask implements Runnable {
    private CommandDispatcher frame;
    
    PrintChequeTask(CommandDispatcher paramActionCommandListener) {
        this.frame = paramActionCommandListener;
    }
    
    @Override
    public final void run() {
        // Collapses the selection to the one selected row, so the table shows which cheque is
        // being printed.
        this.frame.frame.selectionModel.setSelectionInterval(this.frame.frame.selectedRow, this.frame.frame.selectedRow);
        String[] arrayOfString;
        MessageDialog localMessageDialog;
        // A blank or whitespace-only id skips everything, including the rights check.
        if (this.frame.frame.selectedChequeId.trim().length() > 0) {
            // With login enabled, a non-admin user gets the no-right message and the method
            // returns before any connection is opened.
            if (MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
                arrayOfString = new String[] { this.frame.frame.resourceBundle
                        .getString("ccFrame.noRight") };
                localMessageDialog = new MessageDialog(this.frame.frame,
                        this.frame.frame.resourceBundle,
                        this.frame.frame.resourceBundle.getString("ccFrame.functionAccess"),
                        this.frame.frame.resourceBundle.getString("ccFrame.functionAccess"),
                        arrayOfString, null, com.garsazo.cheque.ui.IconLoader.loadIcon("images/info32.png"));
                localMessageDialog.setVisible(true);
                return;
            }
            boolean bool;
            String str;
            ConfirmDialog localConfirmDialog2;
            Connection localConnection = null;
            try {
                localConnection = ConnectionManager.getConnection();
                Cheque localCheque = new Cheque();
                localCheque.setId(Long.parseLong(this.frame.frame.selectedChequeId));
                localCheque.save(localConnection);
                Template localTemplate = new Template();
                localTemplate.setRowId(this.frame.frame.currentAccount
                        .getTemplateId());
                localTemplate.insert(localConnection);
                // The go-ahead flag: each prompt below runs only while it is still true, so the
                // first refusal skips the remaining prompts.
                bool = true;
                if ((localCheque.isPrinted()) && (bool)) {
                    ConfirmDialog localConfirmDialog1 = new ConfirmDialog(
                            this.frame.frame,
                            this.frame.frame.resourceBundle,
                            this.frame.frame.resourceBundle.getString("chequeFrame.printAlready"),
                            this.frame.frame.resourceBundle.getString("chequeFrame.cheque"));
                    // Only choice 0 keeps the flag set; any other answer cancels the print.
                    int i = localConfirmDialog1.showAndGetChoice();
                    if (i != 0)
                        bool = false;
                }
                if ((bool) && (localCheque.isVoided())) {
                    localConfirmDialog2 = new ConfirmDialog(
                            this.frame.frame,
                            this.frame.frame.resourceBundle,
                            this.frame.frame.resourceBundle.getString("chequeFrame.printVoid"),
                            this.frame.frame.resourceBundle.getString("chequeFrame.cheque"));
                    int j = localConfirmDialog2.showAndGetChoice();
                    if (j != 0)
                        bool = false;
                }
                // Ask for confirmation when required fields are left empty
                if ((bool) && ((com.garsazo.cheque.app.MainFrame.initialized)
                        || (com.garsazo.cheque.app.MainFrame.printPreview)
                        || (com.garsazo.cheque.app.MainFrame.autoRefresh))) {
                    // Collects the labels of the empty fields, comma-joined. For example, with the
                    // initialized and autoRefresh flags set, a date of 0 ms and an amount of 0.0
                    // give the date label, then ", ", then the amount label.
                    str = "";
                    // A date counts as empty when its time is exactly 0 ms; a payee counts as
                    // empty when it is blank after trimming.
                    if ((com.garsazo.cheque.app.MainFrame.initialized)
                            && (localCheque.getDate().getTime() == 0L)) {
                        if (str.length() > 0)
                            str = str + ", ";
                        str = str
                                + this.frame.frame.resourceBundle
                                        .getString("chequeFrame.date");
                    }
                    if ((com.garsazo.cheque.app.MainFrame.printPreview)
                            && (localCheque.getPayee().trim().length() == 0)) {
                        if (str.length() > 0)
                            str = str + ", ";
                        str = str
                                + this.frame.frame.resourceBundle
                                        .getString("chequeFrame.payee");
                    }
                    if ((com.garsazo.cheque.app.MainFrame.autoRefresh)
                            && (localCheque.getAmount() == 0.0D)) {
                        if (str.length() > 0)
                            str = str + ", ";
                        str = str
                                + this.frame.frame.resourceBundle
                                        .getString("chequeFrame.amount");
                    }
                    if (str.length() > 0) {
                        String str1;
                        // A comma means more than one field was added, so the plural "areEmpty"
                        // text is used; a single field gets "isEmpty".
                        if (str.indexOf(",") >= 0)
                            str1 = str + " " + this.frame.frame.resourceBundle.getString("chequeFrame.areEmpty");
                        else
                            str1 = str + " " + this.frame.frame.resourceBundle.getString("chequeFrame.isEmpty");
                        ConfirmDialog localConfirmDialog3 = new ConfirmDialog(
                                this.frame.frame,
                                this.frame.frame.resourceBundle,
                                str1,
                                this.frame.frame.resourceBundle.getString("chequeFrame.cheque"));
                        if (localConfirmDialog3.showAndGetChoice() != 0)
                            bool = false;
                    }
                }
                if (bool)
                    localCheque.printChecked(localTemplate);
                // isPrinted is checked whether or not printing ran, so a cheque that was already
                // printed is still updated and committed when the user declines to reprint it.
                if (localCheque.isPrinted()) {
                    localCheque.update(localConnection);
                    // JDBC rejects commit on an auto-commit connection, so commit is called only
                    // when auto-commit is off.
                    if (!localConnection.getAutoCommit())
                        localConnection.commit();
                }
            } catch (SQLException localSQLException) {
                localSQLException.printStackTrace();
                showError(localSQLException);
            } catch (InputException localInputException) {
                localInputException.printStackTrace();
                showError(localInputException);
            } finally {
                // Closing happens on success and on every caught failure; a failed close is only
                // logged.
                if (localConnection != null) {
                    try {
                        localConnection.close();
                    } catch (SQLException localCloseException) {
                        localCloseException.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows the exception's message in a dialog; String.valueOf turns a null message into the text
     * "null".
     */
    private void showError(Exception paramException) {
        MessageDialog localMessageDialog = new MessageDialog(this.frame.frame,
                this.frame.frame.resourceBundle,
                this.frame.frame.resourceBundle.getString("chequeFrame.cheque"),
                this.frame.frame.resourceBundle.getString("chequeFrame.cheque"),
                new String[] { String.valueOf(paramException.getMessage()) }, null,
                com.garsazo.cheque.ui.IconLoader.loadIcon("images/info32.png"));
        localMessageDialog.setVisible(true);
    }
}
