/*
 * Modal dialog where the user types several payees at once, one per line, and hands them to the
 * owning cheque dialog. The constructor binds Escape and creates the add and cancel listeners.
 * showDialog then builds the text area, buttons and layout, sizes and centres the window, and
 * shows it. Pressing add reaches saveLines through SaveAddPayeeListener, which passes each line to
 * ChequeDialog.addPayee and disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

final class AddPayeeDialog extends JDialog {
	private JTextArea textArea;
	private JFrame owner;
	private Messages messages;
	private ActionListener addListener;
	private ActionListener cancelListener;
	private ChequeDialog frame;

	/**
	 * Must run after the constructor, which creates the listeners attached to the buttons here.
	 * Because the dialog is modal, the final setVisible(true) blocks until the dialog is disposed.
	 */
	public final void showDialog() {
		setTitle(this.messages.getString("chequeFrame.manualAddPayee"));
		JPanel panel;
		panel = new JPanel(new WrapLayout());
		panel.setBorder(
				BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel());
		panel.add(new JLabel(this.messages
						.getString("chequeFrame.manualAddPayeeText")));
		panel.add(new JLabel());
		this.textArea = new JTextArea(10, 50);
		panel.add(new FastScrollPane(this.
				textArea));
		getContentPane().add(panel, "Center");
		Container contentPane = getContentPane();
		JPanel southPanel = new JPanel();
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton addButton;
		addButton = new JButton(
				this.messages
						.getString("button.add"));
		addButton.setIcon(ImageLoader
				.loadIcon("images/ok16.png"));
		addButton.addActionListener(this.addListener);
		buttonPanel.add(addButton);
		JButton cancelButton;
		cancelButton = new JButton(
				this.messages
						.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader
				.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		buttonPanel.add(cancelButton);
		southPanel.add(buttonPanel);
		contentPane.add(southPanel, "South");
		pack();
		// Pads the packed width by 20 pixels, then caps the width at the screen width less 20 and
		// the height at the screen height less 30. For example, a 700-pixel pack gives 720 on a
		// 1366-wide screen and 620 on a 640-wide screen.
		int width = getWidth() + 20;
		int height = getHeight();
		if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		setBounds(0, 0, width, height);
		setResizable(true);
		setLocation(this.owner.getToolkit().getScreenSize().width / 2
						- this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2
						- this.owner.getHeight() / 2);
		// Centres the dialog over its owner; this is the location it is shown at.
		setLocationRelativeTo(this.owner);
		setVisible(true);
	}

	/**
	 * Reads the text area that showDialog installs, so it runs only after showDialog has built the
	 * form.
	 */
	final void saveLines() {
		String textAreaValue = this.textArea.getText();
		// split drops trailing empty strings but keeps inner ones: "a\n\nb\n" yields "a", "", "b",
		// and an empty area yields one empty string. Each of these reaches addPayee untrimmed.
		String[] splitValues = textAreaValue.split("\n");
		for (int i = 0; i < splitValues.length; i++) {
			this.frame.addPayee(splitValues[i]);
		}
		// Disposing the modal dialog lets the setVisible call in showDialog return.
		dispose();
	}

	public AddPayeeDialog(ChequeDialog frame,
			JFrame owner, Messages messages) {
		super(owner, "", true);
		// Gives the field a value until showDialog replaces it with the area it lays out.
		this.textArea = new JTextArea(10, 50);
		this.frame = frame;
		JRootPane rootPane = getRootPane();
		// Escape closes the dialog from any field.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new AddPayeeEscapeAction(this));
		// The listeners are created here but only attached when showDialog builds the buttons.
		this.addListener = new SaveAddPayeeListener(this);
		this.cancelListener = new AddPayeeCancelListener(this);
		this.owner = owner;
		this.messages = messages;
	}
}
