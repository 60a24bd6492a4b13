package com.renrolia.tokyodrift;

/**
 * The segments of a track linked in a ring in their order.
 */
final class Track
{
    final TrackSegment[] segments;
    final int segmentCount;
    final int nodeCount;

    Track(final TrackSegment[] segments) {
        super();
        this.segments = segments;
        this.segmentCount = segments.length;
        for (int i = 0; i < this.segmentCount; ++i) {
            // The modulo closes the ring: the last segment's next is the first, and a single
            // segment links to itself.
            segments[i].next = segments[(i + 1) % this.segmentCount];
            segments[i].next.previous = segments[i];
        }
        this.nodeCount = PathNode.countNodes(this);
    }
}
