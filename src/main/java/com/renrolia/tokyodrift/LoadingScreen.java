/*
 * Builds a red panel the full screen width and 35 px tall, centred on screen, holding a white,
 * shadowed, translated "loading..." label, with its priority set to 99999.
 */
package com.renrolia.tokyodrift;

import unnamed.Label;
import unnamed.Panel;
import unnamed.ScreenSize;

public final class LoadingScreen extends Panel
{
	public LoadingScreen()
	{
		super(ScreenSize.width, 35, 0xFF0000);
		setPosition(ScreenSize.width / 2, ScreenSize.height / 2);
		setAnchor(50, 50);
		Label txt = Label.create(Localization.translate("loading...", false));
		txt.color = 0xFFFFFF;
		txt.setShadowed(true);
		txt.setPosition(0, 0);
		add(txt);
		priority = 99999;
	}
}
