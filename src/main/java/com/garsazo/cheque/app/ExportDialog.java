/*
 * Modal dialog that asks where to save an export in one given format such as pdf. The constructor
 * wires the Escape, Export and Cancel handlers, which share the package-private parentFrame,
 * messages, pathField and confirmed fields. buildAndShow lays out a read-only path field whose
 * Browse button opens a save chooser, then blocks until a handler disposes the dialog. Callers
 * then check isConfirmed and read getPath or its alias getFilePath, which always end the path with
 * the format's extension.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class ExportDialog extends JDialog{
	JFrame parentFrame;

	Messages messages;

	JTextField pathField;

	/**
	 * Extension used in the label, the chooser filter and the path suffix; it is upper-cased for
	 * display and lower-cased for files, so "Pdf" shows as PDF and saves as .pdf.
	 */
	private String format;

	boolean confirmed;

	private ActionListener okListener;

	private ActionListener cancelListener;

	public ExportDialog(JFrame parentFrame, Messages messages, String format)
	{
		super(parentFrame, "", true);
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ExportEscapeAction(this));
		// Placeholder so getPath works before buildAndShow; buildAndShow swaps in a new field,
		// which the handlers read at click time.
		pathField = new JTextField(20);
		confirmed = false;
		okListener = new ExportConfirmListener2(this);
		cancelListener = new ExportCancelListener2(this);
		this.parentFrame = parentFrame;
		this.messages = messages;
		this.format = format;
	}

	public final void buildAndShow()
	{
		setTitle(messages.getString2("documentFrame.export"));
		JPanel panel = new JPanel(new WrapLayout());
		panel.add(new JLabel(messages.getString2("documentFrame.exportAs") + " " + format.toUpperCase()));
		JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pathField = new JTextField(20);
		pathField.setEditable(false);
		pathPanel.add(pathField);
		JButton browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
		browseButton.setToolTipText(messages.getString2("ccFrame.clickToOpen"));
		browseButton.setText(messages.getString2("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setBorderPainted(true);
		// The chooser is limited to the lower-cased format, and its callback appends the extension
		// when missing, e.g. choosing report gives report.pdf, while report.PDF is kept as is
		// because the check lower-cases the path first.
		browseButton.addActionListener(new FileChooserAction(this, messages,new ArrayList<String>(List.of(format.toLowerCase())), messages.getString2("documentFrame.exportAs") + " " + format.toUpperCase(), "", (Consumer<File>) (file) -> {
			if (file.getAbsolutePath().toLowerCase().endsWith("." + format.toLowerCase())) {
				pathField.setText(file.getAbsolutePath());
			} else {
				pathField.setText(file.getAbsolutePath() + "." + format.toLowerCase());
			}
		},
			JFileChooser.SAVE_DIALOG));
		pathPanel.add(browseButton);
		panel.add(pathPanel);


		getContentPane().add(NoteHelper.wrapComponent(panel), "Center");
		JButton exportButton = new JButton(messages.getString2("button.export"));
		exportButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		exportButton.addActionListener(okListener);
		JButton cancelButton = new JButton(messages.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		pathPanel.add(cancelButton);
		getContentPane().add(NoteHelper.createButtonPanel(exportButton, cancelButton), "South");
		pack();
		setResizable(false);
		setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
		setLocationRelativeTo(parentFrame);
		// Blocks until a handler disposes the dialog, because the dialog was created modal.
		setVisible(true);
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	public final String getPath() {
		String path = pathField.getText().trim();
		// The extension is added unless the path already ends with ".ext" in any case. A blank field yields
		// just ".pdf", so check isConfirmed first.
		if (!path.toLowerCase().endsWith("." + format.toLowerCase())) path = path + "." + format.toLowerCase();
		return path;
	}

	/**
	 * Alias for buildAndShow, so the same blocking applies.
	 */
	public final void showDialog() {
		buildAndShow();
	}

	/**
	 * Alias for getPath, so the extension rule and the blank-field caveat apply.
	 */
	public final String getFilePath() {
		return getPath();
	}
}
