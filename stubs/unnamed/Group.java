// Stand-in for the game engine (package unnamed), which is not served: a node with children.
package unnamed;

import java.util.Vector;

public class Group extends Node {
    public final Vector children = new Vector();

    public final void addChild(final Node child) {
        this.children.addElement(child);
    }

    public void update(final float delta, final Scene scene) {
        super.update(delta, scene);
        for (int i = 0; i < this.children.size(); ++i) {
            ((Node)this.children.elementAt(i)).update(delta, scene);
        }
    }
}
