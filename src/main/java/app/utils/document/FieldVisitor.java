package app.utils.document;

import java.util.EnumSet;
import java.util.Set;

/**
 * Comparison status of a node or a compared document pair.
 */
public enum FieldVisitor
{
    IDENTICAL,
    DIFFERING,
    SOURCE_ONLY,
    TARGET_ONLY,
    SOURCE_ONLY_SOURCE_SIDE,
    SOURCE_ONLY_TARGET_SIDE,
    TARGET_ONLY_TARGET_SIDE,
    TARGET_ONLY_SOURCE_SIDE;

    /**
     * The statuses of something present on one side only.
     */
    public static final Set ONE_SIDE_ONLY = EnumSet.of( SOURCE_ONLY, TARGET_ONLY, SOURCE_ONLY_SOURCE_SIDE,
                                                        SOURCE_ONLY_TARGET_SIDE, TARGET_ONLY_TARGET_SIDE,
                                                        TARGET_ONLY_SOURCE_SIDE );
}
