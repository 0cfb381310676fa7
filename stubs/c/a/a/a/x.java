package c.a.a.a;

/**
 * Stand-in for the Answers purchase event (shrunk name x; no longer served).
 */
public class x {
    String itemId;

    public x a(String itemId) {
        this.itemId = itemId;
        return this;
    }
}
