/*
 * Declares a runtime-retained type annotation that holds a table name string.
 */
package com.dratetec.android.annoation.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation Of Table 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ARTable {
	/**
	 * Defaults to the empty string when no name is given.
	 */
	public String value() default "";
}
