/*
 * Opens the order page through LicenseManager with the tag "menu-bar"; the constructor ignores its
 * dispatcher.
 */
package com.garsazo.cheque.app;

final class ShowMenuBarTask implements Runnable {

	ShowMenuBarTask(CommandDispatcher parent) {

	}

	@Override
	public final void run() {				
		LicenseManager.openOrderPage("menu-bar");
	}
}
