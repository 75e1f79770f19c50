package com.garsazo.cheque.app;

final class ResetSearchTask implements Runnable {
    private CommandDispatcher frame;
    
    ResetSearchTask(CommandDispatcher frame) {
        this.frame = frame;
    }
    
    @Override
    public final void run() {
        // Unlike RefreshListTask, this also passes -1L with the empty term.
        this.frame.frame.openAccount("", -1L);
    }
}
