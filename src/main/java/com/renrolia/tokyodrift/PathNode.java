/*
 * A node on a ring of points around the track, with an XZ position, next and prev links and its
 * index along the ring.
 */
package com.renrolia.tokyodrift;

final class PathNode
{
    float posX;
    float posZ;
    PathNode next;
    PathNode prev;
    int index;

    public PathNode(final float x, final float z, final int index) {
        super();
        this.posX = x;
        this.posZ = z;
        this.index = index;
    }

    /**
     * Returns the sum of all segments' path node counts plus one.
     */
    static int countNodes(final Track track) {
        int max = 0;
        for (int i = 0; i < track.segmentCount; ++i) {
            max += track.segments[i].pathNodeCount;
        }
        return max + 1;
    }
}
