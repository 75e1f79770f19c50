/*
 * Builds and switches the main window of a cheque-writing program. The window has a left side pane
 * that lists the open cheque-book accounts, plus Payee, Report and Dashboard buttons. The right
 * pane shows a cheque table, a payee list, a report list or a dashboard. Each show method clears
 * the content pane, sets viewMode, rebuilds the toolbar and side pane, and places them in a new
 * horizontal split pane; loadFolders picks the show method from viewMode. Settings live in public
 * static fields that resetState restores, and confirmQuit and shutdownDatabase save part of them
 * before shutting the database down and rotating zip backups. Most menu items and buttons carry
 * string action commands handled by the one shared ActionHandler.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.io.AppInfo;
import com.garsazo.cheque.io.ChequeCellRenderer;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionManager;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.SortHeaderRenderer;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.io.ZipUtils;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.Dashboard;
import com.garsazo.cheque.report.DateRangeOption;
import com.garsazo.cheque.report.DefaultValues;
import com.garsazo.cheque.report.Header;

import com.xduke.xswing.DataTipManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Holds two kinds of state: per-window state (current account, cheque table, model, panels) and
 * application-wide settings in static fields. The static fields belong to the class, not to one
 * frame, so a new MainFrame sees whatever values an earlier one left unless resetState runs first.
 */
@SuppressWarnings("serial")
public final class MainFrame extends JFrame {

    /**
     * Six-digit hex colour codes offered in the cheque popup's Change Colour menu. Each is parsed
     * with a leading "#" for the item background and sent as the suffix of a CHANGE_COLOR- action
     * command. A row's stored colour is matched against these case-insensitively.
     */
    public static final String[] colorCodes =
            {"FBFBB3", "FFA0A0", "FFCC99", "BCDBF9", "CCFFCC", "784E84", "97440C", "797683"};
    /**
     * Shared by every user of the class; resetState swaps in a new instance, so anyone who kept
     * the old reference still holds the old bar.
     */
    public static JProgressBar progressBar = new JProgressBar();
    /**
     * Action command given to the three view toggle buttons in the side pane. loadFolders sets it
     * to "ACCOUNT_BOX~" plus the current account id, or to "CUSTOMER_LIST" when no open account
     * can be shown.
     */
    public static String viewCommand = "";
    public static int thumbSize = 20;
    /**
     * Pattern passed to StringUtils.formatDate when the dashboard builds its date-range label.
     */
    public static String dateFormat = "Y / M / D";
    public static String filterText = "";
    /**
     * Maps an account id to the decimal part of its number pattern, such as "0.00". The folder
     * header and the cheque cell renderer append it to "#,###,##", and fall back to "0.00" when
     * the account has no entry.
     */
    public static HashMap balanceFormats = new HashMap<>();
    public static HashMap listFormats = new HashMap<>();
    public static HashMap payeeFormats = new HashMap<>();
    public static HashMap columnWidths = new HashMap<>();
    /**
     * Filled by showCheques: maps an account id to the list of cheque number strings that passed
     * the date filter and had readable content, with " [VOID]" appended for void cheques. Text,
     * status, amount, colour and advanced filters do not affect this list.
     */
    public HashMap accountChequeLists = new HashMap<>();
    public static String lastFolder = "";
    public static String lastSearch = "";
    /**
     * Side-pane layout: "LIST" or "THUMB" give a resizable side pane with a toolbox row and
     * labelled buttons. Any other value is handled like "MINI": icon-only buttons and a
     * fixed-width, disabled divider. "LIST" and "MINI" both use the compact left-aligned button
     * layout.
     */
    public static String toolBoxView = "THUMB";
    public static String windowState = "ORIGINAL";
    /**
     * Width of the main horizontal split's divider in LIST and THUMB views. It is only saved at
     * quit in those two views, because the other views set a computed width.
     */
    public static int splitDividerLocation = 150;
    /**
     * Divider position of the side pane's vertical split between the account list and the action
     * buttons. It is saved at quit in every view.
     */
    public static int subSplitDividerLocation = 150;
    public static String allowMode = "ALERT";
    public static String allowStatus = "ALLOW";
    public static String allowFilter = "ALLOW";
    public static String allowPrint = "ALLOW";
    public static String allowExport = "ALLOW";
    /**
     * Status filter used when showFolder opens a cheque book. showCheques understands ALL,
     * PRINTED, NOT_PRINTED, OUTSTANDING and CLEAR, compared ignoring case.
     */
    public static String statusFilter = "ALL";
    /**
     * Day code for the date filter that showFolder passes to DateRangeOption. showCheques treats 0
     * as no date limit.
     */
    public static int dateFilter = 0;
    public static boolean inverseDate = false;
    public static boolean backupFlag = false;
    public static int selectedRowIndex = -1;
    public static boolean confirmDelete = false;
    public static boolean allowMultiSelect = false;
    public static boolean popupFlag = false;
    public static String themeName = "Standard";
    JSplitPane contentSplitPane;
    /**
     * Base width handed to StringUtils.computeWidth together with sideSplit to fix the divider
     * position in MINI view.
     */
    private int sideWidth = 65;
    /**
     * One border instance shared by every side-pane button built by buildChequeBookPane.
     */
    private Border emptyBorder = BorderFactory.createEmptyBorder(4, 5, 4, 5);
    /**
     * Per-account running totals kept by addAmount and removeAmount, keyed by the account id as a
     * Long.
     */
    private static HashMap amountTotals = new HashMap<>();
    public static HashMap sortCache = new HashMap<>();
    public static HashMap pageCache = new HashMap<>();
    /**
     * Snapshot taken by loadFolders before the cheque table is rebuilt, so showCheques can select
     * the same row again if it still holds the same value.
     */
    String previousSelection;
    /**
     * View row that was selected in the old table when loadFolders ran, or -1 when nothing was
     * selected.
     */
    int previousRow;
    /**
     * Replaced with a new field every time buildFolderHeader runs; showCheques focuses whichever
     * instance is current.
     */
    JTextField searchField = new JTextField(8);
    JComboBox statusCombo = new JComboBox<>();
    /**
     * In folder view this combo holds the DateRangeOption entries built by buildFolderHeader.
     */
    JComboBox payeeCombo = new JComboBox<>();
    public static HashMap columnCache = new HashMap<>();
    /**
     * Visible model column indices of the cheque table, with a comma before and after every index.
     * showCheques checks for "," + i + ",", so the commas make only whole numbers match: in
     * ",1,12," the check for 2 looks for ",2," and finds nothing.
     */
    public static String chequeColumns = ",0,1,2,3,4,5,6,";
    /**
     * Saved preferred widths, one per visible cheque column, in view order, with a leading comma
     * that showCheques strips before splitting. Example: ",120,80,60".
     */
    public static String chequeColumnWidths = "";
    public static String payeeColumns = ",0,1,2,3,4,5,6,";
    public static String payeeColumnWidths = "";
    public static String reportColumns = ",0,1,2,";
    public static String reportColumnWidths = "";
    /**
     * Sort column key for the cheque table. NUMBER, PAYEE, AMOUNT, DATE, NOTES, AUDIT_CODE, STATUS
     * and PAYMENT_VOUCHER_NUMBER map to model columns 0 through 7; any other value leaves the
     * table unsorted.
     */
    public static String sortField = "NUMBER";
    /**
     * "ASCENDING", compared ignoring case, sorts ascending; any other value sorts descending.
     */
    public static String sortDirection = "DESCENDING";
    ActionHandler actionHandler;
    public static String lastPayee = "";
    public static String lastReport = "";
    public static String language = "en";
    public static int fontScale = 0;
    /**
     * Passed with sideWidth to StringUtils.computeWidth for the fixed divider in MINI view.
     */
    public static int sideSplit = 0;
    public static String skinName = "CLASSIC";
    public static String selectedFont = "";
    public static boolean restartPending = false;
    public static boolean showHeader = true;
    public static Header header;
    /**
     * Text the side-pane filter box applies to account buttons through Account.matchesFilter. When
     * it is not blank, it is also shown again in the box after the pane is rebuilt.
     */
    static String chequeBookFilterStr = "";
    public static boolean pendingSave = false;
    public Timer timer;
    public static boolean dbReady = false;
    public static JMenuItem recentMenuItem = new JMenuItem();
    JLabel dbStatusLabel = new JLabel();
    /**
     * Re-entry guard for confirmQuit: while a quit is in progress, a second call returns false at
     * once without showing another dialog.
     */
    private boolean noExit = false;
    /**
     * Written to the settings table as ALERT_MULTI_SELECT_DIALOG by confirmQuit only.
     */
    boolean alertMultiSelect = false;
    JPanel statusBar = new JPanel();
    public static HashMap folderCache = new HashMap<>();
    public static HashMap payeeCache = new HashMap<>();
    public static String tempSearch = "";
    public static String tempFilter = "";
    public static String tempStatus = "";
    public static String viewLayout = "AUTO";
    /**
     * Set by buildChequeBookPane and by loadFolders when reOpen is true. It is true when at least
     * one account has status "OK", and loadFolders uses it to choose between the folder view and
     * the payee list.
     */
    boolean hasOpenAccount = false;
    private FastScrollPane tableScroll;
    JTable chequeTable;
    JPopupMenu popupMenu;
    public Account currentAccount;
    File[] chequeFiles;
    File selectedChequeFile;
    protected String lastFolderPath;
    String lastAccountName;
    /**
     * Passed through convertRowIndexToModel in buildPopupMenu, so it holds a view row index. -1
     * means no row, and the colour menu then preselects "(not set)".
     */
    int lastRowModel;
    protected HashMap chequeCache = new HashMap<>();
    ChequeTableModel chequeModel;
    private ListSelectionModel selectionModel;
    private FileSelectionListener2 selectionListener;
    Messages translator;
    /**
     * Ids added by trackOpenAccount and removed by forgetAccount. contains is called with an
     * autoboxed Long, so equality is by value.
     */
    private ArrayList openAccountIds;
    HashMap accountCache;
    JPanel bottomPanel;
    JPanel mainPanel;
    private JToolBar toolBar;
    MainWindow payeePanel;
    EntryPanel reportView;
    /**
     * Current right-pane mode: "FOLDER", "CUSTOMER", "REPORT" or "DASHBOARD". Each show method
     * sets it, and loadFolders, buildChequeBookPane and buildPopupMenu branch on it.
     */
    String viewMode;
    /**
     * The show methods enable or disable these menu items: new in folder view, edit in payee view,
     * the report menu in report view.
     */
    JMenuItem newMenuItem = new JMenuItem();
    JMenuItem editMenuItem = new JMenuItem();
    JMenu reportMenu = new JMenu();
    protected ReportListPanel reportListPanel;
    /**
     * Both window listeners are created during field initialisation with a reference to this
     * frame.
     */
    protected WindowListener windowListener = new MainFrameCloseAdapter(this);
    protected WindowStateListener windowStateListener = new WindowStateTracker(this);

    /**
     * Puts every static setting assigned below back to its start-up default and replaces the
     * listed caches with new empty maps. Static fields not assigned here, such as pageCache,
     * folderCache, payeeCache, allowMultiSelect and restartPending, keep their current values.
     */
    public static void resetState() {
        progressBar = new JProgressBar();
        viewCommand = "";
        thumbSize = 20;
        dateFormat = "Y / M / D";
        filterText = "";
        listFormats = new HashMap<>();
        payeeFormats = new HashMap<>();
        balanceFormats = new HashMap<>();
        columnWidths = new HashMap<>();
        lastFolder = "";
        lastSearch = "";
        toolBoxView = "THUMB";
        windowState = "ORIGINAL";
        splitDividerLocation = 150;
        subSplitDividerLocation = 150;
        allowMode = "ALERT";
        allowStatus = "ALLOW";
        allowFilter = "ALLOW";
        allowPrint = "ALLOW";
        allowExport = "ALLOW";
        statusFilter = "ALL";
        dateFilter = 0;
        inverseDate = false;
        backupFlag = false;
        selectedRowIndex = -1;
        confirmDelete = false;
        popupFlag = false;
        themeName = "Standard";

        // The maps are replaced, not cleared, so code still holding a reference to an old map
        // keeps its entries.
        amountTotals = new HashMap<>();
        sortCache = new HashMap<>();
        columnCache = new HashMap<>();

        chequeColumns = ",0,1,2,3,4,5,6,";
        chequeColumnWidths = "";
        payeeColumns = ",0,1,2,3,4,5,6,";
        payeeColumnWidths = "";
        reportColumns = ",0,1,2,";
        reportColumnWidths = "";

        sortField = "NUMBER";
        sortDirection = "DESCENDING";

        lastPayee = "";
        lastReport = "";
        language = "en";
        fontScale = 0;
        selectedFont = "";
        sideSplit = 0;
        skinName = "CLASSIC";
        showHeader = true;
        // header has no default object; code that reads it after a reset gets null until it is
        // assigned again.
        header = null;

        chequeBookFilterStr = "";
        pendingSave = false;
        dbReady = false;
        recentMenuItem = new JMenuItem();
        tempSearch = "";
        tempFilter = "";
        tempStatus = "";
        viewLayout = "AUTO";
    }

    /**
     * Replaces popupMenu with a three-item export menu for PDF, Excel and HTML. Each item is wired
     * to the shared actionHandler, which tells them apart by action command; the commands are the
     * same ones the payee popup's Export submenu uses.
     */
    final void buildExportMenu() {
        popupMenu = new JPopupMenu();
        // PDF
        JMenuItem pdfExport = new JMenuItem(translator.getString("menu.exportPdf"), KeyEvent.VK_P);
        pdfExport.setActionCommand("EXPORT_CUSTOMER_PDF");
        pdfExport.addActionListener(actionHandler);
        popupMenu.add(pdfExport);
        // EXCEL
        JMenuItem xlsExport = new JMenuItem(translator.getString("menu.exportXls"), KeyEvent.VK_X);
        xlsExport.setActionCommand("EXPORT_CUSTOMER_XLS");
        xlsExport.addActionListener(actionHandler);
        popupMenu.add(xlsExport);
        // HTML
        JMenuItem htmlExport = new JMenuItem(translator.getString("menu.exportHtml"), KeyEvent.VK_H);
        htmlExport.setActionCommand("EXPORT_CUSTOMER_HTML");
        htmlExport.addActionListener(actionHandler);
        popupMenu.add(htmlExport);
    }

    /**
     * Builds the left side pane: a toolbox row of view toggles, an optional account filter box, a
     * scrollable column of one button per open account with status "OK", and below a divider the
     * Payee, Report and Dashboard buttons. A button is highlighted when it matches viewMode and
     * the current account. A new-cheque-book button replaces the account list when no account has
     * status "OK". Every show method calls this again, so the pane always reflects the current
     * mode.
     */
    private JSplitPane buildChequeBookPane() {
        ArrayList openAccounts = new ArrayList();
        // Database errors are swallowed. openAccounts then stays empty, and the pane shows only
        // the new-cheque-book button.
        try {
            Connection con = ConnectionManager.getConnection();
            openAccounts = Account.listOpen(con);
            con.close();
        } catch (SQLException ex) {
        } catch (ChequeException ex) {
        }
        // First pass only decides whether any listed account has status "OK"; the button-building
        // loop below iterates the same list again.
        hasOpenAccount = false;
        Iterator it = openAccounts.iterator();

        while (it.hasNext()) {
            Account account = (Account) it.next();
            if (account.getStatus().equals("OK")) {
                hasOpenAccount = true;
                break;
            }
        }
        JPanel topPanel = new JPanel(new BorderLayout());

        // Local copy so the anonymous-free listener wiring below reads one handler reference.
        ActionHandler actionHandler = MainFrame.this.actionHandler;

        // toolbar
        JLabel label = new JLabel("<html><center>" + translator.getString("ccFrame.toolBox") + "</center></html>");

        // StringUtils.scale is applied to font sizes throughout so text follows the user's scaling
        // setting.
        label.setFont(new Font(selectedFont, Font.BOLD, StringUtils.scale(13)));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(new EmptyBorder(3, 5, 3, 5));

        JToggleButton listBtn = new JToggleButton(ImageLoader.loadIcon("images/list-view.png"));
        listBtn.setToolTipText(translator.getString("ccFrame.listView"));
        // All three toggles carry the same viewCommand as their action command. A click on any of
        // them sends the current view's command, for example "ACCOUNT_BOX~7" or "CUSTOMER_LIST",
        // to the handler as well as triggering the toggle's own change listener.
        listBtn.setActionCommand(viewCommand);
        listBtn.addActionListener(actionHandler);
        listBtn.addChangeListener(new ListViewSelectListener(MainFrame.this, listBtn));

        JToggleButton thumbBtn = new JToggleButton(ImageLoader.loadIcon("images/thumb-view.png"));
        thumbBtn.setToolTipText(translator.getString("ccFrame.iconView"));
        thumbBtn.setActionCommand(viewCommand);
        thumbBtn.addActionListener(actionHandler);
        thumbBtn.addChangeListener(new ThumbViewListener(MainFrame.this, thumbBtn));

        JToggleButton miniBtn = new JToggleButton(ImageLoader.loadIcon("images/mini-view.png"));
        miniBtn.setActionCommand(viewCommand);
        miniBtn.setToolTipText(translator.getString("ccFrame.miniView"));
        miniBtn.addActionListener(actionHandler);
        miniBtn.addChangeListener(new MiniViewListener(MainFrame.this, miniBtn));

        // Preselects the toggle for the stored layout; any value other than LIST or THUMB selects
        // the mini toggle.
        if (toolBoxView.equals("LIST")) {
            listBtn.setSelected(true);
        } else if (toolBoxView.equals("THUMB")) {
            thumbBtn.setSelected(true);
        } else {
            miniBtn.setSelected(true);
        }
        // The group makes the three toggles mutually exclusive, so selecting one deselects the
        // others.
        ButtonGroup bg = new ButtonGroup();
        bg.add(listBtn);
        bg.add(thumbBtn);
        bg.add(miniBtn);

        listBtn.setFocusable(false);
        listBtn.setBorder(new EmptyBorder(4, 5, 2, 5));

        thumbBtn.setFocusable(false);
        thumbBtn.setBorder(new EmptyBorder(4, 5, 2, 5));

        miniBtn.setFocusable(false);
        miniBtn.setBorder(new EmptyBorder(4, 5, 2, 5));

        // In MINI view the narrow pane has room for only the list toggle, with no title label.
        if (toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) {
            buttonPanel.add(label);
            buttonPanel.add(Box.createHorizontalGlue());
            buttonPanel.add(listBtn);
            buttonPanel.add(thumbBtn);
            buttonPanel.add(miniBtn);
        } else {
            buttonPanel.add(listBtn);
        }
        JPanel optionPanel = new JPanel();
        optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.PAGE_AXIS));
        optionPanel.add(buttonPanel);

        JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // The field starts with a translated prompt in grey italics. FilterFocusListener receives
        // both the frame and the field, and the prompt is kept unless a saved filter string
        // replaces it just below.
        final JTextField filterField = new JTextField(15);
        filterField.setText(translator.getString("ccFrame.chequebookfilter"));
        filterField.setFont(new Font(MainFrame.selectedFont, Font.ITALIC, 10));
        filterField.setForeground(Color.GRAY);
        filterField.addFocusListener(new FilterFocusListener(MainFrame.this, filterField));

        // A non-blank saved filter is shown instead of the prompt so the user can see why some
        // accounts are hidden.
        if (chequeBookFilterStr.trim().length() > 0) {
            filterField.setText(chequeBookFilterStr);
        }
        // Enter in the field and the search button both apply the filter through listeners that
        // receive the same field; the cancel button clears it through FilterClearListener.
        filterField.addActionListener(new FilterActionListener(MainFrame.this, filterField));
        searchPanel.add(filterField);

        // buttons
        JButton okBtn = new JButton(ImageLoader.loadIcon("images/search16.png"));
        okBtn.setBorder(new EmptyBorder(4, 5, 2, 5));
        okBtn.addActionListener(new FilterSubmitListener(MainFrame.this, filterField));
        searchPanel.add(okBtn);

        JButton cancelBtn = new JButton(ImageLoader.loadIcon("images/searchCancel16.png"));
        cancelBtn.setBorder(new EmptyBorder(4, 5, 2, 5));
        cancelBtn.addActionListener(new FilterClearListener(MainFrame.this));
        searchPanel.add(cancelBtn);

        // the filter box is only shown for ten or more cheque books
        if ((toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) && openAccounts.size() >= 10) {
            optionPanel.add(searchPanel);
        }
        topPanel.add(optionPanel, BorderLayout.NORTH);

        // Compact layout puts icon and text side by side, left aligned, and is used for LIST and
        // MINI; THUMB stacks text under the icon.
        boolean compact = false;

        if (toolBoxView.equals("LIST") || toolBoxView.equals("MINI")) {
            compact = true;
        }
        JPanel accountPanel = new JPanel();
        accountPanel.setLayout(new BoxLayout(accountPanel, BoxLayout.PAGE_AXIS));
        accountPanel.setBackground(ChequeColors.WINDOW_BACKGROUND);
        accountPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));

        it = openAccounts.iterator();

        while (it.hasNext()) {
            Account account = (Account) it.next();

            // Skips accounts that are not "OK" or that do not match the side-pane filter text. The
            // filter does not affect whether the new-cheque-book button appears, which depends
            // only on status.
            if (!account.getStatus().equals("OK")
                    || !account.matchesFilter(MainFrame.chequeBookFilterStr)) {
                continue;
            }
            JButton button = null;

            // In folder view the account being shown gets the open-folder icon and the selection
            // background. The icon file name includes the account's colour value.
            if (MainFrame.this.viewMode.equals("FOLDER")
                    && account.getCode().equals(MainFrame.this.currentAccount.getCode())) {
                button = new JButton(ImageLoader.loadIcon(
                        "images/openFolder32" + account.getColor() + ".png"));
                button.setBackground(ChequeColors.WINDOW_SELECT);
            } else {
                button = new JButton(ImageLoader.loadIcon("images/folder32" + account.getColor() + ".png"));
                button.setBackground(ChequeColors.WINDOW_BACKGROUND);
            }
            button.setFont(new Font(selectedFont, Font.BOLD, StringUtils.scale(10)));
            // Long names are cut to the width of the account number line. Example: with number
            // "12345" that line is "A/C No.: 12345", 14 characters, so a 20-character name becomes
            // its first 11 characters plus "...".
            String aname = account.getName();
            String length = "A/C No.: " + account.getAccountNumber();

            if (account.getName().length() > length.length()) {
                aname = account.getName().substring(0, length.length() - "...".length()) + "...";
            }
            // THUMB puts the account number on a second line; compact views keep it on the same
            // line, and a blank number drops the part entirely.
            length = "<br>A/C No.: " + account.getAccountNumber();

            if (compact) {
                length = " A/C No.: " + account.getAccountNumber();
            }
            if (account.getAccountNumber().trim().length() == 0) {
                length = "";
            }
            // MINI buttons carry no text, only the bank name as a tooltip.
            if (!toolBoxView.equals("MINI")) {
                button.setText("<html><center>" + account.getBankName() + " " + aname + length
                        + "</center></html>");
            } else {
                button.setToolTipText(account.getBankName());
            }
            button.setAlignmentX(Component.CENTER_ALIGNMENT);
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setBorder(emptyBorder);

            if (compact) {
                button.setAlignmentX(Component.RIGHT_ALIGNMENT);
                button.setHorizontalTextPosition(SwingConstants.LEADING);
                button.setVerticalTextPosition(SwingConstants.CENTER);
                button.setHorizontalAlignment(SwingConstants.LEFT);
            }
            // The command carries the account id after the tilde, for example "ACCOUNT_BOX~42", so
            // one handler serves every account button.
            button.setActionCommand("ACCOUNT_BOX~" + account.getId());
            button.addActionListener(actionHandler);
            accountPanel.add(button);

            if (!hasOpenAccount) {
                currentAccount = account;
            }
            hasOpenAccount = true;
        }
        // Shown only when no account with status "OK" was found, including when loading failed, so
        // the user always has something to click in the account list.
        if (!hasOpenAccount) {
            JButton newBookButton = new JButton(ImageLoader.loadIcon("images/newFolder32.png"));

            if (!toolBoxView.equals("MINI")) {
                newBookButton.setText("<html><center>"
                        + translator.getString("ccFrame.newChequeBook")
                        + "</center></html>");
            }
            newBookButton.setToolTipText(translator.getString("ccFrame.newChequeBook"));
            newBookButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            newBookButton.setHorizontalTextPosition(SwingConstants.CENTER);
            newBookButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            newBookButton.setBorder(emptyBorder);

            if (compact) {
                newBookButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
                newBookButton.setHorizontalTextPosition(SwingConstants.LEADING);
                newBookButton.setVerticalTextPosition(SwingConstants.CENTER);
                newBookButton.setHorizontalAlignment(SwingConstants.LEFT);
            }
            newBookButton.setToolTipText(translator.getString("ccFrame.newChequeBook"));
            newBookButton.setActionCommand("NEW_CHEQUE_BOOK");
            newBookButton.addActionListener(actionHandler);
            newBookButton.setBackground(ChequeColors.WINDOW_BACKGROUND);
            accountPanel.add(newBookButton);
        }

        JPanel actionPanel = new JPanel();
        actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.PAGE_AXIS));
        actionPanel.setBackground(ChequeColors.WINDOW_BACKGROUND);
        actionPanel.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));

        // add Payee button
        JButton customerButton = new JButton(ImageLoader.loadIcon("images/payee32.png"));

        if (!toolBoxView.equals("MINI")) {
            customerButton.setText("<html><center>" + translator.getString("ccFrame.payeeList")
                    + "</center></html>");
        }
        customerButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        customerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        customerButton.setBorder(emptyBorder);

        if (compact) {
            customerButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
            customerButton.setHorizontalTextPosition(SwingConstants.LEADING);
            customerButton.setVerticalTextPosition(SwingConstants.CENTER);
            customerButton.setHorizontalAlignment(SwingConstants.LEFT);
        }
        customerButton.setToolTipText(translator.getString("ccFrame.payeeList"));
        customerButton.setActionCommand("CUSTOMER_LIST");
        customerButton.addActionListener(actionHandler);
        customerButton.setBackground(ChequeColors.WINDOW_BACKGROUND);

        if (MainFrame.this.viewMode.equals("CUSTOMER")) {
            customerButton.setBackground(ChequeColors.WINDOW_SELECT);
        }
        actionPanel.add(customerButton);

        // add Report button
        JButton reportButton = new JButton(ImageLoader.loadIcon("images/report32.png"));

        if (!toolBoxView.equals("MINI")) {
            reportButton.setText("<html><center>" + translator.getString("ccFrame.report")
                    + "</center></html>");
        }
        reportButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        reportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        reportButton.setBorder(emptyBorder);

        if (compact) {
            reportButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
            reportButton.setHorizontalTextPosition(SwingConstants.LEADING);
            reportButton.setVerticalTextPosition(SwingConstants.CENTER);
            reportButton.setHorizontalAlignment(SwingConstants.LEFT);
        }
        reportButton.setToolTipText(translator.getString("ccFrame.report"));
        reportButton.setActionCommand("REPORT");
        reportButton.addActionListener(actionHandler);
        reportButton.setBackground(ChequeColors.WINDOW_BACKGROUND);

        if (MainFrame.this.viewMode.equals("REPORT")) {
            reportButton.setBackground(ChequeColors.WINDOW_SELECT);
        }
        actionPanel.add(reportButton);

        // add Dashboard button
        JButton dashboardButton = new JButton(ImageLoader.loadIcon("images/dashboard32.png"));

        if (!toolBoxView.equals("MINI")) {
            dashboardButton.setText("<html><center>" + translator.getString("dashboard.dashboard")
                    + "</center></html>");
        }
        dashboardButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        dashboardButton.setHorizontalTextPosition(SwingConstants.CENTER);
        dashboardButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        dashboardButton.setBorder(emptyBorder);

        if (compact) {
            dashboardButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
            dashboardButton.setHorizontalTextPosition(SwingConstants.LEADING);
            dashboardButton.setVerticalTextPosition(SwingConstants.CENTER);
            dashboardButton.setHorizontalAlignment(SwingConstants.LEFT);
        }
        dashboardButton.setToolTipText(translator.getString("dashboard.dashboard"));
        dashboardButton.setActionCommand("DASHBOARD");
        dashboardButton.addActionListener(actionHandler);
        dashboardButton.setBackground(ChequeColors.WINDOW_BACKGROUND);

        if (MainFrame.this.viewMode.equals("DASHBOARD")) {
            dashboardButton.setBackground(ChequeColors.WINDOW_SELECT);
        }
        actionPanel.add(dashboardButton);

        // Only the account list scrolls; the action buttons stay visible in the lower half of the
        // split. Horizontal scrolling is disabled, so long text must fit the pane width.
        FastScrollPane scrollPane = new FastScrollPane(accountPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // A thinner vertical scrollbar leaves more of the narrow MINI pane for the icons.
        if (toolBoxView.equals("MINI")) {
            scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(8, 0));
        }
        // Keeps at least 70 pixels for the account list when the side divider is dragged.
        scrollPane.setMinimumSize(new Dimension(70, 0));
        topPanel.add(scrollPane);

        // Resize weight 0 gives any extra height to the lower action panel, so the account list
        // keeps its size.
        final JSplitPane sidePanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, actionPanel);
        sidePanel.setResizeWeight(0);
        sidePanel.setDividerSize(3);
        sidePanel.setOneTouchExpandable(false);
        // Restores the saved divider, and DividerLocationListener is attached after that, so the
        // user's later drags are recorded rather than this initial placement.
        sidePanel.setDividerLocation(MainFrame.subSplitDividerLocation);
        sidePanel.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
                new DividerLocationListener(MainFrame.this, sidePanel));
        return sidePanel;
    }

    /**
     * Binds Enter to NewChequeAction on the table's ancestor-of-focused-component map, so the key
     * also works while focus is in a child of the table. The binding replaces whatever that map
     * held for plain Enter. It must be called again for every new table instance.
     */
    private void bindEnterKey(JTable table) {
        InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
        ActionMap am = table.getActionMap();
        am.put("Enter", new NewChequeAction(this));
    }

    /**
     * Creates only the empty containers, a placeholder Account and the shared ActionHandler, and
     * starts in FOLDER mode; no UI is laid out here. translator is not assigned here and must be
     * set before loadFolders or any show or menu method runs, since they all call
     * translator.getString.
     */
    public MainFrame() {
        mainPanel = new JPanel(new BorderLayout());
        tableScroll = new FastScrollPane();
        chequeTable = new ScrollableTable(this, 0, 5);
        actionHandler = new ActionHandler(this);
        popupMenu = new JPopupMenu();
        currentAccount = new Account();
        lastRowModel = -1;
        openAccountIds = new ArrayList<>();
        accountCache = new HashMap<>();
        toolBar = new JToolBar();
        viewMode = "FOLDER";
    }

    /**
     * Rebuilds the current view without choosing a new account.
     */
    protected final void reload() {
        loadFolders(false);
    }

    /**
     * Rebuilds the menu bar and the current view. When reOpen is true it first switches to folder
     * mode on the first account from Account.loadAll with status "OK". A database error leaves
     * hasOpenAccount false, so the view falls back to the payee list. A viewMode of DASHBOARD
     * matches no branch below, so only the menu bar is rebuilt.
     */
    protected final void loadFolders(boolean reOpen) {
        if (reOpen) {
            hasOpenAccount = false;

            try {
                Connection con = ConnectionManager.getConnection();
                ArrayList openAccounts = Account.loadAll(con);
                con.close();

                Iterator it = openAccounts.iterator();
                while (it.hasNext()) {
                    Account account = (Account) it.next();
                    if (account.getStatus().equals("OK")) {
                        MainFrame.this.viewMode = "FOLDER";
                        MainFrame.this.currentAccount = account;
                        hasOpenAccount = true;
                        break;
                    }
                }
            } catch (SQLException ex) {
                // ignore
            } catch (ChequeException ex) {
                // ignore
            }
        }
        // Taken before showCheques replaces chequeTable, so it holds the row selected in the old
        // table.
        previousSelection = lastFolderPath;
        previousRow = chequeTable.getSelectedRow();

        // Writes into the shared UIManager defaults, so every file chooser created later shows the
        // translated Cancel text.
        UIManager.getDefaults().put("FileChooser.cancelButtonText", translator.getString("button.cancel"));
        setJMenuBar(new MenuBarBuilder(this).build(actionHandler));
        // A closed or missing account cannot be shown as a folder, so the frame switches to the
        // payee list and records that in both viewCommand and viewMode.
        if (MainFrame.this.viewMode.equalsIgnoreCase("FOLDER")) {
            if (hasOpenAccount && !MainFrame.this.currentAccount.isClosed()) {
                viewCommand = "ACCOUNT_BOX~" + MainFrame.this.currentAccount.getId();
                showFolder(MainFrame.this.currentAccount);
            } else {
                viewCommand = "CUSTOMER_LIST";
                MainFrame.this.viewMode = "CUSTOMER";
                showCustomers("", -1L);
            }
        } else if (MainFrame.this.viewMode.equalsIgnoreCase("CUSTOMER")) {
            showCustomers("", -1L);
        } else if (MainFrame.this.viewMode.equalsIgnoreCase("REPORT")) {
            showReports();
        }

        validate();
        repaint();
    }

    /**
     * Builds the header above the cheque table. The left cell has the folder icon and an HTML
     * label with bank, name, optional account number, optional balance, and total and filtered
     * cheque counts. The right cell has the search field, status combo, date range combo, search
     * and clear buttons, and an advanced-search link. The filter, date option and status arguments
     * preselect the controls so they match the filter that produced the table.
     */
    private JPanel buildFolderHeader(final String filter,
                                     final DateRangeOption option, final String status, int count, int filterCount) {

        final JPanel headerPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints headerConst = new GridBagConstraints();
        String html = "";
        JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        leftPanel.add(new JLabel(ImageLoader.loadIcon("images/openFolder32"
                + MainFrame.this.currentAccount.getColor() + ".png")));
        // Plain text is wrapped in html tags later so the "<br>" breaks below turn into separate
        // lines in the label.
        html = MainFrame.this.currentAccount.getBankName() + " - "
                + MainFrame.this.currentAccount.getName();
        if (MainFrame.this.currentAccount.getAccountNumber().length() > 0) {
            html = html + " (A/C No.: " + MainFrame.this.currentAccount.getAccountNumber() + ")";
        }
        // Balance formatting uses the account's pattern from balanceFormats, falling back to two
        // decimals.
        if (MainFrame.this.currentAccount.isShowBalance()) {
            String format = "0.00";

            if (MainFrame.balanceFormats.containsKey(MainFrame.this.currentAccount.getId())) {
                format = (String) MainFrame.balanceFormats.get(MainFrame.this.currentAccount.getId());
            }
            // With the default suffix the pattern is "#,###,##0.00", whose last group has three
            // digits, so a balance of 1234567.5 prints as "1,234,567.50".
            DecimalFormat threeDec = new DecimalFormat("#,###,##" + format);

            html = html + "<br>" + translator.getString("accountFrame.balance")
                    + " : "
                    + threeDec.format(MainFrame.this.currentAccount.getBalance());
        }
        // count is the number of records loaded for the account and filterCount the number that
        // passed every filter. Example: 120 loaded and 15 shown gives total 120 and filter 15.
        html = html + "<br>" + translator.getString("ccFrame.numCheques")
                + translator.getString("ccFrame.total")
                + count
                + "; "
                + translator.getString("ccFrame.filter")
                + filterCount;
        JLabel accountLabel = new JLabel("<html>" + html + "</html>");
        accountLabel.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(11)));
        leftPanel.add(accountLabel);

        JPanel middlePanel = new JPanel();
        middlePanel.setLayout(new BoxLayout(middlePanel, BoxLayout.PAGE_AXIS));

        JButton searchBtn = new JButton(ImageLoader.loadIcon("images/search24.png"));

        JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        // The frame's searchField is replaced here, so later focus requests in showCheques reach
        // this new field.
        searchField = new JTextField(8);
        searchField.setText(filter);
        // Enter in the search field is routed through ButtonClickRelay together with the search
        // button, so it goes the same way as a button click.
        searchField.addActionListener(new ButtonClickRelay(this, searchBtn));
        searchPanel.add(searchField);

        Vector comboBoxItems = new Vector();
        comboBoxItems.add(translator.getString("ccFrame.allCheque"));
        comboBoxItems.add(translator.getString("ccFrame.printedCheque"));
        comboBoxItems.add(translator.getString("ccFrame.notPrintedCheque"));
        comboBoxItems.add(translator.getString("chequeFrame.outstanding"));
        comboBoxItems.add(translator.getString("chequeFrame.clear"));
        statusCombo = new JComboBox(comboBoxItems);
        statusCombo.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(10)));
        // Combo order must match the five status codes showCheques understands. An unknown status
        // leaves the first item, All, selected.
        if (status.equalsIgnoreCase("ALL")) {
            statusCombo.setSelectedIndex(0);
        } else if (status.equalsIgnoreCase("PRINTED")) {
            statusCombo.setSelectedIndex(1);
        } else if (status.equalsIgnoreCase("NOT_PRINTED")) {
            statusCombo.setSelectedIndex(2);
        } else if (status.equalsIgnoreCase("OUTSTANDING")) {
            statusCombo.setSelectedIndex(3);
        } else if (status.equalsIgnoreCase("CLEAR")) {
            statusCombo.setSelectedIndex(4);
        }
        searchPanel.add(statusCombo);

        Vector dateOptions = DateRangeOption.buildOptions(translator);
        payeeCombo = new JComboBox(dateOptions);
        payeeCombo.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(10)));
        // Selects the entry whose day code equals the current option's. If several entries share
        // the code, the last one wins; if none matches, the first entry stays selected.
        for (int i = 0; i < dateOptions.size(); i++) {
            DateRangeOption dr = (DateRangeOption) dateOptions.get(i);
            if (dr.getDays() == option.getDays()) {
                payeeCombo.setSelectedIndex(i);
            }
        }
        searchPanel.add(payeeCombo);

        searchBtn.setMargin(new Insets(2, 3, 2, 3));
        searchBtn.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(10)));
        searchBtn.setToolTipText(translator.getString("tip.searchCheque"));
        // StatusFilterListener receives only the frame, not the controls, so they are shared with
        // it through the frame's searchField, statusCombo and payeeCombo fields assigned above.
        searchBtn.addActionListener(new StatusFilterListener(MainFrame.this));
        searchPanel.add(searchBtn);

        // Clear all button
        JButton clearBtn = new JButton(ImageLoader.loadIcon("images/searchCancel24.png"));
        clearBtn.setMargin(new Insets(2, 3, 2, 3));
        clearBtn.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(10)));
        clearBtn.setToolTipText(translator.getString("tip.clear"));
        clearBtn.addActionListener(new LastAllChequesListener(MainFrame.this));
        searchPanel.add(clearBtn);

        middlePanel.add(searchPanel);

        JPanel setSearchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JLabel advancedSearch = new JLabel(
                "[" + translator.getString("ccFrame.advancedSearch") + "]");
        // The advanced-search link is a plain label; HoverCursorListener is its only listener.
        advancedSearch.addMouseListener(new HoverCursorListener(MainFrame.this));

        advancedSearch.setForeground(ChequeColors.message);
        setSearchPanel.add(advancedSearch);
        middlePanel.add(setSearchPanel);

        // The left cell keeps its natural width. The middle cell gets weightx 1, so all extra
        // header width goes to the search controls.
        headerConst.gridx = 0;
        headerConst.gridy = 0;
        headerConst.fill = GridBagConstraints.HORIZONTAL;
        headerPanel.add(leftPanel, headerConst);

        headerConst.gridx = 1;
        headerConst.weightx = 1.0D;
        headerConst.gridy = 0;
        headerConst.fill = GridBagConstraints.HORIZONTAL;
        headerPanel.add(middlePanel, headerConst);

        return headerPanel;
    }

    /**
     * Opens an account with no text filter, using the stored dateFilter day code and statusFilter.
     * The option label is the translated "last all" text whatever the day code is.
     */
    private void showFolder(Account account) {
        showCheques(account, "", new DateRangeOption(translator.getString("ccFrame.lastAll"),
                dateFilter), statusFilter);
    }

    /**
     * Shorthand for the full showCheques with no advanced, amount or colour filters.
     */
    public final void showCheques(final Account account, String filterParam,
                                  DateRangeOption dateFilter, String status) {
        showCheques(account, filterParam, dateFilter, status, null, null, null);
    }

    /**
     * Rebuilds the whole folder view for an account. It reloads the account, reads each cheque's
     * stored content file and filters by date range, status, free text, amount range, highlight
     * colour and advanced tag filters in that order. It then builds a new table, model, sorter and
     * header and lays them out with the side pane in a new split pane. Each filter can only remove
     * cheques, and cheques with empty or unreadable content are dropped before any text filter
     * runs.
     */
    public final void showCheques(final Account account, String filterParam,
                                  DateRangeOption dateFilterParam, String status, String advanced, String amount,
                                  String highlightColors) {
        final String filterStr = filterParam;
        final String statusStr = status;
        DateRangeOption option = dateFilterParam;
        // Everything in the content pane is rebuilt below, so old toolbars and split panes must be
        // removed first.
        getContentPane().removeAll();
        MainFrame.this.newMenuItem.setEnabled(true);
        MainFrame.this.editMenuItem.setEnabled(false);
        MainFrame.this.reportMenu.setEnabled(false);
        MainFrame.this.viewMode = "FOLDER";
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        MainFrame.this.currentAccount = account;
        ChequeColors.applyAccount(MainFrame.this.currentAccount);
        // The toolbar is created before the account is reloaded from the database.
        JToolBar toolbar = new ChequeToolBar(this).addButtons(translator, actionHandler);

        toolBar = toolbar;
        ArrayList rows = new ArrayList();
        ArrayList records = new ArrayList();
        ArrayList matchedCheques = new ArrayList();
        try {
            Connection con = ConnectionManager.getConnection();

            // Reloads the account from the database. If it is no longer "OK", the first "OK"
            // account from Account.loadAll is shown instead; if there is none, the original
            // account is kept.
            MainFrame.this.currentAccount.load(con);
            if (!MainFrame.this.currentAccount.getStatus().equals("OK")) {
                Iterator it = Account.loadAll(con).iterator();
                while (it.hasNext()) {
                    Account candidate = (Account) it.next();
                    if (candidate.getStatus().equals("OK")) {
                        MainFrame.this.currentAccount = candidate;
                        break;
                    }
                }
            }
            records = Cheque.loadByAccount(con, MainFrame.this.currentAccount
                    .getId());

            con.close();

            // Uses the account's own number pattern, so the formatted number added to the
            // searchable text matches what the table shows. Example: with pattern "000000", cheque
            // 42 becomes "000042".
            NumberFormat formatter = new DecimalFormat(MainFrame.this.currentAccount.getNumberFormat());

            ArrayList chequeNumbers = new ArrayList();
            Iterator it = records.iterator();
            while (it.hasNext()) {
                Cheque cheque = (Cheque) it.next();
                // Day code 0 means no date limit and -1000000 a custom range handled further down;
                // every other code computes a cut-off from today at midnight.
                if (option.getDays() != 0 && option.getDays() != -1000000) {
                    Calendar inOption = Calendar.getInstance();
                    // Fields 11, 12, 13 and 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
                    inOption.set(11, 0);
                    inOption.set(12, 0);
                    inOption.set(13, 0);
                    inOption.set(14, 0);
                    // Codes 7 and 14 move the cut-off back that many days. Calendar field 5 is
                    // DAY_OF_MONTH, and adding a negative value rolls back across month ends.
                    // Example: today the 15th gives a cut-off of the 8th at 00:00, so a cheque
                    // dated the 8th at 09:00 is kept and one dated the 7th at 23:59 is dropped.
                    if (option.getDays() == 7) {
                        inOption.add(5, -7);
                    } else if (option.getDays() == -99999) {
                        inOption.add(5, -99999);
                    } else if (option.getDays() == 14) {
                        inOption.add(5, -14);
                    } else if (option.getDays() == 1) {
                        // Codes 1, 3, 6 and 12 are months, not days: Calendar field 2 is MONTH, so
                        // code 3 keeps cheques dated on or after the same day three months ago. An
                        // unlisted code leaves the cut-off at today's midnight.
                        inOption.add(2, -1);
                    } else if (option.getDays() == 3) {
                        inOption.add(2, -3);
                    } else if (option.getDays() == 6) {
                        inOption.add(2, -6);
                    } else if (option.getDays() == 12) {
                        inOption.add(2, -12);
                    }
                    // Cheques whose date is not after StringUtils.EMPTY_DATE pass every date
                    // filter, so undated cheques always stay in the list.
                    if (cheque.getDate().getTime() > StringUtils.EMPTY_DATE) {
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(cheque.getDate().getTime());
                        Calendar nowCal = Calendar.getInstance();
                        nowCal.set(11, 0);
                        nowCal.set(12, 0);
                        nowCal.set(13, 0);
                        nowCal.set(14, 0);
                        // Code -99999 drops cheques dated before today's midnight, so only cheques
                        // for today and later remain; the cut-off computed for it above is not
                        // used in the comparison.
                        if (option.getDays() == -99999) {
                            if (c.before(nowCal)) {
                                continue;
                            }
                        } else if (c.before(inOption)) {
                            continue;
                        }
                    }
                }
                // custom range: compare against the option's start and end dates
                if (option.getDays() == -1000000) {
                    if (cheque.getDate().getTime() > StringUtils.EMPTY_DATE) {
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(cheque.getDate().getTime());
                        // A null start or end date leaves that side of the custom range open.
                        if ((option.getStartDate() != null)
                                && (cheque.getDate().getTime() < option
                                .getStartDate().getTime())) {
                            continue;
                        }
                        if ((option.getEndDate() != null)
                                && (cheque.getDate().getTime() > option
                                .getEndDate().getTime())) {
                            continue;
                        }
                    }
                }
                // A read failure leaves the content empty, so the cheque is skipped entirely and
                // is not added to chequeNumbers.
                String chequeHtml = "";
                try {
                    chequeHtml = FileManager.readContent(cheque.getFile());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (chequeHtml.trim().length() != 0) {
                    // chequeNumbers is filled before the status and text filters run, so
                    // accountChequeLists sees every dated-in cheque of the account.
                    String chequeNo = cheque.getNumber() + "";
                    if (cheque.isVoid()) {
                        chequeNo = chequeNo + " [VOID]";
                    }
                    chequeNumbers.add(chequeNo);
                    boolean matchSearch = false;
                    String searchType = "";
                    // The content must have at least three lines. The first line's text before its
                    // first space is the record type, the second line holds ":_:_:"-separated
                    // values with the amount second, and the third line holds the tagged fields
                    // searched below.
                    String[] tokens = chequeHtml.split("\n");
                    searchType = tokens[0].substring(0, tokens[0].indexOf(" "));
                    String keywordString = tokens[2];
                    // Adds a formatted_number element right after the number element, so a search
                    // for the formatted text (such as "000042") also matches.
                    keywordString = StringUtils.replace(keywordString, "</number>",
                            "</number><formatted_number>"
                                    + formatter.format(cheque.getNumber())
                                    + "</formatted_number>");
                    // With no text and status ALL every remaining cheque matches without looking
                    // at the content.
                    if ((filterStr.length() == 0) && (statusStr.equalsIgnoreCase("ALL"))) {
                        matchSearch = true;
                    } else {
                        // The search haystack starts with the record type and the whole second
                        // line, joined with the same ":_:_:" separator used between tag values.
                        String search = searchType + ":_:_:" + tokens[1];
                        // Status tests check the tagged text for exact tag strings. PRINTED and
                        // NOT_PRINTED need <printed>true</printed> or <printed>false</printed>.
                        // OUTSTANDING drops cheques whose status tag is CLEAR, so a cheque with no
                        // status tag counts as outstanding. CLEAR requires the tag.
                        if ((statusStr.equalsIgnoreCase("PRINTED"))
                                && (keywordString.indexOf("<printed>true</printed>") < 0)) {
                            continue;
                        }
                        if ((statusStr.equalsIgnoreCase("NOT_PRINTED"))
                                && (keywordString.indexOf("<printed>false</printed>") < 0)) {
                            continue;
                        }
                        if ((statusStr.equalsIgnoreCase("OUTSTANDING"))
                                && (keywordString.indexOf("<status>CLEAR</status>") >= 0)) {
                            continue;
                        }
                        if ((statusStr.equalsIgnoreCase("CLEAR"))
                                && (keywordString.indexOf("<status>CLEAR</status>") < 0)) {
                            continue;
                        }
                        // An empty text filter keeps every cheque that passed the status test.
                        // Otherwise, when the tagged text has a <number> tag after its first
                        // character and a closing highlight_color tag, the search runs on that
                        // span; if not, it runs on the whole tagged text. Both searches ignore
                        // case.
                        if (filterStr.length() == 0) {
                            matchSearch = true;
                        } else if ((keywordString.indexOf("<number>") > 0)
                                && (keywordString.indexOf("</highlight_color>") > 0)) {
                            if ((keywordString.indexOf("<number>") < keywordString.length())
                                    && (keywordString.indexOf("</highlight_color>") < keywordString.length())) {
                                // The +18 is the length of "</highlight_color>", so the cut
                                // includes the closing tag. Every tag in the span is then replaced
                                // with ":_:_:", which leaves only the values separated by markers.
                                String chequeNumber = keywordString.substring(
                                        keywordString.indexOf("<number>"),
                                        keywordString.indexOf("</highlight_color>")
                                                + 18);
                                search = search
                                        + chequeNumber.replaceAll("<[^>]+>", ":_:_:");
                                if (search.toLowerCase().indexOf(filterStr.toLowerCase()) >= 0) {
                                    matchSearch = true;
                                }
                            }
                        } else if (keywordString.toLowerCase().indexOf(
                                filterStr.toLowerCase()) >= 0) {
                            matchSearch = true;
                        }
                    }
                    // Amount range syntax is "min:_:_:max", and either side may be empty. Example:
                    // "100:_:_:500" keeps 100 to 500 inclusive, "100" keeps 100 and up, and
                    // ":_:_:500" keeps up to 500.
                    if ((amount != null) && (amount.length() > 0)
                            && (matchSearch)) {
                        // The cheque amount is the second ":_:_:"-separated value on content line
                        // two and must parse as a double.
                        double chequeAmount = Double.parseDouble(tokens[1]
                                .split(":_:_:")[1]);
                        String[] amountStrs = amount.split(":_:_:");

                        if ((amountStrs[0].length() > 0)
                                && (!(chequeAmount >= Double
                                .parseDouble(amountStrs[0])))) {
                            continue;
                        }
                        if ((amountStrs.length > 1)
                                && (amountStrs[1].length() > 0)
                                && (!(chequeAmount <= Double
                                .parseDouble(amountStrs[1])))) {
                            continue;
                        }
                        matchSearch = true;
                    }
                    // The cheque's highlight_color value must be non-empty and occur inside the
                    // requested colour string. Example: "FFA0A0,CCFFCC" keeps cheques coloured
                    // CCFFCC and drops uncoloured ones.
                    if ((highlightColors != null)
                            && (highlightColors.length() > 0) && (matchSearch)) {
                        String color = StringUtils.getTagValue(keywordString, "highlight_color");
                        if ((color.length() == 0)
                                || (highlightColors.indexOf(color) < 0)) {
                            continue;
                        }
                    }
                    // Advanced syntax is "tag:_:_:value" terms joined by "%_%_%". Every term must
                    // match: the content of the named tag, with nested tags replaced by "#", must
                    // contain the value ignoring case. Example: two terms where only one matches
                    // leaves totalMatch 1 below totalFilter 2, so the cheque is skipped.
                    if ((advanced != null) && (advanced.length() > 0)
                            && (matchSearch)) {
                        int totalFilter = 0;

                        String[] filterList = advanced.split("%_%_%");
                        if (advanced.length() > 0) {
                            totalFilter = filterList.length;
                        }
                        int totalMatch = 0;
                        for (int j = 0; j < filterList.length; j++) {
                            String[] filterDetails = filterList[j].split(":_:_:");
                            String content = StringUtils.getTagContent(keywordString, filterDetails[0]);
                            content = content.replaceAll("<[^>]+>", "#");
                            if (content.toUpperCase().indexOf(
                                    filterDetails[1].toUpperCase()) >= 0) {
                                totalMatch++;
                            }
                        }
                        if (totalMatch < totalFilter) {
                            continue;
                        }
                        matchSearch = true;
                    }
                    // rows and matchedCheques are filled together, so index i in one always
                    // belongs to index i in the other when the model is built.
                    if (matchSearch) {
                        rows.add(chequeHtml);
                        matchedCheques.add(cheque);
                    }
                }
            }
            // Stored only when loading succeeds. On a database error the lists stay as far as they
            // got, and the table is still built from them.
            accountChequeLists.put(MainFrame.this.currentAccount.getId(), chequeNumbers);
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (ChequeException ex) {
            ex.printStackTrace();
        }
        // The model gets the content strings, the matching Cheque objects and the account's number
        // pattern for display.
        MainFrame.this.chequeModel = new ChequeTableModel(translator, rows, matchedCheques,
                MainFrame.this.currentAccount.getNumberFormat());
        MainFrame.this.chequeTable.setAutoCreateColumnsFromModel(false);
        // A new table instance is created on every call, so every listener, key binding, renderer
        // and sorter below must be attached again; none carries over from the old table.
        MainFrame.this.chequeTable = new FixedRowTable(this, 0, 5);

        bindEnterKey(chequeTable);
        TableTypeAheadListener tableTypeAheadListener = new TableTypeAheadListener(
                this, MainFrame.this.chequeTable);
        MainFrame.this.chequeTable.addKeyListener(tableTypeAheadListener);
        ColumnEditorAdapter tableColumnListener = new ColumnEditorAdapter(
                this, MainFrame.this.chequeTable);

        MainFrame.this.chequeTable.getColumnModel().addColumnModelListener(tableColumnListener);
        // Fixing column order keeps the view columns in model order, the order in which columnList
        // is built below.
        MainFrame.this.chequeTable.getTableHeader().setReorderingAllowed(false);

        DataTipManager.get().register(MainFrame.this.chequeTable);
        // Row height follows the font scaling setting.
        MainFrame.this.chequeTable.setRowHeight(StringUtils.scale(20));
        MainFrame.this.chequeTable.setModel(MainFrame.this.chequeModel);
        MainFrame.this.chequeTable.addMouseListener(new ChequeTableMouseListener(MainFrame.this));
        TableColumnModel colModel = MainFrame.this.chequeTable.getColumnModel();

        // One value per model column, copied into columnList for the visible columns only and
        // handed to the cell renderers.
        int[] columnWidth = {0, 2, 4, 0, 2, 2, 0, 2, 2};
        // split keeps the empty string before the leading comma and drops trailing empties, so
        // blanks are not counted. Example: ",0,1,2,3,4,5,6," gives 7 visible columns.
        String[] colList = MainFrame.chequeColumns.split(",");
        int size = 0;
        for (int i = 0; i < colList.length; i++) {
            if (colList[i].trim().length() != 0) {
                size++;
            }
        }
        int[] columnList = new int[size];

        // Walks model columns from last to first so removing a hidden column never shifts the ones
        // not yet visited, keeping column i at model index i. Kept columns fill columnList from
        // the end, ending in view order. Example: ",0,2," keeps columns 0 and 2 and gives
        // columnList {columnWidth[0], columnWidth[2]}.
        int pos = columnList.length - 1;
        for (int i = colModel.getColumnCount() - 1; i >= 0; i--) {
            if (MainFrame.chequeColumns.indexOf("," + i + ",") < 0) {
                colModel.removeColumn(colModel.getColumn(i));
            } else {
                columnList[(pos--)] = columnWidth[i];
            }
        }
        // Saved widths apply by view position after hidden columns were removed. A visible column
        // without a saved entry gets preferred width 10, and each entry must parse as an integer.
        if (MainFrame.chequeColumnWidths.length() > 0) {
            String[] userColumnWidth = MainFrame.chequeColumnWidths.substring(1).split(",");
            for (int i = 0; i < colModel.getColumnCount(); i++) {
                TableColumn tableColumn = colModel.getColumn(i);
                int pWidth = 10;
                if (i < userColumnWidth.length) {
                    pWidth = Integer.parseInt(userColumnWidth[i]);
                }
                tableColumn.setPreferredWidth(pWidth);
            }
        }

        // Mode 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, so the user can select several
        // separate ranges of rows.
        MainFrame.this.chequeTable.setSelectionMode(2);
        MainFrame.this.selectionModel = MainFrame.this.chequeTable.getSelectionModel();
        MainFrame.this.selectionListener = new FileSelectionListener2(MainFrame.this);
        MainFrame.this.selectionModel.addListSelectionListener(MainFrame.this.selectionListener);

        MainFrame.this.chequeTable.addMouseListener(new ItemMouseListener2(MainFrame.this));
        MainFrame.this.chequeTable.setShowGrid(false);

        MainFrame.this.chequeTable.setAutoCreateRowSorter(true);

        // Same format lookup as the header, so table amounts and the balance use the same decimal
        // pattern.
        String format = "0.00";
        if (MainFrame.balanceFormats.containsKey(MainFrame.this.currentAccount.getId())) {
            format = (String) MainFrame.balanceFormats.get(MainFrame.this.currentAccount.getId());
        }
        MainFrame.this.chequeTable.setDefaultRenderer(Object.class, new ChequeCellRenderer(
                format, MainFrame.themeName, columnList, true));
        MainFrame.this.chequeTable.setDefaultRenderer(Double.class, new ChequeCellRenderer(
                format, MainFrame.themeName, columnList, true));

        MainFrame.this.chequeTable.getTableHeader().setDefaultRenderer(
                new SortHeaderRenderer(MainFrame.this.chequeTable));
        // Replaces the sorter that setAutoCreateRowSorter installed, so the custom comparators
        // apply. Column 0 compares cheque numbers through VoidNumberComparator and column 3
        // compares date text through DateStringComparator, not plain string order.
        TableRowSorter sorter = new TableRowSorter<>(MainFrame.this.chequeTable.getModel());

        sorter.setComparator(0, new VoidNumberComparator(MainFrame.this));
        sorter.setComparator(3, new DateStringComparator(MainFrame.this));
        MainFrame.this.chequeTable.setRowSorter(sorter);
        List sortKeys = new ArrayList();

        // Builds at most one sort key from sortField and sortDirection. Example: "AMOUNT" with
        // "ASCENDING" sorts model column 2 ascending.
        SortOrder sortOrder = SortOrder.DESCENDING;
        if (MainFrame.sortDirection.equalsIgnoreCase("ASCENDING")) {
            sortOrder = SortOrder.ASCENDING;
        }
        if (MainFrame.sortField.equalsIgnoreCase("NUMBER")) {
            sortKeys.add(new RowSorter.SortKey(0, sortOrder));
        } else if (MainFrame.sortField.equalsIgnoreCase("PAYEE")) {
            sortKeys.add(new RowSorter.SortKey(1, sortOrder));
        } else if (MainFrame.sortField.equalsIgnoreCase("AMOUNT")) {
            sortKeys.add(new RowSorter.SortKey(2, sortOrder));
        } else if (MainFrame.sortField.equalsIgnoreCase("DATE")) {
            sortKeys.add(new RowSorter.SortKey(3, sortOrder));
        } else if (MainFrame.sortField.equalsIgnoreCase("NOTES")) {
            sortKeys.add(new RowSorter.SortKey(4, sortOrder));
        } else if (MainFrame.sortField.equalsIgnoreCase("AUDIT_CODE")) {
            sortKeys.add(new RowSorter.SortKey(5, sortOrder));
        } else if (MainFrame.sortField.equalsIgnoreCase("STATUS")) {
            sortKeys.add(new RowSorter.SortKey(6, sortOrder));
        } else if (MainFrame.sortField.equalsIgnoreCase("PAYMENT_VOUCHER_NUMBER")) {
            sortKeys.add(new RowSorter.SortKey(7, sortOrder));
        }
        sorter.setSortKeys(sortKeys);
        // previousRow is a view index; the row is reselected only if column 0 of its model row
        // still holds previousSelection.
        if ((previousSelection != null)
                && (previousRow < MainFrame.this.chequeTable.getModel().getRowCount())
                && (previousRow != -1)
                && (previousSelection.equalsIgnoreCase((String) MainFrame.this.chequeTable.getModel().getValueAt(
                        MainFrame.this.chequeTable.convertRowIndexToModel(previousRow), 0)))) {
            MainFrame.this.chequeTable.addRowSelectionInterval(previousRow, previousRow);
        }
        // The wait cursor is set before the database work and is cleared here before the panels
        // are laid out.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        mainPanel.removeAll();
        // A new scroll pane each time, with the viewport matching the table background so empty
        // space below the rows looks like part of the table.
        MainFrame.this.tableScroll = new FastScrollPane();

        MainFrame.this.tableScroll.getViewport().setBackground(MainFrame.this.chequeTable.getBackground());

        MainFrame.this.tableScroll.getViewport().add(MainFrame.this.chequeTable);
        mainPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, StringUtils.parseColor("#999999")));
        // The header gets the unfiltered record count and the count after all filters.
        mainPanel.add(buildFolderHeader(filterStr, option, statusStr, records.size(),
                matchedCheques.size()), BorderLayout.NORTH);
        mainPanel.add(MainFrame.this.tableScroll, BorderLayout.CENTER);

        getContentPane().add(toolBar, BorderLayout.NORTH);

        // The side pane is rebuilt after viewMode and currentAccount are final, so its highlight
        // matches this view.
        MainFrame.this.contentSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                buildChequeBookPane(), mainPanel);
        MainFrame.this.contentSplitPane.setResizeWeight(0.0D);
        MainFrame.this.contentSplitPane.setOneTouchExpandable(false);

        // In LIST and THUMB the saved divider is restored. Otherwise the split is disabled and the
        // divider is placed at the width from StringUtils.computeWidth.
        if (toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) {
            MainFrame.this.contentSplitPane.setDividerLocation(MainFrame.splitDividerLocation);
        } else {
            MainFrame.this.contentSplitPane.setEnabled(false);
            MainFrame.this.contentSplitPane.setDividerLocation(StringUtils.computeWidth(MainFrame.this.sideWidth, MainFrame.sideSplit));
        }
        // SplitDividerTracker is attached after the divider is placed, so it records later user
        // moves, not this setup.
        MainFrame.this.contentSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
                new SplitDividerTracker(MainFrame.this));

        getContentPane().add(MainFrame.this.contentSplitPane, BorderLayout.CENTER);

        // The bottom status bar is added only when MainLauncher.licensed is false.
        if (!MainLauncher.licensed) {
            MainFrame.this.bottomPanel = createStatusBar();
            getContentPane().add(MainFrame.this.bottomPanel, BorderLayout.SOUTH);
        }
        // Focus goes back to the search field only after a text search and only when this window
        // has focus, so rebuilding does not take focus from another window.
        if ((filterStr.length() > 0) && (isFocused())) {
            MainFrame.this.searchField.requestFocus();
        }
        validate();
        repaint();
    }

    /**
     * Shows the payee list. MainWindow builds the table panel, with its filter and category id set
     * first. The header holds a search field, a category combo and search and clear buttons, and
     * the same side pane and split layout as the other views is used. categoryParam -1 selects the
     * "all" entry of the combo.
     */
    private void showCustomers(String filterParam, long categoryParam) {
        final String filterStr = filterParam;
        final long category = categoryParam;
        getContentPane().removeAll();
        MainFrame.this.newMenuItem.setEnabled(false);
        MainFrame.this.editMenuItem.setEnabled(true);
        MainFrame.this.reportMenu.setEnabled(false);
        MainFrame.this.viewMode = "CUSTOMER";
        mainPanel.removeAll();
        // The payee view has its own toolbar from PayeeToolbarBuilder; the frame's toolBar field
        // is replaced so later code sees the current one.
        MainFrame.this.toolBar = new PayeeToolbarBuilder(MainFrame.this).addButtons(
                translator, actionHandler);

        // filter and categoryId must be set before createPanel is called, so the panel is built
        // with them.
        MainFrame.this.payeePanel = new MainWindow(MainFrame.this, translator);
        MainFrame.this.payeePanel.filter = filterStr;
        MainFrame.this.payeePanel.categoryId = category;

        JButton searchBtn = new JButton(ImageLoader.loadIcon("images/search24.png"));
        // This local field hides the frame's searchField, so the folder header's field is left
        // unchanged, and the payee panel and search listener use this one.
        JTextField searchField = new JTextField(15);

        mainPanel.add(MainFrame.this.payeePanel.createPanel(null, searchField), BorderLayout.CENTER);

        JPanel headerPanel = new JPanel(new GridLayout(1, 2));

        JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        iconPanel.add(new JLabel(ImageLoader.loadIcon("images/payee32.png")));
        iconPanel.add(new JLabel("<html><u>" + translator.getString("ccFrame.payeeList")
                + "</u></html>"));
        headerPanel.add(iconPanel);

        JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        searchField.setText(filterStr);
        searchField.addActionListener(new ButtonClickRelay2(this, searchBtn));
        searchPanel.add(searchField);

        // Category combo
        ArrayList categories = new ArrayList();
        // The synthetic "all" category with id -1 is always first. If loading fails it is the only
        // entry, and the search still works with it.
        try {
            Connection con = ConnectionManager.getConnection();
            Category cat = new Category();
            cat.setId(-1L);
            cat.setName(translator.getString("categoryFrame.all"));
            categories.add(cat);
            categories.addAll(Category.loadAll(con));
            con.close();
        } catch (SQLException ex) {
        } catch (ChequeException ex) {
        }
        JComboBox categoryCombo = new JComboBox(new Vector(categories));
        // Preselects the combo entry whose id equals the requested category, so -1 selects the
        // "all" entry.
        for (int i = 0; i < categories.size(); i++) {
            Category cat = (Category) categories.get(i);
            if (category == cat.getId()) {
                categoryCombo.setSelectedIndex(i);
                break;
            }
        }
        searchPanel.add(categoryCombo);

        searchBtn.setMargin(new Insets(2, 3, 2, 3));
        searchBtn.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(10)));
        searchBtn.setToolTipText(translator.getString("tip.searchPayee"));

        // PayeeSearchListener gets the field and the combo, so it reads the current text and
        // category when clicked.
        searchBtn.addActionListener(new PayeeSearchListener(this, searchField, categoryCombo));
        searchPanel.add(searchBtn);

        JButton clearBtn = new JButton(ImageLoader.loadIcon("images/searchCancel24.png"));
        clearBtn.setMargin(new Insets(2, 3, 2, 3));
        clearBtn.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(10)));
        clearBtn.setToolTipText(translator.getString("tip.clear"));

        clearBtn.addActionListener(new PayeeClearListener(MainFrame.this));
        searchPanel.add(clearBtn);
        headerPanel.add(searchPanel);

        mainPanel.add(headerPanel, BorderLayout.NORTH);
        mainPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, StringUtils.parseColor("#999999")));
        getContentPane().add(MainFrame.this.toolBar, BorderLayout.NORTH);
        // Same divider rules as the folder view, with SplitPaneTracker recording later divider
        // moves.
        MainFrame.this.contentSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                buildChequeBookPane(), mainPanel);
        MainFrame.this.contentSplitPane.setOneTouchExpandable(false);
        if (toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) {
            MainFrame.this.contentSplitPane.setDividerLocation(MainFrame.splitDividerLocation);
        } else {
            MainFrame.this.contentSplitPane.setEnabled(false);
            MainFrame.this.contentSplitPane.setDividerLocation(StringUtils.computeWidth(MainFrame.this.sideWidth, MainFrame.sideSplit));
        }

        MainFrame.this.contentSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
                new SplitPaneTracker(MainFrame.this));

        getContentPane().add(MainFrame.this.contentSplitPane, BorderLayout.CENTER);
        if (!MainLauncher.licensed) {
            MainFrame.this.bottomPanel = createStatusBar();
            getContentPane().add(MainFrame.this.bottomPanel, BorderLayout.SOUTH);
        }
        // After a search, focus returns to the search field so the user can refine it.
        if (filterStr.length() > 0) {
            searchField.requestFocus();
        }
        validate();
        repaint();
    }

    /**
     * Shows the dashboard for one account, a named date range and a status. The three choices are
     * first saved as DASHBOARD_ACCOUNT_ID, DASHBOARD_RANGE and DASHBOARD_TYPE settings. The filter
     * bar holds account, range and status combos and a view button, next to a large label naming
     * the covered dates. A PageLoaderThread is started last to fill the dashboard panel.
     * Recognised ranges are FUTURE, TODAY, YESTERDAY, LAST_7_DAYS, LAST_14_DAYS, THIS_MONTH and
     * LAST_30_DAYS.
     */
    final void showDashboard(long id, String paramDateRange, String status) {
        MainFrame.this.viewMode = "DASHBOARD";
        mainPanel.removeAll();
        MainFrame.this.toolBar = new DashboardToolbarBuilder(MainFrame.this).addButtons(
                translator, actionHandler);

        Font bigFont = new Font(translator.getFontName(), Font.BOLD, StringUtils.scale(20));

        ArrayList openAccounts = new ArrayList();
        // The settings are saved before anything is shown. If the database fails, no open accounts
        // are listed and the settings are not updated.
        try {
            Connection con = ConnectionManager.getConnection();
            openAccounts = Account.listOpen(con);

            // One AppPaths object is reused, changing key and value between saves; each save
            // writes the pair set just before it.
            AppPaths setting = new AppPaths();
            setting.setKey("DASHBOARD_ACCOUNT_ID");
            setting.setValue(String.valueOf(id));
            setting.save(con);
            setting.setKey("DASHBOARD_RANGE");
            setting.setValue(paramDateRange);
            setting.save(con);
            setting.setKey("DASHBOARD_TYPE");
            setting.setValue(status);
            setting.save(con);

            con.close();
        } catch (ChequeException ex) {
        } catch (SQLException ex) {
        }
        Account account = null;
        // The requested id selects both the account and the combo entry. If it is not among the
        // open accounts, the first open account is used; if there are none, a blank Account.
        Vector accountFilterModel = new Vector(openAccounts);
        JComboBox accountFilter = new JComboBox(accountFilterModel);
        for (int i = 0; i < accountFilterModel.size(); i++) {
            Account a = (Account) accountFilterModel.get(i);
            if (a.getId() == id) {
                account = a;
                accountFilter.setSelectedIndex(i);
                break;
            }
        }
        if (account == null) {
            if (accountFilterModel.size() > 0) {
                account = (Account) accountFilterModel.get(0);
            } else {
                account = new Account();
            }
        }
        // The position of each label here is what the selected indices below refer to: 0 future, 1
        // today, 2 yesterday, 3 last 7 days, 4 last 14 days, 5 this month, 6 last 30 days.
        ArrayList dateFilters = new ArrayList();
        dateFilters.add(translator.getString("ccFrame.future"));
        dateFilters.add(translator.getString("dashboard.today"));
        dateFilters.add(translator.getString("dashboard.yesterday"));
        dateFilters.add(translator.getString("dashboard.last7Days"));
        dateFilters.add(translator.getString("dashboard.last14Days"));
        dateFilters.add(translator.getString("dashboard.thisMonth"));
        dateFilters.add(translator.getString("dashboard.last30Days"));
        Vector dateFilterModel = new Vector(dateFilters);
        JComboBox dateFilter = new JComboBox(dateFilterModel);
        String str;
        // The switch branches on the string's hashCode and then confirms with equals. Each case
        // that confirms selects its combo index, and a mismatch or any other string selects index
        // 0, the future entry.
        switch ((str = paramDateRange).hashCode()) {
            case 1732421928:
                if (str.equals("LAST_7_DAYS")) {
                    dateFilter.setSelectedIndex(3);
                } else {
                    dateFilter.setSelectedIndex(0);
                }
                break;
            case -70634422:
                if (str.equals("LAST_14_DAYS")) {
                    dateFilter.setSelectedIndex(4);
                } else {
                    dateFilter.setSelectedIndex(0);
                }
                break;
            case 79996705:
                if (str.equals("TODAY")) {
                    dateFilter.setSelectedIndex(1);
                } else {
                    dateFilter.setSelectedIndex(0);
                }
                break;
            case 1164615010:
                if (str.equals("YESTERDAY")) {
                    dateFilter.setSelectedIndex(2);
                } else {
                    dateFilter.setSelectedIndex(0);
                }
                break;
            case 2085126595:
                if (str.equals("FUTURE")) {
                    dateFilter.setSelectedIndex(0);
                } else {
                    dateFilter.setSelectedIndex(0);
                }
                break;
            case 1589856336:
                if (str.equals("LAST_30_DAYS")) {
                    dateFilter.setSelectedIndex(6);
                } else {
                    dateFilter.setSelectedIndex(0);
                }
                break;
            case 1202840959:
                if (str.equals("THIS_MONTH")) {
                    dateFilter.setSelectedIndex(5);
                } else {
                    dateFilter.setSelectedIndex(0);
                }
                break;
            default:
                dateFilter.setSelectedIndex(0);
        }
        dateFilter.setSelectedItem(paramDateRange);
        Vector statusFilterModel = new Vector();
        statusFilterModel.add(translator.getString("ccFrame.allCheque"));
        statusFilterModel.add(translator.getString("ccFrame.printedCheque"));
        statusFilterModel.add(translator.getString("ccFrame.notPrintedCheque"));
        statusFilterModel.add(translator.getString("chequeFrame.outstanding"));
        statusFilterModel.add(translator.getString("chequeFrame.clear"));
        // Same five-entry status combo as the folder header, preselected the same way. An unknown
        // status keeps the first entry.
        JComboBox statusFilter = new JComboBox(statusFilterModel);
        statusFilter.setFont(new Font(selectedFont, Font.PLAIN, StringUtils.scale(10)));
        if (status.equalsIgnoreCase("ALL")) {
            statusFilter.setSelectedIndex(0);
        } else if (status.equalsIgnoreCase("PRINTED")) {
            statusFilter.setSelectedIndex(1);
        } else if (status.equalsIgnoreCase("NOT_PRINTED")) {
            statusFilter.setSelectedIndex(2);
        } else if (status.equalsIgnoreCase("OUTSTANDING")) {
            statusFilter.setSelectedIndex(3);
        } else if (status.equalsIgnoreCase("CLEAR")) {
            statusFilter.setSelectedIndex(4);
        }
        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton viewButton = new JButton(ImageLoader.loadIcon("images/view24.png"));
        viewButton.setSize(20, 20);
        viewButton.setMargin(new Insets(0, 0, 0, 0));
        viewButton.setRequestFocusEnabled(false);

        // FilterChangeListener gets all three combos, so the view button reads the current
        // account, range and status when clicked.
        viewButton.addActionListener(new FilterChangeListener(MainFrame.this, accountFilter,
                dateFilter, statusFilter));
        filterPanel.add(accountFilter);
        filterPanel.add(dateFilter);
        filterPanel.add(statusFilter);
        filterPanel.add(viewButton);

        JPanel dashboardToolbar = new JPanel();
        dashboardToolbar.setLayout(new GridBagLayout());
        // The date label's cell has weightx 1 and anchors west; the filter panel sits in the next
        // cell anchored east, so the two are pushed to opposite ends.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0D;
        c.weighty = 0.0D;
        c.anchor = GridBagConstraints.WEST;

        JLabel dateLabel = new JLabel();
        Calendar c2 = Calendar.getInstance();
        String dateRangeStr = paramDateRange;
        // Builds the label from today's calendar. The day offsets include today. Example:
        // LAST_7_DAYS on the 20th goes back 6 days and shows the 14th to the 20th. LAST_14_DAYS
        // and LAST_30_DAYS go back 13 and 29 days.
        switch ((str = dateRangeStr).hashCode()) {
            case 1732421928:
                if (str.equals("LAST_7_DAYS")) {
                    Calendar c3 = Calendar.getInstance();
                    c3.add(5, -6);
                    dateLabel = new JLabel(StringUtils.formatDate(c3, dateFormat) + " - "
                            + StringUtils.formatDate(c2, dateFormat));
                    dateFilter.setSelectedIndex(3);
                }
                break;
            case -70634422:
                if (str.equals("LAST_14_DAYS")) {
                    Calendar c4 = Calendar.getInstance();
                    c4.add(5, -13);
                    dateLabel = new JLabel(StringUtils.formatDate(c4, dateFormat) + " - "
                            + StringUtils.formatDate(c2, dateFormat));
                    dateFilter.setSelectedIndex(4);
                }
                break;
            case 79996705:
                if (str.equals("TODAY")) {
                    dateLabel = new JLabel(StringUtils.formatDate(c2, dateFormat));
                }
                break;
            case 1164615010:
                if (str.equals("YESTERDAY")) {
                    Calendar c5 = Calendar.getInstance();
                    c5.add(5, -1);
                    dateLabel = new JLabel(StringUtils.formatDate(c5, dateFormat));
                }
                break;
            case 2085126595:
                if (str.equals("FUTURE")) {
                    dateLabel = new JLabel(translator.getString("ccFrame.future"));
                }
                break;
            case 1589856336:
                if (str.equals("LAST_30_DAYS")) {
                    Calendar c6 = Calendar.getInstance();
                    c6.add(5, -29);
                    dateLabel = new JLabel(StringUtils.formatDate(c6, dateFormat) + " - "
                            + StringUtils.formatDate(c2, dateFormat));
                    dateFilter.setSelectedIndex(6);
                }
                break;
            case 1202840959:
                if (str.equals("THIS_MONTH")) {
                    Calendar c7 = Calendar.getInstance();
                    // THIS_MONTH starts on the first day of the current month, since field 5 is
                    // DAY_OF_MONTH.
                    c7.set(5, 1);
                    dateLabel = new JLabel(StringUtils.formatDate(c7, dateFormat) + " - "
                            + StringUtils.formatDate(c2, dateFormat));
                    dateFilter.setSelectedIndex(5);
                }
                break;
            // An unrecognised range keeps the empty label created above, so the header shows no
            // date text.
            default:
                break;
        }
        dateLabel.setFont(bigFont);
        dateLabel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));
        dashboardToolbar.add(dateLabel, c);

        c.gridx = 1;
        c.anchor = GridBagConstraints.EAST;
        dashboardToolbar.add(filterPanel, c);

        mainPanel.add(dashboardToolbar, BorderLayout.NORTH);
        // The Dashboard is built with the type "all" whatever the status is; the status is passed
        // to the page loader.
        Dashboard dashboard = new Dashboard(translator, account, paramDateRange, "all");
        JPanel dashboardPanel = new JPanel(new GridLayout(1, 1));
        dashboardPanel.add(dashboard.getPanel());
        mainPanel.add(new JScrollPane(dashboardPanel));
        // The content pane is cleared only after mainPanel is filled, then rebuilt with the
        // toolbar and a new split pane.
        getContentPane().removeAll();
        MainFrame.this.contentSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                buildChequeBookPane(), mainPanel);
        MainFrame.this.contentSplitPane.setOneTouchExpandable(false);
        if (toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) {
            MainFrame.this.contentSplitPane.setDividerLocation(MainFrame.splitDividerLocation);
        } else {
            MainFrame.this.contentSplitPane.setEnabled(false);
            MainFrame.this.contentSplitPane.setDividerLocation(StringUtils.computeWidth(MainFrame.this.sideWidth, MainFrame.sideSplit));
        }
        // SplitPaneDividerListener is attached after the divider is placed, as in the other views.
        MainFrame.this.contentSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
                new SplitPaneDividerListener(this));
        getContentPane().add(MainFrame.this.toolBar, BorderLayout.NORTH);
        getContentPane().add(MainFrame.this.contentSplitPane, BorderLayout.CENTER);
        if (!MainLauncher.licensed) {
            MainFrame.this.bottomPanel = createStatusBar();
            getContentPane().add(MainFrame.this.bottomPanel, BorderLayout.SOUTH);
        }
        validate();
        repaint();
        getContentPane().requestFocus();

        // The loader starts only after the frame is validated, so it works on a panel that is
        // already part of the visible layout. It receives the chosen account, range and status.
        PageLoaderThread pageLoader = new PageLoaderThread(this, account,
                paramDateRange, status, dashboardPanel);
        pageLoader.start();
    }

    /**
     * Shows the saved-report list from ReportListPanel with a report toolbar and header. Only the
     * report menu is enabled. The split pane layout matches the other views, with
     * ReportDividerListener recording divider moves.
     */
    final void showReports() {
        getContentPane().removeAll();
        MainFrame.this.newMenuItem.setEnabled(false);
        MainFrame.this.editMenuItem.setEnabled(false);
        MainFrame.this.reportMenu.setEnabled(true);
        MainFrame.this.viewMode = "REPORT";
        mainPanel.removeAll();
        MainFrame.this.toolBar = new ReportToolBar(this).addButtons(translator,
                actionHandler);
        MainFrame.this.reportListPanel = new ReportListPanel(MainFrame.this, translator);
        mainPanel.add(MainFrame.this.reportListPanel.createPanel(), BorderLayout.CENTER);

        JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        headerPanel.add(new JLabel(ImageLoader.loadIcon("images/report32.png")));
        headerPanel.add(new JLabel("<html><u>" + translator.getString("ccFrame.reportList")
                + "</u></html>"));
        mainPanel.add(headerPanel, BorderLayout.NORTH);
        mainPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, StringUtils.parseColor("#999999")));
        getContentPane().add(MainFrame.this.toolBar, BorderLayout.NORTH);
        MainFrame.this.contentSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                buildChequeBookPane(), mainPanel);
        MainFrame.this.contentSplitPane.setOneTouchExpandable(false);
        if (toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) {
            MainFrame.this.contentSplitPane.setDividerLocation(MainFrame.splitDividerLocation);
        } else {
            MainFrame.this.contentSplitPane.setEnabled(false);
            MainFrame.this.contentSplitPane.setDividerLocation(StringUtils.computeWidth(MainFrame.this.sideWidth, MainFrame.sideSplit));
        }
        MainFrame.this.contentSplitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY,
                new ReportDividerListener(MainFrame.this));
        getContentPane().add(MainFrame.this.contentSplitPane, BorderLayout.CENTER);
        if (!MainLauncher.licensed) {
            MainFrame.this.bottomPanel = createStatusBar();
            getContentPane().add(MainFrame.this.bottomPanel, BorderLayout.SOUTH);
        }

        validate();
        repaint();
    }

    /**
     * Builds the bottom bar shown when the application is not licensed: a pale panel with an arrow
     * icon and a bold translated notice. StatusBarMouseListener handles mouse events on the
     * notice. Only topStatusBar is placed in the returned panel.
     */
    private JPanel createStatusBar() {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
        // Assigns the frame's statusBar field with an empty centre label and an "X" button handled
        // by HideDialogListener.
        MainFrame.this.statusBar = new JPanel(new BorderLayout());
        MainFrame.this.statusBar.add(new JLabel(""), BorderLayout.CENTER);

        JButton xBtn = new JButton("X");
        xBtn.addActionListener(new HideDialogListener(MainFrame.this));
        MainFrame.this.statusBar.add(xBtn, BorderLayout.EAST);

        JPanel topStatusBar = new JPanel(new FlowLayout(FlowLayout.LEADING));
        topStatusBar.setBackground(StringUtils.parseColor("FFE0E0"));

        Font bigFont = new Font(selectedFont, Font.BOLD, StringUtils.scale(14));

        JLabel statusText = new JLabel(translator.getString("unregisteredBox.statusText"));
        statusText.setForeground(StringUtils.parseColor("A20606"));
        statusText.setFont(bigFont);
        statusText.addMouseListener(new StatusBarMouseListener(MainFrame.this));

        topStatusBar.add(new JLabel(ImageLoader.loadIcon("images/buy-now-arrow.png")));
        topStatusBar.add(statusText);

        topPanel.add(topStatusBar);
        return topPanel;
    }

    /**
     * Replaces popupMenu with the list of report types. Separators group the account and payee
     * reports, the three cheque reports, the monthly statement and the payment voucher report.
     * Each item's action command names the report to create.
     */
    final void buildReportMenu() {
        popupMenu = new JPopupMenu();
        JMenuItem titleItem = new JMenuItem(translator.getString("reportFrame.accountReport"));
        titleItem.setActionCommand("NEW_ACCOUNT_REPORT");
        titleItem.addActionListener(actionHandler);
        popupMenu.add(titleItem);

        titleItem = new JMenuItem(translator.getString("reportFrame.payeeReport"));
        titleItem.setActionCommand("NEW_PAYEE_REPORT");
        titleItem.addActionListener(actionHandler);
        popupMenu.add(titleItem);
        popupMenu.addSeparator();
        titleItem = new JMenuItem(translator.getString("reportFrame.postDatedChequeReport"));
        titleItem.setActionCommand("NEW_PDC_REPORT");
        titleItem.addActionListener(actionHandler);
        popupMenu.add(titleItem);
        titleItem = new JMenuItem(translator.getString("reportFrame.chequeStatusReport"));
        titleItem.setActionCommand("NEW_CHEQUE_STATUS_REPORT");
        titleItem.addActionListener(actionHandler);
        popupMenu.add(titleItem);
        titleItem = new JMenuItem(translator.getString("reportFrame.chequeRegister"));
        titleItem.setActionCommand("NEW_CHEQUE_REGISTER");
        titleItem.addActionListener(actionHandler);
        popupMenu.add(titleItem);
        popupMenu.addSeparator();

        titleItem = new JMenuItem(translator.getString("reportFrame.monthlyStatement"));
        titleItem.setActionCommand("NEW_MONTHLY_STATEMENT");
        titleItem.addActionListener(actionHandler);
        popupMenu.add(titleItem);
        popupMenu.addSeparator();
        titleItem = new JMenuItem(translator.getString("reportFrame.paymentVoucherReport"));
        titleItem.setActionCommand("NEW_PAYMENT_VOUCHER_REPORT");
        titleItem.addActionListener(actionHandler);
        popupMenu.add(titleItem);
    }

    /**
     * Rebuilds popupMenu for the current viewMode each time it is called, so it reflects the
     * selected cheque's status and colour. When LockableLayer reports a lock, only view, print,
     * calculate and export commands are offered. Otherwise the full set for that view is built. A
     * viewMode of DASHBOARD matches no branch and leaves popupMenu as it was.
     */
    final void buildPopupMenu() {
        if (LockableLayer.isLocked()) {
            JMenuItem menuItem;
            if (viewMode.equals("FOLDER")) {
                popupMenu = new JPopupMenu();
                menuItem = new JMenuItem(translator.getString("ccFrame.view"), KeyEvent.VK_E);
                menuItem.setIcon(ImageLoader.loadIcon("images/edit16.png"));
                menuItem.setActionCommand("VIEW_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("ccFrame.print"), KeyEvent.VK_P);
                menuItem.setIcon(ImageLoader.loadIcon("images/print16.png"));
                menuItem.setActionCommand("PRINT_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("ccFrame.calcCheque"), KeyEvent.VK_I);
                menuItem.setActionCommand("CALC_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
            } else if (viewMode.equals("CUSTOMER")) {
                popupMenu = new JPopupMenu();
                menuItem = new JMenuItem(translator.getString("customerFrame.view"),
                        KeyEvent.VK_E);
                menuItem.setIcon(ImageLoader.loadIcon("images/edit16.png"));
                menuItem.setActionCommand("EDIT_CUSTOMER");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("menu.printAddress"), KeyEvent.VK_P);
                menuItem.setIcon(ImageLoader.loadIcon("images/printAddress16.png"));
                menuItem.setActionCommand("PRINT_ADDRESS");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                JMenu exportMenu = new JMenu(translator.getString("menu.export"));
                exportMenu.setIcon(ImageLoader.loadIcon("images/export16.png"));
                // PDF
                JMenuItem exportPayees = new JMenuItem(translator.getString("menu.exportPdf"),
                        KeyEvent.VK_P);
                exportPayees.setActionCommand("EXPORT_CUSTOMER_PDF");
                exportPayees.addActionListener(actionHandler);
                exportMenu.add(exportPayees);
                // EXCEL
                exportPayees = new JMenuItem(translator.getString("menu.exportXls"), KeyEvent.VK_X);
                exportPayees.setActionCommand("EXPORT_CUSTOMER_XLS");
                exportPayees.addActionListener(actionHandler);
                exportMenu.add(exportPayees);
                // HTML
                exportPayees = new JMenuItem(translator.getString("menu.exportHtml"), KeyEvent.VK_H);
                exportPayees.setActionCommand("EXPORT_CUSTOMER_HTML");
                exportPayees.addActionListener(actionHandler);
                exportMenu.add(exportPayees);
                popupMenu.add(exportMenu);
            } else if (viewMode.equals("REPORT")) {
                popupMenu = new JPopupMenu();
                menuItem = new JMenuItem(translator.getString("ccFrame.view"), KeyEvent.VK_E);
                menuItem.setIcon(ImageLoader.loadIcon("images/edit16.png"));
                menuItem.setActionCommand("VIEW_REPORT");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
            }
        } else {
            JMenuItem menuItem;
            // The folder menu order is new, edit and delete, print and import, status and colour
            // submenus, calculate and export list, then column choice. Keyboard mnemonics come
            // from the KeyEvent constants.
            if (viewMode.equals("FOLDER")) {
                popupMenu = new JPopupMenu();
                menuItem = new JMenuItem(translator.getString("ccFrame.new"), KeyEvent.VK_N);
                menuItem.setIcon(ImageLoader.loadIcon("images/new16.png"));
                menuItem.setActionCommand("CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("ccFrame.edit"), KeyEvent.VK_E);
                menuItem.setIcon(ImageLoader.loadIcon("images/edit16.png"));
                menuItem.setActionCommand("VIEW_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                menuItem = new JMenuItem(translator.getString("ccFrame.delete"), KeyEvent.VK_D);
                menuItem.setIcon(ImageLoader.loadIcon("images/delete16.png"));
                menuItem.setActionCommand("DELETE_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("ccFrame.print"), KeyEvent.VK_P);
                menuItem.setIcon(ImageLoader.loadIcon("images/print16.png"));
                menuItem.setActionCommand("PRINT_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                menuItem = new JMenuItem(translator.getString("ccFrame.import"), KeyEvent.VK_I);
                menuItem.setIcon(ImageLoader.loadIcon("images/import16.png"));
                menuItem.setActionCommand("IMPORT_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                // The two status items are not in a ButtonGroup. Their preselection comes only
                // from reading the selected cheque's file below.
                JMenu statusMenu = new JMenu(translator.getString("chequeFrame.changeStatus"));
                statusMenu.setMnemonic('S');
                JRadioButtonMenuItem chequeStatus = new JRadioButtonMenuItem(
                        translator.getString("chequeFrame.outstanding"));
                chequeStatus.setActionCommand("CHANGE_STATUS-OUTSTANDING");
                JRadioButtonMenuItem clearStatus = new JRadioButtonMenuItem(translator.getString("chequeFrame.clear"));
                clearStatus.setActionCommand("CHANGE_STATUS-CLEAR");
                statusMenu.add(chequeStatus);
                statusMenu.add(clearStatus);
                popupMenu.add(statusMenu);
                try {
                    // Reads the file of the selected cheque. Finding "<status>CLEAR</status>"
                    // after the first character preselects Clear; otherwise Outstanding is
                    // preselected.
                    String selectedFileStr = FileManager.readContent(selectedChequeFile);

                    int ind = selectedFileStr.indexOf("<status>CLEAR</status>");
                    if (ind > 0) {
                        clearStatus.setSelected(true);
                        clearStatus.addActionListener(actionHandler);
                        chequeStatus.addActionListener(actionHandler);
                    } else {
                        chequeStatus.setSelected(true);
                        chequeStatus.addActionListener(actionHandler);
                        clearStatus.addActionListener(actionHandler);
                    }
                } catch (Exception ex) {
                    // If reading fails, for example when no file is selected, neither item is
                    // preselected, but both are still wired to the handler so the status can be
                    // changed.
                    chequeStatus.addActionListener(actionHandler);
                    clearStatus.addActionListener(actionHandler);
                }
                String selectedColor = "";
                // Reads the row's colour from the model through the view-to-model row conversion,
                // so it stays correct while the table is sorted.
                if (MainFrame.this.lastRowModel != -1) {
                    selectedColor = (String) MainFrame.this.chequeTable.getModel().getValueAt(
                            MainFrame.this.chequeTable.convertRowIndexToModel(MainFrame.this.lastRowModel),
                            888);
                }
                JMenu colorMenu = new JMenu(translator.getString("ccFrame.changeColor"));
                colorMenu.setMnemonic('C');

                // The "(not set)" item sends "CHANGE_COLOR-" with nothing after the dash and is
                // preselected when the row has no colour.
                JRadioButtonMenuItem colorItem = new JRadioButtonMenuItem("(not set)");
                colorItem.setActionCommand("CHANGE_COLOR-");
                colorItem.addActionListener(actionHandler);
                if (selectedColor.length() == 0) {
                    colorItem.setSelected(true);
                }
                colorMenu.add(colorItem);
                // One textless item per colour code, shown by its background. The item whose code
                // equals the row's colour, ignoring case, is preselected.
                for (int i = 0; i < MainFrame.colorCodes.length; i++) {
                    colorItem = new JRadioButtonMenuItem();
                    colorItem.setActionCommand("CHANGE_COLOR-" + colorCodes[i]);
                    colorItem.setOpaque(true);

                    colorItem.setBackground(StringUtils.parseColor("#" + colorCodes[i]));
                    colorItem.addActionListener(actionHandler);
                    if (selectedColor.equalsIgnoreCase(colorCodes[i])) {
                        colorItem.setSelected(true);
                    }
                    colorMenu.add(colorItem);
                }
                popupMenu.add(colorMenu);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("ccFrame.calcCheque"), KeyEvent.VK_I);
                menuItem.setActionCommand("CALC_CHEQUE");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                menuItem = new JMenuItem(translator.getString("ccFrame.exportList"), KeyEvent.VK_E);
                menuItem.setActionCommand("EXPORT_LIST");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("ccFrame.viewColumn"), KeyEvent.VK_V);
                menuItem.setActionCommand("CHEQUE_COLUMN");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
            } else if (viewMode.equals("CUSTOMER")) {
                popupMenu = new JPopupMenu();
                menuItem = new JMenuItem(translator.getString("ccFrame.new"), KeyEvent.VK_N);
                menuItem.setIcon(ImageLoader.loadIcon("images/new16.png"));
                menuItem.setActionCommand("NEW_CUSTOMER");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("customerFrame.edit"), KeyEvent.VK_E);
                menuItem.setIcon(ImageLoader.loadIcon("images/edit16.png"));
                menuItem.setActionCommand("EDIT_CUSTOMER");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                menuItem = new JMenuItem(translator.getString("customerFrame.delete"), KeyEvent.VK_D);
                menuItem.setIcon(ImageLoader.loadIcon("images/delete16.png"));
                menuItem.setActionCommand("DELETE_CUSTOMER");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("menu.printAddress"), KeyEvent.VK_P);
                menuItem.setIcon(ImageLoader.loadIcon("images/printAddress16.png"));
                menuItem.setActionCommand("PRINT_ADDRESS");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("customerFrame.import"), KeyEvent.VK_I);
                menuItem.setIcon(ImageLoader.loadIcon("images/import16.png"));
                menuItem.setActionCommand("IMPORT_CUSTOMER");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                JMenu exportMenu = new JMenu(translator.getString("menu.export"));
                exportMenu.setIcon(ImageLoader.loadIcon("images/export16.png"));
                // PDF
                JMenuItem exportPayees = new JMenuItem(translator.getString("menu.exportPdf"),
                        KeyEvent.VK_P);
                exportPayees.setActionCommand("EXPORT_CUSTOMER_PDF");
                exportPayees.addActionListener(actionHandler);
                exportMenu.add(exportPayees);
                // EXCEL
                exportPayees = new JMenuItem(translator.getString("menu.exportXls"), KeyEvent.VK_X);
                exportPayees.setActionCommand("EXPORT_CUSTOMER_XLS");
                exportPayees.addActionListener(actionHandler);
                exportMenu.add(exportPayees);
                // HTML
                exportPayees = new JMenuItem(translator.getString("menu.exportHtml"), KeyEvent.VK_H);
                exportPayees.setActionCommand("EXPORT_CUSTOMER_HTML");
                exportPayees.addActionListener(actionHandler);
                exportMenu.add(exportPayees);
                popupMenu.add(exportMenu);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("customerFrame.viewColumn"), KeyEvent.VK_V);
                menuItem.setActionCommand("CUSTOMER_COLUMN");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
            } else if (viewMode.equals("REPORT")) {
                popupMenu = new JPopupMenu();
                JMenu newReportMenu = new JMenu(translator.getString("ccFrame.new"));
                newReportMenu.setMnemonic(KeyEvent.VK_N);
                newReportMenu.setIcon(ImageLoader.loadIcon("images/new16.png"));
                JMenuItem reportItem = new JMenuItem(
                        translator.getString("reportFrame.accountReport"), KeyEvent.VK_A);
                reportItem.setActionCommand("NEW_ACCOUNT_REPORT");
                reportItem.addActionListener(actionHandler);
                newReportMenu.add(reportItem);
                reportItem = new JMenuItem(translator.getString("reportFrame.payeeReport"), KeyEvent.VK_P);
                reportItem.setActionCommand("NEW_PAYEE_REPORT");
                reportItem.addActionListener(actionHandler);
                newReportMenu.add(reportItem);
                newReportMenu.addSeparator();
                reportItem = new JMenuItem(translator.getString("reportFrame.postDatedChequeReport"), KeyEvent.VK_D);
                reportItem.setActionCommand("NEW_PDC_REPORT");
                reportItem.addActionListener(actionHandler);
                newReportMenu.add(reportItem);
                reportItem = new JMenuItem(translator.getString("reportFrame.chequeStatusReport"), KeyEvent.VK_S);
                reportItem.setActionCommand("NEW_CHEQUE_STATUS_REPORT");
                reportItem.addActionListener(actionHandler);
                newReportMenu.add(reportItem);
                reportItem = new JMenuItem(translator.getString("reportFrame.chequeRegister"), KeyEvent.VK_R);
                reportItem.setActionCommand("NEW_CHEQUE_REGISTER");
                reportItem.addActionListener(actionHandler);
                newReportMenu.add(reportItem);
                newReportMenu.addSeparator();
                reportItem = new JMenuItem(translator.getString("reportFrame.monthlyStatement"), KeyEvent.VK_M);
                reportItem.setActionCommand("NEW_MONTHLY_STATEMENT");
                reportItem.addActionListener(actionHandler);
                newReportMenu.add(reportItem);

                // Payment Voucher Report
                newReportMenu.addSeparator();
                reportItem = new JMenuItem(
                        translator.getString("reportFrame.paymentVoucherReport"), KeyEvent.VK_V);
                reportItem.setActionCommand("NEW_PAYMENT_VOUCHER_REPORT");
                reportItem.addActionListener(actionHandler);
                newReportMenu.add(reportItem);

                popupMenu.add(newReportMenu);
                popupMenu.addSeparator();

                menuItem = new JMenuItem(translator.getString("ccFrame.edit"), KeyEvent.VK_E);
                menuItem.setIcon(ImageLoader.loadIcon("images/edit16.png"));
                menuItem.setActionCommand("VIEW_REPORT");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                menuItem = new JMenuItem(translator.getString("ccFrame.delete"), KeyEvent.VK_D);
                menuItem.setIcon(ImageLoader.loadIcon("images/delete16.png"));
                menuItem.setActionCommand("DELETE_REPORT");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
                popupMenu.addSeparator();
                menuItem = new JMenuItem(translator.getString("reportFrame.viewColumn"), KeyEvent.VK_V);
                menuItem.setActionCommand("REPORT_COLUMN");
                menuItem.addActionListener(actionHandler);
                popupMenu.add(menuItem);
            }
        }
    }

    /**
     * Records an account id and returns true the first time; it returns false without changing
     * anything when the id is already present.
     */
    private boolean trackOpenAccount(long accountId) {
        if (openAccountIds.contains(accountId)) {
            return false;
        }
        openAccountIds.add(Long.valueOf(accountId));
        return true;
    }

    /**
     * Removes the account from both the cache and the open-id list. Missing ids are ignored by
     * both removals.
     */
    protected final void forgetAccount(long accountId) {
        accountCache.remove(Long.valueOf(accountId));
        openAccountIds.remove(Long.valueOf(accountId));
    }

    /**
     * Quits the application after confirmation. Unless locked, it first saves window and layout
     * settings and reads the backup settings. If the user confirms, it disposes the window and
     * shuts the database down; when unlocked it also releases temporary storage, zips the data
     * folder when backups are on, and deletes the oldest matching backups beyond the configured
     * count, then exits. It returns false when the user declines or a quit is already running.
     */
    public final boolean confirmQuit() {
        if (!noExit) {
            noExit = true;
            // A CacheWarmupThread is started before the dialog, whatever the user answers.
            CacheWarmupThread warmup = new CacheWarmupThread(this);
            warmup.start();

            boolean backup = false;
            int count = -1;
            String backupFolder = "";

            // Settings are written only when LockableLayer is not locked. Each value is saved
            // under its own key through one reused AppPaths object.
            if (!LockableLayer.isLocked()) {
                try {
                    Connection con = ConnectionManager.getConnection();
                    AppPaths setting = new AppPaths();
                    // The main divider is saved only in LIST and THUMB, where it is user-sized; in
                    // MINI it is computed from sideWidth and must not overwrite the saved value.
                    if (toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) {
                        setting.setKey("SPLITPANE_DIVIDER");
                        setting.setValue(MainFrame.splitDividerLocation + "");
                        setting.save(con);
                    }
                    setting.setKey("SUB_SPLITPANE_DIVIDER");
                    setting.setValue(MainFrame.subSplitDividerLocation + "");
                    setting.save(con);
                    setting.setKey("ALERT_MULTI_SELECT_DIALOG");
                    setting.setValue(alertMultiSelect + "");
                    setting.save(con);
                    setting.setKey("WINDOW_WIDTH");
                    setting.setValue(getWidth() + "");
                    setting.save(con);
                    setting.setKey("WINDOW_HEIGHT");
                    setting.setValue(getHeight() + "");
                    setting.save(con);
                    setting.setKey("CHEQUE_COLUMN_WIDTH");
                    setting.setValue(MainFrame.chequeColumnWidths);
                    setting.save(con);
                    setting.setKey("PAYEE_COLUMN_WIDTH");
                    setting.setValue(MainFrame.payeeColumnWidths);
                    setting.save(con);
                    setting.setKey("REPORT_COLUMN_WIDTH");
                    setting.setValue(MainFrame.reportColumnWidths);
                    setting.save(con);
                    setting.setKey("TOOLS_BOX_VIEW");
                    setting.setValue(MainFrame.toolBoxView);
                    setting.save(con);
                    setting.setKey("LAST_OPEN_FOLDER");
                    setting.setValue(MainFrame.lastFolder);
                    setting.save(con);
                    setting.setKey("WINDOW_STATE");
                    setting.setValue(MainFrame.windowState);
                    setting.save(con);
                    setting.setKey("VERSION");
                    setting.setValue(AppInfo.VERSION + "");
                    setting.save(con);
                    con.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                } catch (ChequeException ex) {
                    ex.printStackTrace();
                }
                // Backup settings: RBACKUP "true" (ignoring case) turns zipping on, RBACKUP_COPY
                // is the number of archives to keep, and RBACKUP_FOLDER is their folder. A blank
                // copy count leaves -1, which disables pruning, and a read failure leaves all
                // three at their defaults.
                try {
                    Connection con = ConnectionManager.getConnection();

                    AppPaths config = new AppPaths();
                    config.setKey("RBACKUP");
                    config.load(con);
                    if (config.getValue().equalsIgnoreCase("true")) {
                        backup = true;
                    }

                    config.setKey("RBACKUP_COPY");
                    config.load(con);
                    if (config.getValue().length() > 0) {
                        count = Integer.parseInt(config.getValue());
                    }

                    config.setKey("RBACKUP_FOLDER");
                    config.load(con);
                    backupFolder = config.getValue();
                    con.close();
                } catch (SQLException ex) {
                } catch (ChequeException ex) {
                }
            }
            ConfirmDialog confirm = new ConfirmDialog(MainFrame.this,
                    translator, translator.getString("ccFrame.quitChequeSystem"),
                    translator.getString("ccFrame.confirmation"));
            int confirmResult = confirm.showDialog();
            if (confirmResult == JOptionPane.YES_OPTION) {
                // When ActivationStatus.isActivated reports false, an InfoDialog with the
                // application icon is shown before the shutdown continues.
                boolean licensed = ActivationStatus.isActivated();
                if (!licensed) {
                    InfoDialog info = new InfoDialog(MainFrame.this,
                            translator,
                            ImageLoader.loadIcon("images/icon_128x128.png"), true);
                    info.setVisible(true);
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The window is disposed before the database work, so it disappears while the
                // shutdown and backup finish.
                dispose();
                try {
                    if (!LockableLayer.isLocked()) {
                        Connection con = ConnectionManager.getConnection();
                        // When unlocked, the database's SET FILES SCRIPT FORMAT statement is run
                        // first: TEXT when AppInfo.VERSION is "CONSOLE" (ignoring case),
                        // COMPRESSED otherwise.
                        String scriptFormat = "COMPRESSED";

                        if (AppInfo.VERSION.equalsIgnoreCase("CONSOLE")) {
                            scriptFormat = "TEXT";
                        }
                        PreparedStatement stmt = con.prepareStatement("SET FILES SCRIPT FORMAT "
                                + scriptFormat);
                        stmt.executeUpdate();
                        stmt.close();
                        con.close();
                    }
                    // The Shutdown statement runs whether or not the layer is locked, and any SQL
                    // error is ignored so the quit continues.
                    Connection con = ConnectionManager.getConnection();
                    PreparedStatement stmt = con.prepareStatement("Shutdown");
                    stmt.executeUpdate();
                    stmt.close();
                    con.close();
                } catch (SQLException ex) {
                }
                if (!LockableLayer.isLocked()) {
                    MainLauncher.tempStore.release();
                    // Backup names use the translated default name unless the active workspace has
                    // a custom name, so each workspace keeps its own series of archives.
                    String databaseName = translator.getString("workspaceFrame.default");

                    if (!MainLauncher.workspaces.getName().equals(DefaultValues.DEFAULT_NAME)) {
                        databaseName = MainLauncher.workspaces.getName();
                    }
                    // The temp folder is emptied, then the data folder is zipped synchronously, so
                    // the archive is complete before System.exit runs.
                    if (backup) {
                        try {
                            FileManager.clearDirectory(new File(AppPaths.getPath("temp")));
                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        }
                        setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        // The timestamp format makes names like
                        // "ChequeSystem-Main-20240131-174502.zip", which sort in time order as
                        // plain strings.
                        SimpleDateFormat dateformatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
                        String dateText = dateformatter.format(Calendar.getInstance().getTime());
                        File backupFile = new File(backupFolder, "ChequeSystem-" + databaseName + "-"
                                + dateText + ".zip");
                        ZipUtils.zip(new File(MainLauncher.dataFolder), backupFile, false);
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    }
                    // Pruning lists the backup folder recursively but keeps only names matching
                    // this workspace's pattern. Pattern.quote makes special characters in the
                    // workspace name match literally.
                    if (count > 0) {
                        ArrayList zippedFiles = new ArrayList();
                        FileManager.listFilesRecursive(new File(backupFolder), zippedFiles);

                        ArrayList backupFiles = new ArrayList();
                        Iterator f = zippedFiles.iterator();
                        while (f.hasNext()) {
                            File file = (File) f.next();
                            String filename = file.getName();
                            if (filename.matches("ChequeSystem-" + Pattern.quote(databaseName) + "-\\d{8}-\\d{6}.zip")) {
                                backupFiles.add(filename);
                            }
                        }
                        if (backupFiles.size() > 0) {
                            // oldest backups first, keep only the newest ones
                            Collections.sort(backupFiles);
                            // Sorted names run oldest first, so the loop deletes all but the
                            // newest count files. Example: five archives with count 3 delete the
                            // first two; three or fewer delete nothing.
                            for (int i = 0; i < backupFiles.size() - count; i++) {
                                String file = (String) backupFiles.get(i);
                                File deleteFile = new File(backupFolder, file);
                                deleteFile.delete();
                            }
                        }
                    }
                }
                noExit = false;
                System.exit(0);
            } else {
                // Declining resets the guard, so the user can try to quit again later.
                noExit = false;
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Saves settings and shuts the database down without asking and without exiting the process.
     * Unless locked, it also makes a backup and prunes old archives. Unlike confirmQuit, it does
     * not save ALERT_MULTI_SELECT_DIALOG or change the script format, and it releases temporary
     * storage even when locked. Its zip is written by a background FileCopyThread instead of
     * inline.
     */
    public final void shutdownDatabase() {
        // A CacheFlushThread is started first, in parallel with the settings work below.
        CacheFlushThread flush = new CacheFlushThread(this);
        flush.start();

        boolean backup = false;
        int count = -1;
        String backupFolder = "";

        if (!LockableLayer.isLocked()) {
            try {
                Connection con = ConnectionManager.getConnection();
                AppPaths setting = new AppPaths();
                // As in confirmQuit, the main divider is only saved in LIST and THUMB views.
                if (toolBoxView.equals("LIST") || toolBoxView.equals("THUMB")) {
                    setting.setKey("SPLITPANE_DIVIDER");
                    setting.setValue(MainFrame.splitDividerLocation + "");
                    setting.save(con);
                }
                setting.setKey("SUB_SPLITPANE_DIVIDER");
                setting.setValue(MainFrame.subSplitDividerLocation + "");
                setting.save(con);
                setting.setKey("WINDOW_WIDTH");
                setting.setValue(getWidth() + "");
                setting.save(con);
                setting.setKey("WINDOW_HEIGHT");
                setting.setValue(getHeight() + "");
                setting.save(con);
                setting.setKey("CHEQUE_COLUMN_WIDTH");
                setting.setValue(MainFrame.chequeColumnWidths);
                setting.save(con);
                setting.setKey("PAYEE_COLUMN_WIDTH");
                setting.setValue(MainFrame.payeeColumnWidths);
                setting.save(con);
                setting.setKey("REPORT_COLUMN_WIDTH");
                setting.setValue(MainFrame.reportColumnWidths);
                setting.save(con);
                setting.setKey("TOOLS_BOX_VIEW");
                setting.setValue(MainFrame.toolBoxView);
                setting.save(con);
                setting.setKey("LAST_OPEN_FOLDER");
                setting.setValue(MainFrame.lastFolder);
                setting.save(con);
                setting.setKey("WINDOW_STATE");
                setting.setValue(MainFrame.windowState);
                setting.save(con);
                setting.setKey("VERSION");
                setting.setValue(AppInfo.VERSION + "");
                setting.save(con);
                con.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            } catch (ChequeException ex) {
                ex.printStackTrace();
            }
            // Reads the same three backup settings as confirmQuit, with the same defaults when a
            // value is blank or loading fails.
            try {
                Connection con = ConnectionManager.getConnection();
                AppPaths config = new AppPaths();
                config.setKey("RBACKUP");
                config.load(con);
                if (config.getValue().equalsIgnoreCase("true")) {
                    backup = true;
                }
                config.setKey("RBACKUP_COPY");
                config.load(con);
                if (config.getValue().length() > 0) {
                    count = Integer.parseInt(config.getValue());
                }

                config.setKey("RBACKUP_FOLDER");
                config.load(con);
                backupFolder = config.getValue();
                con.close();
            } catch (SQLException ex) {
            } catch (ChequeException ex) {
            }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // SQL errors from the Shutdown statement are ignored, so temporary storage is still
        // released.
        try {
            Connection con = ConnectionManager.getConnection();
            PreparedStatement stmt = con.prepareStatement("Shutdown");
            stmt.executeUpdate();
            stmt.close();
            con.close();
        } catch (SQLException ex) {
        }
        MainLauncher.tempStore.release();
        if (!LockableLayer.isLocked()) {
            String databaseName = translator.getString("workspaceFrame.default");
            if (!MainLauncher.workspaces.getName().equals(DefaultValues.DEFAULT_NAME)) {
                databaseName = MainLauncher.workspaces.getName();
            }
            if (backup) {
                try {
                    FileManager.clearDirectory(new File(AppPaths.getPath("temp")));
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                SimpleDateFormat dateformatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String dateText = dateformatter.format(Calendar.getInstance().getTime());
                File backupFile = new File(backupFolder, "ChequeSystem-" + databaseName + "-" + dateText
                        + ".zip");

                // The archive is produced by FileCopyThread for the target file, so this method
                // returns without waiting for it; the wait cursor is cleared right after the
                // thread starts.
                FileCopyThread zipCopy = new FileCopyThread(MainFrame.this, backupFile);
                zipCopy.start();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            // Same pruning rule as confirmQuit: sorted matching names, oldest deleted first, until
            // only count remain.
            if (count > 0) {
                ArrayList zippedFiles = new ArrayList();
                FileManager.listFilesRecursive(new File(backupFolder), zippedFiles);

                ArrayList backupFiles = new ArrayList();
                Iterator f = zippedFiles.iterator();

                while (f.hasNext()) {
                    File file = (File) f.next();
                    String filename = file.getName();
                    if (filename.matches("ChequeSystem-" + Pattern.quote(databaseName) + "-\\d{8}-\\d{6}.zip")) {
                        backupFiles.add(filename);
                    }
                }
                if (backupFiles.size() > 0) {
                    // oldest backups first, keep only the newest ones
                    Collections.sort(backupFiles);
                    for (int i = 0; i < backupFiles.size() - count; i++) {
                        String file = (String) backupFiles.get(i);
                        File deleteFile = new File(backupFolder, file);
                        deleteFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Adds amount to the account's running total, starting from 0 for an unseen id. Example:
     * adding 100 and then 50.5 leaves 150.5.
     */
    public static void addAmount(Account account, double amount) {
        Long key = account.getId();

        double tAmount = 0.0D;
        if (amountTotals.containsKey(key)) {
            tAmount = ((Double) amountTotals.get(key)).doubleValue();
        }
        amountTotals.put(key, tAmount + amount);
    }

    /**
     * Returns the account's running total and removes it, so the next call returns 0 until
     * addAmount runs again. Example: after adds of 100 and 50.5 this returns 150.5.
     */
    public static double removeAmount(Account account) {
        Long key = account.getId();
        double tAmount = 0.0D;
        if (amountTotals.containsKey(key)) {
            tAmount = ((Double) amountTotals.get(key)).doubleValue();
        }
        amountTotals.remove(key);
        return tAmount;
    }

    /**
     * Clears the label text while dbReady is false. Otherwise it shows the workspace name with a
     * translated ready message in bold, with a tooltip and the message colour.
     */
    public final void updateDbStatus() {
        if (!dbReady) {
            dbStatusLabel.setText("");
        } else {
            dbStatusLabel.setText(MainLauncher.workspaces.getName() + " "
                    + translator.getString("ccFrame.dbReadyToConnect"));
            Font bigFont = new Font(MainFrame.selectedFont, Font.BOLD, StringUtils.scale(14));
            dbStatusLabel.setFont(bigFont);
            dbStatusLabel.setToolTipText(translator.getString("ccFrame.dbReadyToConnectTips"));
            dbStatusLabel.setForeground(ChequeColors.message);
        }
    }

    /**
     * Passes the cheque and its new content to the current model's cache. It requires showCheques
     * to have created chequeModel.
     */
    public final void updateCache(Cheque cheque, String content) {
        this.chequeModel.cacheRecord(cheque, content);
    }

    /**
     * Tells the current model that all rows changed, then revalidates and repaints the table so
     * the view shows the new data. It requires showCheques to have created chequeModel.
     */
    public final void refreshTable() {
        this.chequeModel.fireTableDataChanged();
        this.chequeTable.revalidate();
        this.chequeTable.repaint();
    }

}
