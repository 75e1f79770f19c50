package com.garsazo.cheque.app;

final class PavRefreshTask implements Runnable {

    @Override
	public final void run() {
        // Acts only for pav reports; the owner must then be a PaymentVoucherFrame.
        if (reportAction.reportType.equalsIgnoreCase("pav")) {
            ((PaymentVoucherFrame) reportAction.owner).openPayeeEditor();
        }
    }

    PavRefreshTask(final ReportActionListener reportAction) {
        this.reportAction = reportAction;
    }

    private ReportActionListener reportAction;
}
