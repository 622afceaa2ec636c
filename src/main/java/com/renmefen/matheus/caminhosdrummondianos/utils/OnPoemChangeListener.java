/*
 * Callback that MyApp.setCurrentPoem calls with the newly selected poem id.
 */
package com.renmefen.matheus.caminhosdrummondianos.utils;

public interface OnPoemChangeListener {
    public void onPoemChange(int $poemID);
}
