package com.garsazo.cheque.app;

/**
 * Imports payees through CustomerImportDialog into the main window's customer panel.
 */
final class PayeeListRefreshTask implements Runnable {
	private MainController owner;

	PayeeListRefreshTask(MainController controller) {
		owner = controller;
	}

	@Override
	public final void run() {

		CustomerImportDialog dialog = new CustomerImportDialog(owner.window, owner.window.translator);
		dialog.buildUi();
		if(dialog.isConfirmed()) {
			// With remove chosen, the current list is emptied first. Otherwise imported payees are
			// added after the existing ones.
			if(dialog.isRemovePayee()) {
				owner.window.customerPanel.customers.clear();
			}
			owner.window.customerPanel.customers.addAll(dialog.getImportedCustomers());
			owner.window.customerPanel.refresh();
		}
	}
	
}
