/*
 * Checks that ResizablePopupComboBox applies its minimum, maximum and preferred popup sizes each
 * time firePopupMenuWillBecomeVisible runs, and that SwingTools.getPlainFont keeps a font's name
 * and size.
 */
package com.dradaDex.utils.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicComboPopup;

import org.junit.Test;

public class SwingToolsTest
{
	static
	{
		// Set in a static initializer, so headless mode is on before any test creates a Swing
		// component.
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	public void thePopupTakesTheSetSizesWhenItOpens()
	{
		ResizablePopupComboBox combo = new ResizablePopupComboBox(new Object[] {"a rather long item to be measured", null});
		BasicComboPopup popup = (BasicComboPopup) combo.getUI().getAccessibleChild(combo, 0);

		combo.setMaximumPopupSize(50, 20);
		combo.firePopupMenuWillBecomeVisible();
		assertEquals(new Dimension(50, 20), popup.getPreferredSize());

		combo.setMaximumPopupSize(null);
		combo.setMinimumPopupSize(500, 300);
		combo.firePopupMenuWillBecomeVisible();
		assertEquals(new Dimension(500, 300), popup.getPreferredSize());

		// A preferred size is clamped to the bounds; a negative side is computed.
		combo.setPreferredPopupSize(new Dimension(100, 700));
		combo.setMaximumPopupSize(new Dimension(-1, 400));
		combo.firePopupMenuWillBecomeVisible();
		// Width 100 is raised to the minimum 500, and height 700 is cut to the maximum 400.
		assertEquals(new Dimension(500, 400), popup.getPreferredSize());
		combo.setPreferredPopupSize(-1, 350);
		combo.setMinimumPopupSize(null);
		combo.firePopupMenuWillBecomeVisible();
		int textWidth = combo.getFontMetrics(combo.getFont()).stringWidth("a rather long item to be measured");
		// The minimum is cleared; width -1 is computed as the wider of the longest item's text and
		// the combo box itself, and 350 is within the maximum height of 400.
		assertEquals(new Dimension(Math.max(textWidth, combo.getPreferredSize().width), 350), popup.getPreferredSize());

		// With no height set, it follows the items added since the last opening.
		combo.setPreferredPopupSize(null);
		combo.firePopupMenuWillBecomeVisible();
		int twoRows = popup.getPreferredSize().height;
		combo.addItem("c");
		combo.firePopupMenuWillBecomeVisible();
		// The new third item adds exactly its own cell height to the popup.
		assertEquals(twoRows + popup.getList().getCellBounds(2, 2).height, popup.getPreferredSize().height);
	}

	@Test
	public void plainFontKeepsNameAndSize()
	{
		JLabel label = new JLabel();
		label.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 17));
		Font plain = SwingTools.getPlainFont(label);
		assertEquals(new Font("Serif", Font.PLAIN, 17), plain);
		// A null component gives Dialog, plain, size 12.
		assertEquals(new Font("Dialog", Font.PLAIN, 12), SwingTools.getPlainFont(null));
	}
}
