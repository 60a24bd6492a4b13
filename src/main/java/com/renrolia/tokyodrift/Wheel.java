/*
 * A wheel mesh that finds the drivable track triangle under its contact point and takes its
 * height. For a DynamicCar the wheel falls under a gravity term until it meets the ground. Car
 * must set wheelPos x/z and baseHeight before each followTrack and call clampHeight afterwards.
 */
package com.renrolia.tokyodrift;

import unnamed.MeshNode;
import unnamed.Triangle;
import unnamed.Vector3;

final class Wheel extends MeshNode
{
    private static int instanceCount;
    /**
     * World contact point managed by Car, apart from the mesh's own transform.
     */
    final Vector3 wheelPos;
    /**
     * Height before this step; on landing, the vertical velocity is set to the ground height minus
     * this value.
     */
    float baseHeight;
    private boolean grounded;
    private float verticalVelocity;
    private float gravity;
    float radius;
    /**
     * Segment found last time; the next search starts there.
     */
    public TrackSegment contactNode;
    private Car car;

    static {
        instanceCount = 0;
    }

    public Wheel(final Car car, final float scale) {
        super("wheel.m3g", 1);
        this.wheelPos = new Vector3();
        this.baseHeight = 0.0f;
        this.grounded = false;
        this.verticalVelocity = 0.0f;
        this.gravity = 20.0f;
        this.radius = 0.075f;
        this.setScale(scale, scale, scale);
        this.setPosition(this.location.x, this.radius, this.location.z);
        this.car = car;
    }

    final boolean followTrack(final float delta, final Track track) {
        // The mesh is drawn only at the car's highest detail level.
        final boolean visible = this.car.carNode.detailLevel == 1;
        this.node.setRenderingEnable(visible);
        float groundHeight = -10000.0f;
        TrackSegment segment;
        // Starting from the previous segment means the loop's first step tests the contact segment
        // itself; with no contact yet the search starts at segment 0.
        if (this.contactNode == null) {
            segment = track.segments[0].previous;
        }
        else {
            segment = this.contactNode.previous;
        }
        // search the segments from the last contact onwards for the triangle under the wheel
        int remaining = track.segmentCount;
        // Visits at most segmentCount segments through the next links and stops at the first
        // triangle that contains the point.
        while (remaining-- != 0) {
            if ((segment = segment.next).model.drivable) {
                int index = segment.triangleCount();
                while (index-- != 0) {
                    final Triangle triangle = segment.triangle(index);
                    if (triangle.contains(this.wheelPos.x, this.wheelPos.z)) {
                        groundHeight = triangle.heightAt(this.wheelPos.x, this.wheelPos.z);
                        this.contactNode = segment;
                        remaining = 0;
                        break;
                    }
                }
            }
        }
        // With no triangle under the wheel its height is left unchanged and it reports a contact.
        if (groundHeight == -10000.0f) {
            return true;
        }
        if (this.car instanceof DynamicCar) {
            this.wheelPos.y += this.verticalVelocity;
            // A wheel at or below the ground is grounded and snaps onto it; the return value is
            // what Car counts as contacts.
            this.grounded = (groundHeight >= this.wheelPos.y);
            if (!this.grounded) {
                // Example: delta 0.05 with gravity 20 lowers the velocity by 0.05 per step.
                this.verticalVelocity -= delta * delta * this.gravity;
            }
            else {
                this.verticalVelocity = groundHeight - this.baseHeight;
                this.wheelPos.y = groundHeight;
            }
        }
        else {
            // grounded is assigned only in the DynamicCar branch, so for other cars it keeps its
            // initial false.
            this.wheelPos.y = groundHeight;
        }
        if (visible) {
            this.rotate(delta * this.car.displaySpeed, 1.0f, 0.0f, 0.0f);
        }
        return this.grounded;
    }

    /**
     * Only airborne wheels are clamped; grounded ones keep the ground height.
     */
    final void clampHeight(final float min, final float max) {
        if (!this.grounded) {
            if (this.wheelPos.y > max) {
                this.wheelPos.y = max;
            }
            else if (this.wheelPos.y < min) {
                this.wheelPos.y = min;
            }
        }
    }
}
