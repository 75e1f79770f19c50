/*
 * Runs the customer import dialog. If confirmed, it adds the imported customers to the payee view,
 * first clearing existing payees when removal was chosen, and then reloads the view.
 */
package com.garsazo.cheque.app;

final class PayeeListRefreshTask implements Runnable {
	private CommandDispatcher owner;

	PayeeListRefreshTask(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {

		CustomerImportDialog dialog = new CustomerImportDialog(owner.frame, owner.frame.strings);
		dialog.buildUi();
		if(dialog.isConfirmed()) {
			if(dialog.isRemovePayee()) {
				owner.frame.customerView.payees.clear();
			}
			owner.frame.customerView.payees.addAll(dialog.getImportedCustomers());
			owner.frame.customerView.reloadPayees();
		}
	}
	
}
