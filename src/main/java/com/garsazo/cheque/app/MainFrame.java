/*
 * Builds and drives the main window: a sidebar of cheque books and section buttons beside a
 * content area that shows one view at a time (cheque list, payee list, reports, dashboard, users
 * or a blank page). Each view method clears the frame, stores its name in currentView, builds a
 * toolbar and a body, and, except for the user view, wraps buildSidebar() and contentPanel in a
 * new split pane. reload() rebuilds the menu bar and reopens the view that currentView names, and
 * clicks reach CommandDispatcher as action command strings. Settings live in public static fields;
 * many are saved as DbPatch name/value pairs on exit, and resetState() restores their defaults.
 */
package com.garsazo.cheque.app;

import com.xduke.xswing.DataTipManager;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Category;
import com.garsazo.cheque.report.ChequeDashboard;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.DateRange;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.Letterhead;
import com.garsazo.cheque.report.WorkspaceConfig;

import com.garsazo.cheque.ui.AesEncryptor;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeDao;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.ui.FormattedCellRenderer;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockCheckTask;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.SortedHeaderRenderer;
import com.garsazo.cheque.ui.Theme;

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
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public final class MainFrame extends JFrame
{
  /**
   * Set by the constructor, so getInstance() returns the frame built most recently, or null before
   * any frame is built.
   */
  private static MainFrame instance;
  /**
   * Eight colour codes offered by the change-colour submenu of the cheque context menu. Each is
   * shown through ChequeUtils.hexToColor with a "#" prefix and sent as the suffix of a
   * CHANGE_COLOR- command. A row's stored colour is compared with them ignoring case.
   */
  public static final String[] colorCodes =
  {
    "FBFBB3",
    "FFA0A0",
    "FFCC99",
    "BCDBF9",
    "CCFFCC",
    "784E84",
    "97440C",
    "797683"
  };
  /**
   * Static, so every part of the program that reads this field shares one bar until resetState()
   * swaps in a new one.
   */
  public static JProgressBar progressBar = new JProgressBar();
  /**
   * Set by reload() to "ACCOUNT_BOX~" plus the id of the cheque book it opens. buildSidebar gives
   * it to the three view toggle buttons as their action command, so clicking a toggle sends that
   * command to the dispatcher again.
   */
  public static String pendingCommand = "";
  public static int thumbSize = 20;
  public static String dateFormatPattern = "Y / M / D";
  public static String voucherStylesheet = "";
  /**
   * Per account id, the DecimalFormat fraction part used for balances and amounts. Absent ids fall
   * back to "0.00" in buildSearchPanel and loadCheques.
   */
  public static HashMap balanceFormats = new HashMap();
  public static HashMap accountCustomerIds = new HashMap();
  public static HashMap accountCustomerNames = new HashMap();
  public static HashMap accountLabels = new HashMap();
  /**
   * Per account id, the Account last saved in the cheque book dialog.
   */
  public static HashMap cachedDatabaseFlags = new HashMap();
  /**
   * Per account id, the cheque numbers (with " [VOID]" appended for voided cheques) that
   * loadCheques last found inside the date range with non-empty text, collected before the status,
   * payee and other filters are applied.
   */
  public HashMap accountCheques = new HashMap();
  public static String lastOpenFolder = "";
  public static String pdfViewerPath = "";
  /**
   * LIST, THUMB or MINI. buildSidebar selects the compact toggle and shows the short header for
   * any value other than LIST or THUMB, but it lays out button text only for the three named
   * values.
   */
  public static String toolsBoxView = "THUMB";
  public static String windowState = "ORIGINAL";
  /**
   * Pixel position of the main split pane divider. It is applied, and written to SPLITPANE_DIVIDER
   * on exit, only when toolsBoxView is LIST or THUMB.
   */
  public static int splitPaneDivider = 150;
  /**
   * Pixel position of the vertical divider inside the sidebar, between the cheque books and the
   * section buttons. It is applied in every sidebar view and saved as SUB_SPLITPANE_DIVIDER.
   */
  public static int subSplitPaneDivider = 150;
  public static String alertMode = "ALERT";
  public static String backDateAlert = "ALLOW";
  public static String emptyDateAlert = "ALLOW";
  public static String emptyPayeeAlert = "ALLOW";
  public static String emptyAmountAlert = "ALLOW";
  /**
   * Status filter that openAccountFolder passes to loadCheques. The values it recognises are ALL,
   * PRINTED, NOT_PRINTED, OUTSTANDING, CLEAR and PRINTED_CLEAR, compared ignoring case.
   */
  public static String defaultChequeFilter = "ALL";
  /**
   * Days value of the DateRange that openAccountFolder builds. The default 0 makes loadCheques
   * skip date filtering.
   */
  public static int lastAllRange = 0;
  public static boolean showVoided = false;
  public static boolean showPrinted = false;
  public static int selectedRow = -1;
  public static boolean showRunningTotal = false;
  public static boolean showCleared = false;
  public static boolean showOutstanding = false;
  /**
   * Handed to every FormattedCellRenderer of the cheque table together with the account's balance
   * format.
   */
  public static String numberStyle = "Standard";
  public static String printPolicy = "ALWAYS";
  JSplitPane mainSplitPane;
  /**
   * Passed with iconZoom to scaleByPercent wherever the divider is not draggable.
   */
  private int dividerPercent = 65;
  /**
   * One border instance shared by every cheque book and section button in the sidebar.
   */
  private Border buttonBorder = BorderFactory.createEmptyBorder(4, 5, 4, 5);
  /**
   * Running totals per account id. They are changed only through addAccountTotal and
   * removeAccountTotal.
   */
  private static HashMap accountTotals = new HashMap();
  public static HashMap cacheEntries = new HashMap();
  public static HashMap accountNumbers = new HashMap();
  String previousPayeeName;
  int previousSelectedRow;
  JTextField payeeUserField = new JTextField(8);
  JComboBox statusBox = new JComboBox();
  JComboBox dateRangeBox = new JComboBox();
  public static HashMap paymentVoucherFrames = new HashMap();
  /**
   * Model column indexes to show, written with a comma before and after each index. loadCheques
   * searches for ",n,", so ",3," cannot match inside ",13,".
   */
  public static String chequeColumnsVisible = ",0,1,2,3,4,5,6,";
  /**
   * Preferred widths of the visible cheque columns in view order, stored with a leading separator,
   * for example ",80,220,90". An empty string keeps the table's own widths.
   */
  public static String chequeColumnWidths = "";
  public static String payeeColumnsVisible = ",0,1,2,3,4,5,6,";
  public static String payeeColumnWidthsText = "";
  public static String reportColumnsVisible = ",0,1,2,";
  public static String reportColumnWidths = "";
  /**
   * Sort column name, mapped by loadCheques to model columns 0 to 7 (NUMBER 0, PAYEE 1, AMOUNT 2,
   * DATE 3, NOTES 4, AUDIT_CODE 5, STATUS 6, PAYMENT_VOUCHER_NUMBER 7). An unknown name leaves the
   * table unsorted.
   */
  public static String sortColumn = "NUMBER";
  /**
   * Only ASCENDING, in any case, sorts upward. Every other value gives a descending sort.
   */
  public static String sortDir = "DESCENDING";
  CommandDispatcher actionHandler;
  public static String language = "en";
  public static int fontZoom = 0;
  public static int iconZoom = 0;
  public static String lookAndFeel = "CLASSIC";
  public static String fontName = "";
  public static boolean showToolBar = true;
  public static boolean showStatusBar = false;
  public static boolean animateTransitions = true;
  public static boolean autoSave = true;
  public static boolean confirmExit = true;
  public static Letterhead currentSettings;
  /**
   * Sidebar cheque book filter text. Each account is passed to Account.matches with it, and the
   * filter field shows it in place of the placeholder whenever it is not blank.
   */
  static String payeeFilter2 = "";
  public static boolean loading = false;
  public static String defaultWorkspace = "FIRST_CHEQUE_BOOK";
  public static boolean quickExportAutoPreview = false;
  public static boolean quickExportAutoPrint = false;
  public static String quickExportFolder = "";
  public static String quickExportType = "";
  public static String quickExportOverwrite = "";
  public static String launchMode = "AUTO";
  public static int workspaceCount = 0;
  public static String workspacePath = "";
  /** The e-mail client that NoteDao.openMailClient starts ("" or "default": detected), and its program path ("": looked up). */
  public static String mailClient = "";
  public static String mailClientPath = "";
  /**
   * Account shown on the dashboard. It is read from the DASHBOARD_ACCOUNT_ID setting in reload()
   * and written back by every showDashboard call, and it is -1 until a value is read.
   */
  long dashboardAccountId = -1L;
  FolderWatcher accountListModel;
  ApiServer payeeListModel;
  /**
   * True when at least one account has status OK. reload(true) and buildSidebar recompute it;
   * reload() opens a cheque list only while it is true.
   */
  boolean hasAccounts = false;
  private FastScrollPane chequeScrollPane;
  JTable chequeTable;
  JPopupMenu popupMenu;
  public Account currentAccount;
  File[] selectedFiles;
  File selectedFile;
  protected String titleText;
  String lastSearchText;
  /**
   * View row index of the row the context menu acts on, or -1 for none. buildContextMenu converts
   * it to a model index before reading the row colour.
   */
  int selectedTableRow = -1;
  protected HashMap listenerMap = new HashMap();
  ChequeTableModel chequeTableModel;
  private ListSelectionModel tableSelectionModel;
  private ChequeTableSelectionHandler selectionListener;
  Messages strings;
  /**
   * Ids of accounts that have an open cheque editor, held as Long values. Duplicates are refused
   * by addOpenAccount.
   */
  private ArrayList openIds;
  HashMap openTabs;
  private JPanel statusPanel;
  JPanel contentPanel;
  private JToolBar toolBar;
  PayeeListDialog customerView;
  AccountListDialog viewState;
  /**
   * One of FOLDER, CUSTOMER, REPORT, DASHBOARD, BLANK or USER. reload() compares it ignoring case,
   * while buildSidebar and buildContextMenu compare it exactly, so a differently cased value
   * highlights nothing and yields no context menu.
   */
  String currentView;
  protected ReportListDialog reportView;
  protected WindowListener windowListener = new CloseWindowListener(this);
  protected WindowStateListener windowStateListener = new WindowStateListener2(this);

  // Restores the static settings to their defaults, e.g. before switching workspace.
  public static void resetState()
  {
    // Fresh progressBar and printMenuItem instances, so components still holding the old ones no
    // longer track these fields. This method does not reset showCleared, showToolBar, showStatusBar,
    // printPolicy, accountNumbers, openAccountIds, openReportWindows or any instance field.
    progressBar = new JProgressBar();
    pendingCommand = "";
    thumbSize = 20;
    dateFormatPattern = "Y / M / D";
    voucherStylesheet = "";
    // The maps are replaced rather than cleared, so code that kept a reference to an old map still
    // sees its entries.
    accountCustomerIds = new HashMap();
    accountCustomerNames = new HashMap();
    balanceFormats = new HashMap();
    accountLabels = new HashMap();
    lastOpenFolder = "";
    pdfViewerPath = "";
    toolsBoxView = "THUMB";
    windowState = "ORIGINAL";
    splitPaneDivider = 150;
    subSplitPaneDivider = 150;
    alertMode = "ALERT";
    backDateAlert = "ALLOW";
    emptyDateAlert = "ALLOW";
    emptyPayeeAlert = "ALLOW";
    emptyAmountAlert = "ALLOW";
    defaultChequeFilter = "ALL";
    lastAllRange = 0;
    showVoided = false;
    showPrinted = false;
    selectedRow = -1;
    showRunningTotal = false;
    showOutstanding = false;
    numberStyle = "Standard";
    accountTotals = new HashMap();
    cacheEntries = new HashMap();
    paymentVoucherFrames = new HashMap();
    chequeColumnsVisible = ",0,1,2,3,4,5,6,";
    chequeColumnWidths = "";
    payeeColumnsVisible = ",0,1,2,3,4,5,6,";
    payeeColumnWidthsText = "";
    reportColumnsVisible = ",0,1,2,";
    reportColumnWidths = "";
    sortColumn = "NUMBER";
    sortDir = "DESCENDING";
    language = "en";
    fontZoom = 0;
    fontName = "";
    iconZoom = 0;
    defaultWorkspace = "FIRST_CHEQUE_BOOK";
    lookAndFeel = "CLASSIC";
    animateTransitions = true;
    autoSave = true;
    confirmExit = true;
    currentSettings = null;
    payeeFilter2 = "";
    loading = false;
    databaseReady = false;
    printMenuItem = new JMenuItem();
    quickExportAutoPreview = false;
    quickExportAutoPrint = false;
    quickExportFolder = "";
    quickExportType = "";
    quickExportOverwrite = "";
    launchMode = "AUTO";
    workspaceCount = 0;
    workspacePath = "";
  }

  /**
   * Replaces popupMenu with the three payee export items. They differ only in the _PDF, _XLS or
   * _HTML suffix of their command, and all go to the same dispatcher.
   */
  final void buildExportPopupMenu()
  {
    popupMenu = new JPopupMenu();

    JMenuItem menuItem = new JMenuItem(strings.getString2("menu.exportPdf"), KeyEvent.VK_P);
    menuItem.setActionCommand("EXPORT_CUSTOMER_PDF");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem(strings.getString2("menu.exportXls"), KeyEvent.VK_X);
    menuItem.setActionCommand("EXPORT_CUSTOMER_XLS");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem(strings.getString2("menu.exportHtml"), KeyEvent.VK_H);
    menuItem.setActionCommand("EXPORT_CUSTOMER_HTML");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);
  }

  /** The user list of the user view (client/server mode). */
  UserListDialog userSearch;

  /** The tray icon of a running server, and its menu. */
  java.awt.TrayIcon trayIcon;
  java.awt.PopupMenu trayMenu;

  /** Settings the client/server start (StartupTask) reads from CONFIG and MEMO. */
  static int licenseLimit;
  java.util.HashSet enabledFeatures = new java.util.HashSet();
  static String userColumnWidths = "";
  static int chequesPerPage;
  static boolean initialized;
  static boolean printPreview;
  static boolean autoRefresh;

  /** Queues the client/server start: working mode, login, server, then the first view. */
  final void refreshLater(boolean startServer)
  {
    // invokeLater queues StartupTask on the Swing event thread, so it runs after the current event
    // has finished, not inside this call.
    javax.swing.SwingUtilities.invokeLater(new StartupTask(this, startServer));
  }

  /**
   * Shows the user view: the user toolbar and the users whose name or login holds the filter.
   */
  final void showUsers(String filter)
  {
    // Both the frame's content pane and the reused contentPanel are emptied first; otherwise the
    // previous view's panels would stay under the new ones.
    getContentPane().removeAll();
    currentView = "USER";
    contentPanel.removeAll();

    // This view puts its toolbar and contentPanel straight into the frame, without the sidebar
    // split pane that the other views build.
    toolBar = new UserToolbar(this).buildToolBar(strings, actionHandler);

    userSearch = new UserListDialog(this, strings, filter);
    contentPanel.add(userSearch, "Center");

    JPanel headPanel = new JPanel(new GridLayout(1, 2));
    JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    titlePanel.add(new JLabel("<html><u>" + strings.getString2("ccFrame.userList") + "</u></html>"));
    headPanel.add(titlePanel);
    JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    final JTextField searchField = new JTextField(15);
    searchField.setText(filter);
    // Enter in the field and a click on the search button use the same listener type with the same
    // field, so both run one search.
    searchField.addActionListener(new SearchFieldSubmitListener(this, searchField));
    searchPanel.add(searchField);
    JButton searchButton = new JButton(IconLoader.loadIcon("images/search24.png"));
    searchButton.addActionListener(new SearchFieldSubmitListener(this, searchField));
    searchPanel.add(searchButton);
    JButton clearButton = new JButton(IconLoader.loadIcon("images/searchCancel24.png"));
    clearButton.setToolTipText(strings.getString2("tip.clear"));
    clearButton.addActionListener(new ClearFieldListener(this));
    searchPanel.add(clearButton);
    headPanel.add(searchPanel);
    contentPanel.add(headPanel, "North");

    getContentPane().add(toolBar, "North");
    getContentPane().add(contentPanel, "Center");
    // Children were swapped after the frame was laid out, so validate() must recompute the layout
    // before repaint() draws it.
    validate();
    repaint();
  }

  /**
   * The export menu of the user list; ExportUserListTask picks the format from the command.
   */
  final void buildUserMenu()
  {
    popupMenu = new JPopupMenu();

    JMenuItem menuItem = new JMenuItem(strings.getString2("menu.exportPdf"), KeyEvent.VK_P);
    menuItem.setActionCommand("EXPORT_USER_PDF");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem(strings.getString2("menu.exportXls"), KeyEvent.VK_X);
    menuItem.setActionCommand("EXPORT_USER_XLS");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem(strings.getString2("menu.exportHtml"), KeyEvent.VK_H);
    menuItem.setActionCommand("EXPORT_USER_HTML");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);
  }

  /**
   * The menu of the server's tray icon: open the window again, or shut the server down (QUIT).
   */
  final void buildTrayMenu()
  {
    // An AWT PopupMenu, because java.awt.TrayIcon takes AWT menus, not Swing ones.
    trayMenu = new java.awt.PopupMenu();
    java.awt.MenuItem openItem = new java.awt.MenuItem(strings.getString2("button.open"));
    openItem.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        setVisible(true);
        // Restores a minimised window, since setVisible alone does not de-iconify it.
        setExtendedState(NORMAL);
      }
    });
    trayMenu.add(openItem);
    java.awt.MenuItem quitItem = new java.awt.MenuItem(strings.getString2("menu.shutDown"));
    // Shutting down goes through the dispatcher's QUIT command, the same path as the rest of the
    // window's commands.
    quitItem.setActionCommand("QUIT");
    quitItem.addActionListener(actionHandler);
    trayMenu.add(quitItem);
  }

  /**
   * Builds the sidebar from the current static settings and from currentView and currentAccount.
   * It holds a header with the view toggles, a filter field when there are ten or more cheque
   * books, a scrollable column with one button per OK cheque book that passes payeeFilter2, and
   * payee, report and dashboard buttons, split vertically. It also recomputes hasAccounts as a
   * side effect.
   */
  private JSplitPane buildSidebar()
  {
    CompoundBorder sidebarBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, ChequeUtils.hexToColor("#999999")), new EmptyBorder(5, 10, 5, 10));

    ArrayList accounts = new ArrayList();

    // Errors while loading are swallowed, leaving an empty list, so the sidebar then shows only
    // the create-cheque-book button.
    try (Connection conn = DatabaseManager.getConnection())
    {
      accounts = Account.loadAllChecked(conn);
    }
    catch (SQLException sqle)
    {
    }
    catch (AppException e)
    {
    }

    // Decided over all accounts before the filter is applied. A filter that hides every OK account
    // therefore leaves an empty list, not the create button.
    hasAccounts = false;
    for (Iterator iterator = accounts.iterator(); iterator.hasNext();)
    {
      Account result = (Account)iterator.next();
      if (result.getStatus().equals("OK"))
      {
        hasAccounts = true;
        break;
      }
    }

    JPanel pane = new JPanel(new BorderLayout());

    CommandDispatcher commandListener = actionHandler;

    JLabel viewHeader = new JLabel("<html><center>" + strings.getString2("ccFrame.toolBox") + "</center></html>");

    viewHeader.setFont(new Font(fontName, Font.BOLD, ChequeUtils.scaleToScreen(13)));
    JPanel viewPanel = new JPanel();
    viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.LINE_AXIS));
    viewPanel.setBorder(sidebarBorder);

    JToggleButton listViewButton = new JToggleButton(IconLoader.loadIcon("images/list-view.png"));

    listViewButton.setToolTipText(strings.getString2("ccFrame.listView"));
    // All three toggles carry pendingCommand, so switching layouts re-sends the command that
    // opened the current cheque book, and the dispatcher reopens it with the new layout.
    listViewButton.setActionCommand(pendingCommand);
    listViewButton.setBorder(new EmptyBorder(2, 3, 2, 3));
    listViewButton.addActionListener(commandListener);
    listViewButton.addChangeListener(new ListViewToggleListener(this, listViewButton));

    JToggleButton iconViewButton = new JToggleButton(IconLoader.loadIcon("images/thumb-view.png"));

    iconViewButton.setToolTipText(strings.getString2("ccFrame.iconView"));
    iconViewButton.setActionCommand(pendingCommand);
    iconViewButton.setBorder(new EmptyBorder(2, 3, 2, 3));
    iconViewButton.addActionListener(commandListener);
    iconViewButton.addChangeListener(new ThumbViewToggleListener(this, iconViewButton));

    JToggleButton compactViewButton = new JToggleButton(IconLoader.loadIcon("images/mini-view.png"));

    compactViewButton.setActionCommand(pendingCommand);
    compactViewButton.setToolTipText(strings.getString2("ccFrame.miniView"));
    compactViewButton.setBorder(new EmptyBorder(2, 3, 2, 3));
    compactViewButton.addActionListener(commandListener);
    compactViewButton.addChangeListener(new MiniViewToggleListener(this, compactViewButton));

    // Preselects the toggle that matches toolsBoxView before the ButtonGroup is formed; any value
    // other than LIST or THUMB selects the compact toggle.
    if (toolsBoxView.equals("LIST"))
    {
      listViewButton.setSelected(true);
    }
    else if (toolsBoxView.equals("THUMB"))
    {
      iconViewButton.setSelected(true);
    }
    else
    {
      compactViewButton.setSelected(true);
    }

    ButtonGroup viewGroup = new ButtonGroup();
    viewGroup.add(listViewButton);
    viewGroup.add(iconViewButton);
    viewGroup.add(compactViewButton);

    // Not focusable, so clicking a toggle does not pull keyboard focus away from the table or the
    // filter field.
    listViewButton.setFocusable(false);
    iconViewButton.setFocusable(false);
    compactViewButton.setFocusable(false);

    // LIST and THUMB show the title and all three toggles. The compact layout shows only the list
    // toggle, with wider padding, as its one way back to a larger layout.
    if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
    {
      viewPanel.add(viewHeader);
      viewPanel.add(Box.createHorizontalGlue());
      viewPanel.add(listViewButton);
      viewPanel.add(iconViewButton);
      viewPanel.add(compactViewButton);
      viewPanel.setBorder(sidebarBorder);
    }
    else
    {
      viewPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, ChequeUtils.hexToColor("#999999")), new EmptyBorder(5, 22, 5, 26)));

      viewPanel.add(listViewButton);
    }
    viewPanel.setOpaque(false);

    JPanel headerPanel = new JPanel();
    headerPanel.setBackground(Theme.selectionColor);
    headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.PAGE_AXIS));

    headerPanel.add(viewPanel);

    JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    searchPanel.setBorder(sidebarBorder);
    JTextField filterField = new JTextField(15);
    // The field starts with a grey italic placeholder, which FilterFieldFocusHandler handles on
    // focus. A non-blank payeeFilter2 replaces the placeholder text.
    filterField.setText(strings.getString2("ccFrame.chequebookfilter"));
    filterField.setFont(new Font(fontName, Font.ITALIC, 11));
    filterField.setForeground(Color.GRAY);
    filterField.addFocusListener(new FilterFieldFocusHandler(this, filterField));
    if (payeeFilter2.trim().length() > 0)
    {
      filterField.setText(payeeFilter2);
    }
    filterField.addActionListener(new ApplyFilterAction(this, filterField));
    searchPanel.add(filterField);
    searchPanel.setOpaque(false);

    JButton searchButton = new JButton(IconLoader.loadIcon("images/search16.png"));
    searchButton.addActionListener(new ApplyFilterOnEnterAction(this, filterField));
    searchPanel.add(searchButton);

    JButton clearButton = new JButton(IconLoader.loadIcon("images/searchCancel16.png"));
    clearButton.addActionListener(new ClearFilterAction(this));
    searchPanel.add(clearButton);

    // the cheque book filter is only offered for larger lists
    if (((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB"))) && (accounts.size() >= 10))
    {
      headerPanel.add(searchPanel);
    }
    pane.add(headerPanel, "North");

    // 1 for LIST and MINI puts the account number on the same line as the name; 0 for THUMB puts
    // it on a second line with <br>.
    int labelStyle = 0;
    if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("MINI")))
    {
      labelStyle = 1;
    }

    JPanel accountPane = new JPanel();
    accountPane.setLayout(new BoxLayout(accountPane, BoxLayout.PAGE_AXIS));
    accountPane.setBackground(Theme.selectionColor);
    accountPane.setBorder(sidebarBorder);
    for (Iterator accIter = accounts.iterator(); accIter.hasNext();)
    {
      Account account = (Account)accIter.next();
      if (account.getStatus().equals("OK"))
      {
        // Only OK accounts that pass the sidebar filter get a button. Accounts with any other
        // status never appear.
        if (account.matches(payeeFilter2))
        {
          JButton cheqBookButton;
          // Only in the cheque list view, the book whose XML form equals currentAccount's gets the
          // open-folder icon and the highlight colour; books are compared by toXml, not by id.
          if ((currentView.equals("FOLDER")) && (account.toXml().equals(currentAccount.toXml())))
          {
            cheqBookButton = new JButton(IconLoader.loadIcon("images/openFolder32" + account.getIcon() + ".png"));
            cheqBookButton.setBackground(Theme.highlightColor);
          }
          else
          {
            cheqBookButton = new JButton(IconLoader.loadIcon("images/folder32" + account.getIcon() + ".png"));
            cheqBookButton.setBackground(Theme.selectionColor);
          }
          // The empty label only supplies the default label font name; the bold size comes from
          // scaleToScreen(10).
          JLabel tempLabel = new JLabel("");
          Font unbolded = tempLabel.getFont();
          cheqBookButton.setBorder(buttonBorder);
          cheqBookButton.setFont(new Font(unbolded.getFontName(), Font.BOLD, ChequeUtils.scaleToScreen(10)));
          String finalName = account.getName();
          // Long names are cut to the length of the account number line. With account number 12345
          // the line "A/C No.: 12345" has 14 characters, so a 20-character name keeps its first 11
          // characters plus "...", 14 in all.
          if (account.getName().length() > ("A/C No.: " + account.getAccountNumber()).length())
          {
            finalName = account.getName().substring(0, ("A/C No.: " + account.getAccountNumber()).length() - 3) + "...";
          }
          String secondLine = "<br>A/C No.: " + account.getAccountNumber();
          if (labelStyle != 0)
          {
            secondLine = " A/C No.: " + account.getAccountNumber();
          }
          // A blank account number drops the second line, whatever the layout.
          if (account.getAccountNumber().trim().length() == 0)
          {
            secondLine = "";
          }
          if (toolsBoxView.equals("LIST"))
          {
            cheqBookButton.setText("<html><center>" + account.getChequeBookName() + " " + finalName + secondLine + "</center></html>");

            // LIST puts the text beside the icon and THUMB puts it under the icon.
            cheqBookButton.setHorizontalAlignment(SwingConstants.LEFT);
            cheqBookButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
            cheqBookButton.setHorizontalTextPosition(SwingConstants.TRAILING);
            cheqBookButton.setVerticalTextPosition(SwingConstants.CENTER);
          }
          else if (toolsBoxView.equals("THUMB"))
          {
            cheqBookButton.setText("<html><center>" + account.getChequeBookName() + " " + finalName + secondLine + "</center></html>");

            cheqBookButton.setHorizontalTextPosition(SwingConstants.CENTER);
            cheqBookButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            cheqBookButton.setAlignmentX(Component.CENTER_ALIGNMENT);
          }
          else if (toolsBoxView.equals("MINI"))
          {
            cheqBookButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            cheqBookButton.setHorizontalAlignment(SwingConstants.CENTER);
            cheqBookButton.setToolTipText(account.getChequeBookName());
          }
          // The dispatcher receives "ACCOUNT_BOX~" followed by the account id, the same form
          // reload() stores in pendingCommand.
          cheqBookButton.setActionCommand("ACCOUNT_BOX~" + account.getId());
          cheqBookButton.addActionListener(commandListener);
          accountPane.add(cheqBookButton);

          if (!hasAccounts)
          {
            currentAccount = account;
          }
          hasAccounts = true;
        }
      }
    }
    // Shown only when no account at all has status OK. It sends NEW_CHEQUE_BOOK, as the big button
    // on the blank page does.
    if (!hasAccounts)
    {
      JButton noResultButton = new JButton(IconLoader.loadIcon("images/newFolder32.png"));
      noResultButton.setBorder(buttonBorder);
      noResultButton.setBackground(Theme.selectionColor);
      if (toolsBoxView.equals("LIST"))
      {
        noResultButton.setText("<html><center>" + strings.getString2("ccFrame.createChequeBook") + "</center></html>");

        noResultButton.setHorizontalAlignment(SwingConstants.LEFT);
        noResultButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
        noResultButton.setHorizontalTextPosition(SwingConstants.TRAILING);
        noResultButton.setVerticalTextPosition(SwingConstants.CENTER);
      }
      else if (toolsBoxView.equals("THUMB"))
      {
        noResultButton.setText("<html><center>" + strings.getString2("ccFrame.createChequeBook") + "</center></html>");

        noResultButton.setHorizontalTextPosition(SwingConstants.CENTER);
        noResultButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        noResultButton.setAlignmentX(Component.CENTER_ALIGNMENT);
      }
      else if (toolsBoxView.equals("MINI"))
      {
        noResultButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        noResultButton.setHorizontalAlignment(SwingConstants.CENTER);
        noResultButton.setToolTipText(strings.getString2("ccFrame.createChequeBook"));
      }
      noResultButton.setActionCommand("NEW_CHEQUE_BOOK");
      noResultButton.addActionListener(commandListener);
      accountPane.add(noResultButton);
    }
    // Holds the fixed payee, report and dashboard buttons; each is highlighted when currentView
    // names its view.
    JPanel sectionPane = new JPanel();
    sectionPane.setLayout(new BoxLayout(sectionPane, BoxLayout.PAGE_AXIS));
    sectionPane.setBackground(Theme.selectionColor);
    sectionPane.setBorder(sidebarBorder);
    JButton payeeButton = new JButton(IconLoader.loadIcon("images/payee32.png"));

    payeeButton.setBackground(Theme.selectionColor);
    payeeButton.setBorder(buttonBorder);
    if (toolsBoxView.equals("LIST"))
    {
      payeeButton.setText("<html><center>" + strings.getString2("ccFrame.payeeList") + "</center></html>");

      payeeButton.setHorizontalAlignment(SwingConstants.LEFT);
      payeeButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
      payeeButton.setHorizontalTextPosition(SwingConstants.TRAILING);
      payeeButton.setVerticalTextPosition(SwingConstants.CENTER);
    }
    else if (toolsBoxView.equals("THUMB"))
    {
      payeeButton.setText("<html><center>" + strings.getString2("ccFrame.payeeList") + "</center></html>");

      payeeButton.setHorizontalTextPosition(SwingConstants.CENTER);
      payeeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      payeeButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    }
    else if (toolsBoxView.equals("MINI"))
    {
      payeeButton.setAlignmentX(Component.CENTER_ALIGNMENT);
      payeeButton.setHorizontalAlignment(SwingConstants.CENTER);

      payeeButton.setToolTipText(strings.getString2("ccFrame.payeeList"));
    }
    payeeButton.setActionCommand("CUSTOMER_LIST");
    payeeButton.addActionListener(commandListener);
    if (currentView.equals("CUSTOMER"))
    {
      payeeButton.setBackground(Theme.highlightColor);
    }
    sectionPane.add(payeeButton);
    JButton reportButton = new JButton(IconLoader.loadIcon("images/report32.png"));

    reportButton.setBackground(Theme.selectionColor);
    reportButton.setBorder(buttonBorder);
    if (toolsBoxView.equals("LIST"))
    {
      reportButton.setText("<html><center>" + strings.getString2("ccFrame.report") + "</center></html>");

      reportButton.setHorizontalAlignment(SwingConstants.LEFT);
      reportButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
      reportButton.setHorizontalTextPosition(SwingConstants.TRAILING);
      reportButton.setVerticalTextPosition(SwingConstants.CENTER);
    }
    else if (toolsBoxView.equals("THUMB"))
    {
      reportButton.setText("<html><center>" + strings.getString2("ccFrame.report") + "</center></html>");

      reportButton.setHorizontalTextPosition(SwingConstants.CENTER);
      reportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      reportButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    }
    else if (toolsBoxView.equals("MINI"))
    {
      reportButton.setAlignmentX(Component.CENTER_ALIGNMENT);
      reportButton.setHorizontalAlignment(SwingConstants.CENTER);

      reportButton.setToolTipText(strings.getString2("ccFrame.report"));
    }
    reportButton.setActionCommand("REPORT");
    reportButton.addActionListener(commandListener);
    if (currentView.equals("REPORT"))
    {
      reportButton.setBackground(Theme.highlightColor);
    }
    sectionPane.add(reportButton);

    JButton dashButton = new JButton(IconLoader.loadIcon("images/dashboard32.png"));

    dashButton.setBackground(Theme.selectionColor);
    dashButton.setBorder(buttonBorder);
    if (toolsBoxView.equals("LIST"))
    {
      dashButton.setText("<html><center>" + strings.getString2("dashboard.dashboard") + "</center></html>");

      dashButton.setHorizontalAlignment(SwingConstants.LEFT);
      dashButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
      dashButton.setHorizontalTextPosition(SwingConstants.TRAILING);
      dashButton.setVerticalTextPosition(SwingConstants.CENTER);
    }
    else if (toolsBoxView.equals("THUMB"))
    {
      dashButton.setText("<html><center>" + strings.getString2("dashboard.dashboard") + "</center></html>");

      dashButton.setHorizontalTextPosition(SwingConstants.CENTER);
      dashButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      dashButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    }
    else if (toolsBoxView.equals("MINI"))
    {
      dashButton.setAlignmentX(Component.CENTER_ALIGNMENT);
      dashButton.setHorizontalAlignment(SwingConstants.CENTER);

      dashButton.setToolTipText(strings.getString2("dashboard.dashboard"));
    }
    dashButton.setActionCommand("DASHBOARD");
    dashButton.addActionListener(commandListener);
    if (currentView.equals("DASHBOARD"))
    {
      dashButton.setBackground(Theme.highlightColor);
    }
    sectionPane.add(dashButton);

    FastScrollPane scrollPane = new FastScrollPane(accountPane, 20, 31);

    scrollPane.setBorder(Theme.separatorBorder);
    // The compact layout narrows the vertical scrollbar to 8 pixels to fit the small column.
    if (toolsBoxView.equals("MINI"))
    {
      scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(8, 0));
    }
    // A 70-pixel minimum width keeps the cheque book column from being dragged to nothing.
    scrollPane.setMinimumSize(new Dimension(70, 0));

    pane.add(scrollPane);

    // The cheque books are above and the section buttons below. Resize weight 0 gives extra
    // height to the lower part, so the divider stays at subSplitPaneDivider.
    JSplitPane assemblySplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pane, sectionPane);

    assemblySplitPane.setResizeWeight(0.0D);
    assemblySplitPane.setDividerSize(3);
    assemblySplitPane.setOneTouchExpandable(false);

    assemblySplitPane.setDividerLocation(subSplitPaneDivider);

    assemblySplitPane.addPropertyChangeListener("dividerLocation", new DividerLocationListener(this, assemblySplitPane));

    return assemblySplitPane;
  }

  /**
   * This replaces JTable's default move-to-next-row on Enter with OpenRecordAction.
   */
  private void bindEnterKey(JTable table)
  {
    // JTable's own Enter binding lives in the ancestor-of-focused-component input map, so putting
    // "Enter" into that same map replaces it rather than adding a second binding.
    InputMap im = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    im.put(enter, "Enter");
    table.getActionMap().put("Enter", new OpenRecordAction(this));
  }

  public MainFrame()
  {
    // Only the shared panels and defaults are set here; the views, menus and strings are filled in
    // by later calls such as reload() and the startup tasks.
    instance = this;
    contentPanel = new JPanel(new BorderLayout());
    chequeScrollPane = new FastScrollPane();
    chequeTable = new AutoFillTable(this, 0, 5);
    actionHandler = new CommandDispatcher(this);
    popupMenu = new JPopupMenu();
    currentAccount = new Account();
    selectedTableRow = -1;
    openIds = new ArrayList();
    openTabs = new HashMap();
    toolBar = new JToolBar();
    currentView = "FOLDER";
  }

  public static MainFrame getInstance()
  {
    return instance;
  }

  protected final void refresh()
  {
    reload(false);
  }

  /** The names MainFrameCloseAdapter, ShowMainWindowTask, PopupMenuAdapter and ToolsPopupAdapter use for exit(), buildExportPopupMenu() and buildReportPopupMenu(). */
  public final boolean confirmQuit()
  {
    return exit();
  }

  final void buildExportMenu()
  {
    buildExportPopupMenu();
  }

  final void buildReportMenu()
  {
    buildReportPopupMenu();
  }

  /** The name ColumnSelectDialog and ProgressTickListener use for refresh(). */
  protected final void reload()
  {
    refresh();
  }

  /** The name FilterClearListener, FilterActionListener and FilterSubmitListener use for reload(boolean). */
  protected final void loadFolders(boolean chequeBookChanged)
  {
    reload(chequeBookChanged);
  }

  /**
   * Rebuilds the menu bar and reopens the view named by currentView. With chequeBookChanged true,
   * it first switches to the first account with status OK and forces the cheque list view. It also
   * records the title and selected row that loadCheques uses to restore the selection.
   */
  protected final void reload(boolean chequeBookChanged)
  {
    if (chequeBookChanged)
    {
      // hasAccounts is cleared first, so when no OK account is found, or loading fails, the cheque
      // list view below opens nothing.
      hasAccounts = false;
      try
      {
        Connection conn = null;
        conn = DatabaseManager.getConnection();
        ArrayList allAccounts = Account.loadAll(conn);
        conn.close();
        for (Iterator iterator = allAccounts.iterator(); iterator.hasNext();)
        {
          Account account = (Account)iterator.next();
          if (account.getStatus().equals("OK"))
          {
            currentView = "FOLDER";
            currentAccount = account;
            hasAccounts = true;

            break;
          }
        }
      }
      catch (SQLException sqle)
      {
      }
      catch (AppException e)
      {
      }
    }
    // Captured before the view is rebuilt; loadCheques compares them with the new model to restore
    // the earlier selection.
    previousPayeeName = titleText;
    previousSelectedRow = chequeTable.getSelectedRow();
    // Sets the file chooser's cancel button text from the current language before any chooser is
    // opened from the new menus.
    UIManager.getDefaults().put("FileChooser.cancelButtonText", strings.getString2("button.cancel"));

    setJMenuBar(new MenuBarBuilder(this).createMenuBar(actionHandler));

    if (currentView.equalsIgnoreCase("BLANK"))
    {
      showBlankPage();
    }
    else if (currentView.equalsIgnoreCase("FOLDER"))
    {
      if (hasAccounts)
      {
        boolean lastOpen = false;
        // A cheque book with a password opens only if Account.passwordCache holds a password for
        // its id that checkPassword accepts. Otherwise the payee list is shown in its place, so a
        // locked book's cheques are never listed.
        if (currentAccount.hasPassword())
        {
          if (Account.passwordCache.containsKey(currentAccount.getId()))
          {
            String password = (String)Account.passwordCache.get(currentAccount.getId());
            if (currentAccount.checkPassword(password))
            {
              lastOpen = true;
            }
          }
        }
        else
        {
          lastOpen = true;
        }
        if (lastOpen)
        {
          pendingCommand = "ACCOUNT_BOX~" + currentAccount.getId();
          openAccountFolder(currentAccount);
        }
        else
        {
          openAccount("", -1L);
        }
      }
    }
    else if (currentView.equalsIgnoreCase("CUSTOMER"))
    {
      openAccount("", -1L);
    }
    else if (currentView.equalsIgnoreCase("REPORT"))
    {
      showReportPage();
    }
    else if (currentView.equalsIgnoreCase("DASHBOARD"))
    {
      // Defaults used when a setting is missing or the reads fail.
      String dashRange = "TODAY";
      String dashRangeType = "all";
      try
      {
        Connection conn = null;
        conn = DatabaseManager.getConnection();
        DbPatch dp = new DbPatch();

        // For each of the three settings, insertPatch is called and a non-empty getPatchVersion
        // then replaces the default. Empty values keep it.
        dp.setPatchName("DASHBOARD_ACCOUNT_ID");
        dp.insertPatch(conn);
        if (dp.getPatchVersion().length() > 0)
        {
          dashboardAccountId = Long.parseLong(dp.getPatchVersion());
        }
        dp.setPatchName("DASHBOARD_RANGE");
        dp.insertPatch(conn);
        if (dp.getPatchVersion().length() > 0)
        {
          dashRange = dp.getPatchVersion();
        }
        dp.setPatchName("DASHBOARD_TYPE");
        dp.insertPatch(conn);
        if (dp.getPatchVersion().length() > 0)
        {
          dashRangeType = dp.getPatchVersion();
        }
        conn.close();
      }
      catch (AppException e)
      {
      }
      catch (SQLException sqle)
      {
      }
      showDashboard(dashRange, dashRangeType);
    }
    validate();
    repaint();
  }

  /**
   * Builds the header above the cheque table. The left half shows the book's icon, name, account
   * number, optional balance and the total and filtered counts; the right half holds the payee
   * text field, status box, date range box, search, clear and advanced search controls. The boxes
   * reflect the filters passed in.
   */
  private JPanel buildSearchPanel(String payeeFilter2, DateRange dateRange, String statusFilter, int chequeCount, int filteredCount)
  {
    JPanel mainPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    leftPanel.add(new JLabel(IconLoader.loadIcon("images/openFolder32" + currentAccount.getIcon() + ".png")));
    String name = currentAccount.getChequeBookName();
    if (currentAccount.getName().length() > 0)
    {
      name = name + " - " + currentAccount.getName();
    }
    if (currentAccount.getAccountNumber().length() > 0)
    {
      name = name + "  (A/C No.: " + currentAccount.getAccountNumber() + ")";
    }
    if (currentAccount.isBalanceTrack())
    {
      String balanceFormat = "0.00";
      if (balanceFormats.containsKey(currentAccount.getId()))
      {
        balanceFormat = (String)balanceFormats.get(currentAccount.getId());
      }
      // The stored format is appended to a grouping prefix: with "0.00" the pattern is
      // "#,###,##0.00", so a balance of 1234567.5 shows as 1,234,567.50.
      DecimalFormat df = new DecimalFormat("#,###,##" + balanceFormat);
      name = name + "<br>" + strings.getString2("accountFrame.balance") + " : <b>" + df.format(currentAccount.getBalance()) + "</b>";
    }
    // chequeCount is every cheque loaded for the book, and filteredCount is how many rows passed
    // all filters.
    name = name + "<br>" + strings.getString2("ccFrame.numCheques") + "<b>" + strings.getString2("ccFrame.total") + chequeCount + "; " + strings.getString2("ccFrame.filter") + filteredCount + "</b>";

    leftPanel.add(new JLabel("<html>" + name + "</html>"));

    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.PAGE_AXIS));
    JButton payeeFilterBtn = new JButton(IconLoader.loadIcon("images/search24.png"));
    JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    // A new field is made on every call, so payeeUserField always refers to the one now on screen;
    // Enter in it clicks the search button.
    payeeUserField = new JTextField(12);
    payeeUserField.setText(payeeFilter2);
    payeeUserField.addActionListener(new ButtonClickRelay(this, payeeFilterBtn));
    filterPanel.add(payeeUserField);
    Vector chequeFilter = new Vector();
    chequeFilter.add(strings.getString2("ccFrame.allCheque"));
    chequeFilter.add(strings.getString2("ccFrame.printedCheque"));
    chequeFilter.add(strings.getString2("ccFrame.notPrintedCheque"));
    chequeFilter.add(strings.getString2("chequeFrame.outstanding"));
    chequeFilter.add(strings.getString2("chequeFrame.clear"));
    chequeFilter.add(strings.getString2("ccFrame.printed_clear"));

    // The order of the combo items matches the indexes below: ALL 0, PRINTED 1, NOT_PRINTED 2,
    // OUTSTANDING 3, CLEAR 4, PRINTED_CLEAR 5. An unknown filter leaves the combo box's own
    // default selection.
    statusBox = new JComboBox(chequeFilter);
    if (statusFilter.equalsIgnoreCase("ALL"))
    {
      statusBox.setSelectedIndex(0);
    }
    else if (statusFilter.equalsIgnoreCase("PRINTED"))
    {
      statusBox.setSelectedIndex(1);
    }
    else if (statusFilter.equalsIgnoreCase("NOT_PRINTED"))
    {
      statusBox.setSelectedIndex(2);
    }
    else if (statusFilter.equalsIgnoreCase("OUTSTANDING"))
    {
      statusBox.setSelectedIndex(3);
    }
    else if (statusFilter.equalsIgnoreCase("CLEAR"))
    {
      statusBox.setSelectedIndex(4);
    }
    else if (statusFilter.equalsIgnoreCase("PRINTED_CLEAR"))
    {
      statusBox.setSelectedIndex(5);
    }
    filterPanel.add(statusBox);
    Vector dates = DateRange.getDefaultRanges(strings);

    dateRangeBox = new JComboBox(dates);
    // Selects the preset whose getDays equals that of the range in use; if several presets match,
    // the last one stays selected.
    for (int d = 0; d < dates.size(); d++)
    {
      DateRange option = (DateRange)dates.get(d);
      if (option.getDays() == dateRange.getDays())
      {
        dateRangeBox.setSelectedIndex(d);
      }
    }
    filterPanel.add(dateRangeBox);
    payeeFilterBtn.setToolTipText(strings.getString2("tip.searchCheque"));
    payeeFilterBtn.addActionListener(new StatusFilterListener(this));
    filterPanel.add(payeeFilterBtn);
    JButton clearBtn = new JButton(IconLoader.loadIcon("images/searchCancel24.png"));
    clearBtn.setToolTipText(strings.getString2("tip.clear"));
    clearBtn.addActionListener(new LastAllListener(this));
    filterPanel.add(clearBtn);
    rightPanel.add(filterPanel);
    JPanel extraPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JLabel advancedSearchLabel = new JLabel("[" + strings.getString2("ccFrame.advancedSearch") + "]");
    advancedSearchLabel.addMouseListener(new CursorHoverListener(this));
    advancedSearchLabel.setForeground(Theme.infoColor);
    extraPanel.add(advancedSearchLabel);
    rightPanel.add(extraPanel);
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0D;
    // The equal weights split the width evenly between the two halves.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    mainPanel.add(leftPanel, gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 1.0D;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    mainPanel.add(rightPanel, gbc);

    return mainPanel;
  }

  /**
   * Opens a cheque book with the stored defaults: no payee text, a range of lastAllRange days, and
   * defaultChequeFilter as the status filter.
   */
  private void openAccountFolder(Account selectedAccount)
  {
    DateRange range = new DateRange(strings.getString2("ccFrame.lastAll"), lastAllRange);
    openAccount(selectedAccount, "", range, defaultChequeFilter);
  }

  /** The cheque list of a cheque book, as the client/server start (StartupTask) opens it. */
  final void showAccount(Account selectedAccount)
  {
    openAccountFolder(selectedAccount);
  }

  public final void openAccount(Account selectedAccount, String payeeFilter2, DateRange dateRange, String statusFilter)
  {
    openChequeList(selectedAccount, payeeFilter2, dateRange, statusFilter);
  }

  private void openChequeList(Account selectedAccount, String payeeFilter2, DateRange dateRange, String statusFilter)
  {
    loadCheques(selectedAccount, payeeFilter2, dateRange, statusFilter, null, null, null, 0L, 0L);
  }

  /**
   * Rebuilds the cheque list view for a book. It loads the cheques (all of them, or a number range
   * when either bound is non-zero), keeps those passing the date, status, payee, amount, colour
   * and annotation filters, then builds a fresh table with the saved columns, widths and sort,
   * plus the search header, toolbar and sidebar. A null optional filter, or an empty one, is
   * skipped.
   */
  public final void loadCheques(Account selectedAccount, String payeeFilter2, DateRange dateRange, String statusFilter, String annotationsFilter, String amountFilter, String codesFilter, long chequeNumberFrom, long chequeNumberTo)
  {
    getContentPane().removeAll();
    currentView = "FOLDER";

    // Shows the wait cursor until the table is built; it is reset to the default cursor after
    // sorting.
    setCursor(Cursor.getPredefinedCursor(3));

    currentAccount = selectedAccount;
    PdfUtils.updateBalance(currentAccount);
    toolBar = new ToolBarBuilder(this).createToolBar(strings, actionHandler);

    ArrayList cheques = new ArrayList();
    ArrayList rowData = new ArrayList();
    ArrayList filteredDirs = new ArrayList();

    try
    {
      Connection conn = null;
      conn = DatabaseManager.getConnection();
      try
      {
      // Reloads the book; if it is no longer OK, the first OK account takes its place, and if none
      // exists the original book is still listed.
      currentAccount.load(conn);
      if (!currentAccount.getStatus().equals("OK"))
      {
        ArrayList allAccounts = Account.loadAll(conn);
        for (Iterator iterator = allAccounts.iterator(); iterator.hasNext();)
        {
          Account result = (Account)iterator.next();
          if (result.getStatus().equals("OK"))
          {
            currentAccount = result;
            break;
          }
        }
      }
      // Both bounds 0 means no cheque number range, so every cheque of the book is loaded.
      if ((chequeNumberFrom == 0L) && (chequeNumberTo == 0L))
      {
        cheques = Cheque.loadCheques(conn, currentAccount.getId());
      }
      else
      {
        cheques = Cheque.searchCheques(conn, currentAccount.getId(), chequeNumberFrom, chequeNumberTo, false);
      }
      }
      finally
      {
        // The connection is closed in finally, before filtering, since the rest of the loop reads
        // cheque files, not the database.
        conn.close();
      }

      // The book's leading-zero pattern formats cheque numbers; a pattern of "000000" would turn
      // 42 into 000042.
      NumberFormat format = new DecimalFormat(currentAccount.getLeadingZeroPattern());
      int searchDate = dateRange.getDays();
      Calendar today = Calendar.getInstance();

      Calendar searchDateTo = null;
      // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so today starts
      // at midnight.
      today.set(11, 0);
      today.set(12, 0);
      today.set(13, 0);
      today.set(14, 0);
      // 0 and -1000000 have no preset window; -99999 is open-ended from today
      if ((searchDate != 0) && (searchDate != -1000000))
      {
        // For 100 the window is today only, from midnight to the next midnight.
        if (searchDate == 100)
        {
          searchDateTo = (Calendar)today.clone();
          searchDateTo.add(5, 1);
        }
        else if (searchDate == 300)
        {
          today.set(5, 1);
          searchDateTo = (Calendar)today.clone();
          searchDateTo.add(2, 1);
        }
        else if (searchDate == -7)
        {
          today.add(5, 1);
          searchDateTo = (Calendar)today.clone();
          searchDateTo.add(5, 7);
        }
        else if (searchDate != -99999)
        {
          // 7 and 14 count days with today included: 7 moves the start back 6 days, and the end is
          // tomorrow's midnight.
          if ((searchDate == 7) || (searchDate == 14))
          {
            today.add(5, -searchDate + 1);
          }
          else
          {
            // Any other value counts months: 3 starts three months before today's midnight and,
            // like the day case, ends at tomorrow's midnight.
            today.add(2, -searchDate);
          }
          searchDateTo = Calendar.getInstance();
          searchDateTo.set(11, 0);
          searchDateTo.set(12, 0);
          searchDateTo.set(13, 0);
          searchDateTo.set(14, 0);
          searchDateTo.add(5, 1);
        }
      }
      ArrayList cheqNums = new ArrayList();
      for (Iterator iterator2 = cheques.iterator(); iterator2.hasNext();)
      {
        Cheque cheque = (Cheque)iterator2.next();
        // Cheques with no date, or a date at or before ChequeUtils.minValidTimestamp, skip the
        // date checks and are kept whatever the range.
        if ((dateRange.getDays() != 0) && (dateRange.getDays() != -1000000) && (cheque.getChequeDate() != null) && (cheque.getChequeDate().getTime() > ChequeUtils.minValidTimestamp))
        {
          long chequeTime = cheque.getChequeDate().getTime();
          long searchTime = today.getTimeInMillis();
          // -99999 sets no upper bound: anything from today's midnight onward passes.
          if (searchDate == -99999)
          {
            if (chequeTime < searchTime)
            {
              continue;
            }
          }
          else if ((chequeTime < searchTime) || (chequeTime >= searchDateTo.getTimeInMillis()))
          {
            continue;
          }
        }
        // -1000000 uses the range's own start and end dates. Either may be null, leaving that side
        // open.
        if ((dateRange.getDays() == -1000000) && (cheque.getChequeDate() != null) && (cheque.getChequeDate().getTime() > ChequeUtils.minValidTimestamp))
        {
          Calendar chequeCal = Calendar.getInstance();
          chequeCal.setTimeInMillis(cheque.getChequeDate().getTime());
          if ((dateRange.getStartDate() != null) && (cheque.getChequeDate().getTime() < dateRange.getStartDate().getTime()))
          {
            continue;
          }
          if (dateRange.getEndDate() != null)
          {
            Calendar customSearchDateTo = Calendar.getInstance();
            customSearchDateTo.setTime(dateRange.getEndDate());

            // The end date is stretched to 23:59:59.999, so every time on the end day is included.
            customSearchDateTo.set(11, 23);
            customSearchDateTo.set(12, 59);
            customSearchDateTo.set(13, 59);
            customSearchDateTo.set(14, 999);

            if (cheque.getChequeDate().getTime() > customSearchDateTo.getTimeInMillis())
            {
              continue;
            }
          }
        }
        String rawData = "";
        try
        {
          // A read failure is printed and leaves rawData empty, so the cheque is skipped below.
          rawData = ChequeBook.readChequeText(cheque.getFile());
        }
        catch (IOException ex)
        {
          ex.printStackTrace();
        }
        if (rawData.trim().length() != 0)
        {
          // Numbers are collected before the status and text filters, so accountCheques lists
          // every dated match, not only the rows shown.
          String chequeNum = cheque.getChequeNumber() + "";
          if (cheque.isVoided())
          {
            chequeNum = chequeNum + " [VOID]";
          }
          cheqNums.add(chequeNum);
          boolean chequeOK = false;
          String chequeData = "";
          // The stored text is read as lines. In the first line, the text before the first space
          // is the record number; the second line holds ":_:_:"-separated fields with the amount
          // second; the third is the tagged status line.
          String preLines = rawData.split("\n")[0];
          String recordNumber = preLines.substring(0, preLines.indexOf(" "));
          String statusLine = rawData.split("\n")[2];
          // A formatted_number tag is inserted right after </number> before any search, so a payee
          // search for 000042 can match the formatted number as well as the raw one.
          statusLine = ChequeUtils.replaceFirst(statusLine, "</number>", "</number><formatted_number>" + format.format(cheque.getChequeNumber()) + "</formatted_number>");

          // With no payee text and status ALL, the cheque passes straight away, skipping the
          // string work below.
          if ((payeeFilter2.length() == 0) && (statusFilter.equalsIgnoreCase("ALL")))
          {
            chequeOK = true;
          }
          else
          {
            chequeData = recordNumber + ":_:_:" + rawData.split("\n")[1];
            // The status filters drop a cheque as follows: PRINTED_CLEAR when it has neither
            // printed true nor status CLEAR, so either one is enough; PRINTED without printed
            // true; NOT_PRINTED without printed false; OUTSTANDING when it is CLEAR; and CLEAR
            // when it is not CLEAR.
            if (((statusFilter.equalsIgnoreCase("PRINTED_CLEAR")) && (statusLine.indexOf("<printed>true</printed>") < 0) && (statusLine.indexOf("<status>CLEAR</status>") < 0)) || ((statusFilter.equalsIgnoreCase("PRINTED")) && (statusLine.indexOf("<printed>true</printed>") < 0)) || ((statusFilter.equalsIgnoreCase("NOT_PRINTED")) && (statusLine.indexOf("<printed>false</printed>") < 0)) || ((statusFilter.equalsIgnoreCase("OUTSTANDING")) && (statusLine.indexOf("<status>CLEAR</status>") >= 0)) || ((statusFilter.equalsIgnoreCase("CLEAR")) && (statusLine.indexOf("<status>CLEAR</status>") < 0)))
            {
              continue;
            }
            if (payeeFilter2.length() == 0)
            {
              chequeOK = true;
            }
            else if ((statusLine.indexOf("<number>") > 0) && (statusLine.indexOf("</highlight_color>") > 0))
            {
              if ((statusLine.indexOf("<number>") < statusLine.length()) && (statusLine.indexOf("</highlight_color>") < statusLine.length()))
              {
                // The +18 is the length of "</highlight_color>", so the closing tag is kept inside
                // the segment. Tags then become ":_:_:", so a search cannot match tag names.
                String segment = statusLine.substring(statusLine.indexOf("<number>"), statusLine.indexOf("</highlight_color>") + 18);

                segment = segment.replaceAll("<[^>]+>", ":_:_:");
                chequeData += segment;
                if (chequeData.toLowerCase().indexOf(payeeFilter2.toLowerCase()) >= 0)
                {
                  chequeOK = true;
                }
              }
            }
            else if (statusLine.toLowerCase().indexOf(payeeFilter2.toLowerCase()) >= 0)
            {
              chequeOK = true;
            }
          }
          // The amount filter is "min:_:_:max" with either side possibly empty: "100:_:_:500"
          // keeps amounts from 100 to 500 inclusive, "100" sets only a lower bound, and ":_:_:500"
          // only an upper one.
          if ((amountFilter != null) && (amountFilter.length() > 0) && (chequeOK))
          {
            chequeData = "";
            String[] temp = rawData.split("\n");
            chequeData = temp[1];
            String[] tempAmount = chequeData.split(":_:_:");
            double chequeAmount = Double.parseDouble(tempAmount[1]);
            String[] targetSet = amountFilter.split(":_:_:");
            if (((targetSet[0].length() > 0) && (!(chequeAmount >= Double.parseDouble(targetSet[0])))) || ((targetSet.length > 1) && (targetSet[1].length() > 0) && (!(chequeAmount <= Double.parseDouble(targetSet[1])))))
            {
              continue;
            }
            chequeOK = true;
          }
          String chequeColor;
          // The colour filter keeps a cheque only if its highlight_color is non-empty and occurs
          // as a substring of codesFilter; a cheque without a colour is dropped.
          if ((codesFilter != null) && (codesFilter.length() > 0) && (chequeOK))
          {
            chequeData = "";

            String preChequeColor = ChequeUtils.getTagText(statusLine, "highlight_color");
            chequeColor = codesFilter;
            if ((preChequeColor.length() == 0) || (chequeColor.indexOf(preChequeColor) < 0))
            {
              continue;
            }
          }
          // Annotation filters are "label:_:_:value" pairs joined by "%_%_%". Every pair must
          // match, as a case-insensitive substring of that tag's content with inner tags replaced
          // by "#", for the cheque to stay.
          if ((annotationsFilter != null) && (annotationsFilter.length() > 0) && (chequeOK))
          {
            chequeData = "";
            int totalAnnotationFound = 0;

            String[] targetSet1 = annotationsFilter.split("%_%_%");
            if (annotationsFilter.length() > 0)
            {
              totalAnnotationFound = targetSet1.length;
            }
            int totalFound = 0;
            for (int v = 0; v < targetSet1.length; v++)
            {
              String annotationLabel = null;
              String annotationValue = null;

              String[] singleAnnotation = targetSet1[v].split(":_:_:");
              annotationLabel = singleAnnotation[0];
              annotationValue = singleAnnotation[1];

              String checkAnnotation = ChequeUtils.getRawTagContent(statusLine, annotationLabel);
              String checkAnnotNoTag = checkAnnotation.replaceAll("<[^>]+>", "#");
              if (checkAnnotNoTag.toUpperCase().indexOf(annotationValue.toUpperCase()) >= 0)
              {
                totalFound++;
              }
            }
            if (totalFound < totalAnnotationFound)
            {
              continue;
            }
            chequeOK = true;
          }
          // rowData and filteredDirs grow together, so index n of one describes the same cheque as
          // index n of the other.
          if (chequeOK)
          {
            rowData.add(rawData);
            filteredDirs.add(cheque);
          }
        }
      }
      accountCheques.put(currentAccount.getId(), cheqNums);
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
    }
    catch (AppException cl)
    {
      cl.printStackTrace();
    }
    chequeTableModel = new ChequeTableModel(strings, rowData, filteredDirs, currentAccount.getLeadingZeroPattern());

    chequeTable.setAutoCreateColumnsFromModel(false);

    // A new table is made on every load, so the Enter binding, key, mouse and column listeners are
    // attached afresh here rather than piling up on the old table.
    chequeTable = new AutoFillTable(this, 0, 5);
    bindEnterKey(chequeTable);
    chequeTable.addKeyListener(new TableTypeAheadListener2(this, chequeTable));
    chequeTable.getColumnModel().addColumnModelListener(new SelectionHandler(this, chequeTable));
    chequeTable.getTableHeader().setReorderingAllowed(false);
    DataTipManager.get().register(chequeTable);

    chequeTable.setRowHeight(ChequeUtils.scaleToScreen(20));
    chequeTable.setModel(chequeTableModel);

    chequeTable.addMouseListener(new ChequeTableClickListener(this));

    TableColumnModel tcm = chequeTable.getColumnModel();

    int leftPadding = 2;
    int rightPadding = 4;

    // One value per model column (nine): leftPadding, 2, for columns 1, 4, 5, 7 and 8;
    // rightPadding, 4, for column 2; and 0 for columns 0, 3 and 6. FormattedCellRenderer gets them
    // through alignments2.
    int[] temp = new int[9];
    for (int f = 0; f < temp.length; f++)
    {
      if ((f == 1) || (f == 4) || (f == 5) || (f == 7) || (f == 8))
      {
        temp[f] = leftPadding;
      }
      else if (f == 2)
      {
        temp[f] = rightPadding;
      }
    }
    int[] alignments = temp;

    int[] alignments2 = null;
    String[] visible = chequeColumnsVisible.split(",");
    int visSize = 0;
    for (int a = 0; a < visible.length; a++)
    {
      if (visible[a].trim().length() != 0)
      {
        visSize++;
      }
    }
    alignments2 = new int[visSize];

    int indexCount = alignments2.length - 1;
    // Walks the columns from the last down, so removing one does not shift the indexes still to be
    // visited. Kept columns fill alignments2 from its end, giving view order: ",0,2,3," keeps
    // columns 0, 2 and 3 and yields {0, 4, 0}.
    for (int a = tcm.getColumnCount() - 1; a >= 0; a--)
    {
      if (chequeColumnsVisible.indexOf("," + a + ",") < 0)
      {
        tcm.removeColumn(tcm.getColumn(a));
      }
      else
      {
        alignments2[(indexCount--)] = alignments[a];
      }
    }
    // The first character is the separator and is dropped: ",80,220,90" gives widths 80, 220 and
    // 90 to the first three visible columns, and any later column gets 10.
    if (chequeColumnWidths.length() > 0)
    {
      String[] colWidths = chequeColumnWidths.substring(1).split(",");
      for (int w = 0; w < tcm.getColumnCount(); w++)
      {
        TableColumn col = tcm.getColumn(w);
        int wide = 10;
        if (w < colWidths.length)
        {
          wide = Integer.parseInt(colWidths[w]);
        }
        col.setPreferredWidth(wide);
      }
    }
    // Mode 2 is multiple-interval selection, so several cheques can be selected at once for
    // printing or deleting.
    chequeTable.setSelectionMode(2);

    tableSelectionModel = chequeTable.getSelectionModel();
    selectionListener = new ChequeTableSelectionHandler(this);
    tableSelectionModel.addListSelectionListener(selectionListener);

    chequeTable.addMouseListener(new ReportListMouseAdapter(this));
    chequeTable.setShowGrid(false);
    chequeTable.setAutoCreateRowSorter(true);

    String balanceFormat = "0.00";
    if (balanceFormats.containsKey(currentAccount.getId()))
    {
      balanceFormat = (String)balanceFormats.get(currentAccount.getId());
    }
    // Object and Double cells share the same balance format, number style and column values, so
    // amounts and text line up alike.
    chequeTable.setDefaultRenderer(Object.class, new FormattedCellRenderer(balanceFormat, numberStyle, alignments2, true));

    chequeTable.setDefaultRenderer(Double.class, new FormattedCellRenderer(balanceFormat, numberStyle, alignments2, true));
    chequeTable.getTableHeader().setDefaultRenderer(new SortedHeaderRenderer(chequeTable));

    TableRowSorter rowSorter = new TableRowSorter(chequeTable.getModel());
    // A custom sorter is set after setAutoCreateRowSorter, replacing the automatic one, so that
    // the number column (which may carry " [VOID]") and the date strings get their own
    // comparators.
    rowSorter.setComparator(0, new NumericVoidComparator(this));
    rowSorter.setComparator(3, new DateStringComparator(this));
    chequeTable.setRowSorter(rowSorter);

    List sortKeys = new ArrayList();
    SortOrder sortOrder = SortOrder.DESCENDING;
    if (sortDir.equalsIgnoreCase("ASCENDING"))
    {
      sortOrder = SortOrder.ASCENDING;
    }
    if (sortColumn.equalsIgnoreCase("NUMBER"))
    {
      sortKeys.add(new RowSorter.SortKey(0, sortOrder));
    }
    else if (sortColumn.equalsIgnoreCase("PAYEE"))
    {
      sortKeys.add(new RowSorter.SortKey(1, sortOrder));
    }
    else if (sortColumn.equalsIgnoreCase("AMOUNT"))
    {
      sortKeys.add(new RowSorter.SortKey(2, sortOrder));
    }
    else if (sortColumn.equalsIgnoreCase("DATE"))
    {
      sortKeys.add(new RowSorter.SortKey(3, sortOrder));
    }
    else if (sortColumn.equalsIgnoreCase("NOTES"))
    {
      sortKeys.add(new RowSorter.SortKey(4, sortOrder));
    }
    else if (sortColumn.equalsIgnoreCase("AUDIT_CODE"))
    {
      sortKeys.add(new RowSorter.SortKey(5, sortOrder));
    }
    else if (sortColumn.equalsIgnoreCase("STATUS"))
    {
      sortKeys.add(new RowSorter.SortKey(6, sortOrder));
    }
    else if (sortColumn.equalsIgnoreCase("PAYMENT_VOUCHER_NUMBER"))
    {
      sortKeys.add(new RowSorter.SortKey(7, sortOrder));
    }
    rowSorter.setSortKeys(sortKeys);
    // Reselects the earlier view row only when its model row still holds, in column 0, the value
    // saved from titleText, compared ignoring case.
    if ((previousPayeeName != null) && (previousSelectedRow < chequeTable.getModel().getRowCount()))
    {
      if ((previousSelectedRow != -1) && (previousPayeeName.equalsIgnoreCase((String)chequeTable.getModel().getValueAt(chequeTable.convertRowIndexToModel(previousSelectedRow), 0))))
      {
        chequeTable.addRowSelectionInterval(previousSelectedRow, previousSelectedRow);
      }
    }
    // The wait cursor set at the start ends here, after the sort and selection are in place.
    setCursor(Cursor.getPredefinedCursor(0));

    contentPanel.removeAll();
    chequeScrollPane = new FastScrollPane();

    chequeScrollPane.getViewport().add(chequeTable);
    // The header gets the count of every loaded cheque and the count of rows that passed the
    // filters.
    contentPanel.add(buildSearchPanel(payeeFilter2, dateRange, statusFilter, cheques.size(), rowData.size()), "North");

    contentPanel.add(chequeScrollPane, "Center");
    getContentPane().add(new ToolBarBuilder(this).createToolBar(strings, actionHandler), "North");

    // Orientation 1 is a horizontal split: the sidebar on the left and the list on the right.
    // Resize weight 0 gives any extra width to the list.
    mainSplitPane = new JSplitPane(1, buildSidebar(), contentPanel);
    mainSplitPane.setResizeWeight(0.0D);
    mainSplitPane.setOneTouchExpandable(false);

    // LIST and THUMB use the stored divider, which the user can drag. Every other view disables
    // dragging and places the divider at scaleByPercent(dividerPercent, iconZoom).
    if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
    {
      mainSplitPane.setDividerLocation(splitPaneDivider);
    }
    else
    {
      mainSplitPane.setEnabled(false);
      mainSplitPane.setDividerLocation(ChequeUtils.scaleByPercent(dividerPercent, iconZoom));
    }
    mainSplitPane.addPropertyChangeListener("dividerLocation", new DividerLocationSaver(this));

    getContentPane().add(mainSplitPane, "Center");
    // Without a valid licence, the trial status bar is added at the bottom after the view is
    // built.
    if (!MainLauncher.licenseValid)
    {
      showTrialStatus();
    }
    // Focus moves to the payee field only when a search is active and the window has focus, so a
    // background reload does not grab focus.
    if ((payeeFilter2.length() > 0) && (isFocused()))
    {
      payeeUserField.requestFocus();
    }
    validate();
    repaint();
  }

  /**
   * Shows the payee list, filtered by text and by category id; -1 selects the "all" entry. The
   * list table, the search header with its category box, and the sidebar split pane are built as
   * in the other views.
   */
  void openAccount(final String payeeFilter2, long selectedCustomerId)
  {
    getContentPane().removeAll();
    currentView = "CUSTOMER";
    contentPanel.removeAll();

    toolBar = new PayeeToolBar(this).createToolBar(strings, actionHandler);

    customerView = new PayeeListDialog(this, strings);
    // The search text and category are set on the dialog before createTable, which builds the
    // table from them.
    customerView.searchText = payeeFilter2;
    customerView.categoryId = selectedCustomerId;
    JButton payeeFilterBtn = new JButton(IconLoader.loadIcon("images/search24.png"));
    final JTextField userTextField = new JTextField(15);

    contentPanel.add(customerView.createTable(null, userTextField), "Center");
    JPanel headPanel = new JPanel(new GridLayout(1, 2));
    JPanel customerPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

    customerPanel.add(new JLabel(IconLoader.loadIcon("images/payee32.png")));
    customerPanel.add(new JLabel("<html><u>" + strings.getString2("ccFrame.payeeList") + "</u></html>"));
    headPanel.add(customerPanel);

    JPanel userPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

    userTextField.setText(payeeFilter2);
    userTextField.addActionListener(new ButtonClickRelay2(this, payeeFilterBtn));
    userPanel.add(userTextField);
    ArrayList categories = new ArrayList();
    try
    {
      Connection conn = null;
      conn = DatabaseManager.getConnection();
      // A pseudo category with id -1 heads the list, so selectedCustomerId -1 selects "all";
      // database errors leave only this entry.
      Category category0 = new Category();
      category0.setId(-1L);
      category0.setName(strings.getString2("categoryFrame.all"));
      categories.add(category0);
      categories.addAll(Category.loadAll(conn));
      conn.close();
    }
    catch (SQLException sqle)
    {
    }
    catch (AppException e)
    {
    }
    final JComboBox customerBox = new JComboBox(new Vector(categories));
    // Selects the first category whose id matches; with no match, the combo box keeps its default
    // selection.
    for (int c = 0; c < categories.size(); c++)
    {
      Category category = (Category)categories.get(c);
      if (selectedCustomerId == category.getId())
      {
        customerBox.setSelectedIndex(c);
        break;
      }
    }
    userPanel.add(customerBox);
    payeeFilterBtn.setFont(new Font(fontName, Font.PLAIN, ChequeUtils.scaleToScreen(10)));
    payeeFilterBtn.setToolTipText(strings.getString2("tip.searchPayee"));

    // The search button reads both the text field and the category box, and Enter in the field
    // clicks it.
    payeeFilterBtn.addActionListener(new ButtonClickRelay3(this, userTextField, customerBox));

    userPanel.add(payeeFilterBtn);
    JButton clearBtn = new JButton(IconLoader.loadIcon("images/searchCancel24.png"));

    clearBtn.setFont(new Font(fontName, Font.PLAIN, ChequeUtils.scaleToScreen(10)));
    clearBtn.setToolTipText(strings.getString2("tip.clear"));
    clearBtn.addActionListener(new ButtonClickRelay4(this));
    userPanel.add(clearBtn);
    headPanel.add(userPanel);
    contentPanel.add(headPanel, "North");

    getContentPane().add(toolBar, "North");

    mainSplitPane = new JSplitPane(1, buildSidebar(), contentPanel);
    mainSplitPane.setOneTouchExpandable(false);

    if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
    {
      mainSplitPane.setDividerLocation(splitPaneDivider);
    }
    else
    {
      mainSplitPane.setEnabled(false);
      mainSplitPane.setDividerLocation(ChequeUtils.scaleByPercent(dividerPercent, iconZoom));
    }
    mainSplitPane.addPropertyChangeListener("dividerLocation", new DividerLocationTracker(this));

    getContentPane().add(mainSplitPane, "Center");

    if (!MainLauncher.licenseValid)
    {
      showTrialStatus();
    }
    if (payeeFilter2.length() > 0)
    {
      userTextField.requestFocus();
    }
    validate();
    repaint();
  }

  /**
   * Reopens the dashboard with the stored range and type but keeps the current dashboardAccountId,
   * unlike reload(), which also reads the account id.
   */
  final void showDashboardFromSettings()
  {
    String dashRange = "TODAY";
    String dashRangeType = "all";
    try
    {
      Connection conn = null;
      conn = DatabaseManager.getConnection();
      DbPatch dp = new DbPatch();
      dp.setPatchName("DASHBOARD_RANGE");
      dp.insertPatch(conn);
      if (dp.getPatchVersion().length() > 0)
      {
        dashRange = dp.getPatchVersion();
      }
      dp.setPatchName("DASHBOARD_TYPE");
      dp.insertPatch(conn);
      if (dp.getPatchVersion().length() > 0)
      {
        dashRangeType = dp.getPatchVersion();
      }
      conn.close();
    }
    catch (AppException e)
    {
    }
    catch (SQLException sqle)
    {
    }
    showDashboard(dashRange, dashRangeType);
  }

  /**
   * Shows the dashboard for dashboardAccountId and the given range, saving all three dashboard
   * settings first. The frame is laid out with a placeholder panel, then PanelLoaderThread fills
   * dashboardPanel in the background.
   */
  public final void showDashboard(String range, String rangeType)
  {
    currentView = "DASHBOARD";
    contentPanel.removeAll();

    toolBar = new DashboardToolBar(this).createToolBar(strings, actionHandler);

    Account dashAccount = new Account();
    try
    {
      Connection conn = null;
      conn = DatabaseManager.getConnection();
      // The account is loaded by the stored id; if loading fails, the empty Account is still
      // passed to the dashboard.
      dashAccount.setId(dashboardAccountId);
      dashAccount.load(conn);

      // One DbPatch object is reused for three settings by changing its name and value before each
      // save.
      DbPatch dp = new DbPatch();
      dp.setPatchName("DASHBOARD_ACCOUNT_ID");
      dp.setPatchVersion(dashboardAccountId + "");
      dp.save(conn);

      dp.setPatchName("DASHBOARD_RANGE");
      dp.setPatchVersion(range);
      dp.save(conn);

      dp.setPatchName("DASHBOARD_TYPE");
      dp.setPatchVersion(rangeType);
      dp.save(conn);

      conn.close();
    }
    catch (AppException e)
    {
    }
    catch (SQLException sqle)
    {
    }
    ChequeDashboard dash = new ChequeDashboard(this, strings, dashAccount, range, "all");
    JPanel dashboardPanel = new JPanel(new GridLayout(1, 1));

    dashboardPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
    dashboardPanel.add(dash.buildPanel(range, rangeType, dashAccount));
    contentPanel.add(new JScrollPane(dashboardPanel));

    getContentPane().removeAll();

    mainSplitPane = new JSplitPane(1, buildSidebar(), contentPanel);
    mainSplitPane.setOneTouchExpandable(false);

    if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
    {
      mainSplitPane.setDividerLocation(splitPaneDivider);
    }
    else
    {
      mainSplitPane.setEnabled(false);
      mainSplitPane.setDividerLocation(ChequeUtils.scaleByPercent(dividerPercent, iconZoom));
    }
    mainSplitPane.addPropertyChangeListener("dividerLocation", new DividerLocationRecorder(this));

    getContentPane().add(toolBar, "North");
    getContentPane().add(mainSplitPane, "Center");
    if (!MainLauncher.licenseValid)
    {
      showTrialStatus();
    }
    validate();
    repaint();
    getContentPane().requestFocus();

    // Started only after validate and repaint, so the frame is shown before the dashboard data
    // arrives.
    PanelLoaderThread th = new PanelLoaderThread(this, dashAccount, range, rangeType, dashboardPanel, range, rangeType);

    th.start();
  }

  /**
   * Start page for a workspace with no cheque book: an icon, a title, a wrapped description and a
   * large create button sending NEW_CHEQUE_BOOK, beside the usual sidebar.
   */
  final void showBlankPage()
  {
    currentView = "BLANK";
    contentPanel.removeAll();

    toolBar = new ChequeToolBar(this).createToolBar(strings, actionHandler);

    JPanel emptyPanel = new JPanel();
    emptyPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    // gridy -1 is GridBagConstraints.RELATIVE, so each component added with these constraints goes
    // under the previous one in a single centred column (anchor 10 is CENTER).
    gbc.gridx = 0;
    gbc.gridy = -1;
    gbc.insets = new Insets(10, 40, 10, 40);
    gbc.anchor = 10;
    JLabel emojiLabel = new JLabel("\ud83d\udcdd");
    emojiLabel.setFont(new Font("Segoe UI Symbol", Font.PLAIN, 80));
    emptyPanel.add(emojiLabel, gbc);
    JLabel defaultLabel = new JLabel(strings.getString2("ccFrame.noChequeBook"));

    defaultLabel.setFont(new Font("SansSerif", Font.BOLD, 22));
    emptyPanel.add(defaultLabel, gbc);
    JTextArea descArea = new JTextArea(strings.getString2("ccFrame.noChequeBookText"));
    descArea.setFont(new Font("SansSerif", Font.PLAIN, 14));
    descArea.setEditable(false);
    descArea.setOpaque(false);
    descArea.setLineWrap(true);
    descArea.setWrapStyleWord(true);

    descArea.setAlignmentX(0.5F);
    // A fixed preferred size gives the wrapping text area a width to wrap at; without it, the text
    // would stay on one long line.
    descArea.setPreferredSize(new Dimension(450, 60));
    emptyPanel.add(descArea, gbc);
    JButton bigButton = new JButton(strings.getString2("ccFrame.createFirstChequeBook"));
    bigButton.setIconTextGap(10);
    bigButton.setIcon(IconLoader.loadIcon("images/newFolder32.png"));
    bigButton.setFont(new Font("SansSerif", Font.BOLD, 18));
    bigButton.setActionCommand("NEW_CHEQUE_BOOK");
    bigButton.addActionListener(actionHandler);
    bigButton.setFocusPainted(false);
    // Cursor 12 is the hand cursor.
    bigButton.setCursor(new Cursor(12));

    bigButton.setMargin(new Insets(15, 30, 15, 30));
    emptyPanel.add(bigButton, gbc);
    contentPanel.add(emptyPanel, "Center");

    getContentPane().removeAll();

    mainSplitPane = new JSplitPane(1, buildSidebar(), contentPanel);
    mainSplitPane.setOneTouchExpandable(false);

    if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
    {
      mainSplitPane.setDividerLocation(splitPaneDivider);
    }
    else
    {
      mainSplitPane.setEnabled(false);

      mainSplitPane.setDividerLocation(ChequeUtils.scaleByPercent(dividerPercent, iconZoom));
    }
    mainSplitPane.addPropertyChangeListener("dividerLocation", new DividerLocationMonitor(this));

    toolBar.setToolTipText("Please create a cheque book first.");
    getContentPane().add(toolBar, "North");
    getContentPane().add(mainSplitPane, "Center");

    if (!MainLauncher.licenseValid)
    {
      showTrialStatus();
    }
    validate();
    repaint();
    getContentPane().requestFocus();
  }

  /**
   * Shows the saved report list with its header and toolbar, in the same sidebar split pane as the
   * other views.
   */
  final void showReportPage()
  {
    getContentPane().removeAll();
    currentView = "REPORT";
    contentPanel.removeAll();

    toolBar = new ReportToolBar(this).createToolBar(strings, actionHandler);

    reportView = new ReportListDialog(this, strings);
    contentPanel.add(reportView.createTablePane(), "Center");
    JPanel headPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    headPanel.add(new JLabel(IconLoader.loadIcon("images/report32.png")));
    headPanel.add(new JLabel("<html><u>" + strings.getString2("ccFrame.reportList") + "</u></html>"));
    contentPanel.add(headPanel, "North");

    getContentPane().add(toolBar, "North");

    mainSplitPane = new JSplitPane(1, buildSidebar(), contentPanel);
    mainSplitPane.setOneTouchExpandable(false);

    if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
    {
      mainSplitPane.setDividerLocation(splitPaneDivider);
    }
    else
    {
      mainSplitPane.setEnabled(false);
      mainSplitPane.setDividerLocation(ChequeUtils.scaleByPercent(dividerPercent, iconZoom));
    }
    mainSplitPane.addPropertyChangeListener("dividerLocation", new DividerLocationWatcher(this));

    getContentPane().add(mainSplitPane, "Center");
    if (!MainLauncher.licenseValid)
    {
      showTrialStatus();
    }
    validate();
    repaint();
  }

  /**
   * Rebuilds the bottom status bar on the event thread. A previous status panel is removed first,
   * so at most one stays in the South slot.
   */
  public final void showTrialStatus()
  {
    SwingUtilities.invokeLater(() ->
      {
          if (statusPanel != null)
          {
            getContentPane().remove(statusPanel);
          }
          boolean enabled = false;

          // The message is chosen from this value: 6 to 10 gives the first trial text, 1 to 5 the
          // second, 0 or less the third, and above 10 the plain status text. For example, a
          // PdfUtils.getTrialRemaining result of 27 gives 3, and the second text.
          int remaining = 30 - PdfUtils.getTrialRemaining();

          statusPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
          JLabel expLbl = new JLabel(strings.getString2("unregisteredBox.statusText"));

          if ((remaining <= 10) && (remaining >= 6))
          {
            expLbl = new JLabel(strings.formatString("ccFrame.statusTrialText1", new String[]
            {
              String.valueOf(remaining)
            }));
          }
          else if ((remaining <= 5) && (remaining > 0))
          {
            enabled = true;
            expLbl = new JLabel(strings.formatString("ccFrame.statusTrialText2", new String[]
            {
              String.valueOf(remaining)
            }));
          }
          else if (remaining <= 0)
          {
            enabled = true;
            expLbl = new JLabel(strings.getString2("ccFrame.statusTrialText3"));
          }
          // Copied into a final local so the listener, created inside the lambda, can capture it;
          // it is true only for the last two message cases.
          final boolean enabledFinal = enabled;
          Font originalFont = expLbl.getFont();

          expLbl.setFont(new Font(originalFont.getFontName(), Font.BOLD, ChequeUtils.scaleToScreen(14)));
          expLbl.setForeground(Theme.accentRed);
          expLbl.addMouseListener(new StatusBarMouseHandler(this, enabledFinal));
          statusPanel.add(expLbl);

          getContentPane().add(statusPanel, "South");

          validate();
          repaint();
      });
  }

  /**
   * Replaces popupMenu with the new-report choices; separators group them as in the report view's
   * context menu.
   */
  final void buildReportPopupMenu()
  {
    popupMenu = new JPopupMenu();

    JMenuItem menuItem = new JMenuItem(strings.getString2("reportFrame.accountReport"));
    menuItem.setActionCommand("NEW_ACCOUNT_REPORT");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem(strings.getString2("reportFrame.payeeReport"));
    menuItem.setActionCommand("NEW_PAYEE_REPORT");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);
    popupMenu.addSeparator();
    menuItem = new JMenuItem(strings.getString2("reportFrame.postDatedChequeReport"));
    menuItem.setActionCommand("NEW_PDC_REPORT");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem(strings.getString2("reportFrame.chequeStatusReport"));
    menuItem.setActionCommand("NEW_CHEQUE_STATUS_REPORT");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem(strings.getString2("reportFrame.chequeRegister"));
    menuItem.setActionCommand("NEW_CHEQUE_REGISTER");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);
    popupMenu.addSeparator();

    menuItem = new JMenuItem(strings.getString2("reportFrame.monthlyStatement"));
    menuItem.setActionCommand("NEW_MONTHLY_STATEMENT");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);
    popupMenu.addSeparator();

    menuItem = new JMenuItem(strings.getString2("reportFrame.paymentVoucherReport"));
    menuItem.setActionCommand("NEW_PAYMENT_VOUCHER_REPORT");
    menuItem.addActionListener(actionHandler);
    popupMenu.add(menuItem);
  }

  /**
   * Rebuilds popupMenu for the current view. When LockLayerFactory.isLocked() is true, only view,
   * print, address, export and calculate items appear; otherwise editing items are added. For the
   * cheque list, the status and colour items come preselected from the selected cheque. Views
   * other than FOLDER, CUSTOMER and REPORT leave the previous menu in place.
   */
  final void buildContextMenu()
  {
    if (LockLayerFactory.isLocked())
    {
      if (currentView.equals("FOLDER"))
      {
        popupMenu = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(strings.getString2("ccFrame.view"), KeyEvent.VK_E);
        menuItem.setIcon(IconLoader.loadIcon("images/edit16.png"));
        menuItem.setActionCommand("VIEW_CHEQUE");
        menuItem.addActionListener(actionHandler);
        popupMenu.add(menuItem);
        popupMenu.addSeparator();
        menuItem = new JMenuItem(strings.getString2("ccFrame.print"), KeyEvent.VK_P);
        menuItem.setIcon(IconLoader.loadIcon("images/print16.png"));
        menuItem.setActionCommand("PRINT_CHEQUE");
        menuItem.addActionListener(actionHandler);
        popupMenu.add(menuItem);
        popupMenu.addSeparator();
        menuItem = new JMenuItem(strings.getString2("ccFrame.calcCheque"), KeyEvent.VK_I);
        menuItem.setActionCommand("CALC_CHEQUE");
        menuItem.addActionListener(actionHandler);
        popupMenu.add(menuItem);
      }
      else if (currentView.equals("CUSTOMER"))
      {
        JMenuItem exportItem = null;

        popupMenu = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(strings.getString2("customerFrame.view"), KeyEvent.VK_E);
        menuItem.setIcon(IconLoader.loadIcon("images/edit16.png"));
        menuItem.setActionCommand("EDIT_CUSTOMER");
        menuItem.addActionListener(actionHandler);
        popupMenu.add(menuItem);
        popupMenu.addSeparator();
        menuItem = new JMenuItem(strings.getString2("menu.printAddress"), KeyEvent.VK_P);
        menuItem.setIcon(IconLoader.loadIcon("images/printAddress16.png"));
        menuItem.setActionCommand("PRINT_ADDRESS");
        menuItem.addActionListener(actionHandler);
        popupMenu.add(menuItem);
        popupMenu.addSeparator();
        JMenu exportMenu = new JMenu(strings.getString2("menu.export"));
        exportMenu.setIcon(IconLoader.loadIcon("images/export16.png"));
        exportItem = new JMenuItem(strings.getString2("menu.exportPdf"), KeyEvent.VK_P);
        exportItem.setActionCommand("EXPORT_CUSTOMER_PDF");
        exportItem.addActionListener(actionHandler);
        exportMenu.add(exportItem);
        exportItem = new JMenuItem(strings.getString2("menu.exportXls"), KeyEvent.VK_X);
        exportItem.setActionCommand("EXPORT_CUSTOMER_XLS");
        exportItem.addActionListener(actionHandler);
        exportMenu.add(exportItem);
        exportItem = new JMenuItem(strings.getString2("menu.exportHtml"), KeyEvent.VK_H);
        exportItem.setActionCommand("EXPORT_CUSTOMER_HTML");
        exportItem.addActionListener(actionHandler);
        exportMenu.add(exportItem);
        popupMenu.add(exportMenu);
      }
      else if (currentView.equals("REPORT"))
      {
        popupMenu = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(strings.getString2("ccFrame.view"), KeyEvent.VK_E);
        menuItem.setIcon(IconLoader.loadIcon("images/edit16.png"));
        menuItem.setActionCommand("VIEW_REPORT");
        menuItem.addActionListener(actionHandler);
        popupMenu.add(menuItem);
      }
    }
    else if (currentView.equals("FOLDER"))
    {
      popupMenu = new JPopupMenu();
      JMenuItem menuItem = new JMenuItem(strings.getString2("ccFrame.new"), KeyEvent.VK_N);
      menuItem.setIcon(IconLoader.loadIcon("images/new16.png"));
      menuItem.setActionCommand("NEW_CHEQUE");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();
      menuItem = new JMenuItem(strings.getString2("ccFrame.edit"), KeyEvent.VK_E);
      menuItem.setIcon(IconLoader.loadIcon("images/edit16.png"));
      menuItem.setActionCommand("VIEW_CHEQUE");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      menuItem = new JMenuItem(strings.getString2("ccFrame.delete"), KeyEvent.VK_D);
      menuItem.setIcon(IconLoader.loadIcon("images/delete16.png"));
      menuItem.setActionCommand("DELETE_CHEQUE");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();
      menuItem = new JMenuItem(strings.getString2("ccFrame.print"), KeyEvent.VK_P);
      menuItem.setIcon(IconLoader.loadIcon("images/print16.png"));
      menuItem.setActionCommand("PRINT_CHEQUE");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      menuItem = new JMenuItem(strings.getString2("ccFrame.import"), KeyEvent.VK_I);
      menuItem.setIcon(IconLoader.loadIcon("images/import16.png"));
      menuItem.setActionCommand("IMPORT_CHEQUE");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();
      JMenu subMenu = new JMenu(strings.getString2("chequeFrame.changeStatus"));
      subMenu.setMnemonic(KeyEvent.VK_S);
      JRadioButtonMenuItem subMenuItem = new JRadioButtonMenuItem(strings.getString2("chequeFrame.outstanding"));

      subMenuItem.setActionCommand("CHANGE_STATUS-OUTSTANDING");
      JRadioButtonMenuItem clearStatusItem = new JRadioButtonMenuItem(strings.getString2("chequeFrame.clear"));

      clearStatusItem.setActionCommand("CHANGE_STATUS-CLEAR");
      subMenu.add(subMenuItem);
      subMenu.add(clearStatusItem);
      popupMenu.add(subMenu);
      // listeners are added after the selection so that pre-selecting does not fire a change
      try
      {
        String xml = ChequeBook.readChequeText(selectedFile);
        // A match at index 0 is treated as outstanding. If reading the file throws, both items
        // stay unselected.
        int statusIndex = xml.indexOf("<status>CLEAR</status>");
        if (statusIndex > 0)
        {
          clearStatusItem.setSelected(true);
          clearStatusItem.addActionListener(actionHandler);
          subMenuItem.addActionListener(actionHandler);
        }
        else
        {
          subMenuItem.setSelected(true);
          subMenuItem.addActionListener(actionHandler);
          clearStatusItem.addActionListener(actionHandler);
        }
      }
      catch (Exception ex)
      {
        subMenuItem.addActionListener(actionHandler);
        clearStatusItem.addActionListener(actionHandler);
      }
      String rowColor = "";
      if (selectedTableRow != -1)
      {
        // The row's colour code is read from model column 888 of the selected row. An empty
        // string, or no selected row, preselects "(not set)".
        rowColor = (String)chequeTable.getModel().getValueAt(chequeTable.convertRowIndexToModel(selectedTableRow), 888);
      }
      JMenu subSubMenu = new JMenu(strings.getString2("ccFrame.changeColor"));
      subSubMenu.setMnemonic(KeyEvent.VK_C);
      JRadioButtonMenuItem subSubMenuItem = new JRadioButtonMenuItem("(not set)");

      subSubMenuItem.setActionCommand("CHANGE_COLOR-");
      subSubMenuItem.addActionListener(actionHandler);
      if (rowColor.length() == 0)
      {
        subSubMenuItem.setSelected(true);
      }
      subSubMenu.add(subSubMenuItem);
      // One item per colorCodes entry, with its colour as the background; "(not set)" sends
      // CHANGE_COLOR- with nothing after the dash.
      for (int i = 0; i < 8; i++)
      {
        JRadioButtonMenuItem colorItem = new JRadioButtonMenuItem();

        colorItem.setActionCommand("CHANGE_COLOR-" + colorCodes[i]);
        colorItem.setOpaque(true);
        colorItem.setBackground(ChequeUtils.hexToColor("#" + colorCodes[i]));
        colorItem.addActionListener(actionHandler);
        if (rowColor.equalsIgnoreCase(colorCodes[i]))
        {
          colorItem.setSelected(true);
        }
        subSubMenu.add(colorItem);
      }
      popupMenu.add(subSubMenu);
      popupMenu.addSeparator();
      menuItem = new JMenuItem(strings.getString2("ccFrame.calcCheque"), KeyEvent.VK_I);
      menuItem.setActionCommand("CALC_CHEQUE");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      menuItem = new JMenuItem(strings.getString2("ccFrame.exportList"), KeyEvent.VK_E);
      menuItem.setActionCommand("EXPORT_LIST");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();
      menuItem = new JMenuItem(strings.getString2("ccFrame.viewColumn"), KeyEvent.VK_V);
      menuItem.setActionCommand("CHEQUE_COLUMN");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
    }
    else if (currentView.equals("CUSTOMER"))
    {
      JMenuItem exportItem = null;
      popupMenu = new JPopupMenu();
      JMenuItem menuItem = new JMenuItem(strings.getString2("ccFrame.new"), KeyEvent.VK_N);
      menuItem.setIcon(IconLoader.loadIcon("images/new16.png"));
      menuItem.setActionCommand("NEW_CUSTOMER");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();
      menuItem = new JMenuItem(strings.getString2("customerFrame.edit"), KeyEvent.VK_E);
      menuItem.setIcon(IconLoader.loadIcon("images/edit16.png"));
      menuItem.setActionCommand("EDIT_CUSTOMER");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      menuItem = new JMenuItem(strings.getString2("customerFrame.delete"), KeyEvent.VK_D);
      menuItem.setIcon(IconLoader.loadIcon("images/delete16.png"));
      menuItem.setActionCommand("DELETE_CUSTOMER");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);

      popupMenu.addSeparator();
      menuItem = new JMenuItem(strings.getString2("menu.printAddress"), KeyEvent.VK_P);
      menuItem.setIcon(IconLoader.loadIcon("images/printAddress16.png"));
      menuItem.setActionCommand("PRINT_ADDRESS");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);

      popupMenu.addSeparator();
      menuItem = new JMenuItem(strings.getString2("customerFrame.import"), KeyEvent.VK_I);
      menuItem.setIcon(IconLoader.loadIcon("images/import16.png"));
      menuItem.setActionCommand("IMPORT_CUSTOMER");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();
      JMenu exportMenu = new JMenu(strings.getString2("menu.export"));
      exportMenu.setIcon(IconLoader.loadIcon("images/export16.png"));
      exportItem = new JMenuItem(strings.getString2("menu.exportPdf"), KeyEvent.VK_P);
      exportItem.setActionCommand("EXPORT_CUSTOMER_PDF");
      exportItem.addActionListener(actionHandler);
      exportMenu.add(exportItem);
      exportItem = new JMenuItem(strings.getString2("menu.exportXls"), KeyEvent.VK_X);
      exportItem.setActionCommand("EXPORT_CUSTOMER_XLS");
      exportItem.addActionListener(actionHandler);
      exportMenu.add(exportItem);
      exportItem = new JMenuItem(strings.getString2("menu.exportHtml"), KeyEvent.VK_H);
      exportItem.setActionCommand("EXPORT_CUSTOMER_HTML");
      exportItem.addActionListener(actionHandler);
      exportMenu.add(exportItem);

      popupMenu.add(exportMenu);
      popupMenu.addSeparator();

      menuItem = new JMenuItem(strings.getString2("customerFrame.viewColumn"), KeyEvent.VK_V);

      menuItem.setActionCommand("CUSTOMER_COLUMN");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
    }
    else if (currentView.equals("REPORT"))
    {
      popupMenu = new JPopupMenu();

      JMenu subMenu = new JMenu(strings.getString2("ccFrame.new"));
      subMenu.setMnemonic(KeyEvent.VK_N);
      subMenu.setIcon(IconLoader.loadIcon("images/new16.png"));

      JMenuItem subMenuItem = new JMenuItem(strings.getString2("reportFrame.accountReport"), KeyEvent.VK_A);

      subMenuItem.setActionCommand("NEW_ACCOUNT_REPORT");
      subMenuItem.addActionListener(actionHandler);
      subMenu.add(subMenuItem);

      subMenuItem = new JMenuItem(strings.getString2("reportFrame.payeeReport"), KeyEvent.VK_P);

      subMenuItem.setActionCommand("NEW_PAYEE_REPORT");
      subMenuItem.addActionListener(actionHandler);
      subMenu.add(subMenuItem);
      subMenu.addSeparator();
      subMenuItem = new JMenuItem(strings.getString2("reportFrame.postDatedChequeReport"), KeyEvent.VK_D);

      subMenuItem.setActionCommand("NEW_PDC_REPORT");
      subMenuItem.addActionListener(actionHandler);
      subMenu.add(subMenuItem);

      subMenuItem = new JMenuItem(strings.getString2("reportFrame.chequeStatusReport"), KeyEvent.VK_S);

      subMenuItem.setActionCommand("NEW_CHEQUE_STATUS_REPORT");
      subMenuItem.addActionListener(actionHandler);
      subMenu.add(subMenuItem);

      subMenuItem = new JMenuItem(strings.getString2("reportFrame.chequeRegister"), KeyEvent.VK_R);

      subMenuItem.setActionCommand("NEW_CHEQUE_REGISTER");
      subMenuItem.addActionListener(actionHandler);
      subMenu.add(subMenuItem);
      subMenu.addSeparator();
      subMenuItem = new JMenuItem(strings.getString2("reportFrame.monthlyStatement"), KeyEvent.VK_M);

      subMenuItem.setActionCommand("NEW_MONTHLY_STATEMENT");
      subMenuItem.addActionListener(actionHandler);
      subMenu.add(subMenuItem);
      subMenu.addSeparator();
      subMenuItem = new JMenuItem(strings.getString2("reportFrame.paymentVoucherReport"), KeyEvent.VK_V);

      subMenuItem.setActionCommand("NEW_PAYMENT_VOUCHER_REPORT");
      subMenuItem.addActionListener(actionHandler);
      subMenu.add(subMenuItem);
      popupMenu.add(subMenu);
      popupMenu.addSeparator();
      JMenuItem menuItem = new JMenuItem(strings.getString2("ccFrame.edit"), KeyEvent.VK_E);
      menuItem.setIcon(IconLoader.loadIcon("images/edit16.png"));
      menuItem.setActionCommand("VIEW_REPORT");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      menuItem = new JMenuItem(strings.getString2("ccFrame.delete"), KeyEvent.VK_D);
      menuItem.setIcon(IconLoader.loadIcon("images/delete16.png"));
      menuItem.setActionCommand("DELETE_REPORT");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();

      menuItem = new JMenuItem(strings.getString2("reportFrame.viewColumn"), KeyEvent.VK_V);

      menuItem.setActionCommand("REPORT_COLUMN");
      menuItem.addActionListener(actionHandler);
      popupMenu.add(menuItem);
    }
  }

  /**
   * Returns false without changes when the id is already listed, so a second editor for the same
   * account can be refused.
   */
  private boolean addOpenAccount(long accountId)
  {
    if (openIds.contains(Long.valueOf(accountId)))
    {
      return false;
    }
    openIds.add(Long.valueOf(accountId));
    return true;
  }

  /**
   * True when the account had no open cheque editor and is now marked open (the cheque-window
   * tasks' name for addOpenAccount).
   */
  final boolean markOpened(long accountId)
  {
    return addOpenAccount(accountId);
  }

  /**
   * Clears the account from both openTabs and openIds; an id not present is ignored.
   */
  protected final void removeOpenAccount(long accountId)
  {
    openTabs.remove(Long.valueOf(accountId));

    openIds.remove(Long.valueOf(accountId));
  }

  /**
   * Guards exit() against re-entry while its dialogs are showing; it is reset when the user
   * cancels.
   */
  private boolean exiting = false;
  boolean alertMultiSelect = false;
  public static HashMap openAccountIds = new HashMap();
  public static HashMap openReportWindows = new HashMap();
  boolean timerTicking = false;

  Object lock = new Object();
  public Timer refreshTimer;
  public static boolean databaseReady = false;
  /**
   * SHOW_CHEQUE_PASSWORD_MENU: the cheque password and recovery menu items are offered only when
   * true.
   */
  public static boolean busy = false;
  public static JMenuItem printMenuItem = new JMenuItem();

  JLabel statusLabel = new JLabel();

  /**
   * Asks to quit, then saves window and view settings, shuts the database down (except in client
   * working mode), releases the workspace lock, runs the optional backup, trims old backups,
   * deletes the temporary folder and ends the process. It returns false when the user cancels or
   * exit() is already running; otherwise System.exit ends the process first.
   */
  public final boolean exit()
  {
    if (!exiting)
    {
      exiting = true;

      // Started before the confirmation dialog, so it runs even when the user then cancels.
      ResourceReleaseThread2 th = new ResourceReleaseThread2(this);
      th.start();
      boolean backup = false;
      int copies = -1;
      String location = "";
      // A locked, read-only copy skips all setting saves and later backup work, and only shuts
      // down.
      if (!LockLayerFactory.isLocked())
      {
        try
        {
          Connection conn = null;
          conn = DatabaseManager.getConnection();
          ChequeUtils.saveWindowSizes(conn);
          DbPatch dp = new DbPatch();

          dp.setPatchName("UI_LAST_OPEN_CHEQUE_BOOK");
          dp.setPatchVersion(currentAccount.getId() + "");
          dp.save(conn);
          // The main divider is saved only for LIST and THUMB, since other layouts compute it from
          // iconZoom.
          if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
          {
            dp.setPatchName("SPLITPANE_DIVIDER");
            dp.setPatchVersion(splitPaneDivider + "");
            dp.save(conn);
          }
          dp.setPatchName("SUB_SPLITPANE_DIVIDER");
          dp.setPatchVersion(subSplitPaneDivider + "");
          dp.save(conn);
          dp.setPatchName("ALERT_MULTI_SELECT_DIALOG");
          dp.setPatchVersion(alertMultiSelect + "");
          dp.save(conn);
          dp.setPatchName("WINDOW_WIDTH");

          dp.setPatchVersion(getWidth() + "");
          dp.save(conn);
          dp.setPatchName("WINDOW_HEIGHT");
          dp.setPatchVersion(getHeight() + "");
          dp.save(conn);
          dp.setPatchName("CHEQUE_COLUMN_WIDTH");
          dp.setPatchVersion(chequeColumnWidths);
          dp.save(conn);
          dp.setPatchName("PAYEE_COLUMN_WIDTH");
          dp.setPatchVersion(payeeColumnWidthsText);
          dp.save(conn);
          dp.setPatchName("REPORT_COLUMN_WIDTH");
          dp.setPatchVersion(reportColumnWidths);
          dp.save(conn);
          dp.setPatchName("TOOLS_BOX_VIEW");
          dp.setPatchVersion(toolsBoxView);
          dp.save(conn);
          dp.setPatchName("LAST_OPEN_FOLDER");
          dp.setPatchVersion(lastOpenFolder);
          dp.save(conn);
          dp.setPatchName("WINDOW_STATE");
          dp.setPatchVersion(windowState);
          dp.save(conn);
          dp.setPatchName("VERSION");
          dp.setPatchVersion(AppInfo.implementationVersion + "");
          dp.save(conn);
          // After the saves, the same object reads the backup switch, copy count and folder; an
          // empty copy count leaves -1, which turns off trimming.
          dp.setPatchName("RBACKUP");
          dp.insertPatch(conn);
          if (dp.getPatchVersion().equalsIgnoreCase("true"))
          {
            backup = true;
          }
          dp.setPatchName("RBACKUP_COPY");
          dp.insertPatch(conn);
          if (dp.getPatchVersion().length() > 0)
          {
            copies = Integer.parseInt(dp.getPatchVersion());
          }
          dp.setPatchName("RBACKUP_FOLDER");
          dp.insertPatch(conn);
          location = dp.getPatchVersion();
          conn.close();
        }
        catch (SQLException sqle)
        {
        }
        catch (AppException e)
        {
        }
      }
      OptionDialog dialog = new OptionDialog(this, strings, strings.getString2("ccFrame.quitChequeSystem"), strings.getString2("ccFrame.confirmation"));

      // When backup is on, the dialog gets an extra option label; its isChecked state decides
      // below whether the backup runs.
      if (backup)
      {
        dialog = new OptionDialog(this, strings, strings.getString2("ccFrame.quitChequeSystem"), strings.getString2("ccFrame.confirmation"), strings.getString2("ccFrame.runBackup"));
      }
      int choice = dialog.showDialog();
      // Any choice other than 0 cancels: the guard is cleared and the window stays open.
      if (choice != 0)
      {
        exiting = false;
        return false;
      }
      setCursor(Cursor.getPredefinedCursor(0));
      if (!LicenseManager.checkLicense())
      {
        UnregisteredDialog unregisteredDialog = new UnregisteredDialog(this, strings);
        unregisteredDialog.setVisible(true);
      }
      this.setVisible(false);
      try
      {
        if (!LockLayerFactory.isLocked())
        {
          Connection conn = DatabaseManager.getConnection();
          // Before shutdown, the database script format is set to COMPRESSED, or to TEXT when the
          // version string is CONSOLE.
          String format = "COMPRESSED";
          if (AppInfo.implementationVersion.equalsIgnoreCase("CONSOLE"))
          {
            format = "TEXT";
          }
          PreparedStatement ps = conn.prepareStatement("SET FILES SCRIPT FORMAT " + format);
          ps.executeUpdate();
          ps.close();
          conn.close();
        }
        Connection conn = DatabaseManager.getConnection();
        PreparedStatement ps = conn.prepareStatement("Shutdown");
        // A client (working mode CLIENT) leaves the server's database open.
        if (!"CLIENT".equalsIgnoreCase(MainLauncher.localeName))
        ps.executeUpdate();
        ps.close();
        conn.close();
      }
      catch (SQLException sqle)
      {
      }
      if (!LockLayerFactory.isLocked())
      {
        // The workspace lock is released before the backup, which reads the data folder after the
        // database has been shut down.
        MainLauncher.lockState.release();
        boolean runBackup = (backup) && (dialog.isChecked());
        String location2 = location;
        int copies2 = copies;
        // Backup names use the translated default name for the default workspace, and the
        // workspace's own name otherwise; the trimming pattern below uses the same text.
        String keyToUse = strings.getString2("workspaceFrame.default");
        if (!MainLauncher.workspace.getCurrentName().equals(WorkspaceConfig.defaultName))
        {
          keyToUse = MainLauncher.workspace.getCurrentName();
        }
        String workspace = keyToUse;
        if (runBackup)
        {
          setCursor(new Cursor(3));

          final JDialog dialog0 = new JDialog(this, strings.getString2("ccFrame.systemBackup"), true);
          JButton btnSkip = new JButton(strings.getString2("ccFrame.skipExit"));
          JProgressBar backupProgress = new JProgressBar();
          backupProgress.setIndeterminate(true);
          dialog0.setLayout(new FlowLayout());
          dialog0.add(new JLabel(strings.getString2("ccFrame.backingUp")));
          dialog0.add(backupProgress);
          dialog0.add(btnSkip);

          final SwingWorker worker = new BackupWorker(this, workspace, location2, dialog0);

          // Skip cancels the worker with interruption and closes the dialog, and exit then goes on
          // to trimming and shutdown.
          btnSkip.addActionListener((e) ->
            {
              worker.cancel(true);
              dialog0.dispose();
          });
          worker.execute();
          dialog0.pack();
          dialog0.setLocationRelativeTo(this);
          // setVisible on the modal dialog blocks here until the dialog is disposed, by Skip or
          // elsewhere, so trimming does not start before then.
          dialog0.setVisible(true);
          setCursor(new Cursor(0));
        }
        // keep only the newest backups of this workspace
        if (copies2 > 0)
        {
          ArrayList<File> backups = new ArrayList<File>();
          // Backups are written to location2 itself, so only its own files are counted.
          File[] listed = new File(location2).listFiles();
          if (listed != null)
          {
            Collections.addAll(backups, listed);
          }
          ArrayList<String> localFiles = new ArrayList<String>();
          for (File cheque : backups)
          {
            String name = cheque.getName();
            if (name.matches("ChequeSystem-" + java.util.regex.Pattern.quote(workspace) + "-" + "\\d{8}-\\d{6}.zip"))
            {
              localFiles.add(name);
            }
          }
          if (localFiles.size() > 0)
          {
            // Names end in a yyyyMMdd-HHmmss timestamp, so sorting by name puts the oldest first.
            // With 7 matching files and copies2 of 5, the first 2 are deleted.
            Collections.sort(localFiles);
            for (int i = 0; i < localFiles.size() - copies2; i++)
            {
              String fileName = localFiles.get(i);
              File file = new File(location2, fileName);
              file.delete();
            }
          }
        }
        // The temporary folder is removed last, after the backup that may use it.
        ChequeBook.deleteDirectory(MainLauncher.tempDirPath.toFile());
      }
      dispose();
      exiting = false;

      System.exit(0);
    }
    return false;
  }

  /**
   * Saves settings and shuts down without asking the user, then, if backup is on, starts
   * BackupRotationThread to place a timestamped zip in the backup folder and trim old copies. It
   * leaves the process running; callers end it themselves.
   */
  public final void backupAndShutdown()
  {
    ResourceCloseThread th = new ResourceCloseThread(this);
    th.start();
    boolean doBackup = false;
    int backupCopies = -1;
    String backupDir = "";
    if (!LockLayerFactory.isLocked())
    {
      try
      {
        Connection conn = null;
        conn = DatabaseManager.getConnection();
        DbPatch dp = new DbPatch();

        if ((toolsBoxView.equals("LIST")) || (toolsBoxView.equals("THUMB")))
        {
          dp.setPatchName("SPLITPANE_DIVIDER");
          dp.setPatchVersion(splitPaneDivider + "");
          dp.save(conn);
        }
        dp.setPatchName("SUB_SPLITPANE_DIVIDER");
        dp.setPatchVersion(subSplitPaneDivider + "");
        dp.save(conn);
        dp.setPatchName("WINDOW_WIDTH");
        dp.setPatchVersion(getWidth() + "");
        dp.save(conn);
        dp.setPatchName("WINDOW_HEIGHT");
        dp.setPatchVersion(getHeight() + "");
        dp.save(conn);
        dp.setPatchName("CHEQUE_COLUMN_WIDTH");
        dp.setPatchVersion(chequeColumnWidths);
        dp.save(conn);
        dp.setPatchName("PAYEE_COLUMN_WIDTH");
        dp.setPatchVersion(payeeColumnWidthsText);
        dp.save(conn);
        dp.setPatchName("REPORT_COLUMN_WIDTH");
        dp.setPatchVersion(reportColumnWidths);
        dp.save(conn);
        dp.setPatchName("TOOLS_BOX_VIEW");
        dp.setPatchVersion(toolsBoxView);
        dp.save(conn);
        dp.setPatchName("LAST_OPEN_FOLDER");
        dp.setPatchVersion(lastOpenFolder);
        dp.save(conn);
        dp.setPatchName("WINDOW_STATE");
        dp.setPatchVersion(windowState);
        dp.save(conn);
        dp.setPatchName("VERSION");
        dp.setPatchVersion(AppInfo.implementationVersion + "");
        dp.save(conn);
        dp.setPatchName("RBACKUP");
        dp.insertPatch(conn);
        if (dp.getPatchVersion().equalsIgnoreCase("true"))
        {
          doBackup = true;
        }
        dp.setPatchName("RBACKUP_COPY");
        dp.insertPatch(conn);
        if (dp.getPatchVersion().length() > 0)
        {
          backupCopies = Integer.parseInt(dp.getPatchVersion());
        }
        dp.setPatchName("RBACKUP_FOLDER");
        dp.insertPatch(conn);
        backupDir = dp.getPatchVersion();
        conn.close();
      }
      catch (SQLException sqle)
      {
      }
      catch (AppException e)
      {
      }
    }
    // The temporary folder is deleted here, before the database shutdown; exit() deletes it
    // afterwards instead.
    ChequeBook.deleteDirectory(MainLauncher.tempDirPath.toFile());
    try
    {
      Connection conn = DatabaseManager.getConnection();
      PreparedStatement ps = conn.prepareStatement("Shutdown");
      if (!"CLIENT".equalsIgnoreCase(MainLauncher.localeName))
      ps.executeUpdate();
      ps.close();
      conn.close();
    }
    catch (SQLException sqle)
    {
    }
    if (!LockLayerFactory.isLocked())
    {
      MainLauncher.lockState.release();
      String keyToUse = strings.getString2("workspaceFrame.default");
      if (!MainLauncher.workspace.getCurrentName().equals(WorkspaceConfig.defaultName))
      {
        keyToUse = MainLauncher.workspace.getCurrentName();
      }
      if (doBackup)
      {
        // The timestamp pattern gives eight date digits and six time digits, matching the name
        // pattern that exit() trims by.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String timestamp = sdf.format(Calendar.getInstance().getTime());
        String backupDir2 = backupDir;
        int backupCopies2 = backupCopies;
        String workspace = keyToUse;
        String backupFileName = "ChequeSystem-" + keyToUse + "-" + timestamp + ".zip";
        File destFile = new File(backupDir2, backupFileName);
        File sourceFile = new File(MainLauncher.tempDirPath.toFile(), backupFileName);
        // The copy and the trimming run on their own thread, so this method returns without
        // waiting for them.
        BackupRotationThread rotationThread = new BackupRotationThread(this, sourceFile, destFile, backupCopies2, backupDir2, workspace);

        rotationThread.start();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }

  /**
   * Adds to the account's running total, treating a missing entry as 0: adding 100 then 50.5 gives
   * 150.5.
   */
  public static void addAccountTotal(Account account, double value)
  {
    Long accountId = account.getId();
    double total = 0.0D;
    if (accountTotals.containsKey(accountId))
    {
      total = ((Double)accountTotals.get(accountId)).doubleValue();
    }
    accountTotals.put(accountId, Double.valueOf(total + value));
  }

  /**
   * Returns the account's total and removes it, so a second call right after returns 0.0.
   */
  public static double removeAccountTotal(Account account)
  {
    Long accountId = account.getId();
    double total = 0.0D;
    if (accountTotals.containsKey(accountId))
    {
      total = ((Double)accountTotals.get(accountId)).doubleValue();
    }
    accountTotals.remove(accountId);
    return total;
  }

  /**
   * Shows the workspace name and ready text while databaseReady is true, and clears the label
   * otherwise.
   */
  public final void updateStatusLabel()
  {
    if (databaseReady)
    {
      statusLabel.setText(MainLauncher.workspace.getCurrentName() + " " + strings.getString2("ccFrame.dbReadyToConnect"));

      statusLabel.setFont(Theme.boldFont);
      statusLabel.setToolTipText(strings.getString2("ccFrame.dbReadyToConnectTips"));
    }
    else
    {
      statusLabel.setText("");
    }
  }

  /**
   * Only the model's cache changes here; call refreshChequeTable afterwards to redraw.
   */
  public final void updateCheque(Cheque cheque, String data)
  {
    chequeTableModel.cacheRow(cheque, data);
  }

  /**
   * Tells the table that every row may have changed, then revalidates and repaints it.
   */
  public final void refreshChequeTable()
  {
    chequeTableModel.fireTableDataChanged();
    chequeTable.revalidate();
    chequeTable.repaint();
  }

  /**
   * Starts the refresh timer once: in a READ-ONLY copy, every 3 seconds LockCheckTask probes the
   * workspace lock and updates the status label. The copy that holds the lock does not probe it:
   * each probe opens another handle on the lock file, and closing one drops this process's lock.
   * Later calls leave the running timer alone.
   */
  public final void startAutoRefresh()
  {
    if (timerTicking)
    {
      return;
    }
    timerTicking = true;
    refreshTimer = new Timer();
    if (com.garsazo.cheque.ui.LockLayerFactory.isLocked())
      refreshTimer.scheduleAtFixedRate(new LockCheckTask(this), 0L, 3000L);
  }

  /**
   * Tries LicenseManager.register(). On failure, a dialog picked by getStatus (connection error,
   * double registration, invalid licence or expiry) is shown. On success, it writes a trial count
   * of 1, sets licenseValid, rebuilds the menu bar, strips the trial text from the title, removes
   * the status bar and confirms.
   */
  public final void checkLicense()
  {
    LicenseManager licensemanager = new LicenseManager(this, strings);
    if (!licensemanager.register())
    {
      if (licensemanager.getStatus().equalsIgnoreCase(LicenseManager.connectionErrorStatus))
      {
        String[] message =
        {
          strings.getString2("ccFrame.connectionFailMesg1"),
          strings.getString2("ccFrame.connectionFailMesg2")
        };
        ChequeRecord.showDialog(this, strings.getString2("ccFrame.connectionFail"), strings.getString2("ccFrame.connectionFail"), message);
      }
      else if (licensemanager.getStatus().equalsIgnoreCase(LicenseManager.doubleRegistrationStatus))
      {
        String[] message =
        {
          strings.getString2("ccFrame.doubleRegistrationFailMesg1"),
          strings.getString2("ccFrame.doubleRegistrationFailMesg2")
        };
        ChequeRecord.showDialog(this, strings.getString2("ccFrame.doubleRegistrationFail"), strings.getString2("ccFrame.doubleRegistrationFail"), message);
      }
      else if (licensemanager.getStatus().equalsIgnoreCase(LicenseManager.fakeRegistrationStatus))
      {
        String[] message =
        {
          strings.getString2("ccFrame.invalidLicenseMesg1")
        };
        ChequeRecord.showDialog(this, strings.getString2("ccFrame.invalidLicense"), strings.getString2("ccFrame.invalidLicense"), message);
      }
      else if (licensemanager.getStatus().startsWith(LicenseManager.expireRegistrationStatus))
      {
        try
        {
          // The upgrade page address picks a language part: "zh" gives chi, "gb" gives s_chi, and
          // anything else gives eng.
          String language2 = strings.getLanguage();
          String url;
          String language = "eng";
          if (!language2.equalsIgnoreCase("en"))
          {
            if (language2.equalsIgnoreCase("zh"))
            {
              language = "chi";
            }
            else if (language2.equalsIgnoreCase("gb"))
            {
              language = "s_chi";
            }
            else
            {
              language = "eng";
            }
          }
          url = "https://www.vendor.example/" + language + "/order-upgrade.php?id=";
          // The licence id is put through AesEncryptor.encrypt before it goes into the address;
          // any exception here silently drops the expiry dialog.
          url = url + new AesEncryptor().encrypt(licensemanager.getLicenseId());
          ShowHelpTopicAction upgradeAction = new ShowHelpTopicAction(this, url);
          String[] message =
          {
            strings.getString2("ccFrame.expireLicenseMesg1"),
            strings.getString2("ccFrame.expireLicenseMesg2") + ChequeUtils.formatIsoDate(AppInfo.implementationTitle) + "\n" + strings.getString2("ccFrame.expireLicenseMesg3") + ChequeUtils.formatIsoDate(ChequeUtils.replaceFirst(licensemanager.getStatus(), LicenseManager.expireRegistrationStatus, "")) + strings.getString2("ccFrame.expireLicenseMesg4")
          };
          // The expiry dialog gets a purchase button that opens the upgrade page through
          // ShowHelpTopicAction.
          ChequeRecord.showDialog(this, strings.getString2("ccFrame.expireLicense"), strings.getString2("ccFrame.expireLicense"), message, null, strings.getString2("ccFrame.purchaseUpgrade"), IconLoader.loadIcon("images/purchase_upgrade.png"), upgradeAction);
        }
        catch (Exception exception3)
        {
        }
      }
    }
    else
    {
      PdfUtils.saveTrialCount(1);
      MainLauncher.licenseValid = true;
      setJMenuBar(new MenuBarBuilder(this).createMenuBar(actionHandler));
      setTitle(ChequeUtils.replaceFirst(getTitle(), "***Trial Version*** ", ""));
      getContentPane().remove(statusPanel);
      validate();
      repaint();
      String[] message =
      {
          strings.getString2("ccFrame.registrationCompleteMesg1")
      };
      ChequeRecord.showDialog(this, strings.getString2("ccFrame.registrationComplete"), strings.getString2("ccFrame.registrationComplete"), message);
    }
  }

  /**
   * Asks the update server about the licence: REINSTALL shows the reinstall dialog, CHARGEBACK
   * empties the licence files, EXPIRE_REGISTRATION shows renewal choices, and any other reply is
   * taken as the latest version number. If that is newer, it offers the update, starts the
   * updater, waits for its start signal, backs up and exits.
   */
  public final void checkForUpdate()
  {
    // Without a stored licence id, nothing is checked and nothing is shown.
    if (PdfUtils.readLicenseProperty("LICENSE_ID") == null)
    {
      return;
    }
    if (PdfUtils.readLicenseProperty("LICENSE_ID").length() == 0)
    {
      return;
    }
    try
    {
      String upgradejar = "upgrade.jar";
      String software = "CHS";
      HashMap params = null;
      setCursor(Cursor.getPredefinedCursor(3));
      params = new HashMap();
      params.put("cmd", "CHECK");
      params.put("product", software);
      try
      {
        // When encryption fails, the plain id is sent instead, and the V2 flag is left out.
        params.put("LICENSE_ID", new AesEncryptor().encrypt(PdfUtils.readLicenseProperty("LICENSE_ID")));
        params.put("V2", "true");
      }
      catch (Exception ee)
      {
        ee.printStackTrace();
        params.put("LICENSE_ID", PdfUtils.readLicenseProperty("LICENSE_ID"));
      }
      params.put("ver", AppInfo.implementationVersion);
      params.put("reinstall", "support");
      String message = PdfUtils.httpGet("www.vendor.example/upgrade/get.php", params, true);
      // A "P2-" prefix, in any case, switches to the second updater jar and is stripped before the
      // reply is read further.
      if (message.toUpperCase().startsWith("P2-"))
      {
        upgradejar = "upgrade-2.0.1.jar";
        message = message.substring(3);
      }
      if (message.equalsIgnoreCase("REINSTALL"))
      {
        ReinstallDialog dialog = new ReinstallDialog(this, strings);
        dialog.setVisible(true);
        setCursor(Cursor.getPredefinedCursor(0));
        return;
      }
      // The licence properties file and the local licence file are deleted and recreated empty.
      if (message.equalsIgnoreCase("CHARGEBACK"))
      {
        try
        {
          File f = new File(DbPatch.resolvePath("license.properties"));
          if (f.exists())
          {
            f.delete();
          }
          f.createNewFile();
          File f2 = new File(DbPatch.resolvePath("LOCAL_LICENSE"));

          if (f2.exists())
          {
            f2.delete();
          }
          f2.createNewFile();
        }
        catch (IOException ex)
        {
          ex.printStackTrace();
        }
        setCursor(Cursor.getPredefinedCursor(0));

        return;
      }
      if (message.startsWith("EXPIRE_REGISTRATION"))
      {
        try
        {
          params = new HashMap();
          params.put("cmd", "UPDATE_DATE");
          params.put("product", software);
          String expireDate = PdfUtils.httpGet("www.vendor.example/upgrade/get.php", params, true);
          String language2 = strings.getLanguage();
          String url2;
          String url = "https://www.vendor.example/eng/chequesystemhistory.php";
          String language = "eng";
          if (!language2.equalsIgnoreCase("en"))
          {
            if (language2.equalsIgnoreCase("zh"))
            {
              url = "https://www.vendor.example/chi/chequesystem-history.php";
              language = "chi";
            }
            else if (language2.equalsIgnoreCase("gb"))
            {
              url = "https://www.vendor.example/s_chi/chequesystem-history.php";
              language = "s_chi";
            }
            else
            {
              url = "https://www.vendor.example/eng/chequesystemhistory.php";
              language = "eng";
            }
          }
          url2 = "https://www.vendor.example/" + language + "/order-upgrade.php?id=";
          url2 = url2 + new AesEncryptor().encrypt(PdfUtils.readLicenseProperty("LICENSE_ID"));

          ShowHelpPageAction upgradeAction = new ShowHelpPageAction(this, url2);
          ShowHelpSectionAction changeAction = new ShowHelpSectionAction(this, url);
          String ver = "";
          // The version text is everything from the first "v" onward, and only when that "v" is
          // not the reply's first character; otherwise it stays empty.
          if (message.indexOf("v") > 0)
          {
            ver = message.substring(message.indexOf("v"));
          }

          String[] messages =
          {
            strings.formatString("ccFrame.expireLicenseMesgUpdate1", new String[]
            {
              ver, AppInfo.implementationVersion
            }),
            strings.getString2("ccFrame.expireLicenseMesgUpdate2") + expireDate + "\n" + strings.getString2("ccFrame.expireLicenseMesgUpdate3") + ChequeUtils.formatIsoDate(ChequeUtils.replaceFirst(message, LicenseManager.expireRegistrationStatus, "")) + strings.getString2("ccFrame.expireLicenseMesgUpdate4")
          };
          ChequeRecord.showDialog(this, strings.getString2("ccFrame.expireLicenseUpdate"), strings.getString2("ccFrame.expireLicenseUpdate"), messages, null, null, null, strings.getString2("ccFrame.purchaseUpgrade"), IconLoader.loadIcon("images/purchase_upgrade.png"), upgradeAction, strings.getString2("ccFrame.viewLatestChanges"), IconLoader.loadIcon("images/search16.png"), changeAction);
        }
        catch (Exception exception3)
        {
        }
        setCursor(Cursor.getPredefinedCursor(0));

        return;
      }
      int currentValue = 0;
      String version1 = AppInfo.implementationVersion;
      if (!AppInfo.implementationVersion.equalsIgnoreCase("CONSOLE"))
      {
        // Compares versions part by part, each dotted part as an integer. For the local version,
        // only the part before the first "-" is used: "3.2.1-b" gives 3.2.1, and a server reply of
        // "3.3.0" or "3.10" counts as newer. A local version without "-" throws and ends in the
        // outer catch.
        version1 = AppInfo.implementationVersion.substring(0, AppInfo.implementationVersion.indexOf("-"));
        currentValue = Integer.parseInt(ChequeUtils.replaceAll2(version1, ".", ""));
      }
      // Dots are removed before parsing, so "3.3.0" becomes 330. A reply that is not a number
      // throws, and the outer catch shows the update failure message.
      int onlineValue = Integer.parseInt(ChequeUtils.replaceAll2(message, ".", ""));
      // The user is told they have the latest version when DbPatch.isPatchApplied() is true. A
      // CONSOLE build compares the dot-free integers; every other build uses
      // CheckForUpdateAction.compareVersions, where 0 or less means the reply is not newer.
      if ((DbPatch.isPatchApplied()) || (AppInfo.implementationVersion.equalsIgnoreCase("CONSOLE") ? onlineValue <= currentValue : CheckForUpdateAction.compareVersions(message, version1) <= 0))
      {
        String[] messages =
        {
          strings.getString2("updateFrame.isLatest")
        };
        ChequeRecord.showDialog(this, strings.getString2("updateFrame.update"), strings.getString2("updateFrame.update"), messages);
        setCursor(Cursor.getPredefinedCursor(0));
        return;
      }
      setCursor(Cursor.getPredefinedCursor(0));

      UpdateDialog2 dialog = new UpdateDialog2(this, strings, version1, message);
      dialog.showUpdateDialog();
      // Only when the dialog reports an accepted update is the updater started; otherwise the
      // method ends with no further message.
      boolean updated = dialog.isUpdated();
      if (updated)
      {
        ProcessBuilder pb = null;
        Preferences root = Preferences.userRoot();
        // Outside macOS the updater starts with the bundled runtime, using relative Windows paths;
        // on macOS it runs "java" with the jar from DbPatch.getJavaDir() and passes the
        // application home.
        if (!ChequeUtils.isMac())
        {
          pb = new ProcessBuilder(new String[]
            {
              "..\\runtime\\bin\\javaw.exe", "-jar", ".\\" + upgradejar, software, "ChequeSystem.exe", "U3802512512388766052", AppInfo.implementationTitle.substring(0, 4)
            });
          pb.start();
        }
        else
        {
          pb = new ProcessBuilder(new String[]
            {
              "java", "-jar", DbPatch.getJavaDir() + File.separator + upgradejar, software, "ChequeSystem.cfg", "U3802512512388766052", AppInfo.implementationTitle.substring(0, 4), DbPatch.getAppHome()
            });
          pb.start();
        }
        // the updater sets this preference to "init" once it has started
        Thread.sleep(1500L);
        // The same preference key is passed to the updater as an argument; any value other than
        // "init" after 1.5 seconds counts as a failed start.
        String keyVal = root.get("U3802512512388766052", "");
        if (keyVal.equalsIgnoreCase("init"))
        {
          // The key is set back to "false" before this process closes, so a later check does not
          // see a stale "init".
          root.put("U3802512512388766052", "false");
          Thread.sleep(800L);
          setCursor(Cursor.getPredefinedCursor(0));

          // The window is disposed before the backup and shutdown, so the updater is not blocked
          // by a visible window.
          dispose();
          boolean backup = false;
          String location = "";
          try
          {
            Connection conn = null;
            conn = DatabaseManager.getConnection();
            DbPatch dp = new DbPatch();
            dp.setPatchName("RBACKUP");
            dp.insertPatch(conn);
            if (dp.getPatchVersion().equalsIgnoreCase("true"))
            {
              backup = true;
            }
            dp.setPatchName("RBACKUP_FOLDER");
            dp.insertPatch(conn);
            location = dp.getPatchVersion();
            conn.close();
          }
          catch (SQLException sqle)
          {
          }
          catch (AppException e)
          {
          }
          try
          {
            Connection conn = DatabaseManager.getConnection();
            PreparedStatement ps = conn.prepareStatement("Shutdown");
            ps.executeUpdate();
            ps.close();
            conn.close();
          }
          catch (SQLException sqlException)
          {
          }
          if (backup)
          {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
            String timestamp = sdf.format(Calendar.getInstance().getTime());
            String keyToUse = strings.getString2("workspaceFrame.default");
            if (!MainLauncher.workspace.getCurrentName().equals(WorkspaceConfig.defaultName))
            {
              keyToUse = MainLauncher.workspace.getCurrentName();
            }
            File destFile = new File(location, "ChequeSystem-" + keyToUse + "-" + timestamp + ".zip");
            // The backup zips the data folder straight into the backup folder, using the same
            // naming as the exit backups.
            ChequeDao.backup(new File(MainLauncher.dataFolder), destFile, false);
          }
          setCursor(Cursor.getPredefinedCursor(0));

          System.exit(0);
        }
        else
        {
          // The updater did not signal its start, so the update failure message is shown and the
          // application keeps running.
          String[] messages =
          {
            strings.getString2("ccFrame.updateCannotInit")
          };
          ChequeRecord.showDialog(this, strings.getString2("updateFrame.update"), strings.getString2("ccFrame.updateFail"), messages);
          setCursor(Cursor.getPredefinedCursor(0));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      String[] messages =
      {
        strings.getString2("ccFrame.updateFail")
      };
      ChequeRecord.showDialog(this, strings.getString2("updateFrame.update"), strings.getString2("updateFrame.update"), messages);
      setCursor(Cursor.getPredefinedCursor(0));
    }
  }
}
