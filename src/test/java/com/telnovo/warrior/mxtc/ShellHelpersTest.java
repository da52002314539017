/*
 * Runs plain JUnit tests, with no Robolectric runner, against FileUtil's file helpers and
 * Element's tree lookups. Files are made in a TemporaryFolder that is removed after each test.
 */
package com.telnovo.warrior.mxtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The rules of the game shell's own helpers.
 */
public class ShellHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void releaseResFileUnpacksNestedEntriesAndSkipsOnesThatClimbOut() throws Exception {
        File zip = folder.newFile("res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The third entry climbs out of the target: res/a/../../ resolves to the temporary
            // folder's root.
            for (String name : new String[] {"top.txt", "a/b/deep.txt", "a/../../escaped.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        File target = new File(folder.getRoot(), "res");
        target.mkdir();
        // A file left in the target before unpacking; it must be gone afterwards, so
        // releaseResFile clears the folder first.
        File stale = new File(target, "stale.txt");
        stale.createNewFile();

        FileUtil.releaseResFile(target.getPath(), zip);

        assertFalse(stale.exists());
        assertEquals("top.txt", new String(FileUtil.readFile(new File(target, "top.txt")), StandardCharsets.UTF_8));
        assertEquals("a/b/deep.txt", new String(FileUtil.readFile(new File(target, "a/b/deep.txt")), StandardCharsets.UTF_8));
        assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void writeFileReplacesTheContentAndReadFileGivesNullForAMissingFile() throws Exception {
        File file = new File(folder.getRoot(), "data.bin");
        FileUtil.writeFile(file, new byte[] {1, 2, 3, 4});
        // The shorter second write must leave only {9}, so the file is replaced and not written
        // over in place.
        FileUtil.writeFile(file, new byte[] {9});
        assertArrayEquals(new byte[] {9}, FileUtil.readFile(file));
        // A missing file gives null, while an empty file gives an empty array.
        assertNull(FileUtil.readFile(new File(folder.getRoot(), "missing.bin")));
        assertArrayEquals(new byte[0], FileUtil.readFile(folder.newFile("empty.bin")));
    }

    @Test
    public void elementFindsGetsAndSetsThroughItsTree() {
        Element root = new Element("plist");
        Element dict = new Element("dict");
        root.getChildren().add(dict);
        dict.getChildren().add(new Element("Version", "1.0"));

        // find ignores case and searches below direct children, since dict is found as DICT and
        // Version under dict is found as "version".
        assertSame(dict, root.find("DICT"));
        assertEquals("1.0", root.get("version"));
        assertEquals("", root.get("missing"));
        // set changes the node that find reaches, here the one inside dict.
        root.set("version", "2.0");
        assertEquals("2.0", dict.find("version").getText());
        // A key that is not found is added as a new leaf child of the element set was called on,
        // after dict.
        root.set("build", "7");
        assertEquals("7", root.getChildren().get(1).getText());
        assertTrue(root.getChildren().get(1).isLeaf());
    }
}
