/*
 * Declares a runtime-retained type annotation that names a layout resource.
 */
package com.dratetec.android.annoation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Annotation of set Activity content<p> view LayoutId
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ARSetContentView {	
	/**
	 * Has no default, so every use must supply it; ParticularAnnotation inflates this id.
	 */
	public int value() ;
}
