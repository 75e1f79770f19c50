/*
 * Holds one workspace's name and data location, and turns lists of them into XML text and back.
 * toXml writes fixed tags around escaped values, and parseXml builds one instance per workspace
 * element it finds.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;

/**
 * A named workspace: a data folder (location) shown by its name.
 */
public final class Workspace {

	private String name = "";
	private String location = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getKey() {
		return getName();
	}

	@Override
	public String toString() {
		return this.name;
	}

	/**
	 * The list as "<workspace_list><workspace><name/><location/></workspace>...</workspace_list>".
	 */
	public static String toXml(ArrayList list) {
		StringBuffer xml = new StringBuffer();
		xml.append("<workspace_list>");
		// Each item is cast to Workspace, so an item of any other type throws ClassCastException;
		// an empty list gives only the wrapper tags.
		for (Iterator it = list.iterator(); it.hasNext();) {
			Workspace wk = (Workspace) it.next();
			xml.append("<workspace>");
			// Values are escaped before they go between tags, so markup characters in a name or
			// location cannot break the element structure.
			xml.append("<name>" + ChequeUtils.escapeHtml(wk.name) + "</name>");
			xml.append("<location>" + ChequeUtils.escapeHtml(wk.location) + "</location>");
			xml.append("</workspace>");
		}
		xml.append("</workspace_list>");
		return xml.toString();
	}

	/**
	 * Reads every workspace element of the given configuration text; an unreadable text gives an
	 * empty list.
	 */
	public static ArrayList parseXml(String xml) {
		ArrayList list = new ArrayList();
		// Null or blank input returns the empty list before any parser is created.
		if (xml == null || xml.trim().length() == 0) {
			return list;
		}
		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// These setFeature calls sit inside the try, so a parser that rejects a feature makes
			// the method print the error and return an empty list.
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = builder.build(new StringReader(xml));
			// Finds workspace elements at any depth, in document order, not only directly under
			// workspace_list.
			for (Iterator it = document.getDescendants(Filters.element("workspace")).iterator(); it.hasNext();) {
				Element elem = (Element) it.next();
				Workspace wk = new Workspace();
				// A missing name or location child gives an empty string instead of null.
				wk.setName(elem.getChildText("name") == null ? "" : elem.getChildText("name"));
				wk.setLocation(elem.getChildText("location") == null ? "" : elem.getChildText("location"));
				list.add(wk);
			}
		} catch (Exception e) {
			// Workspaces read before a failure stay in the returned list.
			e.printStackTrace();
		}
		return list;
	}
}
