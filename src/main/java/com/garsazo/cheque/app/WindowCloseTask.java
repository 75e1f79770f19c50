/*
 * Closes the report owner window by dispatching WINDOW_CLOSING, so its window listeners run as for
 * a user close.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowEvent;

final class WindowCloseTask implements Runnable {

    @Override
	public final void run() {
        reportAction.owner.dispatchEvent(new WindowEvent(reportAction.owner, WindowEvent.WINDOW_CLOSING));
    }

    WindowCloseTask(final ReportActionListener reportAction) {
        this.reportAction = reportAction;
    }

    private ReportActionListener reportAction;
}
