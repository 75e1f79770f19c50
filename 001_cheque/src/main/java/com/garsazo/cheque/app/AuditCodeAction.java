/*
 * Opens the audit code dialog for the dispatcher's frame when run, passing the frame and its
 * resource bundle.
 */
package com.garsazo.cheque.app;

final class AuditCodeAction
implements Runnable {
    private CommandDispatcher holder;

    AuditCodeAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        AuditCodeDialog auditCodeDialog = new AuditCodeDialog(this.holder.frame, this.holder.frame.resourceBundle);
        auditCodeDialog.showAuditCodes();
    }
}
