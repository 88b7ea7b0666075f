package com.dratetec.android.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation of set a field to a net worker
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ARNetWorker {
	/**
	 * Empty by default, so the annotation needs no argument.
	 */
	public String value() default "";
}
