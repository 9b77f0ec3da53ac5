/*
 * A tree item with child items, title, subtitle, an optional NodeStyle and a visibility flag.
 */
package unnamed

interface TreeNode : TreeItem {
    val children: List<TreeItem>
    val title: String
    val subtitle: String
    val layout: NodeStyle?
    val isVisible: Boolean
}
