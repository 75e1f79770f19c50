/*
 * Builds the menu bar for a report window. It always adds a File menu with save, preview, print
 * and close. Unless the type is "pav", it also adds an Export menu with PDF, XLS and HTML, and,
 * when LockLayerFactory reports unlocked, a Security menu with a password item. Every item carries
 * its own action command string and the same listener, so the listener tells items apart by
 * command. The bar is created in the constructor and build only adds to it, so calling build twice
 * on one builder appends a second set of menus.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;

public final class MenuBuilder
{
	/**
	 * Report type code; only "pav" changes the layout. It must not be null, because build calls
	 * equals on it, which is why the no-argument constructor uses "".
	 */
	private String type;
	private JMenuBar menuBar;
	/**
	 * Scratch references reused for each menu and item as build goes; after build they point at
	 * the last ones added.
	 */
	private JMenu menu;
	private JMenuItem menuItem;

	public MenuBuilder()
	{
		this.type = "";
		this.menuBar = new JMenuBar();
	}

	public MenuBuilder(String type)
	{
		this.type = type;
		this.menuBar = new JMenuBar();
	}

	public final JMenuBar build(Messages messages, ActionListener listener)
	{
		this.menu = new JMenu(messages.getString2("menu.file"));
		this.menu.setMnemonic(KeyEvent.VK_F);
		this.menuBar.add(this.menu);

		this.menuItem = createMenuItem(messages.getString2("menu.save"), 'S', KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK), "SAVE", listener);

		this.menuItem.setIcon(IconLoader.loadIcon("images/save16.png"));
		// Save is added to the menu in every case but shown only when unlocked.
		this.menuItem.setVisible(LockLayerFactory.isUnlocked());
		this.menu.add(this.menuItem);

		this.menu.addSeparator();

		this.menuItem = createMenuItem(messages.getString2("menu.preview"), 'V', null, "PREVIEW", listener);

		this.menuItem.setIcon(IconLoader.loadIcon("images/preview16.png"));
		this.menu.add(this.menuItem);
		// Print is Ctrl+P. The PDF export uses Ctrl+Shift+P so the two don't clash.
		this.menuItem = createMenuItem(messages.getString2("menu.print"), 'P', KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK), "PRINT", listener);

		this.menuItem.setIcon(IconLoader.loadIcon("images/print16.png"));
		this.menu.add(this.menuItem);

		this.menu.addSeparator();

		this.menuItem = createMenuItem(messages.getString2("menu.close"), 'C', KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_MASK), "CLOSE", listener);

		this.menu.add(this.menuItem);

		// The "pav" type gets only the File menu; the Security menu sits inside this branch, so
		// the password item never appears for it either.
		if (!this.type.equals("pav")) {
			this.menu = new JMenu(messages.getString2("menu.export"));
			this.menu.setMnemonic(KeyEvent.VK_E);
			this.menuBar.add(this.menu);

			this.menuItem = createMenuItem(messages.getString2("menu.exportPdf"), 'P', KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "PDF", listener);

			this.menu.add(this.menuItem);

			this.menuItem = createMenuItem(messages.getString2("menu.exportXls"), 'X', KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "XLS", listener);

			this.menu.add(this.menuItem);

			this.menuItem = createMenuItem(messages.getString2("menu.exportHtml"), 'H', KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "HTML", listener);

			this.menu.add(this.menuItem);

			if (LockLayerFactory.isUnlocked()) {
				this.menu = new JMenu(messages.getString2("menu.security"));
				this.menu.setMnemonic(KeyEvent.VK_S);
				this.menuBar.add(this.menu);

				this.menuItem = createMenuItem(messages.getString2("menu.password"), 'P', null, "PASSWORD", listener);

				this.menuItem.setIcon(IconLoader.loadIcon("images/password16.png"));
				this.menu.add(this.menuItem);
			}
		}
		return this.menuBar;
	}

	/**
	 * Creates an item with its text and mnemonic, then sets the accelerator (null leaves none, as
	 * for preview and password), the action command and the listener. A char mnemonic such as 'S'
	 * widens to 83, the same value as KeyEvent.VK_S.
	 */
	private static JMenuItem createMenuItem(String text, int mnemonic, KeyStroke keyStroke, String command, ActionListener listener)
	{
		JMenuItem item = new JMenuItem(text, mnemonic);
		item.setAccelerator(keyStroke);
		item.setActionCommand(command);
		item.addActionListener(listener);

		return item;
	}
}
