package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.Folder;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Provides the gui interface for editing the stamp text.
 */
final class StampTextDialog extends JDialog {

	/** The parent frame. */
	JFrame parentFrame;

	/** Translates text to the user's selected language. */
	Messages bundle;

	/** A flag to indicate if the save button was pressed. */
	boolean saved;

	/** Holds the text of the stamp. */
	String stampText;

	/** Displays the text of the stamp. */
	JTextField textField;

	/** Listens to the save button action. */
	private ActionListener saveListener;

	/** Listens to the cancel button action. */
	private ActionListener cancelListener;

	/** The dialog. */
	private StampDialog owner;

	/**
	 * Constructor. Takes the default value from a new folder.
	 * 
	 * @param owner
	 *            - The stamp dialog.
	 * @param parentFrame
	 *            - The parent frame.
	 * @param bundle
	 *            - Translates text to the user's selected language.
	 */
	public StampTextDialog(StampDialog owner, JFrame parentFrame, Messages bundle) {
		// A new Folder supplies the initial stamp text through its name.
		this(owner, parentFrame, bundle, new Folder());
	}

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            - The stamp dialog.
	 * @param parentFrame
	 *            - The parent frame.
	 * @param bundle
	 *            - Translates text to the user's selected language.
	 * @param f
	 *            - The selected folder. Value of the stamp text is copied from this
	 *            folder.
	 */
	StampTextDialog(StampDialog owner, JFrame parentFrame, Messages bundle, Folder f) {
		// Modal, so setVisible in buildStampTextDialog blocks until save, cancel or Escape
		// disposes the dialog.
		super(parentFrame, "", true); //$NON-NLS-1$
		this.owner = owner;

		// close dialog if Escape key is pressed
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape"); //$NON-NLS-1$
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape", new StampTextEscapeAction(this)); //$NON-NLS-1$

		saveListener = new StampTextSaveListener(this);
		cancelListener = new StampTextCancelListener(this);
		saved = false;
		this.parentFrame = parentFrame;
		this.bundle = bundle;
		// The initial stamp text is taken from the folder name. It is replaced only by a
		// successful save.
		this.stampText = f.getName();
	}

	/**
	 * Constructs the gui interface of the dialog.
	 */
	public final void buildStampTextDialog() {
		setTitle(bundle.getText("stampFrame.stamp")); //$NON-NLS-1$

		JPanel p = new JPanel(new WrapLayout());
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		p.add(new JLabel(bundle.getText("stampFrame.stamp"))); //$NON-NLS-1$

		// A width of 20 columns. The field is created here because the save listener reads it.
		textField = new JTextField(20);
		textField.setText(stampText);
		p.add(textField);

		this.getContentPane().add(p, BorderLayout.CENTER);

		// add save & cancel button
		JButton btn;
		JPanel dialogPanel = new JPanel();
		p = new JPanel(new GridLayout(1, 2, 5, 5));
		btn = new JButton(bundle.getText("button.save")); //$NON-NLS-1$
		btn.setIcon(IconLoader.getIcon("images/ok24.png")); //$NON-NLS-1$
		btn.addActionListener(saveListener);
		p.add(btn);

		btn = new JButton(bundle.getText("button.cancel")); //$NON-NLS-1$
		btn.setIcon(IconLoader.getIcon("images/cancel24.png")); //$NON-NLS-1$
		btn.addActionListener(cancelListener);
		p.add(btn);

		dialogPanel.add(p);

		this.getContentPane().add(dialogPanel, BorderLayout.SOUTH);

		pack();

		// Fixed size, since there is only one field.
		setResizable(false);

		this.setLocation((parentFrame.getToolkit().getScreenSize().width / 2) - (parentFrame.getWidth() / 2),
				(parentFrame.getToolkit().getScreenSize().height / 2) - (parentFrame.getHeight() / 2));

		this.setLocationRelativeTo(parentFrame);
		// Blocks until the dialog is disposed. Read isSaved and getStampText afterwards.
		setVisible(true);
	}

	/**
	 * Returns the flag to indicate the save button was pressed.
	 * 
	 * @return Boolean.
	 */
	public final boolean isSaved() {
		// Read after the modal call returns, to tell a save from a cancel or Escape.
		return saved;
	}

	/**
	 * Returns the stamp text.
	 * 
	 * @return String.
	 */
	public final String getStampText() {
		// After a save, holds the trimmed text the user entered. Otherwise it holds the initial
		// value.
		return stampText;
	}
}
