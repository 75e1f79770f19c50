package com.garsazo.cheque.app;

final class PrintCompletionThread extends Thread {
	
	private ReportPrintRunnable task;
	
	PrintCompletionThread(ReportPrintRunnable task) {
		this.task = task;
	}

    @Override
	public final void run() {
    	// exportReport runs only when MainFrame.quickExportAutoPrint is true, whereas the preview thread
    	// checks quickExportAutoPreview.
    	if (MainFrame.quickExportAutoPrint) {
        	task.context.exportReport();
    	}
    }
	
}
