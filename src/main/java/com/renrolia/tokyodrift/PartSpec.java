/*
 * Holds the user data of a named part: names of the form "rotating:", "static:", "pattern:" or
 * "projectile:" followed by a parameter and an optional integer are split into those pieces.
 * Copying a spec also loads the image its kind needs. A static counter records every spec made by
 * create or copy.
 */
package com.renrolia.tokyodrift;

import unnamed.ImageAsset;
import unnamed.ImageSource;
import unnamed.RotatedImage;
import unnamed.UserData;

public final class PartSpec implements UserData
{
    /**
     * Second field of a prefixed name; empty for other names.
     */
    private String param;
    public String name;
    /**
     * Set only by copy, for names starting with "pattern".
     */
    private boolean patterned;
    private int index;
    /**
     * Optional third field of the name, -1 when absent.
     */
    private int intParam;
    private ImageSource cachedSource;
    private static int createdCount;

    public PartSpec() {
        super();
        this.param = "";
        this.name = "";
        this.patterned = false;
        this.index = -1;
        this.intParam = -1;
        this.cachedSource = null;
    }

    @Override
    public final UserData create(final String name, final int index) {
        final PartSpec spec = new PartSpec();
        spec.index = index;
        ++PartSpec.createdCount;
        spec.name = name;
        if (spec.name.startsWith("rotating:") || spec.name.startsWith("static:") || spec.name.startsWith("pattern:") || spec.name.startsWith("projectile:")) {
            final String[] parts = TextUtil.split(spec.name, ":");
            spec.param = parts[1];
            if (parts.length > 2) {
                spec.intParam = Integer.parseInt(parts[2]);
            }
        }
        return spec;
    }

    @Override
    public final UserData copy() {
        final PartSpec spec = new PartSpec();
        spec.param = this.param;
        spec.name = this.name;
        ++PartSpec.createdCount;
        spec.index = this.index;
        spec.patterned = this.patterned;
        spec.intParam = this.intParam;
        // A copy keeps an image already loaded; otherwise it is loaded only for the copy, and the
        // source instance's own cachedSource is never set here, so each copy of it loads again.
        spec.cachedSource = this.cachedSource;
        if (this.cachedSource == null) {
            if (this.name.startsWith("rotating")) {
                // The rotated image is built from param with "precomputed9" appended as its name.
                final RotatedImage rotated = new RotatedImage(new StringBuffer().append(this.param).append("precomputed9").toString(), this.param, 9);
                // keep the rotated image only if its frames were loaded
                spec.cachedSource = rotated.sheet.bitmap.image == null ? null : rotated;
            }
            else if (this.name.startsWith("static")) {
                spec.cachedSource = ImageAsset.load(this.param);
            }
            else if (this.name.startsWith("pattern")) {
                spec.patterned = true;
            }
        }
        return spec;
    }
}
