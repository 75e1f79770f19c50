/*
 * Runs later on the event thread for the CLOSE command. It posts a WindowEvent with id 201, the
 * AWT WINDOW_CLOSING id, to the listener's frame, so the frame's own close handling decides what
 * happens.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowEvent;

// Referenced classes of package com.garsazo.cheque.app:
//            CommandListener

final class WindowCloseTask2 implements Runnable {

    WindowCloseTask2(CommandListener cl)
    {
        this.cl = cl;
    }

    @Override
    public final void run()
    {
        cl.frame.dispatchEvent(new WindowEvent(cl.frame, 201));
    }

    private CommandListener cl;
}
