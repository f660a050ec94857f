/*
 * Pairs a reference node with a label, and caches the referenced identifier's text when it is
 * constructed; node must not be null.
 */
package t3.utils.parse.tree;

public class NamedRef {
	public final String text;
	public final String label;
	public final ReferenceContext node;
	
	public NamedRef (ReferenceContext node, String label) {
		this.label = label;
		this.node = node;
		this.text = node.getIdentifier().getText();
	}
}
