/*
 * Declares an empty public class with no fields or methods.
 */
package org.drarivel.xnews_international.http;

public class RemoteCaller {
}
