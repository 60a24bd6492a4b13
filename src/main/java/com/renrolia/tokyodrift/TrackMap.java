package com.renrolia.tokyodrift;

import unnamed.Group;

/**
 * The preview of map mapIndex that the garage shows and turns, width by height with lines of the
 * given thickness; the engine stand-in draws no 3D, so it keeps only its map.
 */
final class TrackMap extends Group
{
	final int mapIndex;

	TrackMap(int width, int height, int thickness, int mapIndex)
	{
		this.mapIndex = mapIndex;
	}
}
