/*
 * Renders a preview image of a payment voucher filled with fixed sample data. The constructor
 * builds the PaymentVoucher with a payee, two line items, a letterhead and every notes and
 * sign-box flag switched on. renderPreview serializes that voucher to XML once and caches it,
 * splices the caller's label_list markup into the cached text, transforms it with pav-a4-port.xsl
 * into an image, and bounds the image to 500 by 800.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.AccountDao;
import com.garsazo.cheque.ui.AuditCodeDao;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

public final class ChequePreview
{
    private PaymentVoucher cheque;
    private float resolution = 72;
    /**
     * Caches the voucher XML. Empty means it has not been rendered yet or the last attempt failed,
     * so renderPreview tries again.
     */
    private String xmlTemplate = "";

    public ChequePreview() {

        // build cheque from sample data
        cheque = new PaymentVoucher();
        // The two line items below add up to this amount: 1000 plus 2000.
        cheque.setAmount(3000);
        cheque.setAmountStr("Three Thousand Dollars Only");
        cheque.setNumber("512345");

        Payee2 cust = new Payee2();
        cust.setPayee("Smith Lee");
        cust.setAddress1("123 ABCD Road");
        cust.setAddress2("Hong Kong");

        LineItem li1 = new LineItem();
        li1.setInputId("001");
        li1.setDescription("Petty Cash");
        li1.setPrice("1000");

        LineItem li2 = new LineItem();
        li2.setInputId("002");
        li2.setDescription("Reimbursement");
        li2.setPrice("2000");

        ArrayList alLineItems = new ArrayList();
        alLineItems.add(li1);
        alLineItems.add(li2);

        cheque.setBank("HK BANK");
        cheque.setCustomer(cust);
        cheque.setLineItems(alLineItems);
        cheque.setPavNumber("PAV-10001");
        cheque.setShowNotes(true);
        cheque.setShowSignbox1(true);
        cheque.setShowSignbox2(true);
        cheque.setShowSignbox3(true);
        cheque.setShowSignbox4(true);

        Letterhead hdr = new Letterhead();
        cheque.setHeader(hdr);

    }

    public BufferedImage renderPreview(String labellist)
    {
        String xslFileName =
            AppSettings.getPath("xsl") + File.separator + "pdf" +
                File.separator + "pav-a4-port.xsl";

        File xslFile = new File(xslFileName);

        if (xmlTemplate.length() == 0)
        {
            // render cheque to XML
            xmlTemplate = renderChequeXml();
        }

        // escape $ and \ so they are not read as special characters in the replacement
        String escapedLblList =
            Matcher.quoteReplacement(labellist);

        // The greedy pattern spans from the first opening to the last closing label_list tag, and
        // its dot does not cross line breaks, so the element must sit on one line. The result
        // replaces the cache, so a later call only substitutes again if the label text it put in
        // still contains a label_list element.
        xmlTemplate =
            xmlTemplate.replaceAll("<label_list>.+</label_list>",
                escapedLblList);

        int maxW = 500;
        int maxH = 800;

        BufferedImage bi =
            AuditCodeDao.renderToImage(xmlTemplate, xslFile);
        bi = AccountDao.fitImageToStrip(bi, maxW, maxH);

        return bi;
    }

    private String renderChequeXml()
    {
        String result = "";
        try
        {
            // Any exception is swallowed and the empty result is returned, which renderPreview
            // treats as not yet rendered on its next call.
            result = cheque.toXml(null, null);
        }
        catch (Exception e)
        {
            // ignore
        }

        return result;
    }

}
