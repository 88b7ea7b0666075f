/*
 * Declares an empty entity type with no fields or behavior.
 */
package com.dratetec.android.app.data.entity;

public class App {

}
