/*
 * Holds the payee list shown by ParticularsChooser. The constructor keeps the loaded payees, and
 * createListPane copies them into the list model. createListPane also wires the Enter,
 * prefix-typing, selection and double-click handlers. reload fetches again from the database and
 * refreshes the same JList. listData backs the list, so both methods rebuild it before calling
 * setListData, and classes in the package such as the Enter action read its fields directly.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;

final class ParticularsListPanel extends JPanel {
	JFrame                   owner;
	int                      selectedIndex;
	ArrayList                particulars;
	private Vector                   listData;
	JButton                  editButton;
	/**
	 * A single JList reused by reload, so the listeners attached in createListPane survive a
	 * reload.
	 */
	final JList              list = new JList();
	final ParticularsChooser dialog;
	
	public ParticularsListPanel(ParticularsChooser dialog,JFrame owner,ArrayList particulars) {
		this.dialog = dialog;
		this.selectedIndex = -1;
		this.listData      = new Vector();
		this.owner         = owner;
		this.particulars = particulars;
		this.editButton  = new JButton(IconLoader.loadIcon("images/edit224.png"));
	}
	
	public final FastScrollPane createListPane() {
		this.listData      = new Vector();
		for (Object p: particulars) {
			listData.add((Payee) p);
		}
		// An empty database yields one blank Payee, so the list shows a single empty row rather
		// than none.
		if (particulars.size() == 0) {
			listData.add(new Payee());
		}
		DataTipManager.get().register(list);
		
		list.setListData(listData);
		list.setFixedCellWidth(300);
		
		InputMap im = list.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"Enter");
		ActionMap am = list.getActionMap();
		am.put("Enter",new ParticularsListEnterAction(this));		

        // Removes every key listener the JList already has, including the look-and-feel's
        // first-letter navigation, so only PrefixSearchListener reacts to typed keys.
        KeyListener[] removeListen = list.getKeyListeners();
        for (int i = 0; i < removeListen.length; i++) {
           list.removeKeyListener(removeListen[i]);
        }
        list.addKeyListener(new PrefixSearchListener(this,list));
		
		// Load mode allows one row at a time; management mode keeps JList's default of
		// multiple-interval selection.
		if (dialog.loadMode) 
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		
		list.setBackground(Color.WHITE);
		list.addListSelectionListener(new SelectionListener(this));
		list.addMouseListener(new ParticularsDoubleClickListener(this));				
		FastScrollPane listScroll = new FastScrollPane(list);
		listScroll.setPreferredSize(new Dimension(350, 400));
		return listScroll;
	}
	
	public final void reload() {
		// If the connection or the load fails, the exception is swallowed and particulars still
		// holds the old list, so the cleared vector is refilled with the previous payees.
		listData.clear();
		try {
			Connection conn = ConnectionManager.getConnection();
			try {
				particulars = Payee.loadAll(conn);
			} finally {
				conn.close();
			}
		}
		catch (InputException e) {
		}
		catch (SQLException e) {
		}
		for (Object p: particulars) {
			listData.add((Payee) p);
		}		
		if (particulars.size() == 0) {
			listData.add(new Payee());
		}
		list.setListData(listData);
		revalidate();
		repaint();
	}
}
