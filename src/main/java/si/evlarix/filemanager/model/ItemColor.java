/*
 * Eight tag colors an item can carry, CLEAR first.
 */
package si.evlarix.filemanager.model;

public enum ItemColor {
   CLEAR, RED, ORANGE, YELLOW, GREEN, BLUE, VIOLET, GRAY
}
