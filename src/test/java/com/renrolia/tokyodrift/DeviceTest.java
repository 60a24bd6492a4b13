package com.renrolia.tokyodrift;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Texture2D;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Sets MicroEmulator's device up once, so that lcdui images and canvases work.
 */
abstract class DeviceTest
{
	private static boolean ready;

	@BeforeClass
	public static synchronized void device()
	{
		// Static and synchronized, so the emulator starts only once for all test classes.
		if (!ready)
		{
			Headless.main(new String[0]);
			ready = true;
		}
	}

	/** The value of a private field. */
	static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField sees only the owner's own class, not fields inherited from a
		// superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The colour at the top left of the car's built texture. */
	static int texel(Car car)
	{
		Image image = ((Texture2D) car.carNode.getAppearance(0).getTexture(0)).getImage().image;
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		// Drops alpha so the result compares with a 0xRRGGBB value.
		return rgb[0] & 0xFFFFFF;
	}
}
