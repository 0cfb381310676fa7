package c.a.a;

/**
 * Stand-in for the Crashlytics kit (shrunk name a_2; no longer served). The app only hands it to
 * Fabric at start; there is no crash service to report to.
 */
public class a_2 {
}
