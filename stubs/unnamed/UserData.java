// Stand-in for the game engine (package unnamed), which is not served: the data a body carries.
package unnamed;

public interface UserData {
    UserData create(String name, int index);

    UserData copy();
}
