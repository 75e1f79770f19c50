/*
 * Collects a font display name and a .ttf file path in a modal dialog opened from the font
 * preferences screen. The caller builds it, calls showDialog, which blocks until the dialog is
 * disposed, then reads isConfirmed and the two getters. Save goes to confirm through its listener.
 * Cancel and Escape go through separate handlers that dispose the dialog and clear the confirmed
 * flag, so the getters hold values only after a successful confirm.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

final class AddFontDialog extends JDialog
{
	private JFrame ownerFrame;
	private Messages messages;
	/**
	 * Package-private so the cancel and escape handlers can clear it; it stays false until confirm
	 * passes both checks.
	 */
	boolean confirmed;
	/**
	 * Set only by confirm, so both stay null when the dialog is cancelled or closed.
	 */
	private String fontName, fontFile;
	private JTextField nameField, fileField;

    private ActionListener saveListener;
    private ActionListener cancelListener;

    /**
     * Handed to the browse action in place of this dialog.
     */
    private JDialog parentDialog;

	AddFontDialog(JDialog parentDialog, JFrame owner, Messages messages)
	{
		// Modal, so setVisible(true) in showDialog does not return until the dialog is disposed or
		// hidden.
		super(owner, "", true);

		this.saveListener = new SaveFontListener(this);
		this.cancelListener = new CancelFontListener(this);

		this.parentDialog = parentDialog;
		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Escape anywhere inside the dialog acts like Cancel.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseAddFontAction(this));

		confirmed = false;
		this.ownerFrame = owner;
		this.messages = messages;
	}

	/**
	 * Builds the form and shows it; because the dialog is modal, this returns only after Save
	 * passes, Cancel or Escape is pressed, or the window is closed.
	 */
	final void showDialog()
	{
		this.setTitle(messages.getString2("fontFrame.addFont"));

        JPanel panelMain = new JPanel(new WrapLayout());

        // name
		panelMain.add(new JLabel(messages.getString2("fontFrame.fontName") + " : "));
	    this.nameField = new JTextField(20);
	    panelMain.add(this.nameField);

		panelMain.add(new JLabel(messages.getString2("fontFrame.fontFile") + " : "));
		// file chooser
	    this.fileField = new JTextField(20);
	    // Typing is blocked here; the browse action below receives this field together with a
	    // filter list holding only ttf.
	    this.fileField.setEditable(false);
	    JPanel panelFile = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    panelFile.add(this.fileField);
	    JButton buttonOpen = new JButton(IconLoader.loadIcon("images/folder16.png"));
	    buttonOpen.setToolTipText(messages.getString2("ccFrame.clickToOpen"));
		buttonOpen.setText(messages.getString2("button.browse"));
	    buttonOpen.setSize(20, 20);
	    buttonOpen.setBorderPainted(true);
	    buttonOpen.addActionListener(new FileChooserAction(
	    	this.parentDialog,
	    	this.messages,
	    	new ArrayList<>(List.of("ttf")),
	    	messages.getString2("fontFrame.addFont"),
	    	this.fileField));
	    panelFile.add(buttonOpen);
	    panelMain.add(panelFile);

	    // "Center" and "South" are BorderLayout positions of the content pane, which uses that
	    // layout by default.
	    getContentPane().add(NoteHelper.wrapComponent(panelMain), "Center");

	    JButton bo = new JButton(messages.getString2("button.save"));
	    bo.setIcon(IconLoader.loadIcon("images/ok16.png"));
	    bo.addActionListener(saveListener);

	    JButton bc = new JButton(messages.getString2("button.cancel"));
	    bc.setIcon(IconLoader.loadIcon("images/cancel16.png"));
	    bc.addActionListener(cancelListener);

	    getContentPane().add(NoteHelper.createButtonPanel(bo, bc), "South");

	    pack();
	    this.setResizable(false);
        this.setLocation(
       		(this.ownerFrame.getToolkit().getScreenSize().width / 2 - this.ownerFrame.getWidth() / 2),
      		(this.ownerFrame.getToolkit().getScreenSize().height / 2 - this.ownerFrame.getHeight() / 2) );
	    this.setLocationRelativeTo(this.ownerFrame);
	    setVisible(true);
	}

	public final boolean isConfirmed()
	{
		return this.confirmed;
	}

	/**
	 * A blank or whitespace-only name or file is reported through ChequeRecord.showDialog and
	 * keeps the dialog open with confirmed false; otherwise both trimmed values are stored,
	 * confirmed is set, and dispose releases the blocked showDialog.
	 */
	final void confirm()
	{
		if (nameField.getText().trim().length()==0)
		{
			String[] message = new String[]{messages.getString2("fontFrame.nameRequired")};
			ChequeRecord.showDialog(this.ownerFrame, messages.getString2("fontFrame.installFont"), messages.getString2("fontFrame.installFont"), message);
			this.confirmed = false;
			return;
		}
		if (fileField.getText().trim().length()==0)
		{
			String[] message = new String[]{messages.getString2("fontFrame.fileRequired")};
			ChequeRecord.showDialog(this.ownerFrame, messages.getString2("fontFrame.installFont"), messages.getString2("fontFrame.installFont"), message);
			this.confirmed = false;
			return;
		}

		try
		{
			this.fontName = nameField.getText().trim();
			this.fontFile = fileField.getText().trim();

			this.confirmed = true;
			this.dispose();
		}
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	public final String getFontFile()
	{
		return this.fontFile;
	}

	public final String getFontName()
	{
		return this.fontName;
	}

}
