/*
 * Integer resource identifiers exposed as public constants.
 */
package si.evlarix.mymeasurescommon;

public final class MiscResourceIds {
    public static final int backup_content = 2131820544;
    public static final int file_paths = 2131820545;
    public static final int global_tracker_mmfree;
    public static final int global_tracker_mmpro;
    public static final int searchable = 2131820548;

    static {
        global_tracker_mmfree = 2131820546;
        global_tracker_mmpro = 2131820547;
    }
}
