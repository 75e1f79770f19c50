package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.dao.ChequeDao;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Deletes the selected cheque after rights, printed-cheque and confirmation checks, then credits a
 * tracked balance and records the deleted number for the account.
 */
final class DeleteChequeTask implements Runnable {
    private CommandDispatcher frame;
    
    DeleteChequeTask(CommandDispatcher paramActionCommandListener) {
        this.frame = paramActionCommandListener;
    }
    
    @Override
    public final void run() {
        this.frame.frame.selectionModel.setSelectionInterval(this.frame.frame.selectedRow, this.frame.frame.selectedRow);
        String[] arrayOfString;
        MessageDialog localMessageDialog;
        // selectedChequeId must not be null here; a blank id does nothing.
        if (this.frame.frame.selectedChequeId.trim().length() > 0) {
            // With login enabled only admins may delete; with login disabled anyone may.
            if (MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
                arrayOfString = new String[] { this.frame.frame.strings
                        .getString("ccFrame.noRight") };
                localMessageDialog = new MessageDialog(this.frame.frame,
                        this.frame.frame.strings,
                        this.frame.frame.strings.getString("ccFrame.functionAccess"),
                        this.frame.frame.strings.getString("ccFrame.functionAccess"),
                        arrayOfString, null, IconLoader.loadIcon("images/info32.png"));
                localMessageDialog.setVisible(true);
                return;
            }
            ConfirmDialog localConfirmDialog;
            try {
                Connection localConnection = ConnectionManager.getConnection();
                boolean bool = false;
                AppSettings localAppSettings = new AppSettings();
                localAppSettings.setKey("PRINTED_CANNOT_DELETE");
                localAppSettings.load(localConnection);
                // Only the exact value "TRUE" blocks deleting printed cheques; any other value
                // allows it.
                if (localAppSettings.getValue().equals("TRUE"))
                    bool = true;
                Cheque localCheque = new Cheque();
                localCheque.setId(Integer.parseInt(this.frame.frame.selectedChequeId));
                localCheque.save(localConnection);
                // The amount is read before deletion so it can be credited back afterwards.
                double d = localCheque.getAmount();
                if ((bool) && (localCheque.isPrinted())) {
                    arrayOfString = new String[] { this.frame.frame.strings
                            .getString("ccFrame.printedNotDelete") };
                    localMessageDialog = new MessageDialog(this.frame.frame,
                            this.frame.frame.strings,
                            this.frame.frame.strings.getString("ccFrame.delete"),
                            this.frame.frame.strings.getString("ccFrame.delete"),
                            arrayOfString, null, IconLoader.loadIcon("images/info32.png"));
                    localMessageDialog.setVisible(true);
                    return;
                }
                localConfirmDialog = new ConfirmDialog(this.frame.frame,
                        this.frame.frame.strings,
                        this.frame.frame.strings.getString("ccFrame.deleteConfirm"),
                        this.frame.frame.strings.getString("ccFrame.confirmation"));
                int i = localConfirmDialog.showAndGetChoice();
                // Choice 0 confirms; any other choice deletes nothing but still reaches the commit
                // and close below.
                if (i == 0) {
                    Cheque localCheque1 = new Cheque();
                    // The marker is removed so the folder text parses as a number, e.g. "1042
                    // [VOID]" gives "1042"; the stripped text stays in selectedFolder.
                    if (this.frame.frame.selectedFolder.indexOf(" [VOID]") >= 0)
                        this.frame.frame.selectedFolder = TextUtils.replace(
                                this.frame.frame.selectedFolder, " [VOID]", "");
                    // The cheque passed to delete carries only the number and account id, not the
                    // row id loaded above.
                    localCheque1
                            .setNumber(Long.parseLong(this.frame.frame.selectedFolder));
                    localCheque1.setActId(this.frame.frame.currentAccount
                            .getId());
                    Connection localConnection1 = localConnection;
                    Cheque localCheque2 = localCheque1;
                    ChequeDao localChequeDao = new ChequeDao();
                    localChequeDao.delete(
                            localConnection1, localCheque2);
                    new AuditLogEntry(
                            localConnection1,
                            "DELETE",
                            "CHEQUE",
                            localCheque2
                                    .getNumber()
                                    + "");
                    // Give the deleted amount back to a tracked balance
                    if (this.frame.frame.currentAccount.isBalanceTrack()) {
                        // For example a balance of 500.00 and an amount of 120.00 give 620.00.
                        this.frame.frame.currentAccount.setBalance(this.frame.frame.currentAccount.getBalance()
                                + d);
                        this.frame.frame.currentAccount.updateAccount(localConnection);
                    }
                    // Record the deleted cheque number for this account
                    AppSettings localAppSettings2 = new AppSettings();
                    localAppSettings2.setKey("DELETED_CHQ_NUM_"
                            + this.frame.frame.currentAccount.getId());
                    localAppSettings2.load(localConnection);
                    // Numbers build up as a comma-terminated list, e.g. "1040," becomes
                    // "1040,1042,".
                    String str2 = localAppSettings2.getValue() + this.frame.frame.selectedFolder + ",";
                    localAppSettings2.setValue(str2);
                    localAppSettings2.saveOrUpdate(localConnection);
                    this.frame.frame.reloadAccount(this.frame.frame.currentAccount);
                }
                // Commit is needed only when the connection is not in auto-commit mode.
                if (!localConnection.getAutoCommit())
                    localConnection.commit();
                localConnection.close();
            } catch (SQLException localSQLException) {
            } catch (InputException localInputException) {
            }
        }
    }
}
