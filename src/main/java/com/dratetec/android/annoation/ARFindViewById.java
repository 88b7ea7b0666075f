/*
 * Declares a runtime-retained field annotation that holds a view id and the names of handler
 * methods.
 */
package com.dratetec.android.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation Of View 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ARFindViewById {
	
	/**
	 * Defaults to -1 when unset, as does id below.
	 */
	public int value() default -1;
	
	/**set the view click listener function */
	public String onClick() default "";
	
	/**
	 * Like onClick, each handler name defaults to the empty string.
	 */
	public String onItemClick() default "";
	
	public String onItemLongClick() default "";
	
	public String onLongClick() default "";
	
	public int id() default -1;
}
