package com.renrolia.tokyodrift;

import unnamed.Model;
import unnamed.Triangle;

/**
 * A piece of track: its model, the triangles cars drive on and how many path nodes it holds.
 */
final class TrackSegment
{
    /**
     * Null until a Track links this segment into its ring.
     */
    TrackSegment previous;
    TrackSegment next;
    final Model model;
    final int pathNodeCount;
    private final Triangle[] triangles;

    TrackSegment(final Model model, final Triangle[] triangles, final int pathNodeCount) {
        super();
        this.model = model;
        this.triangles = triangles;
        this.pathNodeCount = pathNodeCount;
    }

    final int triangleCount() {
        return this.triangles.length;
    }

    /**
     * index runs from 0 to triangleCount() - 1.
     */
    final Triangle triangle(final int index) {
        return this.triangles[index];
    }
}
