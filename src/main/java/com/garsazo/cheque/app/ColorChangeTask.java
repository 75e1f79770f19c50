/*
 * Applies a highlight colour taken from a menu command key to the editor's cheque, then rebuilds
 * the menu bar and redraws the selected tab.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;

import javax.swing.JMenuBar;

import com.garsazo.cheque.io.StringUtils;

/**
 * Change the highlight of the visible cheque to the proper 
 * color
 * 
 * 
 */
final class ColorChangeTask implements Runnable {

    private CommandDispatcher2 context;

    private final String colorKey;

    ColorChangeTask(CommandDispatcher2 dispatcher, String key) {
        context = dispatcher;
        colorKey = key;
    }

    public final void run() {
        // The wait cursor is shown while the colour is applied.
        context.editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The key carries the colour after a "CHANGE_COLOR-" prefix, which is replaced by nothing,
        // e.g. "CHANGE_COLOR-RED" passes "RED".
        String color = StringUtils.replace(colorKey, "CHANGE_COLOR-", "");
        context.editor.cheque.setHighlightColor(color);
        context.editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ChequeMenuBuilder menuBuilder = context.editor.menuBuilder;
        // The menu is rebuilt from the editor's menuState after the colour is set.
        JMenuBar menuBar = menuBuilder.createMenuBar(context.resources, context.editor.menuState);
        context.editor.setJMenuBar(menuBar);
        context.editor.showSelectedTab();
        context.editor.validate();
        context.editor.repaint();
    }

}
