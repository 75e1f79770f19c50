package com.garsazo.cheque.app;

import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

/**
 * The e-mail client setting (Settings menu, EMAIL_CLIENT; ActionDialogTask opens it with
 * show()). The client is "default" (detected), "thunderbird" or "outlook", and its program path
 * may stay blank (looked up). Save stores them as MAIL_CLIENT and MAIL_CLIENT_PATH and sets
 * MainFrame.mailClient and MainFrame.mailClientPath, which io/NoteDao.openMailClient reads;
 * FrameShower reads them back at start.
 */
public final class ActionDialog extends JDialog {
	private final JRadioButton defaultRadio;
	private final JRadioButton thunderbirdRadio;
	private final JRadioButton outlookRadio;
	private final JTextField pathField;

	public ActionDialog(final JFrame owner, final Messages messages) {
		super(owner, messages.getString2("menu.emailClient"), true);
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		final JPanel clientPanel = new JPanel(new WrapLayout());
		this.defaultRadio = new JRadioButton(messages.getString2("viewerFrame.default"));
		this.thunderbirdRadio = new JRadioButton("Thunderbird");
		this.outlookRadio = new JRadioButton("Outlook");
		final ButtonGroup group = new ButtonGroup();
		group.add(this.defaultRadio);
		group.add(this.thunderbirdRadio);
		group.add(this.outlookRadio);
		// An empty or unknown stored value shows as Default, as openMailClient treats it.
		this.defaultRadio.setSelected(true);
		this.thunderbirdRadio.setSelected(MainFrame.mailClient.equalsIgnoreCase("thunderbird"));
		this.outlookRadio.setSelected(MainFrame.mailClient.equalsIgnoreCase("outlook"));
		clientPanel.add(this.defaultRadio);
		clientPanel.add(this.thunderbirdRadio);
		clientPanel.add(this.outlookRadio);
		mainPanel.add(clientPanel);
		final JPanel pathPanel = new JPanel(new WrapLayout());
		pathPanel.add(new JLabel(messages.getString2("emailClientFrame.path") + " : "));
		this.pathField = new JTextField(MainFrame.mailClientPath, 24);
		pathPanel.add(this.pathField);
		final JButton browseButton = new JButton(messages.getString2("button.browse"), IconLoader.loadIcon("images/folder16.png"));
		// Windows starts the client from an exe; elsewhere any file may be chosen.
		final ArrayList<String> extensions = ChequeUtils.isWindows() ? new ArrayList<String>(List.of("exe")) : new ArrayList<String>();
		browseButton.addActionListener(new FileChooserAction(this, messages, extensions, messages.getString2("menu.emailClient"), this.pathField));
		pathPanel.add(browseButton);
		mainPanel.add(pathPanel);
		this.getContentPane().add(NoteHelper.wrapComponent(mainPanel), "Center");
		final JButton saveButton = new JButton(messages.getString2("button.save"), IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(e -> saveSettings());
		final JButton cancelButton = new JButton(messages.getString2("button.cancel"), IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(e -> dispose());
		this.getContentPane().add(NoteHelper.createButtonPanel(saveButton, cancelButton), "South");
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		this.getRootPane().getActionMap().put("escape", new AbstractAction() {
			public void actionPerformed(final java.awt.event.ActionEvent e) {
				dispose();
			}
		});
		this.pack();
		this.setResizable(false);
		this.setLocationRelativeTo(owner);
	}

	/**
	 * Stores both values and commits, then updates MainFrame and closes. On any exception the
	 * dialog stays open and the static values are unchanged.
	 */
	final void saveSettings() {
		String client = "default";
		if (this.thunderbirdRadio.isSelected()) {
			client = "thunderbird";
		} else if (this.outlookRadio.isSelected()) {
			client = "outlook";
		}
		try {
			final Connection con = DatabaseManager.getConnection();
			final DbPatch patch = new DbPatch();
			patch.setPatchName("MAIL_CLIENT");
			patch.setPatchVersion(client);
			patch.save(con);
			patch.setPatchName("MAIL_CLIENT_PATH");
			patch.setPatchVersion(this.pathField.getText().trim());
			patch.save(con);
			con.commit();
			con.close();
			MainFrame.mailClient = client;
			MainFrame.mailClientPath = this.pathField.getText().trim();
			this.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
