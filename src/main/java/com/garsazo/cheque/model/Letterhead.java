/*
 * Gathers the company details and letterhead settings printed in a report page header, and moves
 * them between the database, an XML fragment and objects. The public constructor opens a
 * connection from ConnectionManager, fills the company fields through HeaderDao, then reads four
 * AppSettings keys for the letterhead flags, height and image path. toXml writes one header
 * element for report templates, adding a line count, the current time and the data path. parse
 * builds Letterhead objects from XML containing header elements, using the private constructor
 * that skips the database. parseNode walks the XML tree, carrying the current header and the name
 * of the enclosing tag.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.model.HeaderDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * Encapsulates print information for Header of a report page.
 * 
 *
 */
public final class Letterhead {

	private String companyName = "";
	private String companyName2 = "";
	private String logo = "";
	private String logo2 = "";
	private String address1 = "";
	private String address2 = "";
	private String address3 = "";
	private String phone = "";
	private String fax = "";
	private String email = "";
	private String website = "";
	private String vat = "";
	private String reg = "";
	
	/**
	 * The letterhead flag, height and image path come from AppSettings in the constructor or from
	 * matching tags in parse. Of these, only the image path has a setter.
	 */
	private boolean letterhead = false;
	private int letterheadHeight = 0;
	private boolean letterheadImage = false;
	private String letterheadImagePath = "";
	
	public String toString() {
		return "[" + companyName + "||" + companyName2 + "||" + logo + "||" + address1 + "||" + address2 + 
			"||" + address3 + "||" + phone + "||" + fax + "||" + email + "||" + website + "]";
	}
	
	/**  
	 * Convert the details of this object to an XML string.
	 * @return XML string.
	 */
	public String toXml() {
		
		StringBuffer buff = new StringBuffer();
		
		String wmOpen = "";
		// If either company name or any of the three address lines is right-to-left text, the
		// header element gets the writing-mode attribute wm="rl-tb" and header_arabic is true.
		// Phone, email and the other fields are not checked.
		boolean useArabic = false;
		if (TextUtils.isRightToLeft(companyName) || 
			TextUtils.isRightToLeft(companyName2) ||
			TextUtils.isRightToLeft(address1) ||
			TextUtils.isRightToLeft(address2) ||
			TextUtils.isRightToLeft(address3)) {
			wmOpen = " wm=\"rl-tb\"";
			useArabic = true;
		}
	
		buff.append("<header" + wmOpen + ">");
		buff.append("<header_arabic>" + useArabic + "</header_arabic>");
		
		// Timestamp.toString gives the current time as yyyy-mm-dd hh:mm:ss.fffffffff, which needs
		// no escaping.
		buff.append("<today>" + new Timestamp(System.currentTimeMillis()) + "</today>");
		buff.append("<data_path>" + encodedDataPath() + "</data_path>");
		buff.append("<logo>" + TextUtils.escapeXml(logo) + "</logo>");
		buff.append("<logo2>" + TextUtils.escapeXml(logo2) + "</logo2>");
		buff.append("<company_name>" + TextUtils.escapeXml(companyName) + "</company_name>");
		buff.append("<company_name2>" + TextUtils.escapeXml(companyName2) + "</company_name2>");
		buff.append("<address1>" + TextUtils.escapeXml(address1) + "</address1>");
		buff.append("<address2>" + TextUtils.escapeXml(address2) + "</address2>");
		buff.append("<address3>" + TextUtils.escapeXml(address3) + "</address3>");
		buff.append("<phone>" + TextUtils.escapeXml(phone) + "</phone>");
		buff.append("<fax>" + TextUtils.escapeXml(fax) + "</fax>");
		buff.append("<email>" + TextUtils.escapeXml(email) + "</email>");
		buff.append("<website>" + TextUtils.escapeXml(website) + "</website>");
		buff.append("<vat>" + TextUtils.escapeXml(vat) + "</vat>");
		buff.append("<reg>" + TextUtils.escapeXml(reg) + "</reg>");
		
		buff.append("<letterhead>" + letterhead + "</letterhead>");
		buff.append("<letterhead_height>" + letterheadHeight + "</letterhead_height>");
		buff.append("<letterhead_image>" + letterheadImage + "</letterhead_image>");
		buff.append("<letterhead_image_path>" + TextUtils.escapeXml(letterheadImagePath) + "</letterhead_image_path>");
		
		// Counts the printed text lines, with phone and fax sharing one line and VAT and
		// registration sharing another, so the result ranges from 0 to 9. For example, a company
		// name, address1, phone and fax, and email give 1 + 1 + 1 + 1 = 4.
		int numLines = 0;
		if (companyName.length() > 0) {
			++numLines;
		}
		if (companyName2.length() > 0) {
			++numLines;
		}
		if (address1.length() > 0) {
			++numLines;
		}
		if (address2.length() > 0) {
			++numLines;
		}
		if (address3.length() > 0) {
			++numLines;
		}
		if (phone.length() > 0 || fax.length() > 0) {
			++numLines;
		}
		if (vat.length() > 0 || reg.length() > 0) {
			++numLines;
		}
		if (email.length() > 0) {
			++numLines;
		}
		if (website.length() > 0) {
			++numLines;
		}
		
		buff.append("<num_lines>" + numLines + "</num_lines>");
		buff.append("</header>");
		
		return buff.toString();
	}
	
	/**
	 * Passes this object and the connection to HeaderDao.loadHeader. The constructor calls it
	 * before reading the letterhead settings.
	 */
	public void save(Connection conn) throws InputException {

		HeaderDao dao = new HeaderDao();
		dao.loadHeader(conn, this);
	}
	
	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		if (address1 == null) {
			address1 = "";
		}
		this.address1 = address1;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String address2) {
		if (address2 == null) {
			address2 = "";
		}
		this.address2 = address2;
	}
	public String getAddress3() {
		return address3;
	}
	public void setAddress3(String address3) {
		if (address3 == null) {
			address3 = "";
		}
		this.address3 = address3;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		if (companyName == null) {
			companyName = "";
		}
		this.companyName = companyName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		if (email == null) {
			email = "";
		}
		this.email = email;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		if (fax == null) {
			fax = "";
		}
		this.fax = fax;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		if (phone == null) {
			phone = "";
		}
		this.phone = phone;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		if (website == null) {
			website = "";
		}
		this.website = website;
	}

	/**
	 * @return Returns the logo.
	 */
	public String getLogo() {
		return logo;
	}
	
	/**
	 * @param logo The logo to set.
	 */
	public void setLogo(String logo) {
		if (logo == null) {
			logo = "";
		}
		this.logo = logo;
	}

	public String getCompanyName2() {
		return companyName2;
	}

	public void setCompanyName2(String companyName2) {
		if (companyName2 == null) {
			companyName2 = "";
		}
		this.companyName2 = companyName2;
	}
	
	/**
	 * Builds a populated header from the database. Each call opens and closes its own connection.
	 */
	public Letterhead() {
		this(true);
	}
	
	/**
	 * With false, every field keeps its empty default, which lets parse read XML without touching
	 * the database.
	 */
	private Letterhead(boolean fetchFromSettings) {
		if (fetchFromSettings) {
			Connection conn = null;
			try {
				conn = ConnectionManager.getConnection();
				save(conn);
				
				// Check the status of letterhead.
				// Should the page be printed normally or on a letterhead?
				AppSettings appSettings = new AppSettings();
				appSettings.setKey("PRINT_LETTERHEAD");
				appSettings.load(conn);
				String printLetterhead = appSettings.getValue();
				// Any value other than true, ignoring case, leaves the flag false. The same rule
				// applies to PRINT_LETTERHEAD_IMAGE below.
				if (printLetterhead.equalsIgnoreCase("true")) {
					letterhead = true;
				}
				else {
					letterhead = false;
				}
				
				// Get the height of the letterhead.
				appSettings.setKey("LETTERHEAD_HEIGHT");
				appSettings.load(conn);
				String letterheadHeightText = appSettings.getValue();
				// An empty setting keeps the height at 0. A non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which the catch below does not
				// handle, so the exception leaves the constructor after the finally block closes
				// the connection.
				if (letterheadHeightText.length() > 0) {
					letterheadHeight = Integer.parseInt(letterheadHeightText);
				}
				
				// Get the Print Image status
				String printImage = "";
				appSettings.setKey("PRINT_LETTERHEAD_IMAGE");
				appSettings.load(conn);
				printImage = appSettings.getValue();
				
				if (printImage.equalsIgnoreCase("true")) {
					letterheadImage = true;
				}
				else {
					letterheadImage = false;
				}
				
				String imagePath = "";
				appSettings.setKey("LETTERHEAD_IMAGE");
				appSettings.load(conn);
				imagePath = appSettings.getValue();
				// An empty LETTERHEAD_IMAGE leaves the path as an empty string.
				if (imagePath.length() > 0) {
					letterheadImagePath = imagePath;
				}
				// If an InputException is thrown, the fields keep whatever was set
				// before the failure.
			} catch (InputException e) {
			} finally {
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Parse through an XML string to get Letterhead details.
	 * @param xmlString XML string.
	 */
	public static ArrayList parse(String xmlString) {
		
		StringReader configFile = new StringReader(xmlString);
		SAXBuilder builder = null;
		Document doc = null;
		ArrayList headers = new ArrayList();
		
		// A blank string returns an empty list without parsing. A null string throws
		// NullPointerException earlier, when the StringReader is created.
		if (xmlString.trim().length() > 0) {
			builder = new SAXBuilder();
			// Do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			try {
				// If building fails, the exception is printed and the list stays empty, because
				// parseNode runs only after a successful build.
				doc = builder.build(configFile);
				// The blank starting object only receives text that sits outside any header
				// element, and it is never added to the result.
				parseNode(headers, new Letterhead(false), "", doc, 0);
				
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return headers;
	}
	
	/**
	 * Private method used to recursively add on details found in the XML file
	 * into a particular Letterhead object.
	 * @param headers List of Letterhead objects
	 * @param header Specific Letterhead object
	 * @param tagName Name of an XML tag, e.g. logo, phone, etc...
	 */
	private static void parseNode(ArrayList headers, Letterhead header, String tagName, Object node, int level) {
		
		// Only Element, Document and Text nodes are handled; comments and other content are
		// skipped.
		if (node instanceof Element) {
			Element nodeElem = (Element) node;
			
			// A header element starts a fresh object that only its own descendants see, while
			// later siblings still get the object passed in. The object is added to the list after
			// all its children are read, so nested tags fill it first.
			if (nodeElem.getName().equals("header")) {
				header = new Letterhead(false);
			}
			// The element's own name becomes the tag name for its children, so each text node is
			// matched against the element that directly contains it.
			String nodeName = nodeElem.getName();
			Iterator it = nodeElem.getContent().iterator();
			while (it.hasNext()) {
				parseNode(headers, header, nodeName, it.next(), level + 1);
			}
			if (nodeElem.getName().equalsIgnoreCase("header")) {
				headers.add(header);
			}
		}
		else if (node instanceof Document) {
			Document nodeElem = (Document) node;
			Iterator it = nodeElem.getContent().iterator();
			while (it.hasNext()) {
				parseNode(headers, header, tagName, it.next(), level + 1);
			}
		}
		else if (node instanceof Text) {
			
			// Each text node replaces the field for its enclosing tag, so if a tag holds several
			// text nodes, the last one wins. Whitespace between tags inside header has the tag
			// name header and matches nothing. Tags written by toXml that have no branch here,
			// such as today, data_path, header_arabic and num_lines, are ignored.
			Text nodeElem = (Text) node;
			if (tagName.equals("logo")) {
				header.setLogo(nodeElem.getText());
			}
			else if (tagName.equals("logo2")) {
				header.setLogo2(nodeElem.getText());
			}
			else if (tagName.equals("company_name")) {
				header.setCompanyName(nodeElem.getText());
			}
			else if (tagName.equals("company_name2")) {
				header.setCompanyName2(nodeElem.getText());
			}
			else if (tagName.equals("address1")) {
				header.setAddress1(nodeElem.getText());
			}
			else if (tagName.equals("address2")) {
				header.setAddress2(nodeElem.getText());
			}
			else if (tagName.equals("address3")) {
				header.setAddress3(nodeElem.getText());
			}
			else if (tagName.equals("phone")) {
				header.setPhone(nodeElem.getText());
			}
			else if (tagName.equals("fax")) {
				header.setFax(nodeElem.getText());
			}
			else if (tagName.equals("email")) {
				header.setEmail(nodeElem.getText());
			}
			else if (tagName.equals("website")) {
				header.setWebsite(nodeElem.getText());
			}
			else if (tagName.equals("vat")) {
				header.setVat(nodeElem.getText());
			}
			else if (tagName.equals("reg")) {
				header.setReg(nodeElem.getText());
			}
			
			// Get the Letterhead status.
			else if (tagName.equals("letterhead")) {
				if (nodeElem.getText().equalsIgnoreCase("true")) {
					header.letterhead = true;
				}
				else {
					header.letterhead = false;
				}
			}
			
			else if (tagName.equals("letterhead_height")) {
				// A non-numeric height is ignored, and the previous value (0 for a new header)
				// stays.
				try {
					header.letterheadHeight = Integer.parseInt(nodeElem.getText());
				}
				catch (NumberFormatException e) {
				}
			}
			
			else if (tagName.equals("letterhead_image")) {
				if (nodeElem.getText().equalsIgnoreCase("true")) {
					header.letterheadImage = true;
				} 
				else {
					header.letterheadImage = false;
				}
			}
			else if (tagName.equals("letterhead_image_path")) {
				try {
					header.setLetterheadImagePath(nodeElem.getText());
				}
				catch (NumberFormatException e) {
				}
			}
		}
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		if (reg == null) {
			reg = "";
		}
		this.reg = reg;
	}

	public String getVat() {
		return vat;
	}

	public void setVat(String vat) {
		if (vat == null) {
			vat = "";
		}
		this.vat = vat;
	}

	public String getLogo2() {
		return logo2;
	}

	public void setLogo2(String logo2) {
		if (logo2 == null) {
			logo2 = "";
		}
		this.logo2 = logo2;
	}
	
	public String getLetterheadImagePath() {
		return letterheadImagePath;
	}

	/** The stored file names of the left logo, the right logo and the header image. */
	public String getLogoFile() {
		return logo;
	}

	public String getSecondLogoFile() {
		return logo2;
	}

	public String getHeaderImageFile() {
		return letterheadImagePath;
	}

	public void setLetterheadImagePath(String letterheadImagePath) {
		if (letterheadImagePath == null) {
			letterheadImagePath = "";
		}
		this.letterheadImagePath = letterheadImagePath;
	}
	
	/**
	 * The path is XML-escaped first and then URL-encoded. The encoded "&amp;" ("%26amp%3B") is
	 * restored so ampersands stay valid XML. Spaces become "%20" rather than URLEncoder's '+'.
	 */
	/** Same as encodedDataPath (the name PaymentVoucher calls). */
	public static String getDataPath() {
		return encodedDataPath();
	}

	public static String encodedDataPath() {
		String encodedDataPath = "";
		try {
			encodedDataPath = MainLauncher.dataFolder;
			encodedDataPath = TextUtils.escapeXml(encodedDataPath);
            // For a data folder of C:\My Data, assuming escaping leaves it unchanged, encoding
            // gives C%3A%5CMy+Data, and the next line turns it into C%3A%5CMy%20Data.
            encodedDataPath = URLEncoder.encode(encodedDataPath, "UTF-8");
            encodedDataPath = encodedDataPath.replace("+", "%20");
            encodedDataPath = TextUtils.replace(encodedDataPath, "%26amp%3B", "&amp;");
		} catch (UnsupportedEncodingException e) {
			// In this branch no URL encoding takes place; the escaped path only has its
			// backslashes turned into forward slashes.
			encodedDataPath = MainLauncher.dataFolder;
			encodedDataPath = TextUtils.escapeXml(encodedDataPath);
			encodedDataPath = TextUtils.replace(encodedDataPath, "\\", "/");
		}
		
		return encodedDataPath;
	}

}
