package com.renrolia.tokyodrift;

import javax.microedition.m3g.Texture2D;

/**
 * A car that takes the texture built by the first such car instead of building its own.
 */
public class SharedSkinCar extends Car
{
    /**
     * One field for all instances; the tests clear it so that a first car starts without one.
     */
    static Texture2D cachedTexture;

    public SharedSkinCar(final String fileName, final int variant, final float scale, final CarStats stats) {
        super(fileName, variant, scale, stats);
    }
}
