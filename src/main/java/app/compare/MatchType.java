package app.compare;

/**
 * How a FieldMatch's name finds fields: by the whole path, or wherever the path ends with it.
 * N_A is the match on _id, which is always the top-level path.
 */
public enum MatchType {
  N_A,
  ABSOLUTE_PATH,
  ANY_OCCURRENCE
}
