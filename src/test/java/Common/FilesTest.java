/*
 * Exercises the shared file helpers inside a fresh temporary folder: properties settings, two
 * compression round trips, file and folder operations, object serialization, and image files
 * through base64 text. Each test builds its paths with In, so nothing is written outside that
 * folder. The tests check failing cases as well as working ones, and expect false, null or -1 in
 * place of an exception.
 */
package Common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 12 to 15 and 33: settings files, compression, files and folders, base64 images, and the
 * serializable Instruction.
 */
class FilesTest{

    /**
     * JUnit injects a new empty directory before each test and removes it afterwards, so no test
     * sees another's files.
     */
    @TempDir
    Path dir;

    /**
     * Returns a String because the helpers under test take string paths; a name with slashes such
     * as "a/b" yields nested parts that need not exist yet.
     */
    String In(String name){
        return dir.resolve(name).toString();
    }

    @Test
    void settingsAreWrittenAndReadBack(){
        String settings = In("settings.properties");
        // The file does not exist before this put, so the expected true means pPut creates it; the
        // second put must keep "user" alongside "folder".
        assertTrue(Utilities.pPut(settings, "user", "Trial"));
        assertTrue(Utilities.pPut(settings, "folder", "Jobs"));
        assertEquals("Trial", Utilities.pGet(settings, "user"));
        assertEquals("Jobs", Utilities.pGet(settings, "folder"));
        assertNull(Utilities.pGet(settings, "missing"));
        assertTrue(Utilities.pValidate(settings, "user", "Trial"));
        assertFalse(Utilities.pValidate(settings, "user", "Other"));
        assertFalse(Utilities.pValidate(settings, "missing", "Trial"));
        // A settings file that does not exist reads as null and fails validation instead of
        // throwing.
        assertNull(Utilities.pGet(In("none.properties"), "user"));
        assertFalse(Utilities.pValidate(In("none.properties"), "user", "Trial"));
        // Writing into folders that do not exist gives false.
        assertFalse(Utilities.pPut(In("no/such/folder/settings"), "user", "Trial"));
    }

    @Test
    void compressedTextComesBack() throws Exception{
        // The text repeats itself and holds accented characters, so the round trip must keep
        // characters outside ASCII.
        String text = "Estimate line 1, cost 1,234.50 \u00e9\u00e8 and again: Estimate line 1, cost 1,234.50";
        String zipped = Utilities.CompressString(text);
        assertNotEquals(text, zipped);
        assertEquals(text, Utilities.UncompressString(zipped));
        // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so getBytes rebuilds the
        // byte array from the String that compress returned.
        String deflated = Utilities.compress(text);
        assertEquals(text, Utilities.decompress(deflated.getBytes("ISO-8859-1")));
    }

    @Test
    void filesAndFolders() throws Exception{
        String folder = In("a/b");
        // Both levels, a and b, are created by one call.
        assertTrue(Utilities.CreateFolder(folder));
        assertTrue(Utilities.IsFolder(folder));
        String from = folder + "/Job 1.est";
        Files.writeString(Path.of(from), "first");
        assertTrue(Utilities.FileExists(from));
        assertFalse(Utilities.IsFolder(from));
        assertEquals("Job 1.est", Utilities.GetFilename(from));
        assertEquals("Job 1", Utilities.GetName(from));
        // A name with no extension comes back whole.
        assertEquals("README", Utilities.GetName("x/README"));
        assertEquals(folder, Utilities.GetParentPath(from));
        assertEquals(Path.of(from), Utilities.GetPath(from));
        // The time is a whole number of seconds, so it reads back exactly even on a file system
        // that keeps only seconds.
        Utilities.SetLastModified(from, 1500000000000L);
        assertEquals(1500000000000L, Utilities.LastModified(from));
        assertEquals(-1, Utilities.LastModified(In("none")));
        String copy = In("copy.est");
        assertTrue(Utilities.CopyFile(from, copy, false));
        Files.writeString(Path.of(from), "second");
        // Without overwrite, copying onto an existing file returns false and leaves its old
        // content, "first", in place.
        assertFalse(Utilities.CopyFile(from, copy, false));
        assertEquals("first", Files.readString(Path.of(copy)));
        assertTrue(Utilities.CopyFile(from, copy, true));
        assertEquals("second", Files.readString(Path.of(copy)));
        String moved = In("moved.est");
        assertTrue(Utilities.RenameFile(copy, moved, false));
        assertFalse(Utilities.FileExists(copy));
        // Renaming onto an existing file fails unless overwrite is true; the next line then
        // replaces moved with "second".
        assertFalse(Utilities.RenameFile(from, moved, false));
        assertTrue(Utilities.RenameFile(from, moved, true));
        assertEquals("second", Files.readString(Path.of(moved)));
        // Deleting the top folder also removes b and the file inside it; deleting the folder
        // again, once it is gone, is still expected to return true.
        assertTrue(Utilities.DeleteFile(In("a")));
        assertFalse(Utilities.FileExists(folder));
        assertTrue(Utilities.DeleteFile(In("a")));
    }

    @Test
    void instructionIsWrittenAndReadBack() throws Exception{
        // An int, a String, a boolean and a Dimension are set, so the round trip covers primitives
        // and a nested object.
        Instruction in = new Instruction();
        in.type = 3;
        in.message = "Print";
        in.mode = true;
        in.size = new Dimension(40, 20);
        Utilities.SaveObject(in, In("instruction"));
        Instruction out = (Instruction)Utilities.LoadObject(In("instruction"));
        assertEquals(3, out.type);
        assertEquals("Print", out.message);
        assertTrue(out.mode);
        assertEquals(new Dimension(40, 20), out.size);
    }

    @Test
    void imageFileThroughBase64() throws Exception{
        File png = new File(In("flag.png"));
        // A single red pixel at (5, 5) on a black 30 by 20 image gives a point that can be checked
        // after decoding.
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xff0000);
        ImageIO.write(image, "png", png);
        String base64 = Convert.ConvertImageToBase64Str(png.getPath());
        // The encoder is expected to break its output into lines with CRLF.
        assertTrue(base64.contains("\r\n"), "line-broken");
        assertTrue(Convert.ConvertBase64StrToImage(base64, In("copy.png")));
        // The copy must match byte for byte, so decoding writes back the original PNG bytes and
        // does not re-encode the image.
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(Path.of(In("copy.png"))));
        // getRGB puts alpha in the high byte, so the mask keeps only the colour.
        assertEquals(0xff0000, ImageIO.read(new File(In("copy.png"))).getRGB(5, 5) & 0xffffff);
        // Null text gives false, and a missing image gives null.
        assertFalse(Convert.ConvertBase64StrToImage(null, In("none.png")));
        assertNull(Convert.ConvertImageToBase64Str(In("missing.png")));
    }
}
