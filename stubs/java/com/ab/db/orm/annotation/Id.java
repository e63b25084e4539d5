/*
 * Stand-in for andbase's ORM annotation com.ab.db.orm.annotation.Id (the andbase library is not
 * served by any registry): marks the primary-key field; an int or long one is assigned by SQLite.
 */
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
