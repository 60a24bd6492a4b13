package com.renrolia.tokyodrift;

import javax.microedition.lcdui.Graphics;

import unnamed.Widget;

/**
 * A bar of a car rating, filled to displayedValue out of 100.
 */
final class StatBar extends Widget
{
	int value;
	int displayedValue;

	StatBar(int width, int thickness)
	{
		this.width = width;
		this.height = thickness;
	}

	protected void draw(Graphics g, int x, int y)
	{
		g.setColor(0x404040);
		g.fillRect(x, y, width, height);
		g.setColor(0xFFCC00);
		// Integer fill: a width of 80 at 45 gives 36 pixels. Values above 100 run past the bar.
		g.fillRect(x, y, width * displayedValue / 100, height);
	}
}
