/*
 * Declares a runtime-retained field annotation that marks a primary key field.
 */
package com.dratetec.android.annoation.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation Of Primary Key
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ARPrimaryKey {
	/**
	 * insertable is false unless it is set to true.
	 */
	public boolean insertable() default false;
}
