package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Edits the first selected payee through CustomerDialog; only admins may when login is enabled.
 */
final class EditItemTask implements Runnable {
    private CommandDispatcher frame;
    
    EditItemTask(CommandDispatcher paramActionCommandListener) {
        this.frame = paramActionCommandListener;
    }
    
    @Override
    public final void run() {
        if (MainLauncher.sessionStore.isLoginEnabled() && !MainLauncher.sessionStore.isAdmin()) {
            String[] arrayOfString = new String[] { this.frame.frame.strings
                    .getString("ccFrame.noRight") };
            MessageDialog localMessageDialog = new MessageDialog(
                    this.frame.frame, this.frame.frame.strings,
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    this.frame.frame.strings.getString("ccFrame.functionAccess"),
                    arrayOfString, null, IconLoader.loadIcon("images/info32.png"));
            localMessageDialog.setVisible(true);
            return;
        }
        // With a null or empty selection nothing happens.
        if ((this.frame.frame.customerSearch.selectedCheques != null)
                && (this.frame.frame.customerSearch.selectedCheques.length > 0)) {
            // The selection collapses to its lowest index, so only the first selected row stays
            // selected.
            this.frame.frame.customerSearch.selectionModel.setSelectionInterval(
                    this.frame.frame.customerSearch.selectionModel.getMinSelectionIndex(),
                    this.frame.frame.customerSearch.selectionModel.getMinSelectionIndex());
            CustomerDialog localCustomerDialog = new CustomerDialog(
                    this.frame.frame.customerSearch, this.frame.frame,
                    this.frame.frame.strings,
                    this.frame.frame.customerSearch.selectedCheques[0]);
            localCustomerDialog.buildLayout();
            if (localCustomerDialog.isSaved()) {
                // The edit is written at selectedIndex, which must refer to the same row as
                // selectedCheques[0].
                this.frame.frame.customerSearch.cheques
                        .set(this.frame.frame.customerSearch.selectedIndex,
                                localCustomerDialog.getPayee());
                this.frame.frame.customerSearch.reloadCheques();
            }
        }
    }
}
