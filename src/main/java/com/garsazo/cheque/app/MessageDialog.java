package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;

/**
 * Represents a dialog box to display information to the user.
 */
public final class MessageDialog extends JDialog {

	private Messages messages;

	/**
	 * Constructor for MessageDialog without a secondary button.
	 * 
	 * @param window the graphical parent window
	 * @param messages the message store
	 * @param title the title of this dialog
	 * @param text the text contents of this dialog
	 * @param constraints further lines of plain text shown below the text
	 * @param action the action listener to be attached to the Ok button
	 * @param icon the icon to be displayed on this dialog
	 */
	public MessageDialog(JFrame window, Messages messages, String title, String text, String[] constraints, ActionListener action, Icon icon) {
		// Passes nulls for the optional button, so only Ok is shown.
		this(window, messages, title, text, constraints, action, icon, null, null, null);
	}

	/**
	 * Constructor for MessageDialog whose Ok button shows okText (an empty text keeps the
	 * localized Ok label).
	 */
	public MessageDialog(JFrame window, Messages messages, String title, String text, String[] constraints, ActionListener action, Icon icon, String okText) {
		this(window, messages, title, text, constraints, action, icon);
		if (okText != null && okText.length() > 0) {
			getRootPane().getDefaultButton().setText(okText);
			pack();
			setLocationRelativeTo(window);
		}
	}

	/**
	 * Constructor for MessageDialog with one secondary button.
	 * 
	 * @param window the graphical parent window
	 * @param messages the message store
	 * @param title the title of this dialog
	 * @param text the text contents of this dialog
	 * @param constraints further lines of plain text shown below the text
	 * @param action the action listener to be attached to the Ok button
	 * @param icon the icon to be displayed on this dialog
	 * @param optionalText the text to be displayed on the optional button
	 * @param optionalIcon the icon to be displayed on the optional button
	 * @param optionalAction the listener to be attached to the optional button
	 */
	public MessageDialog(JFrame window, Messages messages, String title, String text, String[] constraints, ActionListener action, Icon icon, String optionalText, Icon optionalIcon, ActionListener optionalAction) {
		this(window, messages, title, text, constraints, action, icon, optionalText, optionalIcon, optionalAction, (byte) 0);
	}

	/**
	 * Constructor for MessageDialog with one secondary button.
	 * 
	 * @param window the graphical parent window
	 * @param messages the message store
	 * @param title the title of this dialog
	 * @param text the text contents of this dialog
	 * @param constraints further lines of plain text shown below the text
	 * @param action the action listener to be attached to the Ok button
	 * @param icon the icon to be displayed on this dialog
	 * @param optionalText the text to be displayed on the optional button
	 * @param optionalIcon the icon to be displayed on the optional button
	 * @param optionalAction the listener to be attached to the optional button
	 */
	public MessageDialog(JFrame window, Messages messages, String title, String text, String[] constraints, ActionListener action, Icon icon, String optionalText, Icon optionalIcon, ActionListener optionalAction, byte extra) {
		// The dialog is modal, and its title is set further down.
		super(window, "", true);

		JRootPane root = getRootPane();

		// This map applies only while focus is inside the dialog, so Escape and O do nothing
		// elsewhere.
		InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = root.getActionMap();

		// Escape disposes the dialog without calling the supplied Ok listener.
		actionMap.put("escape", new MessageDialogEscapeAction(this));

		// Pressing O with no modifier also disposes the dialog directly, bypassing the supplied
		// action.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");

		actionMap = root.getActionMap();

		actionMap.put("ok", new MessageDialogOkAction(this));

		this.messages = messages;

		// The title-bar close button does nothing by itself, so the dialog closes only through its
		// buttons and keys.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		setTitle(title);

		JPanel eastPanel = new JPanel();
		// The icon column is added only when an icon is given.
		if (icon != null) {
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			eastPanel.add(iconLabel);
			getContentPane().add(eastPanel, BorderLayout.WEST);
		}

		JTextArea upper = new JTextArea(text);
		upper.setBorder(new EmptyBorder(5, 10, 5, 10));
		upper.setFont(new Font(MainFrame.fontName, Font.BOLD, StringUtils.fontSize(12)));
		upper.setEditable(false);
		// The read-only text areas take the dialog's background so that they read as plain text.
		upper.setBackground(this.getBackground());
		JPanel middlePanel = new JPanel();
		middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.Y_AXIS));
		middlePanel.add(upper);
		// constraints must not be null. An empty array shows only the main text.
		for (int i = 0; i < constraints.length; i++) {
			JTextArea lower = new JTextArea(constraints[i]);
			lower.setBorder(new EmptyBorder(5, 10, 5, 10));
			lower.setFont(new Font(MainFrame.fontName, Font.PLAIN, StringUtils.fontSize(12)));
			lower.setEditable(false);
			lower.setBackground(this.getBackground());
			middlePanel.add(lower);
		}
		getContentPane().add(middlePanel, BorderLayout.CENTER);

		JButton ok = new JButton(this.messages.getMessage("button.ok"));
		ok.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		// With no action given, Ok just closes the dialog. A supplied action replaces that, so it
		// must close the dialog itself if closing is wanted.
		if (action == null) {
			action = new DialogDisposeListener(this);
		}
		ok.addActionListener(action);
		JPanel southPanel = new JPanel();
		southPanel.add(ok);

		// Hook for an optional second button
		if (optionalText != null && optionalIcon != null && optionalAction != null) {
			JButton optional = new JButton(optionalText);
			optional.setIcon(optionalIcon);
			optional.addActionListener(optionalAction);
			southPanel.add(optional);
		}

		getRootPane().setDefaultButton(ok);
		// Enter runs the same action from anywhere in the window, even while the optional button
		// has focus.
		getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		// Ok gets focus on opening, so Space also presses it.
		addWindowListener(new DialogFocusOnOpenListener(this, ok));
		// The dialog is packed before it is placed, so that centring on the parent uses the final
		// size.
		pack();
		setResizable(false);
		setLocationRelativeTo(window);

	}

	/**
	 * Constructor for Ok-only MessageDialog; the Ok button always closes this dialog.
	 * 
	 * @param dialog the graphical parent dialog
	 * @param messages the message store
	 * @param title the title of this dialog
	 * @param text the text contents of this dialog
	 * @param constraints further text; only the first line is shown
	 * @param icon the icon to be displayed on this dialog
	 */
	protected MessageDialog(JDialog dialog, Messages messages, String title, String text, String[] constraints, ActionListener action, Icon icon) {
		// Variant for a dialog parent. Escape, O, Enter and Ok all close the dialog.
		super(dialog, "", true);

		JRootPane root = getRootPane();

		InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		ActionMap actionMap = root.getActionMap();

		actionMap.put("escape", new ProtectedDialogEscapeAction(this));

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");

		actionMap = root.getActionMap();

		actionMap.put("ok", new ProtectedDialogOkAction(this));

		this.messages = messages;

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		setTitle(title);

		JPanel eastPanel = new JPanel();
		if (icon != null) {
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			eastPanel.add(iconLabel);
			getContentPane().add(eastPanel, BorderLayout.WEST);
		}

		JTextArea upper = new JTextArea(text);
		upper.setBorder(new EmptyBorder(5, 10, 5, 10));
		upper.setFont(new Font(MainFrame.fontName, Font.BOLD, StringUtils.fontSize(12)));
		upper.setEditable(false);
		upper.setBackground(this.getBackground());
		JPanel middlePanel = new JPanel();
		middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.Y_AXIS));
		middlePanel.add(upper);
		// constraints must hold at least one element, or indexing constraints[0] throws.
		for (int i = 0; i <= 0; i++) {
			JTextArea lower = new JTextArea(constraints[0]);
			lower.setBorder(new EmptyBorder(5, 10, 5, 10));
			lower.setFont(new Font(MainFrame.fontName, Font.PLAIN, StringUtils.fontSize(12)));
			lower.setEditable(false);
			lower.setBackground(this.getBackground());
			middlePanel.add(lower);
		}
		getContentPane().add(middlePanel, BorderLayout.CENTER);

		JButton ok = new JButton(this.messages.getMessage("button.ok"));
		ok.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		// The Ok button and Enter share this listener.
		ProtectedDialogDisposeListener okListener = new ProtectedDialogDisposeListener(this);
		ok.addActionListener(okListener);
		JPanel southPanel = new JPanel();
		southPanel.add(ok);

		getRootPane().setDefaultButton(ok);
		getRootPane().registerKeyboardAction(okListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		addWindowListener(new ProtectedDialogFocusListener(this, ok));
		pack();
		setResizable(false);
		setLocationRelativeTo(dialog);

	}


}
