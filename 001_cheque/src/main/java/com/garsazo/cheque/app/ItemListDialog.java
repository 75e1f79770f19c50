/*
 * Shows a modal dialog listing lookup items loaded from the database, in one of two modes chosen
 * by the constructor. The two-argument constructor sets up management mode, where buildAndShow
 * adds a header with add, remove and edit buttons wired to listeners over the ItemListPanel. The
 * three-argument constructor sets up load mode, where the header is left out and a load button
 * with an apply listener sits beside the close button. A constructor must run before buildAndShow,
 * which reads the mode, the listeners and the messages the constructor stored.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.model.LookupItem;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public final class ItemListDialog extends JDialog {

	JFrame owner;
	Messages messages;
	private ItemListPanel listPanel;
	private ActionListener closeListener;
	private ActionListener applyListener;
	/**
	 * Read by buildAndShow to pick the layout; only the three-argument constructor sets it true.
	 */
	boolean loadMode = false;
	boolean confirmed = false;
	LookupItem[] items;
	/**
	 * Created only in load mode, so it stays null in management mode, where buildAndShow never
	 * touches it.
	 */
	JButton loadButton;
	
	public ItemListDialog( final JFrame owner, Messages lProps ){
		
		super( owner, "", true );
		
		// Enable window closing when ESC is pressed
		JRootPane rootPane = this.getRootPane();
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESC fire
		// whichever child inside the dialog holds focus.
		InputMap inputMap = rootPane.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
		KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
		inputMap.put( stroke, "escape" );
		ActionMap actionMap = rootPane.getActionMap();
		// In management mode ESC runs the manage escape action; the load-mode constructor binds a
		// different action to the same key.
		actionMap.put( "escape", new ItemListManageEscapeAction( this ) );
		
		this.closeListener = new ItemListManageCloseListener( this );
		
		this.owner = owner;
		this.messages = lProps;
		
	}// constructor
	
	/**
	 * Calling this constructor turns load mode on, and it also creates the apply listener and load
	 * button that buildAndShow needs in that mode.
	 */
	public ItemListDialog( final JFrame owner, Messages lProps, boolean smartLoadMode ){
		
		super( owner, "", true );
		
		// Enable window closing when ESC is pressed
		JRootPane rootPane = this.getRootPane();
		InputMap inputMap = rootPane.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
		KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
		inputMap.put( stroke, "escape" );
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put( "escape", new ItemListLoadEscapeAction( this ) );
		
		this.closeListener = new LoadModeCloseListener( this );
		this.applyListener = new ApplyListener( this );
		
		this.owner = owner;
		this.messages = lProps;
		this.loadMode = true;
		this.loadButton = new JButton( this.messages.getText( "button.loadToDoc" ) );
		
	}// constructor
	
	public final void buildAndShow(){
		
		Connection connection = null;
		try {
			
			// The connection is only used to load the items; it is closed after setVisible
			// returns, or in the finally block if something fails first.
			connection = ConnectionManager.getConnection();
			// build user interface
			setTitle( this.messages.getText( "itemFrame.itemList" ) );
			JPanel panel = new JPanel( new BorderLayout() );
			// The panel gets this dialog as its context and the full item list read through the
			// open connection.
			this.listPanel = new ItemListPanel( this, this.owner, LookupItem.loadAll( connection ) );
			
			if( this.loadMode == false ){
				
				// header with the add, remove and edit buttons
				JPanel headerPanel = new JPanel();
				headerPanel.setLayout( new BoxLayout( headerPanel, BoxLayout.PAGE_AXIS ) );
				headerPanel.add( PanelFactory.createMessagePanel( "textMesg.item", null ) );
				
				JPanel toolPanel = new JPanel( new FlowLayout( FlowLayout.TRAILING ) );
				
				JButton addButton = new JButton( IconLoader.load( "images/add24.png" ) );
				addButton.setToolTipText( this.listPanel.dialog.messages.getText( "tip.addItem" ) );
				addButton.setFocusable( false );
				addButton.addActionListener( new AddLookupItemListener( this.listPanel ) );
				toolPanel.add( addButton );
				
				JButton removeButton = new JButton( IconLoader.load( "images/delete24.png" ) );
				removeButton.setToolTipText( this.listPanel.dialog.messages.getText( "tip.removeItem" ) );
				removeButton.setFocusable( false );
				removeButton.addActionListener( new RemoveLookupItemListener( this.listPanel ) );
				toolPanel.add( removeButton );
				
				this.listPanel.editButton.setToolTipText( this.listPanel.dialog.messages.getText( "tip.editItem" ) );
				this.listPanel.editButton.setFocusable( false );
				this.listPanel.editButton.addActionListener( new EditLookupItemListener( this.listPanel ) );
				toolPanel.add( this.listPanel.editButton );
				
				headerPanel.add( toolPanel );
				panel.add( headerPanel, BorderLayout.NORTH );
				
			}
			
			panel.add( this.listPanel.buildListComponent(), BorderLayout.CENTER );
			
			JPanel controlPanel = new JPanel();
			// One row of two cells with 5-pixel gaps, so in load mode the load and close buttons
			// get the same width.
			JPanel buttonPanel = new JPanel( new GridLayout( 1,2,5,5 ) );
			
			if( this.loadMode == true ){
				
				this.loadButton.setIcon( IconLoader.load( "images/ok24.png" ) );
				this.loadButton.addActionListener( applyListener );
				this.loadButton.setFocusable( false );
				buttonPanel.add( this.loadButton );
				
				JButton closeButton = new JButton( this.messages.getText( "button.close" ) );
				closeButton.setIcon( IconLoader.load( "images/cancel24.png" ) );
				closeButton.addActionListener( this.closeListener );
				closeButton.setFocusable( false );
				buttonPanel.add( closeButton );
				
			} else {
				
				JButton closeButton = new JButton( this.messages.getText( "button.close" ) );
				closeButton.setIcon( IconLoader.load( "images/ok24.png" ) );
				closeButton.addActionListener( this.closeListener );
				closeButton.setFocusable( false );
				buttonPanel.add( closeButton );
				
			}
			
			controlPanel.add( buttonPanel );
			panel.add( controlPanel, BorderLayout.SOUTH);
			
			this.getContentPane().add( panel, BorderLayout.CENTER );
			pack();
			// After pack the size is clamped to the screen less a margin; for example, a packed
			// width of 1400 on a 1366-wide screen becomes 1346, and the height keeps 30 pixels
			// spare.
			int iWidth = (int) this.getWidth();
			int iHeight = (int) this.getHeight();
			
			if( iWidth > ( Toolkit.getDefaultToolkit().getScreenSize().width - 20 ) ){
				iWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			}
			
			if( iHeight > ( Toolkit.getDefaultToolkit().getScreenSize().height - 30 ) ){
				iHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			}
			
			this.setBounds( 0, 0, iWidth, iHeight );
			this.setResizable( true );
			// This centres the dialog on the screen using the owner's size, but the next line then
			// places it relative to the owner, and that call sets the final position.
			this.setLocation( owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2,
							  owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2 );
			this.setLocationRelativeTo( owner );
			// The dialog is modal, so this call blocks until the dialog is hidden, and the
			// connection stays open while the user works in it.
			this.setVisible( true );
						
			connection.close();
			// Setting it to null stops the finally block from closing the connection a second
			// time.
			connection = null;
			
		} catch ( SQLException sqle ){
			sqle.printStackTrace();
		} catch ( InputException ie ){
			ie.printStackTrace();
		} finally {
			// Reached when an exception came before the close above, so the connection is still
			// closed on failure.
			if( connection != null ){
				try {
					connection.close();
				} catch ( SQLException sqle ){
					sqle.printStackTrace();
				}
			}
		}
		
	}// buildAndShow
	
}// ItemListDialog
