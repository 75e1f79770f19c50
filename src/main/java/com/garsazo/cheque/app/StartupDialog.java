/*
 * Shows the startup-workspace choice and stores it. The constructor wires Escape to close the
 * dialog and reads the saved start setting into startupWorkspace. showDialog fills a combo box
 * with the configured workspaces, marks the radio button that matches that setting, and then
 * blocks until the dialog closes, because the dialog is modal. The listener classes share the
 * package-private startupWorkspace and workspaceCombo fields; WorkspaceSelectListener, for
 * example, copies the chosen combo item's name into startupWorkspace. saveSelection writes
 * startupWorkspace back to MainLauncher.workspace and saves it. showDialog relies on the
 * constructor having set owner, resources and startupWorkspace.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.WorkspaceConfig;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Modal dialog that picks the startup workspace. startupWorkspace holds
 * WorkspaceConfig.currentMarker, WorkspaceConfig.listMarker or a workspace name, and is saved only
 * by Save.
 */
public final class StartupDialog extends JDialog {
	private JFrame owner;
	String startupWorkspace;
	private Messages resources;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	JComboBox workspaceCombo;

	public StartupDialog(JFrame owner, Messages res) {
		super(owner, "", true);
		this.startupWorkspace = "";
		JRootPane rootPane = getRootPane();
		// Escape works whichever child has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// The "escape" key name joins this InputMap entry to the ActionMap entry below, so the two
		// strings must stay identical.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeCloseAction8(this));
		this.saveListener = new StartupSaveListener(this);
		this.cancelListener = new StartupCancelListener(this);
		this.owner = owner;
		this.resources = res;
		// Replaces the empty default with the saved setting.
		this.startupWorkspace = MainLauncher.workspace.getStartWorkspace();
	}
	public final void showDialog() {
		// The workspaces are copied into a Vector so the combo box gets its own model of Workspace
		// objects. A non-empty model starts with its first item selected.
		Vector v = new Vector<>();
		for (com.garsazo.cheque.report.Workspace w : (ArrayList<com.garsazo.cheque.report.Workspace>) MainLauncher.workspace.getWorkspaces()) {
			v.add(w);
		}
		this.workspaceCombo = new JComboBox(v);
		// Added before the preselection below, so changing the selected item there also updates
		// startupWorkspace.
		this.workspaceCombo
				.addItemListener(new WorkspaceSelectListener(this));
		setTitle(this.resources.getString2("menu.startup"));
		JPanel dialogPanel = new JPanel();
		dialogPanel.setLayout(new BoxLayout(dialogPanel, BoxLayout.PAGE_AXIS));
		String mesg = "workspaceFrame.startupMesg";
		// The key is passed unresolved, as the key string rather than text from resources.
		dialogPanel.add(SequenceGenerator.buildMessagePanel("workspaceFrame.startupMesg",
				(String[]) null));
		ButtonGroup wsgrp = new ButtonGroup();
		JRadioButton lastBtn = new JRadioButton(
				this.resources.getString2("workspaceFrame.startupLast"));
		lastBtn.addActionListener(new StartupLastListener(this));
		JRadioButton listBtn = new JRadioButton(
				this.resources.getString2("workspaceFrame.startupList"));
		listBtn.addActionListener(new StartupListListener(this));
		JRadioButton optionBtn = new JRadioButton(
                this.resources.getString2("workspaceFrame.startupSelect"));
		optionBtn.addActionListener(new StartupSelectListener(this));
		// The current marker matches ignoring case; the list marker matches only exactly.
		if (this.startupWorkspace.equalsIgnoreCase(WorkspaceConfig.currentMarker)) {
			lastBtn.setSelected(true);
			this.workspaceCombo.setEnabled(false);
		} else if (this.startupWorkspace.equals(WorkspaceConfig.listMarker)) {
			listBtn.setSelected(true);
			this.workspaceCombo.setEnabled(false);
		} else {
			optionBtn.setSelected(true);
			this.workspaceCombo.setEnabled(true);
			// preselect the configured workspace in the combo box
			int c = 0;
			for (com.garsazo.cheque.report.Workspace value : (ArrayList<com.garsazo.cheque.report.Workspace>) MainLauncher.workspace
					.getWorkspaces()) {
				if (value.getName().equals(this.startupWorkspace)) {
					break;
				}
				c++;
			}
			// Selecting a different index fires WorkspaceSelectListener, which stores the same
			// name again. If nothing matched, startupWorkspace keeps the saved text even though
			// the first item is showing.
			if (c < this.workspaceCombo.getItemCount()) {
				this.workspaceCombo.setSelectedIndex(c);
			}
		}
		// The group makes the three buttons mutually exclusive. Exactly one was already selected
		// above, so adding them afterwards does not change which one is shown.
		wsgrp.add(lastBtn);
		wsgrp.add(listBtn);
		wsgrp.add(optionBtn);
		JPanel lastPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		lastPnl.add(lastBtn);
		JPanel listPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		listPnl.add(listBtn);
		JPanel opPnl = new JPanel(new FlowLayout(FlowLayout.LEADING));
		opPnl.add(optionBtn);
		opPnl.add(this.workspaceCombo);
		dialogPanel.add(lastPnl);
		dialogPanel.add(listPnl);
		dialogPanel.add(opPnl);
		getContentPane().add(NoteHelper.wrapComponent(dialogPanel), "Center");
		JButton saveBtn = new JButton(this.resources.getString2("button.save"));
		saveBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveBtn.addActionListener(this.saveListener);
		JButton cancelBtn = new JButton(
				this.resources.getString2("button.cancel"));
		cancelBtn.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelBtn.addActionListener(this.cancelListener);
		getContentPane().add(NoteHelper.createButtonPanel(saveBtn, cancelBtn),
				"South");
		pack();
		setResizable(false);
		setLocation(
				this.owner.getToolkit().getScreenSize().width / 2
						- this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2
						- this.owner.getHeight() / 2);
		// This centring on the owner replaces the screen-based location set just before.
		setLocationRelativeTo(this.owner);
		// Because the dialog is modal, this call returns only after Save or Cancel, or after
		// Escape disposes the dialog.
		setVisible(true);
	}
	/**
	 * Persists the choice; if saving throws, the dialog stays open.
	 */
	final void saveSelection() {
		try {
			// The configuration object is updated before save() writes it, and dispose() runs only
			// if save() succeeds.
			MainLauncher.workspace.setStartWorkspace(this.startupWorkspace);
			MainLauncher.workspace.save();
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
