/*
 * Modal dialog that edits one Particulars object and writes it to the database. The constructors
 * bind Escape and create the save and cancel handlers. initialize() must be called next: it
 * applies the stored size, builds the input and buttons, and shows the dialog, returning only once
 * the dialog is disposed. save() runs in a single transaction and sets saved only after the
 * commit, so callers read isSaved() and getParticular() after initialize() returns. The two
 * constructors differ only in which handler classes they install.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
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

import com.garsazo.cheque.dao.ParticularsDao;
import com.garsazo.cheque.report.Particulars;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

final class ParticularsEditDialog extends JDialog {
	private JFrame frame;
	private Messages messages;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	/**
	 * Both start at 0 and are passed to the StringUtils lookups; unless both come back positive,
	 * initialize() sizes the dialog from pack() instead.
	 */
	private int savedWidth = 0;
	private int savedHeight = 0;
	/**
	 * Package-visible so the cancel and escape handlers can clear it; save() sets it true only
	 * after a successful commit.
	 */
	boolean saved;
	/**
	 * Package-visible; save() changes it in place on the -1 path, and getParticular() hands back
	 * this same object after the dialog closes.
	 */
	Particulars particular;

	/**
	 * Constructor for use as a dialog.
	 */
	public ParticularsEditDialog(ParticularsListDialog particularsListDialog, JFrame frame,
			Messages messages, Particulars particular) {
		super(frame, "", true);
		JRootPane rootpane = this.getRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape fire while any child, such as the text
		// input, has focus.
		InputMap inputMap = rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootpane.getActionMap();
		actionMap.put("escape", new EditEscapeAction(this));
		this.saved = false;
		saveListener = new EditSaveListener(this);
		cancelListener = new EditCancelListener(this);

		this.frame = frame;
		this.messages = messages;
		this.particular = particular;

	}

	/**
	 * Must follow construction; because the dialog is modal, the final setVisible(true) blocks
	 * until a handler disposes it.
	 */
	public final void initialize() {
		// A SQLException here is swallowed and leaves both sizes at 0, so the packed size is used.
		try {
			Connection conn = ConnectionFactory.openConnection();
			savedWidth = StringUtils.a(conn, "PARTICULARS_EDIT", savedWidth);
			savedHeight = StringUtils.b(conn, "PARTICULARS_EDIT", savedHeight);

			conn.close();
		} catch (SQLException sqle) {}

		this.setTitle(messages.a("particularsFrame.particulars"));

		JPanel inputPanel = new JPanel(new WrapLayout());
		inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// The -1 case puts a blank label and a hint label ahead of the input, and is given a
		// multi-line area below.
		if (particular.b() == -1) {
			inputPanel.add(new JLabel());
			inputPanel.add(new JLabel(messages.a("particularsFrame.multi")));
		}

		inputPanel.add(new JLabel(messages.a("particularsFrame.particulars") + " : "));

		if (particular.b() == -1) {
			// Five rows in a scroll pane allow one entry per line to be typed; save() later splits
			// this text on newlines.
			JTextArea inputText = new JTextArea(5, 30);
			inputText.setText(particular.a());
			inputText.getDocument().addDocumentListener(new MultiLineTextListener(this, inputText));
			inputPanel.add(new FastScrollPane(inputText));
		} else {
			JTextField inputText = new JTextField(30);
			inputText.setText(particular.a());
			inputText.getDocument().addDocumentListener(new SingleLineTextListener(this, inputText));
			inputPanel.add(inputText);
		}
		this.getContentPane().add(inputPanel, BorderLayout.CENTER);

		// Create and initialize the buttons.
		JPanel button_pane = new JPanel();
		// One row, two columns and 5-pixel gaps give Save and Cancel equal widths.
		JPanel button_box = new JPanel(new GridLayout(1, 2, 5, 5));
		JButton saveButton = new JButton(messages.a("button.save"));
		saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(this.saveListener);
		button_box.add(saveButton);
		JButton cancelButton = new JButton(messages.a("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		button_box.add(cancelButton);

		button_pane.add(button_box);
		this.getContentPane().add(button_pane, BorderLayout.SOUTH);

		// pack() must run first so that getWidth and getHeight hold the preferred size used when
		// no stored size exists.
		this.pack();
		if (savedWidth > 0 && savedHeight > 0) {
			this.setSize(savedWidth, savedHeight);
		} else {
			// Example: packed at 400x200 on a 1366x768 screen this gives 420x200; a packed width
			// of 1340 would become 1360 and be cut to 1346.
			int scrollWidth = this.getWidth() + 20;
			int scrollHeight = this.getHeight();

			if (scrollWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
				scrollWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			}

			if (scrollHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
				scrollHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			}
			this.setBounds(0, 0, scrollWidth, scrollHeight);
		}

		this.setResizable(true);
		// The setLocationRelativeTo call on the next line replaces whatever position this sets.
		this.setLocation(
			frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2,
			frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2);
		this.setLocationRelativeTo(frame);
		this.setVisible(true);
	}

	public final boolean isSaved() {
		return this.saved;
	}

	/**
	 * Rejects blank text before opening a connection, then either inserts (the -1 path) or
	 * updates, all on one connection with auto-commit off; on any exception it rolls back,
	 * restores the -1 path's starting values and shows the error, leaving the dialog open.
	 */
	final void save() {
		// Captured before the text is split, because the -1 path overwrites the object's text with
		// its first line and the catch block needs both values to undo that.
		boolean multiple = this.particular.b() == -1;
		String originalName = this.particular.a();
		Connection conn = null;
		try {
			// Whitespace-only text shows a message and returns with no connection opened, so
			// finally has nothing to close. Passing this check also guarantees that a split below
			// yields at least one non-blank line.
			if (this.particular.a().trim().equals("")) {
				String errMsgs[] = new String[1];
				errMsgs[0] = messages.a("particularsFrame.nameRequired");
				MessageDialog messageDialog = new MessageDialog(this.frame, messages, messages
					.a("particularsFrame.particulars"), messages
					.a("particularsFrame.particulars"), errMsgs, null, ImageLoader.loadIcon("images"
					+ "/info32.png"));
				messageDialog.setVisible(true);
				return;
			}
			conn = ConnectionFactory.openConnection();
			// With auto-commit off, the update, or every insert from a multi-line entry, waits for
			// the single commit below.
			conn.setAutoCommit(false);
			if (this.particular.b() == -1) {
				ArrayList remainders = new ArrayList();
				// Example: "Rent\n \nWater " splits into "Rent", " " and "Water "; the blank line
				// is dropped, the object keeps "Rent", and one new Particulars gets "Water " with
				// its trailing space, since kept lines are not trimmed.
				if (this.particular.a().indexOf("\n") >= 0) {
					String names[] = this.particular.a().split("\n");
					ArrayList cleanNames = new ArrayList();
					for (int i = 0; i < names.length; i++) {
						if (names[i].trim().length() > 0) cleanNames.add(names[i]);
					}

					this.particular.a((String) cleanNames.get(0));
					for (int i = 1; i < cleanNames.size(); i++) {
						Particulars other = new Particulars();
						other.a((String) cleanNames.get(i));
						remainders.add(other);
					}
				}

				// The original object first, then the extras in line order, each get a value from
				// SequenceGenerator.a for "PARTICULARS" and then b(conn) on the same connection,
				// so one commit covers them all.
				this.particular.a(SequenceGenerator.a(conn, "PARTICULARS"));
				this.particular.b(conn);

				for (Iterator itr = remainders.iterator(); itr.hasNext();) {
					Particulars o = (Particulars) itr.next();
					o.a(SequenceGenerator.a(conn, "PARTICULARS"));
					o.b(conn);
				}

			} else {
				// Any value of b() other than -1 goes through ParticularsDao.update on the same
				// transactional connection.
				ParticularsDao dao = new ParticularsDao();
				dao.update(conn, this.particular);
			}

			// One commit covers the update or every insert. Any exception before it rolls them
			// back, leaves the dialog open, a new entry still new, and saved unchanged here.
			conn.commit();
			this.saved = true;
			// dispose() ends the modal loop, so initialize() returns to its caller with saved
			// already true.
			this.dispose();
		} catch (Exception e) {
			if (conn != null) {
				// Rollback discards any rows written before the failure, such as the first of
				// several inserts.
				try { conn.rollback(); } catch (SQLException ignored) {}
			}
			if (multiple) {
				// Only the -1 path altered the object, so -1 and the unsplit text are passed back
				// through the a overloads; pressing Save again splits the same text afresh.
				this.particular.a(-1L);
				this.particular.a(originalName);
			}
			e.printStackTrace();
			String errMsgs[] = new String[1];
			// The exception's toString() becomes the single message line.
			errMsgs[0] = e.toString();
			MessageDialog messageDialog = new MessageDialog(this.frame, messages, messages
				.a("particularsFrame.particulars"), messages
				.a("particularsFrame.particulars"), errMsgs, null, ImageLoader.loadIcon("images"
				+ "/info32.png"));
			messageDialog.setVisible(true);
		} finally {
			if (conn != null) {
				// Runs on success and failure alike; errors from close are ignored.
				try { conn.close(); } catch (SQLException ignored) {}
			}
		}
	}

	public final Particulars getParticular() {
		return this.particular;
	}

	/**
	 * Called by every edit handler before it closes or saves. It writes the current size under
	 * "PARTICULARS_EDIT", the key initialize() reads, on every call, and ignores SQLException.
	 */
	final void saveWindowSize() {
		try {
			Connection conn = ConnectionFactory.openConnection();
			StringUtils.c(conn, "PARTICULARS_EDIT", this.getWidth());
			StringUtils.d(conn, "PARTICULARS_EDIT", this.getHeight());
			conn.close();
		} catch (SQLException sqle) {}
	}

	/**
	 * Constructor for use as a dialog.
	 */
	public ParticularsEditDialog(ParticularsListDialog particularsListDialog, JFrame frame,
			Messages messages, Particulars particular, byte marker) {
		// Same setup as the first constructor, but wired to EditWindowEscapeAction,
		// EditConfirmListener and EditDismissListener.
		super(frame, "", true);
		JRootPane rootpane = this.getRootPane();
		InputMap inputMap = rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootpane.getActionMap();
		actionMap.put("escape", new EditWindowEscapeAction(this));
		this.saved = false;
		saveListener = new EditConfirmListener(this);
		cancelListener = new EditDismissListener(this);

		this.frame = frame;
		this.messages = messages;
		this.particular = particular;

	}
}
