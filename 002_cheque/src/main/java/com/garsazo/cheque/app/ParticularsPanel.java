/*
 * Builds the particulars list view with add, edit and delete buttons and keeps it in step with the
 * database. The panel holds the list of particulars, its JList and the index of the current
 * selection. The listener and action classes receive the panel itself and read or write these
 * package-visible fields directly. createButtonPanel and createListPane build the two halves, and
 * reload refetches everything through Particulars.loadAll after an add, edit or delete. An empty
 * list is shown as one blank string row, which the listeners skip by checking that particulars is
 * non-empty.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.report.Particulars;

final class ParticularsPanel extends JPanel
{
   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   final JList particularsList = new JList();
   ParticularsListDialog parent;
   JFrame frame;
   /**
    * Index of the selected row, -1 until a row is chosen. It is set by
    * ParticularsSelectionListener and TypeAheadKeyListener and read by the delete and type-ahead
    * code.
    */
   int selectedIndex;
   /**
    * Particulars shown in the list; the constructor takes the caller's list and reload replaces it
    * with a freshly loaded one.
    */
   ArrayList particulars = new ArrayList();
   /**
    * Rows handed to the JList: the particulars themselves, or a single empty string when there are
    * none.
    */
   private Vector listData = new Vector();
   JButton editButton;

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   ParticularsPanel(ParticularsListDialog parent, JFrame frame, ArrayList particulars)
   {
      this.parent = parent;
      selectedIndex = -1;

      this.frame = frame;
      this.particulars = particulars;
      // Held in a field because ParticularsMouseListener clicks it on a double-click outside
      // picker mode.
      editButton = new JButton(ImageLoader.loadIcon("images/edit24.png"));
   }

   // //////////////////////////////////////////////////////////////
   // Methods
   // //////////////////////////////////////////////////////////////
   final JPanel createButtonPanel()
   {
      JPanel buttonPanel = new JPanel();
      // The label sits above a right-aligned row holding the add, edit and delete buttons, in that
      // order.
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));

      String key = "textMesg.particulars";

      buttonPanel.add(ChequeColors.createLabel(key, (String[]) null));

      JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
      JButton button = new JButton(ImageLoader.loadIcon("images/new24.png"));
      button.setToolTipText(parent.messages.getString("tip.addParticulars"));
      button.setSize(30, 30);
      button.setMargin(new Insets(3, 3, 3, 3));

      button.addActionListener(new AddParticularsListener(this));
      panel.add(button);

      editButton.setToolTipText(parent.messages.getString("tip.editParticulars"));
      editButton.setSize(30, 30);
      editButton.setMargin(new Insets(3, 3, 3, 3));
      editButton.addActionListener(new EditParticularsListener(this));
      panel.add(editButton);

      button = new JButton(ImageLoader.loadIcon("images/delete24.png"));
      button.setToolTipText(parent.messages.getString("tip.removeParticulars"));
      button.setSize(30, 30);
      button.setMargin(new Insets(3, 3, 3, 3));
      button.addActionListener(new DeleteParticularsListener(this));
      panel.add(button);

      buttonPanel.add(panel);

      return buttonPanel;
   }

   final FastScrollPane createListPane()
   {
      // Builds a fresh row vector from particulars; reload later clears and refills this same
      // vector.
      listData = new Vector();
      Iterator iterate = particulars.iterator();
      while (iterate.hasNext())
      {
         listData.add(iterate.next());
      }

      // If empty list then add blank list item
      if (particulars.size() == 0)
      {
         listData.add("");
      }

      DataTipManager.get().register(particularsList);

      particularsList.setListData(listData);
      particularsList.setFixedCellWidth(300);

      // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Enter reach EnterKeyAction while the list or
      // anything inside it has focus.
      particularsList.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
      particularsList.getActionMap().put("Enter", new EnterKeyAction(this));

      // Remove default key events and replace with "type-ahead" key events
      KeyListener[] listener = particularsList.getKeyListeners();
      for (int i = 0; i < listener.length; i++)
         particularsList.removeKeyListener(listener[i]);
      particularsList.addKeyListener(new TypeAheadKeyListener(this, particularsList));

      // If "pick" mode then changed selection mode to single list selection
      if (parent.pickerMode)
         particularsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Register selection listener
      particularsList.addListSelectionListener(new ParticularsSelectionListener(this));

      // Register mouse listener when clicking on object of this list is detected
      particularsList.addMouseListener(new ParticularsMouseListener(this));

      FastScrollPane pane =  new FastScrollPane(particularsList);
      pane.setPreferredSize(new Dimension(350, 400));

      return pane;
   }

   final void reload()
   {
      // Rows are rebuilt from scratch, so after this method the view matches whatever particulars
      // then holds.
      listData.clear();

      Connection con = null;
      try
      {
         con = ConnectionFactory.getConnection();
         // If opening the connection or loading fails, the exception is swallowed and the previous
         // particulars list is shown again.
         particulars = Particulars.loadAll(con);
      }
      catch (ChequeException e)
      {
      }
      catch (SQLException e)
      {
      }
      finally
      {
         if (con != null)
         {
            try
            {
               con.close();
            }
            catch (SQLException e)
            {
            }
         }
      }

      Iterator iterate = particulars.iterator();
      while (iterate.hasNext())
      {
         listData.add(iterate.next());
      }

      // If empty list then add blank list item
      if (particulars.size() == 0)
      {
         listData.add("");
      }

      particularsList.setListData(listData);
      revalidate();
      repaint();
   }
}
