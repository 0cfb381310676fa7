package c.a.a.a;

/**
 * Stand-in for the Answers custom event (shrunk name r; no longer served).
 */
public class r {
    final String name;

    public r(String name) {
        this.name = name;
    }
}
