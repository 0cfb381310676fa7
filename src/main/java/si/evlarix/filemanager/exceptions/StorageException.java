package si.evlarix.filemanager.exceptions;

/**
 * A document or folder could not be stored.
 */
public class StorageException extends RuntimeException {
}
