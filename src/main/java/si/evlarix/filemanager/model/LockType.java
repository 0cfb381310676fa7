/*
 * The two kinds of lock: a passcode or a pattern.
 */
package si.evlarix.filemanager.model;

public enum LockType {
    PASSCODE, PATTERN
}
