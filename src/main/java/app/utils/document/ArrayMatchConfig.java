/*
 * Holds a mutable pair of array-match settings, an ArrayMatchMode and an include-subs flag, that
 * overrides the interface defaults. Setters return this so calls chain after create().
 * allCombinations builds every pairing of mode and flag.
 */
package app.utils.document;

import java.util.ArrayList;
import java.util.List;

public class ArrayMatchConfig
        implements ArrayMatchOptions
{
    /**
     * Starts at EXACT rather than the interface default SQUASH, so a fresh config and a bare
     * ArrayMatchOptions differ in mode.
     */
    private ArrayMatchMode arrayMode = ArrayMatchMode.EXACT;
    private boolean includeSubs = true;

    @Override
    public ArrayMatchMode getArrayMode()
    {
        return arrayMode;
    }

    @Override
    public boolean isIncludeSubs()
    {
        return includeSubs;
    }

    public ArrayMatchConfig setArrayMode( ArrayMatchMode arrayMode )
    {
        this.arrayMode = arrayMode;
        return this;
    }

    public ArrayMatchConfig setIncludeSubs( boolean includeSubs )
    {
        this.includeSubs = includeSubs;
        return this;
    }

    public static ArrayMatchConfig create()
    {
        return new ArrayMatchConfig();
    }

    @Override
    public String toString()
    {
        return String.format("(Array:%s) (Subs:%s)", getArrayMode(), isIncludeSubs() );
    }

    /**
     * Size is twice the number of ArrayMatchMode constants, ordered by mode declaration with true
     * before false for each mode.
     */
    static List allCombinations()
    {
        List<ArrayMatchConfig> list = new ArrayList<>();
        for ( ArrayMatchMode amm : ArrayMatchMode.values() )
        {
            for ( boolean incSub : new boolean[] { true, false } )
            {
                list.add(ArrayMatchConfig.create().setArrayMode(amm).setIncludeSubs(incSub));
            }
        }
        return list;
    }
}
