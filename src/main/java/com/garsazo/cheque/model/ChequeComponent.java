/*
 * Describes one field placed on a cheque template: the template id, a name, a default value, and a
 * top, left, height and width. Instances are written to XML one at a time with toXml; parseXml
 * reads a document of such elements back into a list by walking the JDOM tree recursively. Each
 * instance is loaded, inserted or updated through ComponentDao, and save checks whether the row
 * exists to choose between insert and update.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.ComponentDao;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class ChequeComponent {

    /**
     * -1 until it is set or read from com_tpl_id or tpl_id.
     */
    private long templateId = -1;

    private String name = "";

    private String defaultValue = "";

    private int top = 0;

    private int left = 0;

    private int height = 0;

    private int width = 0;

    /**
     * Returns the name, so the component appears by its name wherever it is turned into text.
     */
    @Override
    public final String toString() {
        return this.name;
    }

    /**
     * Escapes only the two text fields; the numbers are written as they are. parseXml reads this
     * layout back, so tag names changed here must also be changed in walkXml.
     */
    public final String toXml() {
        StringBuffer x = new StringBuffer();
        x.append("<component>");
        x.append("<com_tpl_id>" + this.templateId + "</com_tpl_id>");
        x.append("<com_name>" + TextUtils.escapeXml(this.name) + "</com_name>");
        x.append("<com_default>" + TextUtils.escapeXml(this.defaultValue) + "</com_default>");
        x.append("<com_top>" + this.top + "</com_top>");
        x.append("<com_left>" + this.left + "</com_left>");
        x.append("<com_height>" + this.height + "</com_height>");
        x.append("<com_width>" + this.width + "</com_width>");
        x.append("</component>");
        return x.toString();
    }

    /**
     * A blank string, or XML that fails to parse, gives an empty list, because the walk only
     * starts after build succeeds. Parse errors are printed, not thrown.
     */
    public static ArrayList parseXml(String xml) {
        StringReader r = new StringReader(xml);
        ArrayList list = new ArrayList();
        if (xml.trim().length() > 0) {
            SAXBuilder parser = new SAXBuilder();
            // component XML never carries a DTD, so refuse one to keep external entities out
            parser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            try {
                Document doc = parser.build(r);
                walkXml(list, new ChequeComponent(), "", doc, 0);
            } catch (JDOMException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Passes the name of the enclosing element down as tag, so a Text node is matched to the
     * element that contains it. A component element starts a new instance, its children fill that
     * instance, and it is added to the list only after all its children have been visited. For
     * example, <component><com_name>Date</com_name><com_top>12</com_top></component> gives one
     * component named Date with top 12, and every other field keeps its default.
     */
    private static void walkXml(ArrayList list, ChequeComponent component, String tag, Object node, int depth) {
        if (node instanceof Element) {
            Element e = (Element) node;
            if (e.getName().equals("component")) {
                component = new ChequeComponent();
            }
            tag = e.getName();
            List children = e.getContent();
            for (Object child : children) {
                walkXml(list, component, tag, child, depth + 1);
            }
            if (e.getName().equalsIgnoreCase("component")) {
                list.add(component);
            }
        } else if (node instanceof Document) {
            Document doc = (Document) node;
            List children = doc.getContent();
            for (Object child : children) {
                walkXml(list, component, tag, child, depth + 1);
            }
        } else if (node instanceof Text) {
            Text text = (Text) node;
            // tpl_id is accepted as well as com_tpl_id.
            if (tag.equals("com_tpl_id") || tag.equals("tpl_id")) {
                try {
                    component.templateId = Long.parseLong(text.getText());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            } else if (tag.equals("com_name")) {
                component.setName(text.getText());
            } else if (tag.equals("com_default")) {
                component.setDefaultValue(text.getText());
            } else if (tag.equals("com_top")) {
                // The text is not trimmed, so " 12 " fails Integer.parseInt; the error is printed
                // and the field keeps its previous value. The same applies to left, height, width
                // and the template id.
                try {
                    component.top = Integer.parseInt(text.getText());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            } else if (tag.equals("com_left")) {
                try {
                    component.left = Integer.parseInt(text.getText());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            } else if (tag.equals("com_height")) {
                try {
                    component.height = Integer.parseInt(text.getText());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            } else if (tag.equals("com_width")) {
                try {
                    component.width = Integer.parseInt(text.getText());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void load(Connection con) throws InputException {
        ComponentDao dao = new ComponentDao();
        dao.load(con, this);
    }

    /**
     * ComponentDao.exists decides between update and insert, so a component is never inserted
     * twice.
     */
    public final void save(Connection con) throws InputException {
        ComponentDao dao = new ComponentDao();
        if (dao.exists(con, this)) {
            dao = new ComponentDao();
            dao.update(con, this);
        } else {
            dao = new ComponentDao();
            dao.insert(con, this);
        }
    }

    /**
     * True only when position and size are all zero, which is the state of a freshly constructed
     * component.
     */
    public final boolean isUnset() {
        if (this.top == 0 && this.left == 0 && this.height == 0 && this.width == 0) {
            return true;
        }
        return false;
    }

    /**
     * @return the defaultValue
     */
    public final String getDefaultValue() {
        return defaultValue;
    }

    /**
     * @param value the defaultValue to set
     */
    public final void setDefaultValue(String value) {
        if (value == null) {
            value = "";
        }
        this.defaultValue = value;
    }

    /** BatchChequeDialog's names: a component the layout does not place is disabled; its key is the default value a new cheque takes; its label is its name. */
    public final boolean isDisabled() { return isUnset(); }
    public final String getKey() { return getDefaultValue(); }
    public final String getLabel() { return getName(); }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * @param value the name to set
     */
    public final void setName(String value) {
        if (value == null) {
            value = "";
        }
        this.name = value;
    }

    /**
     * @return the height
     */
    public final int getHeight() {
        return height;
    }

    /**
     * @param value the height to set
     */
    public final void setHeight(int value) {
        this.height = value;
    }

    /**
     * @return the left
     */
    public final int getLeft() {
        return left;
    }

    /**
     * @param value the left to set
     */
    public final void setLeft(int value) {
        this.left = value;
    }

    /**
     * @return the top
     */
    public final int getTop() {
        return top;
    }

    /**
     * @param value the top to set
     */
    public final void setTop(int value) {
        this.top = value;
    }

    /**
     * @return the tplId
     */
    public final long getTplId() {
        return templateId;
    }

    /**
     * @param value the tplId to set
     */
    public final void setTplId(long value) {
        this.templateId = value;
    }

    /**
     * @return the width
     */
    public final int getWidth() {
        return width;
    }

    /**
     * @param value the width to set
     */
    public final void setWidth(int value) {
        this.width = value;
    }

    /** The template editor's names (TemplateDialog2's arrow buttons): bottomField edits the component's top. */
    public final int getBottom() { return getTop(); }
    public final void setBottom(int bottom) { setTop(bottom); }
}
