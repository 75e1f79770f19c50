/*
 * Each constructor installs an Escape action and a close listener, and the two load variants also
 * add a load listener and a load button. showAuditCodes then opens a connection, loads every audit
 * code into an AuditCodeChooserPanel, lays out the dialog, limits its size to the screen and shows
 * it modally. It closes the connection afterward. Because the dialog is modal, the caller reads
 * isLoadRequested and getCode only after showAuditCodes returns, that is, once some listener has
 * disposed the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * Modal list of AuditCode audit codes. In load mode it adds a load button, and isLoadRequested
 * tells the caller whether it was used.
 */
public final class AuditCodeChooser extends JDialog
{
    private JFrame parentFrame;

    /**
     * Package-visible text lookup used for the title and button labels.
     */
    Messages messages;
    
    private AuditCodeChooserPanel listPanel;
    
    private ActionListener closeListener;
    
	private ActionListener loadListener;
	
	/**
	 * Chooses the two-button bottom panel and leaves out the header message panel; only the load
	 * constructors set it.
	 */
	boolean loadMode = false;
	
	/**
	 * Set only by AuditCodeLoadListener just before dispose; close and Escape leave it false.
	 */
	boolean loadRequested = false;
	
	/**
	 * Not assigned in this class; getCode reads its first slot, and AuditCodeLoadListener ignores
	 * load clicks while it is null.
	 */
	AuditCode codes[];
	
	/**
	 * Created only by the load constructors; stays null in plain mode, where createBottomPanel
	 * never touches it.
	 */
	JButton loadButton;

	/**
	 * Plain list mode: Escape and Close both just dispose, and there is no load button.
	 */
	public AuditCodeChooser(JFrame parent, Messages dialogText)
	{
		super(parent, "", true);
		
		JRootPane rootPane;
	    rootPane = getRootPane();
	    InputMap inputMap;
	    inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	    ActionMap actionMap;
	    actionMap = rootPane.getActionMap();
	    AbstractAction escapeAction;
	    escapeAction = new AuditCodeChooserEscapeAction(this);
	    actionMap.put("escape", escapeAction);
	    
		closeListener = new AuditCodeDismissListener(this);
		
		parentFrame = parent;
		messages = dialogText;
	}

	/**
	 * Any call to this constructor turns on load mode, whatever loadEnabled holds; the load button
	 * goes through AuditCodeLoadListener.
	 */
	public AuditCodeChooser(JFrame parent, Messages dialogText, boolean loadEnabled)
	{
		super(parent, "", true);
		
		JRootPane rootPane;
	    rootPane = getRootPane();
	    InputMap inputMap;
	    inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	    ActionMap actionMap;
	    actionMap = rootPane.getActionMap();
	    AbstractAction escapeAction;
	    escapeAction = new AuditCodeChooserLoadEscapeAction(this);
	    actionMap.put("escape", escapeAction);
	    
		closeListener = new AuditCodeLoadDismissListener(this);
		loadListener = new AuditCodeLoadListener(this);
		
		parentFrame = parent;
		messages = dialogText;
		loadMode = true;
		loadButton = new JButton(messages.getText("button.loadToDoc"));
	}

	/**
	 * Load mode with a ConfirmSaveListener on the load button and AuditCodeChooserCloseListener on
	 * Close; neither the boolean nor the byte is read here.
	 */
	public AuditCodeChooser(JFrame parent, Messages dialogText, boolean loadEnabled, byte confirmSave)
	{
		super(parent, "", true);
		
		JRootPane rootPane;
	    rootPane = getRootPane();
	    InputMap inputMap;
	    inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	    ActionMap actionMap;
	    actionMap = rootPane.getActionMap();
	    AbstractAction escapeAction;
	    escapeAction = new AuditCodeLoadFlagEscapeAction(this);
	    actionMap.put("escape", escapeAction);
	    
		closeListener = new AuditCodeChooserCloseListener(this);
		loadListener = new ConfirmSaveListener(this);
		
		parentFrame = parent;
		messages = dialogText;
		loadMode = true;
		loadButton = new JButton(messages.getText("button.loadToDoc"));
	}
		
	/**
	 * Blocks at setVisible until the dialog is disposed; the finally block closes the connection
	 * whether display finished or an InputException was caught.
	 */
	public final void showAuditCodes()
	{
		Connection connection = null;
		JPanel panel;
		
		try
		{
			connection = ConnectionManager.getConnection();
			setTitle(messages.getText("auditCodeFrame.auditCodeList"));
			
			panel = new JPanel(new BorderLayout());
		
			// All audit codes are read through the open connection before any layout happens.
			listPanel = new AuditCodeChooserPanel(this, parentFrame, AuditCode.loadAll(connection));
			
			// The header message panel appears only in plain list mode.
			if (!loadMode)
			{
				JPanel auditCodePanel;
				String auditCodeTitle;
				auditCodePanel = SequenceGenerator.createMessagePanel(auditCodeTitle = "textMesg.auditCode", null);
				panel.add(auditCodePanel, "North");
			}
			
			panel.add(listPanel.createListPane(), "Center");
			panel.add(createBottomPanel(), "South");
			
			getContentPane().add(panel, "Center");
			pack();
			
			int width;
			int height;
			width = getWidth();
			height = getHeight();
			// The packed size is capped at the screen size minus 20 wide and 30 high; for example,
			// a 1400x900 pack on a 1280x800 screen becomes 1260x770.
			if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
				width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
			if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
				height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
			setBounds(0, 0, width, height);
			setResizable(true);
			
			// This places the dialog using the screen and parent sizes, but the
			// setLocationRelativeTo call that follows sets the final position.
			setLocation(parentFrame.getToolkit().getScreenSize().width / 2 -
			parentFrame.getWidth() / 2, parentFrame.getToolkit().
			getScreenSize().height / 2 - parentFrame.getHeight() / 2);
			
			setLocationRelativeTo(parentFrame);
			
			// Modal, so control returns here only after a listener or the Escape action disposes
			// the dialog.
			setVisible(true);
			
		}
		catch (InputException inX) {inX.printStackTrace();}
		finally
		{
			// Close errors are printed and not rethrown.
			if (connection != null)
			{
				try {connection.close();}
				catch (SQLException closeX) {closeX.printStackTrace();}
			}
		}
	}
	
	public final AuditCode getCode()
	{
		// codes must be non-null and non-empty; the method returns the first slot, which may
		// itself be null.
		if (codes[0] != null)
			return codes[0];
		else
			return null;
	}
		
	public final boolean isLoadRequested()
	{
		return loadRequested;
	}
		
	/**
	 * Load mode puts the load button and then Close in a 1x2 grid; plain mode has only Close.
	 * Neither button can take focus, so keyboard focus stays in the list.
	 */
	private JPanel createBottomPanel()
	{
		JPanel bottomPanel;
		bottomPanel = new JPanel();
		
		JPanel buttonPanel;
		buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		
		JButton button;
		if (loadMode)
		{
			loadButton.setIcon(IconLoader.load("images/close24.png"));
			loadButton.addActionListener(loadListener);
			loadButton.setFocusable(false);
			buttonPanel.add(loadButton);
			button = new JButton(messages.getText("button.close"));
			button.setIcon(IconLoader.load("images/cancel24.png"));
			button.addActionListener(closeListener);
			button.setFocusable(false);
			buttonPanel.add(button);
		}
		else
		{
			button = new JButton(messages.getText("button.close"));
			button.setIcon(IconLoader.load("images/close24.png"));
			button.addActionListener(closeListener);
			button.setFocusable(false);
			buttonPanel.add(button);
		}
		
		bottomPanel.add(buttonPanel);
		
		return bottomPanel;
	}
}
