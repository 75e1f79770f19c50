/*
 * Lets the user choose which customer details appear in a payment voucher's Pay to box. The choice
 * is stored as a DbPatch row named PAY_TO_BOX whose version string lists the chosen fields.
 * createFieldsPanel reads that row to preselect the checkboxes, and save(), run by the save
 * listener, writes a new list from the checkbox states and closes the dialog. Cancel and Escape
 * just dispose the dialog, so nothing is written.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * The dialog in which the user chooses which customer details are shown in
 * the "Pay to" box of a payment voucher.
 */
public final class PayToBoxDialog extends JDialog {

	private JFrame parentFrame;
	private Messages resources;

	private ActionListener saveListener;
	private ActionListener cancelListener;

	/**
	 * These initial checkboxes are replaced by labelled ones in createFieldsPanel, which
	 * showDialog calls before the save button exists.
	 */
	private JCheckBox idCheckBox = new JCheckBox();
	private JCheckBox vatCheckBox = new JCheckBox();
	private JCheckBox addressCheckBox = new JCheckBox();
	private JCheckBox mobileCheckBox = new JCheckBox();
	private JCheckBox phoneCheckBox = new JCheckBox();
	private JCheckBox faxCheckBox = new JCheckBox();
	private JCheckBox emailCheckBox = new JCheckBox();

	/**
	 * Creates a new instance.
	 * @param frame the parent {@link JFrame}
	 * @param messages the resource bundle from which strings are to be read
	 */
	public PayToBoxDialog(JFrame frame, Messages messages) {
		super(frame, "", true);
		JRootPane rp = getRootPane();
		// Escape is bound on the root pane, so it closes the dialog whichever child has focus.
		InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap am = rp.getActionMap();
		am.put("escape", new EscapeCloseAction7(this));
		
		// Both listeners call back into this dialog: the save listener runs save() and the cancel
		// listener disposes it.
		saveListener = new PayToBoxSaveListener(this);
		cancelListener = new PayToBoxCancelListener(this);
		this.parentFrame = frame;
		this.resources = messages;
	}

	/**
	 * Displays a modal dialog to let the user enter "Pay to Box" record info.
	 */
	public final void showDialog() {
		setTitle(resources.getString2("paymentVoucherFrame.payToBox"));
		getContentPane().add(NoteHelper.wrapComponent(createFieldsPanel()), 
                        BorderLayout.CENTER);

		JButton save = new JButton(resources.getString2("button.save"));
		save.setIcon(IconLoader.loadIcon("images/ok16.png"));
		save.addActionListener(saveListener);
		JButton cancel = new JButton(resources.getString2("button.cancel"));
		cancel.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancel.addActionListener(cancelListener);
		getContentPane().add(NoteHelper.createButtonPanel(save, cancel), 
                        BorderLayout.SOUTH);
	
		pack();
		setResizable(false);
		setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2,
                        parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
		setLocationRelativeTo(parentFrame);
		// The dialog is modal, so this call blocks until save, cancel or Escape disposes it.
		setVisible(true);
	}
	
	/**
	 * Creates the panel of fields to display in the dialog, with record-name
	 * labels.
	 */
	private JPanel createFieldsPanel() {
		JPanel fields = new JPanel();

		// Eight rows: the message panel plus the seven checkboxes.
		fields.setLayout(new GridLayout(8, 1));

		idCheckBox = new JCheckBox(resources.getString2("customerFrame.id"));
		vatCheckBox = new JCheckBox(resources.getString2("customerFrame.vat"));
		addressCheckBox = new JCheckBox(resources.getString2("customerFrame.address"));
		mobileCheckBox = new JCheckBox(resources.getString2("customerFrame.mobile"));
		phoneCheckBox = new JCheckBox(resources.getString2("customerFrame.phone"));
		faxCheckBox = new JCheckBox(resources.getString2("customerFrame.fax"));
		emailCheckBox = new JCheckBox(resources.getString2("customerFrame.email"));
		
		// If the patch row cannot be read, the exceptions are ignored and all boxes start
		// unselected.
		try (Connection con = DatabaseManager.getConnection()) {
			DbPatch dbPatch = new DbPatch();
			dbPatch.setPatchName("PAY_TO_BOX");
			dbPatch.insertPatch(con);
			// Substring tests against the stored list; e.g. a version of ",ID,PHONE," selects only
			// the ID and phone boxes, since none of these tokens occurs inside another.
			if (dbPatch.getPatchVersion().indexOf("ID") >= 0) 
				idCheckBox.setSelected(true);
			if (dbPatch.getPatchVersion().indexOf("VAT") >= 0) 
				vatCheckBox.setSelected(true);
			if (dbPatch.getPatchVersion().indexOf("ADDRESS") >= 0) 
				addressCheckBox.setSelected(true);
			if (dbPatch.getPatchVersion().indexOf("PHONE") >= 0) 
				phoneCheckBox.setSelected(true);
			if (dbPatch.getPatchVersion().indexOf("MOBILE") >= 0) 
				mobileCheckBox.setSelected(true);
			if (dbPatch.getPatchVersion().indexOf("FAX") >= 0) 
				faxCheckBox.setSelected(true);
			if (dbPatch.getPatchVersion().indexOf("EMAIL") >= 0) 
				emailCheckBox.setSelected(true);
		}
		catch(AppException aex) {}
		catch(SQLException sex) {}

		String msg = "paymentVoucherFrame.payToBoxText";
		fields.add(PdfUtils.buildMessagePanel("paymentVoucherFrame.payToBoxText", 
                        (String[]) null));
		// Row order here differs from the token order used in save().
		fields.add(idCheckBox);
		fields.add(addressCheckBox);
		fields.add(phoneCheckBox);
		fields.add(mobileCheckBox);
		fields.add(faxCheckBox);
		fields.add(emailCheckBox);
		fields.add(vatCheckBox);
		
		return fields;
	}

	final void save() {
		
		try (Connection con = DatabaseManager.getConnection()) {
			// Starts with a comma and appends each token followed by one, so every token is
			// comma-delimited; e.g. ID and EMAIL checked gives ",ID,EMAIL,", and none checked
			// gives ",".
			String patchVersion = ",";
			if (idCheckBox.isSelected()) 
				patchVersion = patchVersion + "ID,";
			if (vatCheckBox.isSelected()) 
				patchVersion = patchVersion + "VAT,";
			if (addressCheckBox.isSelected()) 
				patchVersion = patchVersion + "ADDRESS,";
			if (phoneCheckBox.isSelected()) 
				patchVersion = patchVersion + "PHONE,";
			if (mobileCheckBox.isSelected()) 
				patchVersion = patchVersion + "MOBILE,";
			if (faxCheckBox.isSelected()) 
				patchVersion = patchVersion + "FAX,";
			if (emailCheckBox.isSelected()) 
				patchVersion = patchVersion + "EMAIL,";
			DbPatch dbPatch = new DbPatch();
			dbPatch.setPatchName("PAY_TO_BOX");
			dbPatch.setPatchVersion(patchVersion);
			// The new list is committed before the dialog closes.
			dbPatch.save(con);
			con.commit();
			// Reached only when saving and committing succeed; on any exception the trace is
			// printed and the dialog stays open.
			this.dispose();
		}
		catch(Exception ex) {
		ex.printStackTrace();
		}
	}
}
