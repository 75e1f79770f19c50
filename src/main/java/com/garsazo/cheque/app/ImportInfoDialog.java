package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Information dialog of an import. It shows two lines of text, a link to the
 * sample import file and buttons to close it or to view the log.
 */
public final class ImportInfoDialog extends JDialog {
	/**
	 * Fields keep the constructor arguments until initUi builds the components from them.
	 */
	private String firstLine;
	private String secondLine;
	private JFrame owner;
	private Messages messages;
	private ActionListener okListener;
	private ActionListener viewLogListener;
	private JButton okButton;
	private JButton viewLogButton;
	
	/**
	 * Package-private because ImportInfoLinkListener reads it at click time; it is a name inside the
	 * application folder, not a full path.
	 */
	String sampleFileName;
	/**
	 * Creates new dialog.
	 * @param owner - Frame owning this dialog.
	 * @param messages - Object containing localized text.
	 * @param firstLine - First line of informative text.
	 * @param secondLine - Second line of informative text.
	 * @param sampleFileName - Name of the sample file in the application folder.
	 * @param okListener - Action listener to invoke on click on the OK button.
	 * @param viewLogListener - Action listener to invoke on click on the View Log button.
	 */
	public ImportInfoDialog(JFrame owner, Messages messages, 
			String firstLine, String secondLine, String sampleFileName, ActionListener okListener, ActionListener viewLogListener) {
		// Modal with an empty title; initUi sets the localized title, and setVisible(true) there
		// blocks the caller until the dialog is disposed.
		super(owner, "", true);
		this.firstLine = firstLine;
		this.secondLine = secondLine;
		this.okListener = okListener;
		this.viewLogListener = viewLogListener;
		this.sampleFileName = sampleFileName;
		this.owner = owner;
		this.messages = messages;
	}
	
	/**
	 * Prepare and display user interface.
	 */
	public void initUi() {
		// Call once after construction; messages and owner must be non-null from here on.
		setTitle(messages.getText("importFrame.import"));
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
		centerPanel.add(new JLabel(firstLine));
		centerPanel.add(new JLabel(secondLine));
		centerPanel.add(Box.createVerticalStrut(20));
		
		JLabel label = new JLabel(messages.getText("importFrame.followSample"));
		centerPanel.add(label);
		label = new JLabel(messages.getText("importFrame.downloadSample"));
		label.setForeground(Color.BLUE);
		label.addMouseListener(new ImportInfoLinkListener(this));
		centerPanel.add(label);
		
		JPanel bottomPanel = new JPanel(new WrapLayout());
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		// The bottom panel holds only two empty labels.
		bottomPanel.add(new JLabel());
		bottomPanel.add(new JLabel());
		centerPanel.add(bottomPanel);
		mainPanel.add(centerPanel, BorderLayout.CENTER);

		ImageIcon icon = IconLoader.load("images/info32.png");
		JLabel infoLabel = new JLabel(icon);
		mainPanel.add(infoLabel, BorderLayout.WEST);
		
		JPanel bottomButtonPanel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		okButton = new JButton(messages.getText("button.ok"));
		icon = IconLoader.load("images/ok16.png");
		okButton.setIcon(icon);
		// The buttons only invoke the given listeners; nothing in this class hides or disposes the
		// dialog, so the listeners must do it.
		okButton.addActionListener(okListener);
		buttonPanel.add(okButton);
		viewLogButton = new JButton(messages.getText("importFrame.viewLog"));
		icon = IconLoader.load("images/viewLog16.png");
		viewLogButton.setIcon(icon);
		viewLogButton.addActionListener(viewLogListener);
		buttonPanel.add(viewLogButton);
		bottomButtonPanel.add(buttonPanel);
		mainPanel.add(bottomButtonPanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		// Packing first gives the dialog its real size, which setLocationRelativeTo uses to center
		// it.
		pack();
		setResizable(true);
		// Preliminary position from the screen and owner sizes; the dialog is
		// then placed relative to the owner.
		setLocation(
			owner.getToolkit().getScreenSize().width/2 - owner.getWidth()/2, 
			owner.getToolkit().getScreenSize().height/2 - owner.getHeight()/2
        );

		// Replaces the preliminary location, e.g. screen width 1920 and owner width 800 gave x =
		// 960 - 400 = 560 before this call.
		setLocationRelativeTo(owner);
		// Blocks here until the dialog is disposed, because it is modal.
		setVisible(true);
	}
}
