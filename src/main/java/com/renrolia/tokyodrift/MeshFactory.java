package com.renrolia.tokyodrift;

import unnamed.MeshNode;
import unnamed.TextureLoader;

final class MeshFactory
{
    /**
     * A flat quad showing the texture fileName; the engine stand-in keeps no geometry, so only the
     * texture is set from the arguments.
     */
    static MeshNode createQuad(final String fileName, final int alpha, final boolean mipmap, final int tilesU, final int tilesV, final boolean billboard) {
        // Each call makes a new node, which the caller owns.
        final MeshNode quad = new MeshNode("quad", 1);
        quad.getAppearance(0).setTexture(0, TextureLoader.load(fileName, 0, mipmap));
        return quad;
    }
}
