/*
 * Edits one audit code in a modal dialog, or creates new ones when the code's id is -1. A new
 * entry gets a multi-line text area, and each non-blank line is saved as its own audit code; an
 * existing one gets a single-line field and is updated in place. The text listeners copy every
 * edit into auditCode, and the save and cancel listeners call saveWindowSize and then either
 * saveAuditCode or dispose. Window size is kept in the database under AUDIT_CODE_EDIT, read in
 * showAuditCodeDialog and written on close. Callers read isSaved and getAuditCode once the modal
 * dialog returns.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.AuditCodeDao;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AuditCode;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

final class AuditCodeEditDialog extends JDialog {
	private JFrame owner;
	private Messages bundle;
	/**
	 * Becomes true once saveAuditCode has committed; the cancel listeners reset it to false.
	 */
	boolean saved;
	AuditCode auditCode;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	/**
	 * Size loaded from the database; 0 means none was stored, and the packed size is used instead.
	 */
	private int savedWidth = 0;
	private int savedHeight = 0;

	public final void showAuditCodeDialog() {
		// A failure to read the stored size is ignored, leaving both values at 0.
		try {
			Connection con = ConnectionFactory.openConnection();
			try {
				this.savedWidth = StringUtils.loadWindowWidth(con, "AUDIT_CODE_EDIT", this.savedWidth);
				this.savedHeight = StringUtils.loadWindowHeight(con, "AUDIT_CODE_EDIT", this.savedHeight);
			} finally {
				con.close();
			}
		} catch (SQLException ex) {
			;
		}

		this.setTitle(this.bundle.getString("auditCodeFrame.auditCode"));
		JPanel formPanel = new JPanel(new WrapLayout());
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Id -1 marks a record not yet in the database; only such a record gets the hint that
		// several lines make several codes.
		if (this.auditCode.getId() == -1L) {
			formPanel.add(new JLabel());
			formPanel.add(new JLabel(this.bundle.getString("auditCodeFrame.multi")));
		}

		formPanel.add(new JLabel(this.bundle.getString("auditCodeFrame.auditCode") + " : "));
		if (this.auditCode.getId() == -1L) {
			JTextArea textArea = new JTextArea(5, 30);
			textArea.setText(this.auditCode.getName());
			Document document = textArea.getDocument();
			document.addDocumentListener(new AuditCodeEditAreaListener(this, textArea));
			formPanel.add(new FastScrollPane(textArea));
		} else {
			JTextField textField = new JTextField(30);
			textField.setText(this.auditCode.getName());
			textField.getDocument().addDocumentListener(new AuditCodeFieldListener2(this, textField));
			formPanel.add(textField);
		}

		this.getContentPane().add(formPanel, "Center");
		Container contentPane = this.getContentPane();
		AuditCodeEditDialog dialog = this;
		JPanel buttonRow = new JPanel();
		JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(dialog.bundle.getString("button.save"));
		saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(dialog.saveListener);
		buttonGrid.add(saveButton);
		JButton cancelButton = new JButton(dialog.bundle.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(dialog.cancelListener);
		buttonGrid.add(cancelButton);
		buttonRow.add(buttonGrid);
		contentPane.add(buttonRow, "South");
		this.pack();
		// The stored size is used only when both sides are positive. Otherwise width is the packed
		// width plus 20, and each side is capped just inside the screen.
		if (this.savedWidth > 0 && this.savedHeight > 0) {
			this.setSize(this.savedWidth, this.savedHeight);
		} else {
			int width = this.getWidth() + 20;
			int height = this.getHeight();
			if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
				width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			}

			if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			}

			this.setBounds(0, 0, width, height);
		}

		this.setResizable(true);
		this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2,
				this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
		this.setLocationRelativeTo(this.owner);
		// Modal, so this call returns only after the dialog is disposed.
		this.setVisible(true);
	}

	public final boolean isSaved() {
		return this.saved;
	}

	final void saveAuditCode() {
		try {
			// A blank or whitespace-only name shows a message and keeps the dialog open; nothing
			// is written.
			if (this.auditCode.getName().trim().equals("")) {
				String[] messages = new String[] { this.bundle.getString("auditCodeFrame.nameRequired") };
				MessageDialog messageDialog = new MessageDialog(this.owner, this.bundle,
						this.bundle.getString("auditCodeFrame.auditCode"),
						this.bundle.getString("auditCodeFrame.auditCode"), messages, (ActionListener) null,
						ImageLoader.loadIcon("images/info32.png"));
				messageDialog.setVisible(true);
			} else {
				// All inserts, or the single update, share this connection and are committed
				// together. Any exception rolls them back and is rethrown to the outer catch,
				// which prints it, so the dialog stays open.
				Connection con = ConnectionFactory.getConnection();
				try {
				if (this.auditCode.getId() == -1L) {
					// a new entry spanning several lines becomes one audit code per non-blank line
					ArrayList extraCodes = new ArrayList();
					// Example: "A\n\n B\n" splits to "A", "" and " B", because trailing empty
					// strings are dropped. The blank line is skipped, the first code is renamed
					// "A" and one extra code " B" is queued; lines are kept untrimmed. The blank
					// check above guarantees at least one non-blank line, so get(0) always has an
					// element.
					if (this.auditCode.getName().indexOf("\n") >= 0) {
						String[] lines = this.auditCode.getName().split("\n");
						ArrayList nonBlankLines = new ArrayList();

						int index;
						for (index = 0; index < lines.length; ++index) {
							if (lines[index].trim().length() > 0) {
								nonBlankLines.add(lines[index]);
							}
						}

						this.auditCode.setName((String) nonBlankLines.get(0));

						for (index = 1; index < nonBlankLines.size(); ++index) {
							AuditCode extraCode = new AuditCode();
							extraCode.setName((String) nonBlankLines.get(index));
							extraCodes.add(extraCode);
						}
					}

					// Every new code, the first included, takes a fresh id for AUDIT_CODE from
					// PdfUtils.loadRecordId on the same connection before it is saved.
					this.auditCode.setId(PdfUtils.loadRecordId(con, "AUDIT_CODE"));
					this.auditCode.save(con);
					Iterator iterator = extraCodes.iterator();

					while (iterator.hasNext()) {
						AuditCode code;
						code = (AuditCode) iterator.next();
						code.setId(PdfUtils.loadRecordId(con, "AUDIT_CODE"));
						code.save(con);
					}
				} else {
					AuditCode code = this.auditCode;
					AuditCodeDao dao;
					dao = new AuditCodeDao();
					// An existing code keeps its id and is updated through AuditCodeDao.
					dao.updateAuditCode(con, code);
				}

				con.commit();
				} catch (Exception e) {
					con.rollback();
					throw e;
				} finally {
					con.close();
				}
				// Reached only after a successful commit.
				this.saved = true;
				this.dispose();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public final AuditCode getAuditCode() {
		return this.auditCode;
	}

	/**
	 * Writes the size only when it differs from the one loaded at open; a failure to write is
	 * ignored.
	 */
	final void saveWindowSize() {
		try {
			if (this.savedWidth != this.getWidth() || this.savedHeight != this.getHeight()) {
				Connection con = ConnectionFactory.openConnection();
				try {
					StringUtils.saveWindowWidth(con, "AUDIT_CODE_EDIT", this.getWidth());
					StringUtils.saveWindowHeight(con, "AUDIT_CODE_EDIT", this.getHeight());
				} finally {
					con.close();
				}
			}
		} catch (SQLException ex) {
			;
		}

	}

	/**
	 * Escape runs AuditCodeEditEscapeAction, and save and cancel use the primary listeners. The
	 * code passed in is edited in place by the text listeners.
	 */
	public AuditCodeEditDialog(AuditCodeDialog dialog, JFrame caller, Messages messages, AuditCode code) {
		super(caller, "", true);
		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		inputMap.put(escapeKey, "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new AuditCodeEditEscapeAction(this));
		this.saved = false;
		this.saveListener = new SaveAuditCodeListener(this);
		this.cancelListener = new CancelAuditCodeListener(this);
		this.owner = caller;
		this.bundle = messages;
		this.auditCode = code;
	}

	/**
	 * The byte argument only selects this overload, which wires AuditCodeEditEscapeAction2 and the
	 * secondary save and cancel listeners instead.
	 */
	public AuditCodeEditDialog(AuditCodeDialog dialog, JFrame caller, Messages messages, AuditCode code,
			byte secondary) {
		super(caller, "", true);
		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		inputMap.put(escapeKey, "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new AuditCodeEditEscapeAction2(this));
		this.saved = false;
		this.saveListener = new SaveAuditCodeSecondaryListener(this);
		this.cancelListener = new CancelAuditCodeSecondaryListener(this);
		this.owner = caller;
		this.bundle = messages;
		this.auditCode = code;
	}
}
