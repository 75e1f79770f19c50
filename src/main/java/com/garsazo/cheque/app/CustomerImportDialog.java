/*
 * Runs the modal customer import: the user picks a file, may tick the option to remove payees, and
 * presses start. Starting builds a PayeeFileReader, which reads the whole file, and hands it to a
 * background ImportWorker2. A one-second Swing timer meanwhile polls the reader into the progress
 * bar. The timer's listener shows the outcome, stores the imported payees on this dialog and, on
 * success, lets DismissSuccessListener set confirmed. Callers construct it, call buildUi, which
 * blocks until the dialog closes, and then read isConfirmed and getImportedCustomers.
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
import java.util.ArrayList;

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

public final class CustomerImportDialog extends JDialog {

	JFrame owner;

	/**
	 * True only after DismissSuccessListener runs; startImport sets it to false when no file is
	 * chosen.
	 */
	boolean confirmed;
	Messages messages;
	private String filePath;
	JTextField filePathField;
	JProgressBar progressBar;
	private JButton startButton;
	private JButton cancelButton;
	private JCheckBox removePayeeBox;
	Timer progressTimer;
	PayeeFileReader importer;
	/**
	 * Filled from the reader's imported payee list when the timer sees the run end; null until
	 * then.
	 */
	ArrayList importedCustomers;

	private ActionListener startListener;
	private ActionListener cancelListener;

	ImportDialog3 messageDialog;

	public CustomerImportDialog(JFrame owner, Messages messages) {
		super(owner, "", true);
		startListener = new CustomerImportStartListener(this);
		cancelListener = new CustomerImportCancelListener(this);
		this.owner = owner;
		this.messages = messages;
		JRootPane rootPane = getRootPane();
		// Binding Escape on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key
		// work whichever child has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CustomerImportEscapeAction(this));
	}

	/**
	 * Must run before startImport, because it creates the timer, progress bar, path field and
	 * checkbox that startImport uses. As the dialog is modal, the final setVisible call does not
	 * return until the dialog is hidden or disposed.
	 */
	public final void buildUi() {
		// Fires every 1000 ms on the Swing event thread; startImport starts it, and the listener
		// stops it once the reader reports its end.
		progressTimer = new Timer(1000, new ImportProgressListener2(this));
		setTitle(messages.getString("importFrame.importCustomer"));
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.PAGE_AXIS));

		JPanel msgPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel msgLabel = new JLabel(messages.getString("importFrame.followSample"));
		msgLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		msgPanel.add(msgLabel);
		fieldPanel.add(msgPanel);

		JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel linkLabel = new JLabel(messages.getString("importFrame.downloadSample"));
		linkLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		linkLabel.setForeground(com.garsazo.cheque.ui.Theme.linkColor);
		linkLabel.addMouseListener(new SampleLinkListener2(this));
		linkPanel.add(linkLabel);
		fieldPanel.add(linkPanel);

		JPanel checkboxPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		removePayeeBox = new JCheckBox(messages.getString("importFrame.removePayee"));
		checkboxPanel.add(removePayeeBox);
		fieldPanel.add(checkboxPanel);

		JPanel filePanel = new JPanel(new WrapLayout());
		filePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		JLabel fileLabel = new JLabel(messages.getString("importFrame.file"));
		filePanel.add(fileLabel);
		JPanel fileFieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		filePathField = new JTextField(20);
		filePathField.setEditable(false);
		fileFieldPanel.add(filePathField);

		JButton browseButton = new JButton(ImageLoader.loadIcon("images/folder16.png"));
		browseButton.setToolTipText(messages.getString("ccFrame.clickToOpen"));
		browseButton.setText(messages.getString("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setMargin(new Insets(0, 5, 0, 5));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new BrowseFileListener2(this));
		fileFieldPanel.add(browseButton);

		filePanel.add(fileFieldPanel);
		filePanel.add(new JLabel());
		filePanel.add(new JLabel());
		fieldPanel.add(filePanel);

		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
		progressPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(),
				messages.getString("importFrame.progress")), new EmptyBorder(10, 10, 10, 10)));
		// The 0 to 1000 range holds only until startImport sets the maximum to the reader's row
		// count, so progress is shown in rows.
		progressBar = new JProgressBar(0, 1000);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressPanel.add(progressBar);
		fieldPanel.add(progressPanel);
		
		mainPanel.add(fieldPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		JPanel buttonSubPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		startButton = new JButton(messages.getString("button.start"));
		startButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		startButton.addActionListener(startListener);
		buttonSubPanel.add(startButton);

		cancelButton = new JButton(messages.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		buttonSubPanel.add(cancelButton);
		buttonPanel.add(buttonSubPanel);

		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		pack();
		setResizable(false);
		// setLocationRelativeTo on the next line runs last, so the dialog ends up centred on the
		// owner rather than at this computed point.
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
				owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);
	}
	
	public final boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * A blank path shows a notice and returns with confirmed false and nothing started. Otherwise
	 * the start button is disabled so a second press cannot launch a second run. The reader is
	 * built here on the calling thread, so the file is read before the worker starts, and the
	 * worker then carries out the import.
	 */
	final void startImport() {
		if (filePathField.getText().trim().length() == 0) {
			String[] msg = new String[] { messages.getString("importFrame.fileRequired") };
			MessageDialog mDialog = new MessageDialog(owner, messages, messages.getString("importFrame.import"),
					messages.getString("importFrame.importCustomer"), msg, null,
					ImageLoader.loadIcon("images/info32.png"));
			mDialog.setVisible(true);
			confirmed = false;
			return;
		}
		filePath = filePathField.getText().trim();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		progressTimer.start();
		startButton.setEnabled(false);
		importer = new PayeeFileReader(new File(filePath), removePayeeBox.isSelected());
		// With the maximum set to the row count, the reader's progress counts rows directly; a
		// file that failed to read gives a count of zero.
		progressBar.setMaximum(importer.getRowCount());
		ImportWorker2 worker = new ImportWorker2(importer);
		worker.start();
	}
	
	public final ArrayList getImportedCustomers() {
		return importedCustomers;
	}
	
	public final boolean isRemovePayee() {
		return removePayeeBox.isSelected();
	}
}
