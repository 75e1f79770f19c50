package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Customer;

/**
 * Opens the first selected payee, or a blank Customer when nothing is selected.
 */
final class OpenSelectedItemTask implements Runnable {
    private CommandDispatcher frame;

    OpenSelectedItemTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        // A null or empty selection falls through to the new-customer branch.
        if ((frame.frame.customerView.selectedPayees != null) && (frame.frame.customerView.selectedPayees.length > 0)) {
            // open the selected customer if possible
            frame.frame.customerView.selectionModel.setSelectionInterval(frame.frame.customerView.selectionModel.getMinSelectionIndex(), frame.frame.customerView.selectionModel.getMinSelectionIndex());
            // Only selectedPayees[0] is opened, after the list selection is narrowed to its lowest
            // selected row.
            AddressPrintDialog dialog = new AddressPrintDialog(frame.frame, frame.frame.strings, frame.frame.customerView.selectedPayees[0]);
            dialog.buildDialog();
        }
        else {
            // open a new customer
            Customer customer = new Customer();
            AddressPrintDialog dialog = new AddressPrintDialog(frame.frame, frame.frame.strings, customer);
            dialog.buildDialog();
        }        
    }
}
