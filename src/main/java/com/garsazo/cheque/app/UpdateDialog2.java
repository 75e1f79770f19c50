/*
 * Shows a modal dialog that asks whether to install a newer version. The constructor binds Escape
 * and creates the update, cancel and view-changes listeners. showUpdateDialog lays out both
 * version numbers and the buttons, then blocks in setVisible until the dialog is closed. The
 * caller then reads isUpdated, which is true only when the update button closed the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class UpdateDialog2 extends JDialog {

	private JFrame owner;
	/**
	 * Package-private so that ViewChangesListener can read the language from it.
	 */
	Messages bundle;
	private String currentVersion;
	private String latestVersion;
	/**
	 * Starts false and is written by the update, cancel, Escape and view-changes listeners;
	 * closing the window from its frame also leaves it false.
	 */
	boolean updated;
	private ActionListener updateAction;
	private ActionListener cancelAction;	
	private ActionListener viewChangesAction;

	public UpdateDialog2(JFrame owner, Messages bundle, String currentVersion, String latestVersion) {
		super(owner, "", true);
		JRootPane root = this.getRootPane();
		// Escape works wherever focus sits inside the dialog.
		InputMap iMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// The Escape key stroke maps to the name "escape", which the action map below binds to
		// EscapeAction6.
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap aMap = root.getActionMap();
		aMap.put("escape", new EscapeAction6(this));
		this.updated = false;
		this.updateAction = new UpdateNowListener(this);
		this.cancelAction = new UpdateCancelListener(this);
		this.viewChangesAction = new ViewChangesListener(this);
		this.owner = owner;
		this.bundle = bundle;
		this.currentVersion = currentVersion;
		this.latestVersion = latestVersion;
	}

	public final void showUpdateDialog() {
		this.setTitle(this.bundle.getString2("updateFrame.update"));
		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.PAGE_AXIS));
		messagePanel.add(PdfUtils.buildMessagePanel("textMesg.update", null));
		JPanel displayPanel = new JPanel(new WrapLayout());
		displayPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		displayPanel.add(new JLabel(this.bundle.getString2("updateFrame.currentVersion") + " : "));
		JTextField currentVersionText = new JTextField(20);
		currentVersionText.setEditable(false);
		currentVersionText.setText(this.currentVersion);
		displayPanel.add(currentVersionText);
		displayPanel.add(new JLabel(this.bundle.getString2("updateFrame.latestVersion") + " : "));
		JPanel latestPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
		JTextField latestVersionText = new JTextField(20);
		latestVersionText.setEditable(false);
		latestVersionText.setText(this.latestVersion);
		latestPanel.add(latestVersionText);
		latestPanel.add(Box.createHorizontalStrut(10));
		// This button opens the change history and leaves the dialog open.
		JButton button = new JButton(this.bundle.getString2("ccFrame.viewLatestChanges"));
		button.setIcon(IconLoader.loadIcon("images/search16.png"));
		button.addActionListener(this.viewChangesAction);
		latestPanel.add(button);
		displayPanel.add(latestPanel);
		messagePanel.add(displayPanel);
		// The message panel stacks the update text above the version panel, which holds the
		// labels, the two read-only fields and the view-changes button.
		this.getContentPane().add(NoteHelper.wrapComponent(messagePanel), BorderLayout.CENTER);
		JButton updateButton = new JButton(this.bundle.getString2("button.update"));
		updateButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		updateButton.addActionListener(this.updateAction);
		JButton cancelButton = new JButton(this.bundle.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelAction);
		this.getContentPane().add(NoteHelper.createButtonPanel(updateButton, cancelButton), BorderLayout.SOUTH);
		this.pack();
		this.setResizable(false);
		// The centring offset computed here is then replaced by setLocationRelativeTo, which
		// places the dialog over the owner.
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		this.setLocationRelativeTo(this.owner);
		// Because the dialog is modal, this call returns only after a listener disposes the dialog
		// or the window is closed, so isUpdated is meaningful afterwards.
		this.setVisible(true);
	}

	/**
	 * True only when UpdateNowListener closed the dialog.
	 */
	public final boolean isUpdated() {
		return this.updated;
	}
}
