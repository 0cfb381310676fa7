/*
 * Reads byte ranges from a file at a fixed path and decodes little-endian ints, unsigned 16-bit
 * values, floats and UTF-32 text from them. Each readBytes call opens, seeks and closes the file
 * anew, so a caller reads one slice and passes its bytes to the static decoders.
 */
package app.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BinaryReader {

    public static String CHARSET = "UTF-32";

    private String path = "";

    public BinaryReader(String path) {
        this.path = path;
    }

    public boolean fileExists() {
        final File f = new File(this.path);
        if (f.exists())
            return true;
        else
            return false;
    }

    /**
     * Always returns an array of exactly size bytes; bytes past the end of the file, or not read
     * because the file could not be opened, stay zero.
     */
    public byte[] readBytes(int offset, int size) {

        final byte[] data = new byte[size];

        try {

            final RandomAccessFile raf = new RandomAccessFile(this.path, "r");

            raf.seek(offset);
            raf.read(data);

            raf.close();

        } catch (final IOException e) {}

        return data;

    }

    /**
     * Little-endian, so 0x01,0x00,0x00,0x00 gives 1.
     */
    public static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {

        final ByteBuffer buf = ByteBuffer.wrap(new byte[]{b1, b2, b3, b4});
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getInt();
    }


    /**
     * With the two high bytes zero the result is unsigned: 0xFF,0xFF gives 65535, never -1.
     */
    public static int bytesToShort(byte b1, byte b2) {

        final ByteBuffer buf = ByteBuffer.wrap(new byte[]{b1, b2, 0, 0}); // padded to four bytes to read as an int
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getInt();
    }

    public static float bytesToFloat(byte b1, byte b2, byte b3, byte b4) {

        final ByteBuffer buf = ByteBuffer.wrap(new byte[]{b1, b2, b3, b4});
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getFloat();

    }

    public static String decodeUtf32(byte[] data) {

        try {
            return new String(data, "UTF-32");
        } catch (final UnsupportedEncodingException e) {
            return "";
        }

    }

}
