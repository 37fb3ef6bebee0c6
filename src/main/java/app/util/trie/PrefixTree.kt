package app.util.trie

/**
 * Simple tree implementation with String keys
 * where every Node can be a value.
 *
 * All keys in direct children of the node must not have a common prefix.
 */
class PrefixTree<T>(private var value: T? = null) {

    /**
     * Edge labels of sibling children never share a leading character, so at most one child can
     * match a key.
     */
    private val children = mutableMapOf<String, PrefixTree<T>>()

    fun get(key: String): T? {
        if (key.isEmpty()) {
            // An empty key always gives null, even when the root was built with a value.
            return null
        }
        return getInternal(key, children, this)
    }

    fun put(key: String, value: T) {
        require(key.isNotEmpty()) { "Key must not be empty" }
        var currentRemaining = key
        var currentNode = this
        var currentChildren = children

        while (true) {
            val entry = currentChildren.entries
                .find { currentRemaining.commonPrefix(it.key).isNotEmpty() }

            if (entry == null) {
                if (currentRemaining.isNotEmpty()) {
                    currentChildren[currentRemaining] = PrefixTree(value)
                } else {
                    // We got here as the last child had a key
                    // which is a perfect match or an extension of the
                    // key we're adding.
                    // Just add it as a node value
                    // (this will override any previous existing value.)
                    currentNode.value = value
                }
                break
            }

            val (keyExisting, childExisting) = entry
            val commonPrefix = currentRemaining.commonPrefix(keyExisting)

            // Example: with child "card", adding "care" gives commonPrefix "car" and extraSequence
            // "d". "d" is moved under a new "car" node, and the loop then adds "e" beside it.
            val extraSequence = keyExisting.substring(commonPrefix.length)

            // The whole existing label was matched, so descend into that child instead of
            // splitting it.
            if (extraSequence.isEmpty()) {
                // The key we try to add is an extension of the key we found.
                // Remove the common part from the key (commonPrefix)
                // and continue looking for the remaining string
                // in the existing child
                currentRemaining = currentRemaining.substring(commonPrefix.length)
                currentNode = childExisting
                currentChildren = childExisting.children
            } else {

                // The split node has no value of its own until a put lands exactly on it.
                val newChild = PrefixTree<T>()
                newChild.children[extraSequence] = childExisting

                // Replace the existing child by a new node under the common prefix
                currentChildren.remove(keyExisting)
                currentChildren.put(commonPrefix, newChild)

                currentRemaining = currentRemaining.substring(commonPrefix.length)
                currentNode = newChild
                currentChildren = newChild.children
                // Continue with the remaining sequence
                // to add to the new parent above
            }
        }
    }

    companion object {

        private tailrec fun <T> getInternal(
            // Remaining part of the string we're looking for.
            // Used to find the child whose key is a prefix of it
            remaining: String,
            children: Map<String, PrefixTree<T>>,
            currentNode: PrefixTree<T>
        ): T? {
            // A child is only entered when its whole label matches. With "car" split into "d" and
            // "e", get("ca") returns null.
            val entry = children.entries.find { (keyChild) ->
                remaining.startsWith(keyChild)
            }
            if (entry == null) {
                return if (remaining.isEmpty()) {
                    // Return current node
                    currentNode.value
                } else {
                    null
                }
            }
            val (keyChild, child) = entry
            val nextRemaining = remaining.substring(keyChild.length)
            // Declared tailrec, so the recursion runs as a loop and deep trees do not grow the
            // stack.
            return getInternal(nextRemaining, child.children, child)
        }

    }

}
