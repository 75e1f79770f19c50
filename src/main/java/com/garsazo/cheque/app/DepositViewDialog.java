/*
 * Modal dialog that lists the deposits of one account in a striped table, with a year selector and
 * an export button above it and a Close button below. The constructor only stores the account,
 * listeners and defaults. display() builds and shows the window, and buildTable() loads deposits
 * through a fresh connection and wraps them in a TransactionTableModel. Package-visible fields are
 * shared with its listeners; ExportTask, for one, reads deposits, yearFilter, accountId, frame and
 * translator.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.garsazo.cheque.model.Deposit;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.StripedTableRenderer;
import com.garsazo.cheque.ui.TextUtils;

public final class DepositViewDialog extends JDialog {

    public DepositViewDialog(JFrame frame, Messages translator, long payeeId, String customerName)
    {
        // Modal, so once display() calls setVisible(true), the caller blocks until the dialog is
        // disposed.
        super(frame, "", true);
        // Both date bounds start null and yearFilter starts as "All". buildTable passes the bounds
        // straight to Deposit.loadDeposits.
        fromDate = null;
        toDate = null;
        deposits = new ArrayList();
        yearFilter = "All";
        // close event binding
        {
            JRootPane root = this.getRootPane();
            // Escape closes the dialog whichever child has focus.
            InputMap inputMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
            ActionMap actionMap = root.getActionMap();
            actionMap.put("escape", new CloseAction5(this));
        }
        // Placeholder that keeps table non-null before buildTable runs. buildTable replaces it
        // with a DepositTable.
        table = new PlaceholderTable(this, 0, 5);
        this.frame = frame;
        this.translator = translator;
        accountId = payeeId;
        accountName = customerName;
        closeListener = new CloseListener5(this);
        exportListener = new ExportActionListener(this);
        exportMenu = new JPopupMenu();
    }

    /**
     * Builds the north, center and south areas, packs, places the dialog over the owner frame, and
     * then blocks in setVisible because the dialog is modal. Each call adds a new set of
     * components to the content pane.
     */
    public final void display()
    {
        setTitle(translator.getText("accountFrame.viewDeposit"));
        JPanel yearFilterPanel;
        yearFilterPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        yearFilterPanel.add(new JLabel(translator.getText("reportFrame.year")));
        // populate combo box with year values
        Vector yearVector;
        yearVector = new Vector();
        yearVector.add(translator.getText("reportFrame.showAll"));
        int current;
        // Years run from the current one down to 2000, after the "show all" entry at index 0,
        // which YearFilterListener tests for.
        for (int i = current = Calendar.getInstance().get(Calendar.YEAR); i >= 2000; i--)
            yearVector.add(String.valueOf(i));

        JComboBox yearCombo = new JComboBox(yearVector);
        yearCombo.addItemListener(new DepositViewYearListener(this, yearCombo));
        yearFilterPanel.add(yearCombo);
        JButton exportButton = new JButton(IconLoader.load("images/export24.png"));
        exportButton.setToolTipText(translator.getText("accountFrame.exportDeposit"));
        // Clicks are handled by a mouse listener rather than an action listener. It receives this
        // dialog, whose exportMenu and exportListener fields are available to it.
        exportButton.addMouseListener(new ExportMenuMouseListener(this));
        yearFilterPanel.add(exportButton);
        getContentPane().add(yearFilterPanel, "North");
        // buildTable queries the database here, on the event thread, before the dialog is packed.
        // The returned pane is also kept in the scrollPane field.
        scrollPane = buildTable();
        getContentPane().add(scrollPane, "Center");
        Container contentPane = getContentPane();
        DepositViewDialog dv = this;
        JPanel buttonBar = new JPanel();
        JPanel btnPanel;
        btnPanel = new JPanel();
        btnPanel.setLayout(new GridLayout(1, 2, 5, 5));
        JButton btn;
        btn = new JButton(dv.translator.getText("button.close"));
        btn.setIcon(IconLoader.load("images/ok16.png"));
        btn.addActionListener(dv.closeListener);
        btnPanel.add(btn);
        buttonBar.add(btnPanel);
        contentPane.add(buttonBar, "South");
        pack();
        setResizable(true);
        // setLocationRelativeTo on the next line replaces this position, so the dialog ends up
        // centred on the owner frame.
        setLocation(frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2, frame.getToolkit().getScreenSize().height / 2 - frame.getHeight() / 2);
        setLocationRelativeTo(frame);
        setVisible(true);
    }

    /**
     * Loads the account's deposits for the current fromDate/toDate, builds a new model and a new
     * DepositTable, sets column widths and renderers, and returns a new scroll pane holding the
     * table. It does not add the pane to the dialog; the caller places it.
     */
    final FastScrollPane buildTable()
    {
        Connection con = null;
        try
        {
            // If getConnection or loadDeposits throws InputException, deposits keeps its previous
            // list, which is empty on the first call, and the table is built from that list.
            con = ConnectionManager.getConnection();
            deposits = Deposit.loadDeposits(con, accountId, fromDate, toDate);
        }
        catch (InputException ex) { }
        finally
        {
            // The connection is closed whenever one was obtained. Errors while closing are
            // ignored.
            if (con != null)
                try { con.close(); } catch (SQLException e) { }
        }
        // The model wraps the same list that ExportTask later reads, so the exported rows match
        // the rows shown.
        tableModel = new TransactionTableModel(translator, deposits, accountName);
        table.setAutoCreateColumnsFromModel(false);
        // A fresh table is created on each call. The model, widths, renderers and data-tip
        // registration below apply only to this instance.
        table = new DepositTable(this, 0, 5);
        table.setModel(tableModel);
        DataTipManager.get().register(table);
        table.setRowHeight(20);
        TableColumnModel columnModel = table.getColumnModel();
        // Only columns 0, 1 and 2 get a preferred width (100, 300 and 150) and their own renderer.
        // Any further columns keep the defaults and use the table-wide renderer set below.
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            if (i == 0)
            {
                column.setPreferredWidth(100);
                column.setCellRenderer(new StripedTableRenderer(Color.WHITE, Color.BLACK, 
                    TextUtils.parseColor("#E9E9E9"), Color.BLACK, TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), 0));
            } else
            if (i == 1)
            {
                column.setPreferredWidth(300);
                column.setCellRenderer(new StripedTableRenderer(Color.WHITE, Color.BLACK, 
                    TextUtils.parseColor("#E9E9E9"), Color.BLACK, TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), 2));
            } else
            if (i == 2)
            {
                column.setPreferredWidth(150);
                column.setCellRenderer(new StripedTableRenderer(Color.WHITE, Color.BLACK, 
                    TextUtils.parseColor("#E9E9E9"), Color.BLACK, TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), 4));
            }
        }

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setShowGrid(false);
        StripedTableRenderer renderer = new StripedTableRenderer(Color.WHITE, Color.BLACK, 
            TextUtils.parseColor("#E9E9E9"), Color.BLACK, TextUtils.parseColor("#FFFFFF"), TextUtils.parseColor("#112793"), new int[] {
            2, 2, 0
        });
        // Default renderer for Object cells. A column that has its own renderer, set in the loop
        // above, uses that renderer instead.
        table.setDefaultRenderer(Object.class, renderer);
        FastScrollPane scrollPane;
        scrollPane = new FastScrollPane();
        // The viewport background matches the table, so the area below the last row blends with
        // it.
        scrollPane.getViewport().setBackground(table.getBackground());
        scrollPane.getViewport().add(table);
        return scrollPane;
    }

    JFrame frame;
    private JTable table;
    private TransactionTableModel tableModel;
    Messages translator;
    /**
     * Passed to loadDeposits and to every export.
     */
    long accountId;
    private String accountName;
    private ActionListener closeListener;
    Timestamp fromDate;
    Timestamp toDate;
    /**
     * Raw ArrayList of Deposit objects. It is replaced on each successful load and read by
     * ExportTask.
     */
    ArrayList deposits;
    /**
     * Written as-is into the Year row of the XLS export and passed to the PDF and HTML exports.
     */
    String yearFilter;
    FastScrollPane scrollPane;
    JPopupMenu exportMenu;
    ExportActionListener exportListener;
}
