package stubserver;

/**
 * Part of the server stand-in (see StubServer): the paths of one area of the app, in a class of
 * their own that StubServer registers at its start.
 */
public interface Paths {
    void register(StubServer server);
}
