package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;

/**
 * Contains the toolbar functionality to be applied to an instance of the
 * {@link ChequeFrame} class.
 */
final class ToolBarBuilder extends ToolBarBase
{
    /**
     * Generate a set of buttons and the sundry decorations they appear on the
     * parent dialog's toolbar.
     *
     * @param captions The language bundle to be used for generating labels on
     *                 this toolbar.
     * @param listener The event handler for the buttons to be attached.
     */
    @Override
    protected final void buildButtons(Messages captions, ActionListener listener)
    {
    	JButton button = new JButton();
        this.toolBar.setFloatable(true);
        this.toolBar.setAlignmentX(0F);
        // The third argument comes from captions, while the visible text set afterwards comes from
        // this.messages.
        button = createButton(ImageLoader.loadIcon("images/save32.png"),
                "SAVE",
                captions.get("button.save"),
                listener);
        button.setText(this.messages.get("tip2.save"));
        // Save is always added but hidden when locked. New, by contrast, is added only when
        // unlocked, so setVisible at line 396 always receives true.
        button.setVisible(LockableLayer.isUnlocked());
        this.toolBar.add(button);
        button = createButton(ImageLoader.loadIcon("images/print32.png"),
                "PRINT",
                captions.get("tip2.printCheque"),
                listener);
        button.setText(this.messages.get("button.print"));
        this.toolBar.add(button);
        // Left to right the bar reads Save, Print, separator, Duplex, separator, then New and a
        // separator when unlocked, then Prev and Next.
        this.toolBar.addSeparator();
        button = createButton(ImageLoader.loadIcon("images/printDuplex32.png"),
                "PRINT_DUPLEX",
                captions.get("tip2.printDuplex"),
                listener);
        button.setText(this.messages.get("button.printDuplex"));
        this.toolBar.add(button);
        this.toolBar.addSeparator();
        if (LockableLayer.isUnlocked())
        {
            button = createButton(ImageLoader.loadIcon("images/newCheque32.png"),
                    "NEW",
                    captions.get("button.new"),
                    listener);
            button.setText(this.messages.get("tip2.newCheque"));
            button.setVisible(LockableLayer.isUnlocked());
            this.toolBar.add(button);
            this.toolBar.addSeparator();
        }
        button = createButton(ImageLoader.loadIcon("images/prev32.png"),
                "PREV",
                captions.get("tip.backCheque"),
                listener);
        button.setText(this.messages.get("tip2.prevCheque"));
        this.toolBar.add(button);
        button = createButton(ImageLoader.loadIcon("images/next32.png"),
                "NEXT",
                captions.get("tip.nextCheque"),
                listener);
        button.setText(this.messages.get("tip2.nextCheque"));
        this.toolBar.add(button);
    }

    /**
     * Creates the toolbar builder for the given cheque frame.
     */
    ToolBarBuilder(ChequeFrame t)
    {
        // The frame argument is not used. The toolbar and the messages come from ToolBarBase.
        super();
    }
}
