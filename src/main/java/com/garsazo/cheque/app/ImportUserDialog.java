/*
 * A modal dialog for importing users from a chosen file, with a progress bar. The constructor
 * binds Escape and creates the save and cancel listeners; initUi builds the layout, creates the
 * progress timer and shows the dialog. The package-visible fields are state shared with the helper
 * listeners. BrowseFileListener3 fills fileField; ImportProgressListener3 reads importJob and
 * writes progressBar and errors; CancelListener12 and DialogDismissListener2 set confirmed.
 * Because the dialog is modal, initUi returns only after it closes, so callers read isConfirmed
 * and getErrors afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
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
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

public final class ImportUserDialog extends JDialog {
	/**
	 * Used to place this dialog and as the parent of the file chooser and result dialogs;
	 * ImportProgressListener3 casts it to MainFrame.
	 */
	JFrame owner;
	/**
	 * Defaults to false; Cancel and Escape paths leave it false, and dismissing the result dialog
	 * sets it true.
	 */
	boolean confirmed;
	String selectedPath;
	/**
	 * Read-only for the user; its text comes from the file chooser.
	 */
	JTextField fileField;
	JProgressBar progressBar;
	
	JButton saveButton;
	/**
	 * Polled on each timer tick for its count, finished and aborted state.
	 */
	ImportJob importJob;
	/**
	 * Created in initUi, so initUi must run before anything starts the timer.
	 */
	Timer progressTimer;
	Messages messages;
	/**
	 * Holds whatever the job's getImportedUsers returns; stays null until the job finishes.
	 */
	ArrayList errors;
	private JButton cancelButton;
	
	private ActionListener saveListener;
	private ActionListener cancelListener;
	
	/**
	 * Creates the dialog and binds the Escape key to cancel it.
	 * 
	 * @param owner -- Instance of the parent frame.
	 * @param messages -- Object containing localized text.
	 */
	public ImportUserDialog(JFrame owner, Messages messages) {
		// Modal with an empty title; initUi sets the localized title.
		super(owner, "", true);
		
		final JRootPane rootPane = getRootPane();
		// This input map fires whichever child has focus, so Escape works from any field.
		final InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		inputMap.put(key, "escape");
	
		final ActionMap actionMap = rootPane.getActionMap();
		// The action key must equal the "escape" key used in the input map, or the keystroke does
		// nothing.
		actionMap.put("escape", new ImportUserEscapeAction(this));
		
		// Built here because initUi attaches them to the buttons.
		saveListener = new ImportUserListener(this);
		cancelListener = new CancelListener12(this);
		
		this.owner = owner;
		this.messages = messages;
	}
	
	/**
	 * Prepare the user interface and display the dialog.
	 */
	public void initUi() {
		// Fires every 1000 ms once started; it is not started here.
		progressTimer = new Timer(1000, new ImportProgressListener3(this));
		
		setTitle(messages.getText("importFrame.importUser"));
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));

		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel label = new JLabel(messages.getText("importFrame.followSample"));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		labelPanel.add(label);
		centerPanel.add(labelPanel);

		labelPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		label = new JLabel(messages.getText("importFrame.downloadSample"));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		label.setForeground(Color.BLUE);
		label.addMouseListener(new SampleDownloadListener(this));
		labelPanel.add(label);
		centerPanel.add(labelPanel);

		JPanel inputPanel = new JPanel(new WrapLayout());
		inputPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		label = new JLabel(messages.getText("importFrame.file"));
		inputPanel.add(label);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		fileField = new JTextField(20);
		// Not editable, so a path can only come from the browse button.
		fileField.setEditable(false);
		panel.add(fileField);

		ImageIcon icon = IconLoader.load("images/folder24.png");
		JButton browseButton = new JButton(icon);
		browseButton.setToolTipText(messages.getText("ccFrame.clickToOpen"));
		
		// Set fields for the button and then add it to the panel.
		browseButton.setText(messages.getText("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setMargin(new Insets(0, 5, 0, 5));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new BrowseFileListener3(this));
		panel.add(browseButton);
		inputPanel.add(panel);
		
		// Two empty labels act as padding in the wrapping row.
		label = new JLabel();
		inputPanel.add(label);
		label = new JLabel();
		inputPanel.add(label);

		centerPanel.add(inputPanel);

		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
		progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(), messages.getText("importFrame.progress")), new EmptyBorder(10, 10, 10, 10)));

		// Range 0 to 1000; the progress listener sets the imported count directly, so 250 imported
		// shows 25%.
		progressBar = new JProgressBar(0, 1000);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressPanel.add(progressBar);
		
		centerPanel.add(progressPanel);
		
		mainPanel.add(centerPanel, BorderLayout.CENTER);

		JPanel bottomButtonPanel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		saveButton = new JButton(messages.getText("button.save"));
		icon = IconLoader.load("images/ok24.png");
		saveButton.setIcon(icon);
		saveButton.addActionListener(saveListener);
		buttonPanel.add(saveButton);

		cancelButton = new JButton(messages.getText("button.cancel"));
		icon = IconLoader.load("images/cancel24.png");
		cancelButton.setIcon(icon);
		cancelButton.addActionListener(cancelListener);
		buttonPanel.add(cancelButton);
		bottomButtonPanel.add(buttonPanel);

		mainPanel.add(bottomButtonPanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		
		pack();
		
		setResizable(true);
		// Preliminary position from the screen and owner sizes; the dialog is
		// then placed relative to the owner.
		setLocation(
			owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, 
			owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2
        );

		// This replaces the position set just above.
		setLocationRelativeTo(owner);
		// Blocks here until the modal dialog is disposed.
		setVisible(true);
	}
	
	/**
	 * Returns true if the import ran and its result dialog was closed.
	 * 
	 * @return True if the import was carried out.
	 */
	public boolean isConfirmed() {
		// Still false if the dialog was cancelled or closed before the import finished.
		return confirmed;
	}
	
	/**
	 * Gets the list collected by the import job.
	 *  
	 * @return List taken from the import job.
	 */
	public ArrayList getErrors() {
		// Null if the import never finished.
		return errors;
	}
}
