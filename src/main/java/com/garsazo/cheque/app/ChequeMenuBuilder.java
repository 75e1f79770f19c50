/*
 * Builds the cheque editor's menu bar from the ChequeEditor given to the constructor, reading its
 * cheque colour code and message texts. Every item gets an action command string and the single
 * listener passed in. That listener tells items apart by command: NEW, SAVE, PRINT, CLOSE, PREV,
 * NEXT, ORDER, or CHANGE_COLOR- followed by a colour code. The lock state decides whether new,
 * save and the colour choices appear. Without a valid licence an order menu is added, placed
 * before the colour menu on Windows and after it on Mac. The menu and menuItem fields are scratch
 * slots that each new menu or item overwrites.
 */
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

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.Theme;

public final class ChequeMenuBuilder {
    /**
     * Starts as the plain bar made in the constructor. Each createMenuBar call replaces it with a
     * new GradientMenuBar, which is also the value returned.
     */
    JMenuBar menuBar;
    /**
     * Scratch references reused for every menu and item built. After createMenuBar returns they
     * hold only the last ones created.
     */
    private JMenu menu;
    private JMenuItem menuItem;
 
    /**
     * Item labels come from bundle, while menu titles and the order item's label come from
     * app.messages. An empty cheque colour code keeps Theme.panelColor as the bar colour; any
     * other code is turned into a Color by ChequeUtils.hexToColor.
     */
    final JMenuBar createMenuBar(Messages bundle, ActionListener menuListener) {
        
        Color menuBarColor = Theme.panelColor;
        if (app.cheque.getColorCode().length()>0) {
            menuBarColor = ChequeUtils.hexToColor(app.cheque.getColorCode());
        }        
        menuBar = new GradientMenuBar(this, menuBarColor);
        ((GradientMenuBar) menuBar).setUI(new GradientMenuBarUI(this));
        
        // Off Mac the title is wrapped in <html> so Swing renders it as HTML; on Mac the plain
        // text is used.
        String menuLabel = "<html>"+app.messages.getString2("menu.file")+"</html>";
        if (ChequeUtils.isMac()) {
            menuLabel = app.messages.getString2("menu.file");
        }
        
        menu = new JMenu(menuLabel);
        menu.setMnemonic(KeyEvent.VK_F);
        menuBar.add(menu);
        
        // New and Save, with the separator after them, are added only when the lock layer is not
        // locked. Print and Close are always present.
        if (!LockLayerFactory.isLocked()) {
            // The accelerator uses the platform's menu shortcut modifier, so this is Ctrl+N on
            // Windows and Command+N on Mac.
            menuItem = createMenuItem(bundle.getString2("menu.new"),
                    KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "NEW", menuListener);
            menuItem.setIcon(IconLoader.loadIcon("images/new16.png"));
            menu.add(menuItem);
            
            menuItem = createMenuItem(bundle.getString2("menu.save"),
                    KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "SAVE", menuListener);
            menuItem.setIcon(IconLoader.loadIcon("images/save16.png"));
            menu.add(menuItem);
            menu.addSeparator();
        }
        menuItem = createMenuItem(bundle.getString2("menu.print"),
                KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "PRINT", menuListener);
        menuItem.setIcon(IconLoader.loadIcon("images/print16.png"));
        menu.add(menuItem);		
        menu.addSeparator();
        // Close has mnemonic C, but its accelerator is the shortcut modifier with F4, not with C.
        menuItem = createMenuItem(bundle.getString2("menu.close"),
                KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_F4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "CLOSE", menuListener);
        menu.add(menuItem);

        menuLabel= "<html>"+app.messages.getString2("menu.goto")+"</html>";
        if (ChequeUtils.isMac()) {
            menuLabel = app.messages.getString2("menu.goto");
        }
        menu = new JMenu(menuLabel);
        menu.setMnemonic(KeyEvent.VK_G);
        menuBar.add(menu);
        // Previous and Next have mnemonics only and no accelerators. They are reached by the PREV
        // and NEXT commands.
        menuItem = createMenuItem(bundle.getString2("menu.backward"), KeyEvent.VK_B, null, "PREV", menuListener);
        menuItem.setIcon(IconLoader.loadIcon("images/prev16.png"));
        menu.add(menuItem);
        menuItem = createMenuItem(bundle.getString2("menu.forward"), KeyEvent.VK_F, null, "NEXT", menuListener);
        menuItem.setIcon(IconLoader.loadIcon("images/next16.png"));
        menu.add(menuItem);
        menuBar.add(menu);
        
        // On Windows without a valid licence, a bold order menu is drawn in Theme.accentRed. The
        // glue added after it takes the spare width in the menu bar's box layout, so the menus
        // added later sit at the right edge.
        if (!MainLauncher.licenseValid && ChequeUtils.isWindows()) {
            Font font = menu.getFont();
            Font newfont = font.deriveFont(Font.BOLD);

            // The HTML font tag gives the title its red colour, using
            // ChequeUtils.colorToHex(Theme.accentRed) after the '#'.
            menuLabel="<html><font color='#"+ChequeUtils.colorToHex(Theme.accentRed)+"'><b>" + app.messages.getString2("menu.orderNow") + "</b></font></html>";
            if (ChequeUtils.isMac()) {
                menuLabel = app.messages.getString2("menu.orderNow");                
            }

            menu = new JMenu(menuLabel);
            // The order menu uses mnemonic B, and its single item uses G with the command ORDER.
            menu.setMnemonic(KeyEvent.VK_B);

            menu.setFont(newfont);
            menu.setForeground(Theme.accentRed);
            menuItem = createMenuItem(app.messages.getString2("menu.order"), KeyEvent.VK_G,
                    null, "ORDER", menuListener);
            menuItem.setFont(newfont);
            menuItem.setForeground(Theme.accentRed);
            Cursor cursor;
            // The order item shows a hand cursor when the pointer is over it, in addition to its
            // bold red text.
            cursor=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            menuItem.setCursor(cursor);
            menu.add(menuItem);
            menuBar.add(menu);

            menuBar.add(Box.createGlue());
        }
        
        //Change Background Color Menu
        menuLabel = bundle.getString2("ccFrame.changeColor");
        // The colour menu's title comes from bundle. When the lock layer is locked, it is replaced
        // by a menu with an empty title.
        menu = new JMenu(menuLabel);
        if (LockLayerFactory.isLocked()) {
            menu = new JMenu("");
        }
        // The menu's own background takes the cheque's colour when one is set, using the same
        // conversion as the bar.
        if (app.cheque.getColorCode().length()>0) {
            menu.setBackground(ChequeUtils.hexToColor(app.cheque.getColorCode()));
        }

        // The colour items are added only when LockLayerFactory.isUnlocked() is true; otherwise
        // the colour menu is added with no items.
        if (LockLayerFactory.isUnlocked()) {
            // This first item sends "CHANGE_COLOR-" with nothing after the dash, the command for
            // no colour. On Mac it gets a check mark when the cheque has no colour code.
            String notSet = "(not set)";
            
            if (ChequeUtils.isMac() && app.cheque.getColorCode().length()==0) {
                notSet = "\u2713 (not set)";
            } 
            
            menuItem = createMenuItem(notSet, KeyEvent.VK_C, null, "CHANGE_COLOR-", menuListener);
            // Each colour item is 80 by 20 pixels and opaque, so its background is painted. This
            // one uses the bar's background, and its icon is cleared.
            menuItem.setPreferredSize(new Dimension(80,20));
            menuItem.setOpaque(true);
            menuItem.setBackground(menuBar.getBackground());
            menuItem.setIcon(null);
            menu.add(menuItem);

            // One item for each of the first eight entries of MainFrame.colorCodes. Each item's
            // command is "CHANGE_COLOR-" plus the code, and its background is the colour of "#"
            // plus the code.
            for (int i=0; i<8; i++) {
                menuItem = createMenuItem("", KeyEvent.VK_C, null, "CHANGE_COLOR-"+MainFrame.colorCodes[i], menuListener);
                menuItem.setPreferredSize(new Dimension(80,20));
                menuItem.setOpaque(true);
                menuItem.setBackground(ChequeUtils.hexToColor("#"+MainFrame.colorCodes[i]));

                // Only on Mac, each swatch also gets an icon. The "color_selected_" variant is
                // used when the code equals the cheque's colour code, and "color_" otherwise.
                // Other platforms show the colour through the background alone.
                if (ChequeUtils.isMac()) {
                    if (MainFrame.colorCodes[i].equals(app.cheque.getColorCode())) {
                        menuItem.setIcon(IconLoader.loadIcon("images/color_selected_"+MainFrame.colorCodes[i]+".png"));
                    }else {
                        menuItem.setIcon(IconLoader.loadIcon("images/color_"+MainFrame.colorCodes[i]+".png"));
                    }    
                }    
                menu.add(menuItem);            
            }
        }    
        menuBar.add(menu);
        
        // On Mac without a valid licence, the order menu is added after the colour menu, followed
        // by glue. Its bold font uses MainFrame.fontName at the default label size, and it is
        // coloured Theme.alertColor.
        if (!MainLauncher.licenseValid && ChequeUtils.isMac()) {
            // This label is never shown. It is created only to read the default font size.
            JLabel label = new JLabel();
            Font font = label.getFont();
            Font newfont = new Font(MainFrame.fontName, Font.BOLD, font.getSize());

            menuLabel = app.messages.getString2("menu.orderNow");
            
            menu = new JMenu(menuLabel);
            menu.setFont(newfont);
            menu.setForeground(Theme.alertColor);

            menu.setMnemonic(KeyEvent.VK_B);
            menuItem = createMenuItem(app.messages.getString2("menu.order"), KeyEvent.VK_G,
                    null, "ORDER", menuListener);
            menuItem.setFont(newfont);
            menuItem.setForeground(Theme.alertColor);
            Cursor cursor;
            cursor=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
            menuItem.setCursor(cursor);

            menu.add(menuItem);
            menuBar.add(menu);
            menuBar.add(Box.createGlue());
        }            

        return menuBar;
    }

    /**
     * A null kStroke leaves the item without an accelerator, as the Go To and colour items are.
     * Each item is wired to the shared listener and tagged with its command.
     */
    private static JMenuItem createMenuItem(String title, int mnemonic,
            KeyStroke kStroke, String command, ActionListener listener) {
        JMenuItem menuItem = new JMenuItem(title,mnemonic);
        menuItem.setAccelerator(kStroke);
        menuItem.setActionCommand(command);
        menuItem.addActionListener(listener);
        return menuItem;
    }   
    
    /**
     * The editor whose cheque colour code and message texts drive the menu contents.
     */
    final ChequeEditor app;
    
    /**
     * The constructor only stores the editor and creates an empty bar. The real bar comes from
     * createMenuBar.
     */
    public ChequeMenuBuilder(ChequeEditor app) {
        this.app = app;
        menuBar = new JMenuBar();
    }

}
