package si.evlarix.filemanager.model;

/**
 * What a grid slot or tile holds.
 */
public enum ElementKind {
    /**
     * HELP_BUTTON is neither a file nor a folder; switches over kinds must handle it.
     */
    FILE, FOLDER, HELP_BUTTON
}
