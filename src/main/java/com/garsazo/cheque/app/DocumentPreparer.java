/*
 * Picks a report frame class by the context's report type, compared ignoring case, casts the
 * context owner to that class and calls its save step. The owner must be of the class that matches
 * the type, or the cast throws ClassCastException. A type outside the seven handled codes makes
 * run do nothing at all.
 */
package com.garsazo.cheque.app;

// Runs the save step of the report frame that matches the current report type
final class DocumentPreparer implements Runnable
{
	/**
	 * Shared task whose context supplies both the report type and the owner frame, read fresh on
	 * each run.
	 */
	private SetPasswordTask task;

	DocumentPreparer(SetPasswordTask setPasswordTask)
	{
		this.task = setPasswordTask;
	}

	public final void run()
	{
		// Each branch calls the frame's save step, then reads its busy flag (set once the save went through).
		if (this.task.context.reportType.equalsIgnoreCase("acr")) {
			((ReportFrame4)this.task.context.owner).onRun();
			if (!((ReportFrame4)this.task.context.owner).busy) {
				return;
			}
		}
		else if (this.task.context.reportType.equalsIgnoreCase("pyr")) {
			((ReportFrame2)this.task.context.owner).saveReport();
			if (!((ReportFrame2)this.task.context.owner).busy) {
				return;
			}
		}
		else if (this.task.context.reportType.equalsIgnoreCase("csr")) {
			((ReportFrame6)this.task.context.owner).saveReport();
			if (!((ReportFrame6)this.task.context.owner).busy) {
				return;
			}
		}
		else if (this.task.context.reportType.equalsIgnoreCase("crr")) {
			((ReportDialog)this.task.context.owner).save();
			if (!((ReportDialog)this.task.context.owner).busy) {
				return;
			}
		}
		else if (this.task.context.reportType.equalsIgnoreCase("pdc")) {
			((PostDatedChequeReportFrame)this.task.context.owner).save();
			if (!((PostDatedChequeReportFrame)this.task.context.owner).busy) {
				return;
			}
		}
		else if (this.task.context.reportType.equalsIgnoreCase("mns")) {
			((ReportFrame)this.task.context.owner).saveReport();
			if (!((ReportFrame)this.task.context.owner).busy) {
				return;
			}
		}
		else if (this.task.context.reportType.equalsIgnoreCase("pvr")) {
			((ReportFrame3)this.task.context.owner).saveReport();
			if (!((ReportFrame3)this.task.context.owner).busy)
				return;
		}
	}
}
