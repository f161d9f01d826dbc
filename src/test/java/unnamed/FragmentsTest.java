/*
 * Plain JVM tests of four small pieces: MarkerManager.clearMarkers with a null and a flagged
 * marker, Pair's equality, hash code and text, ProcessLifecycle's response to repeated resumes,
 * and the Base64 alphabet. Marker's flag field e is set directly to pick the failing case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.maplibre.android.annotations.Marker;

public class FragmentsTest {
  @Test
  public void clearMarkersEmptiesTheListUnlessAMarkerIsFlagged() {
    MarkerManager manager = new MarkerManager();
    manager.markers.add(new Marker());
    // A null entry in the list doesn't stop clearMarkers from emptying it.
    manager.markers.add(null);
    manager.clearMarkers();
    assertTrue(manager.markers.isEmpty());

    Marker flagged = new Marker();
    // With a flagged marker, clearMarkers throws NullPointerException before removing anything, so
    // the list keeps its one entry.
    flagged.e = true;
    manager.markers.add(flagged);
    try {
      manager.clearMarkers();
      fail();
    } catch (NullPointerException expected) {
      assertEquals(1, manager.markers.size());
    }
  }

  @Test
  public void pairComparesHashesAndPrintsBothSlots() {
    assertEquals(new Pair(null, "b"), new Pair(null, "b"));
    assertFalse(new Pair(null, "b").equals(new Pair("a", "b")));
    assertFalse(new Pair("a", null).equals(new Pair("a", "b")));
    assertEquals(33, new Pair(1, 2).hashCode());
    assertEquals("(a, null)", new Pair("a", null).toString());
  }

  @Test
  public void firstResumeIsReportedAndASecondChangesNothing() {
    // The lifecycle is a shared singleton, and a count of exactly 2 assumes nothing resumed it
    // earlier in this JVM.
    ProcessLifecycle lifecycle = ProcessLifecycle.instance;
    lifecycle.activityResumed();
    assertEquals(Event.ON_RESUME, lifecycle.getLifecycle().state);
    // The second resume only raises the count; the state stays ON_RESUME.
    lifecycle.activityResumed();
    assertEquals(2, lifecycle.resumedCount);
    assertEquals(Event.ON_RESUME, lifecycle.getLifecycle().state);
  }

  @Test
  public void base64AlphabetIsTheStandardOne() {
    // 64 characters in order: 26 upper-case, 26 lower-case, 10 digits, then '+' and '/'.
    assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/",
        new String(Base64.alphabet, StandardCharsets.US_ASCII));
  }
}
