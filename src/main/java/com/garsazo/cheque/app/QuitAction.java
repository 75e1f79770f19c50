/*
 * Hands the quit command to the frame's exit method.
 */
package com.garsazo.cheque.app;

final class QuitAction
implements Runnable {
    private CommandDispatcher holder;

    QuitAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        this.holder.frame.exit();
    }
}
