package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Edits the first selected payee through PayeeEditDialog; only admins may when login is enabled.
 */
final class EditItemTask implements Runnable {
    private CommandDispatcher frame;
    
    EditItemTask(CommandDispatcher dispatcher) {
        this.frame = dispatcher;
    }
    
    @Override
    public final void run() {
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] message = new String[] { this.frame.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog messageDialog = new MessageDialog(
                    this.frame.frame, this.frame.frame.strings,
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    message, null, IconLoader.loadIcon("images/info32.png"));
            messageDialog.setVisible(true);
            return;
        }
        // With a null or empty selection nothing happens.
        if ((this.frame.frame.customerView.selectedPayees != null)
                && (this.frame.frame.customerView.selectedPayees.length > 0)) {
            // The selection collapses to its lowest index, so only the first selected row stays
            // selected.
            this.frame.frame.customerView.selectionModel.setSelectionInterval(
                    this.frame.frame.customerView.selectionModel.getMinSelectionIndex(),
                    this.frame.frame.customerView.selectionModel.getMinSelectionIndex());
            PayeeEditDialog payeeDialog = new PayeeEditDialog(
                    this.frame.frame.customerView, this.frame.frame,
                    this.frame.frame.strings,
                    this.frame.frame.customerView.selectedPayees[0]);
            payeeDialog.buildDialog();
            if (payeeDialog.isConfirmed()) {
                // The edit is written at selectedIndex, which must refer to the same row as
                // selectedCheques[0].
                this.frame.frame.customerView.payees
                        .set(this.frame.frame.customerView.selectedIndex,
                                payeeDialog.getPayee());
                this.frame.frame.customerView.reloadPayees();
            }
        }
    }
}
