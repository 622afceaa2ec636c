/*
 * Column-name constants for poem rows: ID, marker reference and file name.
 */
package com.renmefen.matheus.caminhosdrummondianos.provider;

public class PoemTable {
    public static final String _ID = "_ID";
    public static final String MARKER = "MARKER";
    public static final String FILE_NAME = "FILE_NAME";
}
