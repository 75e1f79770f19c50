package com.garsazo.cheque.app;

final class CheckLicenseAction
implements Runnable {
    private ActionCommandListener holder;

    CheckLicenseAction(ActionCommandListener instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Delegates entirely to the main frame's license check.
        this.holder.frame.checkLicense();
    }
}
