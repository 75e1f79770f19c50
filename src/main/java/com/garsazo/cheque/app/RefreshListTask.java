package com.garsazo.cheque.app;

final class RefreshListTask implements Runnable {
    private CommandDispatcher frame;

    RefreshListTask(CommandDispatcher frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        ImportPayeeDialog dialog = new ImportPayeeDialog(frame.frame, frame.frame.strings);
        dialog.buildLayout();
        // The payee list changes only if the import dialog completed.
        if (dialog.isCompleted()) {
            
            // add all the payees to the list
            if (dialog.isRemovePayee()) {
                // With remove selected, the imported payees replace the list; otherwise they are
                // appended to it.
                frame.frame.customerView.payees.clear();
            }
            frame.frame.customerView.payees.addAll(dialog.getResults());
            
            // refresh it 
            frame.frame.customerView.reloadPayees();
        }
    }
}
