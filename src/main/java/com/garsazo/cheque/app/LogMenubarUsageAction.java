/*
 * Calls LicenseManager.openPurchasePage with three fixed strings when the menu command runs.
 */
package com.garsazo.cheque.app;

final class LogMenubarUsageAction
implements Runnable {
    private CommandDispatcher holder;

    LogMenubarUsageAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        LicenseManager.openPurchasePage("software", "menubar", "inhouse");
    }
}
