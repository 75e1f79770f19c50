/*
 * Builds a modal dialog asking whether to restore from a local zip file or a Google Drive backup,
 * and reports the outcome through its getters once setVisible returns. Package-private fields such
 * as restored, fileMode, connected and selectedBackup are shared with the listeners attached in
 * setupUi, which read or set them. RestoreConfirmListener runs validateInput and asks for
 * confirmation, while RestoreCancelListener and EscapeRestoreAction clear restored when closing.
 * setupUi must follow the constructor, since every control is created there.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.FlatToggleButton;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * Dialog to restore from a file or Google Drive backup.
 */
public final class RestoreDialog extends JDialog {
    JFrame parentFrame;
    /**
     * Outcome read by the caller after the modal dialog closes; set true only by a passing
     * validateInput, cleared by Cancel, Escape or a declined confirmation.
     */
    boolean restored;
    Messages messages;

    /**
     * Trimmed text of the file field, set only when validation passes.
     */
    private String filePath;
    private JButton restoreButton;
    private JButton cancelButton;

    private ActionListener restoreListener;
    private ActionListener cancelListener;

    JRadioButton fileRadio;
    JRadioButton googleRadio;
    JTextField fileField;
    JTextField googleNameField;
    JButton selectGoogleButton;
    FlatToggleButton connectButton;
    FlatToggleButton disconnectButton;

    /**
     * true means restore from file; validateInput checks the file field in this mode and the
     * Google Drive state otherwise.
     */
    boolean fileMode = true;
    GoogleSession driveService;
    /**
     * Whether Google Drive counts as connected; setupUi sets it from stored credentials and
     * validateInput refuses a Drive restore while it is false.
     */
    boolean connected = false;

    DriveFileEntry selectedBackup;

    public RestoreDialog(JFrame frame, Messages messages) {
	super(frame, "", true);

	// Add an escape key binding to the dialog
	JRootPane rootPane = getRootPane();
	InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	ActionMap actionMap = rootPane.getActionMap();
	// Escape runs EscapeRestoreAction, which disposes the dialog and clears restored.
	actionMap.put("escape", new EscapeRestoreAction(this));

	this.restoreListener = new RestoreConfirmListener(this);
	this.cancelListener = new RestoreCancelListener(this);
	this.parentFrame = frame;
	this.messages = messages;

	driveService = new GoogleSession(this.messages);
    }

    /**
     * Creates every control, lays out the file and Google Drive sections, then packs and shows the
     * dialog; because it is modal, setVisible blocks until a listener disposes it.
     */
    public void setupUi() {
	setTitle(messages.getString2("ccFrame.restore"));

	// Main panel
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

	// message panel
	mainPanel.add(SequenceGenerator.buildMessagePanel("textMesg.restore", (String[]) null));

	/* ******** File restore ******** */

	// Labels and text fields panel
	fileRadio = new JRadioButton(messages.getString2("restoreFrame.restoreFile"));
	googleRadio = new JRadioButton(messages.getString2("restoreFrame.restoreGoogle"));
	fileField = new JTextField(20);
	googleNameField = new JTextField(30);

	JButton importButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
	selectGoogleButton = new JButton(messages.getString2("restoreFrame.selectGoogle"));
	selectGoogleButton.addActionListener(new ImportActionListener(this));

	disconnectButton = new FlatToggleButton();
	disconnectButton.setFocusable(false);
	disconnectButton.setText(messages.getString2("backupFrame.disconnect"));
	disconnectButton.addActionListener(new DisconnectActionListener(this));

	connectButton = new FlatToggleButton();
	connectButton.setFocusable(false);
	connectButton.setText(messages.getString2("backupFrame.connect"));
	connectButton.addActionListener(new ConnectGoogleActionListener(this));

	// Connect and disconnect share one ButtonGroup, so selecting one deselects the other; both
	// start disabled.
	ButtonGroup toggleGroup = new ButtonGroup();
	toggleGroup.add(connectButton);
	toggleGroup.add(disconnectButton);

	// The two radio buttons are exclusive; both listeners receive the browse button, and file mode
	// starts selected with the Drive picker disabled.
	ButtonGroup fileGroup = new ButtonGroup();
	fileGroup.add(fileRadio);
	fileGroup.add(googleRadio);

	fileRadio.addActionListener(new EnableOnSelectListener(this, importButton));
	googleRadio.addActionListener(new DisableOnSelectListener(this, importButton));
	fileRadio.setSelected(true);
	selectGoogleButton.setEnabled(false);

	connectButton.setEnabled(false);
	disconnectButton.setEnabled(false);
	disconnectButton.setSelected(true);

	// Stored credentials count as a connection: connected becomes true and selecting connectButton
	// deselects disconnectButton through the group; otherwise disconnect stays selected and is
	// labelled as the current state.
	if (GoogleSession.hasStoredCredentials()) {
	    connected = true;
	    connectButton.setSelected(true);
	    connectButton.setText(messages.getString2("backupFrame.connected"));
	    connectButton.setToolTipText(null);

	    disconnectButton.setText(messages.getString2("backupFrame.disconnect"));
	    disconnectButton.setToolTipText(messages.getString2("backupFrame.clickToDisconnect"));
	}
	else {
	    connected = false;

	    disconnectButton.setSelected(true);
	    connectButton.setText(messages.getString2("backupFrame.connect"));
	    connectButton.setToolTipText(messages.getString2("backupFrame.clickToConnect"));

	    disconnectButton.setText(messages.getString2("backupFrame.disconnected"));
	    disconnectButton.setToolTipText(null);
	}

	JPanel ptop = new JPanel(new FlowLayout(FlowLayout.LEADING));
	ptop.add(fileRadio);
	mainPanel.add(ptop);

	JPanel fileRow = new JPanel(new WrapLayout());
	fileRow.setBorder(Theme.indentBorder); // indent entire row

	fileRow.add(new JLabel(messages.getString2("ccFrame.restoreFrom") + " : "));

	JPanel fp = new JPanel(new FlowLayout(FlowLayout.LEADING));
	// Read-only; the path arrives through the FileChooserAction given this field and the "zip"
	// extension.
	fileField.setEditable(false);
	fp.add(fileField);

	importButton.setToolTipText(messages.getString2("ccFrame.clickToOpen"));
	importButton.setText(messages.getString2("button.browse"));
	importButton.setSize(20, 20);
	importButton.setBorderPainted(true);
	importButton.addActionListener(new FileChooserAction(this, messages, new ArrayList<String>(List.of("zip")),
		    messages.getString2("ccFrame.restoreFrom"), fileField));
	fp.add(importButton);
	fileRow.add(fp);

	mainPanel.add(fileRow);

	/* ******** Google Drive restore ******** */

	// add some spacing between file and google drive configuration
	mainPanel.add(Theme.spacerStrut);

	JPanel gpanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
	gpanel.add(googleRadio);
	mainPanel.add(gpanel);

	JPanel appRow = new JPanel();
	appRow.setLayout(new BoxLayout(appRow, BoxLayout.PAGE_AXIS));
	appRow.setBorder(Theme.indentBorder); // indent entire row

	// Row 1: Google connect controls
	JPanel googleRow = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
	googleRow.add(connectButton);
	googleRow.add(disconnectButton);
	googleRow.add(Box.createHorizontalStrut(30));
	googleRow.add(selectGoogleButton);

	// Row 2: Google Drive backup file name
	JPanel nameRow = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 5));
	// Read-only; validateInput needs it non-empty for a Drive restore.
	googleNameField.setEditable(false);
	nameRow.add(new JLabel(messages.getString2("ccFrame.restore") + " : "));
	nameRow.add(googleNameField);

	// Add rows to panel
	appRow.add(googleRow);
	appRow.add(nameRow);

	mainPanel.add(appRow);

	getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

	// Buttons panel
	restoreButton = new JButton(messages.getString2("button.restore"));
	restoreButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
	restoreButton.addActionListener(restoreListener);
	cancelButton = new JButton(messages.getString2("button.cancel"));
	cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
	cancelButton.addActionListener(cancelListener);

	JPanel buttonPanel = NoteHelper.createButtonPanel(restoreButton, cancelButton);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);

	pack();

	setResizable(false);

	// Position relative to the parent frame
	setLocation((this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2),
		(this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2));
	// setLocationRelativeTo recentres the dialog over the parent frame, so its result replaces the
	// position set just before.
	setLocationRelativeTo(this.parentFrame);

	this.setVisible(true);

    }

    /**
     * Checks run in order and stop at the first failure, which shows a message and clears
     * restored: empty file path, Drive not connected, file not found, empty Drive name. In file
     * mode with an existing path the third check passes and falls through to success.
     */
    final void validateInput() {
	if (fileMode && fileField.getText().trim().length() == 0) {
	    String[] message = { messages.getString2("fileFrame.fileRequired") };
	    ChequeRecord.showDialog(new JFrame(), messages.getString2("ccFrame.restore"),
		    messages.getString2("fileFrame.file"), message);
	    restored = false;
	    return;
	}
	else if (!fileMode && !connected) {
	    String[] message = { messages.getString2("backupFrame.connectGoogleFirst") };
	    ChequeRecord.showDialog(new JFrame(), messages.getString2("ccFrame.restore"),
		    messages.getString2("restoreFrame.restoreGoogle"), message);
	    restored = false;
	    return;
	}
	else if (fileMode) {
	    if (!(new File(fileField.getText().trim()).exists())) {
		String[] message = { messages.getString2("fileFrame.fileExists") };
		ChequeRecord.showDialog(new JFrame(), messages.getString2("ccFrame.restore"),
			messages.getString2("fileFrame.file"), message);
		restored = false;
		return;
	    }
	}
	else if (!fileMode && googleNameField.getText().trim().length() == 0) {
	    String[] message = { messages.getString2("restoreFrame.selectFile") };
	    ChequeRecord.showDialog(new JFrame(), messages.getString2("ccFrame.restore"),
		    messages.getString2("restoreFrame.restoreGoogle"), message);
	    restored = false;
	    return;
	}

	restored = true;
	// Copied from the file field in both modes.
	filePath = fileField.getText().trim();
    }

    /**
     * Read after the modal setupUi call returns; true means a validated choice was confirmed.
     */
    public boolean isRestored() {
	return restored;
    }

    public String getFilePath() {
	// null until validateInput has passed once.
	return filePath;
    }

    public boolean isFileMode() {
	return fileMode;
    }

    public DriveFileEntry getSelectedBackup() {
	return selectedBackup;
    }
}
