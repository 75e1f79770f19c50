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

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;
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

/**
 * Modal dialog listing the log entries of one issue template, with a note on automatic log cleanup
 * above the table.
 */
public final class ScheduleLogDialog extends JDialog {
   private JFrame owner;
   private long issueId;
   private JTable                  logTable;
   private IssueLogTableModel      model;
   private Messages                messages;
   private ArrayList    entries;

   public ScheduleLogDialog( JFrame __owner, Messages __messages, long __issueId ) {
      super( __owner, "", true );
      // Escape closes the dialog while focus is anywhere inside it; input map 1 is
      // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT.
      JRootPane __rootPane;
      ( __rootPane = this.getRootPane() ).getInputMap( 1 ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "escape" );
      __rootPane.getActionMap().put( "escape", new CloseDialogAction2( this ) );
      this.entries = new ArrayList();
      this.owner = __owner;
      this.messages = __messages;
      this.issueId = __issueId;
   }

   public final void display() {
      this.setTitle( this.messages.getString( "issueTemplateFrame.scheduleLog" ) );
      Container __c = this.getContentPane();
      String __resKey = "issueTemplateFrame.logAutoClean";
      Messages __localMessages = new Messages();
      // FlowLayout alignment 3 is LEADING.
      JPanel __panel = new JPanel( new FlowLayout( 3, 0, 0 ) );
      String __translation;
      // A blank translation falls back to the key itself, so the note label is never empty.
      if ( ( __translation = __localMessages.getString( __resKey ) ).trim().length() == 0 ) {
         __translation = __resKey;
      }

      // Wrapped in HTML so each newline in the translation becomes a line break in the label.
      JLabel __comp;
      ( __comp = new JLabel( (new StringBuilder( "<html>" )).append( ChequeUtils.replaceAll2( __translation, "\n", "<br>" ) ).append( "</html>" ).toString() ) ).setBackground( __panel.getBackground() );
      __panel.add( __comp );
      __c.add( NoteHelper.wrap( __panel ), "North" );
      this.getContentPane().add( this.createTable(), "Center" );
      this.pack();
      // Widens the packed size by 400 px, then clamps to the screen: on a 1280 px screen a 1000 px
      // dialog becomes 1400, then 1260.
      int __w = this.getWidth() + 400;
      int __h = this.getHeight();
      if ( __w > Toolkit.getDefaultToolkit().getScreenSize().width - 20 ) {
         __w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
      }

      if ( __h > Toolkit.getDefaultToolkit().getScreenSize().height - 30 ) {
         __h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
      }

      this.setBounds( 0, 0, __w, __h );
      this.setResizable( true );
      this.setLocation( this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2 );
      this.setLocationRelativeTo( this.owner );
      this.setVisible( true );
   }

   /**
    * On a load error the trace is printed and the table uses what was loaded, an empty list and
    * map if nothing was.
    */
   private FastScrollPane createTable() {
      HashMap __accountMap = new HashMap();

      Connection __conn = null;
      try {
         __conn = DatabaseManager.getConnection();
         long __issueId = this.issueId;
         IssueTemplateLogDao __objectAdapter;
         this.entries = (__objectAdapter = new IssueTemplateLogDao()).findByIssueId( __conn, __issueId );
         __accountMap = Account.mapById( __conn );
      }
      catch ( AppException __e ) {
         __e.printStackTrace();
      }
      finally {
         if ( __conn != null ) {
            try {
               __conn.close();
            }
            catch ( SQLException __e ) {
               __e.printStackTrace();
            }
         }
      }

      this.model = new IssueLogTableModel( this.messages, this.entries, __accountMap );
      this.logTable = new LogTable( this, 0, 4 );
      // Must be on before setModel so the columns are rebuilt from the model's four headers.
      this.logTable.setAutoCreateColumnsFromModel( true );
      this.logTable.setModel( this.model );
      this.logTable.getTableHeader().setReorderingAllowed( false );
      this.logTable.setShowGrid( false );
      this.logTable.setRowHeight( ChequeUtils.scaleToScreen( 20 ) );
      DataTipManager.get().register( this.logTable );
      // Per-column alignment in SwingConstants: 2 is LEFT, 0 is CENTER, so only the status column
      // is centred.
      int[] __alignments = new int[]{ 2, 2, 0, 2 };
      ChequeRowRenderer __renderer = new ChequeRowRenderer( __alignments, false );
      this.logTable.setDefaultRenderer( Object.class, __renderer );
      TableColumnModel __columnModel = this.logTable.getColumnModel();

      // Each column starts at the width of its header cell.
      for ( int __i = 0; __i < __columnModel.getColumnCount(); ++__i ) {
         TableColumn __column;
         (__column = __columnModel.getColumn( __i )).sizeWidthToFit();
      }

      FastScrollPane __scrollPane;
      ( __scrollPane = new FastScrollPane() ).getViewport().add( this.logTable );
      return __scrollPane;
   }


}
