/*
 * Modal dialog that lists Particulars read from the database and, in picker mode, adds an OK
 * button. initialize() must be called after a constructor: it applies the stored size, builds a
 * ParticularsPanel from the array that Particulars.a(conn) returns, lays out the list and control
 * buttons, and shows the dialog. The connection opened there stays open while the dialog is
 * showing and is closed in finally once the dialog is disposed. Each constructor's handlers store
 * the window size and dispose; results are read through getSelectedItem() and isConfirmed().
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Particulars;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;

public final class ParticularsListDialog extends JDialog {
	private JFrame frame;
	Messages messages;

	private ParticularsPanel listPanel;
	/**
	 * False only for the two-argument constructor; the other two set it true, which hides the
	 * panel's button row and adds the OK button.
	 */
	boolean pickerMode = false;
	private int savedWidth = 0;
	private int savedHeight = 0;
	private ActionListener okListener;
	private ActionListener closeListener;
	/**
	 * getSelectedItem() reads only index 0, so this must hold a non-empty array before that call.
	 */
	Particulars[] selectedItems;
	/**
	 * Read only by isConfirmed(); nothing in this class sets it true.
	 */
	boolean confirmed = false;
	/**
	 * Created only by the constructors that set pickerMode, which is the one case in which
	 * createControlPanel() uses it.
	 */
	JButton okButton;

	/**
	 * Constructor for use as a dialog.
	 */
	public ParticularsListDialog(JFrame frame, Messages messages) {
		// Plain list mode: Escape and the close button both reach handlers that store the size and
		// dispose; no OK listener is created.
		super(frame, "", true);
		JRootPane rootpane = this.getRootPane();
		InputMap inputMap = rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootpane.getActionMap();
		actionMap.put("escape", new ListEscapeAction(this));
		closeListener = new ListCloseListener(this);
		this.frame = frame;
		this.messages = messages;

	}

	/**
	 * Constructor for use as a dialog.
	 */
	public ParticularsListDialog(JFrame frame, Messages messages, boolean pickerMode) {
		super(frame, "", true);
		JRootPane rootpane = this.getRootPane();
		InputMap inputMap = rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootpane.getActionMap();

		actionMap.put("escape", new SelectionEscapeAction(this));

		closeListener = new SelectionCancelListener(this);
		okListener = new SelectionOkListener(this);

		this.frame = frame;
		this.messages = messages;
		this.pickerMode = true;
		// The button is created here with its label, but its icon and listener are added in
		// createControlPanel().
		okButton = new JButton(this.messages.a("button.loadToDoc"));

	}

	/**
	 * Constructor for use as a dialog.
	 */
	public ParticularsListDialog(JFrame frame, Messages messages, boolean pickerMode, byte marker) {
		super(frame, "", true);
		JRootPane rootpane = this.getRootPane();
		InputMap inputMap = rootpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootpane.getActionMap();

		actionMap.put("escape", new ListPickerEscapeAction(this));

		closeListener = new ListPickerCancelListener(this);
		okListener = new ListPickerOkListener(this);

		this.frame = frame;
		this.messages = messages;
		this.pickerMode = true;
		okButton = new JButton(this.messages.a("button.loadToDoc"));

	}

	/**
	 * Must follow construction; the call blocks in setVisible(true) until a handler disposes the
	 * dialog.
	 */
	public final void initialize() {
		Connection conn = null;
		try {
			conn = ConnectionFactory.openConnection();
			savedWidth = StringUtils.a(conn, "PARTICULARS", savedWidth);
			savedHeight = StringUtils.b(conn, "PARTICULARS", savedHeight);

			this.setTitle(messages.a("particularsFrame.particularsList"));

			// Create a panel to hold all other components
			JPanel topPanel = new JPanel(new BorderLayout());

			// If loading throws SQLException or ChequeException, the remaining steps are skipped:
			// the trace is printed and the dialog is never shown.
			listPanel = new ParticularsPanel(this, frame, Particulars.a(conn));

			if (!this.pickerMode)
				topPanel.add(listPanel.createButtonPanel(), BorderLayout.NORTH);

			topPanel.add(listPanel.createListPane(), BorderLayout.CENTER);
			topPanel.add(createControlPanel(), BorderLayout.SOUTH);
			this.getContentPane().add(topPanel, BorderLayout.CENTER);

			this.pack();
			// Same rule as the edit dialog: the stored size wins if both values are positive;
			// otherwise the packed width plus 20 is used, capped at the screen width minus 20 and
			// the screen height minus 30.
			if (savedWidth > 0 && savedHeight > 0) {
				this.setSize(savedWidth, savedHeight);
			} else {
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
			this.setLocation(
				frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2,
				frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2);
			// Replaces the position set just above, placing the dialog relative to the frame.
			this.setLocationRelativeTo(frame);
			this.setVisible(true);
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch (ChequeException ce) {
			ce.printStackTrace();
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
		}
	}

	/**
	 * Picker mode gets OK, wired to okListener, and Close, wired to closeListener; list mode gets
	 * a single Close button wired to closeListener but showing the ok icon.
	 */
	private JPanel createControlPanel() {
		JPanel controlPane = new JPanel();
		JPanel boxPane = new JPanel(new GridLayout(1, 2, 5, 5));
		if (pickerMode) {
			okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
			okButton.addActionListener(this.okListener);
			boxPane.add(okButton);
			JButton closeButton = new JButton(messages.a("button.close"));
			closeButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
			closeButton.addActionListener(this.closeListener);
			boxPane.add(closeButton);
		} else {
			JButton doneButton = new JButton(messages.a("button.close"));
			doneButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
			doneButton.addActionListener(this.closeListener);
			boxPane.add(doneButton);
		}
		controlPane.add(boxPane);
		return controlPane;
	}

	final void saveWindowSize() {
		try {
			// Writes only when the size differs from the values read in initialize(); with nothing
			// stored, both start at 0, so the first close always writes.
			if (savedWidth != this.getWidth() || savedHeight != this.getHeight()) {
				Connection conn = ConnectionFactory.openConnection();
				StringUtils.c(conn, "PARTICULARS", this.getWidth());
				StringUtils.d(conn, "PARTICULARS", this.getHeight());
				conn.close();
			}
		} catch (SQLException sqle) {
		}
	}

	public final Particulars getSelectedItem() {
		// A null array throws NullPointerException and an empty one throws
		// ArrayIndexOutOfBoundsException; a null first element returns null.
		if (this.selectedItems[0] != null) return this.selectedItems[0];
		return null;
	}

	public final boolean isConfirmed() {
		return confirmed;
	}
}
