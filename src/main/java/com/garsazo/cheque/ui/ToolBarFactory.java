package com.garsazo.cheque.ui;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;

/**
 * Builds a toolbar using the Factory pattern.
 */
public class ToolBarFactory
{
    /**
     * The toolbar to build.
     */
    protected JToolBar toolBar = new JToolBar();

    /**
     * The resource bundle.
     */
    protected Messages context;

    // _______________________________________________________________________
    /**
     * Builds the toolbar.
     * @param context The resource bundle to use for I18N.
     * @param buttonListener The button listener.
     */
    public final JToolBar buildToolBar(Messages context, ActionListener buttonListener)
    {
        // Stored before populateToolBar runs so subclasses can read it through the field.
        this.context = context;
        // Buttons go into the same toolBar instance, so calling buildToolBar twice adds them
        // again.
        this.populateToolBar(context, buttonListener);
        // Not floatable, so the toolbar cannot be dragged out of its container.
        toolBar.setFloatable(false);
        toolBar.setBorderPainted(true);
        return toolBar;
    }

    // _______________________________________________________________________
    /**
     * Override to populate the toolbar; does nothing by default.
     * @param buttonListener The button listener.
     */
    protected void populateToolBar(Messages context, ActionListener buttonListener)
    {
    }

    // _______________________________________________________________________
    /**
     * Creates a toolbar button.
     * @param picture The button's icon
     * @param caption The caption shown under the icon
     * @param action The action command
     * @param key Not used
     * @param buttonListener The button listener
     * @return The new button
     */
    protected static ToolbarButton createButton(ImageIcon picture, String caption, String action, String key, ActionListener buttonListener)
    {
        ToolbarButton button;
        // The argument order differs here: ToolbarButton takes caption first and picture last. key
        // is not passed on.
        button = new ToolbarButton(caption, action, buttonListener, picture);
        return button;
    }
}
