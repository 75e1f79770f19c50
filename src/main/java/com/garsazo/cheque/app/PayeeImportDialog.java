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
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Displays a dialog for importing customers from a file.
 */
public final class PayeeImportDialog extends JDialog {

	/**
	 * The <code>ImportDialog2</code> constructor.
	 * 
	 * @param owner The owner frame.
	 * @param messages The resource bundle.
	 */
	public PayeeImportDialog(JFrame owner, Messages messages) {
		
		// We are a modal dialog.
		super(owner, "", true);
		// Get the root pane.
		JRootPane rootPane = getRootPane();
		// Get the input map for when a child component has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Map Esc to 'escape'.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		// Get the action map.
		ActionMap actionMap = rootPane.getActionMap();
		// Create a new 'escape' action.
		actionMap.put("escape", new PayeeImportCancelAction(this));
		// Create the button listeners.
		saveListener = new ImportButtonListener(this);
		// buildLayout attaches these listeners to its buttons, so they must exist before it runs.
		// The Esc mapping above uses WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Esc cancels whichever
		// child has focus.
		cancelListener = new PayeeImportCancelListener(this);
		// Save the frame.
		this.owner = owner;
		// Save the internationalized resources.
		this.messages = messages;
	}

	/**
	 * Build the dialog layout.
	 */
	public final void buildLayout() {

		// Fires every 1000 ms into ImportResultListener. It is only created here and started by
		// the save button, so it never ticks before an import begins.
		this.timer = new Timer(1000, new ImportResultListener(this));
		
		// Set the title bar for this dialog.
		this.setTitle(this.messages.getText("importFrame.importCustomer"));
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
		
		JPanel linePanel0 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JLabel sampleLabel = new JLabel(this.messages.getText("importFrame.followSample"));
		sampleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		linePanel0.add(sampleLabel);
		centerPanel.add(linePanel0);

		JPanel linePanel1 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		sampleLabel = new JLabel(this.messages.getText("importFrame.downloadSample"));
		sampleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		sampleLabel.setForeground(Color.BLUE);
		sampleLabel.addMouseListener(new PayeeImportSampleListener(this));
		linePanel1.add(sampleLabel);
		centerPanel.add(linePanel1);
		
		JPanel linePanel1_5 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.removePayeeBox = new JCheckBox(this.messages.getText("importFrame.removePayee"));
		linePanel1_5.add(this.removePayeeBox);
		centerPanel.add(linePanel1_5);

		JPanel bodyPanel = new JPanel(new WrapLayout());
		bodyPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		JLabel label = new JLabel(this.messages.getText("importFrame.file"));
		bodyPanel.add(label);
		JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.fileField = new JTextField(20);
        // Read-only, so a path can only come from the browse button. An empty field is rejected on
        // save.
        this.fileField.setEditable(false);
		filePanel.add(this.fileField);

		JButton browseButton = new JButton(IconLoader.getIcon("images/folder24.png"));
		browseButton.setToolTipText(
			this.messages.getText("ccFrame.clickToOpen"));
		browseButton.setText(this.messages.getText("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setMargin(new Insets(0, 5, 0, 5));
		browseButton.setBorderPainted(true);
		browseButton.addActionListener(new ImportFileChooserListener(this));
		filePanel.add(browseButton);
		
		bodyPanel.add(filePanel);
		bodyPanel.add(new JLabel());
		bodyPanel.add(new JLabel());

		centerPanel.add(bodyPanel);
		
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.PAGE_AXIS));
		progressPanel.setBorder(
			new CompoundBorder(
				new TitledBorder(new EtchedBorder(),
					messages.getText("importFrame.progress")),
				new EmptyBorder(10, 10, 10, 10)));
		// The 0 to 1000 range holds only until an import starts and sets the maximum to the file's
		// row count.
		this.progressBar = new JProgressBar(0,1000);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		
		progressPanel.add(this.progressBar);
		
		centerPanel.add(progressPanel);
		
		mainPanel.add(centerPanel, BorderLayout.CENTER);

		// Bottom panel for buttons.
		JPanel bottomPanel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		// Save button.
		this.saveButton = new JButton(this.messages.getText("button.save"));
		this.saveButton.setIcon(IconLoader.getIcon("images/ok24.png"));
		this.saveButton.addActionListener(this.saveListener);
		buttonPanel.add(this.saveButton);
		// Cancel button.
		this.cancelButton = new JButton(this.messages.getText("button.cancel"));
		this.cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
		this.cancelButton.addActionListener(this.cancelListener);
		buttonPanel.add(this.cancelButton);
		// Add the button panel to the bottom panel.
		bottomPanel.add(buttonPanel);
		// Add the bottom panel to the main panel.
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		// Add the main panel to the content pane.
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		// pack sizes the dialog first, because the placement below depends on its size.
		this.pack();
		this.setResizable(true);
		this.setLocation(
			(owner.getToolkit().getScreenSize().width / 2) - (owner.getWidth() /2),
			(owner.getToolkit().getScreenSize().height / 2) - (owner.getHeight()/2));
		this.setLocationRelativeTo(this.owner);
		// The dialog is modal, so this call blocks until the dialog is disposed. isConfirmed and
		// getImportedItems are read after buildLayout returns.
		this.setVisible(true);
	}

	/**
	 * Check if the dialog was confirmed.
	 * 
	 * @return True if the dialog was confirmed.
	 */
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	/**
	 * Get the imported items.
	 * 
	 * @return The imported items.
	 */
	public final ArrayList getImportedItems() {
		return this.importedItems;
	}

	/**
	 * Check if the removePayee check box is selected
	 * 
	 * @return The value of the checkbox
	 */
	public final boolean isRemovePayee() {
		// removePayeeBox is created in buildLayout, so this is only usable once the layout has
		// been built.
		return this.removePayeeBox.isSelected();
	}

	JFrame owner;
	/**
	 * Starts false. Both cancel paths clear it again before disposing.
	 */
	boolean confirmed;

	Messages messages;
	ArrayList importedItems;
    private JButton cancelButton;
    
	private ActionListener saveListener;
	private ActionListener cancelListener;

	String filePath;
	
	JTextField fileField;
	JProgressBar progressBar;
	JButton saveButton;
	JCheckBox removePayeeBox;
	
	Timer timer;
	CustomerImporter importJob;
}
