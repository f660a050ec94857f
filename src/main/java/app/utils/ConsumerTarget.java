package app.utils;

import java.util.function.Consumer;

import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;

/**
 * Drop-target listener that hands the text dropped on its control to its consumer.
 */
public class ConsumerTarget extends DropTargetAdapter {
	protected final Consumer consumer;

	public ConsumerTarget(Consumer consumer) {
		this.consumer = consumer;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void drop(DropTargetEvent event) {
		if (TextTransfer.getInstance().isSupportedType(event.currentDataType) && event.data != null) {
			consumer.accept(event.data);
		}
	}
}
