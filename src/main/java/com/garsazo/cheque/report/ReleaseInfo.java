/*
 * Turns a release-notes XML text into a list of ReleaseInfo records, one for each version element,
 * each holding its number, date and update texts. parseList builds a JDOM document with external
 * entity resolution turned off and hands it to walkXml. walkXml recurses through the tree, passing
 * down the record being filled and the name of the enclosing element, so each text node knows
 * which field it belongs to. Blank input, or a parse failure (whose stack trace is printed), gives
 * an empty list.
 */
package com.garsazo.cheque.report;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

public final class ReleaseInfo {
    private String number = "";
    private String date = "";
    /**
     * Update texts in document order, one entry for each update element.
     */
    private ArrayList updates = new ArrayList();
    
    public static ArrayList parseList(String xmlDocument) {
        ArrayList versions = new ArrayList();
        // Whitespace-only input skips parsing and returns the empty list.
        if (xmlDocument.trim().length() > 0) {
            StringReader sreader = new StringReader(xmlDocument);
            SAXBuilder parser = new SAXBuilder();
            // No resolver entidades externas.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = null;
            try {
                doc = parser.build(sreader);
                // The walk starts with a placeholder record and an empty parent name; text that
                // lies outside any version element fills this placeholder, which is never added to
                // the list.
                ReleaseInfo.walkXml(versions, new ReleaseInfo(), "", doc, 0);
            } catch (JDOMException jdomex) {
                jdomex.printStackTrace();
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        }
        
        return versions;
    }
    
    private static void walkXml(ArrayList list, ReleaseInfo parentTag, String parentName, Object curTag, int level) {
        if ((curTag instanceof Element)) {
            ReleaseInfo versionInfo = null;
            Element el = (Element)curTag;
            // A version element starts a fresh record, while any other element keeps filling its
            // parent's record; for example,
            // <version><number>1.2</number><update>a</update><update>b</update></version> gives
            // number "1.2" and updates [a, b].
            if (el.getName().equals("version")) {
                versionInfo = new ReleaseInfo();
            } else {
                versionInfo = parentTag;
            }
            
            parentName = el.getName();
            // Ahora leer sus children.
            List content = el.getContent();
            for (Object child: content) {
                ReleaseInfo.walkXml(list, versionInfo, parentName, child, level+1);
            }
            
            // The record is added only after its children are walked, so it is complete; a version
            // nested inside another is therefore listed before the outer one.
            if (el.getName().equals("version")) {
                list.add(versionInfo);
            }
        } else if ((curTag instanceof Document)) {
            Document doc = (Document)curTag;
            List content = doc.getContent();
            for (Object child: content) {
                ReleaseInfo.walkXml(list, parentTag, parentName, child, level+1);
            }
        } else if ((curTag instanceof org.jdom2.Text)) {
            Text txt = (Text)curTag;
            // Matching is by the direct parent's name, so whitespace text directly under version
            // is ignored, and a second number or date text replaces the first.
            if (parentName.equals("number")) {
                parentTag.number = txt.getText();
            } else
            if (parentName.equals("date")) {
                parentTag.date = txt.getText();
            } else
            if (parentName.equals("update")) {
                parentTag.updates.add(txt.getText());
            }
        }
    }
    
    public final String getVersion() {
        return this.number;
    }
    
    public final String getReleaseDate() {
        return this.date;
    }
    
    /**
     * Returns the record's own list, so changes made by the caller show in this record.
     */
    public final ArrayList getChanges() {
        return this.updates;
    }
}
