// Stand-in for the game engine (package unnamed), which is not served: an image source over one picture.
package unnamed;

public class ImageAsset implements ImageSource {
    public final Picture content;

    private ImageAsset(final Picture content) {
        this.content = content;
    }

    public static ImageAsset load(final String fileName) {
        return new ImageAsset(Picture.get(fileName));
    }
}
