/*
 * Builds a cheque dashboard for one account. The constructor turns a named date range into start
 * and end timestamps. loadTotals reads the account's cheques in that range and adds up a count, a
 * total amount, and per-payee counts and amounts for the cheques that pass the filter. buildPanel
 * lays these out as stat cards above a sortable payee table. loadTotals must run before
 * buildPanel, because buildPanel only reads the accumulated fields and otherwise shows zeros and
 * an empty table.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.Theme;
import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.SortHeaderRenderer;
import com.garsazo.cheque.io.StringUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * <p>Title: Dashboard.java</p>
 * <p>Description: Dashboard report for cheques</p>
 *
 */
public final class Dashboard {
    /** Start of the selected date range */
    private Timestamp startTime = new Timestamp(0);
    /** End of the selected date range */
    private Timestamp endTime = new Timestamp(0);
    /** Holds the account whose cheques are totalled */
    private Account cheque;
    /** Holds the filter applied to the cheques */
    private String filterType = "all";
    /** Holds the number of cheques counted */
    private long count = 0;
    /** Holds the sum of the counted cheque amounts */
    private double totalAmount = 0;
    /** Holds a hashmap of the total value for each payee */
    private HashMap payeeTotals = new HashMap();
    /** Holds the message bundle used for labels */
    private Messages translator;
    /** Holds the value of the amount format */
    String decimalPattern = "0.00";

    /**
     * Creates a new Dashboard class
     * @param translator The bundle object
     * @param cheque The default cheque
     * @param range The date range to total
     * @param filterType The filter type used to filter the total
     */
    public Dashboard(Messages translator, Account cheque, String range, String filterType) {
        this.translator = translator;
        this.cheque = cheque;
        // The account must not be null here, since its id is read to look up a per-account amount
        // pattern in MainFrame.balanceFormats; the default "0.00" stays when the map has no entry.
        if (MainFrame.balanceFormats.containsKey(this.cheque.getId())) this.decimalPattern = (String) MainFrame.balanceFormats.get(this.cheque.getId());
        this.filterType = filterType;
        // Range names are matched ignoring case. Each branch sets the start to 00:00:00.000 and
        // the end to 23:59:59.999 of the chosen days; an unrecognised name leaves both timestamps
        // at epoch zero.
        if (range.equalsIgnoreCase("FUTURE")) {
            Calendar cal = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startTime = new Timestamp(cal.getTimeInMillis());
            // cal still holds today's date here, so the end falls on today's month and day one
            // hundred years ahead, at its last millisecond.
            cal.set(cal.get(Calendar.YEAR) + 100, cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endTime = new Timestamp(cal.getTimeInMillis());
        } else if (range.equalsIgnoreCase("TODAY")) {
            Calendar cal = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startTime = new Timestamp(cal.getTimeInMillis());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endTime = new Timestamp(cal.getTimeInMillis());
        } else if (range.equalsIgnoreCase("YESTERDAY")) {
            Calendar cal = Calendar.getInstance();
            // Stepping back a day through add rolls the month and year correctly, so on 1 March
            // this gives the last day of February.
            cal.add(Calendar.DATE, -1);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startTime = new Timestamp(cal.getTimeInMillis());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endTime = new Timestamp(cal.getTimeInMillis());
        } else if (range.equalsIgnoreCase("LAST_7_DAYS")) {
            Calendar cal = Calendar.getInstance();
            // Going back 6 days and counting today gives 7 whole calendar days: on the 10th the
            // range runs from the 4th at 00:00 to the 10th at 23:59:59.999. The 14- and 30-day
            // branches use 13 and 29 the same way.
            cal.add(Calendar.DATE, -6);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startTime = new Timestamp(cal.getTimeInMillis());
            // A fresh Calendar is taken because cal was moved into the past; the end must come
            // from the current day.
            cal = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endTime = new Timestamp(cal.getTimeInMillis());
        } else if (range.equalsIgnoreCase("LAST_14_DAYS")) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -13);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startTime = new Timestamp(cal.getTimeInMillis());
            cal = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endTime = new Timestamp(cal.getTimeInMillis());
        } else if (range.equalsIgnoreCase("LAST_30_DAYS")) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -29);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startTime = new Timestamp(cal.getTimeInMillis());
            cal = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endTime = new Timestamp(cal.getTimeInMillis());
        } else if (range.equalsIgnoreCase("THIS_MONTH")) {
            Calendar cal = Calendar.getInstance();
            // Setting the day to 1 first makes the start the first of the current month; the end
            // is the end of today, not of the month.
            cal.set(Calendar.DATE, 1);
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startTime = new Timestamp(cal.getTimeInMillis());
            cal = Calendar.getInstance();
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endTime = new Timestamp(cal.getTimeInMillis());
        }
        // Totals start empty. loadTotals adds to them and never clears them, so a second call on
        // the same object counts every cheque again.
        this.count = 0;
        this.totalAmount = 0;
        this.payeeTotals = new HashMap();
    }

    /**
     * Reads the account's cheques in the date range and totals those matching the filter
     */
    public final void loadTotals() {
        // A null account gives no totals and leaves every field at zero.
        if (cheque == null) {
            return;
        }
        // A database, cheque or read error ends the whole method silently, and the totals keep
        // whatever was added before it. A StringIndexOutOfBoundsException skips only the one
        // cheque being read.
        try {
            // The account is reloaded by id and its cheques in the range are fetched while the
            // connection is open. The connection is closed before any file is read, so only the
            // returned list is used afterwards.
            Connection con = ConnectionFactory.getConnection();
            ArrayList chequeList;
            try {
                Account temp = new Account();
                temp.setId(cheque.getId());
                temp.load(con);
                chequeList = Cheque.loadByDateRange(con, temp.getId(), startTime, endTime);
            } finally {
                con.close();
            }
            Iterator i = chequeList.iterator();
            while (i.hasNext()) {
                Cheque p = (Cheque) i.next();
                File tmp;

                // Each cheque's figures come from its file, not from the database row; a cheque
                // whose file is missing or empty is skipped and not counted.
                if ((tmp = p.getFile()).exists()) {
                    String content = FileManager.readContent(tmp);
                    if (content.length() > 0) {
                        // skip the first two lines of the file
                        content = content.substring(content.indexOf("\n") + 1);
                        // If the content has no newline, indexOf gives -1 and the previous step
                        // keeps the whole text. A missing second newline makes q equal -1, and
                        // substring then throws, so the cheque is skipped. Example: "A\nB\n<x/>"
                        // becomes "B\n<x/>", q is 1, and trimming "\n<x/>" leaves "<x/>".
                        int q = content.indexOf("\n");
                        try {
                            // fromXml may return null, and such a cheque is ignored.
                            Cheque cheque = Cheque.fromXml(content.substring(q).trim());
                            if (cheque != null) {
                                // Voided cheques are dropped here unless the void filter is selected.
                                if (!cheque.isVoid() || this.filterType.equalsIgnoreCase("void")) {
                                    // Filter names are matched ignoring case, but the status must
                                    // equal OUTSTANDING or CLEAR exactly. "all" and "normal" both
                                    // take every non-voided cheque, because voided ones were
                                    // already dropped above; an unknown filter name counts
                                    // nothing.
                                    if (this.filterType.equalsIgnoreCase("all")
                                            || (this.filterType.equalsIgnoreCase("printed") && cheque.isPrinted())
                                            || (this.filterType.equalsIgnoreCase("not_printed") && !cheque.isPrinted())
                                            || (this.filterType.equalsIgnoreCase("normal") && !cheque.isVoid())
                                            || (this.filterType.equalsIgnoreCase("void") && cheque.isVoid())
                                            || (this.filterType.equalsIgnoreCase("outstanding") && cheque.getStatus().equals("OUTSTANDING"))
                                            || (this.filterType.equalsIgnoreCase("clear") && cheque.getStatus().equals("CLEAR"))) {

                                        // found stays true when no existing key matches, which
                                        // means a new entry is needed. Payees are trimmed and
                                        // compared ignoring case, and the first spelling seen
                                        // becomes the key: "Acme " then "ACME" give one key "Acme"
                                        // with a count of 2 and the sum of both amounts.
                                        boolean found = true;
                                        Iterator i2 = this.payeeTotals.keySet().iterator();
                                        while (i2.hasNext()) {
                                            String payee;
                                            if ((payee = (String) i2.next()).equalsIgnoreCase(cheque.getPayee().trim())) {
                                                // vals[0] holds the cheque count as a double and
                                                // vals[1] the amount sum; the array held in the map
                                                // is updated in place.
                                                double[] vals = (double[]) this.payeeTotals.get(payee);
                                                vals[0] = vals[0] + (double) 1;
                                                vals[1] = vals[1] + cheque.getAmount();
                                                this.payeeTotals.put(payee, vals);
                                                found = false;
                                                break;
                                            }
                                        }
                                        if (found) {
                                            double vals[] = new double[2];
                                            vals[0] = (double) 1;
                                            vals[1] = cheque.getAmount();
                                            this.payeeTotals.put(cheque.getPayee().trim(), vals);
                                        }
                                        // The overall count and total cover every cheque that
                                        // passed the filter, so they equal the sums of the
                                        // per-payee rows.
                                        this.count++;
                                        this.totalAmount += cheque.getAmount();
                                    }
                                }
                            }
                        } catch (StringIndexOutOfBoundsException e) {
                        }
                    }
                }
            }
        } catch (SQLException ex) {
        } catch (ChequeException ex) {
        } catch (IOException ex) {
        }
    }

    /**
     * Creates a stat card panel to display stats on the report window
     * @param title The title of the stat card
     * @param value The value of the stat card
     * @return The stat card panel
     */
    private JPanel createStatCard(String title, String value) {
        // The card is a two-row grid: a title row on the theme's foreground colour and a value
        // row. The value row gets weighty 4 against the title's 1, so extra height goes four parts
        // to the value for each part to the title.
        Font f = new Font(this.translator.getFontName(), Font.PLAIN, StringUtils.scaleSize(16));
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.gridy = 0;
        JLabel label = new JLabel(title, JLabel.LEFT);
        label.setOpaque(true);
        label.setBackground(Theme.foregroundColor);
        label.setFont(f);
        label.setForeground(Theme.textColor);
        label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        panel.add(label, c);
        c.gridy = 1;
        // The value font's name comes from a new Messages object, not from the translator passed
        // to the constructor.
        f = new Font(new Messages().getFontName(), Font.BOLD, StringUtils.scaleSize(20));
        label = new JLabel(value, JLabel.CENTER);
        label.setOpaque(true);
        label.setPreferredSize(label.getPreferredSize());
        label.setBackground(Theme.panelColor);
        label.setFont(f);
        c.weighty = 4;
        panel.add(label, c);
        // The card asks for 160 by 160 pixels. Wrapping it in a centred FlowLayout panel keeps
        // that size instead of letting the GridLayout cell stretch it.
        panel.setPreferredSize(new Dimension(160, 160));
        JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER));
        temp.add(panel);
        return temp;
    }

    /**
     * Creates a dashboard panel to display details on the report window
     * @return The dashboard panel
     */
    public final JPanel buildPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        // One column each holds the count and total cards, plus one for the balance card when the
        // account has a balance. Unlike loadTotals, this needs a non-null account.
        int width = 2;
        if (cheque.hasBalance()) {
            width++;
        }
        JPanel pane = new JPanel(new GridLayout(1, width));
        pane.setBorder(BorderFactory.createEmptyBorder(20, 5, 0, 5));
        if (cheque.hasBalance()) {
            String pattern = "0.00";
            if (MainFrame.balanceFormats.containsKey(cheque.getId())) pattern = (String) MainFrame.balanceFormats.get(cheque.getId());
            // The account's pattern is appended to a grouped prefix. With "0.00" the format is
            // "#,###,##0.00", and since DecimalFormat uses the interval after the last comma,
            // 1234567.5 prints as 1,234,567.50.
            DecimalFormat df = new DecimalFormat("#,###,##" + pattern);
            pane.add(createStatCard(translator.getString("dashboard.balance"), df.format(this.cheque.getBalance())));
        }
        // count and totalAmount hold real figures only after loadTotals has run on this object.
        pane.add(createStatCard(translator.getString("dashboard.totalNumber"), StringUtils.formatNumber(this.count, "", true)));
        pane.add(createStatCard(translator.getString("dashboard.totalAmount"), StringUtils.formatNumber(this.totalAmount, this.decimalPattern, true)));
        panel.add(pane);
        JTable table = new JTable();
        createTableModel();
        table.setModel(createTableModel());
        table.setBounds(30, 40, 200, 300);
        table.setShowGrid(true);
        table.setGridColor(java.awt.Color.LIGHT_GRAY);
        // Sorting lets the user order the rows, which otherwise come out of a HashMap in no
        // defined order.
        table.setAutoCreateRowSorter(true);
        table.getTableHeader().setDefaultRenderer(new SortHeaderRenderer(table, Theme.foregroundColor));
        table.getTableHeader().setReorderingAllowed(false);
        createTableModel();
        CountCellRenderer countRenderer = new CountCellRenderer(this);
        countRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        AmountCellRenderer amountRenderer = new AmountCellRenderer(this);
        amountRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        // Columns 1 and 2 are the per-payee count and amount, right-aligned through renderers that
        // are each given this dashboard.
        table.getColumnModel().getColumn(1).setCellRenderer(countRenderer);
        table.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        JScrollPane scrollpane = new JScrollPane(table);
        // The 50-pixel empty border pads the table on all four sides inside the scroll pane.
        scrollpane.setBorder(BorderFactory.createEmptyBorder(50, 50, 50, 50));
        panel.add(scrollpane);
        return panel;
    }

    /**
     * Creates a table model to display details in a table
     * @return The created DefaultTableModel
     */
    private DefaultTableModel createTableModel() {
        // The model has three columns (payee, number and amount) labelled from the translator, and
        // starts with zero rows.
        DefaultTableModel tableModel = new PayeeTableModel(this, new Object[]{
                    translator.getString("dashboard.payee"),
                    translator.getString("dashboard.number"),
                    translator.getString("dashboard.amount")}, 0);
        // Each payee key gives one row, with its count and amount boxed into the row as Double
        // objects.
        Iterator i = this.payeeTotals.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String payee = (String) entry.getKey();
            double[] vals = (double[]) entry.getValue();
            tableModel.addRow(new Object[]{payee, vals[0], vals[1]});
        }
        return tableModel;
    }
}
