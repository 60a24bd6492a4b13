/*
 * Checks Car's physics, texture building, lap counting and body selection on hand-built tracks,
 * with DeviceTest providing the emulated device and private-field reads. Ratings are checked
 * against the CarStats scaling. Lap tests move the car node by node with pass. Physics tests
 * advance the car through Scene.render frames.
 */
package com.renrolia.tokyodrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import unnamed.Body;
import unnamed.CollisionShape;
import unnamed.FixedMath;
import unnamed.FixedVector;
import unnamed.Model;
import unnamed.Scene;
import unnamed.Triangle;
import unnamed.Viewport;

public class CarTest extends DeviceTest
{
    /**
     * Heading changes are expected in whole steps of this size: an angle a becomes (int)(a /
     * HEADING_UNIT).
     */
    private static final float HEADING_UNIT = 3.4150946E-6f;

    /** Two flat segments at height 0 from z -50 to 50, four path nodes each. */
    private static Track flatTrack() {
        // Segment 0 covers z -50 to 0 and segment 1 covers 0 to 50, so the car at the origin sits
        // on their seam.
        final TrackSegment[] segments = new TrackSegment[2];
        for (int i = 0; i < 2; ++i) {
            final Model model = Model.load("track.m3g", 1);
            model.drivable = true;
            final float z0 = -50.0f + 50.0f * i;
            final float z1 = z0 + 50.0f;
            // The two triangles split the square along its diagonal, so every point with x and z
            // in range lies on one of them.
            segments[i] = new TrackSegment(model, new Triangle[] { new Triangle(-50.0f, 0.0f, z0, 50.0f, 0.0f, z0, 50.0f, 0.0f, z1), new Triangle(-50.0f, 0.0f, z0, 50.0f, 0.0f, z1, -50.0f, 0.0f, z1) }, 4);
        }
        return new Track(segments);
    }

    private static Car car(final CarStats stats) {
        return new Car("car01.m3g", 1, 0.12f, stats);
    }

    @Test
    public void statsGivePerformanceAndNoneGivesDefaults() throws Exception {
        // Stats (100, 20, 10) give 20 * 30 = 600, 100 * 800 = 80000 and 10 * 0.9 = 9.
        final Car car = car(new CarStats(100, 20, 10));
        assertEquals(FixedMath.toFixed(600), car.maxSpeed);
        assertEquals(80000.0f, car.maxPower, 0.0f);
        assertEquals(9.0f, car.grip, 1e-4f);

        // Null stats give the rating-50 defaults: 1500, 40000 and 45.
        final Car first = car(null);
        final Car second = car(null);
        assertEquals(FixedMath.toFixed(1500), first.maxSpeed);
        assertEquals(40000.0f, first.maxPower, 0.0f);
        assertEquals(45.0f, first.grip, 0.0f);
        final int skin = ((Integer)field(first, "skinIndex")).intValue();
        assertTrue(skin >= 1 && skin <= 3);
        final int a = ((Integer)field(first, "paintColor")).intValue();
        final int b = ((Integer)field(second, "paintColor")).intValue();
        // Sums the per-channel differences, e.g. 0xFF0000 against 0x00FF00 gives 510; over 100
        // means the two cars got clearly different paint.
        final int distance = Math.abs((a >> 16) - (b >> 16)) + Math.abs((a >> 8 & 0xFF) - (b >> 8 & 0xFF)) + Math.abs((a & 0xFF) - (b & 0xFF));
        assertTrue(distance > 100);
    }

    @Test
    public void textureIsRebuiltOnANewPaintAndSharedSkinsReuseIt() {
        final Scene scene = new Scene();
        final CarStats stats = new CarStats(50, 50, 50);
        stats.tintColor = 0x00FF00;
        final Car car = car(stats);
        car.update(0.05f, scene);
        final Object built = car.carNode.getAppearance(0).getTexture(0);
        // The texture is built on the first update, and its top-left texel shows the tint colour.
        assertEquals(0x00FF00, texel(car));
        car.update(0.05f, scene);
        // An update with unchanged looks keeps the same texture object.
        assertSame(built, car.carNode.getAppearance(0).getTexture(0));
        car.setPaintColor(0x123456);
        car.update(0.05f, scene);
        assertNotSame(built, car.carNode.getAppearance(0).getTexture(0));

        // The cache is static, so it is cleared to make first build the texture that second then
        // takes even though second has no stats.
        SharedSkinCar.cachedTexture = null;
        final SharedSkinCar first = new SharedSkinCar("car01.m3g", 1, 0.12f, stats);
        first.update(0.05f, scene);
        final SharedSkinCar second = new SharedSkinCar("car01.m3g", 1, 0.12f, null);
        second.update(0.05f, scene);
        assertSame(first.carNode.getAppearance(0).getTexture(0), second.carNode.getAppearance(0).getTexture(0));
        // With skipTextureCache set, the cache is bypassed; it is reset at once because the flag
        // is static and other tests share it.
        Game.skipTextureCache = true;
        final SharedSkinCar third = new SharedSkinCar("car01.m3g", 1, 0.12f, null);
        third.update(0.05f, scene);
        Game.skipTextureCache = false;
        assertNotSame(first.carNode.getAppearance(0).getTexture(0), third.carNode.getAppearance(0).getTexture(0));
    }

    @Test
    public void dynamicCarFallsOntoTheTrackTurnsOnlyThereAndSpeedsUpToMaxSpeed() {
        final Viewport viewport = new Viewport();
        final Scene scene = new Scene();
        // Top-speed rating 10 gives a maxSpeed of 10 * 30 = 300 in fixed point.
        final Car car = new DynamicCar("car01.m3g", 1, 0.12f, new CarStats(50, 10, 50));
        car.track = flatTrack();
        car.setPosition(0.0f, 1.0f, 0.0f);
        scene.addNode(car);
        scene.render(0.05f, viewport);
        scene.render(0.05f, viewport);
        // After two 0.05 s frames the car has fallen from height 1.
        assertTrue(car.location.y < 1.0f);
        int heading = car.chassis.getHeading();
        car.accelerate(1, 0.1f);
        // While no wheel touches the ground, accelerate leaves the heading unchanged.
        assertEquals(heading, car.chassis.getHeading());

        for (int i = 0; i < 20; ++i) {
            scene.render(0.05f, viewport);
        }
        // Twenty more frames land it on the flat track at height 0.
        assertEquals(0.0f, car.location.y, 1e-6f);
        heading = car.chassis.getHeading();
        car.accelerate(1, 0.1f);
        // On the ground, the second argument 0.1 turns the heading by 0.1 / HEADING_UNIT steps.
        assertEquals(heading + (int)(0.1f / HEADING_UNIT), car.chassis.getHeading());

        // The force is set once before the loop, and the speed scale is set again before every
        // frame.
        car.forceVec.y = -FixedMath.ONE;
        for (int i = 0; i < 10; ++i) {
            car.setSpeedScale(100.0);
            scene.render(0.05f, viewport);
        }
        // Speed stops exactly at maxSpeed rather than passing it, while the car drives toward
        // negative z and stays on the ground.
        assertEquals(car.maxSpeed, car.currentSpeed);
        assertTrue(car.location.z < -0.5f);
        assertEquals(0.0f, car.location.y, 1e-6f);
    }

    /** Moves the car onto the node and lets it take note. */
    private static void pass(final Car car, final PathNode node) {
        car.setPosition(node.posX, 0.0f, node.posZ);
        // Position alone is not enough, because progress is counted only by updateNodeProgress.
        car.updateNodeProgress();
    }

    @Test
    public void aFullRoundCountsALapAndAShortCutDoesNot() throws Exception {
        final Car car = car(null);
        car.track = flatTrack();
        // Nodes sit evenly on a circle of radius 10, as many as the track counts, and are linked
        // into a ring like the segments.
        final PathNode[] nodes = new PathNode[car.track.nodeCount];
        for (int i = 0; i < nodes.length; ++i) {
            final double angle = 2.0 * Math.PI * i / nodes.length;
            nodes[i] = new PathNode(10.0f * (float)Math.cos(angle), 10.0f * (float)Math.sin(angle), i);
        }
        for (int i = 0; i < nodes.length; ++i) {
            nodes[i].next = nodes[(i + 1) % nodes.length];
            nodes[i].next.prev = nodes[i];
        }
        // the race starts with the last node ahead and node 0 next in line
        car.currentNode = nodes[nodes.length - 1];
        car.lastNodeIndex = 0;
        // Passing the node ahead at the start counts no checkpoint.
        pass(car, nodes[nodes.length - 1]);
        assertEquals(0, car.checkpointIndex);
        // The sleep makes the first lap last at least 20 ms.
        Thread.sleep(20L);
        for (int i = 0; i < nodes.length; ++i) {
            pass(car, nodes[i]);
        }
        // One full round in order counts one checkpoint and records the lap, which equals the
        // total time.
        assertEquals(1, car.checkpointIndex);
        assertTrue(car.lapTimes[0] >= 20L && car.lapTimes[0] < 10000L);
        assertEquals(car.lapTimes[0], car.totalTime);

        // Stepping back two nodes and passing the last again is a short cut, so no checkpoint is
        // added.
        pass(car, nodes[nodes.length - 2]);
        pass(car, nodes[nodes.length - 1]);
        assertEquals(1, car.checkpointIndex);
    }

    @Test
    public void poseSyncGivesTheChassisFixedPointPositionAndHeading() {
        final Car car = car(null);
        car.setPosition(1.5f, 0.0f, -2.0f);
        // World x 1.5 and z -2.0 become chassis x 614400 and y -819200, both 409600 per unit, with
        // world z held in the chassis y.
        assertEquals(614400, car.chassis.getPosition().x);
        assertEquals(-819200, car.chassis.getPosition().y);
        car.setRotation(0.0f, 90.0f, 0.0f);
        final int heading = (int)(-90.0f / HEADING_UNIT);
        // The node rotation is negated into the heading: 90 becomes -90 / HEADING_UNIT.
        assertEquals(heading, car.chassis.getHeading());
        car.rotate(10.0f, 0.0f, 1.0f, 0.0f);
        // rotate adds its angle to the heading without negating it.
        assertEquals((int)(heading + 10.0f / HEADING_UNIT), car.chassis.getHeading());
        car.update(0.0f, new Scene());
        // An update of zero time copies the chassis back: heading -80 gives rotation 80, and x
        // stays 1.5.
        assertEquals(80.0f, car.rotation.y, 1e-3f);
        assertEquals(1.5f, car.location.x, 0.01f);
    }

    private static Body body(final String name) {
        // A body at the origin, tagged with a PartSpec of the given name and put in group 5.
        final Body body = new Body(FixedVector.ZERO, CollisionShape.create(2), true);
        body.setUserData(new PartSpec().create(name, 0));
        body.addToGroup(5);
        return body;
    }

    @Test
    public void selectBodyTakesTheNamedBodyInItsGroupOnly() {
        final BodyLibrary library = new BodyLibrary(new Body[] { body("body1"), body("body2") });
        final Car car = new DynamicCar("car01.m3g", 1, 0.12f, null);
        car.selectBody(2, library);
        // Index 2 takes the body named body2 and leaves it in group 2 alone, dropping group 5.
        assertSame(library.bodies()[1], car.chassis);
        assertEquals(1L << 2, car.chassis.groups);
        car.selectBody(7, library);
        // No body7 exists, so the chassis stays body2 and only its group moves to 7.
        assertSame(library.bodies()[1], car.chassis);
        assertEquals(1L << 7, car.chassis.groups);
    }

    @Test
    public void partSpecsParseAndCopyTheirImage() throws Exception {
        final PartSpec spec = (PartSpec)new PartSpec().create("static:car_tex.png:7", 3);
        // The third field is read as an integer, 7 here.
        assertEquals("car_tex.png", field(spec, "param"));
        assertEquals(new Integer(7), field(spec, "intParam"));
        assertNull(field(spec, "cachedSource"));
        // Only a copy of a static spec holds a cached source, and a copy of that copy holds one
        // too.
        assertNotNull(field(spec.copy(), "cachedSource"));
        assertNotNull(field(spec.copy().copy(), "cachedSource"));
        // A rotating spec's copy gets none.
        assertNull(field(new PartSpec().create("rotating:car_tex.png", 0).copy(), "cachedSource"));
        try {
            // A third field that is not a number throws NumberFormatException.
            new PartSpec().create("pattern:stripes:wide", 0);
            fail();
        }
        catch (final NumberFormatException expected) {
        }
    }
}
