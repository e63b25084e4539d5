package org.drarivel.xnews_international.domain;

/**
 * 用户实体类
 */
public class User {
}
