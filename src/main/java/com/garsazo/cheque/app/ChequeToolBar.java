/*
 * Builds the cheque-list toolbar by overriding the ToolBarBase hook. It adds a floatable row of
 * cheque buttons split by separators: new, edit or view, delete, print, import, batch create and
 * batch print. A right-aligned status label follows, and it is stored on the main frame. Every
 * button starts disabled, and the lock state from LockLayerFactory decides which buttons are shown
 * and how the edit button is labelled.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

final class ChequeToolBar extends ToolBarBase
{
   /**
    * Creates the toolbar.
    * 
    * @param frame
    *           program's main window
    */
   ChequeToolBar(MainFrame frame)
   {
      super();
      this.frame = frame;
   }


   @Override
   protected final void populateToolBar(Messages context, ActionListener handler)
   {
      this.toolBar.setFloatable(true);
      this.toolBar.setAlignmentX(0.0F);

      // The new-cheque button is wired to CreateChequeHintAction, which shows the
      // create-a-chequebook-first message, instead of the shared handler that the other buttons
      // use.
      ActionListener hintAction = new CreateChequeHintAction(this);

      // new cheque
      ToolButton2 button = this
            .createButton(IconLoader.loadIcon("images/newCheque32.png"), this.context.getString2("tip2.newCheque"), "NEW_CHEQUE_BLANK", context
                  .getString2("ccFrame.createChequeBookFirstMesg"), hintAction);
      // None of the buttons created here is enabled in this class.
      button.setEnabled(false);
      // While locked, the buttons that change data (new, delete, import, batch create) are hidden,
      // not just disabled. Edit, print and batch print stay visible.
      button.setVisible(LockLayerFactory.isUnlocked());
      this.toolBar.add(button);

      this.toolBar.addSeparator();

      // edit cheque
      button = this.createButton(IconLoader.loadIcon("images/editCheque32.png"), this.context.getString2("tip2.editCheque"), "VIEW_CHEQUE", context
            .getString2("tip.editCheque"), handler);
      button.setEnabled(false);
      // When locked, the edit button is replaced before it is added by one with view labels. It
      // keeps the same VIEW_CHEQUE command, so the handler sees no difference.
      if(LockLayerFactory.isLocked())
      {
         button = this.createButton(IconLoader.loadIcon("images/editCheque32.png"), this.context.getString2("tip2.viewCheque"), "VIEW_CHEQUE", context
               .getString2("tip.viewCheque"), handler);
         button.setEnabled(false);
      }
      this.toolBar.add(button);

      // delete cheque
      button = this.createButton(IconLoader.loadIcon("images/deleteCheque32.png"), this.context.getString2("tip2.deleteCheque"), "DELETE_CHEQUE", context
            .getString2("tip.deleteCheque"), handler);
      button.setVisible(LockLayerFactory.isUnlocked());
      button.setEnabled(false);
      this.toolBar.add(button);

      // print cheque
      button = this.createButton(IconLoader.loadIcon("images/print32.png"), this.context.getString2("tip2.print"), "PRINT_CHEQUE", context
            .getString2("tip.printCheque"), handler);
      button.setEnabled(false);
      this.toolBar.add(button);

      this.toolBar.addSeparator();

      // import cheque
      button = this.createButton(IconLoader.loadIcon("images/importCheque32.png"), this.context.getString2("tip2.importCheque"), "IMPORT_CHEQUE", context
            .getString2("tip.importCheque"), handler);
      button.setVisible(LockLayerFactory.isUnlocked());
      button.setEnabled(false);
      this.toolBar.add(button);

      this.toolBar.addSeparator();
      
      button = this.createButton(IconLoader.loadIcon("images/batchcreate32.png"), this.context.getString2("menu.batchCreateCheque"), "CHEQUE_FOR_GROUP", context
            .getString2("tip.batchCreateCheque"), handler);
      button.setVisible(LockLayerFactory.isUnlocked());
      button.setEnabled(false);
      this.toolBar.add(button);
      
      // batch print
      button = this.createButton(IconLoader.loadIcon("images/batchprint32.png"), this.context.getString2("menu.batchPrint"), "BATCH_PRINT", context
            .getString2("tip.batchPrintCheque"), handler);
      button.setEnabled(false);
      this.toolBar.add(button);

      // status label panel
      JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      // Creates the label the frame keeps as statusLabel and places it after the buttons in a
      // right-aligned panel. It starts with empty text.
      this.frame.statusLabel = new JLabel("");
      filterPanel.add(this.frame.statusLabel);
      this.toolBar.add(filterPanel);
   }


   /**
    * Package-visible so CreateChequeHintAction can use this frame as the owner of its message.
    */
   final MainFrame frame;
}
