package org.drarivel.xnews_international.domain;

/**
 * <p>栏目集</p>
 * <p>FileName : ColumnSet.java</p>
 * <p>Package : org.drarivel.xnews_international.domain</p>
 */
public class ColumnSet {
}
