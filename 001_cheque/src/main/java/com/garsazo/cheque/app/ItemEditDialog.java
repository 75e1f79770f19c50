/*
 * Modal editor for one LookupItem. The constructor stores its state, creates the save and cancel
 * listeners and binds Escape; showDialog builds the form and shows it. An item with id -1 is
 * treated as new and gets a multi-line text area, otherwise it gets a single text field. Document
 * listeners copy the text into the item on every edit, so SaveButtonListener reads the name
 * straight from the item. confirmed starts false and is set true only by a successful save;
 * callers read isConfirmed once the modal showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.LookupItem;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

final class ItemEditDialog extends JDialog
{
	JFrame owner;
	Messages messages;
	/**
	 * Written by the save, cancel and Escape handlers and read by isConfirmed.
	 */
	boolean confirmed;
	/**
	 * Changed in place by the document listeners as the user types.
	 */
	LookupItem item;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	private ItemsDialog parent;

	public final void showDialog()
	{
		this.setTitle(this.messages.getText("itemFrame.item"));
		final JPanel mainPanel = new JPanel(new WrapLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// A new item is entered in a text area, one item per line
		if (this.item.getId() == -1L)
		{
			mainPanel.add(new JLabel());
			mainPanel.add(new JLabel(this.messages.getText("itemFrame.multi")));
		}
		mainPanel.add(new JLabel(String.valueOf(this.messages.getText("itemFrame.item")) + " : "));
		if (this.item.getId() == -1L)
		{
			final JTextArea itemAreaField = new JTextArea(5, 30);
			// The text area is prefilled with the item's current name.
			itemAreaField.setText(this.item.getName());
			itemAreaField.getDocument().addDocumentListener(new ItemAreaDocumentListener(this, itemAreaField));
			mainPanel.add(new FastScrollPane(itemAreaField));
		}
		else
		{
			final JTextField itemField = new JTextField(20);
			itemField.setText(this.item.getName());
			itemField.getDocument().addDocumentListener(new ItemFieldDocumentListener(this, itemField));
			mainPanel.add(itemField);
		}
		this.getContentPane().add(mainPanel, "Center");
		final Container contentPane = this.getContentPane();
		final ItemEditDialog dialog = this;
		final JPanel bottom = new JPanel();
		final JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		final JButton saveButton = new JButton(dialog.messages.getText("button.save"));
		saveButton.setIcon(IconLoader.load("images/ok24.png"));
		saveButton.addActionListener(dialog.saveListener);
		buttonPanel.add(saveButton);
		final JButton cancelButton = new JButton(dialog.messages.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.load("images/cancel24.png"));
		cancelButton.addActionListener(dialog.cancelListener);
		buttonPanel.add(cancelButton);
		bottom.add(buttonPanel);
		contentPane.add(bottom, "South");
		// pack sizes the dialog to its content, and the size is then clamped to the screen minus
		// 20 pixels wide and 30 high; for example, a packed width of 1400 on a 1366-wide screen
		// becomes 1346.
		this.pack();
		int w = this.getWidth();
		int h = this.getHeight();
		if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
		{
			w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		}
		if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
		{
			h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		}
		this.setBounds(0, 0, w, h);
		this.setResizable(true);
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		this.setLocationRelativeTo(this.owner);
		// Because the dialog is modal, this call blocks until a handler disposes it, after which
		// the caller checks isConfirmed.
		this.setVisible(true);
	}

	public final boolean isConfirmed()
	{
		return this.confirmed;
	}

	public final LookupItem getItem()
	{
		return this.item;
	}

	public ItemEditDialog(final ItemsDialog parent, final JFrame owner, final Messages messages, final LookupItem item)
	{
		// The dialog is modal and the title is left empty; showDialog sets it.
		super(owner, "", true);
		this.parent = parent;
		final JRootPane rootPane = this.getRootPane();
		final InputMap im = rootPane.getInputMap(1);
		// Key code 27 is Escape, bound to CancelAction for any focused child.
		im.put(KeyStroke.getKeyStroke(27, 0), "escape");
		final ActionMap am = rootPane.getActionMap();
		am.put("escape", new CancelAction(this));
		this.confirmed = false;
		this.saveListener = new SaveButtonListener(this);
		this.cancelListener = new CancelButtonListener(this);
		this.owner = owner;
		this.messages = messages;
		this.item = item;
	}
}
