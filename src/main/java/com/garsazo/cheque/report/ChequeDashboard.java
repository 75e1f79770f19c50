/*
 * Builds a Swing dashboard summarising one account's cheques over a chosen period, optionally
 * against the period just before it. The constructor turns a period keyword into a current date
 * range and, for some keywords, a prior range. loadCheques fetches cheque lists for those ranges
 * and runs worker tasks, each given this object and its own copy of one list; the accumulate
 * methods they can call parse each cheque file and add to the shared count and total fields.
 * buildPanel then reads those fields to lay out status cards, comparison cards and a per-payee
 * table. Call loadCheques before buildPanel, because the counters stay at zero until it runs.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.RoundedPanel;
import com.garsazo.cheque.ui.SortedHeaderRenderer;
import com.garsazo.cheque.ui.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * One instance covers one account, one period keyword and one status filter, and its counters only
 * ever grow. A different period or filter therefore needs a new instance rather than a second
 * loadCheques call.
 */
public final class ChequeDashboard {
  /**
   * The current range defaults to the epoch instant and stays there for an unrecognised period
   * keyword. The prior range stays null for keywords that define no earlier period, and
   * loadCheques uses that null to decide whether a prior period exists.
   */
  private Timestamp fromDate = new Timestamp(0),
      toDate = new Timestamp(0),
      priorFromDate = null,
      priorToDate = null;

  Account account;
  /**
   * Lower-case status keyword, matched case-insensitively by accumulatePayeeTotals and
   * accumulatePrior.
   */
  private String filter = "all";
  /**
   * Number and summed effective amount of filtered, non-voided cheques in the current range; these
   * feed the two comparison cards.
   */
  private long count = 0;
  private double total = 0.0;
  /**
   * Same tallies for the prior range. A zero value makes buildPanel show n/a instead of a
   * percentage.
   */
  private long priorCount = 0;
  private double priorTotal = 0.0;
  /**
   * Tallies for the three status cards. Each is kept separately and filled by its own accumulate
   * method.
   */
  private long notPrintedCount = 0;
  private double notPrintedTotal = 0.0;
  private long postDatedCount = 0;
  private double postDatedTotal = 0.0;
  private long issuedCount = 0;
  private double issuedTotal = 0.0;
  /**
   * Maps a trimmed payee name to a two-element array holding a cheque count and a summed amount.
   * Doubles are used for both, so counts reach the table as Double values.
   */
  private HashMap payeeTotals = new HashMap();
  Messages messages;
  JFrame frame;

  // Notified once all loading tasks have finished
  private Object lock = Boolean.FALSE;
  /**
   * Worker count used by loadCheques: five when a prior range exists, otherwise four.
   */
  private int threadCount = 5;

  /**
   * Works out the date ranges from the period keyword, matched case-insensitively. Each range runs
   * from the start of its first day (LocalTime.MIN) to the end of its last day (LocalTime.MAX,
   * 23:59:59.999999999). No data is loaded here.
   */
  public ChequeDashboard(
      JFrame frame, Messages messages, Account account, String when, String filter) {
    this.frame = frame;
    this.messages = messages;
    this.account = account;
    this.filter = filter;
    LocalDateTime ldt = LocalDateTime.now();

    // FUTURE runs from the start of today to the same calendar day one hundred years on, ending at
    // 23:59:59.999. It sets no prior range.
    if (when.equalsIgnoreCase("FUTURE")) {
      final Calendar cal = Calendar.getInstance();
      cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
      cal.set(Calendar.MILLISECOND, 0);
      fromDate = new Timestamp(cal.getTimeInMillis());
      // The year, month and date are read back from the calendar, which already holds today's
      // midnight. Only the year moves and the time is set to the last second of the day.
      cal.set(
          cal.get(Calendar.YEAR) + 100,
          cal.get(Calendar.MONTH),
          cal.get(Calendar.DATE),
          23,
          59,
          59);
      cal.set(Calendar.MILLISECOND, 999);
      toDate = new Timestamp(cal.getTimeInMillis());
    } else if (when.equalsIgnoreCase("NEXT_7_DAYS")) {
      // Runs from tomorrow through day D+7, where D is today, and sets no prior range. Today
      // itself is therefore excluded.
      fromDate = Timestamp.valueOf(ldt.plusDays(1).with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.plusDays(7).with(LocalTime.MAX));
    } else if (when.equalsIgnoreCase("CURRENT_MONTH")) {
      // Covers the whole current month, from day 1 to its last day. The prior range is the whole
      // previous month, so a 31-day month is compared with a 30-day one as it stands.
      fromDate = Timestamp.valueOf(ldt.withDayOfMonth(1).with(LocalTime.MIN));
      toDate =
          Timestamp.valueOf(
              ldt.with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.MAX));
      // Moves to day 1 of the previous month before taking its last day. Stepping back from, for
      // example, the 31st into a 30-day month would otherwise clamp the day first.
      ldt = ldt.minusMonths(1).withDayOfMonth(1);
      priorFromDate = Timestamp.valueOf(ldt.with(LocalTime.MIN));
      priorToDate =
          Timestamp.valueOf(
              ldt.with(TemporalAdjusters.lastDayOfMonth()).with(LocalTime.MAX));
    } else if (when.equalsIgnoreCase("TODAY")) {
      // Covers today, with yesterday as the prior range.
      fromDate = Timestamp.valueOf(ldt.with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.with(LocalTime.MAX));
      priorFromDate = Timestamp.valueOf(ldt.minusDays(1).with(LocalTime.MIN));
      priorToDate = Timestamp.valueOf(ldt.minusDays(1).with(LocalTime.MAX));
    } else if (when.equalsIgnoreCase("LAST_7_DAYS")) {
      // Counts today as one of the seven days: the range is D-6 through D. The prior range is D-13
      // through D-7, also seven days, so the two periods meet with no gap.
      fromDate = Timestamp.valueOf(ldt.minusDays(6).with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.with(LocalTime.MAX));
      priorFromDate = Timestamp.valueOf(ldt.minusDays(13).with(LocalTime.MIN));
      priorToDate = Timestamp.valueOf(ldt.minusDays(7).with(LocalTime.MAX));
    } else if (when.equalsIgnoreCase("LAST_14_DAYS")) {
      // Fourteen days, D-13 through D, compared with D-27 through D-14.
      fromDate = Timestamp.valueOf(ldt.minusDays(13).with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.with(LocalTime.MAX));
      priorFromDate = Timestamp.valueOf(ldt.minusDays(27).with(LocalTime.MIN));
      priorToDate = Timestamp.valueOf(ldt.minusDays(14).with(LocalTime.MAX));    
    } else if (when.equalsIgnoreCase("LAST_1_MONTH")) {
      // Runs from the same day-of-month one month back through today. If today is the 15th, the
      // range starts on the 15th of last month and the prior range runs from the 15th two months
      // back through the 14th of last month. The current range is one day longer than a plain
      // month because both ends are inclusive.
      fromDate = Timestamp.valueOf(ldt.minusMonths(1).with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.with(LocalTime.MAX));
      priorFromDate = Timestamp.valueOf(ldt.minusMonths(2).with(LocalTime.MIN));
      priorToDate = Timestamp.valueOf(ldt.minusMonths(1).minusDays(1).with(LocalTime.MAX));    
    } else if (when.equalsIgnoreCase("LAST_3_MONTHS")) {
      // Same pattern as the one-month case but three months long. The prior range runs from six
      // months back to the day before the current start.
      fromDate = Timestamp.valueOf(ldt.minusMonths(3).with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.with(LocalTime.MAX));
      priorFromDate = Timestamp.valueOf(ldt.minusMonths(6).with(LocalTime.MIN));
      priorToDate = Timestamp.valueOf(ldt.minusMonths(3).minusDays(1).with(LocalTime.MAX));    
    } else if (when.equalsIgnoreCase("LAST_6_MONTHS")) {
      // Six-month range, with a prior range from twelve months back to the day before the current
      // start.
      fromDate = Timestamp.valueOf(ldt.minusMonths(6).with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.with(LocalTime.MAX));
      priorFromDate = Timestamp.valueOf(ldt.minusMonths(12).with(LocalTime.MIN));
      priorToDate = Timestamp.valueOf(ldt.minusMonths(6).minusDays(1).with(LocalTime.MAX));  
    } else if (when.equalsIgnoreCase("LAST_12_MONTHS")) {
      // Twelve-month range, with a prior range from twenty-four months back to the day before the
      // current start.
      fromDate = Timestamp.valueOf(ldt.minusMonths(12).with(LocalTime.MIN));
      toDate = Timestamp.valueOf(ldt.with(LocalTime.MAX));
      priorFromDate = Timestamp.valueOf(ldt.minusMonths(24).with(LocalTime.MIN));
      priorToDate = Timestamp.valueOf(ldt.minusMonths(12).minusDays(1).with(LocalTime.MAX));
    }
    count = 0;
    total = 0.0;
    priorCount = 0;
    priorTotal = 0.0;
    payeeTotals = new HashMap();
  }

  /**
   * Loads the account's cheques for the computed ranges and runs one worker thread per list. It
   * blocks until every worker has finished and then wakes anything waiting on the lock.
   */
  public final void loadCheques() {
    // Without an account nothing is loaded and every counter stays at zero.
    if (account == null) return;
    final ArrayList current = new ArrayList();
    final ArrayList prior = new ArrayList();
    final ArrayList notPrinted = new ArrayList();
    final ArrayList postDated = new ArrayList();
    final ArrayList issued = new ArrayList();
    // A fresh Account is loaded by id on this connection, so its stored state is used rather than
    // that of the passed-in object. The connection is closed when the try block ends.
    try (final Connection conn = DatabaseManager.getConnection()) {
      final Account loadAccount = new Account();
      loadAccount.setId(account.getId());
      loadAccount.load(conn);
      // The five empty lists are passed together with the current and prior ranges. The same lists
      // are copied and handed to the workers below. If the call throws, processing goes on with
      // the lists in whatever state they were left.
      Cheque.saveMany(
          conn,
          loadAccount.getId(),
          current,
          fromDate,
          toDate,
          prior,
          priorFromDate,
          priorToDate,
          notPrinted,
          postDated,
          issued);
    } catch (final SQLException e) {
    } catch (final AppException e) {
    }
    // Five workers when both prior bounds are set, otherwise four. This must agree with which
    // slots of t are filled below, or start() would reach a null slot.
    if (priorFromDate != null && priorToDate != null) threadCount = 5;
    else threadCount = 4;
    final Thread[] t = new Thread[threadCount];
    // Each worker gets its own copy of a list, so no two threads iterate the same list object.
    final List copyCurrent = new ArrayList(current);
    final List copyPrior = new ArrayList(prior);
    final List copyNotPrinted = new ArrayList(notPrinted);
    final List copyPostDated = new ArrayList(postDated);
    final List copyIssued = new ArrayList(issued);
    t[0] = new Thread(new ListActionTaskD(this, copyPrior));
    t[1] = new Thread(new ListActionTaskA(this, copyCurrent));
    t[2] = new Thread(new ListActionTaskB(this, copyPostDated));
    t[3] = new Thread(new ListActionTaskC(this, copyIssued));
    if (priorFromDate != null && priorToDate != null) {
      t[4] = new Thread(new ListActionTaskE(this, copyNotPrinted));
    }
    // All workers are started before any join, so the lists are processed at the same time.
    for (int i = 0; i < threadCount; i++) t[i].start();

    // Joining every thread guarantees the counters hold their final values when this method
    // returns. An interrupt during one join is printed and the loop moves on to the next thread.
    for (int i = 0; i < threadCount; i++) {
      try {
        t[i].join();
      } catch (final InterruptedException e) {
        e.printStackTrace();
      }
    }
    // Waiters must hold the same lock object. notifyAll is called only after every join above has
    // returned.
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  /**
   * Counts non-voided cheques that are not printed, and sums their effective amounts into
   * notPrintedCount and notPrintedTotal. Files that are missing, empty or have fewer than two
   * newlines are skipped. An IOException ends the loop, and cheques already counted stay counted.
   */
  final void accumulateNotPrinted(List list) {

    Cheque cheque;
    File file;
    String chequeString;

    try {
      for (final Iterator it = list.iterator(); it.hasNext(); ) {
        cheque = (Cheque) it.next();
        file = cheque.getFile();
        if (file.exists()) {
          chequeString = ChequeBook.readChequeText(file);
          if (chequeString.length() > 0) {
            // Drops the first line of the file text. If there is no newline, indexOf gives -1 and
            // the +1 keeps the whole string.
            chequeString =
                chequeString.substring(chequeString.indexOf("\n") + 1);
            try {
              // Drops the second line but keeps its newline, which trim removes. For
              // "h1\nh2\n<x/>" the steps give "h2\n<x/>", then "\n<x/>", then "<x/>". If the
              // second newline is missing, substring(-1) throws and the catch below skips the
              // cheque.
              chequeString = chequeString.substring(chequeString.indexOf("\n"));
              // The Cheque parsed from the file replaces the list entry. Every status test below
              // uses the file's content, not the list object.
              cheque = Cheque.fromXml(chequeString.trim());
              if (cheque != null) {
                if (!cheque.isVoided()) {
                  if (!cheque.isPrinted()) {
                    notPrintedCount++;
                    notPrintedTotal += cheque.getEffectiveAmount();
                  }
                }
              }
            } catch (StringIndexOutOfBoundsException e) {
              
            }
          }
        }
      }
    } catch (final IOException e) {
    }
  }

  /**
   * Counts non-voided cheques whose status is anything other than CLEAR, and sums their effective
   * amounts into postDatedCount and postDatedTotal. File reading and header skipping work as in
   * accumulateNotPrinted.
   */
  final void accumulatePostDated(List list) {

    Cheque cheque;
    File file;
    String chequeString;

    try {
      for (final Iterator it = list.iterator(); it.hasNext(); ) {
        cheque = (Cheque) it.next();
        file = cheque.getFile();
        if (file.exists()) {
          chequeString = ChequeBook.readChequeText(file);
          if (chequeString.length() > 0) {
            chequeString =
                chequeString.substring(chequeString.indexOf("\n") + 1);
            try {
              chequeString = chequeString.substring(chequeString.indexOf("\n"));
              cheque = Cheque.fromXml(chequeString.trim());
              if (cheque != null) {
                if (!cheque.isVoided()) {
                  // The status comparison is exact and case-sensitive. Every status except the
                  // exact string CLEAR is counted here, including OUTSTANDING.
                  if (!cheque.getStatus().equals("CLEAR")) {
                    postDatedCount++;
                    postDatedTotal += cheque.getEffectiveAmount();
                  }
                }
              }
            } catch (StringIndexOutOfBoundsException e) {
              
            }
          }
        }
      }
    } catch (final IOException e) {
    }
  }

  /**
   * Counts non-voided cheques that are cleared or printed into issuedCount and issuedTotal. File
   * reading and header skipping work as in accumulateNotPrinted.
   */
  final void accumulateIssued(List list) {

    Cheque cheque;
    File file;
    String chequeString;

    try {
      for (final Iterator it = list.iterator(); it.hasNext(); ) {
        cheque = (Cheque) it.next();
        file = cheque.getFile();
        if (file.exists()) {
          chequeString = ChequeBook.readChequeText(file);
          if (chequeString.length() > 0) {
            chequeString =
                chequeString.substring(chequeString.indexOf("\n") + 1);
            try {
              chequeString = chequeString.substring(chequeString.indexOf("\n"));
              cheque = Cheque.fromXml(chequeString.trim());
              if (cheque != null) {
                if (!cheque.isVoided()) {
                  // A cheque that is both printed and CLEAR is counted once, because this is a
                  // single test. The same cheque can still appear in the not-printed or post-dated
                  // tallies, since those use separate conditions.
                  if (cheque.getStatus().equals("CLEAR") || cheque.isPrinted()) {
                    issuedCount++;
                    issuedTotal += cheque.getEffectiveAmount();
                  }
                }
              }
            } catch (StringIndexOutOfBoundsException e) {
              
            }
          }
        }
      }
    } catch (final IOException e) {
    }
  }

  /**
   * Applies the status filter to the current-period cheques and adds each match to its payee's
   * entry in payeeTotals and to count and total. File reading and header skipping work as in
   * accumulateNotPrinted.
   */
  final void accumulatePayeeTotals(List list) {

    Cheque cheque;
    File file;
    String chequeString;

    try {
      double[] totals;
      boolean isNew;
      for (final Iterator it = list.iterator(); it.hasNext(); ) {
        cheque = (Cheque) it.next();
        file = cheque.getFile();
        if (file.exists()) {
          chequeString = ChequeBook.readChequeText(file);
          if (chequeString.length() > 0) {
            chequeString =
                chequeString.substring(chequeString.indexOf("\n") + 1);
            try {
              chequeString = chequeString.substring(chequeString.indexOf("\n"));
              cheque = Cheque.fromXml(chequeString.trim());
              if (cheque != null) {
                if (!cheque.isVoided()) {
                  // Each filter keyword enables one condition, and an unknown keyword matches
                  // nothing. With the printed_clear filter, a cheque passes if it is either
                  // printed or CLEAR.
                  if (filter.equalsIgnoreCase("all")
                      || (filter.equalsIgnoreCase("printed")
                          && cheque.isPrinted())
                      || (filter.equalsIgnoreCase("not_printed")
                          && !cheque.isPrinted())
                      || (filter.equalsIgnoreCase("normal")
                          && !cheque.isVoided())
                      || (filter.equalsIgnoreCase("void") && cheque.isVoided())
                      || (filter.equalsIgnoreCase("outstanding")
                          && cheque.getStatus().equals("OUTSTANDING"))
                      || (filter.equalsIgnoreCase("clear")
                          && cheque.getStatus().equals("CLEAR"))
                      || (filter.equalsIgnoreCase("printed_clear")
                          && (cheque.isPrinted()
                              || cheque.getStatus().equals("CLEAR")))) {
                    // Payee keys are matched by a linear, case-insensitive scan against the
                    // trimmed payee, and the first matching key wins. A new key is stored
                    // trimmed, so "ABC " followed by "abc" adds to the "ABC" entry.
                    isNew = true;
                    for (final Iterator it1 = payeeTotals.keySet().iterator();
                        it1.hasNext(); ) {
                      final String payee = (String) it1.next();
                      if (payee.equalsIgnoreCase(cheque.getPayee().trim())) {
                        isNew = false;
                        totals = (double[]) payeeTotals.get(payee);
                        totals[0] = totals[0] + 1.0;
                        totals[1] = totals[1] + cheque.getEffectiveAmount();
                        payeeTotals.put(payee, totals);
                        break;
                      }
                    }
                    if (isNew) {
                      totals = new double[2];
                      totals[0] = 1.0;
                      totals[1] = cheque.getEffectiveAmount();
                      payeeTotals.put(cheque.getPayee().trim(), totals);
                    }
                    // Every cheque that passes the filter adds to count and total exactly once,
                    // whichever payee entry it joined. The per-payee counts therefore sum to
                    // count.
                    count++;
                    total += cheque.getEffectiveAmount();
                  }
                }
              }
            } catch (StringIndexOutOfBoundsException e) {
              
            }
          }
        }
      }
    } catch (final IOException e) {
    }
  }

  /**
   * Applies the status filter to the prior-period cheques and adds matches to priorCount and
   * priorTotal. buildPanel uses these as the baseline for the percentage change.
   */
  final void accumulatePrior(List list) {
    Cheque cheque;
    File file;
    String chequeString;

    try {
      for (final Iterator it = list.iterator(); it.hasNext(); ) {
        cheque = (Cheque) it.next();
        file = cheque.getFile();
        if (file.exists()) {
          chequeString = ChequeBook.readChequeText(file);
          if (chequeString.length() > 0) {
            chequeString =
                chequeString.substring(chequeString.indexOf("\n") + 1);
            try {
              chequeString = chequeString.substring(chequeString.indexOf("\n"));
              cheque = Cheque.fromXml(chequeString.trim());
              if (cheque != null) {
                if (!cheque.isVoided()) {
                  // This condition list is the same as in accumulatePayeeTotals except that it has
                  // no printed_clear entry.
                  if (filter.equalsIgnoreCase("all")
                      || (filter.equalsIgnoreCase("printed")
                          && cheque.isPrinted())
                      || (filter.equalsIgnoreCase("not_printed")
                          && !cheque.isPrinted())
                      || (filter.equalsIgnoreCase("normal")
                          && !cheque.isVoided())
                      || (filter.equalsIgnoreCase("void") && cheque.isVoided())
                      || (filter.equalsIgnoreCase("outstanding")
                          && cheque.getStatus().equals("OUTSTANDING"))
                      || (filter.equalsIgnoreCase("clear")
                          && cheque.getStatus().equals("CLEAR"))) {
                    priorCount++;
                    priorTotal += cheque.getEffectiveAmount();
                  }
                }
              }
            } catch (StringIndexOutOfBoundsException e) {
              
            }
          }
        }
      }
    } catch (final IOException e) {
    }
  }

  /**
   * Builds one coloured status card: a two-row header of title and subtitle, then a large bold
   * middle line and a smaller bottom line. The result is wrapped in a centred FlowLayout panel.
   */
  private JPanel createCard(
      final String title,
      String subtitle,
      final String date,
      final String total,
      final Color color) {
    final int LABEL_FONT_SIZE = ChequeUtils.scaleToScreen(16);
    final Font labelFont =
        new Font(messages.getFontName(), Font.PLAIN, LABEL_FONT_SIZE);
    final int VALUE_FONT_SIZE = ChequeUtils.scaleToScreen(20);
    final Font valueFont =
        new Font(messages.getFontName(), Font.BOLD, VALUE_FONT_SIZE);
    final int HINT_FONT_SIZE = ChequeUtils.scaleToScreen(18);
    final Font hintFont =
        new Font(messages.getFontName(), Font.PLAIN, HINT_FONT_SIZE);
    Color textColor = Theme.textColor;
    // With the DARK look and feel, header text is black so it stays readable on the coloured card
    // background.
    if(MainFrame.lookAndFeel.equals("DARK")) textColor = Color.black;

    final JPanel p = new JPanel(new GridBagLayout());
    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.gridy = 0;
    gbc.weighty = 0.1;
    final JLabel labelTitle = new JLabel(title, SwingConstants.CENTER);
    labelTitle.setOpaque(true);
    labelTitle.setForeground(textColor);
    labelTitle.setBackground(color);
    labelTitle.setFont(labelFont);
    labelTitle.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 0));
    final JPanel p2 = new JPanel(new GridLayout(2, 1));
    p2.add(labelTitle);
    // An empty subtitle becomes a single space so the second header row keeps its height. Cards
    // with and without tips then line up.
    if (subtitle.length() == 0) subtitle = " ";
    final JLabel labelSub = new JLabel(subtitle, SwingConstants.CENTER);
    labelSub.setBackground(color);
    labelSub.setOpaque(true);
    labelSub.setForeground(textColor);
    p2.add(labelSub);
    p.add(p2, gbc);
    gbc.gridy = 1;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 0, 0);
    // The third argument is shown large and bold in the middle row. Callers pass the cheque count
    // here.
    final JLabel labelTotal = new JLabel(date, SwingConstants.CENTER);
    labelTotal.setFont(valueFont);
    p.add(labelTotal, gbc);
    gbc.gridy = 2;
    gbc.weighty = 0;
    gbc.insets = new Insets(2, 0, 0, 0);
    // The fourth argument is shown in the bottom row. Callers pass the formatted amount here.
    final JLabel labelDate = new JLabel(total, SwingConstants.CENTER);
    labelDate.setFont(hintFont);
    p.add(labelDate, gbc);
    p.setPreferredSize(new Dimension(160, 140));
    p.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
    // Each card registers a StatusFilterMouseAdapter built from its colour and panel.
    p.addMouseListener(new StatusFilterMouseAdapter(this, color, p));
    // FlowLayout keeps the 160x140 preferred size, so the card is not stretched to fill its grid
    // cell.
    final JPanel flow = new JPanel(new FlowLayout(FlowLayout.CENTER));
    flow.add(p);
    flow.setOpaque(false);
    return flow;
  }

  /**
   * Builds a comparison card with a title and a bold value. When hint is non-null it adds a line
   * with the prior value and a signed percentage, plus a grey hint line.
   */
  private JPanel createStatCard(
      final String title,
      final String value,
      final String label,
      final double change,
      final String hint,
      final boolean noPrior) {
    final int LABEL_FONT_SIZE = ChequeUtils.scaleToScreen(16);
    final Font labelFont =
        new Font(messages.getFontName(), Font.PLAIN, LABEL_FONT_SIZE);
    final int VALUE_FONT_SIZE = ChequeUtils.scaleToScreen(20);
    final Font valueFont =
        new Font(messages.getFontName(), Font.BOLD, VALUE_FONT_SIZE);
    final int HINT_FONT_SIZE = ChequeUtils.scaleToScreen(12);
    final Font hintFont =
        new Font(messages.getFontName(), Font.PLAIN, HINT_FONT_SIZE);
    Color textColor = Theme.textColor;
    if(MainFrame.lookAndFeel.equals("DARK")) textColor = Color.black;

    final JPanel p = new JPanel(new GridBagLayout());

    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.gridy = 0;
    gbc.weighty = 0.1;

    final JLabel labelTitle = new JLabel(title, SwingConstants.CENTER);
    labelTitle.setOpaque(true);
    labelTitle.setForeground(textColor);
    labelTitle.setBackground(Theme.foregroundColor);
    labelTitle.setFont(labelFont);
    labelTitle.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 0));
    p.add(labelTitle, gbc);

    gbc.gridy = 1;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 0, 0);
    final JLabel labelValue = new JLabel(value, SwingConstants.CENTER);
    labelValue.setFont(valueFont);
    // Negative values are coloured only on cards without a hint, such as the balance card. The
    // value is parsed after removing commas, so "-1,234.50" becomes -1234.5 and is shown in the
    // error colour.
    if (hint == null) {
      try {
        // A value that does not parse keeps the default colour.
        final double d = Double.parseDouble(ChequeUtils.replaceAll2(value, ",", ""));
        if (d < 0.0) {
          labelValue.setForeground(Theme.errorColor);
        }
      } catch (final NumberFormatException e) {
        // value is not a number
      }
    }
    p.add(labelValue, gbc);

    if (hint != null) {
      gbc.gridy = 2;
      gbc.weighty = 0;
      gbc.insets = new Insets(2, 0, 0, 0);
      String percent;
      // With no prior data the percentage reads "n/a" rather than a number.
      if (noPrior) {
        percent = "n/a";
      }
      else {
        // A plus sign is added for zero and positive changes; negative values carry their own
        // minus. A change of 12.5 gives "+12.50%", and -3 gives "-3.00%".
        percent = change >= 0.0 ? "+" : "";
        percent +=
            String.format("%.2f%%", change);
      }
      final JLabel labelLabel =
          new JLabel(label + " (" + percent + ")", SwingConstants.CENTER);
      labelLabel.setFont(hintFont);
      // Zero, positive and n/a changes use the success colour, and negative changes use the error
      // colour.
      labelLabel.setForeground(
          noPrior
              ? Theme.successColor
              : (change >= 0.0 ? Theme.successColor : Theme.errorColor));
      p.add(labelLabel, gbc);

      gbc.gridy = 3;
      gbc.weighty = 0;
      gbc.insets = new Insets(0, 0, 2, 0);
      final JLabel labelHint = new JLabel(hint, SwingConstants.CENTER);
      labelHint.setFont(hintFont);
      labelHint.setForeground(Color.GRAY);
      p.add(labelHint, gbc);
    }
    p.setPreferredSize(new Dimension(160, 140));
    p.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
    final JPanel flow = new JPanel(new FlowLayout(FlowLayout.CENTER));
    flow.add(p);
    flow.setOpaque(false);
    return flow;
  }

  /**
   * Lays out the full dashboard from the counters filled by loadCheques. Rows are added top to
   * bottom by increasing gridy: title, three status cards, separator, period and filter line,
   * comparison cards, payee table. The account parameter supplies the title and export listener,
   * while this.account supplies the number format and balance.
   */
  public final JPanel buildPanel(String when, String sf, Account account) {

    final int TITLE_FONT_SIZE = ChequeUtils.scaleToScreen(20);
    final Font titleFont =
        new Font(new Messages().getFontName(), Font.BOLD, TITLE_FONT_SIZE);

    final RoundedPanel panel = new RoundedPanel(30);
    panel.setBackground(Theme.backgroundColor);
    final JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel.setLayout(new GridBagLayout());

    panel.setBorder(new EmptyBorder(5, 20, 15, 20));

    final GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0, 0, 15, 0);
    final JPanel titlePanel = new JPanel(new BorderLayout());
    titlePanel.setOpaque(false);
    final JButton saveButton = new JButton(IconLoader.loadIcon("images/save32.png"));
    saveButton.setOpaque(false);
    saveButton.setContentAreaFilled(false);
    saveButton.setBorderPainted(false);
    saveButton.setFocusPainted(false);
    saveButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
    // The export listener receives the whole rounded panel and the filter panel, along with this
    // dashboard and the account.
    saveButton.addActionListener(
        new ChartExportListener(this, account, panel, saveButton, filterPanel));
    final JPanel buttPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    buttPanel.setOpaque(false);
    buttPanel.add(saveButton);
    gbc.anchor = GridBagConstraints.EAST;
    // The account number is appended only when it is non-empty.
    String sTitle = account.getChequeBookName();
    if (account.getAccountNumber().length() > 0) {
      sTitle +=
          " (A/C No.: " + account.getAccountNumber() + ")";
    }
    final JLabel label = new JLabel(sTitle);
    label.setFont(titleFont);
    titlePanel.add(label, BorderLayout.WEST);
    titlePanel.add(buttPanel, BorderLayout.EAST);
    panel.add(titlePanel, gbc);
    gbc.gridy++;
    // Because GridLayout has a fixed row count of 1, the column argument is ignored and the three
    // cards sit side by side in three equal columns.
    final JPanel notPrinted = new JPanel(new GridLayout(1, 2, 20, 0));
    notPrinted.setOpaque(false);
    // Uses the decimal-places pattern stored for this account, or "0.00" if none is stored. The
    // same pattern formats every amount on the dashboard.
    String format = "0.00";
    if (MainFrame.balanceFormats.containsKey(this.account.getId()))
      format =
          (String) MainFrame.balanceFormats.get(this.account.getId());
    // Prefixes grouping to the stored pattern: "0.00" becomes "#,###,##0.00", so 1234.5 is shown
    // as 1,234.50.
    final DecimalFormat decimalFormat =
        new DecimalFormat("#,###,##" + format);
    notPrinted.add(
        createCard(
            messages.getString2("dashboard.notPrintedCheque"),
            "",
            ChequeUtils.formatNumberWithOptionalGrouping(notPrintedCount, "", true),
            ChequeUtils.formatNumberWithOptionalGrouping(notPrintedTotal, format, true),
            Theme.warningColor));
    notPrinted.add(
        createCard(
            messages.getString2("dashboard.postDatedCheque"),
            messages.getString2("dashboard.postDatedChequeTips"),
            ChequeUtils.formatNumberWithOptionalGrouping(postDatedCount, "", true),
            ChequeUtils.formatNumberWithOptionalGrouping(postDatedTotal, format, true),
            Theme.cautionColor));
    notPrinted.add(
        createCard(
            messages.getString2("dashboard.issuedCheque"),
            "",
            ChequeUtils.formatNumberWithOptionalGrouping(issuedCount, "", true),
            ChequeUtils.formatNumberWithOptionalGrouping(issuedTotal, format, true),
            Theme.noticeColor));
    panel.add(notPrinted, gbc);
    gbc.gridy++;
    final JSeparator sep1 = new JSeparator(SwingConstants.HORIZONTAL);
    gbc.insets = new Insets(30, 0, 50, 0);
    panel.add(sep1, gbc);
    gbc.gridy++;
    gbc.insets = new Insets(0, 0, 0, 0);
    final JPanel otherPanel = new JPanel(new BorderLayout());
    otherPanel.setOpaque(false);
    final ArrayList alWhen = new ArrayList();
    alWhen.add(messages.getString2("ccFrame.next7d"));
    alWhen.add(messages.getString2("ccFrame.future"));
    alWhen.add(messages.getString2("ccFrame.today"));
    alWhen.add(messages.getString2("ccFrame.currentMonth"));
    alWhen.add(messages.getString2("ccFrame.last7d"));
    alWhen.add(messages.getString2("ccFrame.last14d"));
    alWhen.add(messages.getString2("ccFrame.last1m"));
    alWhen.add(messages.getString2("ccFrame.last3m"));
    alWhen.add(messages.getString2("ccFrame.last6m"));
    alWhen.add(messages.getString2("ccFrame.last12m"));
    final Vector vWhen = new Vector(alWhen);
    final JComboBox cbWhen = new JComboBox(vWhen);

    // The index order must match alWhen above: 0 next 7 days, 1 future, 2 today, and so on up to 9
    // for the last twelve months. The match is case-sensitive, and unknown keywords select index
    // 0.
    switch (when) {
      case "FUTURE":
        cbWhen.setSelectedIndex(1);
        break;
      case "TODAY":
        cbWhen.setSelectedIndex(2);
        break;
      case "CURRENT_MONTH":
        cbWhen.setSelectedIndex(3);
        break;
      case "LAST_7_DAYS":
        cbWhen.setSelectedIndex(4);
        break;
      case "LAST_14_DAYS":
        cbWhen.setSelectedIndex(5);
        break;
      case "LAST_1_MONTH":
        cbWhen.setSelectedIndex(6);
        break;
      case "LAST_3_MONTHS":
        cbWhen.setSelectedIndex(7);
        break;
      case "LAST_6_MONTHS":
        cbWhen.setSelectedIndex(8);
        break;
      case "LAST_12_MONTHS":
        cbWhen.setSelectedIndex(9);
        break;
      case "NEXT_7_DAYS":
        cbWhen.setSelectedIndex(0);
        break;
      default:
        cbWhen.setSelectedIndex(0);
        break;
    }

    cbWhen.setSelectedItem(when);
    filterPanel.setOpaque(false);
    String filter = "";

    // The combo box order is all, printed, not printed, outstanding, clear, printed or clear. The
    // indexes chosen below depend on this order.
    final Vector vSf = new Vector();
    vSf.add(messages.getString2("ccFrame.allCheque"));
    vSf.add(messages.getString2("ccFrame.printedCheque"));
    vSf.add(messages.getString2("ccFrame.notPrintedCheque"));
    vSf.add(messages.getString2("chequeFrame.outstanding"));
    vSf.add(messages.getString2("chequeFrame.clear"));
    vSf.add(messages.getString2("ccFrame.printed_clear"));
    final JComboBox cbSf = new JComboBox(vSf);
    // Sets the heading text for the filter and selects its combo entry. An unrecognised keyword
    // leaves the text empty and the combo on its first entry.
    if (sf.equalsIgnoreCase("ALL")) {
      filter = messages.getString2("ccFrame.allChequeText");
      cbSf.setSelectedIndex(0);
    } else if (sf.equalsIgnoreCase("PRINTED")) {
      filter = messages.getString2("ccFrame.printedCheque");
      cbSf.setSelectedIndex(1);
    } else if (sf.equalsIgnoreCase("NOT_PRINTED")) {
      filter = messages.getString2("ccFrame.notPrintedCheque");
      cbSf.setSelectedIndex(2);
    } else if (sf.equalsIgnoreCase("OUTSTANDING")) {
      filter = messages.getString2("ccFrame.outstanding");
      cbSf.setSelectedIndex(3);
    } else if (sf.equalsIgnoreCase("CLEAR")) {
      filter = messages.getString2("ccFrame.clear");
      cbSf.setSelectedIndex(4);
    } else if (sf.equalsIgnoreCase("PRINTED_CLEAR")) {
      filter = messages.getString2("ccFrame.printed_clear");
      cbSf.setSelectedIndex(5);
    }

    // The search button passes both combo boxes to DashboardFilterListener, which acts on the
    // chosen period and filter.
    final JButton searchButton =
        new JButton(IconLoader.loadIcon("images/search24.png"));
    searchButton.setSize(20, 20);
    searchButton.setRequestFocusEnabled(false);
    searchButton.addActionListener(
        new DashboardFilterListener(this, cbWhen, cbSf));

    filterPanel.add(cbSf);
    filterPanel.add(cbWhen);
    

    filterPanel.add(searchButton);
    // Builds the period text for the heading from the computed range. All spaces are removed from
    // each formatted date.
    String strDate = "";
    final Calendar fromCal = Calendar.getInstance();
    fromCal.setTimeInMillis(fromDate.getTime());
    final Calendar toCal = Calendar.getInstance();
    toCal.setTimeInMillis(toDate.getTime());
    switch (when) {
      case "TODAY":
        // TODAY shows a single date. The ranged periods show "from - to".
        strDate = ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(2);
        break;
      case "CURRENT_MONTH":
        strDate =
            ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "")
                + " - "
                + ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(toCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(3);
        break;
      case "LAST_7_DAYS":
        strDate =
            ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "")
                + " - "
                + ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(toCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(4);
        break;
      case "NEXT_7_DAYS":
        // NEXT_7_DAYS and FUTURE show the localised period name rather than dates.
        strDate =  messages.getString2("ccFrame.next7d");
        cbWhen.setSelectedIndex(0);
        break;
        case "LAST_14_DAYS":
        strDate =
            ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "")
                + " - "
                + ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(toCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(5);
        break;
      case "LAST_1_MONTH":
        strDate =
            ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "")
                + " - "
                + ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(toCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(6);
        break;
      case "LAST_3_MONTHS":
        strDate =
            ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "")
                + " - "
                + ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(toCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(7);
        break;
      case "LAST_6_MONTHS":
        strDate =
            ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "")
                + " - "
                + ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(toCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(8);
        break;
         case "LAST_12_MONTHS":
        strDate =
            ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(fromCal, MainFrame.dateFormatPattern), " ", "")
                + " - "
                + ChequeUtils.replaceAll2(ChequeUtils.formatCalendar(toCal, MainFrame.dateFormatPattern), " ", "");
        cbWhen.setSelectedIndex(9);
        break;
      case "FUTURE":
        strDate =  messages.getString2("ccFrame.future");
        cbWhen.setSelectedIndex(1);
        break;
      // For an unknown keyword the text stays empty, so the heading starts with " - ".
      default:
        break;
    }

     // The heading reads period, a dash, then the filter text chosen above.
     final JLabel labelWhen = new JLabel(strDate + " - " + filter);
    labelWhen.setFont(titleFont);
    otherPanel.add(labelWhen, BorderLayout.WEST);
    otherPanel.add(filterPanel, BorderLayout.EAST);
    panel.add(otherPanel, gbc);
    gbc.gridy++;


    final JPanel panelTotals = new JPanel(new GridLayout(1, 2, 20, 0));
    panelTotals.setOpaque(false);
    // The balance card appears only for accounts with balance tracking. Its null hint drops the
    // comparison lines and colours a negative balance in the error colour.
    if(this.account.isBalanceTrack())
    panelTotals.add(
        createStatCard(
            messages.getString2("dashboard.balance"),
            decimalFormat.format(this.account.getBalance()),
            "",
            0.0,
            null,
            false));
    double change = 0.0;
    boolean noPrior = false;
    // A zero prior count means no baseline, so n/a is shown and division by zero is avoided.
    if (priorCount == 0) {
      noPrior = true;
    }
    else {
      // Computes the percentage change in count. With count 12 and priorCount 8 it is (12-8)*100/8
      // = 50.0, shown as "+50.00%".
      change = ((double) count - (double) priorCount) * 100 / priorCount;
    }
    panelTotals.add(
        createStatCard(
            messages.getString2("dashboard.totalNumber"),
            ChequeUtils.formatNumberWithOptionalGrouping(count, "", true),
            ChequeUtils.formatNumberWithOptionalGrouping(priorCount, "", true),
            change,
            switch (when.toUpperCase()) {
              // These two periods have no prior range, so a null hint makes createStatCard leave
              // out the comparison lines.
              case "NEXT_7_DAYS", "FUTURE" -> null;
              default ->
                  messages.getString2("dashboard.vsPriorPeriod");
            },
            noPrior));
    noPrior = false;
    // noPrior is reset so the amount card judges its own prior total independently of the count
    // card.
    if (priorTotal == 0) {
      noPrior = true;
    }
    else {
      // Computes the percentage change in amount. With total 150 and priorTotal 200 it is
      // (150-200)*100/200 = -25.0, shown as "-25.00%" in the error colour.
      change = ((total - priorTotal) * 100) / priorTotal;
    }

    panelTotals.add(
        createStatCard(
            messages.getString2("dashboard.totalAmount"),
            ChequeUtils.formatNumberWithOptionalGrouping(total, format, true),
            ChequeUtils.formatNumberWithOptionalGrouping(priorTotal, format, true),
            change,
            switch (when.toUpperCase()) {
              case "NEXT_7_DAYS", "FUTURE" -> null;
              default ->
                  messages.getString2("dashboard.vsPriorPeriod");
            },
            noPrior));
    panel.add(panelTotals, gbc);

    gbc.gridy++;
    gbc.weighty = 0.4;

    gbc.fill = GridBagConstraints.BOTH;

    final JTable table = new JTable();
    createTableModel();
    // The table is built from payeeTotals as it stands now, one row per payee.
    final DefaultTableModel model = createTableModel();

    table.setModel(model);
    table.setShowGrid(false);
    table.setShowHorizontalLines(true);
    table.setShowVerticalLines(false);
    table.setRowHeight(
        table.getFont().getSize() + ChequeUtils.scaleToScreen(10));
    table.setGridColor(Color.LIGHT_GRAY);
    // HashMap iteration order is unspecified, so rows start in no set order until the user sorts a
    // column.
    table.setAutoCreateRowSorter(true);
    final SortedHeaderRenderer jtdr =
        new SortedHeaderRenderer(table, true, new int[] {10, 11, 11});
    table.getTableHeader().setDefaultRenderer(jtdr);
    table.getTableHeader().setReorderingAllowed(false);
    createTableModel();
    final CurrencyCellRenderer2 integerCellRenderer =
        new CurrencyCellRenderer2(this);
    integerCellRenderer.setHorizontalAlignment(JLabel.RIGHT);
    final CurrencyCellRenderer cellRenderer =
        new CurrencyCellRenderer(this, format);
    cellRenderer.setHorizontalAlignment(JLabel.RIGHT);
    // The count column and the amount column get separate renderers; only the amount renderer
    // takes the account's format.
    table.getColumnModel().getColumn(1).setCellRenderer(integerCellRenderer);
    table.getColumnModel().getColumn(2).setCellRenderer(cellRenderer);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    // Preferred widths come from 1000*0.8 times these shares: 480 for payee and 160 each for
    // number and amount.
    final float[] cw = new float[] {0.6f, 0.2f, 0.2f};
    for (int i = 0; i < table.getColumnCount(); ++i) {
      final TableColumn c = table.getColumnModel().getColumn(i);
      if (i < 3) c.setPreferredWidth(Math.round(1000 * 0.8f * cw[i]));
    }
    // The visible table height is fixed at ten rows, and longer lists scroll.
    final int max = 10;
    final int height = max * table.getRowHeight();
    table.setPreferredScrollableViewportSize(
        new Dimension(
            table.getPreferredScrollableViewportSize().width, height));
    final JScrollPane scrollPane = new JScrollPane(table);
    final JPanel p2 = new JPanel(new BorderLayout());
    p2.setOpaque(false);
    p2.add(scrollPane, BorderLayout.CENTER);
    gbc.gridx = 0;
    gbc.weightx = 1.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0, 10, 15, 10);
    gbc.gridy++;
    panel.add(p2, gbc);
    return panel;
  }

  /**
   * Creates a table model with payee, number and amount columns and adds one row per payeeTotals
   * entry. A fresh model is built on every call.
   */
  private DefaultTableModel createTableModel() {
    final DefaultTableModel model =
        new ReadOnlyTableModel(
            this,
            new Object[] {
              messages.getString2("dashboard.payee"),
              messages.getString2("dashboard.number"),
              messages.getString2("dashboard.amount")
            },
            0);
    for (final Iterator it = payeeTotals.entrySet().iterator(); it.hasNext(); ) {
      final Map.Entry mEntry = (Map.Entry) it.next();
      final String key = (String) mEntry.getKey();
      final double[] totals = (double[]) mEntry.getValue();
      // Count and amount are taken from the two-element array, so the number column holds Double
      // values.
      model.addRow(new Object[] {key, totals[0], totals[1]});
    }
    return model;
  }
}
