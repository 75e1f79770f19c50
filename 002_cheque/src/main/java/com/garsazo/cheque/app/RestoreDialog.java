/*
 * Builds the modal restore dialog in which the user chooses either a local backup zip or a Google
 * Drive backup, and records that choice for the caller. The listener classes in this package read
 * and write its package-private fields directly. The mode listeners swap which controls are
 * enabled, ConnectListener and DisconnectListener keep driveConnected and the toggle labels in
 * step, and RestoreButtonListener calls validateInput. The caller constructs the dialog and calls
 * buildAndShow, which blocks because the dialog is modal. Afterwards it reads isConfirmed,
 * isFileMode, getSelectedPath and getGoogleAccount.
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

import com.garsazo.cheque.io.ConnectionButton;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * This dialog lets the user choose a backup from a file or from Google Drive, and confirm the restore operation.
 */
public final class RestoreDialog extends JDialog
{
	/**
	 * The owner frame, also used as the parent of message dialogs and for centring.
	 */
	JFrame parentFrame;
	/**
	 * Set to true only by validateInput when every check passes; Cancel and Escape clear it.
	 */
	boolean confirmed;
	/**
	 * Filled by validateInput from the trimmed path field, and stays null until input validates.
	 */
	private String selectedPath;

	/**
	 * A read-only field holding the chosen backup path; BrowseListener writes it.
	 */
	JTextField filePathField;
	/**
	 * A read-only field shown in Google mode; validateInput treats an empty value as no Drive
	 * backup chosen.
	 */
	JTextField googleAccountField;
	
	private JButton restoreButton;
	private JButton cancelButton;
	Messages messages;

	private ActionListener restoreAction;
	private ActionListener cancelAction;
	
	JRadioButton fileRadio;
	JRadioButton googleRadio;
	JButton selectGoogleButton;
	/**
	 * The connect and disconnect toggles share a ButtonGroup, so selecting one deselects the
	 * other, and connect being selected means connected.
	 */
	ConnectionButton connectButton;
	ConnectionButton disconnectButton;
	
	
	/**
	 * True while the file radio is selected; validateInput uses it to decide which checks to run.
	 */
	boolean useFileMode = true;
	
	
	/**
	 * The Google Drive helper created once per dialog, through which ConnectListener authorizes.
	 */
	BackupLoader googleDrive;
	/**
	 * Set from BackupLoader.isConnected when the dialog is built, then changed by the connect and
	 * disconnect listeners.
	 */
	boolean driveConnected = false;
	
	/**
	 * Handed to the caller by getGoogleAccount.
	 */
	SelectedBackup googleAccount;
	
	public RestoreDialog(JFrame parent_, Messages messages_)
	{
		// Modal, so setVisible(true) in buildAndShow blocks until the dialog is disposed; the
		// empty title is replaced in buildAndShow.
		super(parent_, "", true);
		
		JRootPane root = getRootPane();
		// Escape is bound for any focused descendant of the root pane, so it closes the dialog
		// wherever focus sits.
		InputMap im = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap am = root.getActionMap();
		am.put("escape", new EscapeKeyAction2(this));
		
		// These listeners are created here but attached to buttons only in buildAndShow.
		restoreAction = new RestoreButtonListener(this);
		cancelAction = new CancelButtonListener2(this);
		
		parentFrame = parent_;
		messages = messages_;
		
		googleDrive = new BackupLoader(messages);
	}
	
	/**
	 * Creates all components, wires their listeners and shows the dialog; because the dialog is
	 * modal, this returns only after it is disposed, so results must be read afterwards.
	 */
	public void buildAndShow()
	{
		setTitle(messages.getString("ccFrame.restore"));
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		String backupInfo = "textMesg.restore";
		
		panel.add(ChequeColors.createMessageLabel(backupInfo, null));
		
		fileRadio = new JRadioButton(messages.getString("restoreFrame.restoreFile")); 
		googleRadio = new JRadioButton(messages.getString("restoreFrame.restoreGoogle")); 
		
		filePathField = new JTextField(20);
		googleAccountField = new JTextField(30);
		
		JButton fileButton = new JButton(ImageLoader.loadIcon("images/folder16.png"));
		
		selectGoogleButton = new JButton(messages.getString("restoreFrame.selectGoogle")); 
		selectGoogleButton.addActionListener(new SelectGoogleListener(this));
		
		disconnectButton = new ConnectionButton();
		disconnectButton.setFocusable(false);
		disconnectButton.setText(messages.getString("backupFrame.disconnect"));
		disconnectButton.addActionListener(new DisconnectListener(this));
		
		connectButton = new ConnectionButton();
		connectButton.setFocusable(false);
		connectButton.setText(messages.getString("backupFrame.connect"));
		connectButton.addActionListener(new ConnectListener(this));
		
		ButtonGroup connection = new ButtonGroup();
		connection.add(connectButton);
		connection.add(disconnectButton);
		
		ButtonGroup selection = new ButtonGroup();
		selection.add(fileRadio);
		selection.add(googleRadio);
		
		// The mode listeners get the browse button so that they can enable it only in file mode.
		fileRadio.addActionListener(new FileModeListener(this, fileButton));
		googleRadio.addActionListener(new GoogleModeListener(this, fileButton));
		
		// File mode is the starting state, matching useFileMode's initial value; setSelected fires
		// no ActionEvent, so the Google controls are disabled explicitly below.
		fileRadio.setSelected(true);
		
		selectGoogleButton.setEnabled(false);
		connectButton.setEnabled(false);
		disconnectButton.setEnabled(false);
		
		// Disconnect starts selected, and the branch below moves the selection to connect when a
		// Drive session already exists.
		disconnectButton.setSelected(true);
		
		// The toggles show the static BackupLoader state even though they stay disabled until
		// Google mode is chosen.
		if (BackupLoader.isConnected())
		{
			driveConnected = true;
			
			connectButton.setSelected(true);
			connectButton.setText(messages.getString("backupFrame.connected"));
			connectButton.setToolTipText(null);
			
			disconnectButton.setText(messages.getString("backupFrame.disconnect"));
			disconnectButton.setToolTipText(messages.getString("backupFrame.clickToDisconnect"));
		}
		else
		{
			driveConnected = false;
			
			disconnectButton.setSelected(true);
			
			connectButton.setText(messages.getString("backupFrame.connect"));
			connectButton.setToolTipText(messages.getString("backupFrame.clickToConnect"));
			
			disconnectButton.setText(messages.getString("backupFrame.disconnected"));
			disconnectButton.setToolTipText(null);
		}
		
		JPanel firstPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		firstPanel.add(fileRadio);
		panel.add(firstPanel);
			
		JPanel secondPanel = new JPanel(new WrapLayout());
		secondPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 25, 0, 10),
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 8, 5))));
		secondPanel.add(new JLabel(messages.getString("ccFrame.restoreFrom") + " : "));
		
		JPanel fileValuePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Not editable, so the path can only be set through the browse button.
		filePathField.setEditable(false);
		fileValuePanel.add(filePathField);
		
		fileButton.setToolTipText(messages.getString("ccFrame.clickToOpen"));
		fileButton.setText(messages.getString("button.browse"));
		fileButton.setSize(20, 20);
		fileButton.setMargin(new Insets(0, 5, 0, 5));
		fileButton.setBorderPainted(true);
		fileButton.addActionListener(new BrowseListener(this));
		
		fileValuePanel.add(fileButton);
		secondPanel.add(fileValuePanel);
		
		panel.add(secondPanel);
		
		JPanel thirdPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		thirdPanel.add(googleRadio);
		
		// The [?] label acts as a help link through HelpLinkMouseListener.
		JLabel fileInfo = new JLabel("[?]");
		fileInfo.addMouseListener(new HelpLinkMouseListener(this));
		thirdPanel.add(fileInfo);

		panel.add(thirdPanel);
		
		
		JPanel fourthPanel = new JPanel();
		fourthPanel.setLayout(new BoxLayout(fourthPanel, BoxLayout.PAGE_AXIS));
		
		fourthPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 25, 0, 10),
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 8, 5))));
		
		JPanel connectionPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		connectionPanel.add(connectButton);
		connectionPanel.add(disconnectButton);
		connectionPanel.add(Box.createHorizontalStrut(30));
		connectionPanel.add(selectGoogleButton);
		
		JPanel fileNamePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		googleAccountField.setEditable(false);
		
		fileNamePanel.add(new JLabel(messages.getString("ccFrame.restore") + " : "));
		fileNamePanel.add(googleAccountField);
		
		fourthPanel.add(connectionPanel);
		fourthPanel.add(fileNamePanel);
		
		panel.add(fourthPanel);
		
		getContentPane().add(panel, BorderLayout.CENTER);
		
		
		Container container = getContentPane();
		
		//build the button panel
		JPanel pane = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		restoreButton = new JButton(messages.getString("button.restore"));
		restoreButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		restoreButton.addActionListener(restoreAction);
		buttonPanel.add(restoreButton);
		
		cancelButton = new JButton(messages.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelAction);
		buttonPanel.add(cancelButton);

		pane.add(buttonPanel);
		
		container.add(pane, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		// setLocationRelativeTo on the next line sets the final position by centring the dialog on
		// its parent.
		setLocation(parentFrame.getToolkit().getScreenSize().width/2 - parentFrame.getWidth()/2,
				parentFrame.getToolkit().getScreenSize().height/2 - parentFrame.getHeight()/2);
		setLocationRelativeTo(parentFrame);
		// Blocks here until a listener disposes the dialog.
		setVisible(true);
	}
	
	public boolean isConfirmed()
	{
		return confirmed;
	}
	
	/**
	 * Runs four checks in a fixed order and stops at the first failure, showing its message and
	 * leaving confirmed false. The order is: an empty path in file mode, no Drive connection in
	 * Google mode, a path that does not exist on disk, then no Drive backup named. For example, in
	 * file mode with the field holding two spaces, the trimmed text is empty, so the first branch
	 * fires and the existence check is never reached.
	 */
	void validateInput()
	{
		if (useFileMode && filePathField.getText().trim().length() == 0)
		{
			String[] messages_ = new String[1];
			
			messages_[0] = messages.getString("fileFrame.fileRequired");
			
			MessageDialog dialog = new MessageDialog(parentFrame, 
					messages,
					messages.getString("fileFrame.file"), 
					messages.getString("fileFrame.file"), 
					messages_,
					null, 
					ImageLoader.loadIcon("images/info32.png"));
			
			dialog.setVisible(true);
			
			confirmed = false;
			
			return;
		}
		else if (!useFileMode && !driveConnected)
		{
			String[] messages_ = new String[1];
			
			messages_[0] = messages.getString("backupFrame.connectGoogleFirst");
			
			MessageDialog dialog = new MessageDialog(parentFrame, 
					messages,
					messages.getString("ccFrame.restore"), 
					messages.getString("restoreFrame.restoreGoogle"), 
					messages_,
					null, 
					ImageLoader.loadIcon("images/info32.png"));
			
			dialog.setVisible(true);
			
			confirmed = false;
			
			return;
		}
		else if (useFileMode && !new File(filePathField.getText().trim()).exists())
		{
			String[] messages_ = new String[1];
			
			messages_[0] = messages.getString("fileFrame.fileExists");
			
			MessageDialog dialog = new MessageDialog(parentFrame, 
					messages,
					messages.getString("fileFrame.file"), 
					messages.getString("fileFrame.file"), 
					messages_,
					null, 
					ImageLoader.loadIcon("images/info32.png"));
			
			dialog.setVisible(true);
			
			confirmed = false;
			
			return;
		}
		else if (!useFileMode && googleAccountField.getText().trim().length() == 0)
		{
			String[] messages_ = new String[1];
			
			messages_[0] = messages.getString("restoreFrame.selectFile");
			
			MessageDialog dialog = new MessageDialog(parentFrame, 
					messages,
					messages.getString("ccFrame.restore"), 
					messages.getString("restoreFrame.restoreGoogle"), 
					messages_,
					null, 
					ImageLoader.loadIcon("images/info32.png"));
			
			dialog.setVisible(true);
			
			confirmed = false;
			
			return;
		}
		
		confirmed = true;
		
		// Stored in both modes; in Google mode it is whatever the file field holds.
		selectedPath = filePathField.getText().trim();
	}
	
	public String getSelectedPath()
	{
		return selectedPath;
	}
	
	public boolean isFileMode()
	{
		return useFileMode;
	}
	
	public SelectedBackup getGoogleAccount()
	{
		return googleAccount;
	}

}
