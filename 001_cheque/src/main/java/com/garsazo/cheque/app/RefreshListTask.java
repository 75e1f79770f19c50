/*
 * Reloads the frame's list by calling refresh with an empty string.
 */
package com.garsazo.cheque.app;

final class RefreshListTask implements Runnable {
    private CommandDispatcher frame;
    
    RefreshListTask(CommandDispatcher paramActionCommandListener) {
        this.frame = paramActionCommandListener;
    }
    
    @Override
    public final void run() {
        this.frame.frame.refresh("");
    }
}
