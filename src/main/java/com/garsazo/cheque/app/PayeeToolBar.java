/*
 * Builds the payee toolbar by overriding the ToolBarBase hook. It adds these buttons, grouped by
 * separators: new, edit or view, delete, print address, print all addresses, import, export and
 * category. Every button uses the handler passed in, and export also gets a
 * PrimaryMenuMouseListener. Unlike the cheque toolbar, no button is disabled here; the lock state
 * from LockLayerFactory only hides buttons and picks the edit button's labels.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

final class PayeeToolBar extends ToolBarBase
{
   /**
    * Creates the toolbar.
    * 
    * @param frame
    *           program's main window
    */
   PayeeToolBar(MainFrame frame)
   {
      super();
      this.frame = frame;
   }


   @Override
   protected final void populateToolBar(Messages context, ActionListener handler)
   {

      this.toolBar.setFloatable(true);
      this.toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

      // new button
      ToolButton2 button = this
            .createButton(IconLoader.loadIcon("images/newPayee32.png"), this.context.getString2("tip2.newPayee"), "NEW_CUSTOMER", context.getString2(
                  "tip.addPayee"), handler);
      // While locked, the buttons that change payees (new, delete, import, category) are hidden.
      // Edit, both print buttons and export stay visible.
      button.setVisible(LockLayerFactory.isUnlocked());
      this.toolBar.add(button);

      this.toolBar.addSeparator();

      // edit button
      button = this.createButton(IconLoader.loadIcon("images/editPayee32.png"), this.context.getString2("tip2.editPayee"), "EDIT_CUSTOMER", context
            .getString2("tip.editPayee"), handler);
      // When locked, a button with view labels but the same EDIT_CUSTOMER command replaces the
      // edit button before it is added.
      if(LockLayerFactory.isLocked())
      {
         button = this.createButton(IconLoader.loadIcon("images/editPayee32.png"), this.context.getString2("tip2.viewPayee"), "EDIT_CUSTOMER", context
               .getString2("tip.viewPayee"), handler);
      }
      this.toolBar.add(button);

      // delete button
      button = this.createButton(IconLoader.loadIcon("images/deletePayee32.png"), this.context.getString2("tip2.deletePayee"), "DELETE_CUSTOMER", context
            .getString2("tip.deletePayee"), handler);
      button.setVisible(LockLayerFactory.isUnlocked());
      this.toolBar.add(button);

      // print address button
      button = this.createButton(IconLoader.loadIcon("images/printAddress32.png"), this.context.getString2("tip.printAddress"), "PRINT_ADDRESS", context
            .getString2("tip.printAddress2"), handler);
      this.toolBar.add(button);

      // print all addresses button
      button = this.createButton(IconLoader.loadIcon("images/printAddress32.png"), this.context.getString2("tip.printAllAddress"), "PRINT_ALL_ADDRESS",
            context.getString2("tip.printAllAddress2"), handler);
      // Shares the print-address icon and differs only in command and labels, so the handler tells
      // the two apart by command.
      this.toolBar.add(button);

      this.toolBar.addSeparator();

      // import button
      button = this.createButton(IconLoader.loadIcon("images/importPayee32.png"), this.context.getString2("tip2.importPayee"), "IMPORT_CUSTOMER", context
            .getString2("tip.importPayee"), handler);
      button.setVisible(LockLayerFactory.isUnlocked());

      this.toolBar.add(button);

      // export button
      button = this.createButton(IconLoader.loadIcon("images/exportPayee32.png"), this.context.getString2("tip2.exportPayee"), "EXPORT_CUSTOMER", context
            .getString2("tip.exportPayee"), handler);
      // Export gets mouse events through a PrimaryMenuMouseListener built on the frame, in
      // addition to the shared action handler.
      button.addMouseListener(new PrimaryMenuMouseListener(this.frame));
      this.toolBar.add(button);

      this.toolBar.addSeparator();

      // payee category button
      button = this.createButton(IconLoader.loadIcon("images/payeeCategory32.png"), this.context.getString2("tip2.payeeCategory"), "CUSTOMER_CATEGORY",
            context.getString2("tip.payeeCategory"), handler);
      button.setVisible(LockLayerFactory.isUnlocked());

      this.toolBar.add(button);
   }

   private MainFrame frame;
}
