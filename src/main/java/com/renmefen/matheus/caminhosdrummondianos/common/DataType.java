/*
 * Annotation type that declares one constant, DEBUG, which is implicitly public, static and final.
 */
package com.renmefen.matheus.caminhosdrummondianos.common;

public @interface DataType {
	boolean DEBUG = true;
}
