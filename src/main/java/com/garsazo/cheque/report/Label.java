/*
 * Holds one printable label entry for a document: a code, a name, and the rename text that is
 * printed in its place. Labels for a document name are read through LabelDao. Each label can be
 * written as XML on its own, or wrapped in a list by listToXml. loadMap turns the same list into a
 * lookup from code to rename.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.LabelDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Localization. Get/Set the label name to be printed in cheques
 */
public final class Label {
  private long id = -1;
  private String docName = "";
  private String code = "";
  private String name = "";
  private String rename = "";

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString() {
    return "[" + id + "||" + docName + "||" + code + "||" + name + "||" + rename + "]";
  }

  /**
   * Serialize.
   *
   * @return the label as XML
   */
  public final String toXml() {
    final StringBuffer buffer = new StringBuffer();

    buffer.append("<label>");
    buffer.append("<id>" + id + "</id>");
    buffer.append("<doc_name>" + ChequeUtils.escapeHtml(docName) + "</doc_name>");
    buffer.append("<code>" + code + "</code>");
    buffer.append("<name>" + ChequeUtils.escapeHtml(name) + "</name>");

    String wmstring = "";
    // Only the rename decides the right-to-left writing-mode attribute; Arabic in docName or name
    // does not set it.
    if (ChequeUtils.containsArabic(rename)) wmstring = " wm=\"rl-tb\"";
    // Escaping runs first, so the ampersand of the inserted &#10; is not escaped again. Each
    // stored backslash-n sequence becomes a newline character reference.
    buffer.append("<rename" + wmstring + ">" + ChequeUtils.replaceAll2(ChequeUtils.escapeHtml(rename), "\\n", "&#10;") + "</rename>");

    buffer.append("</label>");

    return buffer.toString();
  }

  /**
   * Labels are written in list order inside one label_list element, so an empty list yields just
   * the open and close tags. Each element is cast to Label, so any other type raises
   * ClassCastException.
   */
  protected static String listToXml(ArrayList labels) {
    final StringBuffer buffer = new StringBuffer();

    buffer.append("<label_list>");

    for (final Iterator itr = labels.iterator(); itr.hasNext();) {
      Label l = (Label) itr.next();
      buffer.append(l.toXml());
    }

    buffer.append("</label_list>");

    return buffer.toString();
  }

  /**
   * Both listToXml and loadMap rely on the returned list holding Label objects.
   */
  public static ArrayList load(Connection conn, String docName) throws AppException {
    final LabelDao dao = new LabelDao();
    return dao.listByDocName(conn, docName);
  }

  /**
   * Returns a map of [code --> rename] to be used in printing.
   */
  public static HashMap loadMap(Connection conn, String docName) throws AppException {
    final ArrayList labels = Label.load(conn, docName);
    final HashMap map = new HashMap();
    for (final Iterator itr = labels.iterator(); itr.hasNext();) {
      final Label l = (Label) itr.next();

      // The value is the rename, not the name. If two labels share a code, the one later in the
      // list replaces the earlier entry.
      map.put(l.code, l.rename);
    }
    return map;
  }

  public final void setDocName(final String docName) {
    this.docName = docName;
  }

  public final long getId() {
    return id;
  }

  public final void setId(final long id) {
    this.id = id;
  }

  public final void setName(final String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  public final void setRename(final String rename) {
    this.rename = rename;
  }

  public final String getRename() {
    return rename;
  }

  public final void setCode(String code) {
    this.code = code;
  }


}
