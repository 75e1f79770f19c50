/*
 * Logs the user out only when the frame's access level is 0; any other value leaves everything
 * unchanged.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.AuditLogEntry;

final class LogoutAction
implements Runnable {
    private CommandDispatcher holder;

    LogoutAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        int n = MainFrame.getAccessLevel(this.holder.frame);
        if (n == 0) {
            // The audit entry must be built before the session is cleared, because it reads the
            // user id from that session.
            new AuditLogEntry(null, "LOGOUT", "USER", MainLauncher.sessionStore.getUserId());
            // Clearing the session comes before the frame is disposed and refreshed, so later code
            // sees no logged-in user.
            MainLauncher.sessionStore = null;
            this.holder.frame.dispose();
            this.holder.frame.refreshLater(false);
        }
    }
}
