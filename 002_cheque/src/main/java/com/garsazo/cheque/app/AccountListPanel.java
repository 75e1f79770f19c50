/*
 * Shows the stored accounts in a JList under a toolbar of add, edit, remove, move-up and move-down
 * buttons, each wired to an action object that receives this panel. The constructor stores the
 * dialog, owner frame and initial list and creates editButton, which createButtonPanel then
 * configures, so the constructor must run before createButtonPanel. createListPane fills the
 * shared listItems vector and installs the list listeners once; reload later re-reads all accounts
 * from the database into the same vector. An empty account list is shown as a single blank row.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.Account;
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
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

final class AccountListPanel extends JPanel
{
	final JList chequeList = new JList();
	Account[] chequeBooks;
	int selectedIndex;
	/**
	 * Raw list whose elements createListPane casts to Account; reload replaces it only when
	 * loading succeeds.
	 */
	ArrayList chequeBookList;
	/**
	 * Backing data for chequeList: the accounts in order, or one empty string when there are none.
	 */
	private Vector listItems;
	JFrame ownerFrame;
	AccountListDialog mainWindow;
	JButton editButton;
	
	final JPanel createButtonPanel()
	{
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.PAGE_AXIS));
		listPanel.add(SequenceGenerator.getMessage("textMesg.chequebook", (String[]) null));

    	JPanel toolbarPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		JButton button = new JButton(ImageLoader.loadIcon("images/new24.png"));
		button.setToolTipText(mainWindow.messages.getString("tip.addChequeBook"));
		button.setSize(30,30);
		button.setMargin(new Insets(3,3,3,3));
		button.addActionListener(
				new AddChequeBookAction(this)
				// Add a new Cheque Book 
			);
    	toolbarPanel.add(button);


		// editButton already holds its icon from the constructor, so only tooltip, size, margin
		// and listener are set here; calling this method twice would add a second edit listener.
		editButton.setToolTipText(mainWindow.messages.getString("tip.editChequeBook"));
		editButton.setSize(30,30);
		editButton.setMargin(new Insets(3,3,3,3));
		editButton.addActionListener(new EditChequeBookAction(this));
    	toolbarPanel.add(editButton);
    	
    	button = new JButton(ImageLoader.loadIcon("images/delete24.png")); 
		button.setToolTipText(mainWindow.messages.getString("tip.removeChequeBook"));
		button.setSize(30,30);
		button.setMargin(new Insets(3,3,3,3));
		button.addActionListener(new RemoveChequeBookAction(this));
    	toolbarPanel.add(button);

    	button = new JButton(ImageLoader.loadIcon("images/up24.png")); 
		button.setToolTipText(mainWindow.messages.getString("tip.upChequeBook"));
		button.setSize(30,30);
		button.setMargin(new Insets(3,3,3,3));
		button.addActionListener(new MoveChequeBookUpAction(this));
    	toolbarPanel.add(button);

    	button = new JButton(ImageLoader.loadIcon("images/down24.png")); 
		button.setToolTipText(mainWindow.messages.getString("tip.downChequeBook"));
		button.setSize(30,30);
		button.setMargin(new Insets(3,3,3,3));
		button.addActionListener(new MoveChequeBookDownAction(this));
    	toolbarPanel.add(button);

		listPanel.add(toolbarPanel);
		return listPanel;
	}

	final FastScrollPane createListPane()
	{
		listItems = new Vector();
		// Unchecked cast: a non-Account element throws ClassCastException here.
		for (Account option : (ArrayList<Account>)chequeBookList)
		{
			listItems.add(option);
		}
		// With zero accounts listItems becomes [""], so the list shows one blank row instead of
		// none.
		if(chequeBookList.size()==0)
		{
			listItems.add("");
		}
		DataTipManager.get().register(chequeList);
		chequeList.setListData(listItems);
		chequeList.setFixedCellWidth(300);
		chequeList.addListSelectionListener(
				new ChequeBookSelectionListener(this)
			);
		chequeList.addMouseListener(new ChequeBookListMouseListener(this));
		FastScrollPane optionScrollPane = new FastScrollPane(chequeList);
		optionScrollPane.setPreferredSize(new Dimension(350,400));
		return optionScrollPane;
	}
	
	/**
	 * If getConnection or loadAll throws, the exception is discarded and chequeBookList keeps its
	 * old contents, so the list is rebuilt from the previous accounts; the connection is closed by
	 * try-with-resources either way.
	 */
	final void reload()
	{
		listItems.clear();
		try (Connection connection = ConnectionFactory.getConnection()) {
			chequeBookList = Account.loadAll(connection);
		}
		catch(SQLException | ChequeException ee)
		{
		}
		for(Iterator iter = chequeBookList.iterator(); iter.hasNext();)
		{
			listItems.add(iter.next());
		}
		if(chequeBookList.size()==0)
		{
			listItems.add("");
		}
		// Refilling the vector raises no list events; passing it to setListData again installs a
		// new model so the list redraws the new rows.
		chequeList.setListData(listItems);
		this.revalidate();
		this.repaint();
	}

	AccountListPanel(
			AccountListDialog parent,
			JFrame owner,
			ArrayList itemList)
	{
		super();
		mainWindow = parent;
		selectedIndex = -1;
		chequeBookList = new ArrayList();
		listItems = new Vector();
		ownerFrame = owner;
		chequeBookList = itemList;
		// Created here rather than in createButtonPanel so the field is non-null as soon as the
		// panel exists.
		editButton = new JButton(ImageLoader.loadIcon("images/edit24.png")); 
	}
}
