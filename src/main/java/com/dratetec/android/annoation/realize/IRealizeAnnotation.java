/*
 * Declares one processing step that may throw any exception.
 */
package com.dratetec.android.annoation.realize;

/**
 * Description：属性解析接口类<P>
 * 
 */
public interface IRealizeAnnotation {
    public void processAnnotation() throws Exception;
}
