/*
 * Stand-in for the maker's loader library, which no registry serves: written from its callers.
 * Every MainLauncher implements it; the loader starts the program through launch.
 */
package com.garsazo.loaderhelper;

public interface LoaderHelper {

    void launch(String[] args);
}
