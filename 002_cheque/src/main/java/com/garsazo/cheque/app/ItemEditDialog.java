/*
 * Builds a modal dialog for editing the name of one item, or of several new items typed one per
 * line, and writes the result to the database in a single transaction. buildUi() lays out a name
 * input, chosen by whether the item's id is -1, plus save and cancel buttons, then sizes the
 * dialog and shows it. save() reads the name held in item rather than the text component. It
 * commits and disposes the dialog on success, and rolls back and shows the error otherwise.
 * Because the dialog is modal, a caller reads isSaved() and getItem() after buildUi() returns.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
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

import com.garsazo.cheque.dao.ItemDao;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.Item;

final class ItemEditDialog extends JDialog {
	
	// instance fields
	private JFrame frame;
	/**
	 * Source of every localized string the dialog shows: the title, labels, button captions and
	 * error text.
	 */
	private Messages resources;
	/**
	 * Set false in the constructor and set true only after a successful commit in save().
	 */
	boolean saved;
	/**
	 * Edited in place; an id of -1 marks a multiple-entry edit, which switches both the input
	 * widget built in buildUi() and the insert path taken in save().
	 */
	Item item;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	

	final void buildUi() {
		this.setTitle(this.resources.getMessage(
				"itemFrame.item"));
		// main panel
		JPanel mainPanel = new JPanel(new WrapLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(
				10, 10, 10, 10));		
		// With id -1, a blank label and a hint line are added above the name input.
		if (this.item.getId() == -1) {
			// multiple edit
			mainPanel.add(new JLabel());
			mainPanel.add(new JLabel(
					this.resources.getMessage(
							"itemFrame.multi")));
		}
		mainPanel.add(new JLabel(this.resources.getMessage(
				"itemFrame.item") + " : "));
		if (this.item.getId() == -1) {
			// multiple edit
			JTextArea nameArea = new JTextArea(5, 30);
			nameArea.setText(this.item.getName());			
			nameArea.getDocument().addDocumentListener(
					new TextAreaListener(this, nameArea));			
			mainPanel.add(new FastScrollPane(nameArea));
		} else {
			JTextField nameField = new JTextField(30);
			nameField.setText(this.item.getName());
			nameField.getDocument().addDocumentListener(
					new FieldTextListener(this, nameField));
			mainPanel.add(nameField);
		}
		this.getContentPane().add(
				mainPanel, BorderLayout.CENTER);
		Container contentPane = this.getContentPane();
	    JPanel buttonPanel = new JPanel();	    
		JPanel panel1 = new JPanel(new GridLayout(
				1, 2, 5, 5));
		JButton saveButton = new JButton(this.resources.getMessage(
				"button.save"));
		saveButton.setIcon(ImageLoader.loadIcon(
				"images/ok16.png"));
		saveButton.addActionListener(this.saveListener);
		panel1.add(saveButton);
		JButton cancelButton = new JButton(this.resources.getMessage(
				"button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon(
				"images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		panel1.add(cancelButton);
		buttonPanel.add(panel1);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		// pack() gives the natural size, which is then widened by 20 pixels and clamped to the
		// screen. For example, a packed width of 700 on a 1366-pixel screen becomes 720, while
		// 1400 is cut to 1346.
		this.pack();
		int dialogWidth = this.getWidth() + 20;
		int dialogHeight = this.getHeight();
		if (dialogWidth > (Toolkit.getDefaultToolkit(
				).getScreenSize().width - 20)) {
			dialogWidth = Toolkit.getDefaultToolkit(
					).getScreenSize().width - 20;
		}
		if (dialogHeight > (Toolkit.getDefaultToolkit(
				).getScreenSize().height - 30)) {
			dialogHeight = Toolkit.getDefaultToolkit(
					).getScreenSize().height - 30;
		}
		this.setBounds(0, 0, dialogWidth, dialogHeight);		
		this.setResizable(true);		
		this.setLocation(this.frame.getToolkit(
				).getScreenSize().width / 2 - 
				this.frame.getWidth() / 2, 
				this.frame.getToolkit().getScreenSize(
						).height / 2 - 
				this.frame.getHeight() / 2);
		
		this.setLocationRelativeTo(this.frame);
		// The dialog is modal, so this call blocks until dispose() runs.
		this.setVisible(true);
	}
	

	public final boolean isSaved() {
		return this.saved;
	}


	/**
	 * A blank name shows a message and returns without touching the database. An id of -1 inserts
	 * one or more new items with ids from SequenceGenerator. Any other id updates the existing row
	 * through ItemDao.
	 */
	final void save() {
		boolean multiple = this.item.getId() == -1;
		// Kept so that a failed multi-line insert can restore the text the user typed.
		String originalName = this.item.getName();
		Connection conn = null;
		try {
			// check required name
			if (this.item.getName().trim().equals("")) {
				// no name 
				String[] messages = {
					this.resources.getMessage(
							"itemFrame.nameRequired")};
				MessageDialog statusDialog = new MessageDialog(
						this.frame, this.resources, 
						this.resources.getMessage("itemFrame.item"), 
						this.resources.getMessage("itemFrame.item"), 
						messages, null, ImageLoader.loadIcon(
								"images/info32.png"));
				statusDialog.setVisible(true);
				return;
			}
			conn = ConnectionFactory.getConnection();						
			// Auto-commit is off so that all inserts of a multi-line edit are committed or rolled
			// back together.
			conn.setAutoCommit(false);
			if (this.item.getId() == -1) {
				// multiple item edit
				ArrayList items = new ArrayList();
				// For example, "Pens\n\n Ink " splits into three segments, and the blank middle
				// one is dropped. The item keeps "Pens", and one new Item named " Ink " is queued
				// untrimmed. The name already passed the blank check, so at least one non-blank
				// segment exists and get(0) always finds an element.
				if (this.item.getName(
						).indexOf("\n") >= 0) {
					// more than one line
					String[] segments = this.item.getName(
							).split("\n");
					ArrayList segmentList = new ArrayList();
					for (int j = 0; j < segments.length; j++) {
						// non-blanks only
						if (segments[j].trim().length() > 0) {
							segmentList.add(segments[j]);
						}
					}
					this.item.setName((String) segmentList.get(0));
					for (int k = 1; k < segmentList.size(); k++) {
						// create new item
						Item item = new Item();
						item.setName((String) segmentList.get(k));
						items.add(item);
					}
				}
				// save the first item
				this.item.setId(SequenceGenerator.nextId(
						conn, "ITEM"));
				this.item.save(conn);
				// save additional items
				Iterator iterator = items.iterator();
				while (iterator.hasNext()) {
					Item item = (Item) iterator.next();
					item.setId(SequenceGenerator.nextId(
							conn, "ITEM"));
					item.save(conn);
				}
			} else {
				// single edit
				ItemDao dao = new ItemDao();
				dao.update(conn, this.item);
			}
			// Only after the commit does saved become true and the dialog close; an exception
			// leaves the dialog open for another attempt.
			conn.commit();
			conn.close();
			this.saved = true;
			this.dispose();
		} catch (Exception e) {
			e.printStackTrace();
			if (conn != null) {
				try {
					conn.rollback();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					conn.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Inserting gave the item a real id and possibly a shortened name. Resetting it to -1
			// and the original text keeps the dialog in multiple-edit mode for a retry.
			if (multiple) {
				this.item.setId(-1);
				this.item.setName(originalName);
			}
			String[] messages = {e.toString()};
			MessageDialog statusDialog = new MessageDialog(
					this.frame, this.resources, 
					this.resources.getMessage("itemFrame.item"), 
					this.resources.getMessage("itemFrame.item"), 
					messages, null, ImageLoader.loadIcon(
							"images/info32.png"));
			statusDialog.setVisible(true);
		}
	}

	
	public final Item getItem() {
		return this.item;
	}

	
	/**
	 * The parent list dialog is not stored. Escape is bound to CancelAction2, and the listeners
	 * created here are attached to the buttons later in buildUi().
	 */
	ItemEditDialog(ItemListDialog parent, JFrame parentFrame,
			Messages resources, Item item) {
		super(parentFrame, "", true);
		// map :: ESC key == cancel
		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CancelAction2(this));

		this.saved = false;
		
		this.saveListener = new OpenDialogListener(this);
		this.cancelListener = new CloseDialogListener(this);
		
		this.frame = parentFrame;
		this.resources = resources;
		this.item = item;
	}
	
}
