/*
 * Stand-in for andbase's ORM annotation com.ab.db.orm.annotation.Column (the andbase library is
 * not served by any registry): marks a field stored in the column of the given name.
 */
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();
}
