// Stand-in for the game engine (package unnamed), which is not served: a physics body in fixed-point units.
package unnamed;

import java.util.Vector;

/**
 * Every body made is in the world that Scene.render moves each frame by velocity times the frame
 * time; a sleeping body stays put.
 */
public class Body {
    private static final Vector world = new Vector();
    private final FixedVector position = new FixedVector();
    private final FixedVector velocity = new FixedVector();
    private final CollisionShape shape;
    private int heading;
    private UserData userData;
    /** Bit g is set while the body is in group g, 0 to 62. */
    public long groups;
    private boolean sleeping;
    private boolean kinematic;
    private boolean highDetail;

    public Body(final FixedVector position, final CollisionShape shape, final boolean kinematic) {
        this.position.x = position.x;
        this.position.y = position.y;
        this.shape = shape;
        this.kinematic = kinematic;
        world.addElement(this);
    }

    static void moveAll(final float seconds) {
        for (int i = 0; i < world.size(); ++i) {
            final Body body = (Body)world.elementAt(i);
            if (!body.sleeping) {
                body.position.x += (int)(body.velocity.x * seconds);
                body.position.y += (int)(body.velocity.y * seconds);
            }
        }
    }

    public final FixedVector getPosition() {
        return this.position;
    }

    public final FixedVector getVelocity() {
        return this.velocity;
    }

    public final void applyForce(final FixedVector force) {
        this.velocity.x += force.x;
        this.velocity.y += force.y;
    }

    public final int getHeading() {
        return this.heading;
    }

    public final void setHeading(final int heading) {
        this.heading = heading;
    }

    public final UserData getUserData() {
        return this.userData;
    }

    public final void setUserData(final UserData userData) {
        this.userData = userData;
    }

    public final void addToGroup(final int group) {
        this.groups |= 1L << group;
    }

    public final void removeFromGroup(final int group) {
        this.groups &= ~(1L << group);
    }

    public final void setSleeping(final boolean sleeping) {
        this.sleeping = sleeping;
    }

    public final void setKinematic(final boolean kinematic) {
        this.kinematic = kinematic;
    }

    public final void setHighDetail(final boolean highDetail) {
        this.highDetail = highDetail;
    }
}
