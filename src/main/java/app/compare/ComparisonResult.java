/*
 * Collects what a comparison run produces for one ComparisonConfigData: differences, identical,
 * differing and row pairs, row counters, per-side counts, a completion flag and start and end
 * times, all set through setters after construction. The setters for differences and for the
 * identical and differing pairs store unmodifiable copies. Later changes to the caller's
 * collection therefore do not show, and the getters' results cannot be modified. Row pairs and
 * notes are stored as given.
 */
package app.compare;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/*
 * Holds the outcome of a comparison run: its configuration, collected pairs,
 * counters and timing.
 */
public class ComparisonResult {

  private final ComparisonConfigData config;
  private List differences;
  private Set identicalPairs;
  private Set differingPairs;
  private Collection rowPairs;
  private long totalRows;
  private long processedRows;
  private Instant startTime;
  private Instant endTime;
  private long sourceCount = 0;
  private long targetCount = 0;
  private long sourceOnlyCount = 0;
  private boolean complete;
  /**
   * notes is the only collection with a starting value; differences, the pair sets and row pairs
   * stay null until their setters run.
   */
  private List notes = new LinkedList();

  public ComparisonResult(ComparisonConfigData config) {
    this.config = config;
  }

  public void setDifferences(List differences) {
    this.differences =
        Collections.unmodifiableList(new ArrayList<>(differences));
  }

  public void setIdenticalPairs(Set identicalPairs) {
    // A LinkedHashSet keeps the caller's iteration order in the copy.
    this.identicalPairs = Collections.unmodifiableSet(new LinkedHashSet(identicalPairs));
  }

  /**
   * Stored without copying, unlike the pair sets, so the caller's later changes show through
   * getRowPairs.
   */
  public void setRowPairs(Collection rowPairs) {
    this.rowPairs = rowPairs;
  }

  public Collection getRowPairs() {
    return rowPairs;
  }

  public void setDifferingPairs(Set differingPairs) {
    this.differingPairs = Collections.unmodifiableSet(new LinkedHashSet(differingPairs));
  }

  public ComparisonConfigData getConfig() {
    return config;
  }

  public List getDifferences() {
    return differences;
  }

  public Set getIdenticalPairs() {
    return identicalPairs;
  }

  public Set getDifferingPairs() {
    return differingPairs;
  }

  public long getTotalRows() {
    return totalRows;
  }

  public void setTotalRows(long totalRows) {
    this.totalRows = totalRows;
  }

  public long getProcessedRows() {
    return processedRows;
  }

  public void setProcessedRows(long processedRows) {
    this.processedRows = processedRows;
  }

  public Instant getStartTime() {
    return startTime;
  }

  public void setStartTime(Instant startTime) {
    this.startTime = startTime;
  }

  public Instant getEndTime() {
    return endTime;
  }

  public void setEndTime(Instant endTime) {
    this.endTime = endTime;
  }

  public long getSourceCount() {
    return sourceCount;
  }

  public void setSourceCount(long sourceCount) {
    this.sourceCount = sourceCount;
  }

  public long getTargetCount() {
    return targetCount;
  }

  public void setTargetCount(long targetCount) {
    this.targetCount = targetCount;
  }

  public boolean isComplete() {
    return complete;
  }

  public void setComplete(boolean complete) {
    this.complete = complete;
  }

  public long getSourceOnlyCount() {
    return sourceOnlyCount;
  }

  public void setSourceOnlyCount(long sourceOnlyCount) {
    this.sourceOnlyCount = sourceOnlyCount;
  }

  public List getNotes() {
    return notes;
  }

  /**
   * getNotes returns the stored list itself, so callers can add notes through it while it is
   * modifiable.
   */
  public void setNotes(List notes) {
    this.notes = notes;
  }

}
