/*
 * Checks the edition enum: which features each edition has, that a higher edition's features
 * include a lower one's, the display names, and ordering by value, also for empty and duplicate
 * input.
 */
package app.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class AppEditionTest {

  @Test
  void editionsInheritFeaturesAndAreNamed() {
    assertTrue(AppEdition.ENTERPRISE.hasFeature(Feature.INTELLISHELL));
    assertTrue(AppEdition.PRO.hasFeature(Feature.FOLLOW_REFERENCE));
    assertFalse(AppEdition.CORE.hasFeature(Feature.COMPARE_AND_SYNC));
    assertFalse(AppEdition.FREE.hasFeature(Feature.TASKS));
    assertTrue(AppEdition.PRO.getFeatures().containsAll(AppEdition.CORE.getFeatures()));
    // Display names differ from the enum names, and toString gives the short name.
    assertEquals("Orbitdesk Basic", AppEdition.CORE.getFullAppName());
    assertEquals("Orbitdesk Ultimate", AppEdition.ENTERPRISE.getFullAppDisplayString());
    assertEquals("Core", AppEdition.CORE.toString());
  }

  @Test
  void editionsAreOrderedByValue() {
    assertEquals(Optional.of(AppEdition.PRO),
        AppEdition.getMostValuableOf(Arrays.asList(AppEdition.FREE, AppEdition.PRO, AppEdition.CORE)));
    assertEquals(Optional.of(AppEdition.CORE),
        AppEdition.getLeastValuableOf(Arrays.asList(AppEdition.ENTERPRISE, AppEdition.CORE)));
    // An empty list gives an empty Optional rather than an exception.
    assertEquals(Optional.empty(), AppEdition.getMostValuableOf(Collections.emptyList()));
    assertEquals(Arrays.asList(AppEdition.ENTERPRISE, AppEdition.PRO, AppEdition.CORE, AppEdition.FREE),
        AppEdition.valuesOrderedFromMostToLeastValuable());
    // Ordering a given list keeps one entry per edition, most valuable first, so the two CORE
    // entries collapse into one.
    assertEquals(Arrays.asList(AppEdition.ENTERPRISE, AppEdition.CORE),
        AppEdition.valuesOrderedFromMostToLeastValuable(
            Arrays.asList(AppEdition.CORE, AppEdition.ENTERPRISE, AppEdition.CORE)));
  }
}
