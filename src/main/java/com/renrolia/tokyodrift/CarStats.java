/*
 * Holds a car's three ratings and its looks; Car turns each rating linearly into top speed, power
 * and grip through the three scaling methods.
 */
package com.renrolia.tokyodrift;

/**
 * A car's bar ratings from 0 to 100 and its looks; a rating of 50 gives Car's defaults.
 */
public final class CarStats
{
    public final int acceleration;
    public final int topSpeed;
    public final int cornering;
    public float rideHeight;
    int paintColor;
    int skin;
    int tintColor;
    int wheelType;

    public CarStats(final int acceleration, final int topSpeed, final int cornering) {
        super();
        this.acceleration = acceleration;
        this.topSpeed = topSpeed;
        this.cornering = cornering;
        this.rideHeight = 0.12f;
        // 16777215 is 0xFFFFFF, the colour of the first ColorSelector swatch; tintColor starts at
        // the same value.
        this.paintColor = 16777215;
        this.skin = 1;
        this.tintColor = 16777215;
        this.wheelType = 1;
    }

    /**
     * A rating of 20 gives 600, which Car then holds as FixedMath.toFixed(600).
     */
    final float maxSpeed() {
        return this.topSpeed * 30.0f;
    }

    /**
     * A rating of 100 gives 80000.
     */
    final float maxPower() {
        return this.acceleration * 800.0f;
    }

    /**
     * A rating of 10 gives 9.0.
     */
    final float grip() {
        return this.cornering * 0.9f;
    }

    final int paintColor() {
        return this.paintColor;
    }

    final int skin() {
        return this.skin;
    }

    final int tintColor() {
        return this.tintColor;
    }

    final int wheelType() {
        return this.wheelType;
    }
}
