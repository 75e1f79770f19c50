/*
 * Persists one ComponentTemplate per template id in the component table, storing its name, default
 * value, position and size. The same select serves exists, which only checks for a row, and load,
 * which copies the first matching row into the given template. insert and update write the same
 * six value columns, with the id bound first or last respectively. Every method uses the caller's
 * Connection, turns SQLException into AppException and closes its statement through closeQuietly.
 */
package com.garsazo.cheque.dao;

import com.garsazo.cheque.report.ComponentTemplate;
import com.garsazo.cheque.ui.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ComponentDao
{
	/**
	 * com_tpl_id is the only filter, so every method addresses a component by template id alone.
	 */
	private String selectSql = " SELECT com_tpl_id, com_name, com_default, com_top, com_left, com_height, com_width FROM component WHERE com_tpl_id = ? ";

	private String insertSql = " INSERT INTO component (com_tpl_id, com_name, com_default, com_top, com_left, com_height, com_width) VALUES (?, ?, ?, ?, ?, ?, ?) ";

	private String updateSql = " UPDATE component SET com_name = ?, com_default = ?, com_top = ?, com_left = ?, com_height = ?, com_width = ? WHERE com_tpl_id = ? ";

	/**
	 * Verifies if a Component Template has already been saved to the database.
	 * @param con
	 * @param componentTemplate
	 * @return boolean
	 */
	public final boolean exists(final Connection con, final ComponentTemplate componentTemplate) throws AppException
	{

		boolean exists = false;
		PreparedStatement ps = null;

		try
		{

			ps = con.prepareStatement(selectSql);
			ps.setLong(1, componentTemplate.getTemplateId());
			final ResultSet rs = ps.executeQuery();

			// Only the presence of a first row matters; none of the fetched column values is read.
			if (rs.next())
				exists = true;
		}
		catch (final SQLException e)
		{
			throw new AppException(e);
		}
		finally
		{
			closeQuietly(ps);
		}

		return exists;
	}

	/**
	 * Loads a Component Template's fields from the database by its template id.
	 * @param con
	 * @param componentTemplate
	 */
	public final void load(final Connection con, final ComponentTemplate componentTemplate) throws AppException
	{
		PreparedStatement ps = null;
		try
		{

			ps = con.prepareStatement(selectSql);
			ps.setLong(1, componentTemplate.getTemplateId());

			final ResultSet rs = ps.executeQuery();

			// With no matching row the template keeps all its current values; with several rows
			// only the first is used, in whatever order the database returns them.
			if (rs.next())
			{
				// This sets the same id the query was filtered on.
				componentTemplate.setTemplateId(rs.getLong("com_tpl_id"));
				componentTemplate.setName(rs.getString("com_name"));
				componentTemplate.setDefaultValue(rs.getString("com_default"));
				componentTemplate.setTop(rs.getInt("com_top"));
				componentTemplate.setLeft(rs.getInt("com_left"));
				componentTemplate.setHeight(rs.getInt("com_height"));
				componentTemplate.setWidth(rs.getInt("com_width"));
			}
		}
		catch (final SQLException e)
		{
			// Only load prints the stack trace before wrapping; the other methods just wrap.
			e.printStackTrace();
			throw new AppException(e);
		}
		finally
		{
			closeQuietly(ps);
		}
	}

	public final void insert(final Connection con, final ComponentTemplate componentTemplate) throws AppException
	{
		PreparedStatement ps = null;
		try
		{

			ps = con.prepareStatement(insertSql);
			// The id goes to the first placeholder here, following the column order of insertSql;
			// update binds it last instead.
			ps.setLong(1, componentTemplate.getTemplateId());
			// insert and update store getName and getTopWithOffset, while load sets the values
			// read back through setName and setTop; keep both writers binding the same getters.
			ps.setString(2, componentTemplate.getName());
			ps.setString(3, componentTemplate.getDefaultValue());
			ps.setInt(4, componentTemplate.getTopWithOffset());
			ps.setInt(5, componentTemplate.getLeft());
			ps.setInt(6, componentTemplate.getHeight());
			ps.setInt(7, componentTemplate.getWidth());

			ps.executeUpdate();
		}
		catch (final SQLException e)
		{
			throw new AppException(e);
		}
		finally
		{
			closeQuietly(ps);
		}
	}

	public final void update(final Connection con, final ComponentTemplate componentTemplate) throws AppException
	{
		PreparedStatement ps = null;
		try
		{

			ps = con.prepareStatement(updateSql);
			ps.setString(1, componentTemplate.getName());
			ps.setString(2, componentTemplate.getDefaultValue());
			ps.setInt(3, componentTemplate.getTopWithOffset());
			ps.setInt(4, componentTemplate.getLeft());
			ps.setInt(5, componentTemplate.getHeight());
			ps.setInt(6, componentTemplate.getWidth());
			// Bound last to fill the WHERE placeholder; if no row has this id, nothing is updated
			// and no error is raised.
			ps.setLong(7, componentTemplate.getTemplateId());

			ps.executeUpdate();
		}
		catch (final SQLException e)
		{
			throw new AppException(e);
		}
		finally
		{
			closeQuietly(ps);
		}
	}

	private static void closeQuietly(final PreparedStatement ps)
	{
		// A null statement means prepareStatement itself failed, so there is nothing to close.
		if (ps == null)
			return;
		try
		{
			ps.close();
		}
		catch (final SQLException e)
		{
			// already failing or closed; nothing more to do
		}
	}
}
