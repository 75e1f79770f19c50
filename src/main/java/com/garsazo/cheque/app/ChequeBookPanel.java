/*
 * Builds the panel that lists cheque books (Account objects) for an AccountListDialog: a toolbar
 * of action buttons above a scrollable list. The constructor only stores the owner, the frame and
 * the starting list. createToolBar and createListPanel then build the two parts, and reload later
 * refills the same listPanel from the database. bookList is the source list and items is the
 * Vector handed to the StyledList; both are filled together each time the list is shown. When
 * there are no books, a message panel takes the place of the list.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StyledList;
import com.garsazo.cheque.ui.ToolButton;

final class ChequeBookPanel extends JPanel {
   JFrame frame;
   Account[] books;
   int selectedIndex;
   /**
    * Raw list of Account objects. It must be non-null before createListPanel or reload iterates
    * it, and reload replaces it only when loading succeeds.
    */
   ArrayList bookList;
   private Vector items;
   final StyledList list = new StyledList();
   ActionListener editListener;
   /**
    * One container reused across reloads, so reload can swap its single scroll pane without
    * touching the rest of the panel.
    */
   private JPanel listPanel = new JPanel(new BorderLayout());
   
   AccountListDialog owner;

   /**
    * Each button gets its own listener built with this panel; only the edit listener is also kept
    * in a field. The owner and its messages must be set before this runs, since every label and
    * tooltip is read from them.
    */
   final JPanel createToolBar() {
      JPanel toolBar = new JPanel(new BorderLayout());
      JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
      ActionListener newListener = new AddEntryListener(this);
      leftPanel.add(new ToolButton(IconLoader.loadIcon("images/new24.png"), this.owner.messages.getString2("accountFrame.new"), newListener, true));
      this.editListener = new AddItemListener(this);
      rightPanel.add(new ToolButton(IconLoader.loadIcon("images/edit24.png"), this.owner.messages.getString2("tip.editChequeBook"), this.editListener, false));
      ActionListener deleteListener = new DeleteSelectedListener(this);
      rightPanel.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"), this.owner.messages.getString2("tip.removeChequeBook"), deleteListener, false));
      ActionListener copyListener = new DuplicateChequeListener(this);
      rightPanel.add(new ToolButton(IconLoader.loadIcon("images/copy24.png"), this.owner.messages.getString2("tip.copyChequeBook"), copyListener, false));
      ActionListener upListener = new MoveTemplateUpListener(this);
      rightPanel.add(new ToolButton(IconLoader.loadIcon("images/up24.png"), this.owner.messages.getString2("tip.upChequeBook"), upListener, false));
      ActionListener downListener = new ShiftRowsListener(this);
      rightPanel.add(new ToolButton(IconLoader.loadIcon("images/down24.png"), this.owner.messages.getString2("tip.downChequeBook"), downListener, false));
      toolBar.add(leftPanel, "West");
      toolBar.add(rightPanel, "East");
      return toolBar;
   }

   /**
    * Meant to run once: each call adds another selection listener, another mouse listener and
    * another data-tip registration to the shared list, whereas reload only refills it.
    */
   final JPanel createListPanel() {
      this.items = new Vector();
      Iterator iterator = this.bookList.iterator();

      while(iterator.hasNext()) {
         Account account = (Account)iterator.next();
         this.items.add(account);
      }

      DataTipManager.get().register(this.list);
      this.list.setListData(this.items);
      this.list.setFixedCellWidth(300);
      this.list.addListSelectionListener(new PanelSelectionListener(this));
      this.list.addMouseListener(new WorkspaceListMouseAdapter(this));
      FastScrollPane scrollPane;
      // With zero books the list itself is not shown; the scroll pane wraps a message panel
      // instead. Both branches use the same 500 by 400 preferred size so the layout keeps its
      // size.
      if (this.items.size() == 0) {
         scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("accountFrame.emptyList")));
         scrollPane.setPreferredSize(new Dimension(500, 400));
         this.listPanel.add(scrollPane);
      } else {
         scrollPane = new FastScrollPane(this.list);
         scrollPane.setPreferredSize(new Dimension(500, 400));
         this.listPanel.add(scrollPane);
      }

      return this.listPanel;
   }

   final void reload() {
      // Clearing listPanel first drops the previous scroll pane, so exactly one is added below.
      this.listPanel.removeAll();
      this.items.clear();
      this.books = new Account[0];

      try (Connection connection = DatabaseManager.getConnection()) {
         this.bookList = Account.loadAll(connection);
      } catch (SQLException sqlException) {
         // the previous list is kept when loading fails
      } catch (AppException appException) {
      }

      // Runs even after a failed load, refilling items from whichever bookList is current.
      Iterator iterator = this.bookList.iterator();

      while(iterator.hasNext()) {
         Account account = (Account)iterator.next();
         this.items.add(account);
      }

      this.list.setListData(this.items);
      FastScrollPane scrollPane;
      if (this.items.size() == 0) {
         scrollPane = new FastScrollPane(NoteHelper.createMessagePanel(this.owner.messages.getString2("accountFrame.emptyList")));
         scrollPane.setPreferredSize(new Dimension(500, 400));
         this.listPanel.add(scrollPane);
      } else {
         scrollPane = new FastScrollPane(this.list);
         scrollPane.setPreferredSize(new Dimension(500, 400));
         this.listPanel.add(scrollPane);
      }
      
      // Components were swapped after the panel was shown, so layout and painting must be redone
      // for the change to appear.
      this.listPanel.revalidate();
      this.listPanel.repaint();
      this.revalidate();
      this.repaint();
   }

   /**
    * selectedIndex starts at -1. The passed list is stored by reference, and it replaces the empty
    * ArrayList created just before.
    */
   ChequeBookPanel(AccountListDialog owner, JFrame frame, ArrayList books) {
      this.owner = owner;
      this.selectedIndex = -1;
      this.bookList = new ArrayList();
      this.items = new Vector();
      this.frame = frame;
      this.bookList = books;
   }
}
