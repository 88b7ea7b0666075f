/*
 * Declares a runtime-retained field annotation that holds a column name string.
 */
package com.dratetec.android.annoation.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation : Model的属性名称，需要与数据库字段名一致
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ARColumName {
	/**
	 * Defaults to the empty string when no name is given.
	 */
	public String value() default "";
}
