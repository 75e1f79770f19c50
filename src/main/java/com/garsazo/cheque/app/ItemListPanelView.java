/*
 * Holds the cheque issues behind the item dialog and builds their scrolling JList.
 * buildListComponent fills the list from the items passed to the constructor, hiding expired
 * issues when the context is in load mode, and attaches the selection and double-click listeners.
 * reload later fetches all issues from the database again and puts them into the same JList. An
 * empty item list shows one blank ChequeIssue as a placeholder.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.ChequeIssue;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.FastScrollPane;
import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

final class ItemListPanelView extends JPanel {

	final ItemContext context;
	JFrame frame = null;
	int selectedIndex = -1;
	/**
	 * A raw list whose entries are cast to ChequeIssue when read; reload replaces it as a whole.
	 */
	ArrayList items = new ArrayList();
	private Vector listData = new Vector();
	JButton editButton;
	
	final JList list = new JList();
	ActionListener reloadListener = new ItemListReloadListener( this );
	
	public final FastScrollPane buildListComponent(){
		
		listData = new Vector();
		
		final Iterator iterator = this.items.iterator();
		
		while( iterator.hasNext() ){
			
			ChequeIssue issue = (ChequeIssue) iterator.next();
			
			// In load mode only issues that are not expired are offered.
			if( context.loadMode ){
				if( issue.isExpired() == false ){
					listData.add( issue );
				}
			} else {// if not load mode
				listData.add( issue );
			}
			
		}// while
		
		// The placeholder depends on items, not on listData, so in load mode with every issue
		// expired the list is shown empty.
		if( this.items.size() == 0 ){
			listData.add( new ChequeIssue() );
		}
		
		DataTipManager.get().register( this.list );
		this.list.setListData( this.listData );
		this.list.setFixedCellWidth( 300 );
		this.list.setBackground( Color.WHITE );
		this.list.addListSelectionListener( new IssueTemplateSelectionListener( this ) );
		this.list.addMouseListener( new IssueTemplateDoubleClickListener( this ) );
		
		final FastScrollPane scrollPanel = new FastScrollPane( this.list );
		scrollPanel.setPreferredSize( new Dimension( 350, 400 ) );
		
		return( scrollPanel );
		
	}// buildListComponent
	
	public final void reload(){
		
		this.listData.clear();
		
		// Try-with-resources closes the connection whether or not loading succeeds; on failure
		// this.items keeps its old contents.
		try ( Connection connection = ConnectionManager.getConnection() ) {
			this.items = ChequeIssue.loadAll( connection );
		} catch ( InputException | SQLException e ){
			// keep the previously loaded items
		}
		
		// Unlike buildListComponent, this loop adds every issue, expired ones included, whatever
		// the mode.
		Iterator iterator = this.items.iterator();
		
		while( iterator.hasNext() ){
			this.listData.add( ( ChequeIssue ) iterator.next() );
		}// while
		
		if( this.items.size() == 0 ){
			listData.add( new ChequeIssue() );
		}
		
		this.list.setListData( listData );
		// revalidate and repaint refresh the panel after the list data is swapped.
		this.revalidate();
		this.repaint();
		
	}// reload()
	
	public ItemListPanelView( ItemContext context, JFrame frame, ArrayList items ){
		this.context = context;
		this.frame = frame;
		this.items = items;
		this.editButton = new JButton( IconLoader.load( "images/edit224.png" ) );    	
	}// constructor
	
}// ItemListPanelView
