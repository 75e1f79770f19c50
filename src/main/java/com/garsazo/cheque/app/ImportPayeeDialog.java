/*
 * A modal dialog that takes a payee file and imports it while showing progress. The caller
 * constructs the dialog and then calls buildLayout, which creates the progress timer, builds the
 * form and shows the dialog. Because the dialog is modal, that call returns only after the dialog
 * is disposed, and isCompleted and getResults then report the outcome. Start leads to startImport,
 * which parses the file through PayeeFileImporter and hands it to a task, while a one-second timer
 * polls the importer and ends the flow. The completed flag and the results are package fields that
 * the listener classes write.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.Box;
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
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.ui.WrapLayout;

public final class ImportPayeeDialog extends JDialog {
	JProgressBar progressBar;
	PayeeFileImporter importer;
	Timer progressTimer; 
	JFrame owner;
	/**
	 * Outcome flag read by isCompleted. Cancel, Escape and a missing file path clear it, and the
	 * success dialog's close listener sets it.
	 */
	boolean completed;
	private ActionListener startListener;
	Messages bundle;
	private String selectedPath;
	/**
	 * Copied from the importer when the timer sees the import finish, and null until then.
	 */
	ArrayList results;
	ImportResultDialog logDialog;
	private JTextField filePathField;
	private JButton startButton;
	private JButton cancelButton;
	private JCheckBox removePayeeCheckBox;

	public ImportPayeeDialog(JFrame owner, Messages bundle) {
		super(owner, "", true);
		JRootPane rootPane = getRootPane();

		InputMap inputMap = rootPane
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Escape is bound for the whole focused subtree of the root pane, so it cancels whichever
		// control has focus.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeKeyAction(this));

		// Listeners are created here, before buildLayout attaches them to the Start and Cancel
		// buttons.
		startListener = new StartImportListener2(this);
		cancelListener = new CancelImportListener2(this);
		this.owner = owner;
		this.bundle = bundle;
	};


	public final void buildLayout() {
		// The timer is only created here, not started; startImport starts it and relies on this
		// field being set.
		progressTimer = new Timer(1000, new ImportProgressTimerListener2(this));
		setTitle(bundle.getString2("importFrame.importCustomer"));
		
		setJMenuBar(NoteHelper.createMenuBar(
				bundle, 
				"https://www.vendor.example/chequesystem/support/kb/import-payee/",
				"https://www.vendor.example/chequesystem/support/chi/%e5%8c%af%e5%85%a5%e6%94%b6%e6%ac%be%e4%ba%ba/",
				"https://www.vendor.example/chequesystem/support/s_chi/%e6%b1%87%e5%85%a5%e6%94%b6%e6%ac%be%e4%ba%ba/"
		));

		JPanel infoPanel = new JPanel();

		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.PAGE_AXIS));
		JPanel row1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel label = new JLabel(bundle.getString2("importFrame.followSample"));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		row1.add(label);
		infoPanel.add(row1);
		
		JPanel row2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel sampleFileLink = new JLabel(bundle.getString2("importFrame.downloadSample"));
		sampleFileLink.setAlignmentX(Component.LEFT_ALIGNMENT);
		sampleFileLink.setForeground(Theme.infoColor);
		sampleFileLink.addMouseListener(new SampleFileLinkListener(this));
		row2.add(sampleFileLink);
		infoPanel.add(row2);
		infoPanel.add(Box.createVerticalStrut(10));
		infoPanel.add(new JSeparator());
			
		infoPanel.add(Box.createVerticalStrut(10));
		
		JPanel formPanel = new JPanel(new WrapLayout());
		removePayeeCheckBox = new JCheckBox(bundle.getString2("importFrame.removePayee"));
		formPanel.add(new JLabel(""));
		formPanel.add(removePayeeCheckBox);
		formPanel.add(new JLabel(bundle.getString2("importFrame.file")+" : "));
		JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		filePathField = new JTextField(20);
		// The field cannot be edited by typing; the browse action below is given this field to
		// fill.
		filePathField.setEditable(false);
		filePanel.add(filePathField);
		
		JButton openFileChooserButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
		openFileChooserButton.setToolTipText(bundle.getString2("ccFrame.clickToOpen"));
		openFileChooserButton.setText(bundle.getString2("button.browse"));
		openFileChooserButton.setSize(20, 20);
		openFileChooserButton.setBorderPainted(true);
		// The extension list matches what PayeeFileImporter tells apart: .xls and .xlsx by suffix,
		// with anything else read as CSV.
		openFileChooserButton.addActionListener(new FileChooserAction(
				this,
				this.bundle, 
				new ArrayList(List.of("csv", "xls", "xlsx")), 
				bundle.getString2("importFrame.importCustomer"), 
				filePathField)
		);
		filePanel.add(openFileChooserButton);
		formPanel.add(filePanel);

		formPanel.add(new JLabel(bundle.getString2("importFrame.progress") + " : "));
		// Placeholder range; startImport resets the maximum to the row count of the chosen file.
		progressBar = new JProgressBar(0, 1000);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		formPanel.add(progressBar);
		infoPanel.add(formPanel);
		getContentPane().add(NoteHelper.wrapComponent(infoPanel), BorderLayout.CENTER);

		startButton = new JButton(bundle.getString2("button.start"));
		startButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		startButton.addActionListener(this.startListener);
		
		cancelButton = new JButton(bundle.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		
		getContentPane().add(NoteHelper.createButtonPanel(startButton, cancelButton), BorderLayout.SOUTH);
		pack();
		setResizable(false);

		setLocation(
				owner.getToolkit().getScreenSize().width / 2
						- owner.getWidth() / 2, 
						owner.getToolkit().getScreenSize().height / 2
						- owner.getHeight() / 2
		);
		// Centres the dialog over the owner; this call decides the final position.
		setLocationRelativeTo(owner);
		// The modal dialog blocks here until it is disposed.
		setVisible(true);
	}


	public final boolean isCompleted() {
		return this.completed;
	}


	/////////////////////////////////////////////////// EVENT HANDLERS //////////////////////////////////////////////////
	private ActionListener cancelListener;

	final void startImport() {
		// A blank or whitespace-only path shows an error and returns, so the dialog stays open for
		// another try.
		if (this.filePathField.getText().trim().length() == 0) {
			String[] message = { this.bundle.getString2("importFrame.fileRequired") };
			ChequeRecord.showDialog(owner,
					this.bundle.getString2("importFrame.import"),
					this.bundle.getString2("importFrame.importCustomer"), message);
			this.completed = false;
			return;
		}
		this.selectedPath = filePathField.getText().trim();
		// The Swing timer delivers its ticks on the event thread that runs this handler, so no
		// tick can be handled before the importer field is assigned below.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		progressTimer.start();
		startButton.setEnabled(false);
		// The importer reads the whole file in its constructor on this thread. A workbook read
		// failure leaves it marked done and failed, and the first timer tick reports that.
		this.importer = new PayeeFileImporter(new File(selectedPath),this.removePayeeCheckBox.isSelected());
		// With 250 non-blank sheet rows, the bar runs from 0 to 250 as the importer's progress
		// counter is polled.
		progressBar.setMaximum(importer .getRowCount());
		// This local task is distinct from the importer field it wraps; startWork hands the import
		// to it.
		ImportTask3 importer = new ImportTask3(this.importer);
		importer.startWork();
	}


	public final ArrayList getResults() {
		return this.results;
	}


	public final boolean isRemovePayee() {
		// Reads the checkbox live, so the result reflects the box state at call time.
		return removePayeeCheckBox.isSelected();
	}

}
