package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeDao;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Messages;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.Sides;
import javax.swing.JFrame;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * Cheque data.
 */
public final class Cheque implements Cloneable {

  private long chequeId;

  /** Storage file name. */
  private String fileName;

  /** Fields. */
  private long actId;

  private java.sql.Timestamp chequeDate;

  private long chequeNumber;

  private String payee;

  private double amount;

  private boolean bearer;

  private boolean crossed;

  private boolean nonNegotiable;

  private boolean notTransferable;

  private boolean firstPayeeOnly;

  private boolean payableOnDateOnly;

  private boolean printed;

  private java.sql.Timestamp printedOn;

  private String lang;

  private boolean voided;

  private String notes;

  private String auditCode;

  private String remarks;

  private String issue;

  private String component;

  private String subunit;

  private String status;

  String highlightColor;

  private String chequeBack;

  private int chequeBackX;

  private int chequeBackY;

  private String amountText;

  /** Cheque log key,value separate by new line . Format date - remark". */
  private String chequeLog;
  private String chqPavNumber = "";
  private boolean forcePrint = false;

  /** Default constructor. */
  public Cheque() {
    // A chequeId of -1 marks a cheque that has not been stored yet; isNew relies on it.
    chequeId = -1;
    fileName = "";
    actId = -1;
    chequeNumber = -1;
    payee = "";
    amount = 0;
    bearer = false;
    // New cheques are crossed by default. Parsed cheques take the stored flag.
    crossed = true;
    nonNegotiable = false;
    notTransferable = false;
    firstPayeeOnly = false;
    payableOnDateOnly = false;
    voided = false;
    notes = "";
    auditCode = "";
    remarks = "";
    chequeDate = new java.sql.Timestamp(0L);
    // When a row index is selected, the default date is now plus that many days, e.g. index 3
    // gives the current time three days ahead. With -1 the date stays at epoch 0. It is assigned
    // directly, so the .123 rule in setChequeDate does not apply.
    if (MainFrame.selectedRow != -1) {
      Calendar temp = Calendar.getInstance();
      temp.add(Calendar.DATE, MainFrame.selectedRow);
      chequeDate = new java.sql.Timestamp(temp.getTimeInMillis());
    }

    // lang is copied from the global number style at construction. setAmount reads
    // MainFrame.numberStyle again rather than this field.
    lang = MainFrame.numberStyle;
    issue = "";
    printed = false;
    printedOn = new java.sql.Timestamp(0L);
    component = "";
    status = "OUTSTANDING";
    highlightColor = "";
    chequeBack = "";
    chequeBackX = 10;
    chequeBackY = 10;
    amountText = "";
    chequeLog = "";
  }

  /**
   * Clone this object.
   *
   * @return Cloned object.
   * @throws CloneNotSupportedException Failed to clone.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    // Shallow copy: the clone shares the Timestamp and String objects with the original. The
    // setters here replace references rather than changing a shared timestamp.
    return super.clone();
  }

  public String toXml() {
    return buildXml(0, 0);
  }

  /**
   * Convert this object to XML. Template size is written only if both width and height are
   * non-zero.
   *
   * @param w Width, or 0.
   * @param h Height, or 0.
   * @return XML string.
   */
  private String buildXml(int w, int h) {
    // Elements are concatenated in a fixed order, without indentation. Free-text fields go through
    // ChequeUtils.escapeHtml; numbers, flags and timestamps use their toString forms. The template
    // size is written only when both w and h are non-zero, and every caller here passes 0, 0.
    StringBuffer tmp = new StringBuffer();
    tmp.append("<cheque>");
    tmp.append("<data_path>" + Letterhead.getDataPath() + "</data_path>");
    tmp.append("<id>" + chequeId + "</id>");
    tmp.append("<void>" + voided + "</void>");
    tmp.append("<printed>" + printed + "</printed>");
    tmp.append("<printed_on>" + printedOn + "</printed_on>");
    tmp.append("<act_id>" + actId + "</act_id>");
    tmp.append("<subunit>" + subunit + "</subunit>");
    // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.fffffffff", the form Timestamp.valueOf accepts
    // on reading.
    tmp.append("<date>" + chequeDate + "</date>");
    tmp.append("<number>" + chequeNumber + "</number>");
    tmp.append("<payee>" + ChequeUtils.escapeHtml(payee) + "</payee>");
    tmp.append(("<bearer>" + bearer + "</bearer>"));
    // Order matters for parseNode: void and act_id are written before amount, so setAmount already
    // sees the voided flag and the account when it rebuilds amountText. Double.toString writes
    // large values in E notation, e.g. 12500000.0 as "1.25E7", which Double.parseDouble reads
    // back.
    tmp.append(("<amount>" + amount + "</amount>"));
    tmp.append(("<crossed>" + crossed + "</crossed>"));
    tmp.append(("<non_negotiable>" + nonNegotiable + "</non_negotiable>"));
    tmp.append(("<not_transferable>" + notTransferable + "</not_transferable>"));
    tmp.append(("<first_payee_only>" + firstPayeeOnly + "</first_payee_only>"));
    tmp.append(("<payable_on_date_only>" + payableOnDateOnly + "</payable_on_date_only>"));
    tmp.append("<lang>" + lang + "</lang>");
    tmp.append("<notes>" + ChequeUtils.escapeHtml(notes) + "</notes>");
    tmp.append("<audit_code>" + ChequeUtils.escapeHtml(auditCode) + "</audit_code>");
    tmp.append("<remarks>" + ChequeUtils.escapeHtml(remarks) + "</remarks>");
    tmp.append("<issue>" + ChequeUtils.escapeHtml(issue) + "</issue>");

    if (w != 0 && h != 0) {
      tmp.append("<template_width>" + w + "</template_width>");
      tmp.append("<template_height>" + h + "</template_height>");
    }

    tmp.append("<component>" + ChequeUtils.escapeHtml(component) + "</component>");
    tmp.append("<status>" + status + "</status>");
    tmp.append("<highlight_color>" + highlightColor + "</highlight_color>");
    tmp.append("<cheque_back>" + ChequeUtils.escapeHtml(chequeBack) + "</cheque_back>");
    tmp.append("<cheque_back_x>" + chequeBackX + "</cheque_back_x>");
    tmp.append("<cheque_back_y>" + chequeBackY + "</cheque_back_y>");
    tmp.append("<cheque_log>" + ChequeUtils.escapeHtml(chequeLog) + "</cheque_log>");
    tmp.append("<chq_pav_number>" + ChequeUtils.escapeHtml(chqPavNumber) + "</chq_pav_number>");

    tmp.append("</cheque>");

    return tmp.toString();
  }

  /**
   * Convert ArrayList to XML.
   *
   * @param chequeList Cheque list.
   * @return XML string.
   */
  protected static String toXmlList(final ArrayList chequeList) {
    // Every element must be a Cheque, or a ClassCastException is thrown. An empty list gives
    // "<cheque_list></cheque_list>".
    StringBuffer tmp = new StringBuffer();
    tmp.append("<cheque_list>");

    for (Iterator it = chequeList.iterator(); it.hasNext(); ) {
      Cheque c = (Cheque) it.next();
      tmp.append(c.buildXml(0, 0));
    }

    tmp.append("</cheque_list>");

    return tmp.toString();
  }

  /**
   * Same as toXmlList, with the root element name written as given.
   */
  protected static String toNamedXmlList(final ArrayList chequeList, final String elemName) {
    StringBuffer tmp = new StringBuffer();
    tmp.append("<" + elemName + ">");

    for (Iterator it = chequeList.iterator(); it.hasNext(); ) {
      Cheque c = (Cheque) it.next();
      tmp.append(c.buildXml(0, 0));
    }

    tmp.append("</" + elemName + ">");

    return tmp.toString();
  }

  /**
   * Return first cheque in specified XML.
   *
   * @param xmlStr XML string.
   * @return Cheque.
   */
  public static Cheque fromXml(final String xmlStr) {
    // Returns null when the XML holds no cheque.
    ArrayList chequeList = parseXmlList(xmlStr);
    if (chequeList != null && chequeList.size() > 0) {
      return (Cheque) chequeList.get(0);
    }
    return null;
  }

  /**
   * Parse all cheque(s) in specified XML and return as ArrayList.
   *
   * @param xmlStr XML string.
   * @return Array list.
   */
  public static ArrayList parseXmlList(final String xmlStr) {
    ArrayList list = new ArrayList();

    String strToParse = xmlStr;
    // The five predefined entities are first swapped for placeholder tokens, so the next step can
    // escape only bare ampersands. Example: "A & B &amp; C" becomes "A :_!_: B :_:_: C" and then
    // "A &amp; B &amp; C", which the parser accepts where the raw "&" would fail. The
    // bare-ampersand step has to come after all five swaps, or it would also rewrite the existing
    // entities. Placeholder text already in the input is turned into an entity too, so ":_:_:"
    // inside a field reads back as "&". Numeric references such as "&#38;" are not protected and
    // read back as literal text.
    strToParse = ChequeUtils.replaceAll2(strToParse, "&amp;", ":_:_:");
    strToParse = ChequeUtils.replaceAll2(strToParse, "&lt;", ":_%_:");
    strToParse = ChequeUtils.replaceAll2(strToParse, "&gt;", ":_$_:");
    strToParse = ChequeUtils.replaceAll2(strToParse, "&apos;", ":_*_:");
    strToParse = ChequeUtils.replaceAll2(strToParse, "&quot;", ":_#_:");
    strToParse = ChequeUtils.replaceAll2(strToParse, "&", ":_!_:");
    strToParse = ChequeUtils.replaceAll2(strToParse, ":_!_:", "&amp;");
    strToParse = ChequeUtils.replaceAll2(strToParse, ":_:_:", "&amp;");
    strToParse = ChequeUtils.replaceAll2(strToParse, ":_%_:", "&lt;");
    strToParse = ChequeUtils.replaceAll2(strToParse, ":_$_:", "&gt;");
    strToParse = ChequeUtils.replaceAll2(strToParse, ":_*_:", "&apos;");
    strToParse = ChequeUtils.replaceAll2(strToParse, ":_#_:", "&quot;");

    // Blank or whitespace-only input skips parsing and returns an empty list. A read or parse
    // error returns null instead, so the two outcomes differ.
    if (strToParse.trim().length() > 0) {
      try {
        java.io.StringReader xmlReader = new java.io.StringReader(strToParse);
        SAXBuilder builder = new SAXBuilder();
        // Reject DOCTYPE declarations so no external entities or DTDs are loaded.
        builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = builder.build(xmlReader);
        // The walk starts with a throwaway Cheque. Each <cheque> element gets a fresh one, so text
        // outside any <cheque> lands on an object that is never added.
        parseNode(list, new Cheque(), "", doc, 0, strToParse);
      } catch (IOException ioe) {
        ioe.printStackTrace();
        list = null;
      } catch (JDOMException saxe) {
        saxe.printStackTrace();
        list = null;
      }
    }

    return list;
  }

  /**
   * Recursively navigate through XML tree to find member variables.
   *
   * @param list ArrayList to store parsed cheque(s).
   * @param curC Cheque to parse (non-null starting point).
   * @param lastKey Element name.
   * @param node org.jdom2 node object (Document, Element or Text for this case).
   * @param level Level of XML tree.
   * @param xmlStr Full XML.
   */
  private static void parseNode(
      final ArrayList list,
      final Cheque curC,
      final String lastKey,
      final Object node,
      final int level,
      final String xmlStr) {
    // Text nodes are routed by the name of their enclosing element (lastKey), so only the direct
    // text of a known element sets a field. Whitespace between elements has lastKey "cheque" or
    // the list element and matches nothing. An empty element such as <payee></payee> has no Text
    // child, so that field keeps the constructor default. Unknown elements, data_path and the
    // template size are ignored.
    Cheque c = curC;

    if (node instanceof Element) {
      Element e = (Element) node;
      if (e.getName().equals("cheque")) {
        c = new Cheque();
      }

      String key = e.getName();
      for (Iterator it = e.getContent().iterator(); it.hasNext(); ) {
        parseNode(list, c, key, it.next(), level + 1, xmlStr);
      }

      // A cheque is added only after all its children have been walked, so the list follows
      // document order and each entry is fully populated.
      if (e.getName().equalsIgnoreCase("cheque")) {
        list.add(c);
      }
    } else if (node instanceof Document) {
      Document d = (Document) node;
      for (Iterator it = d.getContent().iterator(); it.hasNext(); ) {
        parseNode(list, c, lastKey, it.next(), level + 1, xmlStr);
      }
    } else if (node instanceof Text) {
      Text t = (Text) node;
      if (lastKey.equals("id")) {
        try {
          // A value that fails to parse is printed and the field keeps its previous value. Parsing
          // continues with the next element.
          c.setChequeId(Long.parseLong(t.getText()));
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
      } else if (lastKey.equals("act_id")) {
        try {

          long actId = Long.parseLong(t.getText());
          c.setActId(actId);

          // This runs after setActId, so the "0.00" fallback replaces whatever that setter took
          // from MainFrame.balanceFormats when the account has no entry.
          if (MainFrame.balanceFormats.containsKey(actId)) {
            c.subunit = (String) MainFrame.balanceFormats.get(actId);
          } else {
            c.subunit = "0.00";
          }
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
      } else if (lastKey.equals("date")) {
        try {

          // This goes through setChequeDate, so a date whose milliseconds are 0 comes back as
          // .123. Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form that
          // Timestamp.toString writes in buildXml.
          c.setChequeDate(java.sql.Timestamp.valueOf(t.getText()));
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      } else if (lastKey.equals("printed_on")) {
        try {
          c.printedOn = java.sql.Timestamp.valueOf(t.getText());
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      } else if (lastKey.equals("number")) {
        try {

          c.setChequeNumber(Long.parseLong(t.getText()));
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
      } else if (lastKey.equals("payee")) {
        c.setPayee(t.getText());
      } else if (lastKey.equals("bearer")) {
        // Boolean.valueOf yields true only for "true" in any letter case. Anything else, "yes" or
        // "1" included, gives false.
        c.bearer = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("amount")) {
        try {

          double amt = Double.parseDouble(t.getText());
          // setAmount also rebuilds amountText from the voided flag and actId as parsed so far,
          // and may open a database connection to look up the account.
          c.setAmount(amt);
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
      } else if (lastKey.equals("crossed")) {
        c.crossed = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("non_negotiable")) {
        c.nonNegotiable = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("not_transferable")) {
        c.notTransferable = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("first_payee_only")) {
        c.firstPayeeOnly = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("payable_on_date_only")) {
        c.payableOnDateOnly = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("lang")) {
        c.lang = t.getText();
      } else if (lastKey.equals("notes")) {
        c.notes = t.getText();
      } else if (lastKey.equals("audit_code")) {
        c.auditCode = t.getText();
      } else if (lastKey.equals("remarks")) {
        c.remarks = t.getText();
      } else if (lastKey.equals("issue")) {
        c.issue = t.getText();
      } else if (lastKey.equals("printed")) {
        c.printed = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("void")) {
        c.voided = Boolean.valueOf(t.getText()).booleanValue();
      } else if (lastKey.equals("component")) {
        c.component = t.getText();
      } else if (lastKey.equals("status")) {
        c.status = t.getText();
      } else if (lastKey.equals("highlight_color")) {
        c.highlightColor = t.getText();
      } else if (lastKey.equals("cheque_back")) {
        c.chequeBack = t.getText();
      } else if (lastKey.equals("cheque_back_x")) {
        try {
          c.chequeBackX = Integer.parseInt(t.getText());
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
      } else if (lastKey.equals("cheque_back_y")) {
        try {
          c.chequeBackY = Integer.parseInt(t.getText());
        } catch (NumberFormatException nfe) {
          nfe.printStackTrace();
        }
      } else if (lastKey.equals("cheque_log")) {
        c.chequeLog = t.getText();
      }
    }
  }

  /**
   * Find the cheque that follows the cheque with the specified number in the account's list.
   *
   * @param c Connection.
   * @param actId Account id.
   * @param chequeNumber Cheque number.
   * @return Next cheque.
   */
  public static Cheque findNextCheque(final Connection c, final long actId, final long chequeNumber)
      throws AppException {
    ArrayList tmpList = loadCheques(c, actId);
    boolean found = false;
    Cheque ret = null;
    // The search follows the order returned by loadCheques. It returns null when the number is
    // absent or belongs to the last cheque. With duplicate numbers the first match wins.
    for (Iterator it = tmpList.iterator(); it.hasNext(); ) {
      Cheque cheque = (Cheque) it.next();

      if (found) {
        ret = cheque;
        break;
      }

      if (cheque.chequeNumber == chequeNumber) {
        found = true;
      }
    }

    return ret;
  }

  /**
   * Find the cheque that precedes the cheque with the specified number in the account's list.
   *
   * @param c Connection.
   * @param actId Account id.
   * @param chequeNumber Cheque number.
   * @return Previous cheque.
   */
  public static Cheque findPreviousCheque(
      final Connection c, final long actId, final long chequeNumber) throws AppException {
    ArrayList tmpList = loadCheques(c, actId);
    Cheque ret = null;
    // Returns null when the number belongs to the first cheque in the list.
    for (Iterator it = tmpList.iterator(); it.hasNext(); ) {
      Cheque cheque = (Cheque) it.next();

      if (cheque.chequeNumber == chequeNumber) {
        break;
      }

      ret = cheque;
    }

    return ret;
  }

  /**
   * Retrieve cheques by account.
   *
   * @param con Connection.
   * @param actId Account id.
   * @return Cheques.
   * @throws AppException Failed to retrieve list.
   */
  public static ArrayList loadCheques(final Connection con, final long actId) throws AppException {
    ChequeDao dao = new ChequeDao();
    return dao.findByAccount(con, actId);
  }

  /**
   * Retrieve cheque numbers by account.
   *
   * @param con Connection.
   * @param actId Account id.
   * @return Cheque numbers (Long).
   * @throws AppException Failed to retrieve list.
   */
  public static ArrayList loadChequeNumbers(final Connection con, final long actId)
      throws AppException {
    ChequeDao dao = new ChequeDao();
    ArrayList chequeList = dao.findByAccount(con, actId);

    // Extract numbers from result.
    ArrayList chequeNumberList = new ArrayList();
    // Numbers are boxed as Long in the DAO's order, with duplicates kept.
    for (Iterator it = chequeList.iterator(); it.hasNext(); ) {
      Cheque c = (Cheque) it.next();
      chequeNumberList.add(Long.valueOf(c.chequeNumber));
    }

    return chequeNumberList;
  }

  /**
   * Retrieve cheques by account.
   *
   * @param con Connection.
   * @param actId Account id.
   * @return Cheques.
   */
  public static ArrayList loadChequesByAccount(final Connection con, final long actId)
      throws AppException {
    ChequeDao dao = new ChequeDao();
    return dao.findByAccountExcludingVoid(con, actId);
  }

  /**
   * Retrieve cheques by account with various date ranges.
   *
   * @param c Connection.
   * @param actId Account id.
   * @param currCheques Output: Current cheques.
   * @param futureStart Start date for future.
   * @param futureEnd End date for future.
   * @param futureCheques Output: Future cheques.
   * @param presentStart Start date for present.
   * @param presentEnd End date for present.
   * @param presentCheques Output: Present cheques.
   * @param postCheques Output: Post cheques.
   * @param oldCheques Output: Old cheques.
   */
  public static void saveMany(
      final Connection c,
      final long actId,
      final ArrayList currCheques,
      final java.sql.Timestamp futureStart,
      final java.sql.Timestamp futureEnd,
      final ArrayList futureCheques,
      final java.sql.Timestamp presentStart,
      final java.sql.Timestamp presentEnd,
      final ArrayList presentCheques,
      final ArrayList postCheques,
      final ArrayList oldCheques) {
    ChequeDao dao = new ChequeDao();
    dao.loadDateBuckets(
        c,
        actId,
        currCheques,
        futureStart,
        futureEnd,
        futureCheques,
        presentStart,
        presentEnd,
        presentCheques,
        postCheques,
        oldCheques);
  }

  /**
   * Retrieve cheques by account and cheque number range.
   *
   * @param con Connection.
   * @param actId Account id.
   * @param fromChequeNumber Start of cheque number range.
   * @param toChequeNumber End of cheque number range.
   * @param includeLetterhead Include Letterhead or not.
   * @return Cheques.
   */
  public static ArrayList searchCheques(
      final java.sql.Connection con,
      final long actId,
      final long fromChequeNumber,
      final long toChequeNumber,
      final boolean includeLetterhead)
      throws AppException {
    ArrayList chequeList = null;

    ChequeDao dao = new ChequeDao();
    chequeList =
        dao.findByAccountAndNumberRange(
            con, actId, fromChequeNumber, toChequeNumber, includeLetterhead);

    return chequeList;
  }

  /**
   * Retrieve cheques by account and cheque date range.
   *
   * @param con Connection.
   * @param actId Account id.
   * @param startDate Start date.
   * @param endDate End date.
   * @return Array List.
   */
  public static ArrayList loadByDateRange(
      final Connection con,
      final long actId,
      final java.sql.Timestamp startDate,
      final java.sql.Timestamp endDate) {
    ChequeDao dao = new ChequeDao();
    return dao.findByAccountAndDateRange(con, actId, startDate, endDate);
  }

  /**
   * Save cheque to db.
   *
   * @param con Connection.
   * @throws AppException Failed to save.
   */
  public final void save(final Connection con) throws AppException {
    ChequeDao dao = new ChequeDao();
    dao.insert(con, this);
  }

  /**
   * Delete cheque from db.
   *
   * @param con Connection.
   * @throws AppException Failed to delete.
   */
  public final void delete(final Connection con) throws AppException {
    ChequeDao dao = new ChequeDao();
    dao.update(con, this);
  }

  public final boolean isNew() {
    if (chequeId == -1) {
      return true;
    }
    return false;
  }

  /**
   * Return date time instance.
   *
   * @return Date.
   */
  public final java.sql.Timestamp getChequeDate() {
    return this.chequeDate;
  }

  /**
   * Set date time value.
   *
   * @param v Date value.
   */
  public final void setChequeDate(final java.sql.Timestamp v) {
    // A timestamp whose millisecond field is exactly 0 is moved to .123 of the same second; any
    // other value is stored as passed. Example: 10:30:00.000 becomes 10:30:00.123, while
    // 10:30:00.045 is kept. v must not be null. Rebuilding from milliseconds drops any
    // sub-millisecond nanos.
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(v.getTime());

    java.sql.Timestamp ts = v;
    if (calendar.get(Calendar.MILLISECOND) == 0) {
      calendar.set(Calendar.MILLISECOND, 123);
      ts = new java.sql.Timestamp(calendar.getTimeInMillis());
    }

    this.chequeDate = ts;
  }

  /**
   * Return cheque number.
   *
   * @return cheque number.
   */
  public final long getChequeNumber() {
    return chequeNumber;
  }

  /**
   * Set cheque number.
   *
   * @param n Cheque number.
   */
  public final void setChequeNumber(final long n) {
    this.chequeNumber = n;
  }

  /**
   * Return effective amount.
   *
   * @return Amount.
   */
  public final double getEffectiveAmount() {
    // A voided cheque counts as 0 whatever amount holds. amount itself is kept, so clearing the
    // flag brings the value back.
    Cheque c = this;
    if (c.voided) {
      return 0d;
    }
    return this.amount;
  }

  /**
   * Set amount and convert to words.
   *
   * @param n Amount.
   */
  public final void setAmount(final double n) {
    this.setAmount(n, null);
  }

  /**
   * Set amount and convert to words.
   *
   * @param n Amount.
   * @param balanceLabelPosition Balance label position, or null to look it up from the account.
   */
  public final void setAmount(final double n, String balanceLabelPosition) {
    // amountText is derived from the effective amount at this moment. setVoided does not refresh
    // it, so voiding after setAmount leaves the old words until setAmount runs again. A zero or
    // voided amount gives "--".
    this.amount = n;

    String numStyle = MainFrame.numberStyle;
    String amountText = "";
    if (this.getEffectiveAmount() == 0.0d) {
      amountText = "--";
    } else {

      /** Get balance label position if not defined. */
      if (balanceLabelPosition == null && this.actId > 0) {
        try (Connection conn = DatabaseManager.getConnection()) {
          Account account = new Account();
          account.setId(this.actId);
          account.load(conn);
          balanceLabelPosition = account.getLabelPosition();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      if (balanceLabelPosition == null) {
        /** Set a default balance label position to AFTER(Default). */
        balanceLabelPosition = "AFTER";
      }

      if ("India".equals(numStyle)) {
        amountText = ChequeUtils.toWordsIndian(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
      } else if ("Indonesia".equals(numStyle)) {
        amountText = ChequeUtils.toWordsIndonesian(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
      } else if ("French".equals(numStyle)) {
        amountText = ChequeUtils.toWordsFrenchCents(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
      } else if ("French_Standard".equals(numStyle)) {
        amountText = ChequeUtils.toWordsFrench(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
      } else if ("French_2".equals(numStyle)) {
        amountText = ChequeUtils.toWordsFrenchSpaced(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
      } else if ("Spanish".equals(numStyle)) {
        amountText = ChequeUtils.toWordsSpanish(this.getEffectiveAmount());
      } else if ("German".equals(numStyle)) {
        amountText = ChequeUtils.toWordsGerman(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
        if (amountText != null) {
          // All spaces are removed first, then each "#" becomes a space, so only "#" survives as a
          // word gap. Example: "zwei hundert#fünf" becomes "zweihundert fünf". Reversing the two
          // steps would delete the gaps as well.
          amountText = amountText.replaceAll(" ", "").replaceAll("#", " ");
        }
      } else if (numStyle != null && numStyle.startsWith("Arabic_")) {
        // The language is the suffix after the 7-character "Arabic_" prefix, e.g. "Arabic_ar"
        // gives "ar".
        String lang = numStyle.substring(7);
        amountText = ChequeUtils.formatDecimal(this.getEffectiveAmount(), lang);
      } else if ("Custom_COMMA_DASH".equals(numStyle)) {
        amountText = ChequeUtils.toWordsEnglishCommas(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
      } else {
        amountText = ChequeUtils.toWordsEnglish(this.getEffectiveAmount(), this.actId, balanceLabelPosition);
      }
    }
    this.amountText = amountText;
  }

  /**
   * Return bearer flag.
   *
   * @return Bearer.
   */
  public final boolean isBearer() {
    return this.bearer;
  }

  /**
   * Set bearer flag.
   *
   * @param tf Flag.
   */
  public final void setBearer(final boolean tf) {
    this.bearer = tf;
  }

  /**
   * Return crossed flag.
   *
   * @return Crossed.
   */
  public final boolean isCrossed() {
    return this.crossed;
  }

  /**
   * Set crossed flag.
   *
   * @param tf Flag.
   */
  public final void setCrossed(final boolean tf) {
    this.crossed = tf;
  }

  /**
   * Get payee.
   *
   * @return Payee.
   */
  public final String getPayee() {
    return this.payee;
  }

  /**
   * Set payee.
   *
   * @param n Payee.
   */
  public final void setPayee(final String n) {
    // Each \n and each \r becomes one space, so "A\r\nB" becomes "A  B" with two spaces. This
    // keeps the payee on one line in the two-line header written by updateStatusFromFile and
    // importChequeFile. A null payee throws NullPointerException.
    this.payee = n.replaceAll("[\\n\\r]", " ");
  }

  /**
   * Get account id.
   *
   * @return id Account id.
   */
  public final long getActId() {
    return this.actId;
  }

  /**
   * Set account id.
   *
   * @param id Account id.
   */
  public final void setActId(final long id) {
    this.actId = id;
    // subunit follows the account's entry in MainFrame.balanceFormats. parseNode substitutes
    // "0.00" for a missing entry; this setter does not.
    this.subunit = ((String) MainFrame.balanceFormats.get(actId));
  }

  /**
   * Get language.
   *
   * @return Language.
   */
  public final String getLang() {
    return this.lang;
  }

  /**
   * Set language.
   *
   * @param v Language.
   */
  public final void setLang(final String v) {
    this.lang = v;
  }

  /**
   * Get void flag.
   *
   * @return Flag.
   */
  public final boolean isVoided() {
    return this.voided;
  }

  /**
   * Set void flag.
   *
   * @param tf Flag.
   */
  public final void setVoided(final boolean tf) {
    this.voided = tf;
  }

  /**
   * Return cheque id.
   *
   * @return cheque id.
   */
  public final long getChequeId() {
    return chequeId;
  }

  /**
   * Set cheque id.
   *
   * @param n Cheque id.
   */
  public final void setChequeId(final long n) {
    this.chequeId = n;
  }

  /**
   * Return file name.
   *
   * @return File name.
   */
  public final String getFileName() {
    return fileName;
  }

  /**
   * Return the cheque file inside the account's folder.
   *
   * @return File.
   */
  public final File getFile() {
    // The account must be present in MainFrame.cachedDatabaseFlags. The path is Folder setting, account
    // folder, then fileName. With the default empty fileName it names the account folder itself.
    Account account = (Account) MainFrame.cachedDatabaseFlags.get(actId);
    File file =
        new File(
            AppPaths.get("Folder")
                + File.separator
                + account.getFolderName()
                + File.separator
                + fileName);
    return file;
  }

  /**
   * Set file name.
   *
   * @param n File name.
   */
  public final void setFileName(final String n) {
    this.fileName = n;
  }

  public final void setRemarks(final String v) {
    this.remarks = v;
  }

  /**
   * Return notes.
   *
   * @return Notes.
   */
  public final String getNotes() {
    return this.notes;
  }

  /**
   * Set notes.
   *
   * @param v Notes.
   */
  public final void setNotes(final String v) {
    this.notes = v;
  }

  /**
   * Return Audit Code.
   *
   * @return Audit code.
   */
  public final String getAuditCode() {
    return this.auditCode;
  }

  /**
   * Set audit code.
   *
   * @param v Code.
   */
  public final void setAuditCode(final String v) {
    this.auditCode = v;
  }

  /**
   * Return issue.
   *
   * @return Issue.
   */
  public final String getIssue() {
    return this.issue;
  }

  /**
   * Set issue.
   *
   * @param v Issue.
   */
  public final void setIssue(final String v) {
    this.issue = v;
  }

  public final boolean isNonNegotiable() {
    return nonNegotiable;
  }

  public final void setNonNegotiable(final boolean nonNegotiable) {
    this.nonNegotiable = nonNegotiable;
  }

  public final boolean isFirstPayeeOnly() {
    return firstPayeeOnly;
  }

  public final void setFirstPayeeOnly(final boolean firstPayeeOnly) {
    this.firstPayeeOnly = firstPayeeOnly;
  }

  public final boolean isPayableOnDateOnly() {
    return payableOnDateOnly;
  }

  public final void setPayableOnDateOnly(final boolean payableOnDateOnly) {
    this.payableOnDateOnly = payableOnDateOnly;
  }

  /**
   * Return not transferable flag.
   *
   * @return Flag.
   */
  public final boolean isNotTransferable() {
    return this.notTransferable;
  }

  /**
   * Set not transferable flag.
   *
   * @param tf Flag.
   */
  public final void setNotTransferable(final boolean tf) {
    this.notTransferable = tf;
  }

  /**
   * Return printed status.
   *
   * @return Printed.
   */
  public final boolean isPrinted() {
    return this.printed;
  }

  /**
   * Set printed status.
   *
   * @param tf Printed.
   */
  public final void setPrinted(final boolean tf) {
    this.printed = tf;
  }

  /**
   * Return component.
   *
   * @return Component.
   */
  public final String getComponent() {
    return component;
  }

  /**
   * Set component.
   *
   * @param n Component.
   */
  public final void setComponent(final String n) {
    this.component = n;
  }

  /**
   * Return Printed On.
   *
   * @return Printed On.
   */
  public final java.sql.Timestamp getPrintedOn() {
    return printedOn;
  }

  /**
   * Set printed on.
   *
   * @param d Date.
   */
  public final void setPrintedOn(final java.sql.Timestamp d) {
    this.printedOn = d;
  }

  /**
   * Return status.
   *
   * @return Status.
   */
  public final String getStatus() {
    return status;
  }

  /**
   * Set status.
   *
   * @param s Status.
   */
  public final void setStatus(final String s) {
    this.status = s;
  }

  /**
   * Return highlight color.
   *
   * @return Color.
   */
  public final String getHighlightColor() {
    return highlightColor;
  }

  /**
   * Set highlight color.
   *
   * @param c Color.
   */
  public final void setHighlightColor(final String c) {
    this.highlightColor = c;
  }

  /**
   * Return cheque back.
   *
   * @return Content.
   */
  public final String getChequeBack() {
    return chequeBack;
  }

  /**
   * Set cheque back.
   *
   * @param s Content.
   */
  public final void setChequeBack(final String s) {
    this.chequeBack = s;
  }

  /**
   * Return X position of cheque back.
   *
   * @return X.
   */
  public final int getChequeBackX() {
    return chequeBackX;
  }

  /**
   * Set X position of cheque back.
   *
   * @param x X.
   */
  public final void setChequeBackX(final int x) {
    this.chequeBackX = x;
  }

  /**
   * Return Y position of cheque back.
   *
   * @return Y.
   */
  public final int getChequeBackY() {
    return chequeBackY;
  }

  /**
   * Set Y position of cheque back.
   *
   * @param y Y.
   */
  public final void setChequeBackY(final int y) {
    this.chequeBackY = y;
  }

  /**
   * Return amount in words.
   *
   * @return Words.
   */
  public final String getAmountText() {
    return this.amountText;
  }

  /**
   * Retrieve cheque activity log. Key, value separate by new line. Format date - remark.
   *
   * @return Log.
   */
  public final String getChequeLog() {
    // For a printed cheque with no log yet, a "Print Cheque" entry is built from printedOn and
    // stored, so the first call changes state.
    if (printed) {
      if (chequeLog.length() == 0) {
        chequeLog =
            ChequeUtils.formatTimestamp(
                    printedOn, MainFrame.dateFormatPattern + " h:m")
                + " - Print Cheque\n";
      }
    }
    // A status change from an empty value reads "change from  to" with two spaces. It is rewritten
    // so that "Status change from  to OUTSTANDING" becomes "Status change from [BLANK] to
    // OUTSTANDING". The result is stored back, not only returned.
    chequeLog = ChequeUtils.replaceAll2(chequeLog, "change from  to", "change from [BLANK] to");
    return chequeLog;
  }

  /**
   * Set cheque log.
   *
   * @param s Log.
   */
  public final void setChequeLog(final String s) {
    this.chequeLog = s;
  }

  public final String getRemarks() {
    return this.remarks;
  }

  public final void setChqPavNumber(String chqPavNumber) {
    this.chqPavNumber = chqPavNumber;
  }

  public final void enableForcePrint(boolean is) {
    this.forcePrint = true;
  }

  /**
   * Print one cheque.
   *
   * @param template Cheque template.
   * @return True if printed.
   */
  public final boolean print(final ChequeTemplate template) {
    boolean printSuccess = false;
    try {
      // Work on a clone so the margin set here never reaches the caller's template.
      ChequeTemplate tmpt = (ChequeTemplate) template.clone();
      tmpt.setMargin(MainFrame.workspaceCount);
      String launchMode = MainFrame.launchMode;
      // A template with hasPv always uses the rotated "UP" layout, whatever the global launch
      // mode.
      if (tmpt.hasPv()) {
        launchMode = "UP";
      }

      PrinterJob job = ChequeUtils.createPrintJob();
      if (job == null) {
        return printSuccess;
      }

      // forcePrint skips the trial check; otherwise one use is requested. The trial reminder below
      // runs whether or not printing was allowed.
      if (forcePrint || PdfUtils.canUseTrial(1)) {
        MainFrame.getInstance().showTrialStatus();
        if (launchMode.equalsIgnoreCase("SMART_AUTO")) { // smart auto print
          PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
          // rotated: height first
          int templateWX = tmpt.getHeight();
          int templateHX = tmpt.getWidth();

          aset.add(OrientationRequested.PORTRAIT);
          aset.add(new MediaPrintableArea(0.0f, 0.0f, templateWX, templateHX, MediaPrintableArea.MM));
          aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));

          // Use custom paper size on Windows driver if the page is portrait
          if (ChequeUtils.isWindows() && templateWX < templateHX) {
            MediaSizeName mediaSizeName = new ChequePaperSizeA(this, 999);
            // Constructing the MediaSize registers these millimetre dimensions against
            // mediaSizeName in MediaSize's lookup table, so the name added below resolves to the
            // template size. The line matters for that effect.
            MediaSize size = new MediaSize((float) templateWX, (float) templateHX, MediaPrintableArea.MM, mediaSizeName);
            aset.add(mediaSizeName);
            aset.add(MediaTray.MANUAL);
          }

          Paper paper = new Paper();
          // Template millimetres are converted with toInches and ChequePrinter.dpi; a 210 mm side,
          // for instance, is about 8.27 inches before the dpi factor. The imageable area covers
          // the whole sheet, so the page format adds no margin of its own.
          paper.setSize(ChequeUtils.toInches(templateWX) * ChequePrinter.dpi, ChequeUtils.toInches(templateHX) * ChequePrinter.dpi);
          paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());

          PageFormat pf = new PageFormat();
          pf.setPaper(paper);
          if (ChequeUtils.isMac()) {
            // On macOS the page goes through validatePage, which may adjust size or imageable area
            // to what the printer supports.
            pf = job.validatePage(pf);
          }

          // The payee is saved before printing and set back afterwards, so a change made during
          // rendering does not persist. setPayee also flattens line breaks again.
          String payee = this.payee;
          if (!PdfUtils.checkLicense()) {
            String[] msg = {"If you found this software useful, please consider purchase a license."};
            ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
          }
          job.setPrintable(new ChequePrinter(this, tmpt, false), pf);
          job.print(aset);
          // wasPrinted must be read before printed is set. Only a reprint appends a log line here;
          // a first print gets its entry lazily from getChequeLog. If job.print throws, none of
          // these fields change and false is returned.
          boolean wasPrinted = this.printed;
          this.printed = true;
          this.printedOn = new java.sql.Timestamp(System.currentTimeMillis());
          this.setPayee(payee);

          // The calling thread is held for 500 ms after each job.
          Thread.sleep(500L);

          // Add reprint to log
          if (wasPrinted) {
            this.chequeLog =
                this.getChequeLog()
                    + "\n"
                    + ChequeUtils.formatTimestamp(
                        printedOn, MainFrame.dateFormatPattern + " h:m")
                    + " - Print Cheque\n";
          }
        } else { // auto cheque size
          PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
          // Non-smart modes default to an A4 portrait sheet of 210 x 297 mm. "UP" uses the
          // template's own width and height. Any mode containing "AUTO" swaps them, so a 180 x 80
          // mm template gives an 80 x 180 mm page (the cheque is drawn turned a quarter).
          int templateW = 210; // A4 in mm
          int templateH = 297;
          if (launchMode.equals("UP")) {
            templateW = tmpt.getWidth();
            templateH = tmpt.getHeight();
          }

          if (launchMode.indexOf("AUTO") >= 0) {
            // rotated: height first
            templateW = tmpt.getHeight();
            templateH = tmpt.getWidth();
            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
          } else {
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
            aset.add(OrientationRequested.PORTRAIT);
            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
          }

          // HashPrintRequestAttributeSet keeps one attribute per category, so these adds replace
          // the earlier area and job name. Orientation follows the longer side: an 80 x 180 page
          // stays portrait, and 180 x 80 turns landscape.
          if (ChequeUtils.isMac() && launchMode.equals("UP")) {
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
            if (templateW > templateH) {
              aset.add(OrientationRequested.LANDSCAPE);
            } else {
              aset.add(OrientationRequested.PORTRAIT);
            }

            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
          }

          PageFormat pf = new PageFormat();

          Paper paper = new Paper();
          paper.setSize(ChequeUtils.toInches(templateW) * ChequePrinter.dpi, ChequeUtils.toInches(templateH) * ChequePrinter.dpi);
          paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
          pf.setPaper(paper);

          String payee = this.payee;

          if (!PdfUtils.checkLicense()) {
            String[] msg = {"If you found this software useful, please consider purchase a license."};
            ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
          }
          job.setPrintable(new ChequePrinter(this, tmpt, false), pf);

          job.print(aset);

          boolean wasPrinted = this.printed;
          this.printed = true;
          this.printedOn = new java.sql.Timestamp(System.currentTimeMillis());
          this.setPayee(payee);

          Thread.sleep(500L);

          // Add reprint to log
          if (wasPrinted) {
            this.chequeLog =
                this.getChequeLog()
                    + "\n"
                    + ChequeUtils.formatTimestamp(
                        printedOn, MainFrame.dateFormatPattern + " h:m")
                    + " - Print Cheque\n";
          }
        }

        // True only when the trial check passed and the job was sent without an exception.
        printSuccess = true;
      }
      PdfUtils.showTrialReminder(new Messages());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return printSuccess;
  }

  /**
   * Print duplex
   *
   * @param template Cheque template.
   */
  public final void printDuplex(final ChequeTemplate template) {
    try {
      ChequeTemplate tmpt = (ChequeTemplate) template.clone();
      tmpt.setMargin(MainFrame.workspaceCount);
      String launchMode = MainFrame.launchMode;
      if (tmpt.hasPv()) {
        launchMode = "UP";
      }

      PrinterJob job = ChequeUtils.createPrintJob();
      if (job == null) {
        return;
      }

      // Same flow as print, but with no forcePrint bypass, two-sided short-edge printing and a
      // "DUPLEX" renderer. Nothing is returned, so a failure shows only as a printed stack trace.
      if (PdfUtils.canUseTrial(1)) {
        MainFrame.getInstance().showTrialStatus();
        if (launchMode.equalsIgnoreCase("SMART_AUTO")) { // smart auto print
          PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
          // rotated: height first
          int templateWX = tmpt.getHeight();
          int templateHX = tmpt.getWidth();

          aset.add(OrientationRequested.PORTRAIT);
          aset.add(new MediaPrintableArea(0.0f, 0.0f, templateWX, templateHX, MediaPrintableArea.MM));
          aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
          aset.add(Sides.TWO_SIDED_SHORT_EDGE);

          // Use custom paper size on Windows driver if the page is portrait
          if (ChequeUtils.isWindows() && templateWX < templateHX) {
            MediaSizeName mediaSizeName = new ChequePaperSizeB(this, 999);
            MediaSize size = new MediaSize((float) templateWX, (float) templateHX, MediaPrintableArea.MM, mediaSizeName);
            aset.add(mediaSizeName);
            aset.add(MediaTray.MANUAL);
          }

          Paper paper = new Paper();
          paper.setSize(ChequeUtils.toInches(templateWX) * ChequePrinter.dpi, ChequeUtils.toInches(templateHX) * ChequePrinter.dpi);
          paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());

          PageFormat pf = new PageFormat();
          pf.setPaper(paper);
          if (ChequeUtils.isMac()) {
            pf = job.validatePage(pf);
          }

          String payee = this.payee;
          if (!PdfUtils.checkLicense()) {
            String[] msg = {"If you found this software useful, please consider purchase a license."};
            ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
          }
          job.setPrintable(new ChequePrinter(this, tmpt, false, "DUPLEX"), pf);
          job.print(aset);
          boolean wasPrinted = this.printed;
          this.printed = true;
          this.printedOn = new java.sql.Timestamp(System.currentTimeMillis());
          this.setPayee(payee);

          Thread.sleep(500L);

          // Add reprint to log
          if (wasPrinted) {
            this.chequeLog =
                this.getChequeLog()
                    + "\n"
                    + ChequeUtils.formatTimestamp(
                        printedOn, MainFrame.dateFormatPattern + " h:m")
                    + " - Print Cheque\n";
          }
        } else { // auto cheque size
          PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
          int templateW = 210; // A4 in mm
          int templateH = 297;
          if (launchMode.equals("UP")) {
            templateW = tmpt.getWidth();
            templateH = tmpt.getHeight();
          }

          if (launchMode.indexOf("AUTO") >= 0) {
            // rotated: height first
            templateW = tmpt.getHeight();
            templateH = tmpt.getWidth();
            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
          } else {
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
            aset.add(OrientationRequested.PORTRAIT);
            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
          }

          if (ChequeUtils.isMac() && launchMode.equals("UP")) {
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
            if (templateW > templateH) {
              aset.add(OrientationRequested.LANDSCAPE);
            } else {
              aset.add(OrientationRequested.PORTRAIT);
            }

            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
          }
          // Added after both size branches, so short-edge duplex is requested whatever page size
          // was chosen.
          aset.add(Sides.TWO_SIDED_SHORT_EDGE);

          PageFormat pf = new PageFormat();

          Paper paper = new Paper();
          paper.setSize(ChequeUtils.toInches(templateW) * ChequePrinter.dpi, ChequeUtils.toInches(templateH) * ChequePrinter.dpi);
          paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
          pf.setPaper(paper);

          String payee = this.payee;

          if (!PdfUtils.checkLicense()) {
            String[] msg = {"If you found this software useful, please consider purchase a license."};
            ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
          }
          job.setPrintable(new ChequePrinter(this, tmpt, false, "DUPLEX"), pf);

          job.print(aset);

          boolean wasPrinted = this.printed;
          this.printed = true;
          this.printedOn = new java.sql.Timestamp(System.currentTimeMillis());
          this.setPayee(payee);

          Thread.sleep(500L);

          // Add reprint to log
          if (wasPrinted) {
            this.chequeLog =
                this.getChequeLog()
                    + "\n"
                    + ChequeUtils.formatTimestamp(
                        printedOn, MainFrame.dateFormatPattern + " h:m")
                    + " - Print Cheque\n";
          }
        }
      }
      PdfUtils.showTrialReminder(new Messages());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Print cheque back.
   *
   * @param tmpt Template.
   */
  public final void printBack(final ChequeTemplate tmpt) {
    try {
      // The template is used as passed: no clone and no workspace margin. A hasPv template uses
      // the "UP" layout whatever the launch mode, as the front does and as ChequePrinter draws it.
      // Printing the back still marks the cheque printed and stamps printedOn, but adds no reprint
      // log entry.
      String launchMode = MainFrame.launchMode;
      if (tmpt.hasPv()) {
        launchMode = "UP";
      }

      PrinterJob job = ChequeUtils.createPrintJob();
      if (job == null) {
        return;
      }

      if (PdfUtils.canUseTrial(1)) {
        MainFrame.getInstance().showTrialStatus();
        if (launchMode.equalsIgnoreCase("SMART_AUTO")) { // smart auto print
          PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
          // rotated: height first
          int templateH = tmpt.getWidth();
          int templateW = tmpt.getHeight();

          aset.add(OrientationRequested.PORTRAIT);
          aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
          aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));

          // Use custom paper size on Windows driver if the page is portrait
          if (ChequeUtils.isWindows() && templateW < templateH) {
            MediaSizeName mediaSizeName = new ChequePaperSizeC(this, 999);
            MediaSize size = new MediaSize((float) templateW, (float) templateH, MediaPrintableArea.MM, mediaSizeName);
            aset.add(mediaSizeName);
            aset.add(MediaTray.MANUAL);
          }

          Paper paper = new Paper();
          paper.setSize(ChequeUtils.toInches(templateW) * ChequePrinter.dpi, ChequeUtils.toInches(templateH) * ChequePrinter.dpi);
          paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
          PageFormat pf = new PageFormat();
          pf.setPaper(paper);
          if (ChequeUtils.isMac()) {
            pf = job.validatePage(pf);
          }

          String payee = this.payee;
          if (!PdfUtils.checkLicense()) {
            String[] msg = {"If you found this software useful, please consider purchase a license."};
            ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
          }
          job.setPrintable(new ChequePrinter(this, tmpt, false, "BACK"), pf);
          job.print(aset);
          this.printed = true;
          this.printedOn = new java.sql.Timestamp(System.currentTimeMillis());
          this.setPayee(payee);

          Thread.sleep(500L);
        } else {
          PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
          int templateW = 210; // A4 in mm
          int templateH = 297;
          if (launchMode.equals("UP")) {
            templateW = tmpt.getWidth();
            templateH = tmpt.getHeight();
          }

          if (launchMode.indexOf("AUTO") >= 0) {
            // rotated: height first
            templateW = tmpt.getHeight();
            templateH = tmpt.getWidth();
            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
          } else {
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
            aset.add(OrientationRequested.PORTRAIT);
            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
          }

          if (ChequeUtils.isMac() && launchMode.equals("UP")) {
            aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
            if (templateW > templateH) {
              aset.add(OrientationRequested.LANDSCAPE);
            } else {
              aset.add(OrientationRequested.PORTRAIT);
            }

            aset.add(new JobName("Cheque Printing (" + this.chequeNumber + ")", null));
          }

          PageFormat pf = new PageFormat();

          Paper paper = new Paper();
          paper.setSize(ChequeUtils.toInches(templateW) * ChequePrinter.dpi, ChequeUtils.toInches(templateH) * ChequePrinter.dpi);
          paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
          pf.setPaper(paper);

          String payee = this.payee;

          if (!PdfUtils.checkLicense()) {
            String[] msg = {"If you found this software useful, please consider purchase a license."};
            ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
          }
          job.setPrintable(new ChequePrinter(this, tmpt, false, "BACK"), pf);

          job.print(aset);

          this.printed = true;
          this.printedOn = new java.sql.Timestamp(System.currentTimeMillis());
          this.setPayee(payee);

          Thread.sleep(500L);
        }
      }
      PdfUtils.showTrialReminder(new Messages());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Print all cheques in the list, within the license restriction.
   *
   * @return True if printed.
   */
  public static boolean printAll(ArrayList chequeList, final ChequeTemplate tmpt, String launchMode) {
    boolean printSuccess = false;

    // One clone with the workspace margin serves the whole batch.
    ChequeTemplate template = (ChequeTemplate) tmpt.clone();
    template.setMargin(MainFrame.workspaceCount);

    if (chequeList.size() > 0) {
      try {
        PrinterJob pj = ChequeUtils.createPrintJob();
        if (pj != null) {
          // The trial check covers the whole list at once, so 5 cheques request 5 uses. If it is
          // refused, nothing prints and false is returned.
          if (PdfUtils.canUseTrial(chequeList.size())) {
            MainFrame.getInstance().showTrialStatus();

            // A hasPv template switches to "UP", as in print, and the assignment changes only
            // this method's parameter.
            if (template.hasPv()) {
              launchMode = "UP";
            }

            if (launchMode.equalsIgnoreCase("SMART_AUTO")) { // smart auto print
              // rotated: height first
              int templateWX = template.getHeight();
              int templateHX = template.getWidth();

              Cheque[] cheques = (Cheque[]) chequeList.toArray(new Cheque[0]);
              // Each cheque is sent as its own job on the same PrinterJob, with its number in the
              // job name. printed and printedOn on the cheques are left unchanged here. The 500 ms
              // pause comes once, after the batch.
              for (int i = 0; i < cheques.length; i++) {
                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
                aset.add(OrientationRequested.PORTRAIT);
                aset.add(new MediaPrintableArea(0.0f, 0.0f, templateWX, templateHX, MediaPrintableArea.MM));
                aset.add(new JobName("Cheque Printing (" + cheques[i].getChequeNumber() + ")", null));

                // Use custom paper size on Windows driver if the page is portrait
                if (ChequeUtils.isWindows() && templateWX < templateHX) {
                  MediaSizeName mediaSizeName = new ChequePaperSizeD(999);
                  MediaSize size = new MediaSize((float) templateWX, (float) templateHX, MediaPrintableArea.MM, mediaSizeName);
                  aset.add(mediaSizeName);
                  aset.add(MediaTray.MANUAL);
                }

                Paper paper = new Paper();
                paper.setSize(ChequeUtils.toInches(templateWX) * ChequePrinter.dpi, ChequeUtils.toInches(templateHX) * ChequePrinter.dpi);
                paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                PageFormat pf = new PageFormat();
                pf.setPaper(paper);
                if (ChequeUtils.isMac()) {
                  pf = pj.validatePage(pf);
                }

                String payee = cheques[i].getPayee();
                if (!PdfUtils.checkLicense()) {
                  String[] msg = {"If you found this software useful, please consider purchase a license."};
                  ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
                }
                pj.setPrintable(new ChequePrinter(cheques[i], template, false), pf);

                pj.print(aset);
                cheques[i].setPayee(payee);
              }
              Thread.sleep(500L);
              printSuccess = true;
            } else {

              int templateW = 210; // A4 in mm
              int templateH = 297;

              if (launchMode.equals("UP")) {
                templateW = template.getWidth();
                templateH = template.getHeight();
              }

              Cheque[] cheques = (Cheque[]) chequeList.toArray(new Cheque[0]);
              for (int i = 0; i < cheques.length; i++) {
                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
                // In "AUTO" modes the turned template size replaces the defaults on every pass.
                // Otherwise the sizes fixed before the loop are reused.
                if (launchMode.indexOf("AUTO") >= 0) {
                  // rotated: height first
                  templateW = template.getHeight();
                  templateH = template.getWidth();
                  aset.add(new JobName("Cheque Printing (" + cheques[i].getChequeNumber() + ")", null));
                  aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
                } else {
                  aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
                  aset.add(OrientationRequested.PORTRAIT);
                  aset.add(new JobName("Cheque Printing (" + cheques[i].getChequeNumber() + ")", null));
                }

                PageFormat pf = new PageFormat();

                Paper paper = new Paper();
                paper.setSize(ChequeUtils.toInches(templateW) * ChequePrinter.dpi, ChequeUtils.toInches(templateH) * ChequePrinter.dpi);
                paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                pf.setPaper(paper);

                String payee = cheques[i].getPayee();

                if (!PdfUtils.checkLicense()) {
                  String[] msg = {"If you found this software useful, please consider purchase a license."};
                  ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
                }
                pj.setPrintable(new ChequePrinter(cheques[i], template, false), pf);

                pj.print(aset);
                cheques[i].setPayee(payee);
              }
              Thread.sleep(500L);
              printSuccess = true;
            }
          }
          PdfUtils.showTrialReminder(new Messages());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return printSuccess;
  }

  /**
   * Print the back of all cheques in the list, within the license restriction.
   *
   * @return True if printed.
   */
  public static boolean printAllBack(
      ArrayList chequeList, final ChequeTemplate tmpt, String launchMode) {
    boolean printSuccess = false;

    // The template is used as passed, without clone or workspace margin. A hasPv template uses
    // the "UP" layout, as in printBack.
    if (tmpt.hasPv()) {
      launchMode = "UP";
    }
    if (chequeList.size() > 0) {
      try {
        PrinterJob pj = ChequeUtils.createPrintJob();
        if (pj != null) {
          if (PdfUtils.canUseTrial(chequeList.size())) {
            MainFrame.getInstance().showTrialStatus();

            if (launchMode.equalsIgnoreCase("SMART_AUTO")) { // smart auto print for cheque back
              // rotated: height first
              int templateH = tmpt.getWidth();
              int templateW = tmpt.getHeight();
              Cheque[] cheques = (Cheque[]) chequeList.toArray(new Cheque[0]);
              for (int i = 0; i < cheques.length; i++) {
                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
                aset.add(OrientationRequested.PORTRAIT);
                aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
                aset.add(new JobName("Cheque Printing (" + cheques[i].getChequeNumber() + ")", null));

                // Use custom paper size on Windows driver if the page is portrait
                if (ChequeUtils.isWindows() && templateW < templateH) {
                  MediaSizeName mediaSizeName = new ChequePaperSizeE(999);
                  MediaSize size = new MediaSize((float) templateW, (float) templateH, MediaPrintableArea.MM, mediaSizeName);
                  aset.add(mediaSizeName);
                  aset.add(MediaTray.MANUAL);
                }

                Paper paper = new Paper();
                paper.setSize(ChequeUtils.toInches(templateW) * ChequePrinter.dpi, ChequeUtils.toInches(templateH) * ChequePrinter.dpi);
                paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                PageFormat pf = new PageFormat();
                pf.setPaper(paper);
                if (ChequeUtils.isMac()) {
                  pf = pj.validatePage(pf);
                }
                String payee = cheques[i].getPayee();

                if (!PdfUtils.checkLicense()) {
                  String[] msg = {"If you found this software useful, please consider purchase a license."};
                  ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
                }
                pj.setPrintable(new ChequePrinter(cheques[i], tmpt, false, "BACK"), pf);

                pj.print(aset);
                cheques[i].setPayee(payee);
              }
              Thread.sleep(500L);
              printSuccess = true;
            } else {
              int templateW = 210; // A4 in mm
              int templateH = 297;
              if (launchMode.equals("UP")) {
                templateW = tmpt.getWidth();
                templateH = tmpt.getHeight();
              }

              Cheque[] cheques = (Cheque[]) chequeList.toArray(new Cheque[0]);
              for (int i = 0; i < cheques.length; i++) {
                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
                if (launchMode.indexOf("AUTO") >= 0) {
                  // rotated: height first
                  templateW = tmpt.getHeight();
                  templateH = tmpt.getWidth();
                  aset.add(new JobName("Cheque Printing (" + cheques[i].getChequeNumber() + ")", null));
                  aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
                } else {
                  aset.add(new MediaPrintableArea(0.0f, 0.0f, templateW, templateH, MediaPrintableArea.MM));
                  aset.add(OrientationRequested.PORTRAIT);
                  aset.add(new JobName("Cheque Printing (" + cheques[i].getChequeNumber() + ")", null));
                }

                PageFormat pf = new PageFormat();

                Paper paper = new Paper();
                paper.setSize(ChequeUtils.toInches(templateW) * ChequePrinter.dpi, ChequeUtils.toInches(templateH) * ChequePrinter.dpi);
                if (!launchMode.equals("SMART_AUTO")) {
                  paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                }

                pf.setPaper(paper);

                if (!PdfUtils.checkLicense()) {
                  String[] msg = {"If you found this software useful, please consider purchase a license."};
                  ChequeRecord.showDialog(new JFrame(), "Order now", "Order now and get a full version", msg);
                }
                pj.setPrintable(new ChequePrinter(cheques[i], tmpt, false, "BACK"), pf);

                pj.print(aset);
              }
              Thread.sleep(500L);
              printSuccess = true;
            }
          }
          PdfUtils.showTrialReminder(new Messages());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return printSuccess;
  }

  /**
   * Load cheque file, update its status and write it back.
   *
   * @param f File.
   * @param status New status.
   * @return Map of the updated cheque to its new file content.
   */
  public static HashMap updateStatusFromFile(final java.io.File f, final String status) {
    HashMap map = new HashMap();
    try {
      // The file holds two header lines, "number:_:_:date" and "payee:_:_:effectiveAmount",
      // followed by the cheque XML. The first substring drops line one. The XML starts at the next
      // newline, so line two is skipped as well.
      String cont = ChequeBook.readChequeText(f);
      if (cont.length() > 0) {
        cont = cont.substring(cont.indexOf("\n") + 1);
        int tmpIdx = cont.indexOf("\n");
        String xmlStr = cont.substring(tmpIdx).trim();

        Cheque c = Cheque.fromXml(xmlStr);
        // fileName is not part of the XML and is taken from the file itself.
        c.fileName = f.getName();

        // A log entry is added only for a printed cheque whose status actually changes. An
        // unprinted cheque changes status without a log entry, and the status is set in every
        // case.
        if (c.printed) {
          if (!c.status.equals(status)) {
            // An empty old status produces "from  to", which getChequeLog later shows as
            // "[BLANK]".
            String str =
                "\n"
                    + ChequeUtils.formatTimestamp(
                        new java.sql.Timestamp(System.currentTimeMillis()),
                        MainFrame.dateFormatPattern + " h:m")
                    + " - Update Cheque\n- Status change from "
                    + c.status
                    + " to "
                    + status
                    + "\n";

            c.chequeLog = c.getChequeLog() + str;
          }
        }
        c.status = status;
        // The header is rebuilt from current values, so a voided cheque's header shows 0.0 as its
        // amount. buildXml(0, 0) writes no template size.
        String newContent =
            ""
                + c.chequeNumber
                + ":_:_:"
                + c.chequeDate
                + "\n"
                + c.payee
                + ":_:_:"
                + c.getEffectiveAmount()
                + "\n";
        newContent = newContent + c.buildXml(0, 0);
        ChequeBook.writeFile(f, newContent);

        // The map holds at most one entry, the updated cheque with its new file content. An empty
        // file or an IOException leaves it empty.
        map.put(c, newContent);
      }
    } catch (IOException ioe) {

    }
    return map;
  }

  /**
   * Uses the same file layout as updateStatusFromFile. It sets the highlight colour, rewrites the
   * file, then stores the colour through ChequeDao.updateColor on a new connection. The database
   * is touched only after the file write succeeds. Each failure is printed and an empty map is
   * returned.
   */
  public static HashMap importChequeFile(final java.io.File f, final String color) {
    HashMap map = new HashMap();
    try {
      String cont = ChequeBook.readChequeText(f);
      if (cont.length() > 0) {
        cont = cont.substring(cont.indexOf("\n") + 1);
        int tmpIdx = cont.indexOf("\n");
        String xmlStr = cont.substring(tmpIdx).trim();

        Cheque c = Cheque.fromXml(xmlStr);
        c.fileName = f.getName();

        c.highlightColor = color;

        String newContent =
            ""
                + c.chequeNumber
                + ":_:_:"
                + c.chequeDate
                + "\n"
                + c.payee
                + ":_:_:"
                + c.getEffectiveAmount()
                + "\n";
        newContent = newContent + c.buildXml(0, 0);
        ChequeBook.writeFile(f, newContent);
        try (Connection con = DatabaseManager.getConnection()) {
          ChequeDao dao = new ChequeDao();
          dao.updateColor(con, c);
        }
        map.put(c, newContent);
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
    } catch (AppException cl1) {
      cl1.printStackTrace();
    } catch (SQLException sqle) {
      sqle.printStackTrace();
    }
    return map;
  }

  public final long getId() {
    return getChequeId();
  }

  public final void setId(final long n) {
    setChequeId(n);
  }

  public final long getNumber() {
    return getChequeNumber();
  }

  public final void setNumber(final long n) {
    setChequeNumber(n);
  }

  public final java.sql.Timestamp getDate() {
    return getChequeDate();
  }

  public final void setDate(final java.sql.Timestamp v) {
    setChequeDate(v);
  }

  /**
   * The amount as set, also for a voided cheque (see getEffectiveAmount).
   */
  public final double getAmount() {
    return this.amount;
  }

  public final boolean isVoid() {
    return isVoided();
  }

  public final long getAccountId() {
    return getActId();
  }

  public final void setAccountId(final long id) {
    setActId(id);
  }

  public static ArrayList parseXml(final String xmlStr) {
    return parseXmlList(xmlStr);
  }

  /**
   * Rewrites the cheque's row.
   */
  public final void update(final Connection con) throws AppException {
    ChequeDao dao = new ChequeDao();
    dao.update(con, this);
  }

  public final File getChequeFile() {
    return getFile();
  }

  // Names the cheque window's listeners use for the members above.
  public final String getColorCode() {
    return getHighlightColor();
  }

  public final void setBackgroundColor(final String c) {
    setHighlightColor(c);
  }

  // A recurring template's reference is the colour it gives the cheque.
  public final void setReference(final String c) {
    setHighlightColor(c);
  }

  public final String getReference() {
    return getHighlightColor();
  }

  public final void setPlaceOfIssue(final String v) {
    setIssue(v);
  }

  public final String getLanguage() {
    return getLang();
  }

  public final void setLanguage(final String v) {
    setLang(v);
  }

  public final void setParticulars(final String v) {
    setNotes(v);
  }

  public final void setExtra(final String v) {
    setComponent(v);
  }

  public final void setBackside(final String s) {
    setChequeBack(s);
  }

  public final void setBackText(final String s) {
    setChequeBack(s);
  }

  // The back-side text position: the page offset is its top, the record index its left.
  public final int getPageOffset() {
    return getChequeBackY();
  }

  public final void setPageOffset(final int y) {
    setChequeBackY(y);
  }

  public final int getRecordIndex() {
    return getChequeBackX();
  }

  public final void setRecordIndex(final int x) {
    setChequeBackX(x);
  }

  // The text the cheque window compares with what it last saved.
  public final String toText() {
    return toXml();
  }

  public final String toSavedText() {
    return toXml();
  }

  // Names of the batch cheque dialog (ChequeDialog): its four template options are the
  // non-negotiable, payable-on-date-only, first-payee-only and not-transferable flags.
  public final boolean isOptionChecked() {
    return isNonNegotiable();
  }

  public final boolean isPostDatedChecked() {
    return isPayableOnDateOnly();
  }

  public final boolean isSignatureChecked() {
    return isFirstPayeeOnly();
  }

  public final boolean isOverdraftChecked() {
    return isNotTransferable();
  }

  public final void setRecordId(final long n) {
    setChequeId(n);
  }

  public final void insert(final Connection con) throws AppException {
    save(con);
  }
}
