/*
 * The five screens the app can be showing.
 */
package si.evlarix.filemanager.model;

public enum Screen {
    SEARCH,
    FILE_VIEW,
    HELP,
    FOLDERS,
    FILE_LIST
}
