package com.garsazo.cheque.app;

final class PavRefreshTask implements Runnable {

    @Override
	public final void run() {
        // Acts only for pav reports; the owner must then be a PayToEditor.
        if (reportAction.reportType.equalsIgnoreCase("pav") == true) {
            ((PayToEditor) reportAction.owner).openPayeeEditor();
        }
    }

    PavRefreshTask(final CloseListener reportAction) {
        this.reportAction = reportAction;
    }

    private CloseListener reportAction;
}
