package t3.utils.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The actions a view offers, in the order they are bound: each action id with the code it runs
 * and the condition that enables it (always, unless told otherwise).
 */
public class ActionBindings {
    private final List<Binding> bindings = new ArrayList<>();

    public Binding bind(ActionId id) {
        final Binding binding = new Binding(id);
        bindings.add(binding);
        return binding;
    }

    public List<Binding> getBindings() {
        return bindings;
    }

    /**
     * Runs the first enabled action bound to the key; false when there is none.
     */
    public boolean runKey(int key) {
        for (Binding binding : bindings) {
            if (binding.id.getKey() == key && binding.isEnabled()) {
                binding.run();
                return true;
            }
        }
        return false;
    }

    /** One action id with its code and the condition that enables it. */
    public static class Binding {
        public final ActionId id;
        private BooleanSupplier enabled = () -> true;
        private Runnable runnable = () -> { };

        Binding(ActionId id) {
            this.id = id;
        }

        public Binding enabledWhen(BooleanSupplier condition) {
            this.enabled = condition;
            return this;
        }

        public Binding onExecute(Runnable code) {
            this.runnable = code;
            return this;
        }

        public boolean isEnabled() {
            return enabled.getAsBoolean();
        }

        public void run() {
            runnable.run();
        }
    }
}
