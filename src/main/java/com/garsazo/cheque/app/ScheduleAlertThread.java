/*
 * Issues all due scheduled cheques, waits on the frame's lock when needed, then reloads the frame
 * if any cheque was created. When either the success or the failure log has entries, it shows a
 * dialog listing both.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.IssueTemplate;

final class ScheduleAlertThread extends Thread {

    private FrameShower owner;

    ScheduleAlertThread(FrameShower owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // All steps, including showing the dialog, run while holding frame.lock, which is released
        // only during wait.
        synchronized (owner.frame.lock) {
            try {
                IssueTemplate.issueAllDue();
                // When loading is false the thread waits on frame.lock until another thread calls
                // notify on it; when loading is true it goes on at once.
                if (!owner.frame.loading) {
                    owner.frame.lock.wait();
                }
                if (IssueTemplate.wasChequeCreated()) {
                    owner.frame.reload(true);
                }
                // The dialog appears if either log is non-empty, e.g. 0 successes and 2 failures
                // still show it.
                boolean anyResults = false;
                anyResults |= IssueTemplate.successLog.size() > 0;
                anyResults |= IssueTemplate.failureLog.size() > 0;
                if (anyResults) {
                    ListDetailDialog alertDialog = new ListDetailDialog(owner.frame,
                            owner.frame.strings,
                            owner.frame.strings.getString("issueTemplateFrame.scheduleAlertTitle"),
                            owner.frame.strings.getString("issueTemplateFrame.scheduleAlertSuccess"),
                            IssueTemplate.successLog,
                            owner.frame.strings.getString("issueTemplateFrame.scheduleAlertFail"),
                            IssueTemplate.failureLog);
                    alertDialog.setVisible(true);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
