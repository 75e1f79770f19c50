package com.garsazo.cheque.ui;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * Base Class for ToolBar. To add a toolbar to the application extend ToolBarBase and call the
 * createToolBar() method, passing a Messages instance.
 * The createToolBar() will call populateToolBar(), which is overridden in the child class.
 * 
 */
public class ToolBarBase
{
	/** JToolBar instance */
	protected JToolBar toolBar = new JToolBar();
	/**
	 * Null until createToolBar is called.
	 */
	public Messages context;
	
    /**
     * Creates toolbar for the application.
     */
	public final JToolBar createToolBar(Messages context, ActionListener actionListener)
	{
		// Assigned before populateToolBar so subclasses can also read this.context while adding
		// controls.
		this.context = context;
		
		/*
		 * Setup ToolBar
		 */
		populateToolBar(context, actionListener);
		this.toolBar.setFloatable(false);
		this.toolBar.setBorderPainted(true);
		// The separator border sits outside 2 pixels of top padding and 3 of bottom padding.
		this.toolBar.setBorder(BorderFactory.createCompoundBorder(Theme.separatorBorder, new EmptyBorder(2, 0, 3, 0)));
		
 		return this.toolBar;
	}
	
	/**
     * Create all controls for the ToolBar.
     * Overridden in the child classes of ToolBarBase.
     */
	protected void populateToolBar(Messages context, ActionListener actionListener){
		
	}
	
    /**
     * Creates individual toolbar button based on current look and feel.
     *
     * @param icon   button image ICON.
     * @param toolText   button text.
     * @param actionCmd  action command to use for this button.
     * @param toolTip  tooltip text (unused).
     * @param actionListener    action listener.
     */
	protected static ToolButton2 createButton(ImageIcon icon, String toolText, String actionCmd, String toolTip, ActionListener actionListener)
	{
		return new ToolButton2(toolText, actionCmd, actionListener, icon);
	}

	/**
	 * The four-argument form of the toolbars: the caller sets the button text afterwards; the
	 * tooltip text is unused, as toolTip above.
	 */
	protected static ToolButton2 createButton(ImageIcon icon, String actionCmd, String toolTip, ActionListener actionListener)
	{
		return new ToolButton2("", actionCmd, actionListener, icon);
	}
}
