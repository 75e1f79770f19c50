package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.Messages;

/**
 * The user list of the main window's user view: a table of the users whose name or login holds
 * the filter text (all users for an empty filter). SelectionListener3 keeps selectedUsers and
 * selectedIndex in step with the selected rows.
 */
final class UserListDialog extends JPanel {

	JFrame owner;
	Messages messages;
	ArrayList users = new ArrayList();
	JTable table;
	UserTableModel tableModel;
	User[] selectedUsers;
	int selectedIndex = -1;

	/**
	 * If the users cannot be read, the error is printed and the list stays empty.
	 */
	UserListDialog(JFrame owner, Messages messages, String filter) {
		super(new BorderLayout());
		this.owner = owner;
		this.messages = messages;
		String text = filter == null ? "" : filter.trim().toLowerCase();
		try {
			Connection conn = ConnectionManager.getConnection();
			Iterator i;
			try {
				i = User.loadAll(conn).iterator();
			} finally {
				conn.close();
			}
			while (i.hasNext()) {
				User user = (User) i.next();
				if (text.length() == 0 || user.getName().toLowerCase().indexOf(text) >= 0
						|| user.getLogin().toLowerCase().indexOf(text) >= 0) {
					this.users.add(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.tableModel = new UserTableModel(messages, this.users);
		this.table = new JTable(this.tableModel);
		this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.table.getSelectionModel().addListSelectionListener(new SelectionListener3(this));
		add(new JScrollPane(this.table), BorderLayout.CENTER);
	}

	/**
	 * Redraws the table from users, after a user in it was added, replaced or removed.
	 */
	final void refresh() {
		this.tableModel.setUsers(this.users);
		this.tableModel.fireTableDataChanged();
		this.selectedUsers = null;
		this.selectedIndex = -1;
		this.table.repaint();
	}
}
