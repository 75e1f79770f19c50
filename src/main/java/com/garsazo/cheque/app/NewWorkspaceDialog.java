/*
 * A modal dialog that gathers what is needed to add a workspace. It asks for a name, one of three
 * options (connect to a folder, start clean, or copy a workspace chosen in a template combo), a
 * location picked through a folder chooser, and, on Windows, a shortcut flag. The option buttons
 * share a ButtonGroup, and their listeners toggle the template combo and the tip label. The save
 * listener validates the form and copies the choices into the package-visible fields, which the
 * caller reads through the getters after build returns.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.WideComboBox;
import com.garsazo.cheque.ui.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * 
 * Dialog to add new workspace
 * 
 */
final class NewWorkspaceDialog extends JDialog {
	
	/**
	 * Call this after construction. The setVisible call at the end blocks until a listener
	 * disposes the dialog.
	 */
	public final void build() {
		setTitle(bundle.getString2("workspaceFrame.new"));
		// Starts blank; the three option listeners replace its text.
		JLabel tips = new JLabel("  ");
		JPanel panel = new JPanel(new WrapLayout());
		panel.add(new JLabel(bundle.getString2("workspaceFrame.name") + " : "));
		nameField = new JTextField(20);
		panel.add(nameField);

		// No button starts selected, so the save listener has to check that one of them is.
		ButtonGroup options = new ButtonGroup();
		connectButton = new JRadioButton(
				bundle.getString2("workspaceFrame.connectWorkspace"));
		cleanButton = new JRadioButton(
				bundle.getString2("workspaceFrame.cleanWorkspace"));
		copyButton = new JRadioButton(
				bundle.getString2("workspaceFrame.copyWorkspace"));
		connectButton.addActionListener(new ConnectOptionListener(this, tips));
		cleanButton.addActionListener(new CleanOptionListener(this, tips));
		copyButton.addActionListener(new CopyOptionListener(this, tips));
		options.add(connectButton);
		options.add(cleanButton);
		options.add(copyButton);
		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Each radio button gets its own leading-aligned panel. The empty labels fill the caption
		// position of the second and third option rows so they line up under the first.
		leftPanel.add(cleanButton);
		panel.add(new JLabel(bundle.getString2("workspaceFrame.workspace")
				+ " : "));
		panel.add(leftPanel);
		panel.add(new JLabel(""));
		leftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		leftPanel.add(copyButton);
		// Lists every known workspace. It stays disabled until the copy option enables it, yet the
		// save listener reads its selection whatever option is chosen.
		templateCombo = new WideComboBox(
				new Vector(MainLauncher.workspace.getWorkspaces()));
		templateCombo.setEnabled(false);
		Dimension dim = templateCombo.getPreferredSize();
		// Keeps the natural height and fixes only the width.
		templateCombo.setPreferredSize(new Dimension(186, dim.height));
		templateCombo.setMinimumWidth(dim.width);
		leftPanel.add(templateCombo);
		panel.add(leftPanel);
		panel.add(new JLabel(""));
		leftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		leftPanel.add(connectButton);
		panel.add(leftPanel);
		
		panel.add(new JLabel(bundle.getString2("workspaceFrame.location")
				+ " : "));
		locationField = new JTextField(20);
		JPanel locationPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Only the chooser callback below sets this text, so any value here has passed that
		// callback's folder check.
		locationField.setEditable(false);
		locationPanel.add(locationField);
		JButton openFolderButton = new JButton(IconLoader
				.loadIcon("images/folder16.png"));
		openFolderButton.setText(bundle.getString2("button.browse"));
		openFolderButton.setSize(20, 20);
		openFolderButton.setBorderPainted(true);
		//open folder browser
		openFolderButton.addActionListener(new FileChooserAction(
				controller, bundle, null, 
				bundle.getString2("workspaceFrame.workspace"), "",
				new Consumer<File>() {

					// Receives the chosen folder. A folder that is not empty is accepted only
					// while connect is selected; otherwise a message is shown and the field keeps
					// its previous value.
					@Override
					public void accept(File t) {
						//test directory
						if ( !ChequeBook.isEmptyDirectory(t) 
								&& !connectButton.isSelected() ) {
							String msg[] = new String[1];
							msg[0] = bundle.getString2("workspaceFrame.notEmptyFolder");
							ChequeRecord.showDialog(parentFrame,
									bundle.getString2("workspaceFrame.workspace"),
									bundle.getString2("workspaceFrame.workspace"),
									msg, null);
						} else {
							locationField.setText(t.getAbsolutePath());
						}
						
					}}, 0, true));
		
		locationPanel.add(openFolderButton);
		panel.add(locationPanel);
		panel.add(new JLabel(""));
		panel.add(tips);
		// The shortcut row exists only on Windows. Elsewhere shortcutCheckBox stays the unselected
		// box created at field initialisation, so isCreateShortcut returns false.
		if ( ChequeUtils.isWindows() ) {
			panel.add(new JLabel(bundle.getString2("workspaceFrame.shortcut") + " : "));
			shortcutCheckBox = new JCheckBox(bundle.getString2("workspaceFrame.createShortcut"));
			shortcutCheckBox.setToolTipText(bundle.getString2("workspaceFrame.createShortcutTips"));
			panel.add(shortcutCheckBox);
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
	 * False unless the save listener accepted the form.
	 */
	public final boolean isConfirmed() {
		return confirmed;
	}

	public final String getWorkspaceName() {
		return workspaceName;
	}

	public final String getWorkspaceLocation() {
		return workspaceLocation;
	}

	/**
	 * Both isClean and isConnect return false when the copy option was chosen.
	 */
	public final boolean isClean() {
		return clean;
	}

	/**
	 * Whatever the combo held at save time, even when copy was not chosen. It is null if the combo
	 * had no selection.
	 */
	public final Workspace getTemplate() {
		return template;
	}

	public final boolean isCreateShortcut() {
		return createShortcut;
	}

	// *****************************************components
	JFrame parentFrame;
	Messages bundle;
	boolean confirmed;
	String workspaceName = "";
	String workspaceLocation = "";
	boolean clean = false;
	boolean connect = false;
	boolean createShortcut = false;
	Workspace template = null;
	JTextField nameField;
	JTextField locationField;
	JRadioButton cleanButton;
	JRadioButton copyButton;
	JRadioButton connectButton;
	WideComboBox templateCombo;
	/**
	 * Created at initialisation rather than in build, so the save listener can read it on every
	 * platform.
	 */
	JCheckBox shortcutCheckBox = new JCheckBox();
	private ActionListener saveListener = new NewWorkspaceSaveListener(this);
	private ActionListener cancelListener = new NewWorkspaceCancelListener(
			this);
	private WorkspaceDialog controller;

	/**
	 * Escape anywhere in the dialog runs the escape action, which leaves confirmed false.
	 */
	NewWorkspaceDialog(WorkspaceDialog controller, JFrame parentFrame, Messages bundle) {
		super(parentFrame,"",true);
		this.controller = controller;
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape", new NewWorkspaceEscapeAction(this));
		confirmed = false;
		this.parentFrame = parentFrame;
		this.bundle = bundle;
	}

	public final boolean isConnect() {
		return connect;
	}

}
