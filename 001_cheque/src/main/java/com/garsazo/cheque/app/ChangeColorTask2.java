/*
 * Applies a colour picked from the menu bar. run strips the "CHANGE_COLOR-" prefix from the stored
 * action command and sets the rest as the cheque colour under a wait cursor. It then builds a new
 * menu bar, so the colour menu and the MenuBarUI gradient show the new value, and revalidates and
 * repaints the frame.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;

import com.garsazo.cheque.ui.TextUtils;

final class ChangeColorTask2 implements Runnable
{
    private CommandDispatcher context;
	private final String colorCode;

	ChangeColorTask2(CommandDispatcher context, String colorCode)
	{
	    this.context = context;
	    this.colorCode = colorCode;
	}

	public final void run()
	{
	    context.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    // A bare "CHANGE_COLOR-" command, as sent by the "(not set)" item, becomes an empty code,
	    // which the menu bar treats as no colour.
	    String colorCode = TextUtils.replace(this.colorCode, "CHANGE_COLOR-", "");
		context.mainFrame.cheque.setChequeColor(colorCode);
		context.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		context.mainFrame.setJMenuBar(new MenuBarBuilder(context.mainFrame).buildMenuBar(context.messages, context.mainFrame.printSettings));
		context.mainFrame.validate();
		context.mainFrame.repaint();
	}
}
