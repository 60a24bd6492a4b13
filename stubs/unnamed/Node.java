// Stand-in for the game engine (package unnamed), which is not served: a scene-graph node.
package unnamed;

import java.util.Vector;

/**
 * Keeps position, rotation in degrees about each axis, the unit facing that follows the rotation
 * about y (-z at 0), and the transform of position and that facing.
 */
public class Node {
    public final Vector3 position = new Vector3();
    public final Vector3 rotation = new Vector3();
    public final Vector3 direction = new Vector3(0.0f, 0.0f, -1.0f);
    public final Matrix transform = new Matrix();
    public boolean visible = true;
    final Vector animations = new Vector();

    public Node() {
        this.sync();
    }

    public void setPosition(final float x, final float y, final float z) {
        this.position.set(x, y, z);
        this.sync();
    }

    public final void setOrientation(final float x, final float y, final float z) {
        this.rotation.set(x, y, z);
        this.sync();
    }

    /**
     * Turns by angle degrees about the axis.
     */
    public void rotate(final float angle, final float x, final float y, final float z) {
        this.setOrientation(this.rotation.x + angle * x, this.rotation.y + angle * y, this.rotation.z + angle * z);
    }

    private void sync() {
        final double yaw = Math.toRadians(this.rotation.y);
        final float sin = (float)Math.sin(yaw);
        final float cos = (float)Math.cos(yaw);
        this.direction.set(-sin, 0.0f, -cos);
        final float[] m = this.transform.values;
        m[0] = cos;
        m[2] = sin;
        m[5] = 1.0f;
        m[8] = -sin;
        m[10] = cos;
        m[15] = 1.0f;
        m[3] = this.position.x;
        m[7] = this.position.y;
        m[11] = this.position.z;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public final void addAnimation(final Animation animation) {
        this.animations.addElement(animation);
    }

    public final void clearAnimations() {
        this.animations.removeAllElements();
    }

    /**
     * Steps the animations by delta seconds.
     */
    public void update(final float delta, final Scene scene) {
        Animation.run(this.animations, this, delta * 1000.0f);
    }
}
