/*
 * Declares a runtime-retained annotation for fields and local variables that carries a view id and
 * the names of handler methods.
 */
package com.dratetec.android.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation Of Find SubView 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD,ElementType.LOCAL_VARIABLE })
public @interface ARFindSubViewById {
	// Both value and id default to -1, and each string element defaults to the empty string, when
	// left unset.
	public int value() default -1;
	
	public String onClick() default "";
	
	public String onItemClick() default "";
	
	public String onItemLongClick() default "";
	
	public String onLongClick() default "";
	
	public String fieldName() default "";
	
	public int id() default -1;
}
