package app.utils.document;

import com.google.common.graph.Traverser;

/**
 * Walks a document tree through the nodes' children.
 */
public class TreeTraverser
{
    private final Traverser<DocumentNode> traverser = Traverser.forTree( n -> n.getChildren() );

    public TreeTraverser( DocumentNode root )
    {
    }

    /**
     * The node itself first, then each child's subtree in order.
     */
    public Iterable preOrderTraversal( DocumentNode node )
    {
        return traverser.depthFirstPreOrder( node );
    }
}
