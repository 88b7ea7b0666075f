/*
 * Declares a runtime-retained annotation for fields, parameters and methods that carries a
 * resource id.
 */
package com.dratetec.android.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @to get the resource with id 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface ARResource {
	// value and id both default to -1 when left unset.
	public int value() default -1;
	public int id() default -1;
}
