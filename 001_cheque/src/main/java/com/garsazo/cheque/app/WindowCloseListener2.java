/*
 * Intercepts closing of a report frame and asks whether to save if the report changed since the
 * last completed save. It compares the frame's `savedContent` snapshot with the report's current
 * XML. On save or don't-save, it disposes the frame and drops the report's id from
 * `MainFrame.layoutCache`; on cancel, the frame stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Listens to close event on report frame.
 */
final class WindowCloseListener2 extends WindowAdapter {

	/**
	 * This is the report frame being watched, whose report, bundle and snapshot the close check
	 * reads.
	 */
	private ReportFrame owner;
	
    /**
     * Creates a new listener.
     * @param reportFrame the report frame
     */
    WindowCloseListener2(ReportFrame reportFrame) {
    	this.owner = reportFrame;
    }

    /**
     * Checks for modifications and decides if
     * user wants changes to be saved.
     *
     * @param anEvent the triggering event
     */
    public final void windowClosing(final WindowEvent anEvent) {
        // `savedContent` starts empty and is set only by a completed save, so until then the
        // prompt appears whenever `toXml` returns text; letter case is ignored.
        if (!owner.savedContent
            .equalsIgnoreCase(owner.report.toXml())) {
            ThreeOptionDialog dialog = new ThreeOptionDialog(owner,
                owner.bundle.getText("reportFrame.modified"),
                owner.bundle.getText("ccFrame.report"),
                    owner.bundle.getText("button.save"),
                        IconLoader.loadIcon("images/ok24.png"),
                owner.bundle.getText("button.dontSave"),
                        IconLoader.loadIcon("images/exclamation24.png"),
                owner.bundle.getText("button.cancel"),
                        IconLoader.loadIcon("images/cancel24.png"));
            // A choice of 0 means save, 1 means don't save; any other value, such as cancel,
            // leaves the frame open.
            int choice = dialog.showAndGetChoice();
            if (choice == 0) {
                owner.saveReport();
                owner.dispose();
                // The cache key is the report id as text, for example id 42 gives "42".
                MainFrame.layoutCache.remove(String
                    .valueOf(owner.

                        report.getReportId()));
            } else if (choice == 1) {
                owner.dispose();
                MainFrame.layoutCache.remove(String
                    .valueOf(owner.

                        report.getReportId()));
            }
        } else {
            owner.dispose();
            MainFrame.layoutCache.remove(String
                .valueOf(owner.

                    report.getReportId()));
        }
    }
}
