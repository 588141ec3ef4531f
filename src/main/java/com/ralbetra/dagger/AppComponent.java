package com.ralbetra.dagger;

/**
 * Application-wide dependency component.
 */

public interface AppComponent {
}
