/*
 * Holds one payment voucher (amount, payee, line items, dates, numbers, bank, notes, note and
 * sign-box flags, layout settings) and moves it between the database, an XML string for rendering,
 * and parsed XML. The constructor and toXml read display and footer options from AppSettings, each
 * over its own connection from ConnectionManager. load, isStored and save pass a caller's open
 * connection to PaymentVoucherDao and leave it open. toXml also stores font, fontSize, labelArabic
 * and textArabic on the object, and toXmlSummary writes those stored values. parseVouchers cleans
 * up ampersands, then walks the JDOM tree recursively through parseNode, building one voucher for
 * each payment_voucher element.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.core.ArabicText;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;
import com.garsazo.cheque.dao.PaymentVoucherDao;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public final class PaymentVoucher 
{
//********************************************************************
//PRIVATE
//********************************************************************
  private String subUnit = "0.00";
  private double amount;
  /**
   * Written into amount_str by both XML methods as given, without escaping; setAmountStr turns
   * null into an empty string.
   */
  private String amountStr;
  private Payee2 customer;  
  /**
   * Stays -1 until set, so an unsaved voucher is written as <chq_id>-1</chq_id>.
   */
  private long chequeId = -1;
  /**
   * Untyped list of LineItem objects; countLineItems casts each entry to LineItem. toXml adds one
   * blank LineItem when the list is empty.
   */
  private ArrayList lineItems;  

  /**
   * Both dates default to the moment of construction. They are written with Timestamp.toString,
   * which is the form Timestamp.valueOf reads back in parseNode.
   */
  private Timestamp voucherDate = new Timestamp(Calendar.getInstance().getTimeInMillis());
  private Timestamp date = new Timestamp(Calendar.getInstance().getTimeInMillis());
  private String pavNumber = "";
  private String number = "";
  private String bank;
  private String notes;
  
  /**
   * toXml replaces this with a new Letterhead before writing it, so the written header is whatever
   * a fresh Letterhead builds.
   */
  private Letterhead header;
  /**
   * Holds the font family (DOC_FONT, default "Helvetica"), while fontSize holds the DOC_FONT_SIZE
   * value (default "MEDIUM").
   */
  private String font;
  private String fontSize;

  /**
   * showNotes starts true and the four sign boxes start false; settings and parsed XML can change
   * them.
   */
  private boolean showNotes;
  private boolean showSignbox1;
  private boolean showSignbox2;
  private boolean showSignbox3;
  private boolean showSignbox4;
  private String stamp;
  
  /**
   * Both are text flags, "true" or "false", assigned only inside toXml. Until toXml has run they
   * are null, and string concatenation then writes the word "null".
   */
  private String labelArabic;
  private String textArabic;
  
//********************************************************************
//CONSTRUCTORS
//********************************************************************
  /** Creates a new <code>PaymentVoucher</code> instance. */
  public PaymentVoucher() 
  {
    // The public constructor starts every voucher with an empty bank name. Each call opens a
    // database connection to read the settings below.
    this("");
  }
  
  /** Creates a new <code>PaymentVoucher</code> instance. */
  private PaymentVoucher(String bank) 
  {
    this.bank = bank;
    amount = 0;
    amountStr = "";
    header = new Letterhead();
    customer = new Payee2();
    notes = "";
    
    lineItems = new ArrayList();

    showNotes = true;
    showSignbox1 = false;
    showSignbox2 = false;
    showSignbox3 = false;
    showSignbox4 = false;
    
    stamp = "";

    // This local font holds the size setting and ends up in fontSize; fontFamily ends up in the
    // font field. Both are copied only after the try block, so a failure partway through still
    // leaves the defaults or the values already read.
    String font = "MEDIUM";
    String fontFamily = "Helvetica";
    Connection con = null;
    try
    {
      con = ConnectionManager.getConnection();

      AppSettings setting = new AppSettings();

      setting.setKey("DOC_FONT_SIZE");
      setting.load(con);

      // An empty setting keeps the default, so a missing key changes nothing.
      if (setting.getValue().length() != 0) font = setting.getValue();

      setting.setKey("DOC_FONT");
      setting.load(con);

      if (setting.getValue().length() != 0) fontFamily = setting.getValue();
      
      setting.setKey("OPTBOX_NOTES");
      setting.load(con);
      // Only the exact strings "TRUE" and "FALSE" change showNotes; any other value leaves it
      // true.
      if (setting.getValue().equals("TRUE")) showNotes = true;
      else if (setting.getValue().equals("FALSE")) showNotes = false;

      setting.setKey("OPTBOX_TL");
      setting.load(con);
      // A sign box is switched on only by the exact value "TRUE"; lowercase "true" or anything
      // else leaves it off.
      if (setting.getValue().equals("TRUE")) showSignbox1 = true;

      setting.setKey("OPTBOX_TR");
      setting.load(con);
      if (setting.getValue().equals("TRUE")) showSignbox2 = true;
      
      setting.setKey("OPTBOX_BL");
      setting.load(con);
      if (setting.getValue().equals("TRUE")) showSignbox3 = true;

      setting.setKey("OPTBOX_BR");
      setting.load(con);
      if (setting.getValue().equals("TRUE")) showSignbox4 = true;
      
      con.close();
    }
    catch(InputException e) 
    {
    }
    catch (SQLException s) 
    {
    }
    
    finally
    {
      // closeConnection skips a connection that is already closed, so this call does not conflict
      // with the close inside the try. InputException and SQLException are swallowed, and any
      // settings not yet read keep their defaults.
      closeConnection(con);
    }
    
    fontSize = font;
    this.font = fontFamily;
  }

//********************************************************************
//LOADER METHOD
//********************************************************************
  public static PaymentVoucher load(Connection con, long chq_id)
    throws InputException
  {
    // Returns whatever findByChequeId gives for this cheque id. The caller owns con, and it stays
    // open.
    PaymentVoucherDao dao;
    dao = new PaymentVoucherDao();
    
    PaymentVoucher pav = dao.findByChequeId(con, chq_id);
    
    return pav;
  }
  
//********************************************************************
//BUSINESS METHODS
//********************************************************************
  public final boolean isStored(Connection con) throws InputException
  {
    PaymentVoucherDao dao;
    dao = new PaymentVoucherDao();

    // Asks the DAO whether this voucher is already stored over the caller's connection; the
    // voucher itself is not changed.
    boolean exists = dao.exists(con, this);
    
    return exists;
  }
  
  public final void save(Connection con) throws InputException
  {
    PaymentVoucherDao dao;
    dao = new PaymentVoucherDao();
    
    // Chooses insert or update from the DAO's exists check, so saving twice updates instead of
    // adding a second row.
    if (!dao.exists(con, this))
    {
      dao = new PaymentVoucherDao();

      dao.insert(con, this);        
    }    
    else 
    {
      dao = new PaymentVoucherDao();

      dao.update(con, this);        
    }
  }

  /**
   * Builds the full voucher XML for printing: page size, labels, numbering, header, payee, line
   * items, voucher fields, and a footer whose column widths are computed here. Settings are read
   * fresh over a new connection. The call has side effects: it saves a ChequeNumbering, replaces
   * header, may add a blank line item, and overwrites fontSize, font, labelArabic and textArabic.
   */
  public final String toXml(String pvWidth, String pvHeight)
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("<payment_voucher>");
    
    // Page size is written only when both values are given; if either is null, both elements are
    // left out.
    if (pvWidth != null && pvHeight != null)
    {
      buffer.append("<pv_width>" + pvWidth + "</pv_width>");
      buffer.append("<pv_height>" + pvHeight + "</pv_height>");
    }
    
    String dataPath = "<data_path>" + Letterhead.getDataPath() + "</data_path>";
    buffer.append(dataPath);
    
    ArrayList labels = new ArrayList();
    
    String footer_l = "";
    String footer_c = "";
    String footer_r = "";
    String footer_address1 = "";
    String footer_address2 = "";
    String footer_address3 = "";
    String footer_tel = "";
    String footer_fax = "";
    String footer_email = "";
    String footer_website = "";
    // Defaults for all footer values; a settings read that fails or comes back empty keeps them.
    String dateFormat = "Y-M-D";
    int addressMargin = 0;
    
    boolean useFooterImage = false;
    String footerImageName = "";
    Connection con = null;

    try
    {
      con = ConnectionManager.getConnection();
      
      // Loads the labels for the "pav" document type. They are written further down, after the
      // connection has been closed.
      labels = Label.loadForDocument(con, "pav");

      // Every toXml call saves a ChequeNumbering with extension "pav" before its XML is added, so
      // producing the XML also writes to the database.
      ChequeNumbering num = new ChequeNumbering();
      num.setExt("pav");
      num.save(con);
      buffer.append(num.toXml());

      AppSettings setting = new AppSettings();
      
      setting.setKey("ADDRESS_MARGIN");
      setting.load(con);  
      // A non-numeric value keeps the default margin.
      try
      {
        if (setting.getValue().length() != 0) addressMargin = Integer.parseInt(setting.getValue());
      }
      catch (NumberFormatException nfe)
      {
        nfe.printStackTrace();
      }
      
      setting.setKey("DATE_FORMAT");
      setting.load(con);  
      if (setting.getValue().length() != 0) dateFormat = setting.getValue();
      
      setting.setKey("FOOTER_L");
      setting.load(con);  
      if (setting.getValue().length() != 0) footer_l = setting.getValue();
          
      setting.setKey("FOOTER_C");
      setting.load(con);  
      if (setting.getValue().length() != 0) footer_c = setting.getValue();
          
      setting.setKey("FOOTER_R");
      setting.load(con);  
      if (setting.getValue().length() != 0) footer_r = setting.getValue();
      
      setting.setKey("ADDRESS1");
      setting.load(con);
      if (setting.getValue().length() > 0) footer_address1 = setting.getValue();       

      setting.setKey("ADDRESS2");
      setting.load(con);
      if (setting.getValue().length() > 0) footer_address2 = setting.getValue(); 
          
      setting.setKey("ADDRESS3");
      setting.load(con);
      if (setting.getValue().length() > 0) footer_address3 = setting.getValue(); 
      
      setting.setKey("TEL");
      setting.load(con);
      if (setting.getValue().length() > 0) footer_tel = setting.getValue(); 
          
      setting.setKey("FAX");
      setting.load(con);
      if (setting.getValue().length() > 0) footer_fax = setting.getValue(); 
          
      setting.setKey("EMAIL");
      setting.load(con);
      if (setting.getValue().length() > 0) footer_email = setting.getValue(); 
          
      setting.setKey("WEBSITE");
      setting.load(con);
      if (setting.getValue().length() > 0) footer_website = setting.getValue(); 

      setting.setKey("USE_FOOTER_IMAGE");
      setting.load(con); 

      // The comparison ignores case, so "true" and "TRUE" both switch the footer image on.
      if (setting.getValue().equalsIgnoreCase("true"))
        useFooterImage = true;

      setting.setKey("FOOTER_IMAGE_NAME");
      setting.load(con); 

      if (setting.getValue().length() > 0) 
        footerImageName = setting.getValue();

      // These overwrite the values the constructor read, so the XML follows the current settings.
      setting.setKey("DOC_FONT_SIZE");
      setting.load(con); 
      if (setting.getValue().length() != 0) 
        fontSize = setting.getValue();

      setting.setKey("DOC_FONT"); 
      setting.load(con);
      if (setting.getValue().length() != 0) 
        font = setting.getValue();

      // Reset to "false" on each call so a value left over from an earlier call cannot carry over
      // when the setting is empty.
      labelArabic = "false";
      setting.setKey("LABEL_ARABIC");
      setting.load(con);
      if (setting.getValue().length() != 0) 
        labelArabic = setting.getValue();

      // The number style is read from a static field of MainFrame, not from the settings table.
      if (MainFrame.numberStyle.startsWith("Arabic_")) 
        textArabic = "true";
      else
        textArabic = "false";

      con.close();
    }
    catch(SQLException e) 
    {
    }
    catch (InputException ex) 
    {
      // A SQLException is swallowed silently, while an InputException is printed. In both cases
      // the remaining values keep their defaults, and the code below still builds the XML.
      ex.printStackTrace();      
    }
    
    finally
    {
      closeConnection(con);
    }
    
    // Makes sure the line item list written below has at least one row.
    if (lineItems.size() == 0)
      lineItems.add(new LineItem());

    buffer.append(Label.toXmlList(labels));

    header = new Letterhead();
    buffer.append(header.toXml());

    buffer.append(customer.toXml());

    buffer.append("<label_arabic>" + labelArabic + "</label_arabic>");
    buffer.append("<text_arabic>" + textArabic + "</text_arabic>");
    // The count runs up to the last non-empty item, not the size of the list; see countLineItems.
    buffer.append("<number_item_line>" + countLineItems() + "</number_item_line>");    
    buffer.append(LineItem.listToXml(lineItems));

    buffer.append("<chq_id>" + chequeId + "</chq_id>");       
    buffer.append("<font_size>" + fontSize + "</font_size>");
    buffer.append("<font>" + font + "</font>");

    // Written with Timestamp.toString, e.g. "2020-01-31 09:05:00.0", the form parseNode reads
    // back.
    buffer.append("<voucher_date>" + voucherDate + "</voucher_date>");
    buffer.append("<date>" + date + "</date>");
    buffer.append("<address_margin>" + addressMargin + "</address_margin>");
    buffer.append("<date_format>" + dateFormat + "</date_format>");
    buffer.append("<number>" + TextUtils.escapeXml(number) + "</number>");

    // once set, the writing mode attribute stays on for the following elements
    String wm = "";
    if (TextUtils.containsArabic(bank))
      wm = " wm=\"rl-tb\"";
    
    buffer.append("<bank" + wm + ">" + TextUtils.escapeXml(bank) + "</bank>");

    buffer.append("<pav_number>" + TextUtils.escapeXml(pavNumber) + "</pav_number>");
    buffer.append("<amount>" + amount + "</amount>");

    if (TextUtils.containsArabic(amountStr))
      wm = " wm=\"rl-tb\"";

    buffer.append("<amount_str" + wm + ">" + amountStr + "</amount_str>");
    
    if (TextUtils.containsArabic(notes))
      wm = " wm=\"rl-tb\"";

    // Arabic notes are reshaped first and then escaped, so the escaping applies to the reshaped
    // text.
    if (ArabicText.isArabic(notes))
      buffer.append("<notes" + wm + ">" + TextUtils.escapeXml(ArabicText.reshape(notes)) + "</notes>");
    else
      buffer.append("<notes" + wm + ">" + TextUtils.escapeXml(notes) + "</notes>");

    buffer.append("<show_notes>" + showNotes + "</show_notes>");
    buffer.append("<show_signbox1>" + showSignbox1 + "</show_signbox1>");
    buffer.append("<show_signbox2>" + showSignbox2 + "</show_signbox2>");
    buffer.append("<show_signbox3>" + showSignbox3 + "</show_signbox3>");
    buffer.append("<show_signbox4>" + showSignbox4 + "</show_signbox4>");

    if (TextUtils.containsArabic(footer_l))
      wm = " wm=\"rl-tb\"";
    
    buffer.append("<footer_l" + wm + ">" + 
                   TextUtils.escapeXml(footer_l) + "</footer_l>");

    if (TextUtils.containsArabic(footer_c))
      wm = " wm=\"rl-tb\"";
    
    buffer.append("<footer_c" + wm + ">" + 
                   TextUtils.escapeXml(footer_c) + "</footer_c>");

    if (TextUtils.containsArabic(footer_r))
      wm = " wm=\"rl-tb\"";
    
    buffer.append("<footer_r" + wm + ">" + 
                   TextUtils.escapeXml(footer_r) + "</footer_r>");

    int footer_width_l = 0;
    int footer_width_c = 0;
    int footer_width_r = 0;

    // A centre footer that is a page or date placeholder, or blank, gets a fixed split of 30 for
    // the centre and 80 for each side, 190 in all.
    if (footer_c.equals("{$page}") || footer_c.equals("{$date}") || footer_c.trim().equals(""))
    {
      footer_width_c = 30;
      footer_width_l = 80;
      footer_width_r = 80;
    }
    else
    {
      // Otherwise the centre width is 3 per character, capped at 130. Example: 20 characters give
      // 60, and each side gets (190 - 60) / 2 = 65. 50 characters give 150, capped to 130, leaving
      // 30 per side.
      footer_width_c = 3 * footer_c.length();
      if (footer_width_c > 130) footer_width_c = 130;

      // Integer division drops a remainder: an 11-character centre gives 33, and each side (190 -
      // 33) / 2 = 78, 189 in all.
      footer_width_l = (190 -  footer_width_c) / 2;
      footer_width_r = (190 -  footer_width_c ) / 2;
    }

    buffer.append("<footer_width_l>" + footer_width_l + "</footer_width_l>");
    buffer.append("<footer_width_c>" + footer_width_c + "</footer_width_c>");
    buffer.append("<footer_width_r>" + footer_width_r + "</footer_width_r>");

    // Arabic in any of the three address lines sets the attribute, and only footer_address1 is
    // written with it.
    if (TextUtils.containsArabic(footer_address1) || 
        TextUtils.containsArabic(footer_address2) || 
        TextUtils.containsArabic(footer_address3))
      wm = " wm=\"rl-tb\"";

      buffer.append("<footer_address1" + wm + ">" + 
                    TextUtils.escapeXml(footer_address1) + "</footer_address1>");
      buffer.append("<footer_address2>" + 
                    TextUtils.escapeXml(footer_address2) + "</footer_address2>");
      buffer.append("<footer_address3>" + 
                    TextUtils.escapeXml(footer_address3) + "</footer_address3>");
      buffer.append("<footer_tel>" + 
                    TextUtils.escapeXml(footer_tel) + "</footer_tel>");
      buffer.append("<footer_fax>" + 
                    TextUtils.escapeXml(footer_fax) + "</footer_fax>");
      buffer.append("<footer_email>" + 
                    TextUtils.escapeXml(footer_email) + "</footer_email>");
      buffer.append("<footer_website>" + 
                    TextUtils.escapeXml(footer_website) + "</footer_website>");

    buffer.append("<footer_image>" + useFooterImage + "</footer_image>");

    buffer.append("<footer_image_path>" + 
                  TextUtils.escapeXml(footerImageName) + "</footer_image_path>");

    // Concatenates every footer text so that one trim tells whether all of them are blank.
    String checkEmpty = footer_l + footer_c + footer_r + footer_address1 + 
                        footer_address2 + footer_address3 + footer_tel + 
                        footer_fax + footer_email + footer_website;

    // footer_empty is written only when every text is blank and there is no footer image;
    // otherwise the element is left out.
    if (checkEmpty.trim().length() == 0 && !useFooterImage)
      buffer.append("<footer_empty>" + true + "</footer_empty>");
    
    // subUnit is written as stored, without escaping.
    buffer.append("<sub_unit>" + subUnit + "</sub_unit>");
    buffer.append("<stamp>" + TextUtils.escapeXml(stamp) + "</stamp>");
    
    buffer.append("</payment_voucher>");

    return buffer.toString();
  }

  /**
   * Writes the voucher fields and payee without page size, labels, numbering, header, footer or
   * layout settings. It reads only fields and makes no database call, so font, fontSize and the
   * Arabic flags are whatever the constructor or the last toXml stored.
   */
  public final String toXmlSummary()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("<payment_voucher>");
    
    String dataPath = "<data_path>" + Letterhead.getDataPath() + "</data_path>";
    buffer.append(dataPath);
    
    buffer.append(customer.toXml());

    buffer.append("<label_arabic>" + labelArabic + "</label_arabic>");
    buffer.append("<text_arabic>" + textArabic + "</text_arabic>");

    buffer.append("<number_item_line>" + countLineItems() + "</number_item_line>");    
    buffer.append(LineItem.listToXml(lineItems));

    buffer.append("<chq_id>" + chequeId + "</chq_id>");       
    buffer.append("<font_size>" + fontSize + "</font_size>");
    buffer.append("<font>" + font + "</font>");

    buffer.append("<voucher_date>" + voucherDate + "</voucher_date>");
    buffer.append("<date>" + date + "</date>");
    buffer.append("<number>" + TextUtils.escapeXml(number) + "</number>");

    // once set, the writing mode attribute stays on for the following elements
    String wm = "";
    if (TextUtils.containsArabic(bank))
      wm = " wm=\"rl-tb\"";
    
    buffer.append("<bank" + wm + ">" + TextUtils.escapeXml(bank) + "</bank>");

    buffer.append("<pav_number>" + TextUtils.escapeXml(pavNumber) + "</pav_number>");
    buffer.append("<amount>" + amount + "</amount>");

    if (TextUtils.containsArabic(amountStr))
      wm = " wm=\"rl-tb\"";

    buffer.append("<amount_str" + wm + ">" + amountStr + "</amount_str>");
    
    if (TextUtils.containsArabic(notes))
      wm = " wm=\"rl-tb\"";

    // In this summary, Arabic notes are reshaped but not passed through escapeXml, unlike the
    // branch below.
    if (ArabicText.isArabic(notes))
      buffer.append("<notes" + wm + ">" + ArabicText.reshape(notes) + "</notes>");
    else
      buffer.append("<notes" + wm + ">" + TextUtils.escapeXml(notes) + "</notes>");

    buffer.append("<show_notes>" + showNotes + "</show_notes>");
    buffer.append("<show_signbox1>" + showSignbox1 + "</show_signbox1>");
    buffer.append("<show_signbox2>" + showSignbox2 + "</show_signbox2>");
    buffer.append("<show_signbox3>" + showSignbox3 + "</show_signbox3>");
    buffer.append("<show_signbox4>" + showSignbox4 + "</show_signbox4>");
    
    buffer.append("<sub_unit>" + subUnit + "</sub_unit>");
    
    buffer.append("</payment_voucher>");

    return buffer.toString();
  }

//********************************************************************
//PARSING METHODS
//********************************************************************
  public static ArrayList parseVouchers(String source)
  {
    ArrayList list = new ArrayList();
    
    // Shields the five named entities before bare ampersands are escaped; reversing these two
    // groups would turn "&amp;" into "&amp;amp;". Only these five survive: any other '&',
    // including the start of a numeric reference, becomes "&amp;". Example: "A & B &amp; C"
    // becomes "A &amp; B &amp; C".
    source = TextUtils.replace(source, "&amp;", ":_:_:");
    source = TextUtils.replace(source, "&lt;", ":_%_:");
    source = TextUtils.replace(source, "&gt;", ":_$_:");
    source = TextUtils.replace(source, "&apos;", ":_*_:");
    source = TextUtils.replace(source, "&quot;", ":_#_:");
    source = TextUtils.replace(source, "&", ":_!_:");

    source = TextUtils.replace(source, ":_!_:", "&amp;");
    source = TextUtils.replace(source, ":_:_:", "&amp;");
    source = TextUtils.replace(source, ":_%_:", "&lt;");
    source = TextUtils.replace(source, ":_$_:", "&gt;");
    source = TextUtils.replace(source, ":_*_:", "&apos;");
    source = TextUtils.replace(source, ":_#_:", "&quot;");
    
    // remove label list
    source = source.replaceAll("<label_list>.+?</label_list>", ""); 

    // Input that is blank after the clean-up yields an empty list without parsing.
    if (source.trim().length() <= 0) return new ArrayList();
    
    // parse source
    try
    {
      StringReader reader = new StringReader(source);

      SAXBuilder saxBuilder = new SAXBuilder();

      Document document = saxBuilder.build(reader);
      // The voucher passed in here only catches text outside any payment_voucher element and is
      // never added. Each new PaymentVoucher also opens a database connection in its constructor.
      parseNode(list, new PaymentVoucher(), "", document, 0, source);
    }
    catch (IOException io)
    {
      io.printStackTrace();
      list = null;
    }
    catch (JDOMException jdo)
    {
      jdo.printStackTrace();
      list = null;
    }
    
    return list;
  }
  
  /**
   * Recursive walk over JDOM content. Element names are passed down as elementName, so a Text node
   * is interpreted by the name of its parent element. header, customer, line_item_list and notes
   * are handled as whole elements and not descended into. pavList gathers each finished voucher.
   */
  private static void parseNode(ArrayList pavList, 
                                PaymentVoucher pav, String elementName, 
                                Object node, int depth, String xmlSource)
  {
    Element element;
    Document document;
    Text text;

    if (node instanceof Element)
    {  
      element = (Element) node;      
      // pav is a parameter, so the new voucher reaches only this element's children; the caller's
      // reference is unchanged, and sibling vouchers never share an object.
      if (element.getName().equals("payment_voucher"))
      {
        pav = new PaymentVoucher();
      }

      String name = element.getName();
      if (name.equals("header"))
      {
        // Only this element is handed on, and the header is only taken
        // when exactly one is found; otherwise the voucher keeps its default Letterhead.
        ArrayList headers = Letterhead.parse(new XMLOutputter().outputString(element));
        if (headers.size() == 1)
        {
          Letterhead header = (Letterhead) headers.get(0);
          pav.header = header;
        }
      }
      else if (name.equals("customer"))
      {
        // Parsed from this element like the header; the customer is only replaced when exactly
        // one is found.
        ArrayList customers = Payee2.parseXml(new XMLOutputter().outputString(element));
        if (customers.size() == 1)
        {
          Payee2 customer = (Payee2) customers.get(0);
          pav.customer = customer;
        }
      }
      else if (name.equals("line_item_list"))
      {
        // Also parsed from this element only, so each voucher in a multi-voucher document gets
        // its own list.
        ArrayList lineItems = LineItem.parseLineItems(new XMLOutputter().outputString(element));
        pav.setLineItems(lineItems);        
      }
      else if (name.equals("notes"))
      {
        // Raw output keeps the notes' child content (text and any markup) exactly as it is, and
        // unescapeXml then decodes entities, e.g. "A &amp; B" becomes "A & B". If writing fails,
        // the plain text of the element is used instead.
        try
        {
          XMLOutputter outputter = new XMLOutputter();
          outputter.setFormat(Format.getRawFormat());

          StringWriter writer = new StringWriter();
          outputter.output(element.getContent(), writer);

          StringBuffer buffer = writer.getBuffer();
          
          pav.notes = TextUtils.unescapeXml(buffer.toString());
        }
        catch (IOException io)
        {
          pav.notes = element.getText();
          io.printStackTrace();
        }        
      }
      else
      {
        // Any other element, including payment_voucher itself, is descended into with its own name
        // as the new elementName.
        for (Iterator it = element.getContent().iterator(); it.hasNext();)
        {
          Object child = it.next();
          parseNode(pavList, pav, name, child, depth + 1, xmlSource);
        }        
      }

      // The voucher is added only after all its children have been processed, so its fields are
      // already filled when it enters the list.
      if (element.getName().equalsIgnoreCase("payment_voucher"))
      {
        pavList.add(pav);        
      }
    }
    else if (node instanceof Document)
    {
      document = (Document) node;

      // The Document node passes its content on with the incoming elementName, which starts as an
      // empty string.
      for (Iterator it = document.getContent().iterator(); it.hasNext();)
      {
        Object child = it.next();
        parseNode(pavList, pav, elementName, child, depth + 1, xmlSource);
      }
    }
    else if (node instanceof Text)
    {
      text = (Text) node;
      
      // Whitespace between elements arrives as Text whose elementName is that of the enclosing
      // element, such as payment_voucher. It matches none of the branches below and is ignored.
      if (elementName.equals("date"))
      {
        try
        {
          // Timestamp.valueOf expects yyyy-[m]m-[d]d hh:mm:ss[.f...]. Text in any other form
          // throws, the error is printed, and the voucher keeps its construction-time date.
          Timestamp date = Timestamp.valueOf(text.getText());
          pav.setDate(date);
        }
        catch (IllegalArgumentException iae)
        {
          iae.printStackTrace();
        }
      }
      else if (elementName.equals("voucher_date"))
      {
        try
        {
          Timestamp date = Timestamp.valueOf(text.getText());
          pav.setVoucherDate(date);
        }
        catch (IllegalArgumentException iae)
        {
          iae.printStackTrace();
        }
      }
      else if (elementName.equals("number"))
      {
        // The setter turns null into "", but a Text node never carries null here.
        pav.setNumber(text.getText());
      }
      else if (elementName.equals("pav_number"))
      {
        pav.setPavNumber(text.getText());
      }
      else if (elementName.equals("chq_id"))
      {
        try
        {
          // Non-numeric text leaves chequeId at -1.
          long id = Long.parseLong(text.getText());
          pav.setChequeId(id);
        }
        catch (NumberFormatException nfe)
        {
          nfe.printStackTrace();
        }
      }
      else if (elementName.equals("amount"))
      {
        try
        {
          // Text that is not a number leaves the amount at its current value, 0 for a new voucher.
          double amount = Double.parseDouble(text.getText());
          pav.setAmount(amount);
        }
        catch (NumberFormatException nfe)
        {
          nfe.printStackTrace();
        }
      }
      else if (elementName.equals("bank"))
      {
        pav.setBank(text.getText());
      }
      else if (elementName.equals("sub_unit"))
      {
        pav.setSubUnit(text.getText());
      }
      else if (elementName.equals("show_notes"))
      {
        // Boolean.valueOf returns true only for "true" in any case; any other text, including "1"
        // or "yes", turns the flag off.
        boolean flag = Boolean.valueOf(text.getText()).booleanValue();
        pav.setShowNotes(flag);
      }
      else if (elementName.equals("show_signbox1"))
      {
        boolean flag = Boolean.valueOf(text.getText()).booleanValue();
        pav.setShowSignbox1(flag);
      }
      else if (elementName.equals("show_signbox2"))
      {
        boolean flag = Boolean.valueOf(text.getText()).booleanValue();
        pav.setShowSignbox2(flag);
      }
      else if (elementName.equals("show_signbox3"))
      {
        boolean flag = Boolean.valueOf(text.getText()).booleanValue();
        pav.setShowSignbox3(flag);
      }
      else if (elementName.equals("show_signbox4"))
      {
        boolean flag = Boolean.valueOf(text.getText()).booleanValue();
        pav.setShowSignbox4(flag);
      }
      else if (elementName.equals("stamp"))
      {
        // The stamp text is assigned straight to the field, bypassing setStamp.
        pav.stamp = text.getText();
      }
    }
  } 
 
//********************************************************************
//ACCESS METHODS
//********************************************************************
  public final double getAmount()
  {
    return amount;
  }

  public final void setAmount(double amount)
  {
    this.amount = amount;
  }

  /**
   * Null becomes an empty string, so the containsArabic checks and the output in the XML methods
   * see a string.
   */
  public final void setAmountStr(String amountStr)
  {
    if (amountStr == null) amountStr = "";
    this.amountStr = amountStr;
  }

  /**
   * Both XML methods call customer.toXml(), so the customer must not be null when they run.
   */
  public final Payee2 getCustomer()
  {
    return customer;
  }

  public final void setCustomer(Payee2 customer)
  {
    this.customer = customer;
  }

  public final Timestamp getDate()
  {
    return date;
  }

  public final void setDate(Timestamp date)
  {
    this.date = date;
  }
  
  public final void setHeader(Letterhead header)
  {
    this.header = header;
  }

  /**
   * Returns the live list, so a caller's changes show up in the next XML output.
   */
  public final ArrayList getLineItems()
  {
    return lineItems;
  }

  /**
   * Stores the list reference without copying it. It must not be null, because countLineItems and
   * toXml call size on it.
   */
  public final void setLineItems(ArrayList lineItems)
  {
    this.lineItems = lineItems;
  }

  /**
   * Appends to the current list, which the constructor creates empty.
   */
  public final void addLineItem(LineItem item)
  {
    lineItems.add(item);
  }

  public final String getPavNumber()
  {
    return pavNumber;
  }

  /**
   * Null becomes an empty string, which is then escaped into pav_number.
   */
  public final void setPavNumber(String pavNumber)
  {
    if (pavNumber == null) pavNumber = "";
    this.pavNumber = pavNumber;
  }

  public final boolean isShowSignbox1()
  {
    return showSignbox1;
  }

  public final void setShowSignbox1(boolean showSignbox1)
  {
    this.showSignbox1 = showSignbox1;
  }

  public final long getChequeId()
  {
    return chequeId;
  }

  public final void setChequeId(long chequeId)
  {
    this.chequeId = chequeId;
  }

  public final boolean isShowSignbox2()
  {
    return showSignbox2;
  }

  public final void setShowSignbox2(boolean showSignbox2)
  {
    this.showSignbox2 = showSignbox2;
  }

  public final boolean isShowSignbox3()
  {
    return showSignbox3;
  }

  public final void setShowSignbox3(boolean showSignbox3)
  {
    this.showSignbox3 = showSignbox3;
  }

  public final boolean isShowSignbox4()
  {
    return showSignbox4;
  }

  public final void setShowSignbox4(boolean showSignbox4)
  {
    this.showSignbox4 = showSignbox4;
  }

  public final String getNumber()
  {
    return number;
  }

  /**
   * Null becomes an empty string, which is then escaped into number.
   */
  public final void setNumber(String number)
  {
    if (number == null) number = "";
    this.number = number;
  }
  
  public final String getStamp()
  {
    return stamp;
  }

  public final void setStamp(String stamp)
  {
    // Stored as given; toXml escapes it into the stamp element.
    this.stamp = stamp;
  }

//********************************************************************
//UTILITY METHODS
//********************************************************************
  private static void closeConnection(Connection con)
  {
    try
    {
      // Does nothing for null or closed connections and ignores errors while closing, so it can
      // run in a finally block after a close has already happened.
      if (con != null && !con.isClosed()) con.close();
    }
    catch (SQLException e)
    {
    }
  }

  /**
   * Counts line items up to and including the last non-empty one, so blank rows at the end are not
   * counted.
   */
  private int countLineItems()
  {
    int count = 0;

    // Scans from the end and stops at the first non-empty item. Example: [filled, empty, filled,
    // empty] stops at index 2 and returns 3.
    for (int i = lineItems.size() - 1; i >= 0; i--)
    {
      LineItem item;
      item = (LineItem) lineItems.get(i);

      if (!item.isEmpty())
      {
        count = i;
        break;
      }
    }

    // When every item is empty, or the list is empty, count stays 0 and the result is 1.
    return count + 1;
  }

  public final String getSubUnit()
  {
    return subUnit;
  }

  public final void setSubUnit(String subUnit)
  {
    // Stored as given and written unescaped in sub_unit. It starts as "0.00".
    this.subUnit = subUnit;
  }

  public final Timestamp getVoucherDate()
  {
    return voucherDate;
  }

  public final void setVoucherDate(Timestamp voucherDate)
  {
    this.voucherDate = voucherDate;
  }

  public final String getNotes()
  {
    return notes;
  }

  public final void setNotes(String notes)
  {
    // Stored as given; the XML methods check the text for Arabic to choose between reshaping and
    // the wm attribute.
    this.notes = notes;
  }

  public final boolean isShowNotes()
  {
    return showNotes;
  }

  public final void setShowNotes(boolean showNotes)
  {
    this.showNotes = showNotes;
  }
  
  public final String getBank()
  {
    return bank;
  }

  public final void setBank(String bank)
  {
    // Stored as given; the XML methods escape it and add the wm attribute when it contains Arabic.
    this.bank = bank;
  }
}
