/*
 * Declares a runtime-retained field annotation that carries one int.
 */
package com.dratetec.android.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation of get the sub view 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ARSubView {
	/**
	 * Has no default, so every use must supply the int.
	 */
	public int value();
}
