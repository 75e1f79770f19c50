/*
 * Modal dialog for entering several payees at once as text, one per line. The constructor binds
 * Escape and creates the Add and Cancel listeners. showDialog then builds the layout, sizes and
 * places the window, and blocks in setVisible until a listener or Escape disposes it. Add hands
 * each line to payeeTarget's addPayee and sets accepted; Cancel leaves it false, so a caller can
 * read accepted once showDialog returns.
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
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

final class ManualAddPayeeDialog extends JDialog
{
	/**
	 * Replaced by a new area each time showDialog runs; AddPayeeListener reads the entered text
	 * from this field.
	 */
	JTextArea textArea = new JTextArea(10, 50);

	private JFrame owner;

	private Messages messages;

	/**
	 * False until Add is pressed; the constructor and Cancel both set it false.
	 */
	boolean accepted;

	private ActionListener addListener;

	private ActionListener cancelListener;

	BatchChequeDialog payeeTarget;

	public final void showDialog()
	{
		setTitle(messages.getText("chequeFrame.manualAddPayee"));

		JPanel panel;

		panel = new JPanel(new WrapLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		panel.add(new JLabel());

		panel.add(new JLabel(messages.getText("chequeFrame.manualAddPayeeText")));

		panel.add(new JLabel());

		textArea = new JTextArea(10, 50);

		panel.add(new FastScrollPane(textArea));

		getContentPane().add(panel, "Center");

		Container contentPane = getContentPane();

		JPanel southPanel = new JPanel();

		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		JButton addButton;

		addButton = new JButton(this.messages.getText("button.add"));
		addButton.setIcon(IconLoader.loadIcon("images/ok24.png"));

		addButton.addActionListener(this.addListener);

		buttonPanel.add(addButton);

		JButton cancelButton;

		cancelButton = new JButton(this.messages.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel24.png"));

		cancelButton.addActionListener(this.cancelListener);

		buttonPanel.add(cancelButton);

		southPanel.add(buttonPanel);

		contentPane.add(southPanel, "South");

		// pack must run first so that getWidth and getHeight return the preferred size.
		pack();

		int width = getWidth();

		int height = getHeight();

		// The packed size is capped at the screen size less 20 px in width and 30 px in height, so
		// 1400x800 on a 1366x768 screen becomes 1346x738.
		if (width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20))
		{
			width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}

		if (height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30))
		{
			height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}

		setBounds(0, 0, width, height);

		setResizable(true);

		setLocation((owner.getToolkit().getScreenSize().width / 2) - (owner.getWidth() / 2), (owner.getToolkit().getScreenSize().height / 2) - (owner.getHeight() / 2));

		// setLocationRelativeTo centres the dialog on owner, replacing the position set just
		// before.
		setLocationRelativeTo(owner);

		// Because the dialog is modal, this call blocks until the dialog is disposed.
		setVisible(true);
	}

	/**
	 * Escape cancels the dialog whichever child has focus.
	 */
	public ManualAddPayeeDialog(BatchChequeDialog payeeTarget, JFrame owner, Messages messages)
	{
		// true makes the dialog modal to owner, with an empty title until showDialog sets one.
		super(owner, "", true);

		this.payeeTarget = payeeTarget;

		JRootPane rootPane;

		InputMap inputMap;

		inputMap = (rootPane = getRootPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap;

		actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ManualPayeeEscapeAction(this));

		accepted = false;

		addListener = new AddPayeeListener(this);

		cancelListener = new CancelPayeeListener(this);

		this.owner = owner;

		this.messages = messages;
	}
}
