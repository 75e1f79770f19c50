/*
 * Turns action command strings from the main window into work: most commands queue one task
 * object, each handed this dispatcher, and the task reaches the main window through the frame
 * field. A few commands run inline on the calling thread instead: the licence details dialog,
 * restart, the home page, the user guide and the quick-start slideshow. Four commands also write
 * themselves into the static MainFrame.pendingCommand before their task is queued, and queued
 * tasks can read it there. Apart from the frame it was built with, the dispatcher keeps no state,
 * so one instance can serve any number of events.
 */
package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.DbPatch;

/**
 * Maps action command strings to Runnable tasks queued with invokeLater, so each dialog opens
 * after the current event handling has finished.
 */
final class CommandDispatcher implements ActionListener {
	/**
	 * The main window that every task and inline branch works on. It is package-visible, so tasks
	 * that receive this dispatcher can reach it.
	 */
	MainFrame frame;

	CommandDispatcher(MainFrame frame) {
		this.frame = frame;
	}

	/**
	 * Branches are tested in order and only the first match runs. indexOf branches match anywhere
	 * in the string, so keep them ahead of any exact command that contains their text. An
	 * unmatched command does nothing.
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// A null command throws at the first indexOf below; the catch prints it and no branch
		// runs.
		final String command = evt.getActionCommand();
		try {
			// A substring match, so the full command with its extra text is handed to the task.
			if (command.indexOf("ACCOUNT_BOX") >= 0) {

				// Recorded before queueing, so the field already holds this command when the task
				// runs. Only four branches set it.
				MainFrame.pendingCommand = command;
				SwingUtilities.invokeLater(new AccountBoxTask(this, command));

			} else if (command.equals("NEW_CHEQUE")) {
				// Exact matches from here on are safe from the ACCOUNT_BOX test above only because
				// none of them contains that text.
				SwingUtilities.invokeLater(new NewChequeTask(this));
			} else if (command.equals("CHEQUE_FOR_GROUP")) {
				SwingUtilities.invokeLater(new OpenChequeListTask(this));
			} else if (command.equals("RECOVERY")) {
				SwingUtilities.invokeLater(new RecoveryCheckTask(this));
			} else if (command.equals("CHEQUE_RECOVERY")) {
				SwingUtilities.invokeLater(new PasswordRecoveryTask(this));
			} else if (command.equals("PASSWORD")) {
				// PASSWORD and CHEQUE_PASSWORD queue two different task classes, and so do
				// RECOVERY and CHEQUE_RECOVERY above.
				SwingUtilities.invokeLater(new OpenPasswordDialogTask(this));
			} else if (command.equals("CHEQUE_PASSWORD")) {
				SwingUtilities.invokeLater(new OpenPasswordDialogTask2(this));
			} else if (command.equals("PAV_HEADER")) {
				SwingUtilities.invokeLater(new OpenDialogTask19(this));
			} else if (command.equals("PAV_FOOTER")) {
				SwingUtilities.invokeLater(new OpenDialogTask20(this));
			} else if (command.equals("PAV_NUMBER")) {
				SwingUtilities.invokeLater(new PavNumberTask(this));
			} else if (command.equals("PAV_PAY_TO")) {
				SwingUtilities.invokeLater(new PavPayToTask(this));
			} else if (command.equals("PAV_LABEL")) {
				SwingUtilities.invokeLater(new PavLabelTask(this));
			} else if (command.equals("PAV_FONT")) {
				SwingUtilities.invokeLater(new PavFontTask(this));
			} else if (command.equals("PAV_PAPER_SIZE")) {
				SwingUtilities.invokeLater(new PavPaperSizeTask(this));
			} else if (command.equals("ADDRESS_MARGIN")) {
				SwingUtilities.invokeLater(new AddressMarginTask(this));
			} else if (command.equals("PAV_DATE_FORMAT")) {
				SwingUtilities.invokeLater(new PavDateFormatTask(this));
			} else if (command.equals("PAV_STAMP")) {
				SwingUtilities.invokeLater(new PavStampTask(this));
			} else if (command.equals("PAV_OPTION_BOX")) {
				SwingUtilities.invokeLater(new PavOptionBoxTask(this));
			} else if (command.equals("BACKUP")) {
				SwingUtilities.invokeLater(new BackupTask(this));
			} else if (command.equals("API_SETTINGS")) {
				SwingUtilities.invokeLater(new ApiSettingsRunnable(this));
			} else if (command.equals("ZOOM")) {
				SwingUtilities.invokeLater(new ZoomSettingsRunnable(this));
			} else if (command.equals("REGULAR_BACKUP")) {
				SwingUtilities.invokeLater(new BackupSettingsRunnable(this));
			} else if (command.equals("RESTORE")) {
				SwingUtilities.invokeLater(new RestoreTask(this));
			} else if (command.equals("BATCH_PRINT")) {
				// BATCH_PRINT queues BatchPrintRunnable, a different class from the BatchPrintTask
				// that PRINT_CHEQUE queues further down.
				SwingUtilities.invokeLater(new BatchPrintRunnable(this));
			} else if (command.equals("CALC_CHEQUE")) {
				SwingUtilities.invokeLater(new SelectionTotalTask(this));
			} else if (command.equals("EXPORT_LIST")) {
				SwingUtilities.invokeLater(new ExportListTask(this));
			} else if (command.equals("VIEW_CHEQUE")) {
				SwingUtilities.invokeLater(new ChequeEditorOpener(this));
			} else if (command.indexOf("CHANGE_STATUS-") >= 0) {
				// Tested before CHANGE_COLOR-, so a command containing both prefixes goes to the
				// status task. The full string is passed, so the value after the dash reaches the
				// task.
				SwingUtilities.invokeLater(new ChangeStatusTask(this, command));
			} else if (command.indexOf("CHANGE_COLOR-") >= 0) {
				// Uses the same CHANGE_COLOR- form that ChequeMenuBuilder builds, with the colour
				// code after the dash. The bare "CHANGE_COLOR-", with nothing after it, matches
				// here too.
				SwingUtilities.invokeLater(new ChangeColorTask(this, command));
			} else if (command.equals("DELETE_CHEQUE")) {
				SwingUtilities.invokeLater(new DeleteChequeTask(this));
			} else if (command.equals("PRINT_CHEQUE")) {
				SwingUtilities.invokeLater(new BatchPrintTask(this));
			} else if (command.equals("VIEW_DOC")) {
				// VIEW_DOC and VIEW_REPORT queue the same task class, and DELETE_DOC and
				// DELETE_REPORT share one as well.
				SwingUtilities.invokeLater(new OpenSelectedFilesTask(this));
			} else if (command.equals("DELETE_DOC")) {
				SwingUtilities.invokeLater(new DeleteSelectedFilesTask(this));
			} else if (command.equals("CUSTOMER_LIST")) {
				// Set before queueing, as in the ACCOUNT_BOX branch.
				MainFrame.pendingCommand = command;
				SwingUtilities.invokeLater(new CustomerListTask(this));
			} else if (command.equals("NEW_CHEQUE_BOOK")) {
				SwingUtilities.invokeLater(new FolderSearchTask(this));
			} else if (command.equals("NEW_CUSTOMER")) {
				SwingUtilities.invokeLater(new AddItemTask(this));
			} else if (command.equals("EDIT_CUSTOMER")) {
				SwingUtilities.invokeLater(new EditItemTask(this));
			} else if (command.equals("DELETE_CUSTOMER")) {
				SwingUtilities.invokeLater(new DeletePayeeTask(this));
			} else if (command.equals("IMPORT_CHEQUE")) {
				SwingUtilities.invokeLater(new RefreshAfterSettingsTask(this));
			} else if (command.equals("PRINT_ADDRESS")) {
				SwingUtilities.invokeLater(new OpenSelectedItemTask(this));
			} else if (command.equals("PRINT_ALL_ADDRESS")) {
				SwingUtilities.invokeLater(new OpenAddressPrintTask(this));
			} else if (command.equals("IMPORT_CUSTOMER")) {
				SwingUtilities.invokeLater(new RefreshListTask(this));
			} else if (command.equals("CUSTOMER_COLUMN")) {
				// The three column commands each queue a different chooser task: customer, report
				// and cheque columns.
				SwingUtilities.invokeLater(new OpenColumnChooser2Task(this));
			} else if (command.equals("REPORT_COLUMN")) {
				SwingUtilities.invokeLater(new OpenColumnSelectionTask(this));
			} else if (command.equals("CHEQUE_COLUMN")) {
				SwingUtilities.invokeLater(new OpenColumnChooserTask(this));
			} else if (command.indexOf("EXPORT_CUSTOMER") >= 0) {
				// A substring match, so EXPORT_CUSTOMER with any suffix, for example
				// EXPORT_CUSTOMER-CSV, reaches ExportListTask2 with the whole string. None of the
				// exact customer commands contains this text, so their order relative to this test
				// does not matter.
				SwingUtilities.invokeLater(new ExportListTask2(this, command));
			} else if (command.equals("NEW_USER")) {
				SwingUtilities.invokeLater(new NewUserTask(this));
			} else if (command.equals("EDIT_USER")) {
				SwingUtilities.invokeLater(new EditUserTask(this));
			} else if (command.equals("DELETE_USER")) {
				SwingUtilities.invokeLater(new DeleteUserTask(this));
			} else if (command.equals("IMPORT_USER")) {
				SwingUtilities.invokeLater(new ImportUserTask(this));
			} else if (command.indexOf("EXPORT_USER") >= 0) {
				// Same substring rule as EXPORT_CUSTOMER: any command containing EXPORT_USER
				// reaches this task with its full text. None of the later exact commands contains
				// it.
				SwingUtilities.invokeLater(new ExportUserListTask(this, command));
			} else if (command.equals("ACCESS_LOG")) {
				SwingUtilities.invokeLater(new SettingsTask(this));
			} else if (command.equals("REPORT")) {
				// An exact match, so NEW_ACCOUNT_REPORT, VIEW_REPORT and the other report commands
				// below never land here, even though they contain REPORT.
				MainFrame.pendingCommand = command;
				SwingUtilities.invokeLater(new RefreshMainTask(this));
			} else if (command.equals("DASHBOARD")) {
				MainFrame.pendingCommand = command;
				// DASHBOARD is the fourth command that records itself before queueing, after
				// ACCOUNT_BOX, CUSTOMER_LIST and REPORT.
				SwingUtilities.invokeLater(new LoadDashboardSettingsTask(this));
			} else if (command.equals("NEW_ACCOUNT_REPORT")) {
				SwingUtilities.invokeLater(new CreateAcrReportTask(this));
			} else if (command.equals("NEW_CHEQUE_STATUS_REPORT")) {
				SwingUtilities.invokeLater(new CreateCsrReportTask(this));
			} else if (command.equals("NEW_CHEQUE_REGISTER")) {
				SwingUtilities.invokeLater(new CreateCrrReportTask(this));
			} else if (command.equals("NEW_PDC_REPORT")) {
				SwingUtilities.invokeLater(new CreatePdcReportTask(this));
			} else if (command.equals("NEW_PAYEE_REPORT")) {
				SwingUtilities.invokeLater(new CreatePyrReportTask(this));
			} else if (command.equals("NEW_MONTHLY_STATEMENT")) {
				SwingUtilities.invokeLater(new CreateMnsReportTask(this));
			} else if (command.equals("NEW_PAYMENT_VOUCHER_REPORT")) {
				SwingUtilities.invokeLater(new CreatePvrReportTask(this));
			} else if (command.equals("VIEW_REPORT")) {
				SwingUtilities.invokeLater(new OpenSelectedFilesTask(this));
			} else if (command.equals("DELETE_REPORT")) {
				SwingUtilities.invokeLater(new DeleteSelectedFilesTask(this));
			} else if (command.equals("QUICK_EXPORT")) {
				SwingUtilities.invokeLater(new QuickExportTask(this));
			} else if (command.equals("OPTION")) {
				SwingUtilities.invokeLater(new OpenDialogTask2(this));
			} else if (command.equals("QUICK_EXPORT_SETTINGS")) {
				SwingUtilities.invokeLater(new OpenDialogTask3(this));
			} else if (command.equals("EMAIL_CLIENT")) {
				SwingUtilities.invokeLater(new ActionDialogTask(this));
			} else if (command.equals("VIEWER")) {
				SwingUtilities.invokeLater(new OpenDialogTask4(this));
			} else if (command.equals("ADDRESS_LABEL")) {
				SwingUtilities.invokeLater(new OpenDialogTask5(this));
			} else if (command.equals("CURRENCY_LABEL")) {
				SwingUtilities.invokeLater(new OpenDialogTask6(this));
			} else if (command.equals("PRINTER_SETUP")) {
				SwingUtilities.invokeLater(new OpenDialogTask7(this));
			} else if (command.equals("SYSTEM_PREFERENCES")) {
				SwingUtilities.invokeLater(new OpenDialogTask8(this));
			} else if (command.equals("ACCOUNT_LIST")) {
				SwingUtilities.invokeLater(new OpenDialogTask9(this));
			} else if (command.equals("CUSTOMER_CATEGORY")) {
				SwingUtilities.invokeLater(new OpenDialogTask10(this));
			} else if (command.equals("ISSUE_TEMPLATE_LIST")) {
				SwingUtilities.invokeLater(new OpenDialogTask11(this));
			} else if (command.equals("PARTICULARS_LIST")) {
				SwingUtilities.invokeLater(new OpenDialogTask12(this));
			} else if (command.equals("AUDIT_CODE_LIST")) {
				SwingUtilities.invokeLater(new OpenDialogTask13(this));
			} else if (command.equals("BACKSIDE_NOTE")) {
				SwingUtilities.invokeLater(new OpenDialogTask14(this));
			} else if (command.equals("ITEM_LIST")) {
				SwingUtilities.invokeLater(new OpenDialogTask15(this));
			} else if (command.equals("TEMPLATE_LIST")) {
				SwingUtilities.invokeLater(new OpenDialogTask16(this));
			} else if (command.equals("STARTUP")) {
				SwingUtilities.invokeLater(new OpenDialogTask17(this));
			} else if (command.equals("ABOUT")) {
				SwingUtilities.invokeLater(new OpenWindowTask(this));
			} else if (command.equals("WORKSPACE")) {
				SwingUtilities.invokeLater(new OpenDialogTask18(this));
			} else if (command.equals("VIDEO_TUTORIALS")) {
				SwingUtilities.invokeLater(new OpenVideoTutorialsTask(this));
			} else if (command.equals("ONLINE_DOC")) {
				SwingUtilities.invokeLater(new OpenSupportPageTask(this));
			} else if (command.equals("ORDER")) {
				// ORDER is the command ChequeMenuBuilder gives its order item, and here it goes to
				// ShowMenuBarTask.
				SwingUtilities.invokeLater(new ShowMenuBarTask(this));
			} else if (command.equals("CONTACT")) {
				SwingUtilities.invokeLater(new OpenWindowTask2(this));
			} else if (command.equals("UPDATE")) {
				SwingUtilities.invokeLater(new CheckForUpdateTask(this));
			} else if (command.equals("TRIAL_LICENSE")) {
				// Built and shown directly on the calling thread rather than queued. The local
				// 'frame' shadows the field, so this.frame is the main frame.
				LicenseDetailsDialog frame = new LicenseDetailsDialog(
						this.frame, this.frame.strings);
				// This runs inside actionPerformed, so any blocking in setVisible happens before
				// this handler returns.
				frame.setVisible(true);
			} else if (command.equals("REGISTER")) {
				SwingUtilities.invokeLater(new CheckLicenseTask(this));
			} else if (command.equals("RESTART")) {
				// The refresh timer is cancelled before dispose so its scheduled work stops. main
				// then starts a fresh launcher in the same JVM.
				this.frame.refreshTimer.cancel();
				this.frame.dispose();
				// This comes after dispose and before main. main runs inside this call, so
				// anything main needs released has to be released first.
				MainLauncher.lockState.release();
				// The three arguments -workspace, the data folder and the workspace name are
				// rebuilt only when workspaceFromArgs is set. Otherwise main gets an empty array,
				// as for a plain launch.
				MainLauncher.main(MainLauncher.workspaceFromArgs ? new String[] {"-workspace", MainLauncher.dataFolder, MainLauncher.workspaceName} : new String[0]);
			} else if (command.equals("QUIT")) {
				// QUIT is queued like the dialogs, unlike RESTART, which does its teardown inline
				// above.
				SwingUtilities.invokeLater(new ExitTask(this));
			} else if (command.equals("GARSAZO_HOME")) {
				// Opened inline through PdfUtils; nothing is queued for this command.
				PdfUtils.openUrl("https://www.vendor.example");
			} else if (command.equals("USERGUIDE")) {
				// English guide by default. A language of "zh" picks the TC file and "gb" the SC
				// file, compared case-insensitively.
				File pdfFile = new File(DbPatch.resolvePath("doc"),
						"ChequeSystemUserGuide.pdf");
				if (this
						.frame.strings.getLanguage().equalsIgnoreCase("zh")) {
					pdfFile = new File(DbPatch.resolvePath("doc"),
							"ChequeSystemUserGuide-TC.pdf");
				} else if (this
						.frame.strings.getLanguage().equalsIgnoreCase("gb")) {
					pdfFile = new File(DbPatch.resolvePath("doc"),
							"ChequeSystemUserGuide-SC.pdf");
				}
				// A missing file or an unsupported Desktop quietly does nothing, with no message
				// to the user.
				if (pdfFile.exists()) {
					// Without Desktop support, a guide that is present is also passed over
					// silently.
					if (Desktop.isDesktopSupported()) {
						try {
							// Desktop.open hands the PDF to the platform's default application for
							// that file type. It throws IOException when no application is
							// associated, and that exception ends in the catch below.
							Desktop.getDesktop().open(pdfFile);
						} catch (IOException e) {
							// A failure to open the file is only printed.
							e.printStackTrace();
						}
					}
				}
			} else if (command.equals("QSG")) {
				// Shown directly rather than queued.
				SlideshowFrame frame = new SlideshowFrame(this.frame.strings);
				// Built and shown inline, like TRIAL_LICENSE, so any failure in buildUi is caught
				// by the handler below.
				frame.buildUi();
			}
		} catch (Exception ex) {
			// Only catches work done synchronously here. Queued tasks run later on the event
			// thread, outside this try.
			ex.printStackTrace();
		}
	}
}
