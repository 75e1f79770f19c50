/*
 * Converts entry lines, each four strings, to and from an XML string. toListXml writes the list as
 * line_item elements inside line_item_list, leaving off trailing blank lines. parseLineItems
 * builds a JDOM tree and hands it to collectItems, which recurses through it. The name of each
 * element is passed down as context, so text is stored in the field whose element directly
 * encloses it.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class LineItem {
    /**
     * Empty-string defaults let isEmpty call trim on any field that was never set.
     */
    private String description = "";
    private String price = "";
    private String qty = ""; // quantity amount
    private String inputId = "";

    /**
     * Example: input id 7, description Pen, price 1.5 and qty 2 give [7||Pen||1.5||2].
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(inputId).append("||").append(description).append(
                "||").append(price).append("||").append(qty).append("]");
        return sb.toString();
    }

    /**
     * A line counts as empty only when all four fields are blank after trimming, so whitespace
     * alone does not count.
     */
    public final boolean isEmpty() {
        boolean isEmpty = false;
        if (this.inputId.trim().length() == 0
                && this.description.trim().length() == 0
                && this.price.trim().length() == 0
                && this.qty.trim().length() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    protected static String toListXml(ArrayList lineList) {
        StringBuffer sb = new StringBuffer();
        sb.append("<line_item_list>");
        int lastIndex = lineList.size() - 1; // the last filled out line
        int i = lineList.size() - 1;
        while (i >= 0) {
            LineItem item = (LineItem) lineList.get(i);
            if (item.isEmpty()) {
                lastIndex--;
            } else {
                break;
            }
            i--;
        }
        i = 0;
        // when every line is empty, all of them are written
        for (Iterator iter = lineList.iterator(); iter.hasNext() && (lastIndex < 0 || i <= lastIndex); i++) {
            StringBuffer lineSb = new StringBuffer();
            LineItem elem = (LineItem) iter.next();
            boolean isEmpty = elem.isEmpty();
            // Blank lines before the last filled one are still written, as self-closing elements,
            // so the positions of later lines are kept.
            if (isEmpty) {
                lineSb
                        .append("<line_item isEmpty=\"" + isEmpty + "\"/>");
            } else {
                lineSb
                        .append("<line_item isEmpty=\"" + isEmpty + "\">");
                // input_id
                lineSb.append("<input_id>");
                lineSb.append(ChequeUtils.escapeHtml(elem.inputId));
                lineSb.append("</input_id>");
                // description
                String wmMode = "";
                // The wm attribute is added to the description only when
                // ChequeUtils.containsArabic reports true for its text.
                if (ChequeUtils.containsArabic(elem.description)) {
                    wmMode = " wm=\"rl-tb\"";
                }
                lineSb.append("<description" + wmMode + ">");
                lineSb.append(ChequeUtils.escapeHtml(elem.description));
                lineSb.append("</description>");
                // price
                lineSb.append("<price>");
                lineSb.append(ChequeUtils.escapeHtml(elem.price));
                lineSb.append("</price>");
                // qty
                lineSb.append("<qty>");
                lineSb.append(ChequeUtils.escapeHtml(elem.qty));
                lineSb.append("</qty>");
                // end
                lineSb.append("</line_item>");
            }
            sb.append(lineSb.toString());
        }
        // end
        sb.append("</line_item_list>");
        return sb.toString();
    }

    protected static ArrayList parseLineItems(String xmlAnswer) {
        StringReader xmlReader = new StringReader(xmlAnswer);
        ArrayList lineList = new ArrayList();
        // Blank input skips parsing and yields an empty list. A parse or read failure is printed,
        // and the list comes back empty because build fails before any items are collected.
        if (xmlAnswer.trim().length() > 0) {
            SAXBuilder builder = new SAXBuilder();
            // no external entities are resolved
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try {
                final Document document = builder.build(xmlReader);
                final LineItem li = new LineItem();
                // This first holder receives any matching text that lies outside a line_item; it
                // is never added to the list.
                collectItems(lineList, li, "", document, 0);
            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return lineList;
    }

    /**
     * Matching line_item with equals starts a new holder for its children. The holder is appended
     * after all of its content has been visited, so its fields are filled by then.
     */
    private static void collectItems(ArrayList all, LineItem li, String context,
            Object o, int depth) {
        if (o instanceof Element) {
            Element e = (Element) o;
            if (e.getName().equals("line_item")) {
                li = new LineItem();
            }
            final String newContext = e.getName();
            for (Iterator iter = e.getContent().iterator(); iter.hasNext();) {
                Object child = iter.next();
                collectItems(all, li, newContext, child, depth + 1);
            }
            if (e.getName().equalsIgnoreCase("line_item")) {
                all.add(li);
            }
        } else if (o instanceof Document) {
            Document d = (Document) o;
            for (Iterator iter = d.getContent().iterator(); iter.hasNext();) {
                Object child = iter.next();
                collectItems(all, li, context, child, depth + 1);
            }
        } else if (o instanceof Text) {
            Text text = (Text) o;
            // The context is the name of the direct parent element. If a field element has several
            // Text children, the last one overwrites the earlier ones.
            if (context.equals("input_id")) {
                li.inputId = text.getText();
            } else if (context.equals("description")) {
                li.description = text.getText();
            } else if (context.equals("price")) {
                li.price = text.getText();
            } else if (context.equals("qty")) {
                li.qty = text.getText();
            }
        }
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setInputId(String inputId) {
        this.inputId = inputId;
    }

    /**
     * A price that Double.parseDouble rejects, such as 12,50 or an empty string, gives 0.0 rather
     * than an exception.
     */
    public final double getPriceValue() {
        double result = 0.0;
        try {
            result = Double.parseDouble(this.price);
        } catch (NumberFormatException fe) {
            result = 0.0;
        }
        return result;
    }

    /**
     * Item and amount are aliases that read and write the description and price fields.
     */
    public final String getItem() {
        return getDescription();
    }

    public final void setItem(String item) {
        setDescription(item);
    }

    public final String getAmount() {
        return getPrice();
    }

    public final void setAmount(String amount) {
        setPrice(amount);
    }
}
