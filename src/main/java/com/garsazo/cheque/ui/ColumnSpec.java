package com.garsazo.cheque.ui;

/**
 * One column of a table model: its header text, width and alignment (a SwingConstants value such
 * as 2 for LEFT or 4 for RIGHT), as the model gives them.
 */
public final class ColumnSpec {
	private final String title;
	private final int width;
	private final int alignment;

	public ColumnSpec(final String title, final int width, final int alignment) {
		this.title = title;
		this.width = width;
		this.alignment = alignment;
	}

	/**
	 * The header text.
	 */
	public final String getTitle() {
		return this.title;
	}

	/**
	 * The header text, the same as getTitle.
	 */
	public final String getName() {
		return this.title;
	}
}
