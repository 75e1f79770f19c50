/*
 * Collapses the payee selection to its lowest index, opens PayeeEditDialog on selectedPayees[0]
 * and, on confirmation, writes the edited payee into the customer view's payee list and reloads
 * it. A cancelled dialog or an empty selection leaves the list unchanged.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Edits the first selected payee through PayeeEditDialog; only admins may when login is enabled.
 */
final class EditItemTask implements Runnable {
    private CommandDispatcher dispatcher;
    
    EditItemTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    @Override
    public final void run() {
        // A null sessionStore skips the rights check, so editing is allowed.
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] message = new String[] { this.dispatcher.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog messageDialog = new MessageDialog(
                    this.dispatcher.frame, this.dispatcher.frame.strings,
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    this.dispatcher.frame.strings.getString("ccFrame.functionAccess"),
                    message, null, IconLoader.loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
            return;
        }
        if ((this.dispatcher.frame.customerView.selectedPayees != null)
                && (this.dispatcher.frame.customerView.selectedPayees.length > 0)) {
            // Only the lowest selected row stays selected, which matches the single payee passed
            // to the dialog.
            this.dispatcher.frame.customerView.selectionModel.setSelectionInterval(
                    this.dispatcher.frame.customerView.selectionModel.getMinSelectionIndex(),
                    this.dispatcher.frame.customerView.selectionModel.getMinSelectionIndex());
            PayeeEditDialog payeeDialog = new PayeeEditDialog(
                    this.dispatcher.frame.customerView, this.dispatcher.frame,
                    this.dispatcher.frame.strings,
                    this.dispatcher.frame.customerView.selectedPayees[0]);
            payeeDialog.buildDialog();
            if (payeeDialog.isConfirmed()) {
                // The edited payee replaces the entry at customerView.selectedIndex, which is a
                // separate field from the selection model's minimum index.
                this.dispatcher.frame.customerView.payees
                        .set(this.dispatcher.frame.customerView.selectedIndex,
                                payeeDialog.getPayee());
                // Reloads the view so the edited payee appears.
                this.dispatcher.frame.customerView.reloadPayees();
            }
        }
    }
}
