/*
 * Exercises several small utilities, each test on its own with no shared state. They cover integer
 * percentages, names for files whose names clash, descriptions of file-chooser filters, a map
 * addressed by dotted keys, and a thread factory that numbers the threads it makes.
 */
package app.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UtilsTest {

  @Test
  void percentageIsTruncatedAndClamped() {
    // 1 of 3 is 33.33…, truncated to 33. With doubles, 0.29 * 100 and 0.57 * 100 land just below
    // 29 and 57, so these cases show the result is still the exact integer.
    assertEquals(33, PercentCalculator.percentage(1, 3));
    assertEquals(29, PercentCalculator.percentage(29, 100));
    assertEquals(57, PercentCalculator.percentage(57, 100));
    assertEquals(58, PercentCalculator.percentage(58, 100));
    // Results are clamped to 0..100: 5 of 4 gives 100, a negative part gives 0, and a zero total
    // gives 0 instead of failing.
    assertEquals(100, PercentCalculator.percentage(5, 4));
    assertEquals(0, PercentCalculator.percentage(-1, 4));
    assertEquals(0, PercentCalculator.percentage(1, 0));
  }

  @Test
  void clashingFileNamesGetParentFoldersThenIndexes() {
    File a = new File("/p/a/x/info.txt");
    File b = new File("/p/b/x/info.txt");
    File other = new File("/p/a/other.txt");
    // The two info.txt files clash, and x/info.txt still clashes, so each gets two parent folders
    // (a/x, b/x); other.txt is unique and stays bare.
    Map<File, String> names = FileDisambiguator.disambiguate(Arrays.asList(a, b, other), 5);
    assertEquals("a/x/info.txt", names.get(a));
    assertEquals("b/x/info.txt", names.get(b));
    assertEquals("other.txt", names.get(other));

    // With a limit of 1 only one parent folder is added, which still clashes, so the names fall
    // back to 1-based indexes in list order.
    Map<File, String> limited = FileDisambiguator.disambiguate(Arrays.asList(a, b), 1);
    assertEquals("x/info.txt (1)", limited.get(a));
    assertEquals("x/info.txt (2)", limited.get(b));
  }

  @Test
  void fileFiltersShowTheirExtensions() {
    // The display name lists extensions separated by commas, while the extensions string joins
    // them with semicolons; ALL_FILES gives a bare asterisk.
    assertEquals("Private Key Files (*.pem, *.ppk)", FileFilter.PRIVATE_KEY_FILES.getDisplayName());
    assertEquals("*.pem;*.ppk", FileFilter.PRIVATE_KEY_FILES.getExtensionsString());
    assertEquals("*", FileFilter.ALL_FILES.getExtensionsString());
    assertEquals("Orbitdesk Keymap Files (*.xml)", FileFilter.KEYMAP_FILES.getDisplayName());
    // Constants are distinct even when they share an extension, while equality and hashCode follow
    // name and extensions, as the TEXT_FILES checks show.
    assertNotEquals(FileFilter.XML_FILES, FileFilter.KEYMAP_FILES);
    assertNotEquals(FileFilter.MIGRATION_MAPPINGS_FILE, FileFilter.SECOND_MIGRATION_MAPPINGS_FILE);
    assertEquals(new FileFilter("Text Files", "*.txt"), FileFilter.TEXT_FILES);
    assertEquals(new FileFilter("Text Files", "*.txt").hashCode(), FileFilter.TEXT_FILES.hashCode());
  }

  @Test
  void nestedMapReadsAndWritesDottedKeys() {
    NestedMap map = new NestedMap();
    // Dotted keys create intermediate maps, so foo becomes a nested map holding bar and list.
    map.put("foo.bar", 42);
    map.put("foo.list", Arrays.asList("a", "b"));
    assertEquals(42, map.get("foo.bar"));
    // A missing branch yields null, but walking through a non-map value (bar holds 42) or an empty
    // segment throws; put rejects keys with spaces and null values.
    assertNull(map.get("foo.x.y"));
    assertThrows(IllegalArgumentException.class, () -> map.get("foo.bar.baz"));
    assertThrows(IllegalArgumentException.class, () -> map.get("a..b"));
    assertThrows(IllegalArgumentException.class, () -> map.put("a b", 1));
    assertThrows(IllegalArgumentException.class, () -> map.put("a", null));

    // Nested maps are copied too: changing the copy leaves the original's value intact, and the
    // inner foo maps are different instances.
    NestedMap copy = map.copy();
    copy.put("foo.bar", 43);
    assertEquals(42, map.get("foo.bar"));
    assertEquals(43, copy.get("foo.bar"));
    assertNotSame(map.getMap().get("foo"), copy.getMap().get("foo"));

    // The byte form keeps list values, and writing the reread map gives the same bytes as the
    // original.
    NestedMap read = NestedMap.fromBytes(map.toBytes());
    assertEquals(Arrays.asList("a", "b"), read.get("foo.list"));
    assertArrayEquals(map.toBytes(), read.toBytes());
  }

  @Test
  void threadsAreNamedInOrder() {
    NamedThreadFactory factory = new NamedThreadFactory("worker");
    // Names are the prefix, a space, an underscore and a counter that starts at 0 and grows with
    // each thread this factory makes.
    assertEquals("worker _0", factory.newThread(() -> { }).getName());
    assertEquals("worker _1", factory.newThread(() -> { }).getName());
  }
}
