/*
 * Shows, in a modal resizable dialog, the log entries recorded for one issue template. The
 * constructor only stores the owner, messages and issue id and binds Escape. display must then be
 * called: it builds a note panel and the table, sizes the dialog and shows it. createTable loads
 * the entries and an account map over one connection and hands both to IssueLogTableModel, which
 * turns each entry into a row.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

import com.garsazo.cheque.dao.IssueTemplateLogDao;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRowRenderer;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class ScheduleLogDialog extends JDialog {
   private JFrame owner;
   private long issueId;
   private JTable                  logTable;
   private IssueLogTableModel      model;
   private Messages                messages;
   /**
    * Starts as an empty list so the table model still gets a list when loading fails.
    */
   private ArrayList    entries;

   public ScheduleLogDialog( JFrame owner, Messages messages, long issueId ) {
      super( owner, "", true );
      // Escape closes the dialog while focus is anywhere inside it.
      JRootPane rootPane;
      rootPane = this.getRootPane();
      rootPane.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "escape" );
      rootPane.getActionMap().put( "escape", new CloseDialogAction2( this ) );
      this.entries = new ArrayList();
      this.owner = owner;
      this.messages = messages;
      this.issueId = issueId;
   }

   public final void display() {
      this.setTitle( this.messages.getString( "issueTemplateFrame.scheduleLog" ) );
      Container content = this.getContentPane();
      // The note comes from a fresh Messages instance; when its text is blank, the key itself is
      // shown instead.
      String resKey = "issueTemplateFrame.logAutoClean";
      Messages noteMessages = new Messages();
      JPanel notePanel = new JPanel( new FlowLayout( FlowLayout.LEADING, 0, 0 ) );
      String note;
      if ( ( note = noteMessages.getString( resKey ) ).trim().length() == 0 ) {
         note = resKey;
      }

      JLabel noteLabel;
      // The label uses HTML so that newlines in the message, turned into br tags, show as separate
      // lines.
      noteLabel = new JLabel( "<html>" + ChequeUtils.replaceAll2( note, "\n", "<br>" ) + "</html>" );
      noteLabel.setBackground( notePanel.getBackground() );
      notePanel.add( noteLabel );
      content.add( NoteHelper.wrap( notePanel ), "North" );
      this.getContentPane().add( this.createTable(), "Center" );
      this.pack();
      // The packed size is widened by 400 pixels and clamped to the screen less 20 wide and 30
      // high; a 500-pixel packed width on an 800-pixel screen gives 900, cut to 780.
      int width = this.getWidth() + 400;
      int height = this.getHeight();
      if ( width > Toolkit.getDefaultToolkit().getScreenSize().width - 20 ) {
         width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      }

      if ( height > Toolkit.getDefaultToolkit().getScreenSize().height - 30 ) {
         height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      }

      this.setBounds( 0, 0, width, height );
      this.setResizable( true );
      // setLocationRelativeTo runs last and sets the final position over the owner, replacing both
      // the origin from setBounds and this centring.
      this.setLocation( this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2 );
      this.setLocationRelativeTo( this.owner );
      this.setVisible( true );
   }

   private FastScrollPane createTable() {
      HashMap accountMap = new HashMap();

      Connection conn = null;
      // Both reads share one connection, closed in finally. If findByIssueId throws an
      // AppException, nothing is loaded and the table is empty; if only mapById throws one, the
      // rows remain but the cheque book column shows the model's ------ fallback.
      try {
         conn = DatabaseManager.getConnection();
            this.entries = new IssueTemplateLogDao().findByIssueId( conn, this.issueId );
         accountMap = Account.mapById( conn );
      }
      catch ( AppException e ) {
         e.printStackTrace();
      }
      finally {
         if ( conn != null ) {
            try {
               conn.close();
            }
            catch ( SQLException e ) {
               e.printStackTrace();
            }
         }
      }

      this.model = new IssueLogTableModel( this.messages, this.entries, accountMap );
      this.logTable = new LogTable( this, 0, 4 );
      // With auto-create on, setModel rebuilds the columns from the model's four named columns,
      // replacing the ones the table was constructed with.
      this.logTable.setAutoCreateColumnsFromModel( true );
      this.logTable.setModel( this.model );
      this.logTable.getTableHeader().setReorderingAllowed( false );
      this.logTable.setShowGrid( false );
      this.logTable.setRowHeight( ChequeUtils.scaleToScreen( 20 ) );
      DataTipManager.get().register( this.logTable );
      // Only the status column is centred.
      int[] alignments = new int[]{ SwingConstants.LEFT, SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.LEFT };
      ChequeRowRenderer renderer = new ChequeRowRenderer( alignments, false );
      this.logTable.setDefaultRenderer( Object.class, renderer );
      TableColumnModel columnModel = this.logTable.getColumnModel();

      // sizeWidthToFit sizes each column to its header cell, not to the cell data.
      for ( int i = 0; i < columnModel.getColumnCount(); ++i ) {
         columnModel.getColumn( i ).sizeWidthToFit();
      }

      FastScrollPane scrollPane;
      scrollPane = new FastScrollPane();
      scrollPane.getViewport().add( this.logTable );
      return scrollPane;
   }


}
