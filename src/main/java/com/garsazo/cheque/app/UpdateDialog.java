/*
 * Modal dialog that compares the template version stored in the database with the version read
 * from an update server, and lets the user start an update. The constructor binds ESC and creates
 * the start and cancel listeners. showDialog builds the form, reads both versions, decides whether
 * updating is allowed, and then blocks while the dialog is shown. runUpdate starts the poll timer
 * and a worker over a new UpdateProgress, so showDialog must run first because it creates
 * pollTimer, progressBar and the visible update button.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class UpdateDialog extends JDialog
{
	private JFrame owner;
	Messages messages;
	
	private JPanel contentPanel;
	final JTextField currentVersionField = new JTextField(30);
	final JTextField latestVersionField = new JTextField(30);
	
	JProgressBar progressBar;
	Timer pollTimer;
	UpdateProgress updateTask;
	
	private JButton updateButton;
	/**
	 * Set to true only when the server returns an empty version; together with the version
	 * comparison, it decides whether the update button is enabled.
	 */
	private boolean updateFailed;
	
	private ActionListener updateListener;
	private ActionListener cancelListener;
	
	public UpdateDialog(JFrame owner, Messages messages)
	{
		super(owner, "", true);
		
		// handle escape key
		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	    
	    ActionMap actionMap = rootPane.getActionMap();
	    actionMap.put("escape", new EscapeAction5(this));
	    
		// build UI
		this.contentPanel = new JPanel();
		// showDialog replaces this button with the labelled one, so runUpdate later disables the
		// button the user actually sees.
		this.updateButton = new JButton();
		this.updateFailed = false;
		
		// event listeners
		updateListener = new StartUpdateListener(this);
		cancelListener = new CancelUpdateListener(this);
		
		// reference to other fields
		this.owner = owner;
		this.messages = messages;;
	}
	
	public final void showDialog()
	{
		// set up progress bar
		pollTimer = new Timer(500, new UpdateTimerListener(this));
		 
		// set dialog title
		setTitle(messages.getString2("templateFrame.update"));
		 
		// build form for dialog
		contentPanel.setLayout(new WrapLayout());
		JLabel versionLabel = new JLabel(messages.getString2("templateFrame.currentVersion") + " : ");
		contentPanel.add(versionLabel);
		
		// show in template version table, and in order to protect this field from being edited, disable the field
		try (Connection con = DatabaseManager.getConnection())
		{
			// The version is read after insertPatch on the "UPDATE_TPL" patch. On SQLException or
			// AppException the field stays empty, so it never equals a version the server
			// returned, and the button stays enabled.
			DbPatch dp = new DbPatch();
			dp.setPatchName("UPDATE_TPL");
			dp.insertPatch(con);
			
			currentVersionField.setText(dp.getPatchVersion());
		}
		catch(SQLException se)
		{
		}
		catch(AppException ae)
		{
		}
		
		currentVersionField.setEditable(false);
		currentVersionField.setFocusable(false);
		contentPanel.add(currentVersionField);
		
		// latest version is taken from the update server
		JLabel latestVersionLabel = new JLabel(messages.getString2("templateFrame.latestVersion") + " : ");
		
		// show latest version information from update server, in order to protect this field from being edited, disable the field
		String latestVersion = PdfUtils.httpGet("www.vendor.example/chequesystem/update/template.ver", null, true);
		
		// it's updatable, as long as we can retrieve version information from server
		if (latestVersion.length() == 0)
		{
			// An empty reply means no version was retrieved: the field shows the cannot-update
			// text, and updateFailed disables the button below.
			latestVersionField.setText(messages.getString2("templateFrame.cannotUpdate"));
			updateFailed = true;
		}
		else
		{
			latestVersionField.setText(latestVersion);
		}
		
		latestVersionField.setEditable(false);
		latestVersionField.setFocusable(false);
		
		contentPanel.add(latestVersionLabel);
		contentPanel.add(latestVersionField);
		
		JLabel progressLabel = new JLabel(messages.getString2("templateFrame.progress") + " : ");
		
		// set up progress bar
		progressBar = new JProgressBar(0, 1000);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		contentPanel.add(progressLabel);
		contentPanel.add(progressBar);
		
		this.getContentPane().add(NoteHelper.wrapComponent(contentPanel), BorderLayout.CENTER);
		
		// create buttons
		updateButton = new JButton(messages.getString2("button.update"));
		updateButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		updateButton.addActionListener(updateListener);
		
		// if user cannot connect to update server or versions are same, then disable update button
		if (updateFailed || currentVersionField.getText().trim().equals(latestVersionField.getText().trim()))
			updateButton.setEnabled(false);
		
		JButton cancelButton = new JButton(messages.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		
		this.getContentPane().add(NoteHelper.createButtonPanel(updateButton, cancelButton), BorderLayout.SOUTH);
		this.pack();
		this.setResizable(false);
		// The setLocationRelativeTo call on the next line recomputes the position, so the
		// placement here does not last.
		this.setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		this.setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until the dialog is disposed.
		this.setVisible(true);
	}
	
	/**
	 * pollTimer and progressBar are created in showDialog; calling this method earlier fails on a
	 * null reference, and the exception is only printed.
	 */
	final void runUpdate()
	{
		try
		{
			setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
			// The button is disabled before the work starts, so it can't be pressed again while
			// this update is being set up.
			updateButton.setEnabled(false);
			pollTimer.start();
			updateTask = new UpdateProgress();
			// Taking the maximum from the task makes the bar's percentage match the task's own
			// units.
			progressBar.setMaximum(updateTask.getMaximum());
			UpdateWorker task = new UpdateWorker(updateTask);
			task.startWork();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// This runs whether startWork returns or throws, so the wait cursor never stays on after
		// this method ends.
		this.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}
	
}
