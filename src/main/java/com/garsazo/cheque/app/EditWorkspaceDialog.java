/*
 * A modal dialog for renaming a workspace. The constructor captures the workspace's name and
 * location and binds Escape; build lays out the form and blocks while it is shown; the caller then
 * reads isConfirmed and getWorkspaceName. The package-visible fields are state shared with the
 * helper listeners: the save listener validates nameField and writes workspaceName and confirmed,
 * while cancel and Escape clear confirmed. The location is read-only, with buttons to open its
 * folder and, on Windows, to create a desktop shortcut.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.WrapLayout;

import java.awt.BorderLayout;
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

final class EditWorkspaceDialog extends JDialog {
	
	/**
	 * Modal, so the setVisible call in build blocks the caller until a listener disposes the
	 * dialog. The title is left empty here and set in build.
	 */
	EditWorkspaceDialog(WorkspaceDialog controller, JFrame parentFrame,
			Messages bundle, Workspace workspace) {
		super(parentFrame,"",true);
		JRootPane rootPane = getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever field has focus.
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape", new EditWorkspaceEscapeAction(this));
		confirmed = false;
		this.parentFrame = parentFrame;
		this.bundle = bundle;	
		workspaceName = workspace.getName();
		workspaceLocation = workspace.getLocation();
	}
	
	/**
	 * Call this after the constructor. It blocks in setVisible until save, cancel or Escape
	 * disposes the dialog, so the results can be read once it returns.
	 */
	public final void build() {

		setTitle(bundle.getString2("workspaceFrame.edit") + " - " + workspaceName);
		JPanel panel = new JPanel(new WrapLayout());
		panel.add(new JLabel(bundle.getString2("workspaceFrame.name") + " : "));
		nameField = new JTextField(20);
		nameField.setText(workspaceName);
		panel.add(nameField);
	
		panel.add(new JLabel(bundle.getString2("workspaceFrame.location")
				+ " : "));
		locationField = new JTextField(20);
		JPanel locationPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		locationField.setEditable(false);
		locationField.setText(workspaceLocation);
		JButton openFolderButton = new JButton(IconLoader
				.loadIcon("images/goToFolder16.png"));
		openFolderButton.setText(bundle.getString2("workspaceFrame.goToFolder"));
		openFolderButton.setSize(20, 20);
		openFolderButton.setBorderPainted(true);
		//open in browser
		openFolderButton.addActionListener(new OpenWorkspaceFolderListener(this));
		locationPanel.add(locationField);
		locationPanel.add(openFolderButton);
		panel.add(locationPanel);
		// The shortcut row appears only on Windows. The empty label stands in the caption position
		// so the button pairs with it the way the fields pair with their captions.
		if ( ChequeUtils.isWindows() ) {
			panel.add(new JLabel(""));
			JButton shortcut = new JButton(bundle.getString2("workspaceFrame.createShortcut"));
			shortcut.setToolTipText(bundle.getString2("workspaceFrame.createShortcutTips"));
			shortcut.addActionListener(new CreateShortcutListener(this));
			panel.add(shortcut);
		}
		getContentPane().add(NoteHelper.wrapComponent(panel),
				BorderLayout.CENTER);
		JButton saveButton = new JButton(bundle.getString2("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(saveListener);
		JButton cancelButton = new JButton(bundle.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		JPanel buttonPanel = NoteHelper.createButtonPanel(saveButton,
				cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocation(
				parentFrame.getToolkit().getScreenSize().width / 2
						- parentFrame.getWidth() / 2,
				parentFrame.getToolkit().getScreenSize().height / 2
						- parentFrame.getHeight() / 2);
		setLocationRelativeTo(parentFrame);
		this.setVisible(true);
	}

	
	/**
	 * False unless the save listener accepted a name that differs from the old one.
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}
	
	/**
	 * Holds the original name until the save listener replaces it with the trimmed new one. A name
	 * that differs only in case is not taken.
	 */
	public final String getWorkspaceName() {
		return workspaceName;
	}

	
	
	//************************************components
	JFrame parentFrame;
	Messages bundle;
	/**
	 * Written by the save, cancel and Escape handlers. It stays false if the window is closed any
	 * other way.
	 */
	boolean confirmed;
	String workspaceName;
	JTextField nameField;
	String workspaceLocation;
	private JTextField locationField;
	/**
	 * Both listeners are created during field initialisation with a reference to this dialog,
	 * before build attaches them to buttons.
	 */
	private ActionListener saveListener = new EditWorkspaceSaveListener(
			this);
	private ActionListener cancelListener = new EditWorkspaceCancelListener(
			this);	
	
}
