/*
 * Holds a category as a numeric id plus a name. Static helpers fetch every category through
 * CategoryDao on a connection the caller supplies. They then either serialize the list into a
 * category_list XML fragment or fold it into an id-to-name or name-to-id map. Each map builder
 * queries the database again on every call.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.CategoryDao;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class Category
{

    // =============================================================================
    // Class Attributes
    // =============================================================================

    private long id = 0;
    /**
     * Starts empty, so string conversion and the XML writer get text even when setName was never
     * called.
     */
    private String name = "";

    // =============================================================================
    // Base Class Behavior
    // =============================================================================

    /**
     * @return the id
     */
    public long getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        // String conversion of a category yields just its name, with no id.
        return name;
    }

    // =============================================================================
    // XML Serialization Behavior
    // =============================================================================

    public static String categoryListToXml(ArrayList lst)
    {
        // The list is raw and each element is cast to Category, so any other element type throws
        // ClassCastException. An empty list yields only the opening and closing category_list
        // tags.
        StringBuffer b = new StringBuffer();

        b.append("<category_list>");
        Iterator i = lst.iterator();
        while (i.hasNext())
        {
            StringBuffer acb = new StringBuffer();
            Category cat = (Category)i.next();
            // The id goes into the attribute as a plain number, while only the name passes through
            // escapeXml.
            acb.append("<category cat_id=\"" + cat.id + "\">");
            acb.append(TextUtils.escapeXml(cat.name));
            acb.append("</category>");
            b.append(acb.toString());
        }

        b.append("</category_list>");

        return b.toString();
    }

    // =============================================================================
    // Database Operations
    // =============================================================================

    public static ArrayList loadCategories(Connection con)
        throws InputException
    {

        CategoryDao dao = new CategoryDao();
        return dao.findAll(con);
    }

    public static HashMap mapIdToName(Connection con) throws InputException
    {
        HashMap categoryMappings = new HashMap();
        ArrayList categories = Category.loadCategories(con);
        for (Category c : (ArrayList<Category>) categories)
        {
            // Keys are boxed as Long. A lookup with an int value boxes to Integer and finds
            // nothing, so callers must pass a long or Long.
            categoryMappings.put(c.id, c.name);
        }
        return categoryMappings;
    }

    public static HashMap mapNameToId(Connection con) throws InputException
    {
        HashMap categoryMappings = new HashMap();
        ArrayList categories = Category.loadCategories(con);
        for (Category c : (ArrayList<Category>) categories)
        {
            // If two categories share a name, the id seen later in the findAll result overwrites
            // the earlier one, so only one id survives per name.
            categoryMappings.put(c.name, c.id);
        }
        return categoryMappings;
    }

}
