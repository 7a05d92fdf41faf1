/*
 * Copies a jar entry by entry into a new jar, sending each .class entry through relocate and
 * copying every other entry's bytes unchanged. relocate walks only the constant pool: it rewrites
 * each Utf8 constant by plain string replacement with the pairs in MAP, copies every other
 * constant as it is, and then copies the rest of the class file untouched.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Un-shades a Kotlin compiler plugin built for kotlin-compiler-embeddable (e.g. kotlin-parcelize-compiler)
 * so that kotlin-maven-plugin, which runs the UNshaded kotlin-compiler, can load it with -Xplugin:
 * rewrites "org/jetbrains/kotlin/com/intellij" -> "com/intellij" in every class file's constant pool.
 * Usage: java Relocate.java in.jar out.jar   (JDK only, no dependencies)
 */
public class Relocate {
    /**
     * The slash form matches internal names and descriptors, and the dot form matches names
     * written with dots. Both pairs are applied, in order, to each Utf8 constant.
     */
    static final String[][] MAP = {
        {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"},
        {"org.jetbrains.kotlin.com.intellij.", "com.intellij."},
    };

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = relocate(data);
                // Only the name is carried over, so the input's timestamps and extra fields are
                // dropped. The output stream's default DEFLATED method computes size and CRC
                // itself.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static byte[] relocate(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(in.readInt());          // magic
        out.writeInt(in.readInt());          // minor + major
        // The count is one more than the number of slots because index 0 is unused, which is why
        // the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    String str = new String(s, StandardCharsets.ISO_8859_1); // byte-preserving
                    for (String[] m : MAP) str = str.replace(m[0], m[1]);
                    byte[] r = str.getBytes(StandardCharsets.ISO_8859_1);
                    // The length is written again because replacement can only shrink the text. A
                    // 40-byte name holding the 34-byte slash prefix becomes 19 bytes, so it stays
                    // within the 16-bit limit.
                    out.writeShort(r.length);
                    out.write(r);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                case 5: case 6:
                    // Long and double constants take two slots, so i++ skips the unusable index
                    // after each one.
                    out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort()); break;
                case 15:
                    out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        in.transferTo(out);                  // rest of the class file references the pool by index only
        out.flush();
        return bos.toByteArray();
    }
}
