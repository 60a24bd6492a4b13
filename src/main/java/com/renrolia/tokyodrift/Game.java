/*
 * Runs the garage on two threads: the display thread only stores the latest key code, while run,
 * started again by each startApp, owns the RaceScreen and loops over dispatching that key,
 * rendering and sleeping 30 ms. pauseApp and destroyApp clear running, so the loop ends after its
 * current frame, and a later start reuses the viewport and screen.
 */
package com.renrolia.tokyodrift;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Scene;
import unnamed.Viewport;

/**
 * The MIDlet: shows the loading panel while the garage is built, then renders the garage each
 * frame and hands it the keys listed in the README.
 */
public final class Game extends MIDlet implements Runnable
{
	public static int lapCount = 3;
	public static boolean skipTextureCache = false;
	private Viewport viewport;
	private RaceScreen screen;
	private volatile int pendingKey;
	private volatile boolean running;

	protected void startApp()
	{
		// Only the first start builds the viewport and draws the loading panel at once, before run
		// does the slow RaceScreen construction.
		if (viewport == null)
		{
			viewport = new Viewport()
			{
				protected void keyPressed(int keyCode)
				{
					pendingKey = keyCode;
				}
			};
			Display.getDisplay(this).setCurrent(viewport);
			Scene loading = new Scene();
			loading.hudRoot.add(new LoadingScreen());
			loading.render(0.0f, viewport);
			viewport.serviceRepaints();
		}
		running = true;
		new Thread(this).start();
	}

	protected void pauseApp()
	{
		running = false;
	}

	protected void destroyApp(boolean unconditional)
	{
		running = false;
	}

	public void run()
	{
		if (screen == null)
		{
			screen = new RaceScreen(viewport);
			screen.buildHud(screen.hudRoot);
		}
		long last = System.currentTimeMillis();
		while (running)
		{
			// Clearing the slot makes each key act in one frame only; a second key pressed before
			// the poll replaces the first.
			int key = pendingKey;
			pendingKey = 0;
			switch (key)
			{
				case Canvas.KEY_NUM1:
					screen.startRace();
					break;
				case Canvas.KEY_NUM3:
					screen.stopRace();
					break;
				case Canvas.KEY_NUM4:
					screen.showTrackMap();
					break;
				case Canvas.KEY_NUM6:
					screen.showWorld();
					break;
				case Canvas.KEY_NUM2:
					screen.raiseModel();
					break;
				case Canvas.KEY_NUM8:
					screen.lowerModel();
					break;
				case Canvas.KEY_NUM0:
					// Any language other than "ar" switches to "ar".
					Localization.language = "ar".equals(Localization.language) ? "en" : "ar";
					screen.updateLabels();
					break;
				default:
					break;
			}
			long now = System.currentTimeMillis();
			// Elapsed seconds, e.g. 45 ms since the last frame gives 0.045.
			screen.render((now - last) / 1000.0f, viewport);
			viewport.serviceRepaints();
			last = now;
			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException e)
			{
				running = false;
			}
		}
	}
}
