package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/*
 * Encapsulates file chooser open/save actions for both macOS and non-macOS platforms.
 *
 * Remembers the last used folder and filters by extension; on macOS uses the AWT
 * FileDialog, on other platforms uses JFileChooser.
 */
public final class FileChooserAction implements ActionListener {

	ArrayList extensions = new ArrayList();
	private String title = "";
	private Window owner;
	private Messages messages;
	private int mode;
	private String initialPath;
	private Consumer callback;
	private boolean directoryMode = false;

	/*
	 * Convenience constructor — opens in OPEN mode and writes the selected path
	 * back to the given JTextField.
	 */
	public FileChooserAction(Window owner, Messages messages, ArrayList extensions, String title, JTextField textField) {
		this(owner, messages, extensions, title, textField, JFileChooser.OPEN_DIALOG);
	}

	/*
	 * Convenience constructor — opens in the given mode and writes the selected path back
	 * to the given JTextField.
	 */
	public FileChooserAction(Window owner, Messages messages, ArrayList extensions, String title, JTextField textField, int mode) {
		this(owner, messages, extensions, title, textField != null ? textField.getText() : "", (Consumer<File>) file -> {
			if (textField != null) {
				textField.setText(file.getAbsolutePath());
			}
		}, mode, false);
	}

	/*
	 * Convenience constructor — opens a folder picker and writes the selected path back
	 * to the given JTextField.
	 */
	public FileChooserAction(Window owner, Messages messages, ArrayList extensions, String title, JTextField textField, int mode, boolean directoryMode) {
		this(owner, messages, null, title, textField != null ? textField.getText() : "", (Consumer<File>) file -> {
			if (textField != null) {
				textField.setText(file.getAbsolutePath());
			}
		}, JFileChooser.OPEN_DIALOG, true);
	}

	/*
	 * Constructor for a file picker.
	 */
	public FileChooserAction(Window owner, Messages messages, ArrayList extensions, String title, String initialPath, Consumer callback, int mode) {
		this(owner, messages, extensions, title, initialPath, callback, mode, false);
	}

	/*
	 * Full constructor. Pass directoryMode=true to open a folder picker instead of a file picker.
	 */
	public FileChooserAction(Window owner, Messages messages, ArrayList extensions, String title, String initialPath, Consumer callback, int mode, boolean directoryMode) {
		this.owner     = owner;
		this.messages  = messages;
		// A null list becomes an empty one, so ExtensionFilter and the description code never see
		// null.
		this.extensions = extensions != null ? extensions : new ArrayList();
		this.title     = title;
		// Normalised to "" so the length() checks below need no null test.
		this.initialPath = initialPath != null ? initialPath : "";
		this.callback  = callback;
		this.mode      = mode;
		this.directoryMode = directoryMode;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Any exception, including one thrown by the callback, is caught below and ends the action
		// without a message.
		try {
			if (ChequeUtils.isMac()) {
				if (directoryMode) {
					// This system property makes the macOS FileDialog pick folders. It is global,
					// so it is reset once the dialog closes.
					System.setProperty("apple.awt.fileDialogForDirectories", "true");
				}
				FileDialog dialog;
				// FileDialog accepts only a Frame or Dialog parent. Any other owner gets an
				// unowned dialog.
				if (owner instanceof Frame) {
					dialog = new FileDialog((Frame) owner, title, mode);
				} else if (owner instanceof Dialog) {
					dialog = new FileDialog((Dialog) owner, title, mode);
				} else {
					dialog = new FileDialog((Frame) null, title, mode);
				}
				if (!directoryMode) {
					dialog.setFilenameFilter(new ExtensionFilter(this));
				}
				// Starts in the folder shared through MainFrame, so every chooser opens where
				// the last one finished.
				dialog.setDirectory(new File(MainFrame.lastOpenFolder).getAbsolutePath());
				if (initialPath.length() > 0) {
					dialog.setFile(new File(initialPath).getAbsolutePath());
				}
				// FileDialog is modal, so this blocks until the user closes the dialog.
				dialog.setVisible(true);
				if (directoryMode) {
					System.setProperty("apple.awt.fileDialogForDirectories", "false");
				}

				// A null file means the dialog was cancelled. In that case the folder and callback
				// are left alone.
				if (dialog.getFile() != null) {
					File selected = new File(dialog.getDirectory(), dialog.getFile());
					// In directory mode, use the parent folder when a file was chosen.
					if (directoryMode && selected.isFile()) {
						selected = selected.getParentFile();
					}
					// In directory mode this records the parent of the chosen folder.
					MainFrame.lastOpenFolder = selected.getParent();
					if (callback != null) {
						callback.accept(selected);
					}
				}
			} else {
				JFileChooser chooser = new JFileChooser();
				chooser.setFileView(new DirectoryFileView(this));

				if (directoryMode) {
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				} else {
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				}

				// Check the last folder with a 2-second timeout and fall back to the
				// user's home directory if it is not readable in time.
				ExecutorService executor = Executors.newSingleThreadExecutor();
				File lastDir = new File(MainFrame.lastOpenFolder);
				// The check runs off the event thread, so a slow path can block the UI for at most
				// the timeout.
				Future<Boolean> future = executor.submit(() -> lastDir.exists() && lastDir.canRead());
				try {
					boolean accessible = future.get(2, TimeUnit.SECONDS);
					chooser.setCurrentDirectory(accessible ? lastDir : new File(System.getProperty("user.home")));
				} catch (Exception ignored) {
					chooser.setCurrentDirectory(new File(System.getProperty("user.home")));
				} finally {
					// shutdown does not interrupt the task. A check that timed out keeps running
					// until it returns, then the thread exits.
					executor.shutdown();
				}

				if (!directoryMode) {
					String description;
					if (extensions != null && !extensions.isEmpty()) {
						// For example, extensions "pdf" and "png" give "<fileExtension label>
						// (*.pdf, *.png)".
						StringBuilder sb = new StringBuilder(messages.getString2("fileFrame.fileExtension"));
						sb.append(" (");
						for (int i = 0; i < extensions.size(); i++) {
							sb.append("*.").append((String) extensions.get(i));
							if (i < extensions.size() - 1) {
								sb.append(", ");
							}
						}
						sb.append(")");
						description = sb.toString();
					} else {
						// An empty list is labelled as all files.
						description = messages.getString2("fileFrame.allExtension") + " (*.*)";
					}
					chooser.setFileFilter(new ExtensionFileFilter(extensions, description));
				}

				if (initialPath.length() > 0) {
					chooser.setSelectedFile(new File(initialPath));
				}
				chooser.setDialogTitle(title);

				// The approve button text follows the dialog mode.
				String approveKey  = mode == JFileChooser.SAVE_DIALOG ? "button.save" : "button.open";
				chooser.setApproveButtonText(messages.getString2(approveKey));

				int result = (mode == JFileChooser.SAVE_DIALOG)
						? chooser.showSaveDialog(owner)
						: chooser.showOpenDialog(owner);

				// A cancel or error return leaves lastOpenFolder unchanged and never calls the
				// callback.
				if (result != JFileChooser.APPROVE_OPTION) {
					return;
				}

				File selected = chooser.getSelectedFile();
				MainFrame.lastOpenFolder = selected.getParent();
				if (callback != null) {
					callback.accept(selected);
				}
			}
		} catch (Exception ignored) {
		}
	}
}
