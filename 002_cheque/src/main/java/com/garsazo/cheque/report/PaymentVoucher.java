package com.garsazo.cheque.report;

import com.garsazo.cheque.app.AppSettings;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.NotesFormatter;
import com.garsazo.cheque.io.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Data class encapsulating all data for a payment voucher.
 * Contains methods to convert itself into an XML string, and
 * from an XML string.
 */
public final class PaymentVoucher {
  
	private Header header;
	private Customer customer;
	private String pavNumber;
	private double amount;
	private String amountStr;
	private Timestamp date;
	private Timestamp voucherDate;
	private ArrayList lineItems;
	private String subUnit;
	private String number;
	private String bank;
	private String notes;
	private boolean showNotes;
	private String fontSize;
	private String font;
	private String labelArabic;
	private String textArabic;
	private boolean showSignbox1;
	private boolean showSignbox2;
	private boolean showSignbox3;
	private boolean showSignbox4;
	private String customerBox;
	private String stamp;
  
	private static XMLOutputter outputter;

	/**
	* Create new PaymentVoucher Class.
	*/
	public PaymentVoucher() {
		// The bank defaults to an empty string.
		this("");
	}
	
	/**
	* Create new PaymentVoucher Class.
	*
	* @param bank bank info printed on each pav
	*/
	public PaymentVoucher(String bank) {
		header = new Header();
		
		customer = new Customer();
		customerBox = "";
		date = new Timestamp(Calendar.getInstance().getTimeInMillis());
		voucherDate = new Timestamp(Calendar.getInstance().getTimeInMillis());
		// "0.00" is the sub unit used until it is set or parsed.
		subUnit = "0.00";
		pavNumber = "";
		number = "";
		this.bank = bank;
		amount = 0;
		amountStr = "";
		notes = "";
		lineItems = new ArrayList();
    
		String docFontSize = "MEDIUM";
		String docFont = "Helvetica";
		showNotes = true;
		showSignbox1 = false;
		showSignbox2 = false;
		showSignbox3 = false;
		showSignbox4 = false;
		stamp = "";
		// Any database failure is swallowed, so the defaults above remain. Notes visibility
		// changes only on exactly "TRUE" or "FALSE", and the sign boxes can only be switched on
		// here.
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
	  	
			AppPaths paths = new AppPaths();
			paths.setKey("DOC_FONT_SIZE");
			paths.load(conn);
			if (paths.getValue().length() != 0) {
				docFontSize = paths.getValue();
			}
			paths.setKey("DOC_FONT");
			paths.load(conn);
			if (paths.getValue().length() != 0) {
				docFont = paths.getValue();
			}
      
			paths.setKey("OPTBOX_NOTES");
			paths.load(conn);
			if (paths.getValue().equals("TRUE")) {
				showNotes = true;
			} else if (paths.getValue().equals("FALSE")) {
				showNotes = false;
			}

			paths.setKey("OPTBOX_TL");
			paths.load(conn);
			if (paths.getValue().equals("TRUE")) {
				showSignbox1 = true;
			}

			paths.setKey("OPTBOX_TR");
			paths.load(conn);
			if (paths.getValue().equals("TRUE")) {
				showSignbox2 = true;
			}

			paths.setKey("OPTBOX_BL");
			paths.load(conn);
			if (paths.getValue().equals("TRUE")) {
				showSignbox3 = true;
			}

			paths.setKey("OPTBOX_BR");
			paths.load(conn);
			if (paths.getValue().equals("TRUE")) {
				showSignbox4 = true;
			}
	  		
		} catch (ChequeException ce) {
		} catch (SQLException se) {  
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException se) {
				}
			}
		}
    
		// These are assigned after the try block, so the defaults apply even when loading fails.
		fontSize = docFontSize;
		font = docFont;
	}
	  
	  
	/**
	 * Load the pav settings from the database and build the xml string for this voucher.
	 *
	 * @param chqCount not used
	 * @param chqSkip not used
	 * @return xml string representation of the voucher
	 */ 
	public final String generateXml(int chqCount, int chqSkip) {
		ArrayList letters = new ArrayList();
		ReportHeader reportHdr = new ReportHeader();
		ChequeRecord chequeRecord = new ChequeRecord();
		Connection conn = null;
		try {
			// On failure, whatever loaded before the error is used, and buildXml still runs with
			// the remaining defaults.
			conn = ConnectionFactory.getConnection();
			letters = Letter.loadAll(conn, "pav");
			reportHdr.setType("pav");
			reportHdr.load(conn);
			chequeRecord = AppPaths.loadAll(conn);
		} catch (SQLException se) {
		} catch (ChequeException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException se) {
				}
			}
		}
		
		return buildXml(letters, reportHdr, chequeRecord);
	}
  
	/**
	 * Build the xml string for this voucher.
	 *
	 * @param letters entries loaded for the pav document
	 * @param reportHdr report header of the report
	 * @param chequeRecord settings record
	 * @return xml string representation of the voucher
	 */
	public final String buildXml(ArrayList letters, ReportHeader reportHdr, ChequeRecord chequeRecord) {
		StringBuffer buf = new StringBuffer();
		buf.append("<payment_voucher>");

		// pv dimensions 
		int width, height;
		// Width and height are written only when both are set. A non-numeric value throws
		// NumberFormatException out of this method uncaught, and the same applies to
		// ADDRESS_MARGIN.
		if (chequeRecord.get("PAYMENT_VOUCHER_PAPER_WIDTH").length() > 0
				&& chequeRecord.get("PAYMENT_VOUCHER_PAPER_HEIGHT").length() > 0) {
			width = Integer.parseInt(chequeRecord.get("PAYMENT_VOUCHER_PAPER_WIDTH"));
			height = Integer.parseInt(chequeRecord.get("PAYMENT_VOUCHER_PAPER_HEIGHT"));
			buf.append("<pv_width>" + width + "</pv_width>");
			buf.append("<pv_height>" + height + "</pv_height>");
		}
		
		buf.append("<data_path>" + Header.getDataPath() + "</data_path>");
		
		String headerXml = "";
		String footerL = "";
		String footerC = "";
		String footerR = "";
		String address1 = "";
		String address2 = "";
		String address3 = "";
		String tel = "";
		String fax = "";
		String email = "";
		String website = "";
		int addressMargin = 0;
		String dateFormat = "Y-M-D";
		String dateSeparator = "/";
		String fontSizeChequeRecord = "";
		boolean footerUseImage = false;
		String footerImageFilename = "";
		headerXml = reportHdr.toXml();
		buf.append(headerXml);

		if (chequeRecord.get("ADDRESS_MARGIN").length() > 0) {
			addressMargin = Integer.parseInt(chequeRecord.get("ADDRESS_MARGIN"));
		}
		
		if (chequeRecord.get("DATE_FORMAT").length() > 0) {
			dateFormat = chequeRecord.get("DATE_FORMAT");
		}
		
		if (chequeRecord.get("DATE_SEPARATOR").length() > 0) {
			dateSeparator = chequeRecord.get("DATE_SEPARATOR");
		}
		
		if (chequeRecord.get("FOOTER_L").length() > 0) {
			footerL = chequeRecord.get("FOOTER_L");
		}

		if (chequeRecord.get("FOOTER_C").length() > 0) {
			footerC = chequeRecord.get("FOOTER_C");
		}
		
		if (chequeRecord.get("FOOTER_R").length() > 0) {
			footerR = chequeRecord.get("FOOTER_R");
		}

		if (chequeRecord.get("ADDRESS1").length() > 0) {
			address1 = chequeRecord.get("ADDRESS1");
		}
		
		if (chequeRecord.get("ADDRESS2").length() > 0) {
			address2 = chequeRecord.get("ADDRESS2");
		}
		
		if (chequeRecord.get("ADDRESS3").length() > 0) {
			address3 = chequeRecord.get("ADDRESS3");
		}
		
		if (chequeRecord.get("TEL").length() > 0) {
			tel = chequeRecord.get("TEL");
		}
		
		if (chequeRecord.get("FAX").length() > 0) {
			fax = chequeRecord.get("FAX");
		}
		
		if (chequeRecord.get("EMAIL").length() > 0) {
			email = chequeRecord.get("EMAIL");
		}
		
		if (chequeRecord.get("WEBSITE").length() > 0) {
			website = chequeRecord.get("WEBSITE");
		}
		
		if (chequeRecord.get("DOC_FONT_SIZE").length() > 0) {
			fontSizeChequeRecord = chequeRecord.get("DOC_FONT_SIZE");
			// This overwrites the object's own font size (and the font below), so values from the
			// settings record win over those read in the constructor and stay on the object after
			// this call.
			fontSize = fontSizeChequeRecord;
		}
		
		if (chequeRecord.get("DOC_FONT").length() > 0) {
			font = chequeRecord.get("DOC_FONT");
		}
		
		if (chequeRecord.get("USE_FOOTER_IMAGE").length() > 0 
				&& chequeRecord.get("USE_FOOTER_IMAGE").equalsIgnoreCase("true")) {			
			footerUseImage = true;
		}

		if (chequeRecord.get("FOOTER_IMAGE_FILENAME").length() > 0) {
			footerImageFilename = chequeRecord.get("FOOTER_IMAGE_FILENAME");
		}
	  	
		// This is reset on every call, so a previous value never carries over.
		labelArabic = "false";
		if (chequeRecord.get("LABEL_ARABIC").length() > 0) {
			labelArabic = chequeRecord.get("LABEL_ARABIC");
		}
		if (AppSettings.rendererTheme.startsWith("Arabic_")) {
			textArabic = "true";
		} else {
			textArabic = "false";
		}
	
	  	buf.append(Letter.listToXml(letters));	  	
	  	
	  	// The header is always rebuilt for the current payee, replacing any header that was set or
	  	// parsed.
	  	header = new Header(AppSettings.currentPayee);
	  	buf.append(header.toXml());
	  	
	  	buf.append(customer.toXml());
			buf.append("<customer_box>" + StringUtils.escapeXml(customerBox) + "</customer_box>");
			buf.append("<label_arabic>" + labelArabic + "</label_arabic>");
			buf.append("<text_arabic>" + textArabic + "</text_arabic>");
			buf.append("<number_item_line>" + countItemLines() + "</number_item_line>");
			buf.append(ItemEntry.listToXml(lineItems));
			buf.append("<font_size>" + fontSize + "</font_size>");
			buf.append("<font>" + font + "</font>");
	  		buf.append("<voucher_date>" + voucherDate + "</voucher_date>");
	  		buf.append("<date>" + date + "</date>");
			buf.append("<address_margin>" + addressMargin + "</address_margin>");
			buf.append("<date_format>" + dateFormat + "</date_format>");
			buf.append("<date_separator>" + dateSeparator + "</date_separator>");
	  		buf.append("<number>" + StringUtils.escapeXml(number) + "</number>");
	  		
	  		// once set, the right-to-left attribute stays on for all following elements
	  		String rtlLayout = "";
	  		if (StringUtils.isRightToLeft(bank)) {
	  			rtlLayout = " wm=\"rl-tb\"";
	  		}
	  		buf.append("<bank" + rtlLayout + ">" + StringUtils.escapeXml(bank) + "</bank>");
	  		buf.append("<pav_number>" + StringUtils.escapeXml(pavNumber) + "</pav_number>");
	  		buf.append("<amount>" + amount + "</amount>");
	  		
	  		if (StringUtils.isRightToLeft(amountStr)) {
	  			rtlLayout = " wm=\"rl-tb\"";
	  		}
	  		buf.append("<amount_str" + rtlLayout + ">" + StringUtils.escapeXml(amountStr) + "</amount_str>");
	  		
	  		if (StringUtils.isRightToLeft(notes)) {
	  			rtlLayout = " wm=\"rl-tb\"";
	  		}
	  		if (NotesFormatter.isFormatted(notes)) {
	    		buf.append("<notes" + rtlLayout + ">" + NotesFormatter.format(notes) + "</notes>");
	  		} else {
	  			buf.append("<notes" + rtlLayout + ">" + StringUtils.escapeXml(notes) + "</notes>");
	  		}

	  		buf.append("<show_notes>" + showNotes + "</show_notes>");
	  		buf.append("<show_signbox1>" + showSignbox1 + "</show_signbox1>");
	  		buf.append("<show_signbox2>" + showSignbox2 + "</show_signbox2>");
	  		buf.append("<show_signbox3>" + showSignbox3 + "</show_signbox3>");
	  		buf.append("<show_signbox4>" + showSignbox4 + "</show_signbox4>");
	  		buf.append("<sub_unit>" + subUnit + "</sub_unit>");
	  		
	  		if (StringUtils.isRightToLeft(footerL)) {
	  			rtlLayout = " wm=\"rl-tb\"";
	  		}
	  		buf.append("<footer_l" + rtlLayout + ">" + StringUtils.escapeXml(footerL) + "</footer_l>");
	  		
	  		if (StringUtils.isRightToLeft(footerC)) {
	  			rtlLayout = " wm=\"rl-tb\"";
	  		}
	  		buf.append("<footer_c" + rtlLayout + ">" + StringUtils.escapeXml(footerC) + "</footer_c>");
	  		
	  		if (StringUtils.isRightToLeft(footerR)) {
	  			rtlLayout = " wm=\"rl-tb\"";
	  		}
	  		buf.append("<footer_r" + rtlLayout + ">" + StringUtils.escapeXml(footerR) + "</footer_r>");

				int footerLeftWidth, footerCenterWidth, footerRightWidth;
				// The placeholders "{$page}" and "{$date}" and a blank center all get the fixed 80
				// / 30 / 80 split, which also sums to 190.
				if (footerC.equals("{$page}") || footerC.equals("{$date}") || footerC.trim().equals("")) {
					// fixed values
					footerLeftWidth = 80;
					footerCenterWidth = 30;
					footerRightWidth = 80;
				} else {
					// center width grows with the text length, capped at 130
					footerCenterWidth = footerC.length() * 3;
					if (footerCenterWidth > 130) {
						footerCenterWidth = 130;
					}
					// Side columns share what the center leaves of 190. For example, a
					// 20-character center text gives a center of 60 and sides of (190 - 60) / 2 =
					// 65 each; 44 or more characters hit the cap of 130, which leaves 30 per side.
					footerLeftWidth = (190 - footerCenterWidth) / 2;
					footerRightWidth = (190 - footerCenterWidth) / 2;
				}
				buf.append("<footer_width_l>" + footerLeftWidth + "</footer_width_l>");
				buf.append("<footer_width_c>" + footerCenterWidth + "</footer_width_c>");
				buf.append("<footer_width_r>" + footerRightWidth + "</footer_width_r>");

	  		if (StringUtils.isRightToLeft(address1) || StringUtils.isRightToLeft(address2) || StringUtils.isRightToLeft(address3)) {
	  			rtlLayout = " wm=\"rl-tb\"";
	  		}
	  		buf.append("<footer_address1" + rtlLayout + ">" + StringUtils.escapeXml(address1) + "</footer_address1>");
	  		buf.append("<footer_address2>" + StringUtils.escapeXml(address2) + "</footer_address2>");
	  		buf.append("<footer_address3>" + StringUtils.escapeXml(address3) + "</footer_address3>");
	  		buf.append("<footer_tel>" + StringUtils.escapeXml(tel) + "</footer_tel>");
	  		buf.append("<footer_fax>" + StringUtils.escapeXml(fax) + "</footer_fax>");
	  		buf.append("<footer_email>" + StringUtils.escapeXml(email) + "</footer_email>");
	  		buf.append("<footer_website>" + StringUtils.escapeXml(website) + "</footer_website>");
				buf.append("<footer_use_image>" + footerUseImage + "</footer_use_image>");
				buf.append("<footer_image>" + footerImageFilename + "</footer_image>");
	  		String footerText = footerL + footerC + footerR + address1 + address2 + address3 + tel + fax + email + website;
	  		// The element is written only when every footer text is blank and no image is used.
	  		// Otherwise it is left out entirely rather than written as false.
	  		if (footerText.trim().length() == 0 && !footerUseImage) {
	  			buf.append("<footer_empty>true</footer_empty>");
	  		}
			
			buf.append("<stamp>" + StringUtils.escapeXml(stamp) + "</stamp>");
	  	
	  	buf.append("</payment_voucher>");
	  	
	  	return buf.toString();
	}
	  
	/**
	* Parse the specified string into an array of payment voucher.
	*
	* @param xml data source
	* @return list of payment vouchers, or null if parsing failed
	*/
	public static ArrayList parseVouchers(String xml) {
		// This replaces the shared static outputter on every call. populateFromNode relies on it.
		outputter = new XMLOutputter();
		ArrayList payVouchers = new ArrayList();
		
		// escape stray ampersands while keeping the known entities
		if (xml.indexOf("&") >= 0) {
			// Protect the five predefined entities with placeholders first, so that only bare
			// ampersands are escaped afterwards; otherwise "&amp;" would become "&amp;amp;".
			// Numeric references such as "&#65;" are not protected and end up escaped as text.
			xml = StringUtils.replace(xml, "&amp;", ":_:_:");
			xml = StringUtils.replace(xml, "&lt;", ":_%_:");
			xml = StringUtils.replace(xml, "&gt;", ":_$_:");
			xml = StringUtils.replace(xml, "&apos;", ":_*_:");
			xml = StringUtils.replace(xml, "&quot;", ":_#_:");
			// This must run after all five placeholders are in place; every "&" still left is a
			// stray one, so the next line turns each of them into "&amp;".
			xml = StringUtils.replace(xml, "&", ":_!_:");
			xml = StringUtils.replace(xml, ":_!_:", "&amp;");
			xml = StringUtils.replace(xml, ":_:_:", "&amp;");
			xml = StringUtils.replace(xml, ":_%_:", "&lt;");
			xml = StringUtils.replace(xml, ":_$_:", "&gt;");
			xml = StringUtils.replace(xml, ":_*_:", "&apos;");
			xml = StringUtils.replace(xml, ":_#_:", "&quot;");
		}
						
		// Blank input returns an empty list. Only a read or parse error returns null.
		if (xml.trim().length() > 0) {
			try {
				StringReader reader = new StringReader(xml);
				SAXBuilder builder = new SAXBuilder();
				// External general and parameter entities are not resolved while building the
				// document.
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document doc = builder.build(reader);
				// Each PaymentVoucher built while parsing reads its settings from the database in
				// the constructor. Fields absent from the XML, such as font and font size, keep
				// those database values.
				populateFromNode(payVouchers, new PaymentVoucher(), "", doc, 0, xml);
			} catch (IOException e) {
				e.printStackTrace();
				payVouchers = null;
			} catch (JDOMException e) {
				e.printStackTrace();
				payVouchers = null;
			}
		}
		return payVouchers;
	}
	
	/**
	* Help method for recursive parsing a xml payment voucher from a payment voucher node
	* directly below the root node.
	*
	* @param payVouchers array of payment vouchers
	* @param payVoucher payment voucher being filled
	* @param parentGroup name of parent group
	* @param node data source
	* @param level parsing level
	* @param xml xml string source
	*/
	private static void populateFromNode(ArrayList payVouchers, PaymentVoucher payVoucher, String parentGroup, Object node, int level, String xml) {
		if (node instanceof Element) {
			Element element = (Element) node;
			// Each payment_voucher element starts a new voucher, which is filled by the recursion
			// below and added once its children are done. Text outside such an element goes into
			// the throwaway voucher passed in from parseVouchers.
			if (element.getName().equals("payment_voucher")) {
				payVoucher = new PaymentVoucher();
			}
			
			String elementName = element.getName();
			
			if (elementName.equals("header")) {
				// The shared outputter is set in parseVouchers, so this method must only run after
				// that call. A header or customer is replaced only when exactly one is parsed;
				// otherwise the constructor default stays.
				ArrayList headers = Header.parseHeaders(outputter.outputString(element));
				if (headers.size() == 1) {
					payVoucher.header = (Header) headers.get(0);
				}
			} else if (elementName.equals("customer")) {
				ArrayList customers = Customer.parseCustomers(outputter.outputString(element));
				if (customers.size() == 1) {
					payVoucher.customer = (Customer) customers.get(0);
				}
			} else if (elementName.equals("line_item_list")) {
				payVoucher.lineItems = ItemEntry.parseItems(outputter.outputString(element));
			} else if (elementName.equals("notes")) {
				try {
					XMLOutputter out = new XMLOutputter();
					out.setFormat(Format.getRawFormat());
					StringWriter strWriter = new StringWriter();
					// Raw format keeps whitespace, and serialising the content rather than the
					// text keeps any markup inside formatted notes. The IOException fallback keeps
					// the text only.
					out.output(element.getContent(), strWriter);
					StringBuffer sb = strWriter.getBuffer();
					payVoucher.notes = StringUtils.unescapeXml(sb.toString());
				} catch (IOException e) {
					payVoucher.notes = element.getText();
					e.printStackTrace();
				}
			} else {
				// Header, customer, item list and notes are handled whole above and are not
				// recursed into. Every other element is walked, and its name becomes the
				// parentGroup of its text.
				List children = element.getContent();
				for (Object o : children) {
					populateFromNode(payVouchers, payVoucher, elementName, o, level + 1, xml);
				}
			}
			
			 if (element.getName().equalsIgnoreCase("payment_voucher")) {
				payVouchers.add(payVoucher);
			}
			} else if (node instanceof Document) {
				Document doc = (Document) node;
				List children = doc.getContent();
				for (Object o : children) {
					populateFromNode(payVouchers, payVoucher, parentGroup, o, level + 1, xml);
				}
			} else if (node instanceof Text) {
				Text text = (Text) node;
				
				// Text is mapped by the name of its enclosing element, and text under any other
				// name is ignored. An unparseable date or amount is only logged, so the value set
				// by the constructor (current time, or 0) stays.
				if (parentGroup.equals("date")) {
					try {
						payVoucher.date = Timestamp.valueOf(text.getText());
					} catch (IllegalArgumentException iae) {
						iae.printStackTrace();
					}
				} else if (parentGroup.equals("voucher_date")) {
					try {
						payVoucher.voucherDate = Timestamp.valueOf(text.getText());
					} catch (IllegalArgumentException iae) {
						iae.printStackTrace();
					}
				} else if (parentGroup.equals("number")) {
					payVoucher.number = text.getText();
				} else if (parentGroup.equals("customer_box")) {
					payVoucher.customerBox = text.getText();
				} else if (parentGroup.equals("pav_number")) {
					payVoucher.pavNumber = text.getText();
				} else if (parentGroup.equals("amount")) {
					try {
						payVoucher.amount = Double.parseDouble(text.getText());
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					}
				} else if (parentGroup.equals("amount_str")) {
					payVoucher.amountStr = text.getText();
				} else if (parentGroup.equals("bank")) {
					payVoucher.bank = text.getText();
				} else if (parentGroup.equals("sub_unit")) {
					payVoucher.subUnit = text.getText();
				} else if (parentGroup.equals("show_notes")) {
					// Boolean.valueOf gives true only for "true" in any case; any other text gives
					// false.
					payVoucher.showNotes = Boolean.valueOf(text.getText());
				} else if (parentGroup.equals("show_signbox1")) {
					payVoucher.showSignbox1 = Boolean.valueOf(text.getText());
				} else if (parentGroup.equals("show_signbox2")) {
					payVoucher.showSignbox2 = Boolean.valueOf(text.getText());
				} else if (parentGroup.equals("show_signbox3")) {
					payVoucher.showSignbox3 = Boolean.valueOf(text.getText());
				} else if (parentGroup.equals("show_signbox4")) {
					payVoucher.showSignbox4 = Boolean.valueOf(text.getText());
				} else if (parentGroup.equals("stamp")) {
					payVoucher.stamp = text.getText();
				}
			}
	}
		
	/**
	 * Return amount for this voucher.
	 *
	 * @return amount for this voucher
	 */
	public final double getAmount() {
		return amount;
	}
  
	/**
	 * Set amount for this voucher.
	 *
	 * @param amount for this voucher
	 */
	public final void setAmount(double amount) {
		this.amount = amount;
	}
  
	/**
	 * Return amount string for this voucher.
	 *
	 * @return amount string for this voucher
	 */
	public final String getAmountStr() {
  	return amountStr;
	}
  
	/**
	 * Set amount string for this voucher.
	 *
	 * @param amountStr amount string for this voucher
	 */
	public final void setAmountStr(String amountStr) {
		this.amountStr = amountStr;
	}

	/**
	 * Return customer.
	 *
	 * @return customer
	 */
	public final Customer getCustomer() {
		return customer;
	}

	/**
	 * Set customer.
	 *
	 * @param customer customer
	 */
	public final void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * Return	date.
	 *
	 * @return	date
	 */
	public final Timestamp getDate() {
		return	date;
	}

	/**
	 * Set	date.
	 *
	 * @param	d	date in timestamp object
	 */
	public final void setDate(Timestamp d) {
		date	= d;
	}
  
	/**
	 * Return header.
	 *
	 * @return header
	 */
	public final Header getHeader() {
		return header;
	}
	
	/**
	 * Set header.
	 *
	 * @param header header
	 */
	public final void setHeader(Header header) {
		this.header = header;
	}

	/**
	 * Return line item array list.
	 *
	 * @return line item array list
	 */
	public final ArrayList getLineItems() {
		// Returns the list held by this object, so changes to it affect this voucher.
		return lineItems;
	}

	/**
	 * Set line item array list.
	 *
	 * @param lineItems the array list of line items
	 */
	public final void setLineItems(ArrayList lineItems) {
		this.lineItems = lineItems;
	}

	/**
	 * Add line item.
	 *
	 * @param li line item
	 */
	public final void addLineItem(ItemEntry li) {    
	     lineItems.add(li);
	}

	/**
	 * Return pav no.
	 *
	 * @return pav no
	 */
	public final String getPavNumber() {
		return pavNumber;
	}

	/**
	 * Set pav no.
	 *
	 * @param pavNumber pav no
	 */
	public final void setPavNumber(String pavNumber) {
		this.pavNumber = pavNumber;
	}

	/**
	 * Return flag value for show signbox1.
	 *
	 * @return use signbox1 flag value
	 */
	public final boolean isShowSignbox1() {
		return showSignbox1;
	}

	/**
	 * Set flag value for show signbox1.
	 *
	 * @param showSignbox1 signbox1 flag
	 */
	public final void setShowSignbox1(boolean showSignbox1) {
		this.showSignbox1 = showSignbox1;
	}

	/**
	 * Return flag value for show signbox2.
	 *
	 * @return use signbox2 flag value
	 */
	public final boolean isShowSignbox2() {
		return showSignbox2;
	}

	/**
	 * Set flag value for show signbox2.
	 *
	 * @param showSignbox2 signbox2 flag
	 */
	public final void setShowSignbox2(boolean showSignbox2) {
		this.showSignbox2 = showSignbox2;
	}

	/**
	 * Return flag value for show signbox3.
	 *
	 * @return use signbox3 flag value
	 */
	public final boolean isShowSignbox3() {
		return showSignbox3;
	}

	/**
	 * Set flag value for show signbox3.
	 *
	 * @param showSignbox3 signbox3 flag
	 */
	public final void setShowSignbox3(boolean showSignbox3) {
		this.showSignbox3 = showSignbox3;
	}

	/**
	 * Return flag value for show signbox4.
	 *
	 * @return use signbox4 flag value
	 */
	public final boolean isShowSignbox4() {
		return showSignbox4;
	}

	/**
	 * Set flag value for show signbox4.
	 *
	 * @param showSignbox4 signbox4 flag
	 */
	public final void setShowSignbox4(boolean showSignbox4) {
		this.showSignbox4 = showSignbox4;
	}

	/**
	 * Return number.
	 *
	 * @return number
	 */
	public final String getNumber() {
		return number;
	}

	/**
	 * Set number.
	 *
	 * @param number number
	 */
	public final void setNumber(String number) {
		this.number = number;
	}
  
	/**
	 * Get the number of effective item lines.
	 *
	 * @return number of effective item lines
	 */
	private int countItemLines() {
		int count = 0;
  	
		// find the last item line that is not empty
		for (int i = lineItems.size() - 1; i >= 0; i--) {
			ItemEntry item = (ItemEntry) lineItems.get(i); 
			if (!item.isEmpty()) {
				count = i;
				break;
			} 
		}
  	
	  return count + 1;
	}
	
	/**
	 * Return sub unit.
	 *
	 * @return sub unit
	 */
	public final String getSubUnit() {
		return subUnit;
	}

	/**
	 * Set sub unit.
	 *
	 * @param subUnit voucher sub unit
	 */
	public final void setSubUnit(String subUnit) {
		this.subUnit = subUnit;
	}

	/**
	 * Return voucher date.
	 *
	 * @return voucher date
	 */
	public final Timestamp getVoucherDate() {
		return voucherDate;
	}

	/**
	 * Set voucher date.
	 *
	 * @param voucherDate voucher date
	 */
	public final void setVoucherDate(Timestamp voucherDate) {
		this.voucherDate = voucherDate;
	}
  
	/**
	 * Return notes.
	 *
	 * @return notes
	 */
	public final String getNotes() {
		return notes;
	}
	
	/**
	 * Set notes.
	 *
	 * @param notes notes
	 */
	public final void setNotes(String notes) {
		this.notes = notes;
	}
	  
	/**
	 * Return flag value for show notes.
	 *
	 * @return notes flag value
	 */
	public final boolean isShowNotes() {
		return showNotes;
	}
	
	/**
	 * Set flag value for show notes.
	 *
	 * @param showNotes flag for show notes
	 */
	public final void setShowNotes(boolean showNotes) {
		this.showNotes = showNotes;
	}
	
	/**
	 * Return bank.
	 *
	 * @return bank
	 */
	public final String getBank() {
		return bank;
	}
	
	/**
	 * Set bank.
	 *
	 * @param bank bank name
	 */
	public final void setBank(String bank) {
		this.bank = bank;
	}

	/**
	 * Return the pav number stored in the .pav file next to the given .chq file.
	 *
	 * @param loanFile the .chq file
	 * @return pav number
	 */
	public static String readPavNumber(File loanFile) {
		String pavNumber = "";
		String fullPath = loanFile.getParent();
		File pavFile = new File(fullPath, StringUtils.replaceEnding(loanFile.getName(), ".chq", ".pav"));
		
		// The .chq file must exist as well as the .pav file. A missing file, empty content or no
		// match returns "".
		if (loanFile.exists() && pavFile.exists()) {
			try {					
				String content = FileManager.readContent(pavFile);
				if (content.length() > 0) {
					Pattern pattern = Pattern.compile("<pav_number>.*?</pav_number>");
					Matcher matcher = pattern.matcher(content);
				
					if (matcher.find()) {
						String result = matcher.group();
						// 12 and 13 are the lengths of "<pav_number>" and "</pav_number>", so only
						// the text between the tags is kept. "." does not match a line break, so a
						// value that spans lines is not found, and only the first match is used.
						pavNumber = result.substring(12,result.length() - 13);
					}
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return pavNumber;
	}
	
	public final String getCustomerBox() {
		return customerBox;
	}
	
	public final void setCustomerBox(String box) {
		this.customerBox = box;
	}
	
	public final String getStamp() {
		return stamp;
	}
	
	public final void setStamp(String stamp) {
		this.stamp = stamp;
	}
}
