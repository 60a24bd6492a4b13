/*
 * Runs the garage scene. A rotating world group holds static models, a bobbing model and the
 * selected car, and showTrackMap and showWorld swap a track map in for that world. buildHud
 * creates the HUD widgets and must run before startRace, stopRace, updateLabels or render use
 * them. render works as a per-frame state machine: from controlsEnabled, exiting and the
 * viewport's current size it queues resize and slide animations, only while the viewport has none
 * running, then eases the camera toward cameraSnapshot. onTrigger sets that target and the flags
 * from trigger ids, and a FinishListener queued in render calls resetHud when a full-screen resize
 * over the track map ends.
 */
package com.renrolia.tokyodrift;

import javax.microedition.lcdui.Font;

import unnamed.Animation;
import unnamed.BitmapText;
import unnamed.Button;
import unnamed.CallbackAnimation;
import unnamed.Group;
import unnamed.HideAnimation;
import unnamed.Hud;
import unnamed.ImageSprite;
import unnamed.Label;
import unnamed.Model;
import unnamed.MoveAnimation;
import unnamed.Node;
import unnamed.Picture;
import unnamed.Point;
import unnamed.ResizeAnimation;
import unnamed.ResourceCache;
import unnamed.RotateAnimation;
import unnamed.Scene;
import unnamed.ScreenSize;
import unnamed.SequenceAnimation;
import unnamed.TranslateAnimation;
import unnamed.Vector3;
import unnamed.VectorUtil;
import unnamed.Viewport;
import unnamed.Widget;

public final class RaceScreen extends Scene
{
	Viewport gameCanvas;

	/**
	 * Height of the split view while the HUD shows, 40% of the screen; a 240 px high screen gives
	 * 96, which buildHud splits into three rows.
	 */
	private int hudHeight = (int) (ScreenSize.height * 0.4f);
	private Group worldGroup;
	TrackMap track;
	boolean controlsEnabled = true;
	Car car;
	private ColorSelector colorIndicator;
	private Widget hudLayer;
	private Label accelerationLabel;
	StatBar accelerationBar;
	private Label topSpeedLabel;
	StatBar topSpeedBar;
	private Label corneringLabel;
	StatBar corneringBar;
	BitmapText statusText; // money
	private BitmapText lapsText;
	BitmapText bestLapLabel;
	BitmapText bestLapValue;
	private Button exitButton;
	private Widget rightArrow;
	private Widget leftArrow;
	BitmapText messageText;
	private Vector3 cameraSnapshot; // position the camera eases toward
	private Vector3 camera; // current, smoothed camera position
	/**
	 * Set by resetHud and cleared by showWorld, the exit trigger and render's shrink branch; while
	 * true, render grows the viewport to full height.
	 */
	boolean exiting = false;
	/**
	 * Tracks whether the arrows, exit button and best-lap texts are shown; buildHud uses it for
	 * their starting visibility.
	 */
	boolean hudVisible = false;
	/**
	 * True only between startRace and stopRace; onTrigger ignores every trigger while it is false.
	 */
	boolean racing = false;
	private Model bobbingModel;
	/**
	 * Node the camera looks at each frame in render; every camera case in onTrigger sets it to the
	 * car.
	 */
	private Node focusTarget;

	public RaceScreen(Viewport gameCanvas)
	{
		worldGroup = new Group();
		this.gameCanvas = gameCanvas;

		// other world models
		Model m;
		m = Model.load("garage.m3g", 1);
		m.setScale(0.12f, 0.12f, 0.12f);
		m.setTranslation(0.0f, 0.1f, 0.0f);
		worldGroup.addChild(m);
		// m is reused: after this load it holds the objects model whose texture the bobbing model
		// borrows below.
		m = Model.load("objects.m3g", 1);
		m.setScale(0.12f, 0.12f, 0.12f);
		m.setTranslation(0.0f, 0.1f, 0.0f);
		worldGroup.addChild(m);
		
		// bobbing models
		bobbingModel = Model.load("objects.m3g", 2);
		bobbingModel.setScale(0.12f, 0.12f, 0.12f);
		// Starts 0.3 below the static objects; raiseModel and lowerModel animate it with 0.3
		// translations over 2500 ms.
		bobbingModel.setTranslation(0.0f, -0.3f, 0.0f);
		// reuse the texture of the static objects model
		bobbingModel.getAppearance(0).setTexture(0, m.getAppearance(0).getTexture(0));
		worldGroup.addChild(bobbingModel);

		// clean world cached resources
		ResourceCache.release("garage.m3g");
		ResourceCache.release("objects.m3g");

		car = new Car("car01.m3g", 1, 0.12f, GameState.selectedCar);
		car.carNode.getAppearance(0).getPolygonMode().setPerspectiveCorrectionEnable(true);
		car.frontRightWheel.getAppearance(0).getPolygonMode().setPerspectiveCorrectionEnable(true);
		car.releaseResources();
		worldGroup.addChild(car);

		// world
		addNode(worldGroup);
		// camera setup
		gameCanvas.camera.setFieldOfView(80.0f);
		// cinematic shot
		focusTarget = car;

		// track
		track = new TrackMap(64, 64, 4, GameState.currentMap);
		// Hidden at start so the world shows; showTrackMap and showWorld toggle between the two.
		track.setVisible(false);
		addNode(track);
	}

	public final void raiseModel()
	{
		// Clearing first drops any running raise or lower, so only the newest translate plays.
		bobbingModel.clearAnimations();
		bobbingModel.addAnimation(TranslateAnimation.create(new Vector3(0.0f, 0.3f, 0.0f), 2500L));
	}

	public final void lowerModel()
	{
		bobbingModel.clearAnimations();
		bobbingModel.addAnimation(TranslateAnimation.create(new Vector3(0.0f, -0.3f, 0.0f), 2500L));
	}

	public final void showTrackMap()
	{
		// Only acts while the world is shown, so repeated calls change nothing; mapIndex is shown
		// 1-based, e.g. index 0 gives Map 1 before translation.
		if (worldGroup.visible)
		{
			messageText.setText(Localization.translate(new StringBuffer("Map ").append(track.mapIndex + 1).toString(), false));
			
			worldGroup.setVisible(false);	
			statusText.setVisible(false);
			track.setVisible(true);
			// track.visible is now true, so the map caption and lap count appear with it.
			messageText.setVisible(track.visible);
			lapsText.setVisible(track.visible);
		}
	}

	public final void showWorld()
	{
		// Cleared even when the world is already visible.
		exiting = false;
		
		if (!worldGroup.visible)
		{
			worldGroup.setVisible(true);
			statusText.setVisible(true);			
			track.setVisible(false);
			messageText.setVisible(track.visible);
			lapsText.setVisible(track.visible);
		}
	}

	public final void startRace()
	{
		racing = true;
		// Copying into both makes camera equal its target, so render holds the camera still until
		// a trigger moves cameraSnapshot.
		camera = gameCanvas.camera.position.copy();
		cameraSnapshot = camera.copy();
		colorIndicator.setVisible(true);
		hudLayer.setVisible(false);
		// Zero durations make the indicator jump to the top edge and the viewport jump to full
		// width and half height.
		colorIndicator.addAnimation(MoveAnimation.create(Point.of(colorIndicator.location.x, 0), 0L));
		gameCanvas.addAnimation(ResizeAnimation.create(Point.of(ScreenSize.width, ScreenSize.height / 2), 0L));

		// the money text is shown only while the track map is hidden
		statusText.setVisible(!track.visible);
		messageText.setVisible(track.visible);
		lapsText.setVisible(track.visible);
	}

	public final void stopRace()
	{
		racing = false;
		// Resets the world's rotation to zero at once.
		worldGroup.addAnimation(RotateAnimation.create(new Vector3(), 0L));
		colorIndicator.selectColor(colorIndicator.swatches[0].color);
		gameCanvas.addAnimation(ResizeAnimation.create(Point.of(ScreenSize.width, ScreenSize.height), 0L));
		// slide the color indicator out of view and hide it
		colorIndicator.location.y = 0;
		colorIndicator.addAnimation(SequenceAnimation.create(new Animation[]
		{
			MoveAnimation.create(Point.of(colorIndicator.location.x, -colorIndicator.height), 0L), new HideAnimation()
		}));
		hudLayer.setVisible(false);
		statusText.setVisible(false);
		messageText.setVisible(false);
		lapsText.setVisible(false);
	}

	public final void buildHud(Hud hud)
	{
		final int PAD = 10;
		// On a 320x240 screen bars are 8 px thick, on any other screen PAD, i.e. 10.
		int barWidth = ScreenSize.height == 240 && ScreenSize.width == 320 ? PAD - 2 : PAD;
		// Each gauge row gets a third of hudHeight; a 240 px high screen gives 96 / 3 = 32, then
		// 30 after the 320x240 adjustment below.
		int h = hudHeight / 3;
		Font font;

		if (ScreenSize.height == 240 && ScreenSize.width == 320)
		{
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			barWidth = 8;
			h -= 2;
		}
		else
		{
			font = Font.getDefaultFont();
		}

		// bar gauges
		accelerationLabel = Label.create("Acceleration", font);
		accelerationLabel.color = 0xFFFFFF;
		int fontHeight = accelerationLabel.height;
		// Small gap between label and bar; with h 30, an 8 px bar and a 13 px font it is (30 - 13
		// - 8) / 9 = 1 by integer division.
		int labelPositionLine = (h - fontHeight - barWidth) / 9;

		// hud main
		hudLayer = new Widget();
		// Starts half a screen to the left; render slides it to x 0 when the cinematic shot starts
		// and back out when controls return.
		hudLayer.setPosition(-ScreenSize.width >> 1, 0);
		hud.add(hudLayer);

		// first bar
		accelerationLabel.setPosition(5, ScreenSize.height - labelPositionLine);
		accelerationLabel.setAnchor(0, 100);
		hudLayer.add(accelerationLabel);
		// Bars are half the screen wide minus 10, fitting the left half with the 5 px margin.
		accelerationBar = new StatBar(ScreenSize.width / 2 - 10, barWidth);
		accelerationBar.setAnchor(0, 100);
		accelerationBar.setPosition(5, accelerationLabel.location.y - labelPositionLine - fontHeight);
		accelerationBar.value = accelerationBar.displayedValue = GameState.selectedCar.acceleration;
		hudLayer.add(accelerationBar);

		// second bar
		topSpeedBar = new StatBar(ScreenSize.width / 2 - 10, barWidth);
		topSpeedBar.setAnchor(0, 100);
		topSpeedBar.setPosition(5, accelerationBar.location.y - h);
		topSpeedBar.value = topSpeedBar.displayedValue = GameState.selectedCar.topSpeed;
		hudLayer.add(topSpeedBar);
		topSpeedLabel = Label.create("Top Speed", font);
		topSpeedLabel.color = 0xFFFFFF;
		topSpeedLabel.setPosition(5, accelerationLabel.location.y - h);
		topSpeedLabel.setAnchor(0, 100);
		hudLayer.add(topSpeedLabel);

		// third bar
		corneringBar = new StatBar(ScreenSize.width / 2 - 10, barWidth);
		corneringBar.setAnchor(0, 100);
		corneringBar.setPosition(5, topSpeedBar.location.y - h);
		corneringBar.value = corneringBar.displayedValue = GameState.selectedCar.cornering;
		hudLayer.add(corneringBar);
		corneringLabel = Label.create("Cornering", font);
		corneringLabel.color = 0xFFFFFF;
		corneringLabel.setPosition(5, topSpeedLabel.location.y - h);
		corneringLabel.setAnchor(0, 100);
		hudLayer.add(corneringLabel);

		// color indicator
		colorIndicator = new ColorSelector(this, (ScreenSize.height >> 1) + Picture.get("icon_color.png").height);
		hud.add(colorIndicator);

		// text elements
		statusText = BitmapText.create(new StringBuffer("$").append(GameState.money).toString(), "anonymous.fnt");
		statusText.setAnchor(100, 100);
		statusText.setPosition(ScreenSize.width - 5, ScreenSize.height - 5);
		hud.add(statusText);

		messageText = BitmapText.create("", "anonymous.fnt");
		messageText.setAnchor(50, 100);
		messageText.setPosition(ScreenSize.width / 2, ScreenSize.height - 5);
		hud.add(messageText);

		lapsText = BitmapText.create("( 3 Laps )", "anonymous.fnt");
		lapsText.setAnchor(50, 100);
		// Placed one text height above messageText, so the lap count sits over the map caption.
		lapsText.setPosition(ScreenSize.width / 2, messageText.location.y - messageText.height);
		hud.add(lapsText);

		// All these start hidden; startRace and showTrackMap reveal them.
		colorIndicator.setVisible(false);
		hudLayer.setVisible(false);
		statusText.setVisible(false);
		messageText.setVisible(false);
		lapsText.setVisible(false);

		// arrow sprites, the right one is the flipped left image
		leftArrow = ImageSprite.create("arrow_left.png");
		rightArrow = ImageSprite.create("arrow_left.png");
		((ImageSprite) rightArrow).flipped = true;
		// The arrows go on the camera widget rather than the hud, vertically centred on the left
		// and right screen edges.
		gameCanvas.camera.add(leftArrow);
		gameCanvas.camera.add(rightArrow);
		// left screen edge
		leftArrow.setAnchor(0, 50);
		leftArrow.setPosition(0, ScreenSize.height / 2);
		// right screen edge
		rightArrow.setAnchor(100, 50);
		rightArrow.setPosition(ScreenSize.width, ScreenSize.height / 2);
		// button firing trigger 1000
		Picture arrowImage = Picture.load("arrow.png");
		exitButton = Button.create(arrowImage, arrowImage, arrowImage, this);
		// onTrigger handles id 1000 as the exit button; it is added to hudRoot, not to the hud
		// passed in.
		exitButton.id = 1000;
		exitButton.setAnchor(100, 0);
		exitButton.setPosition(ScreenSize.width - 10, 0);
		hudRoot.add(exitButton);

		// best lap texts
		bestLapLabel = BitmapText.create(new StringBuffer().append(Localization.translate("Best lap", false)).append(":  ").toString(), "anonymous.fnt");
		bestLapValue = BitmapText.create(GameState.formatTime(GameState.bestLapTime(track.mapIndex)), "anonymous.fnt");
		// Layout needs both best-lap texts and exitButton's height, so it runs only after they are
		// created.
		layoutLabels();
		hudRoot.add(bestLapLabel);
		hudRoot.add(bestLapValue);
		// With hudVisible at its initial false these stay hidden until resetHud shows them.
		leftArrow.setVisible(hudVisible);
		rightArrow.setVisible(hudVisible);
		bestLapLabel.setVisible(hudVisible);
		bestLapValue.setVisible(hudVisible);
		exitButton.setVisible(hudVisible);
	}

	public final void layoutLabels()
	{
		// For language "ar" the layout is mirrored: texts are anchored at their left edge, the
		// label goes in the right half and the time at the left edge, all just below the exit
		// button.
		if ("ar".equals(Localization.language))
		{
			bestLapLabel.setAnchor(0, 0);
			bestLapValue.setAnchor(0, 0);

			// check width for the label
			if (bestLapLabel.width > ScreenSize.width >> 1)
			{
				bestLapLabel.setPosition(ScreenSize.width - bestLapLabel.width, exitButton.height);
			}
			else
			{
				bestLapLabel.setPosition(ScreenSize.width / 2, exitButton.height);
			}

			bestLapValue.setPosition(0, exitButton.height);
		}
		else
		{
			bestLapLabel.setAnchor(100, 0);
			bestLapValue.setAnchor(100, 0);

			// check width for the label
			if (bestLapLabel.width > ScreenSize.width >> 1)
			{
				bestLapLabel.setPosition(bestLapLabel.width, exitButton.height);
			}
			else
			{
				bestLapLabel.setPosition(ScreenSize.width / 2, exitButton.height);
			}

			bestLapValue.setPosition(ScreenSize.width, exitButton.height);
		}
	}

	public final void updateLabels()
	{
		// refresh localized texts and their layout
		statusText.setText(new StringBuffer("$").append(GameState.money).toString());
		topSpeedLabel.setText(Localization.translate("Top Speed", false));
		corneringLabel.setText(Localization.translate("Cornering", false));
		accelerationLabel.setText(Localization.translate("Acceleration", false));
		lapsText.setText(Localization.translate("( 3 Laps )", false));
		bestLapLabel.setText(new StringBuffer().append(Localization.translate("Best lap", false)).append(":  ").toString());
		bestLapValue.setText(new StringBuffer("  ").append(GameState.formatTime(GameState.bestLapTime(track.mapIndex))).toString());
		layoutLabels();
		// replace the color indicator with a new one
		colorIndicator.destroy(true);
		colorIndicator = new ColorSelector(this, (ScreenSize.height >> 1) + Picture.get("icon_color.png").height);
		hudRoot.add(colorIndicator);
		colorIndicator.setVisible(false);
		// stopRace then resets the viewport, selects the first swatch and hides the race texts, so
		// relabelling always leaves the race stopped.
		stopRace();
	}

	public final void render(float frameTime, Viewport viewport)
	{
		// colorIndicator is shown only by startRace, which also assigns camera, so this return
		// keeps the camera code below from running before a race starts.
		if (!colorIndicator.visible)
		{
			super.render(frameTime, viewport);
			return;
		}

		// Each transition starts only when the viewport has no running animation, so these
		// per-frame checks queue one animation at a time. With controls on and a narrow viewport,
		// it widens to full width and half height while hudLayer slides out and hides.
		if (controlsEnabled && viewport.width != ScreenSize.width && viewport.getAnimationCount() == 0)
		{
			viewport.addAnimation(ResizeAnimation.create(Point.of(ScreenSize.width, ScreenSize.height >> 1), 500L));
			hudLayer.addAnimation(SequenceAnimation.create(new Animation[]
			{
				MoveAnimation.create(Point.of(-ScreenSize.width >> 1, 0), 500L), new HideAnimation()
			}));
		}
		else if (!controlsEnabled && viewport.width == ScreenSize.width && viewport.getAnimationCount() == 0)
		{
			// With controls off and a full-width viewport, it narrows to half width: when exiting,
			// the indicator leaves the top and the height becomes full, otherwise the indicator
			// returns and the height becomes hudHeight; hudLayer slides in either way.
			if (exiting)
			{
				colorIndicator.addAnimation(MoveAnimation.create(Point.of(colorIndicator.location.x, -colorIndicator.height), 500L));
				viewport.addAnimation(ResizeAnimation.create(Point.of(ScreenSize.width >> 1, ScreenSize.height), 500L));
			}
			else
			{
				colorIndicator.addAnimation(MoveAnimation.create(Point.of(colorIndicator.location.x, 0), 500L));
				viewport.addAnimation(ResizeAnimation.create(Point.of(ScreenSize.width >> 1, hudHeight), 500L));
			}
			hudLayer.addAnimation(MoveAnimation.create(Point.of(0, 0), 500L));
			hudLayer.setVisible(true);
		}

		// While exiting, the viewport grows to full height; over the track map, FinishListener
		// calls resetHud when that resize ends, showing the arrows, exit button and best-lap
		// texts.
		if (exiting && viewport.height != ScreenSize.height && viewport.getAnimationCount() == 0)
		{
			colorIndicator.addAnimation(MoveAnimation.create(Point.of(colorIndicator.location.x, -colorIndicator.height), 500L));
			
			if (track.visible)
			{
				viewport.addAnimation(SequenceAnimation.create(new Animation[]
				{
					ResizeAnimation.create(Point.of(ScreenSize.width, ScreenSize.height), 500L), CallbackAnimation.create(new FinishListener(this))
				}));
			}
			else
			{
				viewport.addAnimation(ResizeAnimation.create(Point.of(ScreenSize.width, ScreenSize.height), 500L));
			}
		}
		else if (!exiting && viewport.height == ScreenSize.height && viewport.getAnimationCount() == 0)
		{
			// When not exiting at full height, the indicator returns and the viewport shrinks to
			// half height; over the track map the map controls hide and the chosen map is stored
			// as GameState.currentMap.
			colorIndicator.addAnimation(MoveAnimation.create(Point.of(colorIndicator.location.x, 0), 500L));

			if (track.visible)
			{
				leftArrow.setVisible(false);
				rightArrow.setVisible(false);
				exitButton.setVisible(false);
				bestLapLabel.setVisible(false);
				bestLapValue.setVisible(false);
				hudVisible = false;
				exiting = false;
				// remember the chosen map
				GameState.currentMap = track.mapIndex;
			}
			
			viewport.addAnimation(ResizeAnimation.create(Point.of(ScreenSize.width, ScreenSize.height >> 1), 500L));
		}

		// rotating world and track objects
		if (controlsEnabled)
		{
			// Spin rates scale with frameTime, the track three times as fast as the world.
			worldGroup.rotate(25.0f * frameTime, 0.0f, 1.0f, 0.0f);
			track.rotate(75.0f * frameTime, 0.0f, 1.0f, 0.0f);
		}
		else
		{
			// With controls off the world is held at zero orientation every frame.
			worldGroup.setOrientation(0.0f, 0.0f, 0.0f);
		}
		
		super.render(frameTime, viewport);

		// Eases while any axis is more than 1e-5 from the target, e.g. frameTime 0.1 gives a step
		// factor of 0.3; otherwise it snaps exactly so the camera settles.
		if (!camera.isEqual(cameraSnapshot) && (Math.abs(camera.x - cameraSnapshot.x) > 1.0E-5
				|| Math.abs(camera.y - cameraSnapshot.y) > 1.0E-5 || Math.abs(camera.z - cameraSnapshot.z) > 1.0E-5))
		{
			// exponential smoothing toward the target
			VectorUtil.moveToward(camera, cameraSnapshot, 3.0f * frameTime);
		}
		else
		{
			camera.set(cameraSnapshot);
		}

		// place the camera and aim it at the focus target
		viewport.setCameraPosition(camera);
		viewport.lookAt(focusTarget.position);
	}

	public final void resetHud()
	{
		// With exiting true and the viewport at full height, neither of render's height branches
		// fires until exiting is cleared.
		leftArrow.setVisible(true);
		rightArrow.setVisible(true);
		exitButton.setVisible(true);
		bestLapLabel.setVisible(true);
		bestLapValue.setVisible(true);
		hudVisible = true;
		exiting = true;
	}

	public final void onTrigger(Widget trigger)
	{
		if (!racing)
		{
			return;
		}

		// Camera triggers switch the cinematic shot on; only cases 100 and 108 to 110 switch free
		// control back on. The exit button (1000) leaves it as it is while a resize runs.
		if (trigger.id != 1000)
		{
			// Any id but 1000, including ids that reach default, turns controls off; only the
			// cases below that say so turn them back on.
			controlsEnabled = false; // cinematic shot enabled
		}
		
		switch (trigger.id) // camera trigger through HUD
		{
			case 100:
				// Each case fixes the target as an offset from the car's location when the trigger
				// fires; render eases the camera there but does not follow later car movement.
				// This offset is shared with 108 to 110.
				cameraSnapshot.set(car.location.x + 0.7f, car.location.y + 0.5f, car.location.z + 0.7f);
				focusTarget = car;
				controlsEnabled = true;

			break;
				
			case 101:
			case 104:
				// 1.0 above the car and 0.5 along z.
				cameraSnapshot.set(car.location.x, car.location.y + 1.0f, car.location.z + 0.5f);
				focusTarget = car;

			break;
				
			case 107:
				// Same as 101 but 5.4 up, a high overhead view.
				cameraSnapshot.set(car.location.x, car.location.y + 5.4f, car.location.z + 0.5f);
				focusTarget = car;

			break;
				
			case 102:
			case 103:
			case 105:
				// Side view: 0.8 along x and 0.25 up.
				cameraSnapshot.set(car.location.x + 0.8f, car.location.y + 0.25f, car.location.z);
				focusTarget = car;

			break;

			case 108:
			case 109:
			case 110:
				cameraSnapshot.set(car.location.x + 0.7f, car.location.y + 0.5f, car.location.z + 0.7f);
				focusTarget = car;
				controlsEnabled = true;

			break;

			case 1000:
				// exiting color mode
				if (gameCanvas.getAnimationCount() == 0)
				{
					controlsEnabled = true;
					exiting = false;
				}

			break;

			default:
			break;
		}
	}
}
