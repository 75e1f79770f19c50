/*
 * Builds the two pieces BackupDialog3 lays out for its backups: a toolbar with download and remove
 * buttons, and a scrollable single-selection list of the entries passed in. The toolbar actions
 * and the list's selection listener all receive this panel, and through it share selectedIndex,
 * listItems and the dialog's result. refreshList resets that shared state after the list changes.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.ToolButton;

final class BackupListPanel extends JPanel
{
   JFrame frame;
   
   /**
    * -1 means no row is selected; refreshList restores it.
    */
   int selectedIndex;
   
   private ArrayList backups;
   
   /**
    * The list model. createListPane rebuilds it from backups, and refreshList shows its current
    * contents, so a change to listItems made after createListPane appears on refresh while backups
    * is not read again.
    */
   Vector listItems;
   
   final JList backupList = new JList();
   
   BackupDialog3 dialog;

   BackupListPanel(BackupDialog3 d, JFrame f, ArrayList b)
   {
      super();
      
      dialog = d;
      
      selectedIndex = -1;
      
      listItems = new Vector();
      
      this.frame = f;
      
      this.backups = b;
   
   }
   
   //button panel
   
   final JPanel createButtonPanel(boolean includeTop)
   {
      JPanel justifyPanel = new JPanel();
      
      justifyPanel.setLayout(new BoxLayout(justifyPanel, BoxLayout.PAGE_AXIS));
      
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
      
      DownloadListener downloadAction = new DownloadListener(this);
      
      buttonPanel.add(new ToolButton(IconLoader.loadIcon("images/download24.png"),dialog.settings.getString2("backupFrame.downloadGoogle"), downloadAction, false));
      
      RemoveBackupAction removeAction = new RemoveBackupAction(this);
      
      buttonPanel.add(new ToolButton(IconLoader.loadIcon("images/delete24.png"),dialog.settings.getString2("backupFrame.removeSelectedBackup"), removeAction, false));

      justifyPanel.add(buttonPanel);
     
      return justifyPanel;
      
   }
   
   //backup list
   
   final FastScrollPane createListPane()
   {
      listItems = new Vector();
      
      listItems.addAll(backups);
      
      DataTipManager.get().register(backupList);
      
      backupList.setListData(listItems);
      
      // A fixed cell width of 300 lets the list skip measuring each entry, and it fits inside the
      // 350-pixel-wide scroll pane.
      backupList.setFixedCellWidth(300);

      backupList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
      backupList.addListSelectionListener(new BackupSelectionListener(this));
            
      FastScrollPane scrollPane = new FastScrollPane(backupList);
      
      scrollPane.setPreferredSize(new Dimension(350,400));
      
      return scrollPane;
   }
   
   //refresh backup list
   
   final void refreshList()
   {
       backupList.setListData(listItems);
       
       // The selection is cleared together with the dialog's result, so a select-mode confirm is
       // refused until the user picks again.
       selectedIndex = -1;
       
       dialog.result = null;
       
       this.revalidate();
       
       this.repaint();
             
   }
    
}
