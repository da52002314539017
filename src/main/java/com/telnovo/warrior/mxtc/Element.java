/*
 * Mutable tree of tagged text nodes with case-insensitive lookup. find searches depth-first: the
 * node itself, then each child subtree in insertion order, returning the first match. get and set
 * are built on find, so both act on the first match anywhere below. set adds a new direct child
 * only when nothing matches. Null tags or texts never replace existing values, so the defaults
 * stay as empty strings.
 */
package com.telnovo.warrior.mxtc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Element {
    private List<Element> mChildren = new ArrayList<>();
    private String mTag = "";
    private String mText = "";

    public Element(String tag) {
        if (tag != null) {
            this.mTag = tag;
        }
    }

    /**
     * Tag and text are set together or not at all: if either is null, both stay empty.
     */
    public Element(String tag, String text) {
        if (tag != null && text != null) {
            this.mTag = tag;
            this.mText = text;
        }
    }

    /**
     * Example: root "a" with children "b" and "c", where "b" has a child "C". find("c") returns
     * the "C" under "b", because b's subtree is searched before "c". find(null) returns null,
     * since equalsIgnoreCase(null) is false.
     */
    public Element find(String tag) {
        if (this.mTag.equalsIgnoreCase(tag)) {
            return this;
        }
        if (this.mChildren != null && !this.mChildren.isEmpty()) {
            Iterator<Element> iterator = this.mChildren.iterator();
            while (iterator.hasNext()) {
                Element found = iterator.next().find(tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string both when no node matches and when the matching node's text is
     * empty.
     */
    public String get(String tag) {
        Element element = find(tag);
        return element != null ? element.getText() : "";
    }

    /**
     * Returns the live list, so changes made through it change the tree.
     */
    public List<Element> getChildren() {
        return this.mChildren;
    }

    public String getTag() {
        return this.mTag;
    }

    public String getText() {
        return this.mText;
    }

    public boolean isLeaf() {
        return this.mChildren == null || this.mChildren.size() == 0;
    }

    /**
     * If this node's own tag matches, its text is updated instead of a child being added.
     */
    public void set(String tag, String text) {
        Element element = find(tag);
        if (element == null) {
            this.mChildren.add(new Element(tag, text));
        } else {
            element.setText(text);
        }
    }

    public void setTag(String tag) {
        if (tag != null) {
            this.mTag = tag;
        }
    }

    public void setText(String text) {
        if (text != null) {
            this.mText = text;
        }
    }
}
