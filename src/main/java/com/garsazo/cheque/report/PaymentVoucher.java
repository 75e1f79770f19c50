package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.TagBalancer;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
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
 * A single payment voucher. buildXml writes its fields as XML and parseVouchers reads them back,
 * so element names in the two must stay in sync.
 */
public final class PaymentVoucher {

	//attributes
	private static XMLOutputter outputter;
	private String subUnit;
	private Letterhead header;
	private Customer customer;
	private String customerBox;
	private Timestamp voucherDate;
	private Timestamp date;
	private String pavNumber;
	private String number;
	private String bank;				//name of bank
	private double amount;
	private String amountStr;
	private ArrayList lineItems;
	private String notes;
	private String fontSize;			//size of font for document
	private String font;				//font family of document
	private String labelArabic;			//set to true if document labels will be in Arabic
	private String textArabic;			//set to true if the text content will be in Arabic
	private boolean showNotes;
	private boolean showSignbox1;
	private boolean showSignbox2;
	private boolean showSignbox3;
	private boolean showSignbox4;
    private String stamp;
    private String stampColor;

    /**
	 * Constructor
	 */
	public PaymentVoucher() {
		this("");
	}
	
	public PaymentVoucher(String bankName) {
		subUnit = "0.00";
		header = new Letterhead();
		customer = new Customer();
		customerBox = "";
		voucherDate = new Timestamp(Calendar.getInstance().getTimeInMillis());
		date = new Timestamp(Calendar.getInstance().getTimeInMillis());
		pavNumber = "";
		number = "";
		bank = bankName;
		amount = 0.0;
		amountStr = "";
		
		notes = "";
		lineItems = new ArrayList();
		
		showNotes = true;
		showSignbox1 = false;
		showSignbox2 = false;
		showSignbox3 = false;
		showSignbox4 = false;
        stamp = "";
        stampColor = "RED";
		
		//get fontsize and font from database
		Connection connection = null;
		DbPatch patch;
		String fs = "MEDIUM";
		String f = "Helvetica";
		// On AppException or SQLException the defaults set above are kept silently: MEDIUM,
		// Helvetica, notes shown, all signboxes hidden.
		try {
			connection = DatabaseManager.getConnection();
			
			// One DbPatch is reused. Each name must be set and insertPatch called before
			// getPatchVersion is read for that name.
			patch = new DbPatch();
			patch.setPatchName("DOC_FONT_SIZE");
			patch.insertPatch(connection);
			if (patch.getPatchVersion().length() != 0) {
				fs = patch.getPatchVersion();
			}
			
			patch.setPatchName("DOC_FONT");
			patch.insertPatch(connection);
			if (patch.getPatchVersion().length() != 0) {
				f = patch.getPatchVersion();
			}
			
			//show notes box
			patch.setPatchName("OPTBOX_NOTES");
			patch.insertPatch(connection);
			// Only the exact values "TRUE" and "FALSE" change the default. Any other value leaves
			// notes shown.
			if (patch.getPatchVersion().equals("TRUE")) {
				showNotes = true;
			} else if (patch.getPatchVersion().equals("FALSE")) {
				showNotes = false;
			}
			
			//signboxes
			patch.setPatchName("OPTBOX_TL");
			patch.insertPatch(connection);
			// Signboxes are only ever switched on here, by the exact value "TRUE". Any other value
			// leaves them hidden.
			if (patch.getPatchVersion().equals("TRUE")) {
				showSignbox1 = true;
			}
			
			patch.setPatchName("OPTBOX_TR");
			patch.insertPatch(connection);
			if (patch.getPatchVersion().equals("TRUE")) {
				showSignbox2 = true;
			}
			
			patch.setPatchName("OPTBOX_BL");
			patch.insertPatch(connection);
			if (patch.getPatchVersion().equals("TRUE")) {
				showSignbox3 = true;
			}
			
			patch.setPatchName("OPTBOX_BR");
			patch.insertPatch(connection);
			if (patch.getPatchVersion().equals("TRUE")) {
				showSignbox4 = true;
			}
		} catch (AppException ae) {
		} finally {
			try { if (connection != null) connection.close(); } catch (SQLException se) { }
		}
		fontSize = fs;
		font = f;
	}
	
	/**
	 * Get current field data, number and label data and generate
	 * an XML string representing the payment voucher.
	 */
	public final String loadVoucherXml(int marginTop, int marginLeft) {
		String xml = "";
		ArrayList labels = new ArrayList();
		ChequeNumbering number = new ChequeNumbering();
		ParamMap patches = new ParamMap( );
		
		// If the connection fails, labels and patches stay empty and the XML is still built
		// with the defaults in buildXml.
		try (Connection conn = DatabaseManager.getConnection()) {
			labels = Label.load(conn, "pav");
			number.setExt("pav");
			number.load(conn);
			patches = DbPatch.loadSettings(conn);	//load database patches
		}	catch (AppException ae) {
			ae.printStackTrace();
		}	catch (SQLException se) {
		}
		
		//Generate XML to be used for printing
		xml = buildXml(labels, number, patches);
		return xml;
	}
	
	/**
	 * Create an XML representation of the payment voucher and return
	 * this data as it will be printed.
	 * @param labels	labels to include in the document
	 * @param number	numbering data to include in the document
	 * @param patches	settings loaded from the database
	 * @return the XML of the payment voucher
	 */
	public final String buildXml(ArrayList labels, 
								ChequeNumbering number, 
								ParamMap patches) 
	{
		StringBuffer document = new StringBuffer();
		
		document.append("<payment_voucher>");
		
		//add width and height
		if (patches.getValueOrEmpty("PAYMENT_VOUCHER_PAPER_WIDTH").length() > 0 && patches.getValueOrEmpty("PAYMENT_VOUCHER_PAPER_HEIGHT").length() > 0) {
			int paper_width = Integer.parseInt(patches.getValueOrEmpty("PAYMENT_VOUCHER_PAPER_WIDTH"));
			int paper_height = Integer.parseInt(patches.getValueOrEmpty("PAYMENT_VOUCHER_PAPER_HEIGHT"));
			document.append("<pv_width>" + paper_width + "</pv_width>");
			document.append("<pv_height>" + paper_height + "</pv_height>");
		}
		
		//add the data path
		document.append("<data_path>" + Letterhead.getDataPath() + "</data_path>");
		
		
		String footerL = "";			//left footer
		String footerC = "";			//center footer
		String footerR = "";			//right footer
		String address1 = "";			//first line of address
		String address2 = "";			//second line of address
		String address3 = "";			//third line of address
		String tel = "";				//phone number
		String fax = "";				//fax number
		String email = "";				//email address
		String website = "";			//website address
		String dateFormat = "Y-M-D";	//format of the date field
		String dateSeparator = "/";		//separator in the date format
		int addressMargin = 0;			//margin of the address
		boolean useFooterImage = false; //use image files instead of text in footer
		String footerImageFile = "";	//filename of image to use in footer
		
		//add the check number pieces
		document.append(number.toXml());
		
		if (patches.getValueOrEmpty("ADDRESS_MARGIN").length() > 0) {
			// A non-numeric value throws NumberFormatException out of buildXml.
			addressMargin = Integer.parseInt(patches.getValueOrEmpty("ADDRESS_MARGIN"));
		}
		
		//allow user to specify date format
		if (patches.getValueOrEmpty("DATE_FORMAT").length() > 0) {
			dateFormat = patches.getValueOrEmpty("DATE_FORMAT");
		}
		
		//allow user to specify date separator
		if (patches.getValueOrEmpty("DATE_SEPARATOR").length() > 0) {
			dateSeparator = patches.getValueOrEmpty("DATE_SEPARATOR");
		}
		
		//set footer details
		if (patches.getValueOrEmpty("FOOTER_L").length() > 0) {
			footerL = patches.getValueOrEmpty("FOOTER_L");
		}
		
		if (patches.getValueOrEmpty("FOOTER_C").length() > 0) {
			footerC = patches.getValueOrEmpty("FOOTER_C");
		}
		
		if (patches.getValueOrEmpty("FOOTER_R").length() > 0) {
			footerR = patches.getValueOrEmpty("FOOTER_R");
		}
		
		//get address details
		if (patches.getValueOrEmpty("ADDRESS1").length() > 0) {
			address1 = patches.getValueOrEmpty("ADDRESS1");
		}
		
		if (patches.getValueOrEmpty("ADDRESS2").length() > 0) {
			address2 = patches.getValueOrEmpty("ADDRESS2");
		}
		
		if (patches.getValueOrEmpty("ADDRESS3").length() > 0) {
			address3 = patches.getValueOrEmpty("ADDRESS3");
		}
		
		if (patches.getValueOrEmpty("TEL").length() > 0) {
			tel = patches.getValueOrEmpty("TEL");
		}
		
		if (patches.getValueOrEmpty("FAX").length() > 0) {
			fax = patches.getValueOrEmpty("FAX");
		}
		
		if (patches.getValueOrEmpty("EMAIL").length() > 0) {
			email = patches.getValueOrEmpty("EMAIL");
		}
		
		if (patches.getValueOrEmpty("WEBSITE").length() > 0) {
			website = patches.getValueOrEmpty("WEBSITE");
		}
		
		//get the document font size
		if (patches.getValueOrEmpty("DOC_FONT_SIZE").length() > 0) {
			// These overwrite the fields that were read in the constructor, so a value here
			// outlives this call.
			fontSize = patches.getValueOrEmpty("DOC_FONT_SIZE");
		}
		
		//get the document font
		if (patches.getValueOrEmpty("DOC_FONT").length() > 0) {
			font = patches.getValueOrEmpty("DOC_FONT");
		}
		
		//should we use an image in the footer?
		if (patches.getValueOrEmpty("USE_FOOTER_IMAGE").length() > 0 && patches.getValueOrEmpty("USE_FOOTER_IMAGE").equalsIgnoreCase("true")) {
			useFooterImage = true;
		}
		
		//get the image filename
		if (patches.getValueOrEmpty("FOOTER_IMAGE_FILENAME").length() > 0) {
			footerImageFile = patches.getValueOrEmpty("FOOTER_IMAGE_FILENAME");
		}
		
		//should the label be displayed in Arabic?
		labelArabic = "false";
		if (patches.getValueOrEmpty("LABEL_ARABIC").length() > 0) {
			labelArabic = patches.getValueOrEmpty("LABEL_ARABIC");
		}
		
		if (MainFrame.numberStyle.startsWith("Arabic_")) {
			textArabic = "true";
		} else {
			textArabic = "false";
		}
		
		document.append(Label.listToXml(labels));
		// This replaces any header the voucher held, including one parsed from XML.
		header = new Letterhead(MainFrame.currentSettings);	//refresh header data
		document.append(header.toXml());
		document.append(customer.toXml());
		document.append("<customer_box>" + ChequeUtils.escapeHtml(customerBox) + "</customer_box>");
		
		//textArabic and labelArabic
		document.append("<label_arabic>" + labelArabic + "</label_arabic>");
		document.append("<text_arabic>" + textArabic + "</text_arabic>");
		
		//number of items lines
		document.append("<number_item_line>" + countItemLines() + "</number_item_line>");
		
		document.append(LineItem.toListXml(lineItems));
		document.append("<font_size>" + fontSize + "</font_size>");
		document.append("<font>" + font + "</font>");
		document.append("<voucher_date>" + voucherDate + "</voucher_date>");
		document.append("<date>" + date + "</date>");
		document.append("<address_margin>" + addressMargin +  "</address_margin>");
		document.append("<date_format>" + dateFormat +  "</date_format>");
		document.append("<date_separator>" + dateSeparator +  "</date_separator>");
		// this.number is the voucher field. The parameter named number is the ChequeNumbering,
		// already written above.
		document.append("<number>" + ChequeUtils.escapeHtml(this.number) + "</number>");
		
		String arb = "";
		if (ChequeUtils.containsArabic(bank)) {
			arb = " wm=\"rl-tb\"";
		}
		document.append("<bank"+arb+">" + ChequeUtils.escapeHtml(bank) + "</bank>");
		document.append("<pav_number>" + ChequeUtils.escapeHtml(pavNumber) + "</pav_number>");
		document.append("<amount>" + amount + "</amount>");
		
		//set the arabic flag where required
		arb = "";
		if (ChequeUtils.containsArabic(amountStr)) {
			arb = " wm=\"rl-tb\"";
		}
		document.append("<amount_str"+arb+">" + ChequeUtils.escapeHtml(amountStr) + "</amount_str>");
		
		//set the arabic flag where required
		arb = "";
		if (ChequeUtils.containsArabic(notes)) {
			arb = " wm=\"rl-tb\"";
		}
		
		//apply tag balancing
		if (TagBalancer.isBalanced(notes)) {
			// Balanced markup is kept through maskTags. Otherwise the whole note is escaped, so
			// unbalanced tags print as text.
			document.append("<notes"+arb+">" + TagBalancer.maskTags(notes) + "</notes>");	
		} else {
			document.append("<notes"+arb+">" + ChequeUtils.escapeHtml(notes) + "</notes>");
		}
		
		document.append("<show_notes>" + showNotes + "</show_notes>");
		document.append("<show_signbox1>" + showSignbox1 + "</show_signbox1>");
		document.append("<show_signbox2>" + showSignbox2 + "</show_signbox2>");
		document.append("<show_signbox3>" + showSignbox3 + "</show_signbox3>");
		document.append("<show_signbox4>" + showSignbox4 + "</show_signbox4>");
		document.append("<sub_unit>" + subUnit + "</sub_unit>");
		
		//set the arabic flag where required for footer
		arb = "";
		if (ChequeUtils.containsArabic(footerL)) {
			arb = " wm=\"rl-tb\"";
		}
		document.append("<footer_l"+arb+">" + ChequeUtils.escapeHtml(footerL) + "</footer_l>");
		
		arb = "";
		if (ChequeUtils.containsArabic(footerC)) {
			arb = " wm=\"rl-tb\"";
		}
		document.append("<footer_c"+arb+">" + ChequeUtils.escapeHtml(footerC) + "</footer_c>");
		
		arb = "";
		if (ChequeUtils.containsArabic(footerR)) {
			arb = " wm=\"rl-tb\"";
		}
		document.append("<footer_r"+arb+">" + ChequeUtils.escapeHtml(footerR) + "</footer_r>");
		
		//specify the width of the footer sections
		int footerWidthL;
		int footerWidthC;
		int footerWidthR;
		// The three footer widths always sum to at most 190. For "{$page}", "{$date}" or a blank
		// centre, the split is 30 in the centre and 80 on each side.
		if (footerC.equals("{$page}") || footerC.equals("{$date}") || footerC.trim().equals("")) {
			//80 - 30 - 80
			footerWidthC = 30;
			footerWidthL = (190 - footerWidthC) / 2;
			footerWidthR = (190 - footerWidthC) / 2;
		} else if (footerC.equals("{$datetime}")) {
			//70 - 50 - 70
			footerWidthC = 5 * 190 / 19;
			footerWidthL = (190 - footerWidthC) / 2;
			footerWidthR = (190 - footerWidthC) / 2;
		} else {
			int scSize = footerC.length();
			// Three units per character, capped at 130. A 20-character centre gives 60, leaving 65
			// on each side. A 50-character centre is capped at 130, leaving 30 on each side.
			// Integer division drops a unit on odd remainders: 3 characters give 9 and 90 + 9 + 90
			// = 189.
			footerWidthC = scSize * 3;					//calculate
			if (footerWidthC > 130) {
				footerWidthC = 130;					//maximum length
			}
			footerWidthL = (190 - footerWidthC) / 2;
			footerWidthR = (190 - footerWidthC) / 2;
		}
		document.append("<footer_width_l>"+footerWidthL+"</footer_width_l>");
		document.append("<footer_width_c>"+footerWidthC+"</footer_width_c>");
		document.append("<footer_width_r>"+footerWidthR+"</footer_width_r>");
		
		//address lines
		arb = "";
		if (ChequeUtils.containsArabic(address1)
		|| ChequeUtils.containsArabic(address2)
		|| ChequeUtils.containsArabic(address3)) {
			arb = " wm=\"rl-tb\"";
		}
		document.append("<footer_address1"+arb+">" + ChequeUtils.escapeHtml(address1) + "</footer_address1>");
		document.append("<footer_address2>" + ChequeUtils.escapeHtml(address2) + "</footer_address2>");
		document.append("<footer_address3>" + ChequeUtils.escapeHtml(address3) + "</footer_address3>");
		
		//telephone number
		document.append("<footer_tel>" + ChequeUtils.escapeHtml(tel) + "</footer_tel>");
		
		//fax number
		document.append("<footer_fax>" + ChequeUtils.escapeHtml(fax) + "</footer_fax>");
		
		//email
		document.append("<footer_email>" + ChequeUtils.escapeHtml(email) + "</footer_email>");
		
		//website
		document.append("<footer_website>" + ChequeUtils.escapeHtml(website) + "</footer_website>");
		
		//use footer image
		document.append("<footer_use_image>" + useFooterImage + "</footer_use_image>");
		
		//image filename
		document.append("<footer_image>" + footerImageFile + "</footer_image>");
		
		//true if we have data in no footer fields
		String footerData = footerL + footerC + footerR + address1 + address2 + address3 + tel + fax + email + website;
		// The element is written only when empty. When there is footer data, it is left out rather
		// than written as false.
		if (footerData.trim().length() == 0 && ! useFooterImage) {
			//we have no footer text information
			document.append("<footer_empty>true</footer_empty>");
		}
		
		document.append("<stamp>" + ChequeUtils.escapeHtml(stamp) + "</stamp>");
		document.append("<stampcolor>" + ChequeUtils.escapeHtml(stampColor) + "</stampcolor>");
		
		document.append("</payment_voucher>");
		return document.toString();
	}

	/**
	 * Parse an xml file that contains multiple payment 
	 * vouchers into an arraylist of PaymentVoucher objects.
	 * @param xmlPayments	xml data to parse into payment vouchers.
	 */
	public static ArrayList parseVouchers(String xmlPayments) {
		// A shared static field is assigned on each call. parseNode reads it for header, customer
		// and line_item_list, so parseNode must only run after this line.
		outputter = new XMLOutputter();		//used to build a string version of the XML
		ArrayList pavs = new ArrayList();
		
		//test if xmlPayments contains any & characters
		if (xmlPayments.indexOf("&") >= 0) {
			//xml data contains possible unfiltered elements
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, "&amp;", ":_:_:");   //mark good amp tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, "&lt;", ":_%_:");    //mark good & lt tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, "&gt;", ":_$_:");    //mark good gt tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, "&apos;", ":_*_:");   //mark good apos tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, "&quot;", ":_#_:");   //mark good quot tags
			
			// This step has to come after all five masks and before the unmasking, or a masked
			// entity would be turned back into "&amp;amp;"-style text.
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, "&", ":_!_:");    //'&'
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, ":_!_:", "&amp;");    //mark amp tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, ":_:_:", "&amp;");     //unmark good amp tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, ":_%_:", "&lt;");    //unmark good & lt tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, ":_$_:", "&gt;");    //unmark good gt tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, ":_*_:", "&apos;");   //unmark good apos tags
			xmlPayments = ChequeUtils.replaceAll2(xmlPayments, ":_#_:", "&quot;");   //unmark good quot tags
		}
		
		// Blank input returns an empty list. A parse or read failure returns null, so callers must
		// handle both.
		if (xmlPayments.trim().length() > 0) {
			try {
			    StringReader sr = new StringReader(xmlPayments);
			    SAXBuilder sb = new SAXBuilder();
			    //no DOCTYPE, so no external entities are resolved
			    sb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			    Document doc = sb.build(sr);
			    // Each PaymentVoucher constructor opens a database connection, so parsing n
			    // vouchers opens n + 1 connections.
			    parseNode(pavs, new PaymentVoucher(), "", doc, 0, xmlPayments);
			} catch (IOException ioe) {
			    ioe.printStackTrace();
			    pavs = null;
			} catch (JDOMException jde) {
			    jde.printStackTrace();
			    pavs = null;
			}
		}
		return pavs;
	}
	
	/**
	 * Parse a node from the XML file representing a payment voucher.
	 * @param vouchers			arraylist of pavs to populate.	
	 * @param currentVoucher	voucher being filled in
	 * @param nodeName			name of the enclosing element
	 * @param node				node to parse
	 * @param depth				depth of the node in the document
	 * @param xml				the whole xml data
	 */
	private static void parseNode(ArrayList vouchers, 
								PaymentVoucher currentVoucher, 
								String nodeName, 
								Object node, 
								int depth,
								String xml) 
	{
		if (node instanceof Document) {
			//process the root element of the xml document
			Document document = (Document)node;
			List list = document.getContent();		//get all child components
			Iterator it;
			for (it = list.iterator(); it.hasNext(); ) {
				//parse the current element node
				parseNode(vouchers, currentVoucher, nodeName, it.next(), depth + 1, xml);
			}
		} else if (node instanceof Element) {
			Element element = (Element)node;
			if (element.getName().equals("payment_voucher")) {
				//start of a new payment voucher entry
				currentVoucher = new PaymentVoucher();
			}
			
			//check for special tags
			//header
			String currentElement = element.getName();
			if (currentElement.equals("header")) {
				String headerXarray = outputter.outputString(element);
				ArrayList headers = Letterhead.parse(headerXarray);
				if (headers.size() == 1) {
					currentVoucher.header = (Letterhead)headers.get(0);
				}
			}
			//customer
			else if (currentElement.equals("customer")) {
				String customerXarray = outputter.outputString(element);
				ArrayList customers = Customer.parseXml(customerXarray);
				if (customers.size() == 1) {
					currentVoucher.customer = (Customer)customers.get(0);
				}
			}
			//maintain the list of line_items
			else if (currentElement.equals("line_item_list")) {
				String itemsXarray = outputter.outputString(element);
				ArrayList items = LineItem.parseLineItems(itemsXarray);
				currentVoucher.lineItems = items;
			}
			//notes section
			else if (currentElement.equals("notes")) {
				try {
					//output data into the notes textfield
					XMLOutputter fmt = new XMLOutputter();
					// Raw format writes the child content unchanged, so inline markup in the notes
					// survives before it is unescaped. The IOException fallback keeps only the
					// plain text.
					fmt.setFormat(Format.getRawFormat());
					StringWriter sw = new StringWriter();
					fmt.output(element.getContent(), sw);
					currentVoucher.notes = ChequeUtils.unescapeHtml(sw.getBuffer().toString());
				} catch (IOException ioe) {
					currentVoucher.notes = element.getText();
					ioe.printStackTrace();
				}
			} else {
				List list = element.getContent();		//get all child components
				Iterator it;
				for (it = list.iterator(); it.hasNext(); ) {
					//parse the current element node
					parseNode(vouchers, currentVoucher, currentElement, it.next(), depth + 1, xml);
				}
			}
			
			if (element.getName().equalsIgnoreCase("payment_voucher")) {
				//we have finished parsing the current voucher
				vouchers.add(currentVoucher);
			}
		} else if (node instanceof Text) {
			Text text = (Text)node;
			
			// Text is matched by the name of its enclosing element, so a "date" or "number"
			// element at any depth sets the voucher field. Header, customer, line_item_list and
			// notes subtrees are not descended into, so elements inside them never reach this
			// branch.
			if (nodeName.equals("date")) {
				try {
					// Timestamp.valueOf reads the "yyyy-mm-dd hh:mm:ss.fffffffff" form that
					// buildXml writes via Timestamp.toString. On bad text, the value set by the
					// constructor (the current time) is kept.
					currentVoucher.date = Timestamp.valueOf(text.getText());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} else if (nodeName.equals("voucher_date")) {
				try {
					currentVoucher.voucherDate = Timestamp.valueOf(text.getText());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} else if (nodeName.equals("number")) {
				currentVoucher.number = text.getText();
			} else if (nodeName.equals("customer_box")) {
				currentVoucher.customerBox = text.getText();
			} else if (nodeName.equals("pav_number")) {
				currentVoucher.pavNumber = text.getText();
			} else if (nodeName.equals("amount")) {
				try {
					// On bad text the amount stays 0.0. The value round-trips the Double.toString
					// form written by buildXml, including scientific notation such as "1.0E7".
					currentVoucher.amount = Double.parseDouble(text.getText());	
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
			} else if (nodeName.equals("amount_str")) {
				currentVoucher.amountStr = text.getText();
			} else if (nodeName.equals("bank")) {
				currentVoucher.bank = text.getText();
			} else if (nodeName.equals("sub_unit")) {
				currentVoucher.subUnit = text.getText();
			} else if (nodeName.equals("show_notes")) {
				// Boolean.valueOf yields true only for "true" in any case. Any other text,
				// including "TRUE " with a space, gives false.
				currentVoucher.showNotes = Boolean.valueOf(text.getText()).booleanValue();
			} else if (nodeName.equals("show_signbox1")) {
				currentVoucher.showSignbox1 = Boolean.valueOf(text.getText()).booleanValue();
			} else if (nodeName.equals("show_signbox2")) {
				currentVoucher.showSignbox2 = Boolean.valueOf(text.getText()).booleanValue();
			} else if (nodeName.equals("show_signbox3")) {
				currentVoucher.showSignbox3 = Boolean.valueOf(text.getText()).booleanValue();
			} else if (nodeName.equals("show_signbox4")) {
				currentVoucher.showSignbox4 = Boolean.valueOf(text.getText()).booleanValue();
            } else if (nodeName.equals("stamp")) {
                currentVoucher.stamp = text.getText();
            } else if (nodeName.equals("stampcolor")) {
                currentVoucher.stampColor = text.getText();
            }
		}
	}
	
	//getters and setters
	public final double getAmount() {
		return amount;
	}
	
	public final void setAmount(double amt) {
		amount = amt;
	}

	public final String getAmountStr() {
		return amountStr;
	}
	
	public final void setAmountStr(String amt) {
		amountStr = amt;
	}

	public final Customer getCustomer() {
		return customer;
	}

	public final void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public final Timestamp getDate() {
		return date;
	}

	public final void setDate(Timestamp date) {
		this.date = date;
	}

	public final Letterhead getHeader() {
		return header;
	}

	public final void setHeader(Letterhead header) {
		this.header = header;
	}

	/**
	 * Returns the live list, so changes by the caller affect this voucher.
	 */
	public final ArrayList getLineItems() {
		return lineItems;
	}
	
	public final void setLineItems(ArrayList items) {
		lineItems = items;
	}
	
	/**
	 * Requires lineItems to be non-null. countItemLines has the same need, so setLineItems must
	 * not be given null.
	 */
	public final void addLineItem(LineItem item) {
		lineItems.add(item);
	}

	public final String getPavNumber() {
		return pavNumber;
	}
	
	public final void setPavNumber(String pav) {
		pavNumber = pav;
	}

	public final boolean isShowSignbox1() {
		return showSignbox1;
	}
	
	public final void setShowSignbox1(boolean box) {
		showSignbox1 = box;
	}

	public final boolean isShowSignbox2() {
		return showSignbox2;
	}
	
	public final void setShowSignbox2(boolean box) {
		showSignbox2 = box;
	}

	public final boolean isShowSignbox3() {
		return showSignbox3;
	}
	
	public final void setShowSignbox3(boolean box) {
		showSignbox3 = box;
	}

	public final boolean isShowSignbox4() {
		return showSignbox4;
	}
	
	public final void setShowSignbox4(boolean box) {
		showSignbox4 = box;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}
	
	/**
	 * Get the number of line items up to and including the last
	 * line item that contains data.
	 * @return
	 */
	private int countItemLines() {
		// Returns 1 when the list is empty or every item is blank, because pos stays 0. For items
		// [filled, blank, filled, blank], the last filled index is 2, so the result is 3.
		int pos = 0;
		
		//look through all items in reverse to find the last
		//item that is not blank.
		for (int i = lineItems.size() - 1; i >= 0; i--) {
			LineItem item = (LineItem)lineItems.get(i);
			if (! item.isEmpty()) {
				pos = i;	//index of last non-blank element
				break;
			}
		}
		return pos + 1;		//convert index to arraysize value
	}
	
	public final String getSubUnit() {
		return subUnit;
	}
	
	public final void setSubUnit(String unit) {
		subUnit = unit;
	}

	public final Timestamp getVoucherDate() {
		return voucherDate;
	}

	public final void setVoucherDate(Timestamp voucherDate) {
		this.voucherDate = voucherDate;
	}

	public final String getNotes() {
		return notes;
	}
	
	public final void setNotes(String note) {
		this.notes = note;
	}
	
	public final boolean isShowNotes() {
		return showNotes;
	}
	
	public final void setShowNotes(boolean optBox) {
		this.showNotes = optBox;
	}

	public final String getBank() {
		return bank;
	}

	public final void setBank(String bank) {
		this.bank = bank;
	}

	/**
	 * Read the pav number from the given file.
	 * @param currentFile
	 */
	public static String readPavNumber(File currentFile) {
		String pavNumber = "";
		// Maps "jan.chq" to "jan.pav" in the same folder. The result is "" unless both files exist
		// and a match is found.
		File pavXmlFile = new File(currentFile.getParent(), ChequeUtils.replaceFirst(currentFile.getName(), ".chq", ".pav"));
		if (currentFile.exists() && pavXmlFile.exists()) {
			//read the pav number from the FIRST pav in the file.
			try {
				String pavXarray = ChequeBook.readChequeText(pavXmlFile);
				if (pavXarray.length() > 0) {
					// The match is non-greedy and '.' does not cross line breaks, so only the
					// first single-line pav_number is found. It is returned as stored, without
					// unescaping.
					Pattern pattern = Pattern.compile("<pav_number>.*?</pav_number>");
					Matcher matcher = pattern.matcher(pavXarray);
					if (matcher.find()) {
						pavNumber = matcher.group();
						pavNumber = pavNumber.substring("<pav_number>".length(), pavNumber.length() - "</pav_number>".length());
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

	public final void setCustomerBox(String customerBox) {
		this.customerBox = customerBox;
	}

    /**
     * @return the Stamp element
     */
    public final String getStamp() {
        return stamp;
    }

    /**
     * @param stamp a Stamp to set
     */
    public final void setStamp( String stamp ) {
        this.stamp = stamp;
    }

    /**
     * @return the StampColor element
     */
    public final String getStampColor() {
        return stampColor;
    }

    /**
     * @param stampColor the StampColor to set
     */
    public final void setStampColor( String stampColor ) {
        this.stampColor = stampColor;
    }

    public final Customer getAccount() {
        return getCustomer();
    }

    public final boolean isNotesEnabled() {
        return isShowNotes();
    }

    public final void setNotesEnabled(boolean optBox) {
        setShowNotes(optBox);
    }

    public final String getVoucherNumber() {
        return getPavNumber();
    }

    public final void setVoucherNumber(String pav) {
        setPavNumber(pav);
    }

    public final String getVoucherNo() {
        return getPavNumber();
    }

    public final Timestamp getAltDate() {
        return getDate();
    }

    public final Timestamp getChequeDate() {
        return getVoucherDate();
    }

    public final String getChequeNumber() {
        return getNumber();
    }

    public final boolean isFlagH() {
        return isShowSignbox1();
    }

    public final boolean isFlagI() {
        return isShowSignbox2();
    }

    public final boolean isFlagJ() {
        return isShowSignbox3();
    }

    public final boolean isFlagK() {
        return isShowSignbox4();
    }

    public final void setFlagH(boolean box) {
        setShowSignbox1(box);
    }

    public final void setFlagI(boolean box) {
        setShowSignbox2(box);
    }

    public final void setFlagJ(boolean box) {
        setShowSignbox3(box);
    }

    public final void setFlagK(boolean box) {
        setShowSignbox4(box);
    }

    public final boolean isSignStmt1() {
        return isShowSignbox1();
    }

    public final boolean isSignStmt2() {
        return isShowSignbox2();
    }

    public final boolean isSignStmt3() {
        return isShowSignbox3();
    }

    public final boolean isSignStmt4() {
        return isShowSignbox4();
    }

    public final void setSignStmt1(boolean box) {
        setShowSignbox1(box);
    }

    public final String getDefaultAmountText() {
        return getAmountStr();
    }

    public final String getBankName() {
        return getBank();
    }

    public final String getAddress() {
        return getCustomerBox();
    }

    public final String getInkColor() {
        return getStampColor();
    }

    public final String getPayeeName() {
        return getStamp();
    }

    public final String generateXml(int marginTop, int marginLeft) {
        return loadVoucherXml(marginTop, marginLeft);
    }

    public final String getNumberFormat() {
        return getSubUnit();
    }

    public final void setSelectedName(String stampColor) {
        setStampColor(stampColor);
    }
}
