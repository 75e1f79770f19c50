package com.garsazo.cheque.app;

final class ResetSearchTask implements Runnable {
    private CommandDispatcher frame;
    
    ResetSearchTask(CommandDispatcher paramActionCommandListener) {
        this.frame = paramActionCommandListener;
    }
    
    @Override
    public final void run() {
        // Unlike RefreshListTask, this also passes -1L with the empty term.
        this.frame.frame.openAccount("", -1L);
    }
}
