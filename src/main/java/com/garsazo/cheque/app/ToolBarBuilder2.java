/*
 * Fills the cheque editor's toolbar with the save, print, duplex print, new, previous and next
 * buttons, then a help button. Each button is built by createButton from an icon, two message
 * strings, an action command such as "SAVE" or "PREV", and the shared toolBarListener. That
 * listener tells the buttons apart by their command string. Save stays hidden and New is left out
 * unless LockLayerFactory reports the unlocked state.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

final class ToolBarBuilder2 extends ToolBarBase {

  
    @Override
    protected final void populateToolBar(Messages bundle, ActionListener toolBarListener) {
        JButton button;
        button = new JButton();
        // Floatable lets the user drag the toolbar out into its own window.
        toolBar.setFloatable(true);
        toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

        ToolButton2 icon;
        icon = createButton(IconLoader.loadIcon("images/save32.png"), context.getString2("tip2.save"), "SAVE",
            bundle.getString2("button.save"), toolBarListener);
        // The save button is always added but is visible only when unlocked, so it still takes a
        // slot in the toolbar.
        icon.setVisible(LockLayerFactory.isUnlocked());
        toolBar.add(icon);

        icon = createButton(IconLoader.loadIcon("images/print32.png"), context.getString2("button.print"), "PRINT",
                bundle.getString2("tip2.printCheque"), toolBarListener);
        toolBar.add(icon);
        
        toolBar.addSeparator();

        icon = createButton(IconLoader.loadIcon("images/printDuplex32.png"), context.getString2("button.printDuplex"), "PRINT_DUPLEX",
                bundle.getString2("tip2.printDuplex"), toolBarListener);
        toolBar.add(icon);
        
        toolBar.addSeparator();
        
        // Unlike save, the new cheque button and its separator are not added at all when locked.
        if (LockLayerFactory.isUnlocked()) {
            //Add the new cheque button.
            icon = createButton(IconLoader.loadIcon("images/newCheque32.png"),context.getString2("tip2.newCheque"),
                    "NEW", bundle.getString2("button.new"), toolBarListener);
            icon.setVisible(LockLayerFactory.isUnlocked());
            toolBar.add(icon);
            toolBar.addSeparator();
        }

        //Add the back button.
        icon = createButton(IconLoader.loadIcon("images/prev32.png"),context.getString2("tip2.prevCheque"),
                    "PREV", bundle.getString2("tip.backCheque"), toolBarListener);
        toolBar.add(icon);

        //Add the next button.
        icon = createButton(IconLoader.loadIcon("images/next32.png"),context.getString2("tip2.nextCheque"),
                "NEXT", bundle.getString2("tip.nextCheque"), toolBarListener);
        toolBar.add(icon);

        // The glue takes up the spare width, pushing the help button to the right edge of the
        // toolbar.
        toolBar.add(Box.createHorizontalGlue());

        //Help Button
        toolBar.add(NoteHelper.createHelpButton(
            bundle,
            "https://www.software-vendor.example/chequesystem/support/kb/create-cheque/",
            "https://www.software-vendor.example/chequesystem/support/chi/%e5%bb%ba%e7%ab%8b%e6%94%af%e7%a5%a8/",
            "https://www.software-vendor.example/chequesystem/support/s_chi/%e5%bb%ba%e7%ab%8b%e6%94%af%e7%a5%a8/",
            true));
        
        // Leaves a 5-pixel gap between the help button and the right edge.
        toolBar.add(Box.createHorizontalStrut(5));
        
        
    }    
    
    ToolBarBuilder2(ChequeEditor app) {
    }

}
