/*
 * Modal dialog listing every payee loaded from the database. It runs in two modes. Management
 * mode, from the first constructor, adds add, delete and edit buttons and offers only Close. Load
 * mode, from the other two constructors, adds a Load button that confirms the current selection.
 * The list, its keys and its mouse handling live in ParticularsListPanel, while the mode-specific
 * close, confirm and Escape handlers set confirmed and dispose the dialog. Callers construct the
 * dialog, call showDialog, which blocks, then read isConfirmed and getFirstParticular.
 */
package com.garsazo.cheque.app;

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

import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class ParticularsChooser extends JDialog {
	private JFrame            owner;
	Messages                 strings;
	private ParticularsListPanel             listPanel;
	private ActionListener	  closeListener;
	private ActionListener	  confirmListener;
	/**
	 * True for both load-mode constructors. It decides whether showDialog adds the management
	 * buttons and which button panel is built, and it makes Enter in the list click loadButton.
	 */
	boolean                   loadMode     = false;
	/**
	 * Only the confirm listeners set this, right before dispose; the close and Escape handlers
	 * leave it false.
	 */
	boolean                   confirmed    = false;
	/**
	 * Stays null until a selection is stored; both confirm listeners refuse to close while it is
	 * null.
	 */
	Payee[]                   selectedPayees;
	/**
	 * Exists only in load mode and stays null in management mode, where the Enter action never
	 * touches it.
	 */
	JButton                   loadButton;

	/**
	 * No confirm listener is created, because management mode's button panel has only Close.
	 */
	public ParticularsChooser(JFrame owner,Messages strings) {
		super(owner,"",true);
		
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape",new ParticularsListEscapeAction(this));
		
		closeListener = new ParticularsListCloseListener(this);  
		
		this.owner = owner;
		this.strings = strings;
	}

	/**
	 * forLoad is not read; any call to this overload enters load mode with the Load listener set.
	 */
	public ParticularsChooser(JFrame owner,Messages strings, boolean forLoad) {
		super(owner,"",true);
		
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape",new ParticularsLoadEscapeAction(this));
		
		closeListener = new ParticularsLoadCloseListener(this);   
		confirmListener = new ParticularsLoadConfirmListener(this);
		
		this.owner = owner;
		this.strings = strings;
		this.loadMode = true;
		loadButton = new JButton(this.strings.getText("button.loadToDoc"));
	}	
	
	/**
	 * Also load mode, but with the Buffered listener set; the forLoad and byte values only pick
	 * the overload.
	 */
	public ParticularsChooser(JFrame owner,Messages strings, boolean forLoad,byte other) {
		super(owner,"",true);
		
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape",new ParticularsBufferedEscapeAction(this));
		
		closeListener      = new ParticularsBufferedCloseListener(this);   
		confirmListener    = new ParticularsBufferedConfirmListener(this);
		
		this.owner = owner;
		this.strings = strings;
		this.loadMode = true;
		loadButton = new JButton(this.strings.getText("button.loadToDoc"));
	}
	
	/**
	 * The connection is closed in finally, and because setVisible on this modal dialog blocks, it
	 * stays open until the dialog closes.
	 */
	public final void showDialog() {
		Connection conn = null;
		try {
			conn = ConnectionManager.getConnection();
			setTitle(strings.getText("particularsFrame.particularsList"));
			JPanel           panel   = new JPanel(new BorderLayout());

			// Every payee is read once here; the panel can fetch again through its reload method.
			listPanel = new ParticularsListPanel(this,owner,Payee.loadAll(conn));
			
			if (!loadMode) {	
				JPanel p1 = new JPanel();
				p1.setLayout(new BoxLayout(p1,BoxLayout.PAGE_AXIS));
				// The message panel and the edit, add and delete buttons appear only in management
				// mode, and each button acts on listPanel through a record listener.
				p1.add(SequenceGenerator.createMessagePanel("textMesg.particulars",null));
				listPanel.editButton.setToolTipText(strings.getText("tip.editParticulars"));
				// These toolbar buttons take no focus, so clicking them leaves keyboard focus with
				// the list, where Enter and prefix typing are bound.
				listPanel.editButton.setFocusable(false);
				listPanel.editButton.addActionListener(new EditRecordListener(listPanel));

				JButton btnAdd         = new JButton(IconLoader.loadIcon("images/add24.png")); 
				btnAdd.setToolTipText(strings.getText("tip.addParticulars"));
				btnAdd.setFocusable(false);
				btnAdd.addActionListener(new AddRecordListener(listPanel));

				JButton btnDelete = new JButton(IconLoader.loadIcon("images/delete24.png"));
				btnDelete.setToolTipText(strings.getText("tip.removeParticulars"));
				btnDelete.setFocusable(false);
				btnDelete.addActionListener(new DeleteRecordListener(listPanel));

				JPanel p2 = new JPanel(new FlowLayout(FlowLayout.TRAILING));
				p2.add(btnAdd);
				p2.add(btnDelete);
				// The panel's own editButton goes last, after add and delete, in a right-aligned
				// row.
				p2.add(listPanel.editButton);
				p1.add(p2);
				panel.add(p1,BorderLayout.NORTH);		
			}
			panel.add(listPanel.createListPane(),BorderLayout.CENTER);
			
			panel.add(createButtonPanel(),BorderLayout.SOUTH);
			    
			getContentPane().add(panel, BorderLayout.CENTER);
			
			
			// Clamp to the screen less 20 px in width and 30 px in height; for example a
			// 900-px-tall pack on a 768-px screen becomes 738.
			pack();
			int w = getWidth(),h = getHeight();
			
			if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) 
				w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30) 
				h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			
			setBounds(0,0,w,h);
				
			setResizable(true);

			// Centring by the owner's size is replaced right away by setLocationRelativeTo, which
			// centres over the owner window.
			setLocation(
			owner.getToolkit().getScreenSize().width/2-owner.getWidth()/2,
			owner.getToolkit().getScreenSize().height/2-owner.getHeight()/2);
			setLocationRelativeTo(owner);
			
			setVisible(true);
		}
		catch (InputException e) {
			e.printStackTrace();
		}
		finally {
			if (conn != null) {
				try {
					conn.close();
				}
				catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns slot 0 or null when that slot is empty. A null selectedPayees throws
	 * NullPointerException and an empty array throws ArrayIndexOutOfBoundsException, so call this
	 * only after isConfirmed is true.
	 */
	public final Payee getFirstParticular() {
		if (selectedPayees[0] != null) 
			return selectedPayees[0];
		else 
			return null;
	}
	
	public final boolean isConfirmed() {
		return confirmed;
	}	

	/**
	 * In load mode the prebuilt loadButton gets the confirm listener and sits left of Close.
	 * Otherwise Close stands alone, carrying the close24 icon that load mode gives to the Load
	 * button.
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		JPanel pButtons    = new JPanel(new GridLayout(1,2,5,5));
		if (loadMode) {
			loadButton.setIcon(IconLoader.loadIcon("images/close24.png"));
			loadButton.addActionListener(confirmListener); 
			loadButton.setFocusable(false);
			pButtons.add(loadButton);

			JButton btnClose     = new JButton(strings.getText("button.close"));  
			btnClose.setIcon(IconLoader.loadIcon("images/cancel24.png"));
			btnClose.addActionListener(closeListener); 
			btnClose.setFocusable(false);
			pButtons.add(btnClose);
		}
		else {
			JButton btnClose     = new JButton(strings.getText("button.close"));  
			btnClose.setIcon(IconLoader.loadIcon("images/close24.png"));
			btnClose.addActionListener(closeListener); 
			btnClose.setFocusable(false);
			pButtons.add(btnClose);
		}
		buttonPanel.add(pButtons);
		return buttonPanel;
	}
}
