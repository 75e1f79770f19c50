/*
 * Holds one cheque line's four text fields and converts lists of them to and from XML. listToXml
 * writes a line_item_list, drops trailing empty items and marks interior empty ones with
 * isEmpty="true". parseLineItems reads such XML back with JDOM, and collectItems walks the tree
 * recursively: it starts a new item at each line_item element and fills it from the text under
 * input_id, description, price and qty.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * Represents a line of item within a cheque.
 */
public final class LineItem
{
	/**
	 * Fields start as "" and the setters map null to "", so isEmpty can call trim safely; quantity
	 * has no setter and collectItems assigns it directly.
	 */
	private String inputId = "";
	private String description = "";
	private String price = "";
	private String quantity = "";

	public LineItem() {
		/* do nothing */
	}

	/**
	 * Creates string representation of LineItem
	 */
	public String toString() {
		return "[" + inputId + "||" + description + "||" + price + "||" + quantity + "]";
	}

	/**
	 * Checks content of ListItem.
	 * @return true if content is empty, false otherwise
	 */
	public boolean isEmpty() {
		// An item counts as empty when all four fields are blank after trimming, so a price of " "
		// still counts as empty.
		if(inputId.trim().length()==0 && description.trim().length()==0 && price.trim().length()==0 && quantity.trim().length()==0)
			return true;
		else
			return false;
	}

	/**
	 * Creates xml representation of a list of line items.
	 * @param lineItems - given line items
	 * @return xml representation
	 */
	public static String listToXml(ArrayList lineItems) {
		StringBuffer buf = new StringBuffer();
		buf.append("<line_item_list>");
		int size = lineItems.size();
		// Steps back from the end to find the last non-empty item. For [A, empty, B, empty,
		// empty], lastItem becomes 2, and A, an empty marker and B are written. An empty or
		// all-empty list leaves lastItem at -1.
		int lastItem = lineItems.size()-1;
		LineItem li;
		while(lastItem>=0 && (li=(LineItem)lineItems.get(lastItem)).isEmpty()) {
			lastItem--;
		}
		if(lastItem!=-1) {
			Iterator i = lineItems.iterator();
			int counter = 0;
			while(i.hasNext()) {
				StringBuffer liString = new StringBuffer();
				li = (LineItem)i.next();
				boolean isEmpty;
				if((isEmpty=li.isEmpty())) {
					liString.append("<line_item isEmpty=\""+isEmpty+"\"/>");
				} else {
					liString.append("<line_item isEmpty=\""+isEmpty+"\">");
					liString.append("<input_id>"+TextUtils.escapeXml(li.inputId)+"</input_id>");

					String writingMode = "";
					// Right-to-left (Arabic) descriptions get a wm="rl-tb" attribute on their element.
					if(TextUtils.containsArabic(li.description)) {
						writingMode = " wm=\"rl-tb\"";
					}
					liString.append("<description"+writingMode+">"+TextUtils.escapeXml(li.description)+"</description>");
					liString.append("<price>"+TextUtils.escapeXml(li.price)+"</price>");
					liString.append("<qty>"+TextUtils.escapeXml(li.quantity)+"</qty>");
					liString.append("</line_item>");
				}
				buf.append(liString.toString());
				// counter follows the iterator's position, and the loop stops right after writing
				// index lastItem, which drops the trailing empties.
				if(counter==lastItem)
					break;
				counter++;
			}

		} else {
			// A list with no content still gets one empty marker; parsing that back yields a list
			// holding one empty LineItem.
			buf.append("<line_item isEmpty=\"true\"/>");
		}
		buf.append("</line_item_list>");
		return buf.toString();
	}

	/**
	 * Parses lineItemsXml to create an equivalent list of line items.
	 * @param lineItemsXml given String XML of line items
	 * @return equivalent list of line items
	 */
	public static ArrayList parseLineItems(String lineItemsXml) {

		// Blank or whitespace-only input returns an empty list without parsing. Malformed XML
		// fails in build before any item is collected, so the result is also empty.
		StringReader reader = new StringReader(lineItemsXml);

		ArrayList lineItems = new ArrayList();

		if(lineItemsXml.trim().length()>0) {
			SAXBuilder builder = new SAXBuilder();
			Document document;
			try {
				document = builder.build(reader);
				// This placeholder receives any matching text that lies outside a line_item, but
				// it is never added to the list.
				LineItem li = new LineItem();
				collectItems(lineItems, li, "", document, 0);
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return lineItems;
	}

	private static void collectItems(ArrayList lineItems, LineItem li, String key, Object element, int level) {
		if(element instanceof Element) {
			Element elem = (Element)element;
			if(elem.getName().equals("line_item")) {
				// Reassigning li affects only this call and its children, so the new item is
				// filled by this element's subtree and then added at the end of this call.
				li = new LineItem();
			}

			// Children get this element's name as their key, so text is matched by its direct
			// parent. Text nested one level deeper gets the inner element's name and is ignored.
			String parentName = elem.getName();
			List contents = elem.getContent();
			Iterator j = contents.iterator();
			while(j.hasNext()) {
				collectItems(lineItems, li, parentName, j.next(), level+1);
			}
			if(elem.getName().equalsIgnoreCase("line_item")) {
				lineItems.add(li);
			}
		} else if (element instanceof Document) {

			Document doc = (Document)element;
			List contents = doc.getContent();
			Iterator i = contents.iterator();
			while(i.hasNext()) {
				collectItems(lineItems, li, key, i.next(), level+1);
			}

		} else if (element instanceof Text) {

			Text text = (Text)element;
			// Whitespace text between elements has keys such as line_item and is ignored. Each
			// text node overwrites the field, so when an element holds several text nodes,
			// including CDATA, the last one wins.
			if(key.equals("input_id"))
				li.setInputId(text.getText());
			else if(key.equals("description"))
				li.setDescription(text.getText());
			else if(key.equals("price"))
				li.setPrice(text.getText());
			else if(key.equals("qty"))
				li.quantity = text.getText()==null?"":text.getText();
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if(description==null) description = "";
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		if(price==null) price = "";
		this.price = price;
	}

	public void setInputId(String inputId) {
		if(inputId==null) inputId = "";
		this.inputId = inputId;
	}

	/**
	 * Parsed with Double.parseDouble, which trims surrounding whitespace: " 12.5 " gives 12.5,
	 * while "", "abc" and "1,000" give 0.
	 */
	public double getPriceValue()	{
		try {
			return Double.parseDouble(price);
		}
		catch(NumberFormatException ex) {
			// unparsable price counts as zero
		}
		return 0;
	}
}
