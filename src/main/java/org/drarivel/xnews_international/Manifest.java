/*
 * Holds one custom permission name as a string constant for lookup in code.
 */
package org.drarivel.xnews_international;

public final class Manifest {
    public static final class permission {
        public static final String xnews_international="getui.permission.GetuiService.org.xinhua.xnews_international";
    }
}
