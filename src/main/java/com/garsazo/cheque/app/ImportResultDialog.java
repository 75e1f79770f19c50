/*
 * Builds a modal dialog that reports an import's outcome in two text lines, with a link-style
 * label that opens a sample file and two buttons whose actions the caller supplies. The
 * constructor only stores its arguments. showDialog assembles the components, sizes and places the
 * window, then shows it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

public final class ImportResultDialog extends JDialog {
	/**
	 * Read by SampleLinkListener, which resolves this name against the application path.
	 */
	String sampleFileName;

	public ImportResultDialog(JFrame owner, Messages messages,
	                          String firstLine, String secondLine, String sampleFileName,
	                          ActionListener ok, ActionListener viewLog) {
		super(owner, "", true);
		this.firstLine = firstLine;
		this.secondLine = secondLine;
		okListener = ok;
		viewLogListener = viewLog;
		this.sampleFileName = sampleFileName;
		this.owner = owner;
		this.messages = messages;
	}

	/**
	 * Each call adds a fresh set of components to the content pane, so call it once per dialog.
	 */
	public final void showDialog() {
		setTitle(messages.getString2("importFrame.import"));

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(new JLabel(firstLine));
		panel.add(new JLabel(secondLine));
		panel.add(Box.createVerticalStrut(20));
		panel.add(new JLabel(messages.getString2(
				"importFrame.followSample")));
		JLabel sampleLink = new JLabel(messages.getString2(
				"importFrame.downloadSample"));
		sampleLink.setForeground(Theme.infoColor);
		sampleLink.addMouseListener(new SampleLinkListener(this));
		panel.add(sampleLink);
		getContentPane().add(new JLabel(IconLoader.loadIcon(
				"images/info32.png")), BorderLayout.WEST);
		getContentPane().add(panel, BorderLayout.CENTER);

		okButton = new JButton(messages.getString2("button.ok"));
		okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		okButton.addActionListener(okListener);

		viewLogButton = new JButton(messages.getString2(
				"importFrame.viewLog"));
		viewLogButton.setIcon(IconLoader.loadIcon("images/viewLog16.png"));
		viewLogButton.addActionListener(viewLogListener);

		getContentPane().add(NoteHelper.createButtonPanel(okButton,
				viewLogButton), BorderLayout.SOUTH);
		pack();
		setResizable(false);
		// The centering computed here is replaced by setLocationRelativeTo on the next statement,
		// which sets the final position over the owner.
		setLocation(owner.getToolkit().getScreenSize().width / 2 -
		            owner.getWidth() / 2,
		            owner.getToolkit().getScreenSize().height / 2 -
		            owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		// The dialog is modal, so this call blocks until the dialog is hidden or disposed.
		setVisible(true);
	}

	private Messages messages;
	private JFrame owner;
	private JButton okButton;
	private JButton viewLogButton;
	private String firstLine;
	private String secondLine;
	private ActionListener okListener;
	private ActionListener viewLogListener;
}
