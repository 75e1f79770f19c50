/*
 * Builds a document window's menu bar and routes every item to one listener by action command. The
 * File menu is always added, with save, preview, print and close. The Export menu (PDF, XLS, HTML)
 * and the Security menu (password) are added unless the document type is exactly "pav". The
 * menuBar, menu and menuItem fields are scratch state overwritten on each createMenuBar call,
 * which returns a new bar every time.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class MenuBarBuilder2
   {
     private JMenuBar menuBar;
     private JMenu menu;
     private JMenuItem menuItem;
     private String documentType = "";
     
     public final JMenuBar createMenuBar(Messages bundle, ActionListener listener)
       {
         menuBar = new JMenuBar();
         menu = new JMenu(bundle.getText("menu.file"));
         menu.setMnemonic(KeyEvent.VK_F);
         menuBar.add(menu);
         
         // Save uses Ctrl+S. Items built with a null keystroke, like Preview, get no shortcut.
         menuItem = createMenuItem(bundle.getText("menu.save"), KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK), "SAVE", listener);
         menuItem.setIcon(IconLoader.getIcon("images/save24.png"));
         menu.add(menuItem);
         menu.addSeparator();
         
         menuItem = createMenuItem(bundle.getText("menu.preview"), KeyEvent.VK_V, null, "PREVIEW", listener);
         menuItem.setIcon(IconLoader.getIcon("images/preview24.png"));
         menu.add(menuItem);
         
         menuItem = createMenuItem(bundle.getText("menu.print"), KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK), "PRINT", listener);
         menuItem.setIcon(IconLoader.getIcon("images/chequeprint24.png"));
         menu.add(menuItem);
         menu.addSeparator();
         
         // Close uses Ctrl+F4 as its shortcut but C as its mnemonic.
         menuItem = createMenuItem(bundle.getText("menu.close"), KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_MASK), "CLOSE", listener);
         menu.add(menuItem);
         
         // This check is case-sensitive, so only lower-case "pav" drops the Export and Security
         // menus.
         if (!documentType.equals("pav"))
           {
             menu = new JMenu(bundle.getText("menu.export"));
             menu.setMnemonic(KeyEvent.VK_E);
             menuBar.add(menu);
             
             // The export shortcuts add Shift to stay apart from Ctrl+P for printing; PDF, for
             // example, is Ctrl+Shift+P.
             menuItem = createMenuItem(bundle.getText("menu.exportPdf"), KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "PDF", listener);
             menuItem.setIcon(IconLoader.getIcon("images/pdf.gif"));
             menu.add(menuItem);
             
             menuItem = createMenuItem(bundle.getText("menu.exportXls"), KeyEvent.VK_X, KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "XLS", listener);
             menuItem.setIcon(IconLoader.getIcon("images/xls.gif"));
             menu.add(menuItem);
             
             menuItem = createMenuItem(bundle.getText("menu.exportHtml"), KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK), "HTML", listener);
             menuItem.setIcon(IconLoader.getIcon("images/html.gif"));
             menu.add(menuItem);
             
             menu = new JMenu(bundle.getText("menu.security"));
             menu.setMnemonic(KeyEvent.VK_S);
             menuBar.add(menu);
             
             menuItem = createMenuItem(bundle.getText("menu.password"), KeyEvent.VK_P, null, "PASSWORD", listener);
             menuItem.setIcon(IconLoader.getIcon("images/key24.png"));
             menu.add(menuItem);
           }
         
         return menuBar;
       }
     
     public MenuBarBuilder2()
       {
       }
     
     /**
      * Wires one item: the mnemonic goes to the constructor, then the accelerator (null leaves
      * none), the action command the listener receives, and the listener itself.
      */
     private static JMenuItem createMenuItem(String text, int mnemonic, KeyStroke shortcut, String command, ActionListener listener)
       {
         JMenuItem menuItem = new JMenuItem(text, mnemonic);
         menuItem.setAccelerator(shortcut);
         menuItem.setActionCommand(command);
         menuItem.addActionListener(listener);
         return menuItem;
       }
   }
