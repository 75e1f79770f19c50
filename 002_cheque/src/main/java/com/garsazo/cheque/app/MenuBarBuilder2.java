package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;

/**
 * An abstracted means for generating a component's set of drop-down menus and
 * attached menu items, and then attaching them to a singular
 * {@link JMenuBar}.
 */
public final class MenuBarBuilder2
{
	/**
	 * The custom menu bar containing all the menus and menu items.
	 */
    JMenuBar menuBar;
    /**
     * The dialog base upon which this unit is built.
     */
    final ChequeFrame model;

    /**
     * Generate the custom menu bar for this instance of cheque. This menu bar
     * is later incorporated into the frame as needed.
     *
     * @param captions The language bundle to be used in getting the captions
     *                 for this menu bar.
     * @param listener The event listener to respond to mouse clicks and other
     *                 actions in this menu bar.
     * @return The custom menu bar for this interface.
     */
    final JMenuBar createMenuBar(Messages captions, ActionListener listener)
    {
        // Reads the background of the plain JMenuBar made in the constructor. This must happen
        // before line 57 replaces this.menuBar. The value is the default used when the cheque has
        // no color code.
        Color background = this.menuBar.getBackground();
        // An empty color code keeps the default background. Any other code is parsed and becomes
        // the gradient's end color.
        if (this.model.cheque.getColorCode().length() > 0)
        {
            background = StringUtils.parseColor(this.model.cheque.getColorCode());
        }
        // GradientMenuBar and GradientMenuBarUI both read owner.menuBar while painting, so this
        // field must hold the new bar from here on.
        this.menuBar = new GradientMenuBar(this, background);
        this.menuBar.setUI(new GradientMenuBarUI(this));
        // The fields menu and menuItem are reused for every menu and item. Menus appear left to
        // right in the order they are added to the bar.
        this.menu = new JMenu(captions.get("menu.file"));
        this.menu.setMnemonic((int) 'F');
        this.menuBar.add(this.menu);
        // New and Save exist only while the layer is unlocked. Their separator sits inside this
        // block, so a locked menu does not start with a separator.
        if (!LockableLayer.isLocked())
        {
            this.menuItem = createMenuItem(
                    captions.get("menu.new"),
                    KeyEvent.VK_N,
                    KeyStroke.getKeyStroke(KeyEvent.VK_N,
                            Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                    "NEW", listener);
            this.menuItem.setIcon(ImageLoader.loadIcon("images/new16.png"));
            this.menu.add(this.menuItem);
            this.menuItem = createMenuItem(
                    captions.get("menu.save"),
                    KeyEvent.VK_S,
                    KeyStroke.getKeyStroke(KeyEvent.VK_S,
                            Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                    "SAVE", listener);
            this.menuItem.setIcon(ImageLoader.loadIcon("images/save16.png"));
            this.menu.add(this.menuItem);
            this.menu.addSeparator();
        }
        this.menuItem = createMenuItem(
                captions.get("menu.print"),
                KeyEvent.VK_P,
                KeyStroke.getKeyStroke(KeyEvent.VK_P,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                "PRINT", listener);
        this.menuItem.setIcon(ImageLoader.loadIcon("images/print16.png"));
        this.menu.add(this.menuItem);
        this.menu.addSeparator();
        // The mnemonic is C but the accelerator is the menu shortcut key plus F4.
        this.menuItem = createMenuItem(
                captions.get("menu.close"),
                KeyEvent.VK_C,
                KeyStroke.getKeyStroke(KeyEvent.VK_F4,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                "CLOSE", listener);
        this.menu.add(this.menuItem);
        this.menu = new JMenu(captions.get("menu.goto"));
        this.menu.setMnemonic((int) 'G');
        this.menuBar.add(this.menu);
        this.menuItem = createMenuItem(
                captions.get("menu.backward"),
                KeyEvent.VK_B,
                KeyStroke.getKeyStroke(KeyEvent.VK_B,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                "PREV", listener);
        this.menuItem.setIcon(ImageLoader.loadIcon("images/prev16.png"));
        this.menu.add(this.menuItem);
        this.menuItem = createMenuItem(
                captions.get("menu.forward"),
                KeyEvent.VK_F,
                KeyStroke.getKeyStroke(KeyEvent.VK_F,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
                "NEXT", listener);
        this.menuItem.setIcon(ImageLoader.loadIcon("images/next16.png"));
        this.menu.add(this.menuItem);
        this.menuBar.add(this.menu);
        // Unlicensed runs get an extra bold red menu. Its captions come from model.saveWindowSize
        // rather than from captions, and its item has no accelerator.
        if (!MainLauncher.licenseValid)
        {
            JLabel tempLabel = new JLabel();
            // tempLabel is only used to read the look-and-feel default font size.
            Font cbFont = new Font(MainFrame.fontName, Font.BOLD, tempLabel.getFont().getSize());
            this.menu = new JMenu(model.saveWindowSize.get("menu.orderNow"));
            this.menu.setFont(cbFont);
            this.menu.setForeground(StringUtils.parseColor("A20606"));
            this.menu.setMnemonic('B');
            this.menuItem = createMenuItem(this.model.saveWindowSize.get("menu.order"),
                    KeyEvent.VK_G,
                    null,
                    "ORDER", listener);
            this.menuItem.setFont(cbFont);
            this.menuItem.setForeground(StringUtils.parseColor("A20606"));
            this.menuItem.setIcon(ImageLoader.loadIcon("images/buy-now-arrow.png"));
            this.menuItem.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            this.menu.add(this.menuItem);
            this.menuBar.add(this.menu);
        }
        // The glue pushes the color menu to the right end of the bar.
        this.menuBar.add(Box.createGlue());
        this.menu = new JMenu(captions.get("ccFrame.changeColor"));
        // When locked, the color menu has an empty title and gets no items, because the block at
        // line 148 is skipped.
        if (LockableLayer.isLocked())
        {
            this.menu = new JMenu("");
        }
        this.menu.setForeground(com.garsazo.cheque.ui.Theme.textColor);
        if (this.model.cheque.getColorCode().length() > 0)
        {
            this.menu.setBackground(StringUtils.parseColor(this.model.cheque.getColorCode()));
        }
        // The first entry's command is "CHANGE_COLOR-" with nothing after the dash. It carries a
        // check mark only when icons are supported and no color is set.
        if (LockableLayer.isUnlocked())
        {
            String crmi = "(not set)";
            if ((StringUtils.isMac()) && (this.model.cheque.getColorCode().length()
                    == 0))
            {
                crmi = "\u2713 (not set)";
            }
            this.menuItem = createMenuItem(crmi, KeyEvent.VK_C, null, "CHANGE_COLOR-", listener);
            // The fixed 80x20 size and opaque painting let each item's background show as a color
            // swatch.
            this.menuItem.setPreferredSize(new Dimension(80, 20));
            this.menuItem.setOpaque(true);
            this.menuItem.setBackground(this.menuBar.getBackground());
            this.menuItem.setIcon(null);
            this.menu.add(this.menuItem);
            // MainFrame.colorCodes must hold at least eight entries. Each command is
            // "CHANGE_COLOR-" plus the code. Each code needs images/color_<code>.png and
            // images/color_selected_<code>.png, and an entry counts as selected when its code
            // equals the cheque's code exactly.
            for (int i = 0; i < 8; i++)
            {
                this.menuItem = createMenuItem("", KeyEvent.VK_C, null, "CHANGE_COLOR-"
                        + MainFrame.colorCodes[i], listener);
                this.menuItem.setPreferredSize(new Dimension(80, 20));
                this.menuItem.setOpaque(true);
                this.menuItem.setBackground(StringUtils.parseColor("#" + MainFrame.colorCodes[i]));
                if (StringUtils.isMac())
                {
                    if (MainFrame.colorCodes[i].equals(this.model.cheque.getColorCode()))
                    {
                        this.menuItem.setIcon(ImageLoader.loadIcon("images/color_selected_"
                                + MainFrame.colorCodes[i]
                                + ".png"));
                    } else
                    {
                        this.menuItem.setIcon(ImageLoader.loadIcon("images/color_"
                                + MainFrame.colorCodes[i]
                                + ".png"));
                    }
                }
                this.menu.add(this.menuItem);
            }
        }
        this.menuBar.add(this.menu);
        return this.menuBar;
    }

    /**
     * Generate a menu item that can be stored in a menu or submenu, to be used
     * later in a custom menu bar.
     *
     * @param caption   The caption to be shown for this menu item.
     * @param mnemonic  The mnemonic to be used with this menu item.
     * @param shortcut  The keyboard shortcut for this menu item.
     * @param command   The character string identifying the menu item selected
     *                  in the menu or submenu.
     * @param responder The event handler for this menu or submenu.
     * @return The item to be included in the menu or submenu.
     */
    private static JMenuItem createMenuItem(String caption, int mnemonic, KeyStroke shortcut,
                                            String command, ActionListener responder)
    {
        // A null shortcut leaves the item without an accelerator. All items share one listener and
        // are told apart by their action command.
        JMenuItem newItem = new JMenuItem(caption, mnemonic);
        newItem.setAccelerator(shortcut);
        newItem.setActionCommand(command);
        newItem.addActionListener(responder);
        return newItem;
    }

    /**
     * The <code>MenuBarBuilder2</code> constructor, which defines the dialog
     * against which the custom menu bar will be defined.
     *
     * @param model The dialog with which the custom menu bar will be associated.
     */
    public MenuBarBuilder2(ChequeFrame model)
    {
        // This plain bar only supplies the default background that createMenuBar reads before
        // replacing it.
        this.model = model;
        this.menuBar = new JMenuBar();
    }
    /**
     * The stored reference to a single drop-down menu on the custom menu bar.
     */
    private JMenu menu;
    /**
     * A reference to a singular menu item to be added to one of the menu bar's
     * drop-down menus.
     */
    private JMenuItem menuItem;
}
