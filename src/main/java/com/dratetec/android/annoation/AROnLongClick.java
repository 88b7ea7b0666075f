/*
 * Declares a runtime-retained method annotation that holds a list of ids.
 */
package com.dratetec.android.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation Of Method 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AROnLongClick {
	/**
	 * Defaults to an empty array when no ids are given.
	 */
	public int[] value() default {};
}
