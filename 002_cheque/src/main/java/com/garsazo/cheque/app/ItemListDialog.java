/*
 * Shows a modal list of every stored item, either as a manager with an item toolbar or, through
 * the three-argument constructor, as a picker with an extra load button. showDialog() opens a
 * connection and restores the dialog size saved under the key "ITEM". It then builds the list
 * panels from ItemListPanel and the buttons from buildOkPanel(), and shows the dialog. The close
 * and escape handlers call saveSize() before disposing the dialog.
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

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.Item;

public final class ItemListDialog extends JDialog {
	
	// instance fields
	JFrame frame;
	Messages messages;
	private ItemListPanel itemPanel;
	private ActionListener closeListener;
	private ActionListener loadListener;
	/**
	 * True only when the picker constructor built the dialog. It hides the toolbar in showDialog()
	 * and adds the load button in buildOkPanel().
	 */
	boolean loadToDoc = false;
	boolean accepted = false;
	Item[] items;
	/**
	 * Created only by the picker constructor; buildOkPanel() uses it only when loadToDoc is true,
	 * so the two stay in step.
	 */
	JButton loadButton;
	/**
	 * Holds the size last read from the database. If either dimension is not above 0, showDialog()
	 * uses the packed size instead.
	 */
	private int savedWidth = 0;
	private int savedHeight = 0;
	
	
	public ItemListDialog(JFrame frame, Messages messages) {
		super(frame, "", true);
		// map :: ESC key = cancel
		final JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ItemListEscapeAction(this));
		
		this.closeListener = new ItemListCloseListener(this);
		
		this.frame = frame;
		this.messages = messages;
	}

	
	/**
	 * Picker-mode constructor. loadToDoc is set to true whatever value is passed, and picker
	 * escape and close handlers plus the load listener are installed.
	 */
	public ItemListDialog(JFrame frame, Messages messages, boolean loadToDoc) {
		super(frame, "", true);
		// map :: ESC key = cancel
		final JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ItemPickEscapeAction(this));
		
		this.closeListener = new ItemPickCloseListener(this);
		this.loadListener = new LoadToDocListener(this);
		
		this.frame = frame;
		this.messages = messages;
		this.loadToDoc = true;
		this.loadButton = new JButton(
				this.messages.getMessage("button.loadToDoc"));
	}

	
	/**
	 * Displays this dialog box
	 */
	public final void showDialog() {
		// The connection stays open while the modal dialog is shown, because setVisible(true)
		// blocks and the finally block runs only after the dialog closes.
		Connection conn = null;
		try {			
			conn = ConnectionFactory.getConnection();			
			// Each load receives the field's current value along with the key "ITEM", the same key
			// that saveSize() writes.
			this.savedWidth = StringUtils.loadWidth(
					conn, "ITEM", this.savedWidth);
			this.savedHeight = StringUtils.loadHeight(
					conn, "ITEM", this.savedHeight);
			this.setTitle(this.messages.getMessage(
					"itemFrame.itemList"));
			JPanel contentPane = new JPanel(
					new BorderLayout());
			this.itemPanel = new ItemListPanel(
					this, this.frame, Item.findAll(
							conn));
			if (! this.loadToDoc) {
				contentPane.add(
						this.itemPanel.buildButtonPanel(),
						BorderLayout.NORTH);
			}
			contentPane.add(
					this.itemPanel.buildListPanel(),
					BorderLayout.CENTER);							
			contentPane.add(this.buildOkPanel(),
					BorderLayout.SOUTH);
			this.getContentPane().add(contentPane,
					BorderLayout.CENTER);
			this.pack();
			// A saved size is used only when both dimensions are positive. Otherwise the packed
			// width is widened by 20 pixels, and the size is clamped to 20 pixels under the screen
			// width and 30 pixels under the screen height.
			if ((this.savedWidth > 0) && (this.savedHeight > 0)) {
				this.setSize(this.savedWidth, this.savedHeight);
			} else {
				int panelWidth = this.getWidth() + 20;
				int panelHeight = this.getHeight();
				if (panelWidth > (Toolkit.getDefaultToolkit(
						).getScreenSize().width - 20)) {
					panelWidth = Toolkit.getDefaultToolkit(
							).getScreenSize().width - 20;
				}
				if (panelHeight > (Toolkit.getDefaultToolkit(
						).getScreenSize().height - 30)) {
					panelHeight = Toolkit.getDefaultToolkit(
							).getScreenSize().height - 30;
				}
				this.setBounds(0, 0, panelWidth, panelHeight);
			}
			this.setResizable(true);
			this.setLocation(this.frame.getToolkit(
					).getScreenSize().width / 2 - 
					this.frame.getWidth() / 2, 
					this.frame.getToolkit().getScreenSize(
							).height / 2 - 
					this.frame.getHeight() / 2);
			this.setLocationRelativeTo(this.frame);
			this.setVisible(true);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ChequeException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(conn);
		}
	}

	
	/**
	 * Accepts null, so a finally block can call it even after an early return or a failed
	 * getConnection(); a failure to close is printed, not thrown.
	 */
	private static void closeQuietly(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	
	private JPanel buildOkPanel() {
		JPanel buttonPanel = new JPanel();
		JPanel panel2 = new JPanel(new GridLayout(1, 2, 5, 5));		
		// In picker mode the load button takes the ok icon and the close button the cancel icon.
		// In manager mode the single close button takes the ok icon.
		if (this.loadToDoc) {	
			this.loadButton.setIcon(
					ImageLoader.loadIcon(
							"images/ok16.png"));
			this.loadButton.addActionListener(
					this.loadListener);
			panel2.add(this.loadButton);
			JButton closeButton = new JButton(
					this.messages.getMessage("button.close"));
			closeButton.setIcon(
					ImageLoader.loadIcon(
							"images/cancel16.png"));
			closeButton.addActionListener(
					this.closeListener);
			panel2.add(closeButton);
		} else {
			JButton closeButton = new JButton(
					this.messages.getMessage("button.close"));
			closeButton.setIcon(
					ImageLoader.loadIcon(
							"images/ok16.png"));
			closeButton.addActionListener(
					this.closeListener);
			panel2.add(closeButton);
		}
		buttonPanel.add(panel2);
		return buttonPanel;
	}
	
	
	final void saveSize() {
		Connection conn = null;
		try {
			// An unchanged size returns before any connection is opened; the finally block still
			// runs, but conn is null then.
			if ((this.savedWidth == this.getWidth()) &&
					(this.savedHeight == this.getHeight())) {
				// no changes
				return;
			}
			conn = ConnectionFactory.getConnection();			
			StringUtils.saveWidth(conn, "ITEM", this.getWidth());
			StringUtils.saveHeight(conn, "ITEM", this.getHeight());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(conn);
		}
	}
	
	
	public final boolean isAccepted() {
		return this.accepted;
	}
	
}
