package com.garsazo.cheque.app;

final class QuitAction
implements Runnable {
    private ActionCommandListener holder;

    QuitAction(ActionCommandListener instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Quitting is handled entirely by the main frame's quit method.
        this.holder.frame.quit();
    }
}
