/*
 * Modal dialog listing an account's deposits in a three-column table, with a year combo box and an
 * export button above it and a close button below. buildTable loads the deposits for accountId
 * with fromDate and toDate through Deposit.loadDeposits and puts a freshly made table in a new
 * scroll pane. Fields such as fromDate, toDate, yearFilter, deposits and tableScroll are
 * package-private and reachable from the listener classes, each of which receives this dialog.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.garsazo.cheque.report.Deposit;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.StripedCellRenderer2;

public final class DepositListDialog extends JDialog {

    // --- The parent JFrame ---
    JFrame parentFrame;

    // --- The Deposits table ---
    private JTable table;

    // --- The TableModel ---
    private DepositTableModel model;

    // --- The Messages class ---
    Messages bundle;

    // --- The account ID ---
    long accountId;

    // --- Decimal pattern for amounts ---
    private String decimalPattern;

    // --- The close button listener ---
    private ActionListener closeListener;

    // --- From store date ---
    Timestamp fromDate = null;

    // --- To store date ---
    Timestamp toDate = null;

    // --- Our list of Deposits ---
    ArrayList deposits = new ArrayList();

    // --- The year filter ---
    String yearFilter = "All";

    /**
     * Holds the scroll pane returned by the latest buildTable call.
     */
    FastScrollPane tableScroll;

    JPopupMenu exportMenu;

    ExportCommandListener exportMenuListener;

    public DepositListDialog(final JFrame parentFrame, final Messages bundle, final long accountId, final String decimalPattern) {

        super(parentFrame,"",true);

        final JRootPane root = this.getRootPane();
        final InputMap inMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
        final ActionMap map = root.getActionMap();
        // Escape pressed anywhere in the dialog runs DisposeAction2 through the root pane's
        // bindings.
        map.put("escape",new DisposeAction2(this));

        // A placeholder table; buildTable replaces it with a new one each time it runs.
        table = new ViewportFitTable(this,0,5);

        this.parentFrame = parentFrame;
        this.bundle = bundle;
        this.accountId = accountId;
        this.decimalPattern = decimalPattern;

        closeListener = new DisposeListener4(this);

        exportMenuListener = new ExportCommandListener(this);
        exportMenu = new JPopupMenu();
    }

    public final void showDialog()
    {
        setTitle(bundle.getString2("accountFrame.viewDeposit"));
        final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.add(new JLabel(bundle.getString2("reportFrame.year")));
        final Vector yearItems = new Vector();
        // The first entry is the localized show-all label, followed by every year from the current
        // one down to 2000, so with the current year at Y the list holds Y minus 1999 years plus
        // that label.
        yearItems.add(bundle.getString2("reportFrame.showAll"));
        int year;
        for (year = Calendar.getInstance().get(Calendar.YEAR); year >= 2000; year--)
            yearItems.add(String.valueOf(year));
        final JComboBox combo = new JComboBox(yearItems);
        combo.addItemListener(new YearFilterListener(this,combo));
        panel.add(combo);
        final JButton exportButton = new JButton(IconLoader.loadIcon("images/export16.png"));
        exportButton.setToolTipText(bundle.getString2("accountFrame.exportDeposit"));
        // The export button opens its popup through a mouse listener rather than an action
        // listener.
        exportButton.addMouseListener(new ExportPopupListener(this));
        panel.add(exportButton);
        getContentPane().add(panel, BorderLayout.NORTH);
        tableScroll = buildTable();
        getContentPane().add(tableScroll, BorderLayout.CENTER);
        final JButton closeButton = new JButton(bundle.getString2("button.close"));
        closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        closeButton.addActionListener(closeListener);
        getContentPane().add(NoteHelper.createButtonPanel(closeButton), BorderLayout.SOUTH);
        pack();
        this.setResizable(false);
        // setLocationRelativeTo runs last and decides the final position, centred over the parent.
        setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        setLocationRelativeTo(parentFrame);
        setVisible(true);
    }

    /**
     * Loads deposits for accountId and the current fromDate/toDate, then builds a new table inside
     * a new scroll pane. If loading fails, the error is shown and then the list held before the
     * call; at first that list is empty.
     */
    final FastScrollPane buildTable()
    {
        try
        {
            // The connection is closed in the finally block whether or not loading succeeds.
            final Connection conn = DatabaseManager.getConnection();
            try
            {
                deposits = Deposit.loadDeposits(conn,accountId,fromDate,toDate);
            }
            finally
            {
                conn.close();
            }
        }
        catch (final SQLException | AppException ex)
        {
            // The error text is shown over the parent frame and the table is still built.
            JOptionPane.showMessageDialog(parentFrame, ex.getMessage());
        }

        // The model keeps a reference to the deposits list, so both see the same rows.
        model = new DepositTableModel(bundle,deposits,decimalPattern);
        table.setAutoCreateColumnsFromModel(false);
        // Each call creates a new table and stores it in the table field, so the settings below
        // apply only to this instance.
        table = new ViewportFitTableAlt(this,0,5);
        table.setModel(model);
        DataTipManager.get().register(table);
        table.setRowHeight(ChequeUtils.scaleToScreen(20));
        final TableColumnModel columnModel = table.getColumnModel();
        // Column 0 (date) is 100 wide and centred, column 1 (description) 300 and left-aligned,
        // column 2 (amount) 150 and right-aligned; indexes beyond 2 are left as they are.
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            final TableColumn tc = columnModel.getColumn(i);
            if (i == 0)
            {
                tc.setPreferredWidth(100);
                tc.setCellRenderer(new StripedCellRenderer2(SwingConstants.CENTER));
            }
            else
            if (i == 1)
            {
                tc.setPreferredWidth(300);
                tc.setCellRenderer(new StripedCellRenderer2(SwingConstants.LEFT));
            }
            else
            if (i == 2)
            {
                tc.setPreferredWidth(150);
                tc.setCellRenderer(new StripedCellRenderer2(SwingConstants.RIGHT));
            }
        }
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(false);
        // Columns 0 to 2 already have their own renderers, which JTable uses ahead of this
        // default, so it applies only to cells in columns without one.
        StripedCellRenderer2 renderer = new StripedCellRenderer2(new int[] {SwingConstants.LEFT,SwingConstants.LEFT,SwingConstants.CENTER});
        table.setDefaultRenderer(Object.class,renderer);
        FastScrollPane scroller = new FastScrollPane();
        // Adding the table to the viewport makes it the scroll pane's view.
        scroller.getViewport().add(table);
        return scroller;
    }
}
