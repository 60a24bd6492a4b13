// Stand-in for the game engine (package unnamed), which is not served: frames of an image turned step by step, from a precomputed sheet.
package unnamed;

/**
 * sheet.bitmap.image is null when the sheet can't be loaded.
 */
public class RotatedImage implements ImageSource {
    public final Picture sheet;
    public final int frames;

    public RotatedImage(final String sheetName, final String source, final int frames) {
        this.sheet = Picture.load(sheetName);
        this.frames = frames;
    }
}
