/*
 * Exports the user list in the format named by the command, after checking the session's access
 * right. For PDF and HTML it loads all users, turns them into XML, renders that through a
 * format-specific usr.xsl and writes an audit entry on the same connection. For XLS it hands the
 * chosen path to User.exportToExcel. Each branch asks for a path through ExportDialog2, shows a
 * wait cursor, then offers to open the file when the desktop API is available, or shows a plain
 * message otherwise. Database errors are rethrown as IOException, so a single handler reports
 * every failure as a file that cannot be written.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.AuditLogEntry;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class ExportUserListTask implements Runnable {

	/**
	 * Searched for PDF, then HTML, then XLS, so a command containing more than one of these uses
	 * the first match in that order.
	 */
	private final String command;
	/**
	 * Gives access to the main frame and its strings.
	 */
	private CommandDispatcher context;

	ExportUserListTask(CommandDispatcher context, String command) {
		this.context = context;
		this.command = command;
	}

	public final void run() {

		// Without the access right the user sees the no-right message, and no export dialog is
		// opened.
		if (!MainLauncher.sessionStore.hasAccess()) {
			final MessageDialog dialog = new MessageDialog(context.frame,
					context.frame.strings,
					context.frame.strings
							.getText("ccFrame.functionAccess"),
					context.frame.strings
							.getText("ccFrame.functionAccess"),
					new String[] { context.frame.strings
							.getText("ccFrame.noRight") }, null,
					IconLoader.loadIcon("images/info32.png"));
			dialog.setVisible(true);
			return;
		}

		// Declared outside the try so the catch below can put the chosen path into the error text.
		ExportDialog2 exportDialog = null;
		try {
			// indexOf >= 0 is a case-sensitive substring test, so a command such as "exportPDF"
			// matches. A command matching none of the three does nothing except the final cursor
			// reset.
			if (command.indexOf("PDF") >= 0) {
				exportDialog = new ExportDialog2(context.frame,
						context.frame.strings, "PDF");
				exportDialog.display();
				// If the export dialog is not confirmed, no cursor change happens and nothing is
				// written.
				if (exportDialog.isConfirmed()) {
					context.frame.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					final String path = exportDialog.getFilePath();

					try {
						final Connection conn = ConnectionManager
								.getConnection();
						try {

						final File pdfFile = new File(path);
						// Template path: the configured xsl folder, then pdf, then usr.xsl.
						final File xslFile = new File(AppSettings.getPath("xsl")
								+ File.separator + "pdf" + File.separator
								+ "usr.xsl");
						AuditCodeDao.renderToPdf(
								User.toXmlList(User.loadAll(conn)), xslFile,
								pdfFile);
						// Written after rendering on the same connection, so an exception during
						// rendering leaves no audit entry.
						new AuditLogEntry(conn, "EXPORT", "USER", "--");
						} finally {
							conn.close();
						}
					} catch (InputException e) {
						e.printStackTrace();
						// Wrapping the error as IOException sends it to the outer catch, which
						// shows the cannot-write message and resets the cursor.
						throw new IOException(e);
					} catch (SQLException e) {
						e.printStackTrace();
						throw new IOException(e);
					}

					// This point is reached only when the block above completed, so the success
					// dialog follows only a finished export.
					context.frame.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// Choice 1 from the confirm dialog opens the exported file with the default
					// application; a failure to open only prints its trace.
					if (Desktop.isDesktopSupported()) {
						final ConfirmDialog confirmDialog = new ConfirmDialog(
								context.frame,
								context.frame.strings
										.getText("ccFrame.userListExported"),
								context.frame.strings
										.getText("ccFrame.userList"),
								context.frame.strings
										.getText("button.ok"),
								context.frame.strings
										.getText("button.openFile"),
								IconLoader.loadIcon("images/ok24.png"),
								IconLoader.loadIcon("images/openFile24.png"),
								IconLoader.loadIcon("images/info32.png"));
						final int result = confirmDialog.showAndGetChoice();
						if (result == 1) {
							try {
								final Desktop dt = Desktop.getDesktop();
								dt.open(new File(exportDialog.getFilePath()));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						MessageDialog messageDialog = new MessageDialog(
								context.frame,
								context.frame.strings,
								context.frame.strings
										.getText("ccFrame.userList"),
								context.frame.strings
										.getText("ccFrame.userList"),
								new String[] { context.frame.strings
										.getText("ccFrame.userListExported") },
								null, IconLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
				}
			} else if (command.indexOf("HTML") >= 0) {
				// To HTML
				exportDialog = new ExportDialog2(context.frame,
						context.frame.strings, "HTML");
				exportDialog.display();
				if (exportDialog.isConfirmed()) {
					context.frame.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					final String path = exportDialog.getFilePath();

					try {
						final File xslFile = new File(AppSettings.getPath("xsl")
								+ File.separator + "html" + File.separator
								+ "usr.xsl");
						// html starts empty and the transform runs only if the template exists, so
						// a missing usr.xsl still produces an empty file at the chosen path.
						String html = "";

						final Connection conn = ConnectionManager
								.getConnection();
						try {
						if (xslFile.exists())
							html = ChequeAppUtils.transformXml(
									User.toXmlList(User.loadAll(conn)), xslFile,
									new StringWriter());
						final File htmlFile = new File(path);
						// Creates any missing parent folders before the text is written.
						htmlFile.getParentFile().mkdirs();
						ChequeAppUtils.writeText(htmlFile, html);
						// The audit entry follows the write, so a write that throws records none.
						new AuditLogEntry(conn, "EXPORT", "USER", "--");
						} finally {
							conn.close();
						}
					} catch (InputException e) {
						e.printStackTrace();
						throw new IOException(e);
					} catch (SQLException e) {
						e.printStackTrace();
						throw new IOException(e);
					}

					context.frame.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					if (Desktop.isDesktopSupported()) {
						final ConfirmDialog confirmDialog = new ConfirmDialog(
								context.frame,
								context.frame.strings
										.getText("ccFrame.userListExported"),
								context.frame.strings
										.getText("ccFrame.userList"),
								context.frame.strings
										.getText("button.ok"),
								context.frame.strings
										.getText("button.openFile"),
								IconLoader.loadIcon("images/ok24.png"),
								IconLoader.loadIcon("images/openFile24.png"),
								IconLoader.loadIcon("images/info32.png"));
						final int result = confirmDialog.showAndGetChoice();
						if (result == 1) {
							try {
								final Desktop dt = Desktop.getDesktop();
								dt.open(new File(exportDialog.getFilePath()));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						MessageDialog messageDialog = new MessageDialog(
								context.frame,
								context.frame.strings,
								context.frame.strings
										.getText("ccFrame.userList"),
								context.frame.strings
										.getText("ccFrame.userList"),
								new String[] { context.frame.strings
										.getText("ccFrame.userListExported") },
								null, IconLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
				}
			} else if (command.indexOf("XLS") >= 0) {
				// To Excel
				exportDialog = new ExportDialog2(context.frame,
						context.frame.strings, "XLS");
				exportDialog.display();
				if (exportDialog.isConfirmed()) {
					context.frame.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
					final String path = exportDialog.getFilePath();
					// The XLS branch passes only the path. This method opens no connection and
					// writes no audit entry for it.
					User.exportToExcel(path);
					context.frame.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					if (Desktop.isDesktopSupported()) {
						final ConfirmDialog confirmDialog = new ConfirmDialog(
								context.frame,
								context.frame.strings
										.getText("ccFrame.userListExported"),
								context.frame.strings
										.getText("ccFrame.userList"),
								context.frame.strings
										.getText("button.ok"),
								context.frame.strings
										.getText("button.openFile"),
								IconLoader.loadIcon("images/ok24.png"),
								IconLoader.loadIcon("images/openFile24.png"),
								IconLoader.loadIcon("images/info32.png"));
						final int result = confirmDialog.showAndGetChoice();
						if (result == 1) {
							try {
								final Desktop dt = Desktop.getDesktop();
								dt.open(new File(exportDialog.getFilePath()));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						MessageDialog messageDialog = new MessageDialog(
								context.frame,
								context.frame.strings,
								context.frame.strings
										.getText("ccFrame.userList"),
								context.frame.strings
										.getText("ccFrame.userList"),
								new String[] { context.frame.strings
										.getText("ccFrame.userListExported") },
								null, IconLoader.loadIcon("images/info32.png"));
						messageDialog.setVisible(true);
					}
				}
			}

		} catch (IOException e) {
			// The message joins fileCannotWrite1, the chosen path, a space and fileCannotWrite2.
			MessageDialog df = new MessageDialog(context.frame,
					context.frame.strings,
					context.frame.strings.getText("ccFrame.userList"),
					context.frame.strings.getText("ccFrame.userList"),
					new String[] {
							context.frame
									.strings
									.getText("documentFrame.fileCannotWrite1")
									+ exportDialog.getFilePath()
									+ " "
									+ context.frame.strings
											.getText("documentFrame.fileCannotWrite2") },
					null, IconLoader.loadIcon("images/info32.png"));
			df.setVisible(true);
			context.frame.setCursor(Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		}
		// Resets the cursor on every normal exit, including a cancelled dialog and a command with
		// no matching format.
		context.frame.setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
