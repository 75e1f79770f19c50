/*
 * Shows the stored items in a list with add, edit and delete buttons, keeping `items` (the data)
 * and `listItems` (the list's contents) in step. The listener classes get this panel and use its
 * package fields: the selection listener records `selectedRow` and `context.items`, and the add,
 * edit and delete listeners change `items` and then call `reloadItems`, which re-reads every item
 * from the database and refills the list. The constructor creates `editButton`, which
 * `buildButtonPanel` only configures.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.Item;

/**
 * The panel listing the items together with the buttons to add, edit
 * and remove them.
 * 
 * @see JPanel
 */
final class ItemListPanel extends JPanel {

	/** The items */
	ArrayList items;
	
	/**
	 * The rows given to `itemList`: a copy of `items`, or a single empty string when there are
	 * none.
	 */
	private Vector listItems;
	
	ItemListDialog context;

	/**
	 * Index of the row last selected; -1 until the selection listener sets it.
	 */
	int selectedRow;

	JButton editButton;
	
	JFrame frame;

	/** The list */
	final JList itemList = new JList();

	final JPanel buildButtonPanel() {
		JButton button;
		JButton deleteButton;
			
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		
		/* The key for this text component */
		String key = "textMesg.item";

		// text
		final JComponent textMesg = ChequeColors.getText(key, null);
		mainPanel.add(textMesg);
		
		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		button = new JButton(ImageLoader.loadIcon("images/new24.png"));
		button.setToolTipText(context.resources.getString("tip.addItem"));
		button.setSize(30, 30);
		button.setMargin(new Insets(3, 3, 3, 3));
		button.addActionListener(new AddItemListener(this));
		buttonPanel.add(button);

		// `editButton` is created in the constructor, not here, so it is reused rather than
		// rebuilt.
		editButton.setToolTipText(context.resources.getString("tip.editItem"));
		editButton.setSize(30, 30);
		editButton.setMargin(new Insets(3, 3, 3, 3));
		editButton.addActionListener(new EditItemListener(this));
		buttonPanel.add(editButton);

		deleteButton = new JButton(ImageLoader.loadIcon("images/delete24.png"));
		deleteButton.setToolTipText(context.resources.getString("tip.removeItem"));
		deleteButton.setSize(30, 30);
		deleteButton.setMargin(new Insets(3, 3, 3, 3));
		deleteButton.addActionListener(new DeleteItemListener(this));
		buttonPanel.add(deleteButton);
		

		mainPanel.add(buttonPanel);

		return mainPanel;
	}

	final FastScrollPane buildListPanel() {
		listItems = new Vector();

		final Iterator itx = items.iterator();
		while (itx.hasNext()) {
			listItems.add(itx.next());
		}

		// An empty list gets one blank row; the selection and mouse listeners check `items.size()
		// > 0`, so this string is never cast to `Item`.
		if (items.size() == 0)
			listItems.add("");

		DataTipManager.get().register(itemList);

		itemList.setListData(listItems);
		// Single selection only when items are loaded into a document; otherwise several rows can
		// be picked, for example for one delete.
		if (context.loadToDoc) itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itemList.addListSelectionListener(new ItemSelectionListener(this));
		itemList.addMouseListener(new ItemMouseListener(this));
		FastScrollPane listScrollPane = new FastScrollPane(itemList);
		listScrollPane.setPreferredSize(new Dimension(350, 400));

		return listScrollPane;
	}

	final void reloadItems() {
		listItems.clear();

		Connection c = null;
		try {
			c = ConnectionFactory.getConnection();

			// If the query throws, the exception is dropped and `items` keeps its previous
			// contents, so the list redraws the old data.
			items = Item.findAll(c);

		} catch (ChequeException e) {
		} catch (SQLException e) {
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (SQLException e) {
				}
			}
		}

		final Iterator itx = items.iterator();
		while (itx.hasNext()) {
			listItems.add(itx.next());
		}

		if (items.size() == 0)
			listItems.add("");

		itemList.setListData(listItems);
		revalidate();
		repaint();
	}

	/**
	 * Class constructor specifying the main frame
	 * 
	 * @param frame
	 *            the main frame
	 */
	ItemListPanel(ItemListDialog context, JFrame frame, ArrayList items) {
		super();

		this.context = context;

		this.selectedRow = -1;
		this.items = new ArrayList();
		this.listItems = new Vector();

		this.frame = frame;
		// Replaces the empty list made above; the list passed in is the one shown and edited.
		this.items = items;

		
		editButton = new JButton(ImageLoader.loadIcon("images/edit24.png"));

	}
	
}
