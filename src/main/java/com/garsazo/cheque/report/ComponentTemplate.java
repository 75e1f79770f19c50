/*
 * Holds one cheque template component's id, name, default value and box (top, left, height, width)
 * and moves it between three forms: XML text, database rows and the values the layout dialog
 * reads. toXml writes the element names that parseXml reads back. parseXml walks the JDOM tree
 * recursively through parseNode, which sends each text node to a setter chosen by its parent
 * element's name. store and save hand the whole object to ComponentDao. getTopWithOffset shifts
 * the stored top by MainFrame.workspaceCount whenever any bound is set, and hasBounds relies on
 * that shifted top.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.dao.ComponentDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * Position, size and default value of a component on a cheque template.
 */
public final class ComponentTemplate {

	/**
	 * Starts at -1 from the constructor; parseXml sets it from either a com_tpl_id or a tpl_id
	 * element.
	 */
	private long templateId;
	private String name;
	private String defaultValue;
	private int top;
	private int left;
	private int height;
	private int width;

	public ComponentTemplate() {
		templateId = -1;
		name = "";
		defaultValue = "";
		top = 0;
		left = 0;
		height = 0;
		width = 0;
	}

	public final String toString() {
		return name;
	}

	/**
	 * Numbers are written as they are, while name and default value pass through
	 * ChequeUtils.escapeHtml first; the result is one component element with no XML declaration.
	 */
	protected final String toXml() {
		final StringBuffer text = new StringBuffer();
		text.append("<component>");
		text.append("<com_tpl_id>" + templateId + "</com_tpl_id>");
		text.append("<com_name>" + ChequeUtils.escapeHtml(name) + "</com_name>");
		text.append("<com_default>" + ChequeUtils.escapeHtml(defaultValue) + "</com_default>");
		text.append("<com_top>" + top + "</com_top>");
		text.append("<com_left>" + left + "</com_left>");
		text.append("<com_height>" + height + "</com_height>");
		text.append("<com_width>" + width + "</com_width>");
		text.append("</component>");
		return text.toString();
	}

	/**
	 * Blank or whitespace-only input returns an empty list without parsing. If the build throws a
	 * JDOMException or IOException, only the stack trace is printed and the list comes back empty.
	 * Each component element in the input adds one entry, in document order.
	 */
	protected static ArrayList parseXml(String xmlText) {
		final ArrayList list = new ArrayList();

		ComponentTemplate coTpl = null;

		final StringReader text = new StringReader(xmlText);
		if (xmlText.trim().length() > 0) {
			final SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			try {
				Document doc = builder.build(text);
				// Text outside any component element fills this placeholder, which is never added
				// to the list.
				coTpl = new ComponentTemplate();
				parseNode(list, coTpl, "", doc, 0);
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * coTpl is a parameter, so replacing it on a component element only affects that element's
	 * subtree. Sibling components therefore each get a fresh object, and the object is added to
	 * the list after all its children are visited. Whitespace text directly under a component
	 * matches no branch and is ignored.
	 */
	private static void parseNode(ArrayList list, ComponentTemplate coTpl, String nodeParent, Object node,
			int tab) {
		if (node instanceof org.jdom2.Element) {

			final Element element = (Element) node;
			if (element.getName().equals("component")) {
				coTpl = new ComponentTemplate();
			}
			final String currentElementName = element.getName();
			for (Object child : element.getContent()) {
				parseNode(list, coTpl, currentElementName, child, tab + 1);
			}
			if (element.getName().equalsIgnoreCase("component")) {
				list.add(coTpl);
			}

		} else if (node instanceof org.jdom2.Document) {

			// A document node
			final Document doc = (Document) node;

			for (Object child : doc.getContent()) {
				parseNode(list, coTpl, nodeParent, child, tab + 1);
			}

		} else if (node instanceof org.jdom2.Text) {
			final Text textNode = (Text) node;

			if (nodeParent.equals("com_tpl_id") || nodeParent.equals("tpl_id")) {
				try {
					// The text is parsed without trimming, so " 12" throws; the exception is
					// printed and the field keeps its earlier value, -1 on a fresh object.
					long temp = Long.parseLong(textNode.getText());
					coTpl.setTemplateId(temp);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (nodeParent.equals("com_name")) {
				String temp = textNode.getText();
				coTpl.setName(temp);
			} else if (nodeParent.equals("com_default")) {
				String temp = textNode.getText();
				coTpl.setDefaultValue(temp);
			} else if (nodeParent.equals("com_top")) {
				try {
					int temp = Integer.parseInt(textNode.getText());
					coTpl.setTop(temp);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (nodeParent.equals("com_left")) {
				try {
					int temp = Integer.parseInt(textNode.getText());
					coTpl.setLeft(temp);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (nodeParent.equals("com_height")) {
				try {
					int temp = Integer.parseInt(textNode.getText());
					coTpl.setHeight(temp);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (nodeParent.equals("com_width")) {
				try {
					int temp = Integer.parseInt(textNode.getText());
					coTpl.setWidth(temp);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Despite its name, this passes the object to ComponentDao.load rather than writing it.
	 */
	public final void save(Connection dbConn) throws AppException {
		ComponentDao compDao = new ComponentDao();
		compDao.load(dbConn, this);
	}

	/**
	 * An existence check picks update or insert, so calling this twice for the same component
	 * updates the row instead of adding a second one.
	 */
	protected final void store(Connection dbConn) throws AppException {
		ComponentDao componentDao = new ComponentDao();
		if (componentDao.exists(dbConn, this)) {
			componentDao = new ComponentDao();
			componentDao.update(dbConn, this);
		} else {
			componentDao = new ComponentDao();
			componentDao.insert(dbConn, this);
		}
	}

	/**
	 * Compares the offset top, so with workspaceCount 3 and top -3, a box whose other bounds are
	 * all zero counts as having no bounds.
	 */
	public final boolean hasBounds() {
		if (getTopWithOffset() != 0 || left != 0 || height != 0 || width != 0) {
			return true;
		} else {
			return false;
		}
	}

	public final String getDefaultValue() {
		return defaultValue;
	}

	public final void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	// The box's caption on the cheque window is its name.
	public final String getLabel() {
		return name;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getLeft() {
		return left;
	}

	public final void setLeft(int left) {
		this.left = left;
	}

	/**
	 * When all four bounds are zero the result is 0, so an unplaced component stays at 0.
	 * Otherwise the offset is added: top 10 with workspaceCount 3 gives 13.
	 */
	public final int getTopWithOffset() {
		if (left == 0 && top == 0 && height == 0 && width == 0) {
			return top;
		} else {
			return top + MainFrame.workspaceCount;
		}
	}

	public final void setTop(int top) {
		this.top = top;
	}

	public final long getTemplateId() {
		return templateId;
	}

	public final void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	// Names the layout template dialog's listeners use: the plain top (without the offset), which
	// the dialog's bottom field carries, and the name.
	public final int getTop() { return top; }
	/**
	 * Returns the raw top with no offset, and setBottom writes top, so bottom and top are one
	 * value.
	 */
	public final int getBottom() { return top; }
	public final void setBottom(int n) { setTop(n); }
	public final void setComponentName(String name) { setName(name); }
	// A template holds one component, so the component is known by its template's id.
	public final long getId() { return getTemplateId(); }
}
