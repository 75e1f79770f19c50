/*
 * Fills a floatable toolbar with five buttons: save, print, new, previous and next. Each button
 * gets an icon, a label, a tooltip and an action command string, and all of them report to the one
 * ActionListener passed to populateToolBar. The only constructor other classes can call takes an
 * extra byte that is never read and delegates to the private constructor.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolbarButton;

final class ChequeToolBar2 extends com.garsazo.cheque.ui.ToolBarFactory
{
	private ChequeFrame2 frame;

    @Override
    protected final void populateToolBar(Messages messages, ActionListener actionListener)
	{
		new JButton();

		toolBar.setFloatable(true);
		toolBar.setAlignmentX(0);
		// The commands "SAVE", "PRINT", "NEW", "PREV" and "NEXT" are the same strings
		// MenuBarBuilder sets on its File and Go to items, so a listener can handle a button and
		// its menu counterpart alike.
		ToolbarButton button = createButton(IconLoader.getIcon("images/save32.png"), context.getText("button.save"),
							  "SAVE", messages.getText("tip.saveCheque"), actionListener);
		toolBar.add(button);
		button = createButton(IconLoader.getIcon("images/chequeprint32.png"), context.getText("button.print"),
							  "PRINT", messages.getText("tip.printCheque2"), actionListener);
		toolBar.add(button);
		button = createButton(IconLoader.getIcon("images/chequenew32.png"), context.getText("button.new"),
							  "NEW", messages.getText("tip.newCheque"), actionListener);
		toolBar.add(button);
		button = createButton(IconLoader.getIcon("images/prev32.png"), context.getText("button.prev"),
							  "PREV", messages.getText("tip.backCheque"), actionListener);
		toolBar.add(button);
		button = createButton(IconLoader.getIcon("images/next32.png"), context.getText("button.next"),
							  "NEXT", messages.getText("tip.nextCheque"), actionListener);
		toolBar.add(button);
	}

    private ChequeToolBar2(ChequeFrame2 cheque)
    {
        frame = cheque;
    }

    /**
     * The byte argument is ignored; it only selects this overload.
     */
    ChequeToolBar2(ChequeFrame2 cheque, byte unused)
    {
        this(cheque);
    }
}
