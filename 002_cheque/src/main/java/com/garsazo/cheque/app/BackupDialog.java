/*
 * Shows a modal dialog where the user picks the destination of a manual backup: a local .zip file
 * or a Google Drive account. The constructor binds Escape and creates the OK and cancel listeners.
 * buildContent must then be called once: it builds the form, reads the last manual backup's file
 * and time from the database, and shows the dialog. The listener classes read and change its
 * package-private fields, such as connected, fileField and the buttons, so the form's state lives
 * here and is shared with them. After buildContent returns, callers read isConfirmed,
 * getBackupPath and isLocalMode; validateAndSave sets the first two.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.AppPaths;

public final class BackupDialog extends JDialog {
	/**
	 * Parent frame, used to place this dialog and as the parent of the message dialogs shown by
	 * validateAndSave.
	 */
	JFrame owner;
	/**
	 * Starts false and becomes true only when validateAndSave accepts the input; Cancel and Escape
	 * set it back to false.
	 */
	boolean confirmed;
	com.garsazo.cheque.ui.Messages messages;
	/**
	 * Trimmed text of fileField, captured on confirmation; null until then.
	 */
	private String backupPath;

	private ActionListener okListener;
	private ActionListener cancelListener;
	private JButton backupButton;
	private JButton cancelButton;

	/**
	 * Read-only, so its text comes from BrowseListener2 or is cleared when the Google option is
	 * chosen.
	 */
	JTextField fileField;
	JRadioButton localRadio;
	JButton manageGoogleButton;
	/**
	 * Connect and disconnect share a ButtonGroup, so they act as a two-state toggle and the
	 * selected one shows the current state.
	 */
	com.garsazo.cheque.io.ConnectionButton connectButton;
	com.garsazo.cheque.io.ConnectionButton disconnectButton;
	JRadioButton googleRadio;
	/**
	 * Starts true to match the local radio, which buildContent selects by default; validateAndSave
	 * uses it to decide which check applies.
	 */
	boolean localMode = true;
	BackupLoader googleAuth;
	/**
	 * Set in buildContent from BackupLoader.hasCredentials and later changed by the connect and
	 * disconnect listeners.
	 */
	boolean connected = false;

	public BackupDialog(final JFrame aFrame, final com.garsazo.cheque.ui.Messages aBundle) {
		super(aFrame, "", true);

		final JRootPane rootPane = this.getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape cancel from whichever child has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		final ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CancelAction4(this));

		// Created here but attached to buttons only in buildContent, because the buttons do not
		// exist before that call.
		this.okListener = new OkListener(this);
		this.cancelListener = new CancelListener4(this);

		this.owner = aFrame;
		this.messages = aBundle;
		this.googleAuth = new BackupLoader(this.messages);
	}

	/**
	 * Builds every component the listeners touch. Call it once after construction, since it ends
	 * with setVisible(true), which blocks the caller until the modal dialog is disposed.
	 */
	public final void buildContent() {

		setTitle(messages.getString("ccFrame.backup"));
		JPanel formPanel = new JPanel();
		BoxLayout boxLayout = new BoxLayout(formPanel, BoxLayout.PAGE_AXIS);
		formPanel.setLayout(boxLayout);

		formPanel.add(ChequeColors.createMessagePanel("textMesg.backup", null));

		this.localRadio = new JRadioButton(messages.getString("backupFrame.toFile"));
		this.googleRadio = new JRadioButton(messages.getString("backupFrame.toGoogle"));
		
		this.fileField = new JTextField(20);
		
		final JButton browseButton = new JButton(
				com.garsazo.cheque.io.ImageLoader.loadIcon("images/folder16.png"));
		this.manageGoogleButton = new JButton(messages.getString("backupFrame.manageGoogle"));
		this.manageGoogleButton.addActionListener(new ManageGoogleListener(this));
		
		this.disconnectButton = new com.garsazo.cheque.io.ConnectionButton();
		this.disconnectButton.setFocusable(false);
		this.disconnectButton.setText(messages.getString("backupFrame.disconnect"));
		this.disconnectButton.addActionListener(new DisconnectListener2(this));
		
		this.connectButton = new com.garsazo.cheque.io.ConnectionButton();
		this.connectButton.setFocusable(false);
		this.connectButton.setText(messages.getString("backupFrame.connect"));
		this.connectButton.addActionListener(new ConnectListener2(this));
		
		final ButtonGroup connectButtonGroup = new ButtonGroup();
		connectButtonGroup.add(this.connectButton);
		connectButtonGroup.add(this.disconnectButton);
		
		final ButtonGroup optionsGroup = new ButtonGroup();
		optionsGroup.add(this.localRadio);
		optionsGroup.add(this.googleRadio);
		
		this.localRadio.addActionListener(new LocalOptionListener(this, browseButton));
		this.googleRadio.addActionListener(new GoogleOptionListener(this, browseButton));
		
		// Initial state is local mode: the Google controls stay disabled until
		// GoogleOptionListener enables them.
		this.localRadio.setSelected(true);
		this.manageGoogleButton.setEnabled(false);
		this.connectButton.setEnabled(false);
		this.disconnectButton.setEnabled(false);
		// Disconnected is the default selection; the credentials check below replaces it when
		// credentials exist.
		this.disconnectButton.setSelected(true);
		
		// The selected button names the state and the other names the action. For example, with
		// credentials, connect reads as connected and disconnect gets the click-to-disconnect
		// tooltip.
		if (BackupLoader.hasCredentials()) {
			this.connected = true;
			this.connectButton.setSelected(true);
			this.connectButton.setText(messages.getString("backupFrame.connected"));
			this.connectButton.setToolTipText(null);
			this.disconnectButton.setText(messages.getString("backupFrame.disconnect"));
			this.disconnectButton.setToolTipText(messages.getString("backupFrame.clickToDisconnect"));
		} else {
			this.connected = false;
			this.disconnectButton.setSelected(true);
			this.connectButton.setText(messages.getString("backupFrame.connect"));
			this.connectButton.setToolTipText(messages.getString("backupFrame.clickToConnect"));
			this.disconnectButton.setText(messages.getString("backupFrame.disconnected"));
			this.disconnectButton.setToolTipText(null);
		}
		
		final JPanel localOptionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		localOptionPanel.add(this.localRadio);
		formPanel.add(localOptionPanel);
		
		final JPanel localPanel = new JPanel(new com.garsazo.cheque.ui.WrapLayout());
		localPanel.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 25, 0, 10), BorderFactory
						.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
								.createEmptyBorder(5, 5, 8, 5))));
		localPanel.add(new JLabel(messages.getString("backupFrame.file") + " : "));
		JPanel rightFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Not editable, so the path can only come from the browse dialog, which adds the .zip
		// suffix and refuses the data and application folders.
		this.fileField.setEditable(false);
		rightFieldPanel.add(this.fileField);
		browseButton.setToolTipText(messages.getString("ccFrame.clickToOpen"));
		browseButton.setText(messages.getString("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setMargin(new Insets(0, 5, 0, 5));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new BrowseListener2(this));

		rightFieldPanel.add(browseButton);
		localPanel.add(rightFieldPanel);
		
		// Both stay empty if loading fails, and the last-backup row is then left out.
		String lastFile = "";
		String lastDate = "";

		{
			// A connection is opened just for these two reads and closed in finally; a failure to
			// close is only printed.
			Connection con = null;
			try {
				if (false) {
					throw (com.garsazo.cheque.io.ChequeException) null;
				} else {
					con = com.garsazo.cheque.io.ConnectionFactory.getConnection();
					AppPaths appPaths = new AppPaths();
					appPaths.setKey("MANUAL_BACKUP_FILE");
					appPaths.load(con);
					// The same AppPaths object is reused: each setKey then load reads one setting,
					// and its value is kept only when non-empty.
					if (appPaths.getValue().length() > 0) {
						lastFile = appPaths.getValue();
					}
					appPaths.setKey("MANUAL_BACKUP_TIME");
					appPaths.load(con);
					if (appPaths.getValue().length() > 0) {
						lastDate = appPaths.getValue();
					}
				}
			} catch (final com.garsazo.cheque.io.ChequeException aChequeException) {
				aChequeException.printStackTrace();
			} finally {
				if (con != null) {
					try {
						con.close();
					} catch (final SQLException aSQLException) {
						aSQLException.printStackTrace();
					}
				}
			}
		}

		// The row is shown only when both the file and the time are known.
		if (lastFile.length() > 0 && lastDate.length() > 0) {
			
			localPanel.add(new JLabel(messages.getString("backupFrame.lastbackup") + " : "));

			// Shorten long paths to the first 50 and last 6 characters
			String nwname = lastFile;
			// Example: a 70-character path becomes its first 50 characters, then " ... ", then its
			// last 6 characters, 61 characters in all.
			if (nwname.length() > 50) {
				nwname = nwname.substring(0, 50) + " ... " + nwname.substring(lastFile.length() - 6);
			}

			File blkListFile = new File(lastFile);

			JLabel link = new JLabel(nwname);
			// Only a file that still exists gets link colouring, a full-path tooltip and a click
			// handler that opens its folder; otherwise the full, unshortened path is shown with a
			// not-found note.
			if (blkListFile.exists()) {
				link.setForeground(ChequeColors.linkColor);
				link.setToolTipText(lastFile);
				link.addMouseListener(new OpenFolderListener(this, blkListFile));
			} else {
				link = new JLabel(lastFile + " - " + messages.getString("backupFrame.fileNotExists"));
			}

			localPanel.add(link);
			// Blank label acts as a spacer before the date.
			localPanel.add(new JLabel());
			localPanel.add(new JLabel("(" + lastDate + ")"));
		}
		
		formPanel.add(localPanel);
		
		final JPanel googleOptionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		googleOptionPanel.add(this.googleRadio);
		final JLabel infoLink = new JLabel("[?]");
		// Clicking [?] opens a help page through HelpLinkListener.
		infoLink.addMouseListener(new HelpLinkListener(this));
		googleOptionPanel.add(infoLink);
		formPanel.add(googleOptionPanel);
		
		final JPanel googlePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		googlePanel.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 25, 0, 10), BorderFactory
						.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
								.createEmptyBorder(5, 5, 8, 5))));
		
		googlePanel.add(this.connectButton);
		googlePanel.add(this.disconnectButton);
		googlePanel.add(Box.createHorizontalStrut(30));
		googlePanel.add(this.manageGoogleButton);
		
		formPanel.add(googlePanel);

		this.getContentPane().add(formPanel, BorderLayout.CENTER);
		
		final Container contentPane = this.getContentPane();
		final BackupDialog dialog = this;
		final JPanel buttonPanel = new JPanel();
		// One-row grid gives Backup and Cancel equal widths.
		final JPanel buttonsPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		
		dialog.backupButton = new JButton(dialog.messages.getString("button.backup"));
		dialog.backupButton.setIcon(com.garsazo.cheque.io.ImageLoader.loadIcon("images/ok16.png"));
		dialog.backupButton.addActionListener(dialog.okListener);
		buttonsPanel.add(dialog.backupButton);
		dialog.cancelButton = new JButton(dialog.messages.getString("button.cancel"));
		dialog.cancelButton.setIcon(com.garsazo.cheque.io.ImageLoader.loadIcon("images/cancel16.png"));

		dialog.cancelButton.addActionListener(dialog.cancelListener);
		buttonsPanel.add(dialog.cancelButton);

		buttonPanel.add(buttonsPanel);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

    this.pack();
    this.setResizable(false);
    this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
    this.setLocationRelativeTo(owner);
		// Blocks here until the dialog is disposed, because it was created modal.
		this.setVisible(true);
	}

	/**
	 * Read after buildContent returns; true only if the last Backup click passed validation.
	 */
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	/**
	 * Local mode needs a non-blank path, and Google mode needs connected to be true. On either
	 * failure an info dialog is shown and confirmed is set to false, so OkListener keeps the form
	 * open. Otherwise the trimmed path is stored.
	 */
	final void validateAndSave() {
		if (this.localMode && this.fileField.getText().trim().length() == 0) {
			final String[] msgInfo = { this.messages
					.getString("fileFrame.fileRequired") };
			final MessageDialog messageDialog = new MessageDialog(this.owner,
					this.messages, this.messages.getString("fileFrame.file"),
					this.messages.getString("fileFrame.file"), msgInfo, null,
					com.garsazo.cheque.io.ImageLoader
							.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			this.confirmed = false;
		} else if (!this.localMode && !this.connected) {
			final String[] msgInfo = { this.messages
					.getString("backupFrame.connectGoogleFirst") };
			final MessageDialog messageDialog = new MessageDialog(this.owner,
					this.messages, this.messages.getString("ccFrame.backup"),
					this.messages.getString("backupFrame.toGoogle"), msgInfo, null,
					com.garsazo.cheque.io.ImageLoader
							.loadIcon("images/info32.png"));
			messageDialog.setVisible(true);
			this.confirmed = false;
		} else {
			this.confirmed = true;
			this.backupPath = this.fileField.getText().trim();
		}
	}

	/**
	 * Null until a Backup click is confirmed.
	 */
	public final String getBackupPath() {
		return this.backupPath;
	}

	/**
	 * Tells the caller which destination was chosen; true unless changed.
	 */
	public final boolean isLocalMode() {
		return this.localMode;
	}
}
