/*
 * Modal dialog that asks the user for a backup destination. The constructor wires the Escape,
 * Download and Cancel handlers, which share the package-private owner, messages, pathField and
 * confirmed fields. buildAndShow lays out a read-only path field with a Browse button, then blocks
 * until one of those handlers disposes the dialog. Callers read isConfirmed and getPath only after
 * buildAndShow returns.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class BackupDialog2 extends JDialog{

	JFrame owner;

	Messages messages;

	JTextField pathField;

	/**
	 * Set true by BackupConfirmListener once the path is non-blank; the Escape action sets it
	 * false.
	 */
	boolean confirmed;

	private ActionListener okListener;

	private ActionListener cancelListener;

	public BackupDialog2(JFrame owner, Messages messages)
	{
		super(owner, "", true);
		JRootPane rootPane = getRootPane();
		// Escape anywhere in the focused window triggers the cancel action.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeCloseAction11(this));
		// Created here so the handlers and getPath have a field before buildAndShow runs;
		// buildAndShow replaces it, and the handlers read the field at click time, so they see the
		// new one.
		pathField = new JTextField(20);
		confirmed = false;
		okListener = new BackupConfirmListener(this);
		cancelListener = new BackupCancelListener2(this);
		this.owner = owner;
		this.messages = messages;
	}

	public final void buildAndShow()
	{
		setTitle(messages.getString2("ccFrame.backup"));
		JPanel panel = new JPanel(new WrapLayout());
		panel.add(new JLabel(messages.getString2("backupFrame.downloadTo")));
		JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pathField = new JTextField(20);
		// The user cannot type a path here; the field is filled through the FileChooserAction that
		// receives it.
		pathField.setEditable(false);
		pathPanel.add(pathField);
		JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
		browseButton.setToolTipText(messages.getString2("ccFrame.clickToOpen"));
		browseButton.setText(messages.getString2("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new FileChooserAction(this, messages, null, messages.getString2("backupFrame.downloadTo"), pathField, 0, true));
		pathPanel.add(browseButton);
		panel.add(pathPanel);
		getContentPane().add(NoteHelper.wrapComponent(panel), "Center");
		JButton downloadButton = new JButton(messages.getString2("button.download"));
		downloadButton.setIcon(IconLoader.loadIcon("images/download16.png"));
		downloadButton.addActionListener(okListener);
		JButton cancelButton = new JButton(messages.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		getContentPane().add(NoteHelper.createButtonPanel(downloadButton, cancelButton), "South");
		pack();
		setResizable(false);
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		// The dialog was created modal, so this call blocks until a handler disposes it.
		setVisible(true);
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Trimmed the same way the Download handler checks it, so a dialog confirmed through that
	 * handler never returns an empty string.
	 */
	public final String getPath() {
		return pathField.getText().trim();
	}
}
