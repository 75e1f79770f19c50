/*
 * Builds the modal import window and drives one import from it. The constructor only wires ESC and
 * the Start/Cancel listeners. showDialog builds the controls, creates the one-second progress
 * timer and shows the window, so it must run before startImport, which needs the file field,
 * checkbox and timer. startImport parses the chosen spreadsheet into a SpreadsheetReader and hands
 * it to an ImportWorker. ImportProgressListener then polls the reader's counters and flags through
 * the package-visible fields here.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Import Dialog
 * 
 *
 */
public final class ImportDialog extends JDialog {
	/**
	 * Package-visible fields are read and written by the listener classes; importReader stays null
	 * until an import starts, errorDialog until one fails.
	 */
	JFrame owner;
	JProgressBar progressBar;
	JTextField fileField;
	Messages messages;
	private String filePath;
	private JButton startButton;
	private JButton cancelButton;
	Timer progressTimer;
	private ActionListener startListener;
	private ActionListener cancelListener;
	private JCheckBox removeNotesBox;
	ImportDialog3 errorDialog;
	SpreadsheetReader importReader;
	
	public ImportDialog(JFrame owner, Messages messages) {
		// Passes true for modality; the title is filled in later by showDialog.
		super(owner, "", true);
		JRootPane rootPane = getRootPane();
		
		// Create mapping for the ESC key
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESC work from whichever control inside the
        // dialog has focus.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
       
        // Assign an action to the ESC key
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ImportNoteCloseAction(this));
        
        startListener = new StartImportListener(this);
        cancelListener = new CancelImportListener(this);
        
		this.owner = owner;
		this.messages = messages;
	}
	
	/**
	 * Display import window
	 */
	public final void showDialog() {	
		// Ticks every 1000 ms once startImport starts it; ImportProgressListener stops it when the
		// reader reports finished.
		this.progressTimer = new Timer(1000, new ImportProgressListener(this));
		this.setTitle(this.messages.getString("importFrame.importNotes"));
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JPanel importPanel = new JPanel();
		importPanel.setLayout(new BoxLayout(importPanel, BoxLayout.PAGE_AXIS));
		
		JPanel sampleHeaderPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel sampleHeaderLabel = new JLabel(messages.getString("importFrame.followSample"));
		sampleHeaderLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		sampleHeaderPanel.add(sampleHeaderLabel);
		importPanel.add(sampleHeaderPanel);
		
		JPanel sampleLinkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel sampleLink = new JLabel(messages.getString("importFrame.downloadSample"));
		sampleLink.setAlignmentX(Component.LEFT_ALIGNMENT);
		sampleLink.setForeground(com.garsazo.cheque.ui.Theme.linkColor);
		sampleLink.addMouseListener(new ImportNoteSampleLinkListener(this));
		sampleLinkPanel.add(sampleLink);
		importPanel.add(sampleLinkPanel);
		
		JPanel removePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Read only when Start is pressed and passed to SpreadsheetReader as removeExisting, which
		// makes ImportRunner call Profile.deleteAll before inserting rows.
		this.removeNotesBox = new JCheckBox(messages.getString("importFrame.removeNotes"));
		removePanel.add(this.removeNotesBox);
		importPanel.add(removePanel);
		
		JPanel filePanel = new JPanel(new WrapLayout());
		filePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		
		JLabel fileLabel = new JLabel(messages.getString("importFrame.file"));
		filePanel.add(fileLabel);
		
		JPanel fileInputPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.fileField = new JTextField(20);
		this.fileField.setEditable(false);
		
		fileInputPanel.add(this.fileField);
		
		JButton btnBrowse = new JButton(ImageLoader.loadIcon("images/folder16.png"));
		btnBrowse.setToolTipText(messages.getString("ccFrame.clickToOpen"));
		btnBrowse.setText(messages.getString("button.browse"));
		btnBrowse.setSize(20, 20);
		btnBrowse.setMargin(new Insets(0,5,0,5));
		btnBrowse.setBorderPainted(true);
		btnBrowse.addActionListener(new BrowseFileListener(this));
		fileInputPanel.add(btnBrowse);
		filePanel.add(fileInputPanel);
		filePanel.add(new JLabel());
		filePanel.add(new JLabel());
		importPanel.add(filePanel);
		
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
		progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(), 
				messages.getString("importFrame.progress")), new EmptyBorder(10, 10, 10, 10)));
		// Starts with the range 0 to 1000; startImport resets the maximum to the reader's record
		// count, so the bar shows rows imported out of rows found, e.g. 40 of 200 reads 20%.
		this.progressBar = new JProgressBar(0, 1000);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		progressPanel.add(this.progressBar);
		importPanel.add(progressPanel);
		
		mainPanel.add(importPanel, BorderLayout.CENTER);
		
		JPanel buttonRowPanel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		
		this.startButton = new JButton(messages.getString("button.start"));
		this.startButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		this.startButton.addActionListener(this.startListener);
		buttonPanel.add(this.startButton);
		this.cancelButton = new JButton(messages.getString("button.cancel"));
		this.cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		this.cancelButton.addActionListener(this.cancelListener);
		buttonPanel.add(this.cancelButton);
		
		buttonRowPanel.add(buttonPanel);
		mainPanel.add(buttonRowPanel, BorderLayout.SOUTH);
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.pack();
		this.setResizable(false);
		// The centred position computed here is replaced by setLocationRelativeTo on the next
		// line, which centres the dialog over its owner.
		this.setLocation(
                (owner.getToolkit().getScreenSize().width/2)-(owner.getWidth()/2),
                (owner.getToolkit().getScreenSize().height/2)-(owner.getHeight()/2));
		this.setLocationRelativeTo(owner);
		// Being modal, this call returns only after the dialog is disposed by Cancel, ESC or one
		// of the completion listeners.
		this.setVisible(true);
	}
	
	/**
	 * Called by StartImportListener. A blank path gets an alert and nothing else. Otherwise it
	 * shows the wait cursor, starts the timer and disables Start so the import cannot be launched
	 * twice. It then reads the whole spreadsheet, sizes the bar to the record count and runs the
	 * database import through ImportWorker.
	 */
	final void startImport() {
		if (this.fileField.getText().trim().length() == 0) {
			String[] alertMessage = {this.messages.getString("importFrame.fileRequired")};
			MessageDialog alert = new MessageDialog(this.owner, this.messages, this.messages.getString("importFrame.import"), this.messages.getString("importFrame.importCustomer"), 
					alertMessage, null, ImageLoader.loadIcon("images/info32.png"));
 			alert.setVisible(true);
			return;
		}
		
		this.filePath = this.fileField.getText().trim();
		
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		this.progressTimer.start();
		this.startButton.setEnabled(false);
		// Parsing happens here, before the worker runs; a read error leaves the reader marked
		// failed and finished with zero records.
		this.importReader = new SpreadsheetReader(new File(this.filePath), this.removeNotesBox.isSelected());
		this.progressBar.setMaximum(this.importReader.getRecordCount());
		ImportWorker bg = new ImportWorker(this.importReader);
		// From here on the timer's ImportProgressListener reports progress and completion and
		// restores the cursor once the reader is finished.
		bg.execute();
	}
}
