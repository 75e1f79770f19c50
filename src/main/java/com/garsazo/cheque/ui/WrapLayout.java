package com.garsazo.cheque.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out a form as label and control pairs. The components are taken in the order they were
 * added: the first, third, fifth ... go in the label column, and each next one goes in the control
 * column beside it, so an empty label or panel has to fill a slot that has nothing to show. Each
 * row is as high as the taller of its two cells, and both cells are centred in it vertically.
 * Cells keep their preferred width; a control is cut at the container's right edge.
 */
public final class WrapLayout implements LayoutManager {

	/** Width of the label column, or a negative value to use the widest label. */
	private final int labelWidth;
	/** Space between the label column and the control column. */
	private final int hgap;
	/** Space between two rows. */
	private final int vgap;

	public WrapLayout() {
		this(-1, 10, 2);
	}

	public WrapLayout(final int hgap, final int vgap) {
		this(-1, hgap, vgap);
	}

	public WrapLayout(final int labelWidth, final int hgap, final int vgap) {
		this.labelWidth = labelWidth;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	@Override
	public final void addLayoutComponent(final String name, final Component comp) {
	}

	@Override
	public final void removeLayoutComponent(final Component comp) {
	}

	@Override
	public final Dimension preferredLayoutSize(final Container parent) {
		return layoutSize(parent, true);
	}

	@Override
	public final Dimension minimumLayoutSize(final Container parent) {
		return layoutSize(parent, false);
	}

	@Override
	public final void layoutContainer(final Container parent) {
		synchronized (parent.getTreeLock()) {
			final Insets insets = parent.getInsets();
			final int count = parent.getComponentCount();
			final int labelColumn = labelColumnWidth(parent, true);
			final int controlX = insets.left + labelColumn + (count > 1 ? this.hgap : 0);
			final int right = parent.getWidth() - insets.right;
			int y = insets.top;
			for (int i = 0; i < count; i += 2) {
				final Component label = parent.getComponent(i);
				final Component control = i + 1 < count ? parent.getComponent(i + 1) : null;
				final Dimension labelSize = sizeOf(label, true);
				final Dimension controlSize = sizeOf(control, true);
				final int rowHeight = Math.max(labelSize.height, controlSize.height);
				label.setBounds(insets.left, y + (rowHeight - labelSize.height) / 2,
						Math.min(labelSize.width, labelColumn), labelSize.height);
				if (control != null) {
					control.setBounds(controlX, y + (rowHeight - controlSize.height) / 2,
							Math.max(0, Math.min(controlSize.width, right - controlX)), controlSize.height);
				}
				y += rowHeight + this.vgap;
			}
		}
	}

	/**
	 * Both columns side by side, and all rows one under the other, with the gaps between them.
	 */
	private Dimension layoutSize(final Container parent, final boolean preferred) {
		synchronized (parent.getTreeLock()) {
			final Insets insets = parent.getInsets();
			final int count = parent.getComponentCount();
			int controlColumn = 0;
			int height = 0;
			for (int i = 0; i < count; i += 2) {
				final Dimension labelSize = sizeOf(parent.getComponent(i), preferred);
				final Dimension controlSize = sizeOf(i + 1 < count ? parent.getComponent(i + 1) : null, preferred);
				controlColumn = Math.max(controlColumn, controlSize.width);
				height += Math.max(labelSize.height, controlSize.height);
				if (i > 0) {
					height += this.vgap;
				}
			}
			final int width = labelColumnWidth(parent, preferred) + (count > 1 ? this.hgap : 0) + controlColumn;
			return new Dimension(insets.left + width + insets.right, insets.top + height + insets.bottom);
		}
	}

	private int labelColumnWidth(final Container parent, final boolean preferred) {
		if (this.labelWidth >= 0) {
			return this.labelWidth;
		}
		int width = 0;
		for (int i = 0; i < parent.getComponentCount(); i += 2) {
			width = Math.max(width, sizeOf(parent.getComponent(i), preferred).width);
		}
		return width;
	}

	/**
	 * A hidden or missing component keeps its slot but takes no space.
	 */
	private static Dimension sizeOf(final Component comp, final boolean preferred) {
		if (comp == null || !comp.isVisible()) {
			return new Dimension(0, 0);
		}
		return preferred ? comp.getPreferredSize() : comp.getMinimumSize();
	}
}
