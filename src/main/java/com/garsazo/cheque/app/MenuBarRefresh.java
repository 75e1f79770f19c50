package com.garsazo.cheque.app;

/**
   Opens the order page for the menu bar entry.
*/
final class MenuBarRefresh implements Runnable {

   /**
    * The dispatcher is ignored; run needs only LicenseManager.
    */
   MenuBarRefresh(CommandDispatcher2 base) {
   }
   
   @Override
   public final void run() {
      LicenseManager.openOrderPage("menu-bar");
   }
   
}
