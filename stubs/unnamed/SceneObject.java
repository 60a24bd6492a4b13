// Stand-in for the game engine (package unnamed), which is not served: a posed object of the scene.
package unnamed;

public class SceneObject extends Group {
    /** The same vector as position. */
    public final Vector3 location = this.position;
    public final Vector3 scale = new Vector3(1.0f, 1.0f, 1.0f);

    public void setScale(final float x, final float y, final float z) {
        this.scale.set(x, y, z);
    }

    /**
     * Sets the rotation.
     */
    public void setRotation(final float x, final float y, final float z) {
        this.setOrientation(x, y, z);
    }

    /**
     * Adds to the rotation.
     */
    public void addRotation(final float x, final float y, final float z) {
        this.setOrientation(this.rotation.x + x, this.rotation.y + y, this.rotation.z + z);
    }

    public final void attach(final Node child, final int flags) {
        this.addChild(child);
    }
}
