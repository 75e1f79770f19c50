/*
 * Runs the frame's license check when this command is triggered.
 */
package com.garsazo.cheque.app;

final class CheckLicenseAction
implements Runnable {
    private CommandDispatcher holder;

    CheckLicenseAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        this.holder.frame.checkLicense();
    }
}
