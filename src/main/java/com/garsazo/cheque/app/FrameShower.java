/*
 * Builds the main window's starting state and shows it. Settings are read one by one from the
 * DbPatch store over a single connection, and each falls back to the current MainFrame value when
 * it is missing or empty. If reading fails, only the two password settings are fetched again.
 * After that come Messages, the password prompt, the title, two background threads, the first
 * view, the optional API server and folder watcher, and the window listeners. Last, a notify on
 * frame.lock signals the end of loading, and the window size is clamped and passed to
 * SplashWindow. Messages has to follow the LANG read, and the notify has to follow reload.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.ApiSettings;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.SplashWindow;

import java.awt.Toolkit;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * Runs on the event thread once MainLauncher has built the main frame: loads the stored settings
 * into the MainFrame statics, builds the first view, starts the background jobs, and hands the
 * frame to SplashWindow, which shows it and then the update notes and welcome wizard.
 */
final class FrameShower implements Runnable
{
   FrameShower(MainFrame frame)
   {
      this.frame = frame;
   }


   public final void run()
   {
      // Zero unless stored; a zero size still goes to SplashWindow as it is.
      int windowWidth = 0;
      int windowHeight = 0;
      // If the database cannot be read, this default leads to the final else branch, reload(true).
      String startWith = "FIRST_CHEQUE_BOOK";
      // With -1, the last-open branch finds a book only if an account's id is -1.
      long lastOpenId = -1L;
      // Stays empty if loading fails, so firstOk stays null and the BLANK view is chosen.
      ArrayList accounts = new ArrayList();
      // Empty values mean no password prompt is shown.
      String sid1 = "";
      String sid2 = "";
      Connection conn = null;
      try
      {
         conn = DatabaseManager.getConnection();
         DbPatch dp = new DbPatch();

         // Each setting is read with the current static as its default, so a missing entry keeps
         // the built-in value.
         MainFrame.dateFormatPattern = read(conn, dp, "SYS_DATE_FORMAT", MainFrame.dateFormatPattern);
         MainFrame.language = read(conn, dp, "LANG", MainFrame.language);
         MainFrame.numberStyle = read(conn, dp, "NUMBER_SYSTEM", MainFrame.numberStyle);
         MainFrame.iconZoom = readInt(conn, dp, "ZOOM_ICON", MainFrame.iconZoom);
         MainFrame.defaultWorkspace = read(conn, dp, "UI_START_WTIH", MainFrame.defaultWorkspace);
         startWith = MainFrame.defaultWorkspace;
         // readInt returns -1 both when nothing is stored and when the stored text is not a
         // number.
         lastOpenId = readInt(conn, dp, "UI_LAST_OPEN_CHEQUE_BOOK", -1);

         MainFrame.alertMode = read(conn, dp, "ALERT_180_DATE", MainFrame.alertMode);
         MainFrame.backDateAlert = read(conn, dp, "ALERT_BACK_DATE", MainFrame.backDateAlert);
         MainFrame.emptyDateAlert = read(conn, dp, "ALERT_EMPTY_DATE", MainFrame.emptyDateAlert);
         MainFrame.emptyPayeeAlert = read(conn, dp, "ALERT_EMPTY_PAYEE", MainFrame.emptyPayeeAlert);
         MainFrame.emptyAmountAlert = read(conn, dp, "ALERT_EMPTY_AMOUNT", MainFrame.emptyAmountAlert);
         MainFrame.printPolicy = read(conn, dp, "ONLY_SUFFIX", MainFrame.printPolicy);
         MainFrame.selectedRow = readInt(conn, dp, "CHEQUE_DEFAULT_DATE_COUNT", MainFrame.selectedRow);

         MainFrame.sortColumn = read(conn, dp, "DEFAULT_SORTING", MainFrame.sortColumn);
         MainFrame.sortDir = read(conn, dp, "DEFAULT_SORTING_ORDER", MainFrame.sortDir);
         MainFrame.defaultChequeFilter = read(conn, dp, "DEFAULT_FILTER", MainFrame.defaultChequeFilter);
         MainFrame.lastAllRange = readInt(conn, dp, "DEFAULT_TIME_FILTER", MainFrame.lastAllRange);
         // These three flags are true unless the stored text is "false" in any case, so a value
         // such as "no" still gives true. busy works the other way and is true only for "true".
         MainFrame.animateTransitions = !read(conn, dp, "AUTO_COMPLETE_PAYEE", "TRUE").equalsIgnoreCase("FALSE");
         MainFrame.autoSave = !read(conn, dp, "AUTO_COMPLETE_PARTICULARS", "TRUE").equalsIgnoreCase("FALSE");
         MainFrame.confirmExit = !read(conn, dp, "AUTO_COMPLETE_AUDIT_CODE", "TRUE").equalsIgnoreCase("FALSE");
         MainFrame.busy = read(conn, dp, "SHOW_CHEQUE_PASSWORD_MENU", "FALSE").equalsIgnoreCase("TRUE");

         MainFrame.workspacePath = read(conn, dp, "DEFAULT_PRINTER", MainFrame.workspacePath);
         MainFrame.workspaceCount = readInt(conn, dp, "PRINTER_OFFSET", MainFrame.workspaceCount);
         MainFrame.launchMode = read(conn, dp, "PRINTER_SETUP", MainFrame.launchMode);
         MainFrame.pdfViewerPath = read(conn, dp, "PDF_VIEWER", MainFrame.pdfViewerPath);

         // Both quick-export flags are true only when the stored text is "true", in any case.
         MainFrame.quickExportAutoPreview = read(conn, dp, "QUICK_EXPORT_AUTO_PREVIEW", "false").equalsIgnoreCase("true");
         MainFrame.quickExportAutoPrint = read(conn, dp, "QUICK_EXPORT_AUTO_PRINT", "false").equalsIgnoreCase("true");
         MainFrame.quickExportFolder = read(conn, dp, "QUICK_EXPORT_FOLDER", MainFrame.quickExportFolder);
         MainFrame.quickExportType = read(conn, dp, "QUICK_EXPORT_TYPE", MainFrame.quickExportType);
         MainFrame.quickExportOverwrite = read(conn, dp, "QUICK_EXPORT_OVERWRITE", MainFrame.quickExportOverwrite);

         // The voucher stylesheet name, built as PaperSizeDialog builds it: A4 portrait and the
         // modern layout when nothing is stored.
         String layout = read(conn, dp, "PAYMENT_VOUCHER_LAYOUT", "MODERN");
         // Traced example: layout BASIC with paper A5LAND gives pav-a5-land-basic.xsl. Values not
         // listed fall back to no suffix and pav-a4-port.
         String layoutSuffix = "";
         if (layout.equalsIgnoreCase("BASIC"))
         {
            layoutSuffix = "-basic";
         }
         else if (layout.equalsIgnoreCase("CUSTOM"))
         {
            layoutSuffix = "-custom";
         }
         String paperSize = read(conn, dp, "PAYMENT_VOUCHER_PAPER_SIZE", "A4PORT");
         String paper = "pav-a4-port";
         if (paperSize.equalsIgnoreCase("A5PORT"))
         {
            paper = "pav-a5-port";
         }
         else if (paperSize.equalsIgnoreCase("A5LAND"))
         {
            paper = "pav-a5-land";
         }
         else if (paperSize.equalsIgnoreCase("CUSTOM"))
         {
            paper = "pav-dyn-port";
         }
         MainFrame.voucherStylesheet = paper + layoutSuffix + ".xsl";
         // The company header every voucher print, preview and PDF copies (PaymentVoucher.buildXml).
         MainFrame.currentSettings = new com.garsazo.cheque.report.Letterhead();
         // Loaded on the same connection before the finally block closes it.
         MainFrame.currentSettings.load(conn);

         // Window and list layout, as MainFrame.exit stores them.
         MainFrame.splitPaneDivider = readInt(conn, dp, "SPLITPANE_DIVIDER", MainFrame.splitPaneDivider);
         MainFrame.subSplitPaneDivider = readInt(conn, dp, "SUB_SPLITPANE_DIVIDER", MainFrame.subSplitPaneDivider);
         // An instance field on the frame, unlike the static settings around it.
         this.frame.alertMultiSelect = read(conn, dp, "ALERT_MULTI_SELECT_DIALOG", "false").equalsIgnoreCase("true");
         // Non-numeric or missing sizes become 0.
         windowWidth = readInt(conn, dp, "WINDOW_WIDTH", 0);
         windowHeight = readInt(conn, dp, "WINDOW_HEIGHT", 0);
         MainFrame.windowState = read(conn, dp, "WINDOW_STATE", MainFrame.windowState);
         MainFrame.chequeColumnWidths = read(conn, dp, "CHEQUE_COLUMN_WIDTH", MainFrame.chequeColumnWidths);
         MainFrame.payeeColumnWidthsText = read(conn, dp, "PAYEE_COLUMN_WIDTH", MainFrame.payeeColumnWidthsText);
         MainFrame.reportColumnWidths = read(conn, dp, "REPORT_COLUMN_WIDTH", MainFrame.reportColumnWidths);
         MainFrame.toolsBoxView = read(conn, dp, "TOOLS_BOX_VIEW", MainFrame.toolsBoxView);
         // The e-mail client choice ActionDialog stores (read by io/NoteDao.openMailClient).
         MainFrame.mailClient = read(conn, dp, "MAIL_CLIENT", MainFrame.mailClient);
         MainFrame.mailClientPath = read(conn, dp, "MAIL_CLIENT_PATH", MainFrame.mailClientPath);
         // The program password in both stored forms, as SetPasswordDialog keeps them.
         sid1 = read(conn, dp, "SID1", "");
         sid2 = read(conn, dp, "SID2", "");
         MainFrame.lastOpenFolder = read(conn, dp, "LAST_OPEN_FOLDER", MainFrame.lastOpenFolder);
         MainFrame.chequeColumnsVisible = read(conn, dp, "CHEQUE_COLUMN", MainFrame.chequeColumnsVisible);
         MainFrame.payeeColumnsVisible = read(conn, dp, "CUSTOMER_COLUMN", MainFrame.payeeColumnsVisible);
         MainFrame.reportColumnsVisible = read(conn, dp, "REPORT_COLUMN", MainFrame.reportColumnsVisible);
         // Model columns 4 to 8 switch these flags, as ColumnChooserDialog sets them.
         MainFrame.showVoided = MainFrame.chequeColumnsVisible.indexOf(",4,") >= 0;
         MainFrame.showPrinted = MainFrame.chequeColumnsVisible.indexOf(",5,") >= 0;
         MainFrame.showRunningTotal = MainFrame.chequeColumnsVisible.indexOf(",6,") >= 0;
         MainFrame.showCleared = MainFrame.chequeColumnsVisible.indexOf(",7,") >= 0;
         MainFrame.showOutstanding = MainFrame.chequeColumnsVisible.indexOf(",8,") >= 0;

         // Per cheque book: currency labels, sub-unit format and the whole number suffix, with
         // the same keys and values AccountDialog stores.
         accounts = Account.loadAll(conn);
         // Per-account keys end in the account id. For example, account 3 reads DOLLAR_3, CENT_3,
         // SUBUNIT_3, WHOLE_NUM_SUFFIX_CHECK_3 and WHOLE_NUM_SUFFIX_3.
         for (Iterator iterator = accounts.iterator(); iterator.hasNext();)
         {
            Account account = (Account) iterator.next();
            // Every loaded account is cached by id, whatever its status; only the view choice
            // below filters on OK.
            MainFrame.cachedDatabaseFlags.put(account.getId(), account);
            MainFrame.accountLabels.put("DOLLAR_" + account.getId(), read(conn, dp, "DOLLAR_" + account.getId(), ""));
            MainFrame.accountLabels.put("CENT_" + account.getId(), read(conn, dp, "CENT_" + account.getId(), ""));
            // The sub-unit format defaults to "0.00" when nothing is stored for the book.
            MainFrame.balanceFormats.put(account.getId(), read(conn, dp, "SUBUNIT_" + account.getId(), "0.00"));
            // True only when the stored text is "true", in any case.
            MainFrame.accountCustomerNames.put(account.getId(), read(conn, dp, "WHOLE_NUM_SUFFIX_CHECK_" + account.getId(), "false").equalsIgnoreCase("true"));
            MainFrame.accountCustomerIds.put(account.getId(), read(conn, dp, "WHOLE_NUM_SUFFIX_" + account.getId(), ""));
         }
      }
      catch (Exception ex)
      {
         // Any exception ends the reading loop. Statics that were already read keep their new
         // values, and the rest keep their defaults.
         ex.printStackTrace();
         // The program password is still asked when it is stored; the program ends if it cannot be read.
         if (sid1.length() == 0)
         {
            try
            {
               Connection pc = DatabaseManager.getConnection();
               try
               {
                  // A new DbPatch is used for each read, so no state is carried over from the
                  // failed attempt.
                  sid1 = read(pc, new DbPatch(), "SID1", "");
                  sid2 = read(pc, new DbPatch(), "SID2", "");
               }
               finally
               {
                  pc.close();
               }
            }
            catch (Exception ex2)
            {
               ex2.printStackTrace();
               // If even the password settings cannot be read, the program exits with status 0
               // before showing any window.
               System.exit(0);
            }
         }
      }
      finally
      {
         // The first connection is closed even after a failure; close errors are only printed.
         if (conn != null)
         {
            try
            {
               conn.close();
            }
            catch (Exception ex)
            {
               ex.printStackTrace();
            }
         }
      }
      // Built after LANG is read, since Messages takes MainFrame.language.
      this.frame.strings = new Messages();
      // A stored program password is asked before anything else starts; Cancel ends the program.
      if (sid1.length() > 0)
      {
         // The prompt gets both stored forms of the password. Anything but confirmation ends the
         // program.
         MainPasswordDialog prompt = new MainPasswordDialog(this.frame, this.frame.strings, sid1, sid2);
         prompt.showDialog();
         if (!prompt.isConfirmed())
         {
            System.exit(0);
         }
      }

      String title = "";
      if (!MainLauncher.licenseValid)
      {
         title += "***Trial Version*** ";
      }
      this.frame.setTitle(title + this.frame.strings.getString2("ccFrame.ChequePrinting.net"));

      // Due recurring cheques are issued in the background; the thread reports once the first
      // view is built (loading, notified below).
      new ScheduleAlertThread(this).start();
      new ResourceReleaseThread(this).start();

      // The first view: UI_START_WTIH picks the first cheque book, the last one open, or the
      // dashboard. With no usable cheque book the blank page offers to create one.
      Account firstOk = null;
      Account lastOpen = null;
      // Only accounts with status OK count. firstOk is the first such account in loadAll order,
      // and lastOpen is the OK account whose id matches the stored one.
      for (Iterator iterator = accounts.iterator(); iterator.hasNext();)
      {
         Account account = (Account) iterator.next();
         if (account.getStatus().equals("OK"))
         {
            if (firstOk == null)
            {
               firstOk = account;
            }
            if (account.getId() == lastOpenId)
            {
               lastOpen = account;
            }
         }
      }
      // Traced example: startWith is LAST_OPEN_CHEQUE_BOOK but the stored book is missing or not
      // OK. The branch then falls through to reload(true), as FIRST_CHEQUE_BOOK does.
      if (firstOk == null)
      {
         this.frame.currentView = "BLANK";
         this.frame.reload(false);
      }
      else if (startWith.equals("DASHBOARD"))
      {
         // The dashboard still takes the first OK book as the current account.
         this.frame.currentAccount = firstOk;
         this.frame.hasAccounts = true;
         this.frame.currentView = "DASHBOARD";
         this.frame.reload(false);
      }
      else if (startWith.equals("LAST_OPEN_CHEQUE_BOOK") && lastOpen != null)
      {
         this.frame.currentAccount = lastOpen;
         this.frame.hasAccounts = true;
         this.frame.currentView = "FOLDER";
         this.frame.reload(false);
      }
      else
      {
         // This branch does not set currentAccount itself.
         this.frame.reload(true);
      }
      if (!MainLauncher.licenseValid)
      {
         this.frame.showTrialStatus();
      }

      // The HTTP API and the watched import folder, when enabled in their settings.
      try
      {
         // Failures here are only printed, and startup goes on without the API server or the
         // folder watcher.
         ApiSettings apiConfig = new ApiSettings();
         apiConfig.load();
         if (apiConfig.isApiEnabled())
         {
            // The server and the watcher are kept in the frame fields named payeeListModel and
            // accountListModel.
            this.frame.payeeListModel = new ApiServer(apiConfig);
            this.frame.payeeListModel.start();
         }
         if (apiConfig.isFolderWatch())
         {
            this.frame.accountListModel = new FolderWatcher(apiConfig.getFolderWatchPath());
            this.frame.accountListModel.start();
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      this.frame.addWindowListener(new StopOnCloseListener(this));
      this.frame.addWindowListener(new ReleaseOnCloseListener(this));
      this.frame.startAutoRefresh();

      synchronized (this.frame.lock)
      {
         // loading is set inside the same synchronized block as notifyAll, so a thread that checks
         // it under frame.lock before waiting cannot miss the signal.
         MainFrame.loading = true;
         this.frame.lock.notifyAll();
      }

      // A stored size is used when it fits the screen less 20 by 30 pixels.
      if (!MainFrame.windowState.equalsIgnoreCase("MAX"))
      {
         // Traced example on a 1920 by 1080 screen: a stored 2000 by 1200 becomes 1900 by 1050. In
         // the MAX state no clamping is done.
         if (windowWidth > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
         {
            windowWidth = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
         }
         if (windowHeight > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
         {
            windowHeight = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
         }
      }
      // The owner passed is a new, unshown JFrame; SplashWindow receives the main frame, the state
      // and the final size.
      new SplashWindow(this.frame.strings, new JFrame(), this.frame, MainFrame.windowState, windowWidth, windowHeight);
   }


   // The stored value, or the default when the setting is missing or empty.
   private static String read(Connection conn, DbPatch dp, String name, String defaultValue) throws AppException
   {
      // One DbPatch is reused across reads, so the name has to be set before every insertPatch.
      // insertPatch leaves the value for that name in getPatchVersion.
      dp.setPatchName(name);
      dp.insertPatch(conn);
      // Null and empty both give the default, so an empty stored value cannot override a default.
      if (dp.getPatchVersion() == null || dp.getPatchVersion().length() == 0)
      {
         return defaultValue;
      }
      return dp.getPatchVersion();
   }


   /**
    * The text is trimmed and then parsed. For example, " 250 " gives 250, "abc" gives the default,
    * and a missing value gives the default by way of its own string form.
    */
   private static int readInt(Connection conn, DbPatch dp, String name, int defaultValue) throws AppException
   {
      try
      {
         return Integer.parseInt(read(conn, dp, name, String.valueOf(defaultValue)).trim());
      }
      catch (NumberFormatException ex)
      {
         return defaultValue;
      }
   }


   /**
    * Set once by the constructor; run reads it throughout, and the threads and listeners are
    * handed this runner.
    */
   MainFrame frame;
}
