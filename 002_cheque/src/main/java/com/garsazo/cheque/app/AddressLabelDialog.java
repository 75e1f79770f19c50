/*
 * Shows a modal address label dialog built around an AddressLabelPanel. showDialog opens a
 * database connection, loads a ChequeLayout through it, and puts the panel's toolbar and list
 * above a Close button. The constructor only binds Escape and stores the owner frame and messages,
 * so showDialog does all the building. Close and Escape both just dispose the dialog. Because the
 * dialog is modal, setVisible blocks inside showDialog, so the connection stays open until the
 * user closes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.ChequeLayout;

public final class AddressLabelDialog
extends JDialog {
	private JFrame owner;
	Messages messages;
	private ActionListener closeListener;

	public AddressLabelDialog(JFrame frame, Messages messageBundle) {
		super(frame, "", true);
		// Close the dialog on Escape
		JRootPane jRootPane = this.getRootPane();
		// This is the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map, so Escape works whichever
		// child component has focus.
		InputMap inputMap = jRootPane.getInputMap(1);
		inputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
		ActionMap actionMap = jRootPane.getActionMap();
		actionMap.put("escape", new CloseDialogKeyAction(this));
		// The same listener instance is attached to the Close button that showDialog creates.
		this.closeListener = new CloseDialogListener2(this);
		this.owner = frame;
		this.messages = messageBundle;
	}

	public final void showDialog() {
		try (Connection connection = ConnectionFactory.getConnection()) {
			this.setTitle(this.messages.getString("labelPaperFrame.addressLabel"));
			JPanel jPanel = new JPanel(new BorderLayout());
			// The layout is read once, while the connection is open and before the panel is built,
			// and the panel receives it already loaded.
			AddressLabelPanel addressLabelPanel = new AddressLabelPanel(this, this.owner, ChequeLayout.load(connection));
			jPanel.add(addressLabelPanel.buildToolbar(), "North");
			jPanel.add(addressLabelPanel.buildList(), "Center");
			AddressLabelDialog addressLabelDialog = this;
			JPanel jPanel2 = new JPanel();
			JPanel jPanel3 = new JPanel(new GridLayout(1, 2, 5, 5));
			JButton jButton = new JButton(addressLabelDialog.messages.getString("button.close"));
			jButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
			jButton.addActionListener(addressLabelDialog.closeListener);
			jPanel3.add(jButton);
			jPanel2.add(jPanel3);
			jPanel.add(jPanel2, "South");
			this.getContentPane().add(jPanel, "Center");
			this.pack();
			// Keep the dialog within the screen
			int width = this.getWidth() + 20;
			int height = this.getHeight();
			if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
				width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			}
			if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			}
			this.setBounds(0, 0, width, height);
			this.setResizable(true);
			this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
			// This runs after setLocation, so it decides the final position.
			this.setLocationRelativeTo(this.owner);
			this.setVisible(true);
			connection.close();
		}
		catch (SQLException sQLException) {
			// A failure before setVisible is only printed, and the dialog is never shown.
			sQLException.printStackTrace();
		}
		catch (ChequeException chequeException) {
			chequeException.printStackTrace();
		}
	}
}
