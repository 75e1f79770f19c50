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

    private ChequeActionDispatcher context;

    private final String colorKey;

    ColorChangeTask(ChequeActionDispatcher dispatcher, String key) {
        context = dispatcher;
        colorKey = key;
    }

    public final void run() {
        // Predefined cursor 3 is the wait cursor and 0 the default, shown while the colour is
        // applied.
        context.frame.setCursor(Cursor.getPredefinedCursor(3));
        // The key carries the colour after its prefix, e.g. "CHANGE_COLOR-yellow" gives "yellow".
        String color = StringUtils.replace(colorKey, "CHANGE_COLOR-", "");
        context.frame.cheque.setHighlightColor(color);
        context.frame.setCursor(Cursor.getPredefinedCursor(0));
        // The menu bar is rebuilt so its colour items reflect the new highlight.
        MenuBarBuilder2 menuBuilder = new MenuBarBuilder2(context.frame);
        JMenuBar menuBar = menuBuilder.createMenuBar(context.toolkitSource, context.frame.menuData);
        context.frame.setJMenuBar(menuBar);
        context.frame.updateTabPanels();
        context.frame.validate();
        context.frame.repaint();
    }

}
