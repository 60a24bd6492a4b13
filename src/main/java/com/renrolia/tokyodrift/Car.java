/*
 * Drives one race car by pairing a physics body (chassis) with a 3D model, four Wheel meshes and
 * two light quads, all grouped under carGroup. The setters only record values and set dirty flags,
 * and update consumes them. Each update rebuilds the paint texture when needed and picks a detail
 * level from the camera distance. It then eases the steering tilt, pulls the body's velocity
 * toward the facing direction and caps its speed. Finally it copies the body's heading and
 * position into the node and lets the wheels follow the track triangles, which sets body pitch,
 * roll and height. updateNodeProgress walks a ring of PathNode objects to track progress along the
 * course and to record lap times.
 */
package com.renrolia.tokyodrift;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Texture2D;

import unnamed.ColorUtil;
import unnamed.ImageAsset;
import unnamed.MathUtil;
import unnamed.Matrix;
import unnamed.MeshNode;
import unnamed.Scene;
import unnamed.SceneObject;
import unnamed.TextureLoader;

public class Car extends SceneObject
{
    /**
     * Set during update to the model node of the track segment under the rear-left wheel.
     */
    Mesh mesh;
    /**
     * The body's heading and position are what update copies into this node, so its values
     * outweigh the node's own transform.
     */
    unnamed.Body chassis;
    MeshNode carNode;
    /**
     * While null, update skips wheel placement, so the body keeps its height and tilt.
     */
    Track track;
    /**
     * Holds the wheels, the body model and the lights, so that one rotation tilts them all by
     * pitch, roll and steering.
     */
    private SceneObject carGroup;
    /**
     * Scratch vector for the facing direction and then for the velocity projected onto it.
     */
    private unnamed.FixedVector targetOffset;
    /**
     * Update normalizes this vector and multiplies it by pendingScale before applying it, so only
     * its direction carries over between updates.
     */
    final unnamed.FixedVector forceVec;
    private Wheel rearLeftWheel;
    private Wheel rearRightWheel;
    private Wheel frontLeftWheel;

    final Wheel frontRightWheel;
    /**
     * Scratch matrix shared by every car for placing the wheel corners; it is created in the
     * static block at the end of the class.
     */
    private static Matrix tmpMatrix;
    /**
     * Force magnitude for the next update only; update resets it to zero after use.
     */
    private double pendingScale;
    private float bodyPitch;
    private float bodyRoll;
    /**
     * Height of the body model above the car origin; the stats value replaces the default.
     */
    private float rideHeight;
    private float wheelSize;
    /**
     * currentSpeed mapped onto 0..2000; the wheels spin by delta times this value.
     */
    float displaySpeed;
    private float trackWidth;
    private float wheelBase;
    private float bodyOffset;
    /**
     * Visual lean in degrees, added to the roll; accelerate pushes it and update clamps it or
     * eases it back to zero.
     */
    private float steerAngle;
    /**
     * Largest steering lean, reached only at maxSpeed, because the limit scales with currentSpeed
     * / maxSpeed.
     */
    private float maxSteer;
    /**
     * Number of grounded wheels from the last update. Accelerate turns the heading only while this
     * is positive, and for DynamicCar it also gates the velocity damping.
     */
    private int contactCount;
    /**
     * Length of the body velocity, never above maxSpeed after update.
     */
    int currentSpeed;
    private MeshNode brakeLight;
    private MeshNode tailLight;
    /**
     * Fixed-point value produced by FixedMath.toFixed, so it compares directly with the body's
     * velocity length.
     */
    public int maxSpeed;
    final float maxPower;
    float grip;
    /**
     * Starts at -1, so the first setSkinIndex call with any other value marks the skin dirty.
     */
    private int skinIndex;
    private int wheelTexIndex;
    protected int driverType;

    /**
     * Must be set, with its next and prev links forming a ring, before updateNodeProgress runs.
     */
    PathNode currentNode;
    int nodeIndex;
    /**
     * Index into lapTimes of the lap in progress; it stays -1 until the first time the path index
     * wraps.
     */
    int checkpointIndex;
    /**
     * Holds a squared distance, so the threshold of 4 means 2 units.
     */
    private float distToNode;
    public int lapNumber;
    public int position;
    /**
     * While a lap runs its slot holds the start time in milliseconds, and when the lap ends the
     * slot is overwritten with its duration; -1 marks a lap not yet started.
     */
    public long[] lapTimes;
    /**
     * Sum of the durations of every completed lap.
     */
    public long totalTime;
    /**
     * textureDirty follows paint changes and skinDirty follows skin or tint changes; one rebuild
     * in update clears both.
     */
    private boolean textureDirty;
    private boolean skinDirty;
    /**
     * Hue position in [0, 1) shared by all cars, so cars without stats get different colours one
     * after another.
     */
    private static float randomSeed;
    private Image carTexImage;
    private Image skinImage;
    /**
     * Tinted skin overlay, one int per pixel of the base texture; null forces the overlay to be
     * rebuilt.
     */
    private int[] skinPixels;
    private Graphics skinGraphics;
    private int paintColor;
    private int tintColor;
    /**
     * Set by accelerate so that the next update clamps the lean instead of easing it back.
     */
    private boolean steerPending;
    private boolean nearCamera;
    private int prevIndex;
    /**
     * Rises by one each time the car reaches the node held in lastNodeIndex, which then moves to
     * the next node, so it counts forward steps in sequence. Any lap after the first needs it
     * above 90% of the track's node count.
     */
    private int nodeVisits;
    int lastNodeIndex;

    static {
        // Random start so the sequence of hues differs from run to run.
        randomSeed = unnamed.Rng.range(0, 1000) / 1000.0f;
    }

    /**
     * Stats, when given, supply speed, power, grip, colours, skin and wheel type; without stats
     * the car gets fixed defaults plus a random paint, tint and skin. The wheels must exist before
     * setWheelTexture, and the light quads before setLightsEnabled.
     */
    public Car(final String fileName, final int variant, final float scale, final CarStats stats) {
        super();
        // Placeholder body until selectBody swaps in one from a BodyLibrary.
        this.chassis = new unnamed.Body(unnamed.FixedVector.ZERO, unnamed.CollisionShape.create(2), false);
        this.carGroup = new SceneObject();
        this.targetOffset = new unnamed.FixedVector();
        this.forceVec = new unnamed.FixedVector();
        this.pendingScale = 0.0;
        this.bodyPitch = 0.0f;
        this.bodyRoll = 0.0f;
        this.rideHeight = 0.12f;
        this.wheelSize = 0.14f;
        this.displaySpeed = 0.0f;
        this.trackWidth = 0.45f;
        this.wheelBase = 0.36f;
        this.bodyOffset = 0.05f;
        this.steerAngle = 0.0f;
        this.maxSteer = 7.0f;
        this.contactCount = 0;
        this.currentSpeed = 0;
        this.skinIndex = -1;
        this.wheelTexIndex = -1;
        this.driverType = 1;
        this.nodeIndex = 0;
        this.checkpointIndex = -1;
        this.textureDirty = true;
        this.skinDirty = true;
        this.paintColor = 16777215;
        this.tintColor = 16777215;
        this.nearCamera = false;
        this.prevIndex = -1;
        this.nodeVisits = 0;
        this.lastNodeIndex = -1;
        (this.carNode = MeshNode.load(fileName, variant)).renderMode = 1;
        this.carNode.node.setScope(1);
        this.carNode.setScale(scale, scale, scale);
        this.carNode.getAppearance(0).setLayer(-3);
        this.rearLeftWheel = new Wheel(this, this.wheelSize);
        this.rearRightWheel = new Wheel(this, this.wheelSize);
        this.frontLeftWheel = new Wheel(this, this.wheelSize);
        this.frontRightWheel = new Wheel(this, this.wheelSize);
        // The left wheels turn half a revolution about Y, so they face the opposite way from the
        // right wheels.
        this.frontLeftWheel.rotate(180.0f, 0.0f, 1.0f, 0.0f);
        this.rearLeftWheel.rotate(180.0f, 0.0f, 1.0f, 0.0f);
        // With trackWidth 0.45, wheelBase 0.36 and bodyOffset 0.05, the wheels sit at x = ±0.18, z
        // = -0.238 for the front pair and z = 0.338 for the rear pair, at a height equal to their
        // radius.
        this.frontLeftWheel.setPosition(-0.4f * this.trackWidth, this.frontLeftWheel.radius, -0.8f * this.wheelBase + this.bodyOffset);
        this.rearLeftWheel.setPosition(-0.4f * this.trackWidth, this.rearLeftWheel.radius, 0.8f * this.wheelBase + this.bodyOffset);
        this.frontRightWheel.setPosition(0.4f * this.trackWidth, this.frontRightWheel.radius, -0.8f * this.wheelBase + this.bodyOffset);
        this.rearRightWheel.setPosition(0.4f * this.trackWidth, this.rearRightWheel.radius, 0.8f * this.wheelBase + this.bodyOffset);
        // all wheels share the front left wheel's appearance
        this.frontRightWheel.setAppearance(0, this.frontLeftWheel.getAppearance(0));
        this.rearRightWheel.setAppearance(0, this.frontLeftWheel.getAppearance(0));
        this.rearLeftWheel.setAppearance(0, this.frontLeftWheel.getAppearance(0));
        if (stats != null) {
            this.rideHeight = stats.rideHeight;
            // Converted to the fixed-point scale of the body velocity so the speed cap in update
            // compares like units.
            this.maxSpeed = unnamed.FixedMath.toFixed((int)stats.maxSpeed());
            this.maxPower = stats.maxPower();
            this.grip = stats.grip();
            this.setPaintColor(stats.paintColor());
            this.setSkinIndex(stats.skin());
            this.setTintColor(stats.tintColor());
            // This runs after the appearances are shared, so the one texture set through
            // frontRightWheel changes all four wheels.
            this.setWheelTexture(stats.wheelType());
        }
        else {
            this.maxSpeed = unnamed.FixedMath.toFixed(1500);
            this.maxPower = 40000.0f;
            this.grip = 45.0f;
            this.setPaintColor(nextRandomValue());
            this.setSkinIndex(unnamed.Rng.range(1, 4));
            this.setTintColor(nextRandomValue());
            this.setWheelTexture(1);
        }
        // Placed after stats are applied so that the chosen ride height takes effect.
        this.carNode.setPosition(0.0f, this.rideHeight, 0.0f);
        this.carGroup.addChild(this.frontLeftWheel);
        this.carGroup.addChild(this.rearLeftWheel);
        this.carGroup.addChild(this.frontRightWheel);
        this.carGroup.addChild(this.rearRightWheel);
        this.carGroup.attach(this.carNode, -1005);
        this.addChild(this.carGroup);
        // Brake light quad; it is drawn transparent without writing depth and added to carGroup so
        // it tilts with the body.
        this.brakeLight = MeshFactory.createQuad("stop_light.png", 160, false, 1, 1, false);
        this.brakeLight.getAppearance(0).setCompositingMode(new CompositingMode());
        this.brakeLight.getAppearance(0).getCompositingMode().setBlending(65);
        this.brakeLight.getAppearance(0).getCompositingMode().setDepthWriteEnable(false);
        this.brakeLight.getAppearance(0).getCompositingMode().setAlphaThreshold(1.0f);
        this.brakeLight.getAppearance(0).getPolygonMode().setPerspectiveCorrectionEnable(false);
        this.brakeLight.getAppearance(0).getTexture(0).setBlending(228);
        this.brakeLight.setScale(0.1f, 0.1f, 1.0f);
        this.brakeLight.setPosition(0.08500001f, this.rideHeight + 0.02f, -0.385f);
        this.brakeLight.rotate(-90.0f, 1.0f, 0.0f, 0.0f);
        this.brakeLight.transparent = true;
        this.carGroup.addChild(this.brakeLight);
        // The tail light is a duplicate of the brake light with the same blending and scale; only
        // its x position differs.
        this.tailLight = (MeshNode)this.brakeLight.duplicate();
        this.tailLight.setPosition(-0.185f, this.rideHeight + 0.02f, -0.385f);
        this.carGroup.addChild(this.tailLight);
        // Both lights start hidden.
        this.setLightsEnabled(false);
        this.lapNumber = -1;
        // One slot per lap from Game.lapCount, all -1 until the lap starts.
        this.lapTimes = new long[Game.lapCount];
        for (int i = 0; i < Game.lapCount; i++) {
            this.lapTimes[i] = -1L;
        }
    }

    /**
     * Returns a colour with saturation 0.5 and value 0.95 whose hue is the next seed.
     */
    static int nextRandomValue() {
        // golden-ratio step spreads successive hues evenly
        Car.randomSeed += 0.618034f;
        // Example: a seed of 0.5 becomes 1.118034 and wraps to 0.118034.
        Car.randomSeed %= 1.0f;
        return ColorUtil.hsv(Car.randomSeed, 0.5f, 0.95f);
    }

    /**
     * Drops the cache entries for the base texture and every reference to the compositing buffers.
     * Because skinPixels becomes null, the next rebuild reloads the base image and recomputes the
     * skin overlay. Update calls this after each rebuild.
     */
    public final void releaseResources() {
        unnamed.TextureCache.open();
        unnamed.TextureCache.release("car_tex.png");
        unnamed.ImageCache.open();
        unnamed.ImageCache.release("car_tex.png");
        this.skinGraphics = null;
        this.skinImage = null;
        this.carTexImage = null;
        this.skinPixels = null;
        System.gc();
    }

    /**
     * Any real change discards the overlay pixels and marks the skin dirty; passing the current
     * value does nothing.
     */
    public final void setSkinIndex(final int skinIndex) {
        if (skinIndex != this.skinIndex) {
            this.skinPixels = null;
            this.skinIndex = skinIndex;
            this.skinDirty = true;
        }
    }

    public final void setTintColor(final int tintColor) {
        if (tintColor != this.tintColor) {
            this.skinPixels = null;
            this.tintColor = tintColor;
            this.skinDirty = true;
        }
    }

    /**
     * Only marks the texture dirty; the new paint fills the background on the next rebuild.
     */
    public final void setPaintColor(final int paintColor) {
        if (paintColor != this.paintColor) {
            this.textureDirty = true;
            this.paintColor = paintColor;
        }
    }

    /**
     * Picks the library body whose PartSpec name is "body" plus the index, for example "body3". If
     * several match the last one wins, and if none match the current chassis stays. Each body's
     * user data must be a PartSpec or the cast fails.
     */
    public final void selectBody(final int index, final BodyLibrary library) {
        for (int i = 0; i < library.count(); ++i) {
            final unnamed.Body body = library.bodies()[i];
            if (((PartSpec)body.getUserData()).name.equals(new StringBuffer().append("body").append(index).toString())) {
                this.chassis = body;
            }
        }
        // Takes the body out of groups 0 to 62 and then puts it in the group that matches its
        // index alone.
        for (int j = 0; j < 63; ++j) {
            this.chassis.removeFromGroup(j);
        }
        this.chassis.addToGroup(index);
        this.chassis.setSleeping(false);
        // Only DynamicCar bodies are switched to non-kinematic; other cars keep the body's own
        // setting.
        if (this instanceof DynamicCar) {
            this.chassis.setKinematic(false);
        }
    }

    /**
     * Loads "wheel_tex_" plus the index plus ".png" into the appearance the four wheels share.
     */
    public final void setWheelTexture(final int wheelTexIndex) {
        if (wheelTexIndex != this.wheelTexIndex) {
            this.frontRightWheel.getAppearance(0).setTexture(0, TextureLoader.load(new StringBuffer().append("wheel_tex_").append(wheelTexIndex).append(".png").toString(), 0, false));
        }
    }

    final void setLightsEnabled(final boolean enabled) {
        this.brakeLight.setVisible(enabled);
        this.tailLight.setVisible(enabled);
    }

    /**
     * The height change is applied to every wheel contact point, so the wheels move with the car.
     * Only x and z reach the body, converted to its fixed-point units, with world z stored as the
     * body's y.
     */
    public final void setPosition(final float x, final float y, final float z) {
        // Must be taken before super.setPosition changes location.
        final float dy = y - this.location.y;
        super.setPosition(x, y, z);
        this.frontRightWheel.wheelPos.y += dy;
        this.frontLeftWheel.wheelPos.y += dy;
        this.rearLeftWheel.wheelPos.y += dy;
        this.rearRightWheel.wheelPos.y += dy;
        // the physics body works in fixed-point units
        this.chassis.getPosition().x = (int)(x * 409600.0f);
        this.chassis.getPosition().y = (int)(z * 409600.0f);
    }

    /**
     * Consumed by the next update, which scales the force by this value once and then resets it.
     */
    public final void setSpeedScale(final double pendingScale) {
        this.pendingScale = pendingScale;
    }

    /**
     * Ignores the axis and adds the angle straight to the body heading, using the same conversion
     * factor as the other rotation methods.
     */
    public final void rotate(final float angle, final float axisX, final float axisY, final float axisZ) {
        this.chassis.setHeading((int)(this.chassis.getHeading() + angle / 3.4150946E-6f));
    }

    public final void setRotation(final float x, final float y, final float z) {
        // Stores -y so that update's -(factor * heading) yields y again as the node's Y rotation.
        this.chassis.setHeading((int)(-y / 3.4150946E-6f));
        super.setRotation(x, y, z);
    }

    public final void addRotation(final float x, final float y, final float z) {
        super.addRotation(x, y, z);
        this.chassis.setHeading((int)(this.rotation.y / 3.4150946E-6f));
    }

    /**
     * Steering input. A positive direction lowers the lean by 25 * delta and any other value, zero
     * included, raises it; for example delta 0.04 moves it 1 degree. The heading turns by
     * direction * delta only while a wheel is grounded.
     */
    public final void accelerate(final int direction, final float delta) {
        this.steerPending = true;
        if (direction > 0) {
            this.steerAngle -= 25.0f * delta;
        }
        else {
            this.steerAngle += 25.0f * delta;
        }
        if (this.contactCount > 0) {
            this.chassis.setHeading(this.chassis.getHeading() + (int)(direction * delta / 3.4150946E-6f));
        }
    }

    @Override
    public void update(final float delta, final Scene scene) {
        // Rebuilds the texture at most once per change. A SharedSkinCar reuses the texture held in
        // SharedSkinCar.cachedTexture unless Game.skipTextureCache is set.
        if (this.textureDirty || this.skinDirty) {
            if (Game.skipTextureCache || !(this instanceof SharedSkinCar) || SharedSkinCar.cachedTexture == null) {
                // Loads the base texture and an equally sized canvas to draw on, each only once
                // until releaseResources clears them.
                if (this.carTexImage == null) {
                    this.carTexImage = ImageAsset.load("car_tex.png").content.bitmap.image;
                    this.skinImage = Image.createImage(this.carTexImage.getWidth(), this.carTexImage.getHeight());
                    this.skinGraphics = this.skinImage.getGraphics();
                }
                if (this.skinDirty || this.skinPixels == null) {
                    // The skin is released from both caches right after loading; the local
                    // reference keeps it usable for this rebuild.
                    final Image skin = ImageAsset.load(new StringBuffer().append("car_skin_0").append(this.skinIndex).append(".png").toString()).content.bitmap.image;
                    unnamed.TextureCache.open();
                    unnamed.TextureCache.release(new StringBuffer().append("car_skin_0").append(this.skinIndex).append(".png").toString());
                    unnamed.ImageCache.open();
                    unnamed.ImageCache.release(new StringBuffer().append("car_skin_0").append(this.skinIndex).append(".png").toString());
                    if (this.skinPixels == null || this.skinPixels.length != this.carTexImage.getWidth() * this.carTexImage.getHeight()) {
                        this.skinPixels = new int[this.carTexImage.getWidth() * this.carTexImage.getHeight()];
                    }
                    // Rows are read with the skin's own width as stride into an array sized for
                    // the base texture, so the skin must not hold more pixels than that array.
                    skin.getRGB(this.skinPixels, 0, skin.getWidth(), 0, 0, skin.getWidth(), skin.getHeight());
                    // opaque black becomes transparent, everything else takes the tint colour
                    for (int i = 0; i < this.skinPixels.length; ++i) {
                        if (this.skinPixels[i] == -16777216) {
                            this.skinPixels[i] = 0;
                        }
                        else {
                            this.skinPixels[i] = this.skinPixels[i] & 0xFF000000 | this.tintColor & 0xFFFFFF;
                        }
                    }
                }
                // Compositing order: paint fills the canvas, the base texture goes on top so its
                // transparent parts show the paint, and the tinted skin overlay is blended last.
                this.skinGraphics.setColor(this.paintColor);
                this.skinGraphics.fillRect(0, 0, this.skinImage.getWidth(), this.skinImage.getHeight());
                this.skinGraphics.drawImage(this.carTexImage, 0, 0, 0);
                if (this.skinPixels != null) {
                    this.skinGraphics.drawRGB(this.skinPixels, 0, this.skinImage.getWidth(), 0, 0, this.skinImage.getWidth(), this.skinImage.getHeight(), true);
                }
                final Texture2D texture = new Texture2D(new Image2D(99, this.skinImage));
                this.carNode.getAppearance(0).setTexture(0, texture);
                this.textureDirty = false;
                this.skinDirty = false;
                // Later SharedSkinCar instances pick up this texture in the else branch instead of
                // rebuilding.
                if (!Game.skipTextureCache && this instanceof SharedSkinCar) {
                    SharedSkinCar.cachedTexture = texture;
                }
            }
            else {
                this.carNode.getAppearance(0).setTexture(0, SharedSkinCar.cachedTexture);
                this.textureDirty = false;
                this.skinDirty = false;
            }
            // Runs after both branches, so the buffers are freed even when the shared texture was
            // used.
            this.releaseResources();
        }
        // level of detail from the squared distance to the camera
        final float distSq = MathUtil.distanceSq(scene.camera.location.x - this.location.x, scene.camera.location.z - this.location.z);
        if (distSq < 121.0f) {
            this.nearCamera = true;
            this.carNode.setDetailLevel(1);
        }
        else if (distSq < 1225.0f) {
            this.nearCamera = false;
            this.carNode.setDetailLevel(0);
        }
        else {
            this.nearCamera = false;
            this.carNode.setDetailLevel(-1);
        }
        if (this.steerPending) {
            // Example: maxSteer 7 at half of maxSpeed gives a limit of 3.5 degrees; at zero speed
            // the limit is 0, so the lean is forced to 0.
            final float limit = this.maxSteer * (this.currentSpeed / (float)this.maxSpeed);
            this.steerAngle = MathUtil.clamp(this.steerAngle, -limit, limit);
            this.steerPending = false;
        }
        else {
            // Eases the lean back by 10 degrees per second, then snaps it to zero inside ±1 so it
            // cannot overshoot back and forth around zero.
            if (this.steerAngle > 0.0f) {
                this.steerAngle -= delta * 10.0f;
            }
            else if (this.steerAngle < 0.0f) {
                this.steerAngle += delta * 10.0f;
            }
            if (this.steerAngle < 1.0f && this.steerAngle > -1.0f) {
                this.steerAngle = 0.0f;
            }
        }
        this.chassis.setHighDetail(this.nearCamera);
        // Other cars get the force and damping on every update; a DynamicCar gets them only while
        // at least one wheel touched the ground in the previous update.
        if (!(this instanceof DynamicCar) || this.contactCount != 0) {
            this.forceVec.normalize();
            this.targetOffset.x = (int)(this.direction.x * 409600.0f);
            this.targetOffset.y = (int)(this.direction.z * 409600.0f);
            this.targetOffset.normalize();
            if (this.pendingScale != 0.0) {
                this.forceVec.x = (int)(this.forceVec.x * this.pendingScale);
                this.forceVec.y = (int)(this.forceVec.y * this.pendingScale);
                this.chassis.applyForce(this.forceVec);
            }
            // Cleared here so a force set through setSpeedScale is applied only once.
            this.pendingScale = 0.0;
            // targetOffset becomes the part of the velocity along the facing direction. Blending
            // 85% of the velocity with 15% of that part shrinks sideways slide each update; a
            // purely sideways velocity loses 15% per update.
            this.targetOffset.scale(this.chassis.getVelocity().dot(this.targetOffset));
            this.chassis.getVelocity().x = (int)(this.chassis.getVelocity().x * 0.85f + this.targetOffset.x * 0.15f);
            this.chassis.getVelocity().y = (int)(this.chassis.getVelocity().y * 0.85f + this.targetOffset.y * 0.15f);
        }
        // Over the cap, the velocity keeps its direction and is rescaled to exactly maxSpeed.
        this.currentSpeed = this.chassis.getVelocity().length();
        if (this.currentSpeed > this.maxSpeed) {
            this.currentSpeed = this.maxSpeed;
            this.chassis.getVelocity().normalize();
            this.chassis.getVelocity().scale(this.currentSpeed);
        }
        // Example: at half of maxSpeed this gives 1000.
        this.displaySpeed = this.currentSpeed / (float)this.maxSpeed * 2000.0f;
        // The node takes its heading and its x/z from the body while keeping its own height, which
        // the wheels set below.
        super.setRotation(0.0f, -(3.4150946E-6f * this.chassis.getHeading()), 0.0f);
        super.setPosition(2.44E-6f * this.chassis.getPosition().x, this.location.y, 2.44E-6f * this.chassis.getPosition().y);
        if (this.track != null && this.carNode.detailLevel != -1) {
            // While the model is not rendered, the wheels are not sampled and the car counts as
            // having all four wheels down, so steering and damping keep working.
            if (!this.carNode.node.isRenderingEnabled()) {
                this.contactCount = 4;
            }
            else {
                // Walks the car-space corners (0.2, -0.4), (-0.2, -0.4), (-0.2, 0.4), (0.2, 0.4),
                // reading matrix entries 3 and 11 as each corner's world x and z. Each wheel saves
                // its previous height as baseHeight before its x and z are replaced.
                tmpMatrix.set(this.transform);
                tmpMatrix.translate(0.2f, 0.0f, -0.4f);
                this.frontLeftWheel.baseHeight = this.frontLeftWheel.wheelPos.y;
                this.frontLeftWheel.wheelPos.set(tmpMatrix.values[3], this.frontLeftWheel.wheelPos.y, tmpMatrix.values[11]);
                tmpMatrix.translate(-0.4f, 0.0f, 0.0f);
                this.frontRightWheel.baseHeight = this.frontRightWheel.wheelPos.y;
                this.frontRightWheel.wheelPos.set(tmpMatrix.values[3], this.frontRightWheel.wheelPos.y, tmpMatrix.values[11]);
                tmpMatrix.translate(0.0f, 0.0f, 0.8f);
                this.rearRightWheel.baseHeight = this.rearRightWheel.wheelPos.y;
                this.rearRightWheel.wheelPos.set(tmpMatrix.values[3], this.rearRightWheel.wheelPos.y, tmpMatrix.values[11]);
                tmpMatrix.translate(0.4f, 0.0f, 0.0f);
                this.rearLeftWheel.baseHeight = this.rearLeftWheel.wheelPos.y;
                this.rearLeftWheel.wheelPos.set(tmpMatrix.values[3], this.rearLeftWheel.wheelPos.y, tmpMatrix.values[11]);
                this.contactCount = 0;
                // Counts grounded wheels; followTrack also returns true when no triangle lies
                // under a wheel.
                if (this.frontRightWheel.followTrack(delta, this.track)) {
                    ++this.contactCount;
                }
                if (this.frontLeftWheel.followTrack(delta, this.track)) {
                    ++this.contactCount;
                }
                if (this.rearRightWheel.followTrack(delta, this.track)) {
                    ++this.contactCount;
                }
                if (this.rearLeftWheel.followTrack(delta, this.track)) {
                    ++this.contactCount;
                }
                if (this.rearLeftWheel.contactNode != null) {
                    this.mesh = this.rearLeftWheel.contactNode.model.node;
                }
                // Wheels not grounded are kept within 0.25 of the mean height, so one missed
                // triangle cannot tilt the body too far.
                final float avgHeight = (this.rearRightWheel.wheelPos.y + this.rearLeftWheel.wheelPos.y + this.frontRightWheel.wheelPos.y + this.frontLeftWheel.wheelPos.y) / 4.0f;
                final float minHeight = avgHeight - 0.25f;
                final float maxHeight = avgHeight + 0.25f;
                this.frontRightWheel.clampHeight(minHeight, maxHeight);
                this.frontLeftWheel.clampHeight(minHeight, maxHeight);
                this.rearRightWheel.clampHeight(minHeight, maxHeight);
                this.rearLeftWheel.clampHeight(minHeight, maxHeight);
                // Height difference between the axles becomes pitch. Example: if both rear points
                // are 0.1 higher than the front ones, asin(0.1) ≈ 5.74°, divided by 0.8 and
                // negated gives about -7.2°.
                final float lengthwise = MathUtil.asin((this.rearRightWheel.wheelPos.y + this.rearLeftWheel.wheelPos.y - (this.frontRightWheel.wheelPos.y + this.frontLeftWheel.wheelPos.y)) / 2.0f);
                this.bodyPitch = -MathUtil.toDegrees(lengthwise) / 0.8f;
                // The same is done across the car for roll, with a divisor of 0.4 for the narrower
                // track width.
                final float sideways = MathUtil.asin((this.rearRightWheel.wheelPos.y + this.frontRightWheel.wheelPos.y - (this.rearLeftWheel.wheelPos.y + this.frontLeftWheel.wheelPos.y)) / 2.0f);
                this.bodyRoll = -MathUtil.toDegrees(sideways) / 0.4f;
                // The steering lean is added to the roll, so the body leans into turns.
                this.carGroup.setRotation(this.bodyPitch, 0.0f, this.bodyRoll + this.steerAngle);
                // The car's height becomes the mean of the four clamped wheel heights.
                super.setPosition(this.location.x, (this.rearRightWheel.wheelPos.y + this.rearLeftWheel.wheelPos.y + this.frontRightWheel.wheelPos.y + this.frontLeftWheel.wheelPos.y) / 4.0f, this.location.z);
            }
        }
        super.update(delta, scene);
    }

    /**
     * Advances when the car is within 2 units of the current node or nearer to the next node than
     * to the previous one. It steps back when within 2 units of the node two behind or when the
     * previous node is farther than the node three behind. Every node needs valid next and prev
     * links up to three deep, and track must be set.
     */
    final void updateNodeProgress() {
        this.distToNode = MathUtil.distanceSq(this.currentNode.posX - this.location.x, this.currentNode.posZ - this.location.z);
        if (this.distToNode < 4.0f) {
            this.currentNode = this.currentNode.next;
            // Reaching the node held in lastNodeIndex counts a step and moves that mark one node
            // on.
            if (this.lastNodeIndex == this.currentNode.index) {
                ++this.nodeVisits;
                this.lastNodeIndex = this.currentNode.next.index;
            }
            this.prevIndex = this.currentNode.prev.index;
            // A new index lower than its predecessor's means the path wrapped past the start. The
            // first wrap starts lap 0, and later wraps count only after more than 90% of the nodes
            // were stepped through; with 50 nodes that is 46 or more.
            if (this.currentNode.index < this.prevIndex && (this.checkpointIndex == -1 || this.nodeVisits > this.track.nodeCount * 0.9f)) {
                // Converts the stored start time into the lap's duration, but only if the lap was
                // started.
                if (this.checkpointIndex >= 0 && this.checkpointIndex < Game.lapCount && this.lapTimes[this.checkpointIndex] != -1L) {
                    this.lapTimes[this.checkpointIndex] = System.currentTimeMillis() - this.lapTimes[this.checkpointIndex];
                    this.totalTime += this.lapTimes[this.checkpointIndex];
                }
                ++this.checkpointIndex;
                this.nodeVisits = 0;
                // Once every lap is done, checkpointIndex goes past the array and no new start
                // time is stored.
                if (this.checkpointIndex < Game.lapCount) {
                    this.lapTimes[this.checkpointIndex] = System.currentTimeMillis();
                }
            }
            this.nodeIndex = this.currentNode.index;
            return;
        }
        // Same lap handling as above, reached when the car is nearer the next node without having
        // come within 2 units of the current one.
        if ((float)Math.sqrt(MathUtil.distanceSq(this.currentNode.prev.posX - this.location.x, this.currentNode.prev.posZ - this.location.z)) > (float)Math.sqrt(MathUtil.distanceSq(this.currentNode.next.posX - this.location.x, this.currentNode.next.posZ - this.location.z))) {
            this.currentNode = this.currentNode.next;
            if (this.lastNodeIndex == this.currentNode.index) {
                ++this.nodeVisits;
                this.lastNodeIndex = this.currentNode.next.index;
            }
            this.prevIndex = this.currentNode.prev.index;
            if (this.currentNode.index < this.prevIndex && (this.checkpointIndex == -1 || this.nodeVisits > this.track.nodeCount * 0.9f)) {
                if (this.checkpointIndex >= 0 && this.checkpointIndex < Game.lapCount && this.lapTimes[this.checkpointIndex] != -1L) {
                    this.lapTimes[this.checkpointIndex] = System.currentTimeMillis() - this.lapTimes[this.checkpointIndex];
                    this.totalTime += this.lapTimes[this.checkpointIndex];
                }
                ++this.checkpointIndex;
                this.nodeVisits = 0;
                if (this.checkpointIndex < Game.lapCount) {
                    this.lapTimes[this.checkpointIndex] = System.currentTimeMillis();
                }
            }
            this.nodeIndex = this.currentNode.index;
            return;
        }
        this.distToNode = MathUtil.distanceSq(this.currentNode.prev.prev.posX - this.location.x, this.currentNode.prev.prev.posZ - this.location.z);
        // Stepping backwards never changes the lap counters or nodeVisits.
        if (this.distToNode < 4.0f) {
            this.currentNode = this.currentNode.prev;
            this.prevIndex = this.currentNode.prev.index;
            if (this.currentNode.index < this.prevIndex) {
                this.nodeIndex = this.track.nodeCount;
            }
            this.nodeIndex = this.currentNode.index;
            return;
        }
        if ((float)Math.sqrt(MathUtil.distanceSq(this.currentNode.prev.posX - this.location.x, this.currentNode.prev.posZ - this.location.z)) > (float)Math.sqrt(MathUtil.distanceSq(this.currentNode.prev.prev.prev.posX - this.location.x, this.currentNode.prev.prev.prev.posZ - this.location.z))) {
            this.currentNode = this.currentNode.prev;
            this.prevIndex = this.currentNode.prev.index;
            this.nodeIndex = this.currentNode.index;
        }
    }

    static {
        Car.tmpMatrix = new Matrix();
    }
}
