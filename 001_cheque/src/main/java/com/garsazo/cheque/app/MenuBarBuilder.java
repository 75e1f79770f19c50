/*
 * Builds the cheque frame's menu bar. It adds a File menu and a Go to menu with keyboard
 * accelerators, an order and contact menu only when not in debug mode, then glue that pushes a
 * colour menu to the right edge. createMenuItem creates every item and wires the item's action
 * command to the single listener passed in. The bar is painted by MenuBarUI, which reads the
 * cheque colour through this builder's frame field, so the tasks build a new builder and a new bar
 * whenever the cheque or its colour changes.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class MenuBarBuilder
{
    /**
     * menuBar, menu and menuItem are reassigned throughout buildMenuBar; each call starts a new
     * bar and overwrites them.
     */
    private JMenuBar menuBar;
    private JMenu menu;
    private JMenuItem menuItem;
    /**
     * Read here for the cheque colour and the order-menu texts, and read by MenuBarUI each time it
     * paints.
     */
    final ChequeFrame2 frame;
	
	public final JMenuBar buildMenuBar(Messages messages, ActionListener actionListener)
	{
		menuBar = new JMenuBar();
		// The custom UI paints the bar background from the frame's cheque colour instead of the
		// default look.
		menuBar.setUI(new MenuBarUI(this));
		menu = new JMenu(messages.getText("menu.file"));
		menu.setMnemonic(KeyEvent.VK_F);
		menuBar.add(menu);
		menuItem = createMenuItem(messages.getText("menu.new"), KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), "NEW", actionListener);
		menuItem.setIcon(IconLoader.getIcon("images/chequenew24.png"));
		menu.add(menuItem);
		menuItem = createMenuItem(messages.getText("menu.save"), KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), "SAVE", actionListener);
		menuItem.setIcon(IconLoader.getIcon("images/save24.png"));
		menu.add(menuItem);

		menu.addSeparator();

		menuItem = createMenuItem(messages.getText("menu.print"), KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK), "PRINT", actionListener);
		menuItem.setIcon(IconLoader.getIcon("images/chequeprint24.png"));
		menu.add(menuItem);

		menu.addSeparator();

		// The Close item uses C as its mnemonic but Ctrl+F4 as its accelerator.
		menuItem = createMenuItem(messages.getText("menu.close"), KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK), "CLOSE", actionListener);
		menu.add(menuItem);
		
		menu = new JMenu(messages.getText("menu.goto"));
		menu.setMnemonic(KeyEvent.VK_G);
		menuBar.add(menu);
		menuItem = createMenuItem(messages.getText("menu.backward"), KeyEvent.VK_B, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK), "PREV", actionListener);
		menuItem.setIcon(IconLoader.getIcon("images/prev24.png"));
		menu.add(menuItem);
		menuItem = createMenuItem(messages.getText("menu.forward"), KeyEvent.VK_F, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), "NEXT", actionListener);
		menuItem.setIcon(IconLoader.getIcon("images/next24.png"));
		menu.add(menuItem);
		
        menuBar.add(menu);

        // The order menu's items have no accelerators, and their texts come from frame.messages
        // rather than the messages argument.
        if (!MainLauncher.debugMode)
        {
            menu = new JMenu(frame.messages.getText("menu.orderNow"));
            menu.setForeground(Color.RED);
            menu.setBackground(TextUtils.toColor("#EAEAEA"));
            menu.setMnemonic(KeyEvent.VK_O);
            menuItem = createMenuItem(frame.messages.getText("menu.order"), KeyEvent.VK_G, null, "ORDER", actionListener);
            menuItem.setBackground(TextUtils.toColor("#EAEAEA"));
            menu.add(menuItem);
            menuItem = createMenuItem(frame.messages.getText("menu.contactUs"), KeyEvent.VK_C, null, "CONTACT", actionListener);
            menuItem.setBackground(TextUtils.toColor("#EAEAEA"));
            menu.add(menuItem);
            menuBar.add(menu);
        }

        // The glue takes the spare width, so the colour menu added after it sits at the right
        // edge, where MenuBarUI's gradient ends in the cheque colour.
        menuBar.add(Box.createGlue());
        
		menu = new JMenu(messages.getText("ccFrame.changeColor"));
		menu.setForeground(Color.BLACK);
		
		// An empty colour string means no colour is set; only a non-empty value changes the menu's
		// background.
		if (frame.cheque.getChequeColor().length() > 0)
		{
			menu.setBackground(TextUtils.toColor(frame.cheque.getChequeColor()));
			menu.setBackground(Color.red);
		}

		// This item's command is the bare prefix, so ChangeColorTask2 strips it to an empty code
		// and the cheque colour is cleared.
		menuItem = createMenuItem("(not set)", KeyEvent.VK_C, null, "CHANGE_COLOR-", actionListener);
		menuItem.setPreferredSize(new Dimension(80, 20));
		menuItem.setOpaque(true);
		menuItem.setBackground(menuBar.getBackground());
		menuItem.setIcon(null);
		menu.add(menuItem);
		
		// Takes the first eight entries of Cheque.backgroundColors, which needs at least eight
		// entries or the loop throws. Each code is used twice: a code X gives the command
		// "CHANGE_COLOR-X" and the swatch colour "#X", so the codes are stored without the '#'.
		for (int i = 0; i < 8; i++)
		{
			menuItem = createMenuItem("", KeyEvent.VK_C, null, "CHANGE_COLOR-" + Cheque.backgroundColors[i], actionListener);
			menuItem.setPreferredSize(new Dimension(80, 20));
			menuItem.setOpaque(true);
			menuItem.setBackground(TextUtils.toColor("#" + Cheque.backgroundColors[i]));
			menu.add(menuItem);
		}
		
		menuBar.add(menu);
		
		return menuBar;
	}
	
	/**
	 * A null accelerator leaves the item without a shortcut; the mnemonic is passed to the
	 * JMenuItem constructor.
	 */
	private static JMenuItem createMenuItem(String label, int mnemonic, KeyStroke accelerator, String action, ActionListener a)
	{
	    JMenuItem mi = new JMenuItem(label, mnemonic);
		mi.setAccelerator(accelerator);
		mi.setActionCommand(action);
		mi.addActionListener(a);
		
		return mi;
	}

    public MenuBarBuilder(final ChequeFrame2 frame)
    {
        this.frame = frame;
    }
}
