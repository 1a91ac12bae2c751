/*
 * Day keys that AddActivity lists by name and parses back with valueOf.
 */
package com.syrozo.ringtonemanager;

enum Jours {
    L,M,Mr,J,V,S,D
}
