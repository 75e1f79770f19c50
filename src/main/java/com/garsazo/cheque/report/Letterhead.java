/*
 * Holds the company header details and the letterhead print settings used on printed output. The
 * default constructor fills the fields from the database: HeaderDao loads the company details,
 * then four settings are read by name through DbPatch. toXml writes everything as a header
 * element, adding today's timestamp, the encoded data folder and a count of printed lines. parse
 * reads such XML back into Letterhead objects by walking the JDOM tree recursively and assigning
 * each text node by the name of its enclosing element.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.dao.HeaderDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class Letterhead {

  private String companyName;
  private String companyName2;
  private String address1;
  private String address2;
  private String address3;
  private String phone;
  private String fax;
  private String email;
  private String website;
  private String vat;
  private String reg;
  private String logo;
  private String logo2;

  /**
   * These four settings are filled by the constructor from the PRINT_LETTERHEAD,
   * LETTERHEAD_HEIGHT, PRINT_LETTERHEAD_IMAGE and LETTERHEAD_IMAGE entries.
   */
  private boolean letterhead;
  private int letterheadHeight;
  private boolean letterheadImage;
  private String letterheadImagePath;

  /**
   * Initialize company information fields and load them from the database. Database errors are ignored.
   */
  public Letterhead() {
    // Empty strings and false/0 are the defaults that remain when loading fails, because the
    // AppException below is swallowed.
    companyName = "";
    companyName2 = "";
    logo = "";
    logo2 = "";
    address1 = "";
    address2 = "";
    address3 = "";
    phone = "";
    fax = "";
    email = "";
    website = "";
    vat = "";
    reg = "";

    letterhead = false;
    letterheadHeight = 0;
    letterheadImage = false;
    letterheadImagePath = "";

    // read table data
    Connection connection = null;
    try {
      connection = DatabaseManager.getConnection();
      // load runs before the settings are read, so an AppException from it skips all four settings
      // and leaves their defaults.
      load(connection);

      // One DbPatch instance is reused for each setting, always in the same order: set the name,
      // call insertPatch with the connection, then read getPatchVersion.
      DbPatch patch = new DbPatch();

      patch.setPatchName("PRINT_LETTERHEAD");
      patch.insertPatch(connection);
      // Only a case-insensitive "true" turns printing on; any other value, including empty, turns
      // it off.
      if (patch.getPatchVersion().equalsIgnoreCase("true")) letterhead = true;
      else letterhead = false;
      patch.setPatchName("LETTERHEAD_HEIGHT");
      patch.insertPatch(connection);
      // The value is trimmed before parsing, so " 120 " gives 120. A blank value leaves the height
      // at 0.
      if (patch.getPatchVersion().trim().length() > 0) letterheadHeight = Integer.parseInt(patch.getPatchVersion().trim());
      patch.setPatchName("PRINT_LETTERHEAD_IMAGE");
      patch.insertPatch(connection);
      if (patch.getPatchVersion().equalsIgnoreCase("true")) letterheadImage = true;
      else letterheadImage = false;
      patch.setPatchName("LETTERHEAD_IMAGE");
      patch.insertPatch(connection);
      // Unlike the height, the path is stored untrimmed. An empty value keeps the empty default.
      if (patch.getPatchVersion().length() > 0) letterheadImagePath = patch.getPatchVersion();
    } catch (AppException ex) {
    } finally {
      // The connection is closed in finally whether or not loading failed, and errors from close
      // are ignored.
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException e) {
        }
      }
    }
  }

  /**
   * Copy constructor.
   *
   * @param letterhead
   *          Object to copy.
   */
  public Letterhead(final Letterhead letterhead) {
    // Every field is a String or a primitive, so copying the references gives a copy that is
    // unaffected by later setter calls on the source.
    companyName = letterhead.companyName;
    companyName2 = letterhead.companyName2;
    logo = letterhead.logo;
    logo2 = letterhead.logo2;

    address1 = letterhead.address1;
    address2 = letterhead.address2;
    address3 = letterhead.address3;
    phone = letterhead.phone;
    fax = letterhead.fax;
    email = letterhead.email;
    website = letterhead.website;
    vat = letterhead.vat;
    reg = letterhead.reg;

    this.letterhead = letterhead.letterhead;
    letterheadHeight = letterhead.letterheadHeight;
    letterheadImage = letterhead.letterheadImage;
    letterheadImagePath = letterhead.letterheadImagePath;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString() {
    return "[" + companyName + "||" + companyName2 + "||" + logo + "||" + address1 + "||" + address2 + "||" + address3 + "||" + phone + "||" + fax + "||" + email + "||" + website + "]";
  }

  protected final String toXml() {
    final StringBuffer str = new StringBuffer();

    String wmstring = "";
    boolean wm = false;
    // Only the two name lines and the three address lines are tested. Arabic in the phone, email
    // or other fields does not switch the header to right-to-left. The same flag drives both the
    // wm attribute and the header_arabic element.
    if (ChequeUtils.containsArabic(companyName) || ChequeUtils.containsArabic(companyName2) || ChequeUtils.containsArabic(address1) || ChequeUtils.containsArabic(address2)
      || ChequeUtils.containsArabic(address3)) {
      wmstring = " wm=\"rl-tb\"";
      wm = true;
    }
    str.append("<header" + wmstring + ">");

    str.append("<header_arabic>" + wm + "</header_arabic>");

    // The timestamp is taken when toXml is called, in Timestamp's text form, so two calls give
    // different output.
    str.append("<today>" + new Timestamp(System.currentTimeMillis()) + "</today>");
    // getDataPath already escapes and URL-encodes the folder, so it is appended without another
    // escapeHtml call.
    str.append("<data_path>" + getDataPath() + "</data_path>");
    str.append("<logo>" + ChequeUtils.escapeHtml(logo) + "</logo>");
    str.append("<logo2>" + ChequeUtils.escapeHtml(logo2) + "</logo2>");
    str.append("<company_name>" + ChequeUtils.escapeHtml(companyName) + "</company_name>");
    str.append("<company_name2>" + ChequeUtils.escapeHtml(companyName2) + "</company_name2>");
    str.append("<address1>" + ChequeUtils.escapeHtml(address1) + "</address1>");
    str.append("<address2>" + ChequeUtils.escapeHtml(address2) + "</address2>");
    str.append("<address3>" + ChequeUtils.escapeHtml(address3) + "</address3>");
    str.append("<phone>" + ChequeUtils.escapeHtml(phone) + "</phone>");
    str.append("<fax>" + ChequeUtils.escapeHtml(fax) + "</fax>");
    str.append("<email>" + ChequeUtils.escapeHtml(email) + "</email>");
    str.append("<website>" + ChequeUtils.escapeHtml(website) + "</website>");
    str.append("<vat>" + ChequeUtils.escapeHtml(vat) + "</vat>");
    str.append("<reg>" + ChequeUtils.escapeHtml(reg) + "</reg>");
    // Booleans are written as "true" or "false", which parseNode reads back with a
    // case-insensitive comparison.
    str.append("<letterhead>" + letterhead + "</letterhead>");
    str.append("<letterhead_height>" + letterheadHeight + "</letterhead_height>");
    str.append("<letterhead_image>" + letterheadImage + "</letterhead_image>");
    str.append("<letterhead_image_path>" + ChequeUtils.escapeHtml(letterheadImagePath) + "</letterhead_image_path>");

    // Counts the lines the header will occupy. Each non-empty name or address line counts one;
    // phone and fax share one line, as do VAT and registration. Example: company name, address1,
    // phone, fax and email set gives 1 + 1 + 1 + 1 = 4.
    int numLines = 0;

    if (companyName.length() > 0)
      numLines++;
    if (companyName2.length() > 0)
      numLines++;
    if (address1.length() > 0)
      numLines++;
    if (address2.length() > 0)
      numLines++;
    if (address3.length() > 0)
      numLines++;
    if ((phone.length() > 0) || (fax.length() > 0))
      numLines++;
    if ((vat.length() > 0) || (reg.length() > 0))
      numLines++;
    if (email.length() > 0)
      numLines++;
    if (website.length() > 0)
      numLines++;

    str.append("<num_lines>" + numLines + "</num_lines>");

    str.append("</header>");

    return str.toString();
  }

  /**
   * A blank or whitespace-only string returns an empty list without parsing. If the XML fails to
   * build, the stack trace is printed and the list is also empty. Each header element yields one
   * entry.
   */
  protected static ArrayList parse(final String str) {
    final StringReader sr = new StringReader(str);
    final ArrayList headerList = new ArrayList();
    Letterhead document = null;

    if (str.trim().length() > 0) {
      final SAXBuilder builder = new SAXBuilder();
      try {
        final Document doc = builder.build(sr);

        // new Letterhead() runs the database-loading constructor, so every parsed object starts
        // from stored values rather than empty fields.
        document = new Letterhead();
        parseNode(headerList, document, "", doc, 0);
      } catch (final JDOMException e) {
        e.printStackTrace();
      } catch (final IOException e) {
        e.printStackTrace();
      }
    }
    return headerList;
  }

  /**
   * document and parent are passed down, not shared. A Letterhead created at a header element is
   * seen only by that element's descendants, and each text node is matched against its nearest
   * enclosing element's name.
   */
  private static void parseNode(final ArrayList headerList, Letterhead document, String parent, final Object obj, final int level) {
    if (obj instanceof Element) {
      final Element node = (Element) obj;

      if (node.getName().equals("header")) {
        // Each header starts from a fresh database-loaded Letterhead. Fields whose elements are
        // missing or empty keep those loaded values, since an empty element has no Text child.
        document = new Letterhead();
      }
      parent = node.getName();

      final List children = node.getContent();
      for (final Object child : children) {
        parseNode(headerList, document, parent, child, level + 1);
      }

      // The object is added after all children are processed, so the list holds filled-in objects
      // in document order.
      if (node.getName().equalsIgnoreCase("header")) {
        headerList.add(document);
      }
    } else if (obj instanceof Document) {
      final Document node = (Document) obj;

      final List children = node.getContent();
      for (final Object child : children) {
        parseNode(headerList, document, parent, child, level + 1);
      }
    } else if (obj instanceof Text) {
      final Text node = (Text) obj;
      // Whitespace text between elements has a parent such as header, which matches no branch and
      // is ignored. For example, the text inside company_name sets companyName.
      if (parent.equals("logo")) {
        document.logo = node.getText();
      } else if (parent.equals("logo2")) {
        document.logo2 = node.getText();
      } else if (parent.equals("company_name")) {
        document.companyName = node.getText();
      } else if (parent.equals("company_name2")) {
        document.companyName2 = node.getText();
      } else if (parent.equals("address1")) {
        document.address1 = node.getText();
      } else if (parent.equals("address2")) {
        document.address2 = node.getText();
      } else if (parent.equals("address3")) {
        document.address3 = node.getText();
      } else if (parent.equals("phone")) {
        document.phone = node.getText();
      } else if (parent.equals("fax")) {
        document.fax = node.getText();
      } else if (parent.equals("email")) {
        document.email = node.getText();
      } else if (parent.equals("website")) {
        document.website = node.getText();
      } else if (parent.equals("vat")) {
        document.vat = node.getText();
      } else if (parent.equals("reg")) {
        document.reg = node.getText();
      } else if (parent.equals("letterhead")) {
        if (node.getText().equalsIgnoreCase("true")) document.letterhead = true;
        else document.letterhead = false;
      } else if (parent.equals("letterhead_height")) {
        try {
          // A non-numeric height is ignored, keeping the value the object already had.
          document.letterheadHeight = Integer.parseInt(node.getText());
        } catch (NumberFormatException nex) {
        }
      } else if (parent.equals("letterhead_image")) {
        if (node.getText().equalsIgnoreCase("true")) document.letterheadImage = true;
        else document.letterheadImage = false;
      } else if (parent.equals("letterhead_image_path")) {
        try {
          document.letterheadImagePath = node.getText();
        } catch (NumberFormatException nex) {
        }
      }
    }
  }

  /**
   * HeaderDao receives this instance and fills its fields from the connection.
   */
  public final void load(final Connection conn) throws AppException {
    final HeaderDao dao = new HeaderDao();
    dao.load(conn, this);
  }

  /**
   * Returns the first line of address.
   *
   * @return address line.
   */
  public final String getAddress1() {
    return address1;
  }

  /**
   * Sets the first line of address.
   *
   * @param address
   *          Address to be set.
   */
  public final void setAddress1(final String address) {
    address1 = address;
  }

  /**
   * Returns the second line of address.
   *
   * @return address.
   */
  public final String getAddress2() {
    return address2;
  }

  /**
   * Sets the second line of address.
   *
   * @param address
   *          address to be set.
   */
  public final void setAddress2(final String address) {
    address2 = address;
  }

  /**
   * Returns the third line of address.
   *
   * @return address.
   */
  public final String getAddress3() {
    return address3;
  }

  /**
   * Sets the third line of address.
   *
   * @param address
   *          address to be set.
   */
  public final void setAddress3(final String address) {
    address3 = address;
  }

  /**
   * Returns the company name.
   *
   * @return company name.
   */
  public final String getCompanyName() {
    return companyName;
  }

  /**
   * Sets the company name.
   *
   * @param company
   *          company name to be set.
   */
  public final void setCompanyName(final String company) {
    companyName = company;
  }

  /**
   * Returns the company email address.
   *
   * @return company email address.
   */
  public final String getEmail() {
    return email;
  }

  /**
   * Sets the company email address.
   *
   * @param email
   *          email address to be set.
   */
  public final void setEmail(final String email) {
    this.email = email;
  }

  /**
   * Returns the company fax no.
   *
   * @return company fax no.
   */
  public final String getFax() {
    return fax;
  }

  /**
   * Sets the company fax no.
   *
   * @param fax
   *          fax no to be set.
   */
  public final void setFax(final String fax) {
    this.fax = fax;
  }

  /**
   * Returns the company phone no.
   *
   * @return company phone no.
   */
  public final String getPhone() {
    return phone;
  }

  /**
   * Sets the company phone no.
   *
   * @param phone
   *          phone no to be set.
   */
  public final void setPhone(final String phone) {
    this.phone = phone;
  }

  /**
   * Returns the company website.
   *
   * @return company website.
   */
  public final String getWebsite() {
    return website;
  }

  /**
   * Sets the company website.
   *
   * @param website
   *          website to be set.
   */
  public final void setWebsite(final String website) {
    this.website = website;
  }

  /**
   * Returns the company logo.
   *
   * @return path to logo.
   */
  public final String getLogo() {
    return logo;
  }

  /**
   * Sets the company logo.
   *
   * @param logo
   *          path to logo.
   */
  public final void setLogo(final String logo) {
    this.logo = logo;
  }

  /**
   * Returns the second line of company name.
   *
   * @return companyName2
   */
  public final String getCompanyName2() {
    return companyName2;
  }

  /**
   * Sets the second line of company name.
   *
   * @param companyName2
   */
  public final void setCompanyName2(final String companyName2) {
    this.companyName2 = companyName2;
  }

  public final void setLetterhead(final boolean letterhead) {
    this.letterhead = letterhead;
  }


  public final void setLetterheadHeight(final int letterheadHeight) {
    this.letterheadHeight = letterheadHeight;
  }


  public final void setLetterheadImage(final boolean letterheadImage) {
    this.letterheadImage = letterheadImage;
  }


  public final String getLetterheadImagePath() {
    return letterheadImagePath;
  }


  public final void setLetterheadImagePath(final String letterheadImagePath) {
    this.letterheadImagePath = letterheadImagePath;
  }

  /**
   * Returns company's registration number.
   *
   * @return registration number
   */
  public final String getReg() {
    return reg;
  }

  /**
   * Sets company's registration number.
   *
   * @param reg
   */
  public final void setReg(final String reg) {
    this.reg = reg;
  }

  /**
   * Returns company's VAT number.
   *
   * @return VAT number
   */
  public final String getVat() {
    return vat;
  }

  /**
   * Sets company's VAT number.
   *
   * @param vat
   */
  public final void setVat(final String vat) {
    this.vat = vat;
  }

  public final String getLogo2() {
    return logo2;
  }

  public final void setLogo2(final String logo2) {
    this.logo2 = logo2;
  }

  /**
   * The folder text is HTML-escaped, then URL-encoded as UTF-8 with "+" turned into "%20". For
   * example, if escaping leaves it unchanged, "C:\My Data" becomes "C%3A%5CMy+Data" and then
   * "C%3A%5CMy%20Data".
   */
  public static String getDataPath() {
    String dataPath = MainLauncher.dataFolder;
    try {
      dataPath = URLEncoder.encode(ChequeUtils.escapeHtml(dataPath), "UTF-8").replace("+", "%20");
      // URL-encoding turns the escaped "&amp;" into "%26amp%3B". Putting "&amp;" back keeps the
      // ampersand escaped in the generated XML.
      dataPath = ChequeUtils.replaceAll2(dataPath, "%26amp%3B", "&amp;");
    } catch (final UnsupportedEncodingException e1) {
      // UTF-8 is a charset every Java platform must support, so this branch swaps backslashes for
      // slashes only if encoding is refused.
      dataPath = ChequeUtils.replaceAll2(ChequeUtils.escapeHtml(dataPath), "\\", "/");
    }
    return dataPath;
  }

  /**
   * Address, letterhead logo, header image and name are alternative names that forward to the main
   * accessors, so both names read and write the same fields.
   */
  public final String getAddress() {
    return getAddress1();
  }

  public final void setAddress(final String address) {
    setAddress1(address);
  }

  public final String getLetterheadLogo() {
    return getLogo2();
  }

  public final void setLetterheadLogo(final String logo2) {
    setLogo2(logo2);
  }

  public final String getHeaderImage() {
    return getLetterheadImagePath();
  }

  public final void setHeaderImage(final String letterheadImagePath) {
    setLetterheadImagePath(letterheadImagePath);
  }

  public final void setPrintLetterhead(final boolean letterhead) {
    setLetterhead(letterhead);
  }

  public final void setPrintLetterheadImage(final boolean letterheadImage) {
    setLetterheadImage(letterheadImage);
  }

  public final String getName() {
    return getCompanyName();
  }

  public final String getHeaderImagePath() {
    return getLetterheadImagePath();
  }
}
