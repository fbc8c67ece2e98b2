/*
 * Package-private callback contract whose only method receives a window-focus-changed flag.
 */
package com.bribevex.citizeanappguj;

interface BloodBanks_int {
    public abstract void onWindowFocusChanged(boolean hasFocus);

}
