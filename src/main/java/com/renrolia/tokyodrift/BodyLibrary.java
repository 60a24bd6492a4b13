package com.renrolia.tokyodrift;

import unnamed.Body;

/**
 * The bodies a car can take, each named by its PartSpec user data.
 */
final class BodyLibrary
{
    private final Body[] bodies;

    BodyLibrary(final Body[] bodies) {
        super();
        this.bodies = bodies;
    }

    final int count() {
        return this.bodies.length;
    }

    /**
     * Hands out the array itself, so writes to it change the library.
     */
    final Body[] bodies() {
        return this.bodies;
    }
}
