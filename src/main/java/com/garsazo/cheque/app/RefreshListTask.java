/*
 * Runs the payee import dialog and, if the dialog completed, merges its results into the customer
 * view's payee list, then reloads the view.
 */
package com.garsazo.cheque.app;

final class RefreshListTask implements Runnable {
    private CommandDispatcher dispatcher;

    RefreshListTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        ImportPayeeDialog dialog = new ImportPayeeDialog(dispatcher.frame, dispatcher.frame.strings);
        dialog.buildLayout();
        if (dialog.isCompleted()) {
            
            // add all the payees to the list
            if (dialog.isRemovePayee()) {
                // The list is cleared before the add below, so when remove is set, only the
                // imported payees remain.
                dispatcher.frame.customerView.payees.clear();
            }
            dispatcher.frame.customerView.payees.addAll(dialog.getResults());
            
            // refresh it 
            dispatcher.frame.customerView.reloadPayees();
        }
    }
}
