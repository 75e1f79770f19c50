package com.garsazo.cheque.app;

import java.awt.Cursor;

import com.garsazo.cheque.ui.ChequeUtils;

/**
   This task changes the background color of the cheque.
 */
final class ChangeColorTask2 implements Runnable {
   ChangeColorTask2(CommandDispatcher2 base, String actionEvent) {
      chequeApp = base;
      // The action command. The text after the "CHANGE_COLOR-" prefix is the color given to the
      // cheque.
      colorSpec = actionEvent;
   }

   /**
    * The menu bar is rebuilt after the color change so its color radio buttons match the new
    * background.
    */
   @Override
   public final void run() {
      // Busy cursor
      chequeApp.editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Strip the command prefix to get the color
      String bgColor = ChequeUtils.replaceFirst(colorSpec, "CHANGE_COLOR-",
            "");
      // Change background
      chequeApp.editor.cheque.setBackgroundColor(bgColor);
      // Release busy cursor
      chequeApp.editor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // Reset menubar color radio button
      chequeApp.editor.setJMenuBar(chequeApp.editor.menuBuilder.createMenuBar(chequeApp.resources, chequeApp.editor.menuState));
      // Render changes
      chequeApp.editor.showSelectedTab();
      // Validate before repaint so the new menu bar and tab are laid out when drawn.
      chequeApp.editor.validate();
      chequeApp.editor.repaint();
   }

   private final String colorSpec;
   private CommandDispatcher2 chequeApp;
}
