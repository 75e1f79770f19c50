/*
 * Builds the dashboard toolbar. A large bold title with an icon sits on the left, glue follows,
 * and a combo box of accounts sits at the bottom right. Accounts are read from the database via
 * DatabaseManager and narrowed by Account.filterUnlocked. The entry whose id equals the frame's
 * dashboardAccountId is preselected before ItemSelectionListener2 is attached.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;

final class DashboardToolBar extends ToolBarBase
{
   /**
    * Creates the toolbar.
    * 
    * @param frame
    *           program's main window
    */
   DashboardToolBar(MainFrame frame)
   {
      super();
      this.frame = frame;
   }


   @Override
   protected final void populateToolBar(Messages context, ActionListener handler)
   {
      this.toolBar.setFloatable(true);
      this.toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

      JLabel title = new JLabel(context.getString2("dashboard.dashboard"));
      // The base size of 24 is passed through ChequeUtils.scaleToScreen, so the title grows on
      // high-resolution screens.
      title.setFont(new Font(this.context.getFontName(), Font.BOLD, ChequeUtils.scaleToScreen(24)));
      title.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
      title.setIcon(IconLoader.loadIcon("images/dashboard32.png"));

      this.toolBar.setPreferredSize(new Dimension(66, 66));
      this.toolBar.add(title);
      this.toolBar.add(Box.createHorizontalGlue());

      ArrayList<Account> allBooks = new ArrayList<Account>();

      try
      {
         // populate the list of accounts
         Connection conn = DatabaseManager.getConnection();
         try
         {
            // If loading throws, allBooks keeps its last assignment. It stays empty when the
            // connection or loadAllChecked fails.
            allBooks = Account.loadAllChecked(conn);
            allBooks = Account.filterUnlocked(allBooks);
         }
         finally
         {
            // Closing in finally releases the connection even when loading throws.
            conn.close();
         }
      }
      catch(AppException e)
      {
      }
      catch(SQLException e)
      {
      }

      // Both exception types are ignored above, so after a failure this vector, and with it the
      // combo box, may be empty without any message.
      Vector<Account> filteredAccounts = new Vector<Account>(allBooks);

      // add all available accounts into a combo box that will function as a selection list
      JComboBox accountBox = new JComboBox(filteredAccounts);

      // preselect the dashboard's account
      for(int i = 0; i < filteredAccounts.size(); i++)
      {
         Account book = filteredAccounts.get(i);
         // Ids are compared with ==. If no account matches, no index is set here and the combo box
         // keeps its default selection.
         if(book.getId() == this.frame.dashboardAccountId)
         {
            accountBox.setSelectedIndex(i);
            break;
         }
      }

      // prepare combo box
      ItemListener accountBoxHandler = new ItemSelectionListener2(this, accountBox);
      // The listener is attached only after preselection, so setting the initial index does not
      // trigger it.
      accountBox.addItemListener(accountBoxHandler);

      Font signature = accountBox.getFont();
      // Example: a 12-point combo font becomes bold 15-point.
      accountBox.setFont(new Font(signature.getName(), Font.BOLD, signature.getSize() + 3));
      accountBox.setBorder(new EmptyBorder(5, 10, 5, 10));
      // Not focusable, so clicking the box does not take keyboard focus from other components.
      accountBox.setFocusable(false);

      JPanel accountPaneWrapper = new JPanel(new BorderLayout());
      JPanel accountPane = new JPanel(new FlowLayout(FlowLayout.TRAILING));
      accountPane.add(accountBox);
      // Placing the panel at SOUTH of the wrapper drops the combo box to the bar's bottom edge,
      // and the trailing FlowLayout right-aligns it.
      accountPaneWrapper.add(accountPane, BorderLayout.SOUTH);
      this.toolBar.add(accountPaneWrapper);
   }


   final MainFrame frame;
}
