package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.ChequebookDao;
import com.garsazo.cheque.ui.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Generates preview images for a single cheque layout.
 */
public final class ChequePreview {

	/** Cheque instance used for preview XML generation. */
	private PaymentVoucher cheque;

	/** Cached XML template used for rendering. */
	private String template = "";

	/**
	 * Creates a preview for the supplied cheque.
	 *
	 * @param cheque cheque instance to render
	 */
	public ChequePreview(PaymentVoucher cheque) {
		this.cheque = cheque;
	}

	/**
	 * Creates a placeholder preview cheque with sample data.
	 */
	public ChequePreview() {
		// Sample data for the preview; the line items, 1000 + 2000, add up to the 3000 amount.
		cheque = new PaymentVoucher();
		cheque.setAmount(3000d);
		cheque.setAmountStr("Three Thousand Dollars Only");
		cheque.setNumber("512345");
		Customer customer = new Customer();
		customer.setPayee("Smith Lee");
		customer.setAddress1("123 ABCD Road");
		customer.setAddress2("Hong Kong");

		LineItem li1 = new LineItem();
		li1.setInputId("001");
		li1.setDescription("Petty Cash");
		li1.setPrice("1000");
		LineItem li2 = new LineItem();
		li2.setInputId("002");
		li2.setDescription("Reimbursement");
		li2.setPrice("2000");

		ArrayList lineList = new ArrayList();
		lineList.add(li1);
		lineList.add(li2);

		cheque.setBank("HK BANK");
		cheque.setCustomer(customer);
		cheque.setLineItems(lineList);
		cheque.setPavNumber("PAV-10001");
		cheque.setShowNotes(true);
		cheque.setShowSignbox1(true);
		cheque.setShowSignbox2(true);
		cheque.setShowSignbox3(true);
		cheque.setShowSignbox4(true);
		cheque.setHeader(new Letterhead());
	}

	/**
	 * Renders XML for the cheque without offsets; errors yield an empty string.
	 *
	 * @return XML payload for the cheque
	 */
	private String generateXml() {
		String xml = "";
		try {
			xml = cheque.loadVoucherXml(0, 0);
		} catch (Exception e) {
		}
		return xml;
	}

	/**
	 * Renders XML for the cheque using the specified top and bottom offsets.
	 *
	 * @param top top offset
	 * @param bottom bottom offset
	 * @return XML payload for the cheque region
	 */
	private String generateXmlRange(int top, int bottom) {
		String xml = "";
		try {
			xml = cheque.loadVoucherXml(top, bottom);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}
	
	/**
	 * Renders a thumbnail preview using the labels XML fragment.
	 *
	 * @param xmlLabels XML fragment containing label definitions
	 * @return BufferedImage thumbnail preview
	 */
	public final BufferedImage renderWithLabels(String xmlLabels) {
		// The stylesheet is chosen by the file name held in MainFrame.voucherStylesheet.
		File xslFile = new File(
				DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator + MainFrame.voucherStylesheet);

		// The template is built once and then reused; an empty result, such as from a failed
		// generation, is built again on the next call.
		if (this.template.length() == 0) {
			template = this.generateXml();
		}

		// Each "$" and "\" is escaped so that replaceAll inserts it literally instead of reading it
		// as a group reference or an escape; "$5" becomes "\$5".
		String encodedLabels = Matcher.quoteReplacement(xmlLabels);
		// Since "." does not match line breaks, the match stays within one line and runs to the
		// last closing tag there. The template is overwritten, so the next call can replace these
		// labels only if xmlLabels keeps the <label_list> wrapper.
		this.template = this.template.replaceAll("<label_list>.+</label_list>", encodedLabels);
		BufferedImage image = ChequebookDao.renderFirstPageImage(this.template, xslFile);
		return ImageUtils.createThumbnail(image, 500, 800);
	}
	
	/**
	 * Renders a preview image using the selected XSL template.
	 *
	 * @param top top offset
	 * @param bottom bottom offset
	 * @return BufferedImage raw rendered image
	 */
	public final BufferedImage renderPreview(int top, int bottom) {
		// "-basic" anywhere in voucherStylesheet selects the basic landscape stylesheet.
		File xslFile = new File(DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator
				+ (MainFrame.voucherStylesheet.indexOf("-basic") >= 0 ? "pav-dyn-land-basic.xsl"
						: "pav-dyn-land.xsl"));
		String xml = this.generateXmlRange(top, bottom);
		return ChequebookDao.renderFirstPageImage(xml, xslFile);
	}

}
