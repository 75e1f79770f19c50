/*
 * Asks for a new password in PasswordDialog2 and, when the user confirms, hands its text to the
 * report frame selected by context.title through a setter specific to that frame. It then tells
 * the user whether the password was cleared or updated and saves the frame. Each of the six
 * branches keeps the same order: set the value, show the message, save. An unconfirmed dialog or
 * an unmatched title changes nothing.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

/**
 * PasswordChangeTask is responsible for changing passwords
 *
 */
final class PasswordChangeTask implements Runnable {

	/**
	 * Source of the frame, translator and title; the frame given to the dialog is the same object
	 * that is later cast and saved.
	 */
	private CommandListener context;

	PasswordChangeTask(CommandListener context) {
		this.context = context;
	}

	@Override
	public final void run() {
		// show password dialog
		PasswordDialog2 dialog = new PasswordDialog2(context, context.frame, context.translator);
		// The dialog receives the CommandListener as well as the frame, and its confirmation and
		// newPassword field are read only after buildLayout returns.
		dialog.buildLayout();

		// check for confirmation
		if (dialog.isConfirmed()) {
			// Title codes match case-insensitively, and only the first branch whose code equals
			// the title runs.
			if (context.title.equalsIgnoreCase("acr")) {
				// apply the new password
				((ReportFrame3) context.frame).setReportName(new String(dialog.newPassword.getPassword()));

				// getPassword is called again here rather than reusing the string passed to
				// setReportName. An empty entry still reaches the setter as "" and is reported as
				// a cleared password instead of an update.
				if (dialog.newPassword.getPassword().length == 0) {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdClear") };

					// The dialog title and header both use reportFrame.report, with the single
					// pwdClear line as the body.
					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);

				} else {

					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdUpdated") };

					// Same dialog shape as the cleared case, with pwdUpdated as the only message.
					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					// The save call that follows runs only after this setVisible call returns.
					md.setVisible(true);

				}

				((ReportFrame3) context.frame).save();
			}
			else if (context.title.equalsIgnoreCase("pyr")) {
				// apply the new password
				((ReportFrame) context.frame).setDescription(new String(dialog.newPassword.getPassword()));
				// The pyr branch stores the text with setDescription and saves through saveReport;
				// the empty check and messages match the acr branch.
				if (dialog.newPassword.getPassword().length == 0) {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdClear") };

					// The message is chosen by the same zero-length test for every frame type, so
					// clearing reads the same to the user whatever report is open.
					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				} else {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdUpdated") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);

				}
				((ReportFrame) context.frame).saveReport();
			} else if (context.title.equalsIgnoreCase("csr")) {
				// apply the new password
				((ReportFrame5) context.frame).setFilter(new String(dialog.newPassword.getPassword()));

				// The csr branch stores the text with setFilter on ReportFrame5 and then calls
				// save.
				if (dialog.newPassword.getPassword().length == 0) {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdClear") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				} else {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdUpdated") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);

				}
				((ReportFrame5) context.frame).save();
			}
			else if (context.title.equalsIgnoreCase("crr")) {
				// apply the new password
				((ReportFrame4) context.frame).applyFilter(new String(dialog.newPassword.getPassword()));

				// The crr branch stores the text through applyFilter on ReportFrame4 and then
				// calls save.
				if (dialog.newPassword.getPassword().length == 0) {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdClear") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				} else {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdUpdated") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				}
				((ReportFrame4) context.frame).save();

			}
			else if (context.title.equalsIgnoreCase("mns")) {
				// apply the new password
				((MonthlyStatementFrame) context.frame).setAccountFilter(new String(dialog.newPassword.getPassword()));
				// The mns branch stores the text with setAccountFilter on MonthlyStatementFrame
				// and then calls save.
				if (dialog.newPassword.getPassword().length == 0) {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdClear") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				} else {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdUpdated") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				}
				// save file
				((MonthlyStatementFrame) context.frame).save();
			}
			else if (context.title.equalsIgnoreCase("pvr")) {
				// apply the new password
				((ReportFrame2) context.frame).setReportName(new String(dialog.newPassword.getPassword()));

				// The pvr branch uses setReportName as acr does, but on ReportFrame2, and then
				// calls save.
				if (dialog.newPassword.getPassword().length == 0) {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdClear") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					md.setVisible(true);
				} else {
					// show dialog
					String[] messages = { context.translator.translate("documentFrame.pwdUpdated") };

					MessageDialog md = new MessageDialog(context.frame, context.translator,
							context.translator.translate("reportFrame.report"), context.translator.translate("reportFrame.report"),
							messages, null,

							IconLoader.getIcon("images/info32.png"));
					// This is the last message of the pvr branch; after the save that follows, run
					// ends with no further checks.
					md.setVisible(true);
				}
				// save report
				((ReportFrame2) context.frame).save();
			}
		}
	}
}
