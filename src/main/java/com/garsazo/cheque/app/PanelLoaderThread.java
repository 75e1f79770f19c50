/*
 * Loads dashboard data for one account and date range on a background thread, then swaps the
 * finished dashboard into a panel. The wait cursor and the panel rebuild both go through
 * invokeLater, so Swing components are changed on the event thread while loadCheques runs on this
 * thread.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.ChequeDashboard;

final class PanelLoaderThread extends Thread
{
   /**
    * Creates the loader thread.
    * 
    * @param book
    *           account from which to load the data
    * @param panel
    *           panel into which to load the data
    * @param mainTitle
    *           report title
    * @param subTitle
    *           report subtitle
    */
   PanelLoaderThread(MainFrame frame, Account book, String fromDate, String toDate, JPanel panel, String mainTitle, String subTitle)
   {
      super();
      this.frame = frame;
      this.book = book;
      this.fromDate = fromDate;
      this.toDate = toDate;
      this.panel = panel;
      this.subtitle = subTitle;
      this.title = mainTitle;
   }


   @Override
   public final void run()
   {
      SwingUtilities.invokeLater(() -> this.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)));
      ChequeDashboard dashboard = new ChequeDashboard(this.frame, this.frame.strings, this.book, this.fromDate, this.toDate);
      // Runs on this thread, so the panel keeps its old content until the queued update below
      // replaces it.
      dashboard.loadCheques();

      SwingUtilities.invokeLater(() -> {
         // Clearing first leaves only the new dashboard in the panel. Validating and repainting
         // the frame lays it out and draws it, and the cursor then returns to default.
         this.panel.removeAll();
         this.panel.add(dashboard.buildPanel(this.title, this.subtitle, this.book));
         this.frame.validate();
         this.frame.repaint();
         this.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      });
   }


   private final Account book;
   private final String fromDate;
   private final String toDate;
   private final JPanel panel;
   private final String subtitle;
   private MainFrame frame;
   private final String title;
}
