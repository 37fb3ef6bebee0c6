/*
 * Turns an HTML fragment or plain text into a flat list of text runs, each paired with the stack
 * of formatting tags open around it. parse first wraps tag-free text in a body with <br/> for
 * newlines, then normalize strips raw line breaks, unwraps the body and turns <br> into newline
 * characters. parseElements walks the tags left to right, pushing a tag on open and popping it on
 * close, and emits the text found between tags. List nesting, per-depth item counters and a
 * ListDepth object are carried through that walk so each ListItem can be numbered later.
 */
package app.format

object HtmlParser {
    /**
     * Group 1 is the optional slash of a closing tag, group 2 the tag name, group 3 the raw
     * attribute text up to the closing angle bracket.
     */
    private val TAG_PATTERN = "<(/?)([\\w]+)([^>]*)>".toRegex()
    /**
     * Captures the href value after an opening quote that may be backslash-escaped, stopping at
     * the next quote or backslash.
     */
    private val HREF_PATTERN = "href=\\\\?\"([^\"\\\\]+)".toRegex()

    /**
     * Closing any of these tags sets breakNext, so the next non-blank text is preceded by a
     * separate LineBreak element.
     */
    private val BLOCK_TAGS = mutableMapOf<String, Boolean>().apply {
        // gets used as a set
        for (tag in listOf("h1", "h2", "h3", "h4", "h5", "h6", "p", "ul", "ol", "li")) {
            this[tag] = true
        }
    }

    private val BODY_PATTERN = "<body>(.*)</body>".toRegex(RegexOption.IGNORE_CASE)
    private val WHITESPACE_PATTERN = "[\\r\\n\\t]+".toRegex(RegexOption.IGNORE_CASE)
    private val LINE_BREAK_PATTERN = "<br(\\s?/)?>".toRegex(RegexOption.IGNORE_CASE)

    /**
     * Plain text has its newlines turned into <br/>; normalize later turns them back into newline
     * characters, so they survive the removal of raw line breaks.
     */
    private fun String.wrapBody() =
        if (!TAG_PATTERN.containsMatchIn(this)) {
            "<body>${this.replace("\n", "<br/>")}</body>"
        } else {
            this
        }

    /**
     * Consumes html one tag at a time, emitting the text before each tag with a snapshot of the
     * open tags. Example: "<p>Hi</p><p>Yo</p>" yields ("Hi", [Paragraph]), ("", [LineBreak]),
     * ("Yo", [Paragraph]).
     */
    private fun parseElements(
        html: String,
        tags: MutableList<HtmlTag>,
        elements: MutableList<HtmlElement>,
        breakNext: Boolean,
        listDepth: Int,
        listIndices: MutableMap<Int, Int>,
        listDepthObj: ListDepth,
        orderedListsOpen: Int,
    ) {
        // Kotlin parameters are read-only, so each one that changes during the walk is shadowed by
        // a local var.
        var breakNext = breakNext
        var listDepth = listDepth
        var orderedListsOpen = orderedListsOpen
        var listDepthObj = listDepthObj
        var html = html

        while (true) {
            val match = TAG_PATTERN.find(html) ?: break

            val tagStart = match.range.first
            val tagEnd = match.range.last

            val isClose = match.groupValues[1].isNotBlank()
            val tagName = match.groupValues[2].lowercase()
            val tagExtra = match.groupValues[3]

            val element = html.take(tagStart)

            if (element.isNotBlank()) {
                if (breakNext) {
                    elements.add(HtmlElement("", listOf(HtmlTag.LineBreak)))
                }
                elements.add(HtmlElement(element, tags.toList()))
                // The break is set only by the tag that ends this text; any earlier pending break
                // has just been written out.
                breakNext = isClose && BLOCK_TAGS.containsKey(tagName)
            } else {
                // A pending break is kept across blank gaps, so "</p><p>" between two runs still
                // gives one break.
                breakNext = breakNext || (isClose && BLOCK_TAGS.containsKey(tagName))
            }

            if (isClose) {
                if (tagName == "ol")
                    --orderedListsOpen

                if (tagName == "ul" || tagName == "ol") {
                    // Resets the counter of the closing depth so a later list at the same depth
                    // starts again from 1.
                    listIndices[listDepth] = 0

                    // start a fresh list depth once the outermost list is closed
                    if (listDepth == 0) {
                        // Every ListItem inside one outermost list holds the same ListDepth
                        // instance; a new one is created once that list closes so later lists do
                        // not share it.
                        listDepthObj = ListDepth()
                    }

                    listDepth--
                }

                tags.removeLast()
            } else {
                tags.add(
                    when (tagName) {
                        "h1" -> HtmlTag.Heading1
                        "h2" -> HtmlTag.Heading2
                        "h3" -> HtmlTag.Heading3
                        "h4" -> HtmlTag.Heading4
                        "h5" -> HtmlTag.Heading5
                        "h6" -> HtmlTag.Heading6
                        "b", "strong" -> HtmlTag.Bold
                        "i" -> HtmlTag.Italic
                        "u" -> HtmlTag.Underline
                        "p" -> HtmlTag.Paragraph
                        "a" -> HtmlTag.Hyperlink(
                            HREF_PATTERN.find(tagExtra)?.groupValues?.get(1) ?: ""
                        )

                        "ul" -> {
                            // listDepth starts at -1, so the outermost list becomes depth 0 and
                            // the first nested list becomes depth 1.
                            ++listDepth
                            listIndices[listDepth - 1]?.let {
                                listIndices.put(listDepth - 1, it - 1)
                            }
                            listDepthObj.setDepth(listDepth + 1)
                            HtmlTag.UnorderedList
                        }

                        "ol" -> {
                            ++listDepth
                            listIndices[listDepth - 1]?.let {
                                listIndices.put(listDepth - 1, it - 1)
                            }
                            listDepthObj.setDepth(listDepth + 1)
                            ++orderedListsOpen
                            HtmlTag.OrderedList
                        }

                        "li" -> {
                            // Counts items per depth: for "<ol><li>a</li><li>b</li></ol>" the map
                            // holds {0=1} for the first item and {0=2} for the second.
                            listIndices.put(listDepth, (listIndices[listDepth] ?: 0) + 1)

                            // toMap copies the counters, so later items do not change the numbers
                            // stored in this one.
                            HtmlTag.ListItem(
                                listDepth,
                                listIndices.toMap(),
                                orderedListsOpen > 0,
                                listDepthObj
                            )
                        }

                        else -> HtmlTag.Unsupported(tagName)
                    }
                )

                // A trailing slash in the attribute text marks the tag as self-closing, so it is
                // popped at once and wraps no text.
                if (tagExtra.trimEnd().endsWith("/")) {
                    tags.removeLast()
                }
            }

            // Drops the consumed text and tag; the loop ends once no tag remains in the rest of
            // the string.
            html = html.substring(tagEnd + 1)
        }

        // Text after the last tag, or the whole input when it holds no tags, becomes a final
        // element.
        if (html.isNotEmpty()) {
            elements.add(HtmlElement(html, tags.toList()))
        }
    }

    /**
     * Raw tabs and line breaks are removed before the body is extracted, since the body pattern
     * does not match across newlines.
     */
    private fun String.normalize(): String {
        val cleaned = this.replace(WHITESPACE_PATTERN, "").trim()
        val work = BODY_PATTERN.find(cleaned)?.groupValues?.get(1) ?: cleaned
        return work.replace(LINE_BREAK_PATTERN, "\n")
    }

    /**
     * Returns the runs in document order; the tag and element lists are created fresh for each
     * call.
     */
    fun parse(html: String): List<HtmlElement> {
        val tags = mutableListOf<HtmlTag>()
        val elements = mutableListOf<HtmlElement>()

        val work = html.wrapBody().normalize()
        val listDepthObj = ListDepth()

        parseElements(
            work,
            tags,
            elements,
            false,
            -1,
            mutableMapOf(),
            listDepthObj,
            0
        )

        return elements
    }

    class ListDepth {
        private var depth = 0

        fun setDepth(depth: Int) {
            this.depth = depth
        }
    }

    data class HtmlElement(val text: String, val tags: List<HtmlTag>) {
        // we need to know because the tags don't tell us whether this is a new paragraph or not
        val startsWithBreak = this.tags.firstOrNull() == HtmlTag.LineBreak

        /**
         * Tags are stored outermost first, so lastOrNull returns the innermost matching tag.
         */
        fun findBold() =
            this.tags.filterIsInstance<HtmlTag.Bold>().lastOrNull()

        fun findHeading1() =
            this.tags.filterIsInstance<HtmlTag.Heading1>().lastOrNull()

        fun findHeading2() =
            this.tags.filterIsInstance<HtmlTag.Heading2>().lastOrNull()

        fun findHeading3() =
            this.tags.filterIsInstance<HtmlTag.Heading3>().lastOrNull()

        fun findHeading4() =
            this.tags.filterIsInstance<HtmlTag.Heading4>().lastOrNull()

        fun findHeading5() =
            this.tags.filterIsInstance<HtmlTag.Heading5>().lastOrNull()

        fun findHeading6() =
            this.tags.filterIsInstance<HtmlTag.Heading6>().lastOrNull()

        fun findHyperlink() =
            this.tags.filterIsInstance<HtmlTag.Hyperlink>().lastOrNull()

        fun findItalic() =
            this.tags.filterIsInstance<HtmlTag.Italic>().lastOrNull()

        fun findListItem() =
            this.tags.filterIsInstance<HtmlTag.ListItem>().lastOrNull()

        fun findUnderline() =
            this.tags.filterIsInstance<HtmlTag.Underline>().lastOrNull()
    }

    sealed class HtmlTag {
        object LineBreak : HtmlTag()

        object Bold : HtmlTag()
        object Heading1 : HtmlTag()
        object Heading2 : HtmlTag()
        object Heading3 : HtmlTag()
        object Heading4 : HtmlTag()
        object Heading5 : HtmlTag()
        object Heading6 : HtmlTag()
        data class Hyperlink(val url: String) : HtmlTag()
        object Italic : HtmlTag()
        object Paragraph : HtmlTag()
        object Underline : HtmlTag()

        // Lists
        object UnorderedList : HtmlTag()
        object OrderedList : HtmlTag()

        data class ListItem(
            val depth: Int,
            val indices: Map<Int, Int>,
            val isOrdered: Boolean,
            val listDepth: ListDepth
        ) : HtmlTag() {
            fun getNumber() = formatNumber(".")

            /**
             * Joins the counters of depths 0 through this item's depth, each followed by the
             * separator: depth 1 with indices {0=2, 1=3} gives "2.3." and a missing depth prints
             * 0.
             */
            fun formatNumber(separator: String): String {
                val sb = StringBuilder()
                for (i in 0..this.depth) {
                    sb.append("${this.indices[i] ?: 0}$separator")
                }
                return sb.toString()
            }

            override fun toString(): String {
                return "ListItem(depth=$depth, indices=$indices, isOrdered=$isOrdered, listDepth=$listDepth)"
            }
        }

        data class Unsupported(val tag: String) : HtmlTag() {
            override fun toString(): String {
                return "Unsupported(tag=$tag)"
            }
        }
    }
}
