/*
 * Builds a RaceScreen over fixed GameState values before each test, then drives it with render
 * frames, key methods, pointer presses and triggers to check the garage HUD. It checks the colour
 * mode, the map preview, model bobbing, language switching and the camera. build resets the static
 * state, because every test shares it.
 */
package com.renrolia.tokyodrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import unnamed.Group;
import unnamed.Label;
import unnamed.Node;
import unnamed.Panel;
import unnamed.ScreenSize;
import unnamed.Viewport;
import unnamed.Widget;

public class GarageTest extends DeviceTest
{
	private Viewport viewport;
	private RaceScreen screen;

	@Before
	public void build()
	{
		// Another test switches to "ar", so the language is set back before every test.
		Localization.language = "en";
		GameState.selectedCar = new CarStats(70, 40, 90);
		GameState.money = 1250;
		GameState.currentMap = 0;
		GameState.bestLapTimes[0] = 65320;
		viewport = new Viewport();
		screen = new RaceScreen(viewport);
		screen.buildHud(screen.hudRoot);
	}

	private void frames(int count, float seconds)
	{
		for (int i = 0; i < count; i++)
		{
			screen.render(seconds, viewport);
		}
	}

	private Group world()
	{
		// The world group is the first node of the screen.
		return (Group) screen.nodes.elementAt(0);
	}

	private ColorSelector selector()
	{
		// Searches from the last HUD child, so the last ColorSelector added is found.
		for (int i = screen.hudRoot.children.size(); --i >= 0;)
		{
			if (screen.hudRoot.children.elementAt(i) instanceof ColorSelector)
			{
				return (ColorSelector) screen.hudRoot.children.elementAt(i);
			}
		}
		return null;
	}

	@Test
	public void hudShowsRatingsMoneyAndBestLap()
	{
		assertEquals(70, screen.accelerationBar.value);
		assertEquals(40, screen.topSpeedBar.value);
		// displayedValue already equals the rating right after the build.
		assertEquals(90, screen.corneringBar.displayedValue);
		assertEquals("$1250", screen.statusText.text);
		// 65320 ms gives 1 minute, 5 seconds and 32 hundredths.
		assertEquals("1:05.32", screen.bestLapValue.text);
		// 5070 ms has under ten seconds and under ten hundredths, so both fields get a leading 0.
		assertEquals("0:05.07", GameState.formatTime(5070));
	}

	@Test
	public void colourModeHalvesTheViewAndASwatchRepaintsTheCar() throws Exception
	{
		screen.startRace();
		frames(3, 0.05f);
		// Three frames after startRace, the view takes half of the screen height.
		assertEquals(ScreenSize.height / 2, viewport.height);
		ColorSelector selector = selector();
		assertTrue(selector.visible);
		Panel swatch = selector.swatches[2];
		Object texture = screen.car.carNode.getAppearance(0).getTexture(0);
		// The press lands one pixel inside swatch 2, so it selects that swatch's colour.
		viewport.pointerPressed(swatch.location.x + 1, swatch.location.y + 1);
		frames(1, 0.05f);
		assertEquals(new Integer(swatch.color), field(screen.car, "paintColor"));
		// A new paint makes the car build a new texture.
		assertNotSame(texture, screen.car.carNode.getAppearance(0).getTexture(0));

		screen.stopRace();
		frames(3, 0.05f);
		assertEquals(ScreenSize.height, viewport.height);
		assertFalse(selector.visible);
		// Leaving colour mode hides the selector and sets the paint back to the first swatch.
		assertEquals(new Integer(selector.swatches[0].color), field(screen.car, "paintColor"));
	}

	@Test
	public void mapPreviewShowsItsCaptionAndItsExitResetsTheHud()
	{
		screen.startRace();
		frames(2, 0.05f);
		screen.showTrackMap();
		// Map index 0 is shown to the player as "Map 1".
		assertEquals("Map 1", screen.messageText.text);
		assertTrue(screen.messageText.visible);
		assertFalse(world().visible);
		assertFalse(screen.bestLapLabel.visible);

		screen.exiting = true;
		// With exiting set, twelve 0.05 s frames restore full height and the whole HUD.
		frames(12, 0.05f);
		assertEquals(ScreenSize.height, viewport.height);
		assertTrue(screen.hudVisible);
		assertTrue(screen.bestLapLabel.visible);
		assertTrue(screen.bestLapValue.visible);
	}

	@Test
	public void bobbingModelRisesAndLowers()
	{
		Node model = (Node) world().children.elementAt(2);
		float start = model.position.y;
		screen.raiseModel();
		frames(50, 0.05f);
		// 50 frames of 0.05 s, 2.5 s in all, raise the third world child by 0.3, and lowering
		// brings it back.
		assertEquals(start + 0.3f, model.position.y, 1e-4f);
		screen.lowerModel();
		frames(50, 0.05f);
		assertEquals(start, model.position.y, 1e-4f);
	}

	@Test
	public void arabicLabelsComeFromTheTableAndAnchorLeft()
	{
		Localization.language = "ar";
		screen.updateLabels();
		assertEquals("أفضل لفة:  ", screen.bestLapLabel.text);
		// Arabic labels anchor at x 0.
		assertEquals(0, screen.bestLapLabel.anchorX);
		// A text that the Arabic table lacks stays as given.
		assertEquals("Map 9", Localization.translate("Map 9", false));
	}

	@Test
	public void cameraTriggersActOnlyInColourModeAndTheWorldTurns()
	{
		Widget trigger = new Widget();
		trigger.id = 107;
		screen.onTrigger(trigger);
		// Outside colour mode, trigger 107 leaves controls enabled.
		assertTrue(screen.controlsEnabled);

		screen.startRace();
		frames(1, 1.0f);
		// One frame of 1 s turns the world by 25 degrees and the track by 75.
		assertEquals(25.0f, world().rotation.y, 1e-3f);
		assertEquals(75.0f, screen.track.rotation.y, 1e-3f);

		screen.onTrigger(trigger);
		assertFalse(screen.controlsEnabled);
		frames(10, 0.05f);
		// The camera closes 15% of its gap to 5.4 each frame, so after ten frames it is near 5.4 *
		// (1 - 0.85^10), about 4.34.
		assertEquals(5.4f * (1.0f - Math.pow(0.85f, 10)), viewport.camera.position.y, 1e-3f);

		trigger.id = 1000;
		screen.onTrigger(trigger);
		// Trigger 1000 enables the controls again.
		assertTrue(screen.controlsEnabled);
	}

	@Test
	public void loadingPanelIsAFullWidthRedBar()
	{
		Localization.language = "ar";
		LoadingScreen panel = new LoadingScreen();
		assertEquals(ScreenSize.width, panel.width);
		assertEquals(0xFF0000, panel.color);
		assertEquals("جار التحميل...", ((Label) panel.children.elementAt(0)).text);
	}
}
