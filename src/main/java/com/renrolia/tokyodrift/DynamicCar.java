package com.renrolia.tokyodrift;

/**
 * A car whose wheels fall under gravity and that gets no drive force while none touches the
 * ground.
 */
public class DynamicCar extends Car
{
    public DynamicCar(final String fileName, final int variant, final float scale, final CarStats stats) {
        super(fileName, variant, scale, stats);
    }
}
