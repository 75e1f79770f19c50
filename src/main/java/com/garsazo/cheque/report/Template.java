/*
 * Holds a named template with an id. loadAll lists stored templates through ItemDao, and save
 * inserts this one through ItemDao.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.util.ArrayList;

import com.garsazo.cheque.dao.ItemDao;

public final class Template implements Cloneable {
  /**
   * Stays -1 until setId assigns another value.
   */
  private long id = -1;
  private String name = "";

  @Override
  public final Object clone() {
    try {
      // The class implements Cloneable, so this shallow copy succeeds. The copy is independent
      // because the fields are a long and an immutable String.
      return super.clone();
    } catch (final CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public final String toString() {
    // Only the name is returned, so the template shows as its name wherever it is converted to
    // text.
    return name;
  }

  public static ArrayList loadAll(final Connection conn) throws AppException {
    final ItemDao dao = new ItemDao();
    return dao.listAll(conn);
  }

  public final void save(final Connection conn) throws AppException {
    final ItemDao dao = new ItemDao();
    dao.insert(conn, this);
  }

  public final String getName() {
    return name;
  }

  public final void setName(final String name) {
    this.name = name;
  }

  public final long getId() {
    return id;
  }

  public final void setId(final long id) {
    this.id = id;
  }
}
