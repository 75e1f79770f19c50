/*
 * Reads and writes the stamp table, carrying each row as a Folder holding an id and a name. Each
 * method prepares one SQL string on the caller's Connection and turns any SQLException into an
 * InputException. findAll can put a Folder with a blank name ahead of the stamps, which are sorted
 * by name.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.model.Folder;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class StampDao {
	private String selectAllSql = " SELECT stm_id, stm_name FROM stamp ORDER BY stm_name ASC";

	private String insertSql = " INSERT INTO stamp (stm_id, stm_name) VALUES (?, ?) ";

	private String updateSql = " UPDATE stamp SET stm_name = ? WHERE stm_id = ? ";

	private String deleteSql = " DELETE FROM stamp WHERE stm_id = ? ";

	/**
	 * With hasBlank true, the first element is a Folder named "" with no id set; the stamp rows
	 * follow in stm_name order.
	 */
	public final ArrayList findAll(Connection connection, boolean hasBlank) throws InputException {
		ArrayList l = new ArrayList();

		if (hasBlank) {
			Folder folder = new Folder();

			folder.setName("");

			l.add(folder);
		}

		try (PreparedStatement ps = connection.prepareStatement(selectAllSql);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				Folder folder = new Folder();

				folder.setId(rs.getLong("stm_id"));
				folder.setName(rs.getString("stm_name"));

				l.add(folder);
			}
		} catch (SQLException e) {
			throw new InputException(e);
		}

		return l;
	}

	/**
	 * The caller supplies stm_id, since nothing here generates one.
	 */
	public final void insert(Connection connection, Folder folder) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(insertSql)) {
			ps.setLong(1, folder.getId());
			ps.setString(2, folder.getName());

			ps.executeUpdate();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * Renames by id; if no row matches, nothing changes and no error is raised.
	 */
	public final void update(Connection connection, Folder folder) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(updateSql)) {
			ps.setString(1, folder.getName());
			ps.setLong(2, folder.getId());

			ps.executeUpdate();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	public final void delete(Connection connection, Folder folder) throws InputException {
		try (PreparedStatement ps = connection.prepareStatement(deleteSql)) {
			ps.setLong(1, folder.getId());

			ps.executeUpdate();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}
}
