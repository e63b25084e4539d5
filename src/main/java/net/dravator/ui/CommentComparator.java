/*
 * Orders comments by id, largest first, through one lazily created shared instance.
 */
package net.dravator.ui;

import java.util.Comparator;

/**
 * 评论排序
 *
 */
public class CommentComparator implements Comparator<Comment> {

    private static CommentComparator comparator = null;

    private CommentComparator() {
    }

    public static CommentComparator getInstance() {
        if (comparator == null) {
            comparator = new CommentComparator();
        }
        return comparator;
    }

    @Override
    public int compare(Comment cmt1, Comment cmt2) {
        // Compares the ids instead of subtracting them, so large long values cannot overflow an
        // int result; ids 9 and 4 return -1, putting 9 first.
        return cmt1.getId() > cmt2.getId() ? -1 : (cmt1.getId() < cmt2.getId() ? 1 : 0);
    }
}
