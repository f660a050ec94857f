/*
 * Holds sixteen independent on/off switches as public boolean fields, each starting false by
 * Java's field default. Every enableOptionN method sets only its own field to true and returns the
 * same object, so several flags can be turned on in one chained expression.
 */
package app.eldanex.gui;

public class OptionFlags {
    /**
     * Fields are public and mutable, so callers may read or clear them directly; no method here
     * sets a flag back to false.
     */
    public boolean option1;
    public boolean option2;
    public boolean option3;
    public boolean option4;
    public boolean option5;
    public boolean option6;
    public boolean option7;
    public boolean option8;
    public boolean option9;
    public boolean option10;
    public boolean option11;
    public boolean option12;
    public boolean option13;
    public boolean option14;
    public boolean option15;
    public boolean option16;

    /**
     * Returning this allows chaining: new OptionFlags().enableOption1().enableOption3() leaves
     * option1 and option3 true and the other fourteen false.
     */
    public OptionFlags enableOption1() {
        option1 = true;
        return this;
    }

    public OptionFlags enableOption2() {
        option2 = true;
        return this;
    }

    public OptionFlags enableOption3() {
        option3 = true;
        return this;
    }

    public OptionFlags enableOption4() {
        option4 = true;
        return this;
    }

    public OptionFlags enableOption5() {
        option5 = true;
        return this;
    }

    public OptionFlags enableOption6() {
        option6 = true;
        return this;
    }

    public OptionFlags enableOption7() {
        option7 = true;
        return this;
    }

    public OptionFlags enableOption8() {
        option8 = true;
        return this;
    }
    
    public OptionFlags enableOption9() {
        option9 = true;
        return this;
    }

    public OptionFlags enableOption10() {
        option10 = true;
        return this;
    }
    
    public OptionFlags enableOption11() {
        option11 = true;
        return this;
    }

    public OptionFlags enableOption12() {
        option12 = true;
        return this;
    }
    
    public OptionFlags enableOption13() {
        option13 = true;
        return this;
    }

    public OptionFlags enableOption14() {
        option14 = true;
        return this;
    }
    

    public OptionFlags enableOption15() {
        option15 = true;
        return this;
    }
    
    /**
     * Calling an enable method more than once is harmless because the field simply stays true.
     */
    public OptionFlags enableOption16() {
        option16 = true;
        return this;
    }
    
}
