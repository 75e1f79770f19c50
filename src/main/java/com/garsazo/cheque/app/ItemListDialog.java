/*
 * Shows a modal dialog listing the stored templates in one of two modes. Browse mode has a toolbar
 * and a single close button. Load mode has a load button that appends a line item to the owning
 * voucher frame. Both constructors bind Escape to an action that, like the close buttons, calls
 * saveWindowSize before dispose, so the next showDialog can reuse that size under the "ITEM" key.
 * showDialog reads the templates on its own connection, builds the panel, sizes and places the
 * window, then blocks while the dialog is shown.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.Template;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class ItemListDialog extends JDialog {
	/**
	 * Browse mode: loadMode stays false, so no load button or load listener exists and showDialog
	 * adds the toolbar.
	 */
	public ItemListDialog(JFrame owner, Messages messages) {
		super(owner, "", true);
		JRootPane root = getRootPane();
		InputMap im = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap am = root.getActionMap();
		am.put("escape", new EscapeKeyAction2(this));
		closeListener = new CloseListener2(this);
		this.owner = owner;
		this.messages = messages;
	}

	/**
	 * Calling this constructor turns on load mode whatever isload holds. The load button is
	 * created here because showDialog and LoadItemsListener both use the loadButton field.
	 */
	public ItemListDialog(JFrame owner, Messages messages, boolean isload) {
		super(owner, "", true);

		JRootPane root = getRootPane();
		InputMap im = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap am = root.getActionMap();
		am.put("escape", new EscapeKeyBindingAction(this));

		closeListener = new CancelListener2(this);
		loadListener = new LoadItemsListener(this);
		this.owner = owner;
		this.messages = messages;
		loadMode = true;

		loadButton = new JButton(messages.getString2(
				"button.loadToDoc"));

	}

	/**
	 * Any SQL or application error while loading is printed and leaves the list empty. Each call
	 * adds components again, so call it once per dialog.
	 */
	public final void showDialog() {
		try (Connection con = com.garsazo.cheque.ui.DatabaseManager.getConnection()) {
			ArrayList items = Template.loadAll(con);
			itemPanel = new ItemListPanel(this, owner, items);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (AppException aex) {
			aex.printStackTrace();
		}
		// A failed load shows an empty list instead of failing on a missing panel.
		if (itemPanel == null)
			itemPanel = new ItemListPanel(this, owner, new ArrayList());
		// Reads back the size that saveWindowSize stored under the same "ITEM" key.
		savedWidth = ChequeUtils.getWindowWidth("ITEM", savedWidth);
		savedHeight = ChequeUtils.getWindowHeight("ITEM", savedHeight);
		setTitle(messages.getString2("itemFrame.itemList"));
		if (!loadMode) {
			getContentPane().add(itemPanel.createToolbar(), BorderLayout.NORTH);
		}
		getContentPane().add(itemPanel.createListPanel(), BorderLayout.CENTER);

		if (loadMode) {
			loadButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
			loadButton.addActionListener(loadListener);

			JButton cancelButton = new JButton(messages.getString2(
					"button.close"));
			cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
			cancelButton.addActionListener(closeListener);
			getContentPane().add(NoteHelper.createButtonPanel(
					loadButton, cancelButton), BorderLayout.SOUTH);
		} else {
			JButton closeButton = new JButton(messages.getString2(
					"button.close"));
			closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
			closeButton.addActionListener(closeListener);
			getContentPane().add(NoteHelper.createButtonPanel(
					closeButton), BorderLayout.SOUTH);
		}
		pack();
		// A saved size is used only when both dimensions are positive. Otherwise the packed width
		// is raised to at least 600 and each dimension is clipped to the screen minus 20
		// horizontally and 30 vertically. Example: a packed 450 by 900 on a 1366 by 768 screen
		// becomes 600 by 738.
		if (savedWidth > 0 && savedHeight > 0) {
			setSize(savedWidth, savedHeight);
		} else {
			int width = Math.max(getWidth(), 600);
			int height = getHeight();
			if (width >
			    Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
				width =
						Toolkit.getDefaultToolkit().getScreenSize().width -
						20;
			}
			if (height >
			    Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
				height =
						Toolkit.getDefaultToolkit().getScreenSize().height -
						30;
			}
			setBounds(0, 0, width, height);
		}
		setResizable(true);
		// setLocationRelativeTo on the next statement replaces this position and centers the
		// dialog over the owner.
		setLocation(owner.getToolkit().getScreenSize().width / 2 -
		            owner.getWidth() / 2,
		            owner.getToolkit().getScreenSize().height / 2 -
		            owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/**
	 * Every close path shown here calls this before dispose: both close listeners and both Escape
	 * actions. That is how the last size is kept.
	 */
	final void saveWindowSize() {
		ChequeUtils.setWindowWidth("ITEM", getWidth());
		ChequeUtils.setWindowHeight("ITEM", getHeight());
	}

	/** The name ItemListCloseListener, ItemListEscapeAction, ItemPickCloseListener and ItemPickEscapeAction use for saveWindowSize. */
	final void saveSize() {
		saveWindowSize();
	}

	/**
	 * Set to true only by LoadItemsListener, and only when items is non-null.
	 */
	public final boolean isLoaded() {
		return loaded;
	}

	JFrame owner;
	Messages messages;
	boolean loadMode = false;
	/**
	 * Only the first element is read, by LoadItemsListener. While this is null, the load button
	 * does nothing.
	 */
	Template[] items;
	JButton loadButton;
	boolean loaded = false;
	private int savedWidth = 0;
	private int savedHeight = 0;
	private ActionListener closeListener;
	private ActionListener loadListener;
	private ItemListPanel itemPanel;
}
