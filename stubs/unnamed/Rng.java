// Stand-in for the game engine (package unnamed), which is not served: random numbers.
package unnamed;

import java.util.Random;

public final class Rng {
    private static final Random random = new Random();

    /**
     * From min inclusive to max exclusive.
     */
    public static int range(final int min, final int max) {
        return min + random.nextInt(max - min);
    }
}
