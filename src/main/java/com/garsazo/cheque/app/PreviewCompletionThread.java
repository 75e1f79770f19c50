package com.garsazo.cheque.app;

final class PreviewCompletionThread extends Thread {
	
	private ReportPreviewRunnable task;
	
	PreviewCompletionThread(ReportPreviewRunnable task) {
		this.task = task;
	}

    @Override
	public final void run() {
    	// exportReport runs only when MainFrame.quickExportAutoPreview is true. Otherwise the thread ends
    	// with no effect.
    	if (MainFrame.quickExportAutoPreview) {
        	task.context.exportReport();
    	}
    }
	
}
