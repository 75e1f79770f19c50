/*
 * Fills the inherited toolbar with document buttons whose action commands all go to one listener,
 * and varies the set by document type. Every type gets save, preview and print. "pav" also gets
 * print-address, mail, a separator and previous/next buttons, while every other type gets the
 * password button. populateToolBar reads the type when it runs, so only buttons built after
 * setDocumentType reflect it.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarFactory;
import com.garsazo.cheque.ui.ToolbarButton;
import java.awt.Component;
import java.awt.event.ActionListener;

public final class DocumentToolBar extends ToolBarFactory
  {
    /**
     * Empty by default, which selects the non-"pav" button set.
     */
    private String documentType = "";
    
    @Override
    protected final void populateToolBar(Messages bundle, ActionListener listener)
      {
        this.toolBar.setFloatable(true);
        this.toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        //USING TOOLBARBUTTON
        ToolbarButton button = createButton(IconLoader.getIcon("images/save32.png"),
                              context.getText("button.save"), "SAVE", bundle.getText("button.save"), listener);
        this.toolBar.add(button);
        
        button = createButton(IconLoader.getIcon("images/preview32.png"),
                              context.getText("button.preview"), "PREVIEW", bundle.getText("button.preview"), listener);
        this.toolBar.add(button);
        
        button = createButton(IconLoader.getIcon("images/chequeprint32.png"),
                              context.getText("button.print"), "PRINT", bundle.getText("button.print"), listener);
        this.toolBar.add(button);
        
        // The check ignores case, so "PAV" and "pav" get the same buttons.
        if (documentType.equalsIgnoreCase("pav"))
          {
            button = createButton(IconLoader.getIcon("images/printAddress32.png"),
                                  context.getText("tip.printAddress"), "PRINT_ADDRESS", bundle.getText("tip.printAddress"), listener);
            this.toolBar.add(button);
            
            button = createButton(IconLoader.getIcon("images/mail32.png"),
                                  context.getText("tip.mail"), "MAIL", bundle.getText("button.mail"), listener);
            this.toolBar.add(button);
          }
        
        if (documentType.equalsIgnoreCase("pav"))
          {
            this.toolBar.addSeparator();
            button = createButton(IconLoader.getIcon("images/prev32.png"),
                                  context.getText("button.prev"), "PREV", bundle.getText("tip.backPV"), listener);
            this.toolBar.add(button);
            
            button = createButton(IconLoader.getIcon("images/next32.png"),
                                  context.getText("button.next"), "NEXT", bundle.getText("tip.nextPV"), listener);
            this.toolBar.add(button);
          }
        
        // The password button is left out only for "pav", matched ignoring case.
        if (!(documentType.equalsIgnoreCase("pav")))
          {
            button = createButton(IconLoader.getIcon("images/key32.png"),
                                  context.getText("tip.setPassword"), "PASSWORD", bundle.getText("button.password"), listener);
            this.toolBar.add(button);
          }
      }
    
    /**
     * Accepts any string, but a null would make populateToolBar throw on equalsIgnoreCase.
     */
    public final void setDocumentType(String type)
      {
        this.documentType = type;
      }
  }
