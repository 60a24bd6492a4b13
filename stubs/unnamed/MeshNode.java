// Stand-in for the game engine (package unnamed), which is not served: a node holding an M3G mesh; it reads no .m3g file.
package unnamed;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Mesh;

public class MeshNode extends SceneObject {
    public final Mesh node;
    public int renderMode;
    public boolean transparent;
    /** 1 full, 0 reduced, -1 culled. */
    public int detailLevel = 1;

    public MeshNode(final String fileName, final int variant) {
        this(new Mesh());
    }

    private MeshNode(final Mesh node) {
        this.node = node;
    }

    public static MeshNode load(final String fileName, final int variant) {
        return new MeshNode(fileName, variant);
    }

    public final Appearance getAppearance(final int index) {
        return this.node.getAppearance(index);
    }

    public final void setAppearance(final int index, final Appearance appearance) {
        this.node.setAppearance(index, appearance);
    }

    public final void setDetailLevel(final int detailLevel) {
        this.detailLevel = detailLevel;
    }

    public void setVisible(final boolean visible) {
        super.setVisible(visible);
        this.node.setRenderingEnable(visible);
    }

    /**
     * A copy at the same pose that shares the appearance.
     */
    public final Node duplicate() {
        final Mesh mesh = new Mesh();
        mesh.setAppearance(0, this.getAppearance(0));
        final MeshNode copy = new MeshNode(mesh);
        copy.setPosition(this.position.x, this.position.y, this.position.z);
        copy.setOrientation(this.rotation.x, this.rotation.y, this.rotation.z);
        copy.setScale(this.scale.x, this.scale.y, this.scale.z);
        copy.renderMode = this.renderMode;
        copy.transparent = this.transparent;
        return copy;
    }
}
