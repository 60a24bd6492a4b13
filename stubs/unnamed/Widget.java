// Stand-in for the game engine (package unnamed), which is not served: a HUD widget drawn with lcdui.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * location is relative to the parent's top left; the anchor, in percent of the widget's size, is
 * the point of the widget placed there. Children are drawn in order of priority, highest last.
 */
public class Widget {
    public final Point location = new Point();
    public int width;
    public int height;
    public int anchorX;
    public int anchorY;
    public boolean visible = true;
    public int id;
    public int priority;
    public final Vector children = new Vector();
    private Widget parent;
    private final Vector animations = new Vector();

    public final void setPosition(final int x, final int y) {
        this.location.x = x;
        this.location.y = y;
    }

    public final void setAnchor(final int x, final int y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    public final void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public final void add(final Widget child) {
        int i = this.children.size();
        while (i > 0 && ((Widget)this.children.elementAt(i - 1)).priority > child.priority) {
            --i;
        }
        this.children.insertElementAt(child, i);
        child.parent = this;
    }

    /**
     * Takes the widget off its parent, and with children its own children too.
     */
    public final void destroy(final boolean children) {
        if (this.parent != null) {
            this.parent.children.removeElement(this);
            this.parent = null;
        }
        if (children) {
            this.children.removeAllElements();
        }
    }

    public final void addAnimation(final Animation animation) {
        this.animations.addElement(animation);
    }

    public final int getAnimationCount() {
        return this.animations.size();
    }

    final void update(final float ms) {
        Animation.run(this.animations, this, ms);
        for (int i = 0; i < this.children.size(); ++i) {
            ((Widget)this.children.elementAt(i)).update(ms);
        }
    }

    final void paint(final Graphics g, int x, int y) {
        if (this.visible) {
            x += this.location.x - this.anchorX * this.width / 100;
            y += this.location.y - this.anchorY * this.height / 100;
            this.draw(g, x, y);
            for (int i = 0; i < this.children.size(); ++i) {
                ((Widget)this.children.elementAt(i)).paint(g, x, y);
            }
        }
    }

    /**
     * Hands a press at x, y of the parent to the topmost visible widget under it; true once one
     * took it.
     */
    final boolean press(int x, int y) {
        if (!this.visible) {
            return false;
        }
        x -= this.location.x - this.anchorX * this.width / 100;
        y -= this.location.y - this.anchorY * this.height / 100;
        for (int i = this.children.size(); --i >= 0;) {
            if (((Widget)this.children.elementAt(i)).press(x, y)) {
                return true;
            }
        }
        return x >= 0 && y >= 0 && x < this.width && y < this.height && this.onPress();
    }

    /**
     * Draws the widget itself with its top left at x, y.
     */
    protected void draw(final Graphics g, final int x, final int y) {
    }

    /**
     * Called on a press inside the widget; true when it takes the press.
     */
    protected boolean onPress() {
        return false;
    }
}
