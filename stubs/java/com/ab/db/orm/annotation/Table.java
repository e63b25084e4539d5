/*
 * Stand-in for andbase's ORM annotation com.ab.db.orm.annotation.Table (the andbase library is
 * not served by any registry): names the table of an entity class (default: its simple name).
 */
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
