/*
 * Shows a modal dialog that compares the locally stored template version with the latest version
 * fetched over HTTP, and lets the user start a background update. showUpdateDialog must run first,
 * because it creates the timer and progress bar that startUpdate and the listeners use.
 * startUpdate launches a worker task and a 500 ms timer, whose listener moves the bar and, on
 * completion, stores the new version and closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

/**
 * Dialog for manually updating template lines from the update server.
 *
 */
public final class TemplateUpdateDialog extends JDialog {
	/**
	 * Package-visible so the progress listener can show its result dialogs over the same frame
	 * with the same bundle.
	 */
	JFrame frame;
	Messages messages;

	/**
	 * Makes the template update dialog.
	 *
	 * @param frame frame containing the dialog
	 * @param messages message bundle
	 */	
	public TemplateUpdateDialog(final JFrame frame, final Messages messages) {
		super(frame, "", true);
		
		// register ESCAPE keystroke to dispose the dialog
		JRootPane rootPane = getRootPane();
		// Binding on WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work whichever child has the
		// focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 
		inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new TemplateUpdateEscapeAction(this));

		contentPanel = new JPanel();
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		updateButton = new JButton();
		updateUnavailable = false;
		updateListener = new TemplateUpdateStartListener(this);
		cancelListener = new TemplateUpdateCancelListener(this);
		this.frame = frame;
		this.messages = messages;
	}

	public final void showUpdateDialog() {
		// The timer is created here but only started by startUpdate.
		timer = new Timer(500, new UpdateProgressListener(this));

		setTitle(messages.getMessage("templateFrame.update"));
		contentPanel.setLayout(new WrapLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// create current version field
		contentPanel.add(new JLabel(messages.getMessage("templateFrame.currentVersion") + " : "));
		// The stored version is read from the UPDATE_TPL entry. On a database failure the field
		// stays empty, which differs from any fetched version and so leaves the update button
		// enabled.
		try (Connection conn = ConnectionFactory.getConnection()) {
			AppPaths appPaths = new AppPaths();
			appPaths.setKey("UPDATE_TPL");
			appPaths.load(conn);
			currentVersionField.setText(appPaths.getValue());
		} catch (SQLException e) {
		} catch (ChequeException ce) {
		}
		currentVersionField.setEditable(false);
		contentPanel.add(currentVersionField);

		// check latest version
		contentPanel.add(new JLabel(messages.getMessage("templateFrame.latestVersion") + " : "));
		String latestVersion = PdfUtils.httpGet("www.vendor.example/app/update/template.ver", null, true);
		// An empty response counts as a failed check. The field then shows the cannot-update text,
		// and createButtonPanel disables the update button.
		if (latestVersion.length() == 0) {
			latestVersionField.setText(messages.getMessage("templateFrame.cannotUpdate"));
			updateUnavailable = true;
		}
		else
			latestVersionField.setText(latestVersion);
		latestVersionField.setEditable(false);
		contentPanel.add(latestVersionField);

		// create progress bar
		contentPanel.add(new JLabel(messages.getMessage("templateFrame.progress") + " : "));
		// startUpdate replaces the maximum with the updater's, so 1000 applies only until then.
		progressBar = new JProgressBar(0, 1000); // will be reset later
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		buttonPanel.add(progressBar);

		contentPanel.add(buttonPanel);
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		JPanel panel = createButtonPanel();

		getContentPane().add(panel, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocation(frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2, frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2);
		setLocationRelativeTo(frame);
		// The dialog is modal, so this call returns only after the dialog is disposed.
		setVisible(true);
	}

	final JTextField currentVersionField = new JTextField(30);
	final JTextField latestVersionField = new JTextField(30);
	UpdateProgress updater;
	Timer timer;
	JProgressBar progressBar;

	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JButton updateButton;
	private boolean updateUnavailable;
	private ActionListener updateListener;
	private ActionListener cancelListener;

	/**
	 * Must run after both version fields are filled, because the update button's enabled state is
	 * decided from their text here.
	 */
	private final JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		// The versions are trimmed before they are compared, so "1.2 " and "1.2" count as the same
		// and the button is disabled.
		updateButton = new JButton(messages.getMessage("button.update"));
		updateButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		updateButton.addActionListener(updateListener);
		// disable update button if current version is the same with the latest version
		if (updateUnavailable || currentVersionField.getText().trim().equals(latestVersionField.getText().trim()))
			updateButton.setEnabled(false);
		buttonPanel.add(updateButton);

		JButton cancelButton = new JButton(messages.getMessage("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		buttonPanel.add(cancelButton);

		panel.add(buttonPanel);
		return panel;
	}

	/**
	 * Performs update action. 
	 */
	final void startUpdate() {
		// Disables the update button so the update starts only once, starts the polling timer,
		// then hands a new updater to a worker task. The wait cursor is reset as soon as the task
		// is launched, not when it ends.
		try {
			// switch cursor to hour glass
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			updateButton.setEnabled(false);

			timer.start();

			updater = new UpdateProgress();
			progressBar.setMaximum(updater.getMaximum());
			new UpdateWorkerTask(updater).execute();
		} catch (Exception e) { e.printStackTrace(); }
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
