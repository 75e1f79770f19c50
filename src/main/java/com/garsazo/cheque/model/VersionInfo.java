/*
 * Turns XML text into VersionInfo entries, one per version element, each with a number, a date and
 * a list of update texts. parseVersions builds a JDOM document and collectVersions walks it depth
 * first, passing each node's parent element name down so text is filed by the element that holds
 * it. Blank input or a parse error yields an empty list.
 */
package com.garsazo.cheque.model;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class VersionInfo {
    public VersionInfo() {
        this.number = "";
        this.date = "";
        this.updates = new ArrayList();
    }

    public final static ArrayList parseVersions(String xml) {
        StringReader reader = new StringReader(xml);
        ArrayList list = new ArrayList();
        if (xml.trim().length() <= 0) {
           return list;
        } else {
           SAXBuilder builder = new SAXBuilder();
           // do not resolve external entities
           builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
           builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

           try {
              Document document = builder.build(reader);
              // Text under number, date or update outside any version element fills this starting
              // entry, which never reaches the list.
              collectVersions(list, new VersionInfo(), "", document, 0);
           } catch (JDOMException e) {
              e.printStackTrace();
           } catch (IOException e) {
              e.printStackTrace();
           }

           return list;
        }
    }

    private static void collectVersions(ArrayList list, VersionInfo versionInfo, String parentName, Object jdomObject, int level) {
       Iterator i;
       if (jdomObject instanceof Element) {
          Element element = (Element)jdomObject;
          if (element.getName().equals("version")) {
             // Each version element starts a fresh entry; the reassignment is local, so after a
             // nested version the enclosing one keeps filling its own entry.
             versionInfo = new VersionInfo();
          }

          String name = element.getName();

          Object dataObject;
          for(i = element.getContent().iterator(); i.hasNext(); collectVersions(list, versionInfo, name, dataObject, level + 1)) {
             dataObject = i.next();
          }

          // An entry is added only after all its children are walked, so nested versions come
          // before the ones containing them.
          if (element.getName().equalsIgnoreCase("version")) {
             list.add(versionInfo);
          }

       } else if (jdomObject instanceof Document) {
          Document document = (Document)jdomObject;

          Object dataObject;
          for(i = document.getContent().iterator(); i.hasNext(); collectVersions(list, versionInfo, parentName, dataObject, level + 1)) {
             dataObject = i.next();
          }

       } else if (jdomObject instanceof Text) {
          String value = ((Text)jdomObject).getText();
          // Only text directly inside number, date or update is kept: number and date keep the
          // last text node, while update adds one entry per node, so two update elements give two
          // updates.
          if (parentName.equals("number")) {
             versionInfo.number = value;
          } else if (parentName.equals("date")) {
             versionInfo.date = value;
          } else if (parentName.equals("update")) {
             versionInfo.updates.add(value);
          }

       }
    }

    private String number;
    private String date;
    private ArrayList updates;

    public final String getNumber() {
        return this.number;
    }

    public final String getDate() {
        return this.date;
    }

    public final ArrayList getUpdates() {
        return this.updates;
    }
}
