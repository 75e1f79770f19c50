package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Customer;

/**
 * Opens the first selected payee, or a blank Customer when nothing is selected.
 */
final class OpenSelectedItemTask implements Runnable {
    private CommandDispatcher dispatcher;

    OpenSelectedItemTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // A null or empty selection falls through to the new-customer branch.
        if ((dispatcher.frame.customerView.selectedPayees != null) && (dispatcher.frame.customerView.selectedPayees.length > 0)) {
            // open the selected customer if possible
            dispatcher.frame.customerView.selectionModel.setSelectionInterval(dispatcher.frame.customerView.selectionModel.getMinSelectionIndex(), dispatcher.frame.customerView.selectionModel.getMinSelectionIndex());
            // Only selectedPayees[0] is opened, after the list selection is narrowed to its lowest
            // selected row.
            AddressPrintDialog dialog = new AddressPrintDialog(dispatcher.frame, dispatcher.frame.strings, dispatcher.frame.customerView.selectedPayees[0]);
            dialog.buildDialog();
        }
        else {
            // open a new customer
            Customer customer = new Customer();
            AddressPrintDialog dialog = new AddressPrintDialog(dispatcher.frame, dispatcher.frame.strings, customer);
            dialog.buildDialog();
        }        
    }
}
