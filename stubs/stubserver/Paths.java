package stubserver;

/**
 * Part of the server stand-in (see StubServer): the paths of one part of the app. A part adds
 * its paths in a class named stubserver.P&lt;n&gt;Paths (n = the part's number in the job list,
 * 0..14) with a no-argument constructor; StubServer finds it by that name.
 */
public interface Paths {
    void register(StubServer server);
}
