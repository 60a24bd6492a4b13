package com.renrolia.tokyodrift;

import unnamed.ImageSprite;
import unnamed.Panel;
import unnamed.ScreenSize;

/**
 * The paint chooser of colour mode: a row of swatches under the colour icon; a press on a swatch
 * selects its colour.
 */
final class ColorSelector extends Panel
{
	private static final int[] COLORS = { 0xFFFFFF, 0xD01010, 0x1040D0, 0xF0D000, 0x10A030, 0x202020 };
	final Panel[] swatches = new Panel[COLORS.length];
	private final Panel marker;
	private final RaceScreen screen;

	ColorSelector(RaceScreen screen, int height)
	{
		super(ScreenSize.width, height, 0x303030);
		this.screen = screen;
		ImageSprite icon = ImageSprite.create("icon_color.png");
		icon.setAnchor(50, 0);
		icon.setPosition(width / 2, 0);
		add(icon);
		// swatches and the gaps between them share the width equally
		int size = width / (COLORS.length * 2);
		// Four pixels larger, so when it is placed 2 up and 2 left of a swatch it shows a 2-pixel
		// frame round it.
		marker = new Panel(size + 4, size + 4, 0xFFFFFF);
		marker.setVisible(false);
		add(marker);
		for (int i = 0; i < COLORS.length; i++)
		{
			swatches[i] = new Panel(size, size, COLORS[i])
			{
				protected boolean onPress()
				{
					// color here is this swatch's own colour.
					selectColor(color);
					return true;
				}
			};
			// Half a gap of margin, then one swatch every two sizes: with size 20, swatch 2 starts
			// at x 90. Vertically it is centred in the space below the icon.
			swatches[i].setPosition(size / 2 + i * size * 2, icon.height + (height - icon.height - size) / 2);
			add(swatches[i]);
		}
	}

	/**
	 * Marks the swatch of that colour and paints the screen's car with it.
	 */
	final void selectColor(int color)
	{
		for (int i = 0; i < swatches.length; i++)
		{
			// With no matching swatch the marker stays where it was, but the car is still painted.
			if (swatches[i].color == color)
			{
				marker.setPosition(swatches[i].location.x - 2, swatches[i].location.y - 2);
				marker.setVisible(true);
			}
		}
		screen.car.setPaintColor(color);
	}
}
