package si.evlarix.filemanager.sorting;

/**
 * The order of the file list. The ordinal is what the preferences store, so CUSTOM (the default 0)
 * stays first.
 */
public enum SortOrder {
    /**
     * Add new orders at the end; inserting or reordering shifts the stored ordinals.
     */
    CUSTOM, NAME_ASC, NAME_DESC, DATE_ASC, DATE_DESC
}
