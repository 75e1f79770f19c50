/*
 * Builds and refreshes the particulars list shown in ParticularsListDialog. The constructor only
 * stores state; createToolbar wires the new, edit and delete listeners, and createListPanel builds
 * the list with its key bindings and listeners, both reading the dialog context. The helper
 * listeners share this panel's package-private fields: selection changes are written to
 * context.items and selectedIndex. After any change, reload() re-reads all StoredItems from the
 * database and swaps the list or an empty-list message into listContainer.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.StoredItem;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;
import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * A panel listing the stored particulars, displayed in the
 * {@link ParticularsListDialog}.
 * @see ParticularsListDialog
 */
final class ParticularsPanel extends JPanel {

	/**
	 * The calling {@link ParticularsListDialog}
	 */
	ParticularsListDialog context;

	JFrame frame;

	/**
	 * The list itself
	 */
	final StyledList list = new StyledList();

	/**
	 * Index of the selected row, -1 for none; written by the selection and key listeners and read
	 * by the delete listener.
	 */
	int selectedIndex;
	/**
	 * An {@link ArrayList} of {@link StoredItem}s
	 */
	ArrayList items;
	private Vector listItems;
	/**
	 * Edit listener, set by createToolbar and reused by the mouse listener for double clicks;
	 * until createToolbar runs it is null, and double clicks outside load mode do nothing.
	 */
	ActionListener doubleClickListener;
	/**
	 * Holds either the scrolled list or the empty-list message; reload() empties and refills it.
	 */
	private JPanel listContainer = new JPanel(new BorderLayout());

	/**
	 * Creates the toolbar
	 * @return the toolbar
	 */
	final JPanel createToolbar() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel right = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		
		ActionListener listener = new NewParticularsListener(this);
		left.add(new ToolButton(IconLoader.loadIcon("images/new24.png"), 
                context.messages.getString2("particularsFrame.new"), listener, 
                true));
		doubleClickListener = new EditParticularsListener(this);
		right.add(new ToolButton(IconLoader.loadIcon("images/edit24.png"), 
                context.messages.getString2("particularsFrame.edit"), 
                doubleClickListener, false));
		listener = new DeleteParticularsListener(this);
		right.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"), 
                context.messages.getString2("particularsFrame.remove"), listener, 
                false));
		
		panel.add(left, BorderLayout.WEST);
		panel.add(right,BorderLayout.EAST);
		
		return panel;
	}

	/**
	 * Creates the {@link JList} to appear in the panel based on the 
	 * {@link StoredItem}s in the list.
	 * @return the {@link JPanel} to appear in the dialog
	 */
	final JPanel createListPanel() {
		Iterator it = items.iterator();
		listItems = new Vector();
		while (it.hasNext()) {
			listItems.add(it.next());
		}
		DataTipManager.get().register(list);
		list.setListData(listItems);
		list.setFixedCellWidth(300);
		
		Object key = "Enter";
		InputMap inMap = list.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Enter is bound while the list or a component inside it has focus, and runs
		// EnterKeyAction.
		inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), key);
		list.getActionMap().put(key, new EnterKeyAction(this));
		
		// Removes every key listener already on the list so that only ParticularsKeyListener
		// reacts to typed keys.
		KeyListener[] kl = list.getKeyListeners();
		for (int i=0; i<kl.length; i++)
			list.removeKeyListener(kl[i]);
		list.addKeyListener(new ParticularsKeyListener(this, list));
		
		if (context.loadMode) {
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		list.addListSelectionListener(new ParticularsSelectionListener(this));
		list.addMouseListener(new ParticularsMouseListener(this));
		
		FastScrollPane scroll = null;
		// With no items, a message panel is shown instead of the list.
		if (listItems.size() == 0) {
			scroll = new FastScrollPane(
                                NoteHelper.createMessagePanel(context.messages.getString2("particularsFrame.emptyList")));
			scroll.setPreferredSize(new Dimension(500, 400));
			listContainer.add(scroll);
		}
		else {
			scroll = new FastScrollPane(list);
			scroll.setPreferredSize(new Dimension(500, 400));
			listContainer.add(scroll);
		}

		return listContainer;
	}
	
	final void reload() {
		listContainer.removeAll();
		listItems.clear();
		// Clears the recorded selection, since the StoredItems it held came from the old list; the
		// selection listener fills it again.
		context.items = new StoredItem[0];
		// If loading fails, the exception is ignored and items keeps its previous contents, which
		// are shown again.
		try (Connection con = DatabaseManager.getConnection()) {
			items = StoredItem.loadAll(con);
		}
		catch(AppException aex) {}
		catch(SQLException sex) {}
		
		Iterator it = items.iterator();
		while (it.hasNext()) {
			listItems.add(it.next());
		}
		list.setListData(listItems);
		
		FastScrollPane scroll = null;
		if (listItems.size() == 0) {
			scroll = new FastScrollPane(
                                NoteHelper.createMessagePanel(context.messages.getString2("particularsFrame.emptyList")));
			scroll.setPreferredSize(new Dimension(500, 400));
			listContainer.add(scroll);
		}
		else {
			scroll = new FastScrollPane(this.list);
			scroll.setPreferredSize(new Dimension(500, 400));
			listContainer.add(scroll);
		}
		// The scroll pane was swapped after the panel was shown, so layout and painting must be
		// redone.
		listContainer.revalidate();
		listContainer.repaint();
		revalidate();
		repaint();
	}

	/**
	 * Creates a new instance
	 * @param parent the calling {@link ParticularsListDialog}
	 * @param frame the parent {@link JFrame}
	 * @param items an initial {@link ArrayList} of {@link StoredItem}s to 
	 * display in the list
	 */
	ParticularsPanel(ParticularsListDialog parent, JFrame frame, ArrayList items) {
		this.context       = parent;
		// -1 means nothing is selected until the user picks a row.
		this.selectedIndex = -1;
		this.items         = new ArrayList();
		this.listItems     = new Vector();
		this.frame         = frame;
		this.items         = items;
	}
}
