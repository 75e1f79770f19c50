/*
 * Runnable that asks the dispatcher's main frame to check the license.
 */
package com.garsazo.cheque.app;

final class CheckLicenseTask implements Runnable {

	private CommandDispatcher owner;
	
	CheckLicenseTask(CommandDispatcher parent) {
		this.owner = parent;
	}

	@Override
	public final void run() {
		this.owner.frame.checkLicense();
	}
}
