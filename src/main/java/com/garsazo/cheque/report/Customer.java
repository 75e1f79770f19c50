/*
 * Holds one payee record, exports the full payee list to PDF, HTML and Excel, and rebuilds records
 * from XML. Each export loads every customer through CustomerDao on a connection from
 * DatabaseManager. The PDF and HTML paths pass the list through buildCustomerListXml, which adds
 * the category list, and then through an XSL stylesheet found under DbPatch.resolvePath("xsl").
 * The Excel path writes cells directly and names categories through Category.mapIdToName. parseXml
 * walks XML that uses the tag names toXml writes and turns each customer element back into a
 * Customer.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.dao.CustomerDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.ChequebookDao;
import com.garsazo.cheque.ui.DatabaseManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class Customer {

	// Customer Table Columns

	private long id = -1;
	private String contact = "";
	private String address1 = "";
	private String address2 = "";
	private String address3 = "";
	private String payee = "";
	private String phone = "";
	private String fax = "";
	private String email = "";
	private long catId = 0;
	private String remarks = "";
	private String cusNumber = "";
	private String cusMobile = "";
	private String cusVatNumber = "";

	// Customer Table Columns

	@Override
	public String toString() {

		// Concatenates the text fields and catId with no separator and leaves id out, so payee
		// "Ann" with phone "555", catId 2 and everything else empty gives "Ann5552".
		return payee + contact + phone + fax + email + address1 + address2 + address3 + catId + remarks + cusNumber + cusMobile + cusVatNumber;
	}

	/**
	 * Writes one customer element with a child per field in a fixed order. Text is passed through
	 * ChequeUtils.escapeHtml, while id and catId are written as plain numbers, including the
	 * default id of -1 for a customer that never had one set.
	 */
	protected String toXml() {

		StringBuffer cxml = new StringBuffer();

		// group tags

		cxml.append("<customer>");

		// basic tags

		cxml.append("<id>" + id + "</id>");

		// Optional writing-mode attribute, added to payee and address1 to address3 when they
		// contain Arabic. It is cleared before each of those fields so that the value set for one
		// field does not carry into the next.
		String rl = "";

		if (ChequeUtils.containsArabic(payee)) {

			rl = " wm=\"rl-tb\"";
		}

		cxml.append("<payee" + rl + ">" + ChequeUtils.escapeHtml(payee) + "</payee>");
		cxml.append("<contact>" + ChequeUtils.escapeHtml(contact) + "</contact>");
		cxml.append("<phone>" + ChequeUtils.escapeHtml(phone) + "</phone>");
		cxml.append("<fax>" + ChequeUtils.escapeHtml(fax) + "</fax>");
		cxml.append("<email>" + ChequeUtils.escapeHtml(email) + "</email>");

		// address tags

		rl = "";

		if (ChequeUtils.containsArabic(address1)) {

			rl = " wm=\"rl-tb\"";
		}

		cxml.append("<address1" + rl + ">" + ChequeUtils.escapeHtml(address1) + "</address1>");

		// address tags

		rl = "";

		if (ChequeUtils.containsArabic(address2)) {

			rl = " wm=\"rl-tb\"";
		}

		cxml.append("<address2" + rl + ">" + ChequeUtils.escapeHtml(address2) + "</address2>");

		rl = "";

		if (ChequeUtils.containsArabic(address3)) {

			rl = " wm=\"rl-tb\"";
		}

		cxml.append("<address3" + rl + ">" + ChequeUtils.escapeHtml(address3) + "</address3>");
		cxml.append("<cat_id>" + catId + "</cat_id>");
		cxml.append("<remarks>" + ChequeUtils.escapeHtml(remarks) + "</remarks>");
		cxml.append("<cus_number>" + ChequeUtils.escapeHtml(cusNumber) + "</cus_number>");
		cxml.append("<cus_mobile>" + ChequeUtils.escapeHtml(cusMobile) + "</cus_mobile>");
		cxml.append("<cus_vat_number>" + ChequeUtils.escapeHtml(cusVatNumber) + "</cus_vat_number>");

		// close tag

		cxml.append("</customer>");

		return cxml.toString();
	}

	/**
	 * Builds the customer_list root stamped with the current time in Timestamp.toString form, then
	 * the category list, then one customer element per entry of v in list order. Every element of
	 * v must be a Customer, or the cast below throws ClassCastException.
	 */
	private static String buildCustomerListXml(final ArrayList v) {

		String xml = null;

		StringBuffer cxml = new StringBuffer();

		// group tags

		Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());

		cxml.append("<customer_list datetime=\"" + timestamp + "\">");

		// category

		try {

			// Categories come from a connection opened here, not from the caller's. If opening it
			// or loading fails, the exception is caught below and the output has no category_list,
			// but the customers are still written.
			Connection conn = DatabaseManager.getConnection();

			ArrayList unordered_cats = Category.loadAll(conn);

			String oxml = Category.toXml(unordered_cats);

			cxml.append(oxml);

			conn.close();
		}

		catch (SQLException | AppException e) {

		}

		// convert customers to xml

		for (Iterator iterator = v.iterator(); iterator.hasNext();) {

			Customer c = (Customer) iterator.next();

			cxml.append(c.toXml());
		}

		// close tag

		cxml.append("</customer_list>");

		xml = cxml.toString();

		return xml;
	}

	/**
	 * Renders all customers to a PDF at filename using pdf/cus.xsl under the resolved xsl
	 * directory. AppException and SQLException are printed, and the method returns normally either
	 * way.
	 */
	public static void exportPdf(String filename) {

		try {

			File pdf_file = new File(filename);

			String xsl_path = DbPatch.resolvePath("xsl");

			File xsl_file = new File(xsl_path + File.separator + "pdf" + File.separator + "cus.xsl");

			Connection conn = DatabaseManager.getConnection();

			// buildCustomerListXml calls DatabaseManager.getConnection again for the categories
			// while conn is still open.
			String xml = buildCustomerListXml(Customer.loadAll(conn));

			ChequebookDao.renderPdf(xml, xsl_file, pdf_file);

			conn.close();
		}

		catch (AppException e2) {

			e2.printStackTrace();
		}

		catch (SQLException e1) {

			e1.printStackTrace();
		}
	}

	/**
	 * Writes all customers as HTML to filename using html/cus.xsl, and creates any missing parent
	 * directories first.
	 */
	public static void exportHtml(String filename) throws IOException {

		try {

			String xsl_path = DbPatch.resolvePath("xsl");

			File xsl_file = new File(xsl_path + File.separator + "html" + File.separator + "cus.xsl");

			// Stays empty when the stylesheet file is missing; in that case an empty file is still
			// written at filename.
			String out = "";

			if (xsl_file.exists()) {

				Connection conn = DatabaseManager.getConnection();

				String xml = buildCustomerListXml(Customer.loadAll(conn));

				StringWriter r = new StringWriter();

				// The text returned by applyXslt is what gets written to the file.
				out = PdfUtils.applyXslt(xml, xsl_file, r);

				conn.close();
			}

			File export_file = new File(filename);

			export_file.getParentFile().mkdirs();

			// write the html

			ChequeBook.writeFile(export_file, out);
		}

		catch (AppException e2) {

			e2.printStackTrace();
		}

		catch (SQLException e1) {

			e1.printStackTrace();
		}
	}
	/**
	 * Column titles for the Excel header row. Their order must match the order in which
	 * exportExcel fills the 11 cells of each customer row, so adding a column means changing both.
	 */
	private static String[] headers = new String[] { "Category", "Payee ID", "Payee", "Vat Number", "Contact Person",
			"Phone", "Mobile", "Fax", "Email", "Address", "Remarks" };

	/**
	 * Sheet layout: index 0 title, 1 generation time, 2 blank, 3 headers, customers from index 4.
	 * The connection is closed early because all data is already loaded. Returns false when the
	 * data cannot be loaded; write errors are thrown.
	 */
	public static boolean exportExcel(String filename) throws IOException {

		try {
			Connection conn = DatabaseManager.getConnection();

			HashMap map;

			ArrayList customer_list;

			try {
				// Keys are boxed Long ids, and map.get(c.catId) below boxes the long the same way,
				// so lookups match. A customer whose catId has no category gets null.
				map = Category.mapIdToName(conn);

				customer_list = Customer.loadAll(conn);
			} finally {
				// finally closes the connection even when a load throws; the exception then
				// reaches the catch blocks and the method returns false.
				conn.close();
			}

			// Blank Workbook

			HSSFWorkbook workbook = new HSSFWorkbook();

			// Create blank sheet

			HSSFSheet cuslist_sheet = workbook.createSheet();

			// Create a font

			HSSFFont bold_font = workbook.createFont();

			bold_font.setBold(true);

			// Create a style

			HSSFCellStyle bold_style = workbook.createCellStyle();

			bold_style.setFont(bold_font);

			HSSFCellStyle header_style = workbook.createCellStyle();

			// The grey solid fill is used only by the header cells.
			header_style.setFillForegroundColor(HSSFColorPredefined.GREY_25_PERCENT.getIndex());

			header_style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			HSSFCellStyle wrap_style = workbook.createCellStyle();

			wrap_style.setWrapText(true);

			// First Row

			int rowNum = 0;

			// rowNum counts the rows created so far, and each fixed row is created at rowNum - 1,
			// so the title lands at index 0. After the header row, rowNum is 4.
			rowNum++;

			HSSFRow row = cuslist_sheet.createRow(rowNum - 1);

			Cell cell = row.createCell(0);

			cell.setCellValue("Payee List");

			cell.setCellStyle(bold_style);

			// Second Row

			rowNum++;

			row = cuslist_sheet.createRow(rowNum - 1);

			cell = row.createCell(0);

			cell.setCellValue("(Generated on " + ChequeUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()),
					"Y-M-D h:m:s") + ")");

			cell.setCellStyle(bold_style);

			// Third Row

			rowNum++;

			row = cuslist_sheet.createRow(rowNum - 1);

			// Fourth Row

			rowNum++;

			Row header_row = cuslist_sheet.createRow(rowNum - 1);

			int cellnum = 0;

			// cellnum rises with c, so header c goes into column c.
			for (int c = 0; c < headers.length; c++) {
				cell = header_row.createCell(cellnum++);

				cell.setCellValue(headers[c]);

				cell.setCellStyle(header_style);
			}

			// Iterate over data and write to sheet

			for (Iterator it_a = customer_list.iterator(); it_a.hasNext();) {

				// The post-increment puts the first customer at index 4 and the next at 5,
				// continuing the count from the header row.
				row = cuslist_sheet.createRow(rowNum++);

				Customer c = (Customer) it_a.next();

				cellnum = 0;

				cell = row.createCell(cellnum++);

				// category cell

				cell.setCellValue((String) map.get(c.catId));

				// id cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.cusNumber);

				// payee cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.payee);

				// vat number

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.cusVatNumber);

				// contact cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.contact);

				// phone cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.phone);

				// mobile cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.cusMobile);

				// fax cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.fax);

				// email cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.email);

				// address cell

				cell = row.createCell(cellnum++);

				// Address lines share one cell, separated by newlines. address1 is always taken
				// and empty second or third lines are skipped, so "A", "", "C" gives "A\nC".
				String address = c.address1;

				if (c.address2.length() > 0) {

					address += "\n" + c.address2;
				}

				if (c.address3.length() > 0) {

					address += "\n" + c.address3;
				}

				cell.setCellValue(address);

				// remarks cell

				cell = row.createCell(cellnum++);

				cell.setCellValue(c.remarks);

				// Only the remarks cell gets the wrap style; the other cells keep the default
				// style.
				cell.setCellStyle(wrap_style);
			}

			// A write failure is passed on to the caller, and the stream is closed either way.
			try (FileOutputStream fos = new FileOutputStream(filename)) {

				workbook.write(fos);
			}

			// Reached only when the write succeeded, because an IOException from it leaves the
			// method before this point.
			workbook.close();

			return true;
		}

		catch (AppException e2) {

			e2.printStackTrace();
		}

		catch (SQLException e1) {

			e1.printStackTrace();
		}

		// Reached only through the AppException or SQLException handlers above.
		return false;
	}

	/**
	 * Blank or whitespace-only input returns an empty list without parsing. A parse failure is
	 * printed and also gives an empty list, because customers are added only during the walk that
	 * follows a successful build.
	 */
	protected static ArrayList parseXml(String xml) {

		ArrayList al = new ArrayList();

		Document document;

		// Placeholder customer that receives text found outside any customer element; it is never
		// added to the result.
		Customer c = new Customer();

		StringReader reader = new StringReader(xml);

		if (xml.trim().length() > 0) {

			SAXBuilder builder = new SAXBuilder();

			// do not resolve external entities or DTDs

			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);

			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			try {

				document = builder.build(reader);

				// The walk starts at the document with an empty parent tag, which matches no
				// field.
				parseNode(al, c, "", document, 0);
			}

			catch (JDOMException e) {

				e.printStackTrace();
			}

			catch (IOException e) {

				e.printStackTrace();
			}

		}

		return al;
	}

	/**
	 * Walks the tree depth first. A customer element gets a fresh Customer that is passed to its
	 * children and appended to al after they finish, so customers come out in document order.
	 * Other elements pass their own name down as the parent tag, and a text node sets the field
	 * that tag names. Whitespace directly inside customer is therefore ignored, and a later text
	 * node under the same tag replaces an earlier one.
	 */
	private static void parseNode(ArrayList al, Customer c, String parent_tag_name, final Object node, final int level) {

		if (node instanceof Element) {

			final Element e = (Element) node;

			if (e.getName().equals("customer")) {

				c = new Customer();
			}

			String tagname = e.getName();

			for (Iterator i = e.getContent().iterator(); i.hasNext();) {

				parseNode(al,c, tagname, i.next(), level + 1);

			}

			if (e.getName().equalsIgnoreCase("customer")) {

				al.add(c);
			}

		}

		else if (node instanceof Document) {

			final Document d = (Document) node;

			for (Iterator i = d.getContent().iterator(); i.hasNext();) {

				parseNode(al, c, parent_tag_name, i.next(), level + 1);
			}
		}

		else if (node instanceof Text) {

			Text tnode = (Text) node;

			if (parent_tag_name.equals("id")) {

				try {

					// Long.parseLong does not trim, so " 12" or "abc" fails; the error is printed
					// and the customer keeps its default id of -1.
					long id = Long.parseLong(tnode.getText());

					c.id = id;
				}

				catch (NumberFormatException e) {

					e.printStackTrace();
				}

			}

			else if (parent_tag_name.equals("payee")) {

				c.payee = tnode.getText();
			}

			else if (parent_tag_name.equals("contact")) {

				c.contact = tnode.getText();
			}

			else if (parent_tag_name.equals("phone")) {

				c.phone = tnode.getText();
			}

			else if (parent_tag_name.equals("fax")) {

				c.fax = tnode.getText();
			}

			else if (parent_tag_name.equals("email")) {

				c.email = tnode.getText();
			}

			else if (parent_tag_name.equals("address1")) {

				c.address1 = tnode.getText();
			}

			else if (parent_tag_name.equals("address2")) {

				c.address2 = tnode.getText();
			}

			else if (parent_tag_name.equals("address3")) {

				c.address3 = tnode.getText();
			}

			else if (parent_tag_name.equals("remarks")) {

				c.remarks = tnode.getText();
			}

			else if (parent_tag_name.equals("cus_number")) {

				c.cusNumber = tnode.getText();
			}

			else if (parent_tag_name.equals("cus_mobile")) {

				c.cusMobile = tnode.getText();
			}

			else if (parent_tag_name.equals("cus_vat_number")) {

				c.cusVatNumber = tnode.getText();
			}

		}
	}

	/**
	 * Loads every customer through listAllWithIds; all three exports use this loader.
	 */
	public static ArrayList loadAll(Connection conn) throws AppException {
		CustomerDao dao = new CustomerDao();
		return dao.listAllWithIds(conn);
	}

	public static ArrayList loadById(Connection conn, long catId) throws AppException {
		CustomerDao dao = new CustomerDao();
		return dao.listByCategory(conn, catId);
	}

	public static ArrayList searchByName(Connection conn, String query) throws AppException {
		CustomerDao dao = new CustomerDao();
		return dao.listByPayee(conn, query);
	}

	public static ArrayList fetchAll(Connection conn) throws AppException {
		CustomerDao dao = new CustomerDao();
		return dao.listAll(conn);
	}

	/**
	 * Passes a category id to CustomerDao.resetCategory; which rows change is decided there.
	 */
	public static void deleteById(Connection conn, long catId) throws AppException {
		CustomerDao dao = new CustomerDao();
		dao.resetCategory(conn, catId);
	}

	public void save(Connection conn) throws AppException {
		CustomerDao dao = new CustomerDao();
		dao.insert(conn, this);
	}

	public static void deleteAll(Connection conn) throws AppException {
		CustomerDao dao = new CustomerDao();
		dao.deleteAll(conn);
	}

	public String getAddress1() {

		return address1;
	}

	public void setAddress1(String address1) {

		this.address1 = address1;
	}

	public String getAddress2() {

		return address2;
	}

	public void setAddress2(String address2) {

		this.address2 = address2;
	}

	public String getAddress3() {

		return address3;
	}

	public void setAddress3(String address3) {

		this.address3 = address3;
	}

	public String getEmail() {

		return email;
	}

	public void setEmail(String email) {

		this.email = email;
	}

	public String getFax() {

		return fax;
	}

	public void setFax(String fax) {

		this.fax = fax;
	}

	public long getId() {

		return id;
	}

	public void setId(long id) {

		this.id = id;
	}

	public String getPhone() {

		return phone;
	}

	public void setPhone(String phone) {

		this.phone = phone;
	}

	public String getPayee() {

		return payee;
	}

	public void setPayee(String payee) {

		this.payee = payee;
	}

	public String getContact() {

		return contact;
	}

	public void setContact(String contact) {

		this.contact = contact;
	}

	/**
	 * Joins the non-empty lines with single spaces and trims the result, so "", "B", "C" gives "B
	 * C". exportExcel joins with newlines instead.
	 */
	public String getAddressText() {

		String address_text = "";

		if (this.address1.length() > 0) {

			address_text += this.address1;
		}

		if (this.address2.length() > 0) {

			address_text += " " + this.address2;
		}

		if (this.address3.length() > 0) {

			address_text += " " + this.address3;
		}

		return address_text.trim();
	}

	public long getCatId() {

		return catId;
	}

	public void setCatId(long catId) {

		this.catId = catId;
	}

	public String getRemarks() {

		return remarks;
	}

	public void setRemarks(String remarks) {

		this.remarks = remarks;
	}

	public String getCusNumber() {

		return cusNumber;
	}

	public void setCusNumber(String cusNumber) {

		this.cusNumber = cusNumber;
	}

	public String getCusMobile() {

		return cusMobile;
	}

	public void setCusMobile(String cusMobile) {

		this.cusMobile = cusMobile;
	}

	public String getCusVatNumber() {

		return cusVatNumber;
	}

	public void setCusVatNumber(String cusVatNumber) {

		this.cusVatNumber = cusVatNumber;
	}

	/**
	 * The Name and AddressLine accessors are aliases that map name to payee and the address lines
	 * to address1 to address3 through the plain getters and setters.
	 */
	public String getName() {
		return getPayee();
	}

	public String getAddressLine1() {
		return getAddress1();
	}

	public String getAddressLine2() {
		return getAddress2();
	}

	public String getAddressLine3() {
		return getAddress3();
	}

	public void setName(String name) {
		setPayee(name);
	}

	public void setAddressLine1(String address) {
		setAddress1(address);
	}

	public void setAddressLine2(String address) {
		setAddress2(address);
	}

	public void setAddressLine3(String address) {
		setAddress3(address);
	}
}
